/*
 * Immutable value holding one menu entry's group, id, order, drawable id and name; groupId
 * defaults to Menu.NONE.
 */
package com.renvivo.app.ui.home

import android.view.Menu

data class HomeMenuBean(
    val groupId: Int = Menu.NONE,
    val homeId: Int,
    val order: Int,
    val drawableId: Int,
    val name: String
)
