// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: the UIKit's image-crop page (only named as a class here; it shows nothing).
package com.netease.yunxin.kit.common.ui.photo.crop

import android.app.Activity

open class CropImageActivity : Activity()
