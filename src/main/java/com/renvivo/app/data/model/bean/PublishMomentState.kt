package com.renvivo.app.data.model.bean

/** State of a moment being published in the background. */
enum class PublishMomentState { PROGRESS, PAUSED, SUCCESS, FAILED }
