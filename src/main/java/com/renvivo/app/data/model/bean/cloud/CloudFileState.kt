package com.renvivo.app.data.model.bean.cloud

/** State of one cloud upload or download task. */
enum class CloudFileState { WAITING, PROGRESS, PAUSED, SUCCESS, FAILED }
