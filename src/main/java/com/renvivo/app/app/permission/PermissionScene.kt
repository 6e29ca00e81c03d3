package com.renvivo.app.app.permission

/**
 * @description 请求权限场景(用于显示权限弹窗具体 title 和 内容)
 *
 */
enum class PermissionScene {
    /**
     * 普通相机权限
     */
    CAMERA,

    /**
     * 麦克风权限
     */
    RECORD_AUDIO,

    /**
     * APP下载保存文件权限
     */
    DOWNLOAD_FILE,

    /**
     * 读取手机相册 或拍照 读写权限
     */
    STORAGE_MEDIA,

    /**
     * 读取手机相册 或拍照 读写权限
     */
    STORAGE_FILE,

    /**
     * 蓝牙权限
     */
    BLUETOOTH,

    /**
     * 定位权限
     */
    LOCATION,

    /**
     * 日历/提醒事项
     */
    CALENDAR
}
