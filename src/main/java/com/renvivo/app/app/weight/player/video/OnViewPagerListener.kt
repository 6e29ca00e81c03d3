package com.renvivo.app.app.weight.player.video

/**
 * Page events of [ViewPagerLayoutManager].
 */
interface OnViewPagerListener {
    /** The first page is laid out. */
    fun onInitComplete()

    /** The page at [position] left the screen; [isNext] is true when paging forward. */
    fun onPageRelease(isNext: Boolean, position: Int)

    /** The page at [position] snapped into place; [isBottom] is true for the last item. */
    fun onPageSelected(position: Int, isBottom: Boolean)
}
