/*
 * Orders messages by createdAt in ascending order, so the oldest comes first and equal timestamps
 * compare as 0.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.im.core.IMMessage

import java.util.Comparator

import kotlin.comparisons.compareValues

class LoadMoreHistoryCreatedAtComparator : Comparator<IMMessage> {
    override fun compare(a: IMMessage, b: IMMessage): Int = compareValues(a.createdAt, b.createdAt)
}
