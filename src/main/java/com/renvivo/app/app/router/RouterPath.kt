package com.renvivo.app.app.router

/**
 * Route paths grouped by module in nested objects. Each value is the same string as the matching
 * RouterPage constant, so a page reached through either name is the same route.
 */
object RouterPath {

    object BabyOnline {
        /**
         * 查看宝贝在线回放统计-全部家长
         */
        const val PAGE_WATCH_STATISTICS_ALL_PARENT = RouterPage.BABY_ONLINE_WATCH_STATISTICS_PARENT

        /**
         * 家长-统计详情
         */
        const val PAGE_WATCH_STATISTICS_PARENT_DETAILS = RouterPage.BABY_ONLINE_WATCH_STATISTICS_PARENT_DETAILS
    }
}
