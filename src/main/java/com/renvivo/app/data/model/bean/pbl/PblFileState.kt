package com.renvivo.app.data.model.bean.pbl

/** State of one PBL material upload. */
enum class PblFileState { WAITING, PROGRESS, PAUSED, SUCCESS, FAILED }
