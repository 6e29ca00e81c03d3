/*
 * Menu entry: label string resource, action type code and icon drawable.
 */
package com.renvivo.app.ui.lives.activity

data class ManagerBean(val name: Int, val type: Int, val iconRes: Int)
