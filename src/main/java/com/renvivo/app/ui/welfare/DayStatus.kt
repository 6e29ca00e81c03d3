package com.renvivo.app.ui.welfare

// ══════════════════════════════════════════════
// 日历签到
// ══════════════════════════════════════════════
enum class DayStatus { SIGNED, PENDING, MISS_MAKEUP, LOCKED }
