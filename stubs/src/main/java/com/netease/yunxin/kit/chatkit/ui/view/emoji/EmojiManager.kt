// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: emoji table. The UIKit's emoji images are not here, so tags like [微笑] are recognised but have no drawable.
package com.netease.yunxin.kit.chatkit.ui.view.emoji

import android.content.Context
import android.graphics.drawable.Drawable
import java.util.regex.Pattern

object EmojiManager {
    private val pattern: Pattern = Pattern.compile("\\[[^\\[\\]]{1,8}\\]")

    @JvmStatic
    fun init(context: Context) = Unit

    @JvmStatic
    fun getPattern(): Pattern = pattern

    @JvmStatic
    fun getEmoteDrawable(context: Context, text: String?, scale: Float): Drawable? = null

    @JvmStatic
    fun getDisplayDrawable(context: Context, index: Int): Drawable? = null
}
