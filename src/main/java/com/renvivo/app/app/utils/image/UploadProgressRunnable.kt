/*
 * Runnable that, when run, shows a fixed total progress value in the TextView held by the shared
 * reference, doing nothing while unset.
 */
package com.renvivo.app.app.utils.image

import android.widget.TextView
import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import kotlin.jvm.internal.Ref

class UploadProgressRunnable(
    private val tv: Ref.ObjectRef<TextView>,
    private val newTotalProgress: Int
) : Runnable {
    override fun run() {
        tv.element?.text = getString(R.string.video_upload_progress, newTotalProgress)
    }
}
