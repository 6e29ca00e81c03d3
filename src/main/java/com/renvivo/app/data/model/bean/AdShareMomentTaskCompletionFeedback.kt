/*
 * Holds a completion action and coin estimate, defaulting to "none" and 0.
 */
package com.renvivo.app.data.model.bean

data class AdShareMomentTaskCompletionFeedback(
    val action: String = "none",
    val estimatedCoins: Int = 0
)
