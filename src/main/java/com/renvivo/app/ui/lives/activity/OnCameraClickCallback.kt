/*
 * Callback receiving a class index and an item index on camera click.
 */
package com.renvivo.app.ui.lives.activity

/**
 * 相机点击回调
 */
interface OnCameraClickCallback {
    fun onCameraClick(classIndex:Int, index:Int)
}
