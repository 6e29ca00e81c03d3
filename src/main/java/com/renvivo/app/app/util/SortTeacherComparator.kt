package com.renvivo.app.app.util

import com.renvivo.app.data.model.bean.ContactStudent
import com.renvivo.app.data.model.bean.Teacher

/**
 * Orders teachers or students by the first letter of their name (PinYin), A to Z, with names that
 * start with no letter ("#") last, so the side letter bar finds each letter's first row.
 */
class SortTeacherComparator : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        val a = letter(o1)
        val b = letter(o2)
        return when {
            a == b -> 0
            a == "#" -> 1
            b == "#" -> -1
            else -> a.compareTo(b)
        }
    }

    private fun letter(item: Any): String = when (item) {
        is Teacher -> item.firstStr
        is ContactStudent -> item.firstStr
        else -> "#"
    }
}
