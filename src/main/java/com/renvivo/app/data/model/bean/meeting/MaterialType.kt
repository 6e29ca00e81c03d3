package com.renvivo.app.data.model.bean.meeting

/** Kind of a meeting material file. */
enum class MaterialType(val type: Int) { IMAGE(1), VIDEO(2), AUDIO(3), OTHER(4) }
