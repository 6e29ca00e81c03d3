package com.renvivo.app.ui.welfare

// ══════════════════════════════════════════════
// 飞币数据类
// ══════════════════════════════════════════════
data class FlyingCoin(
    val id: Int,
    val startX: Float, val startY: Float,
    val scatterX: Float, val scatterY: Float
)
