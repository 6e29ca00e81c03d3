/*
 * Stores a snapshot URL on one camera item of a given page's adapter, then redraws that adapter on
 * the UI thread.
 */
package com.renvivo.app.ui.lives.activity


internal class SnapshotUrlCallback(
    private val activity: BabyOnlineActivity,
    private val pageIndex: Int,
    private val index: Int
) : Function1<String, Unit> {
    override fun invoke(url: String) {
        // Failures, such as a page index outside the fragment list, are printed instead of thrown.
        try {
            val mCameraInfoList =
                activity.mFragmentList[pageIndex].mAdapter?.getItem(
                    index
                )
            mCameraInfoList?.snapshotURL = url
            activity.runOnUiThread {
                activity.mFragmentList[pageIndex].mAdapter?.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
