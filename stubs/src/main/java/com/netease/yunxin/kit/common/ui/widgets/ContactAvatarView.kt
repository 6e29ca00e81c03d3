// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: round avatar: the image at the URL (Glide), or the name's last characters on a coloured circle.
package com.netease.yunxin.kit.common.ui.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide

class ContactAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val nameView = TextView(context).apply { gravity = Gravity.CENTER; setTextColor(Color.WHITE) }
    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    init {
        addView(nameView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setData(url: String?, name: String?, color: Int) {
        nameView.text = name?.trim().orEmpty().takeLast(2)
        nameView.background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(color) }
        if (url.isNullOrBlank()) {
            imageView.visibility = GONE
            imageView.setImageDrawable(null)
        } else {
            imageView.visibility = VISIBLE
            Glide.with(this).load(url).circleCrop().into(imageView)
        }
    }
}
