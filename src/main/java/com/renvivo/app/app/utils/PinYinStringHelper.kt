package com.renvivo.app.app.utils

import android.icu.text.Transliterator

/** Index letters for contact lists sorted by pinyin. */
object PinYinStringHelper {
    private val toLatin: Transliterator by lazy { Transliterator.getInstance("Han-Latin; Latin-ASCII") }

    /** The first letter of [str]'s pinyin in upper case, or "#" when it does not start with one. */
    fun getAlpha(str: String?): String {
        val first = str?.trim()?.firstOrNull() ?: return "#"
        val letter = toLatin.transliterate(first.toString()).firstOrNull()?.uppercaseChar() ?: return "#"
        return if (letter in 'A'..'Z') letter.toString() else "#"
    }
}
