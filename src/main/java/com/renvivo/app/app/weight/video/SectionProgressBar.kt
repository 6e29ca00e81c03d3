package com.renvivo.app.app.weight.video

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Progress bar of the video-record screen layout; no code drives it.
 */
class SectionProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
