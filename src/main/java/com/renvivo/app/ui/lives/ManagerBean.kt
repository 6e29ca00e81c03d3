/*
 * Holds a name, a type and an icon resource id, all stored as integers.
 */
package com.renvivo.app.ui.lives

data class ManagerBean(val name:Int,val type:Int,val iconRes:Int)
