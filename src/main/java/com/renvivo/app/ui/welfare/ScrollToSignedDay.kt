/*
 * Scrolls a lazy list to the entry whose day matches the current sign-in day, leaving two entries
 * above it.
 */
package com.renvivo.app.ui.welfare

import androidx.compose.foundation.lazy.LazyListState
import com.renvivo.app.data.model.bean.welfare.SignDetail
import com.renvivo.app.data.model.bean.welfare.SignInfo

/**
 * 滚动到签到日期（目标项前留出两项）
 */
internal suspend fun scrollToSignedDay(
    dataList: List<SignDetail>,
    scrollState: LazyListState,
    signStatus: SignInfo
) {
    val index = dataList.indexOfFirst { it.day == signStatus.dayIndex }
    if (index != -1) {
        // Example: index 5 scrolls to item 3, while index 1 clamps to item 0.
        scrollState.animateScrollToItem(maxOf(0, index - 2))
    }
}
