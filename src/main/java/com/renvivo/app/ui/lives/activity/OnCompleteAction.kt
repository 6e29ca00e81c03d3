/*
 * Reacts to a returned Intent by selecting a camera on the currently playing page and scrolling
 * its list to it; with no Intent it does nothing and returns null.
 */
package com.renvivo.app.ui.lives.activity

import android.content.Intent

internal class OnCompleteAction(
    private val data: Intent?,
    private val activity: BabyOnlineActivity,
) : Function0<Unit?> {
    override fun invoke(): Unit? {
        return data?.let {
            // A missing extra gives -1, which the index check below rejects.
            val index = it.getIntExtra("index", -1)
            // The playing page must be a valid position, e.g. a list of size 2 allows only 0 or 1.
            if (activity.mFragmentList.size > activity.playingPageIndex && activity.playingPageIndex >= 0) {
                val adapter =
                    activity.mFragmentList[activity.playingPageIndex].mAdapter
                // A null adapter counts as zero items, so no camera is clicked.
                if (adapter?.itemCount ?: 0 > 0 && index >= 0) {
                    activity.onCameraClick(activity.playingPageIndex, index)
                    val rv =
                        activity.mFragmentList[activity.playingPageIndex].mBind.recyclerView
                    activity.scrollByDistance(rv, index)
                }
            }
        }
    }
}
