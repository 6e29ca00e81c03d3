/*
 * Pairs a month number with a mutable selection flag that defaults to false.
 */
package com.renvivo.app.ui.lives

data class MockData(
    val month: Int,
    var isSelect:Boolean = false
)
