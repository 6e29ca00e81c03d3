/*
 * Supplies a Comparator that orders IM messages by comparing their createdAt values.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.im.core.IMMessage

/**
 * 按发送时间排序（createdAt 小的在前）。
 */
private class CreatedAtComparator<T> : Comparator<IMMessage> {
  override fun compare(a: IMMessage, b: IMMessage): Int {
    return compareValues(a.createdAt, b.createdAt)
  }
}
