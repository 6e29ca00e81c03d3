package com.renvivo.app.ui.common.activity

import com.flyjingfish.openimagelib.OpenImageActivity

/**
 * 图片查看页：OpenImage 打开的大图浏览界面
 */
class ImageViewerActivity : OpenImageActivity()
