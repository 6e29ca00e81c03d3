package com.renvivo.app.data.model.bean.welfare

// 实验信息
data class CoinExperiment(
    val experimentId: String = "",
    val group: String = "control",
    val multiplier: Double = 1.0
)
