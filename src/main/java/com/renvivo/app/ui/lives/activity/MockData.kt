/*
 * Holds a month number and a mutable selection flag.
 */
package com.renvivo.app.ui.lives.activity

data class MockData(val month: Int, var isSelect: Boolean = false)
