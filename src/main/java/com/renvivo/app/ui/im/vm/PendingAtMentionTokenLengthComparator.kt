/*
 * Sorts strings longest first; equal lengths compare as 0, so a stable sort keeps their order.
 */
package com.renvivo.app.ui.im.vm

import java.util.Comparator

import kotlin.comparisons.compareValues

class PendingAtMentionTokenLengthComparator : Comparator<String> {
    override fun compare(a: String, b: String): Int = compareValues(b.length, a.length)
}
