package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.im.core.IMMessage

private class CreatedAtComparator : Comparator<IMMessage> {
    /**
     * Sorts oldest first by createdAt, using compareValues for the comparison.
     */
    override fun compare(a: IMMessage, b: IMMessage): Int = compareValues(a.createdAt, b.createdAt)
}
