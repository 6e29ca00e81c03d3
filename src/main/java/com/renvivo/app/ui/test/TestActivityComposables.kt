/*
 * Exposes the test screen as a stored composable lambda for callers.
 */
package com.renvivo.app.ui.test

import androidx.compose.runtime.Composable

internal object TestActivityComposables {
    val testView: @Composable () -> Unit = {
        TestView()
    }
}
