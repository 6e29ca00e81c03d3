package com.renvivo.app.ui.login

import android.text.InputFilter
import android.text.Spanned

/**
 * Password input filter: only visible ASCII characters (letters, digits, symbols) are kept, so
 * spaces and non-ASCII input such as Chinese never reach the password.
 */
class PassWordInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = source.subSequence(start, end).filter { it in '!'..'~' }
        return if (kept.length == end - start) null else kept
    }
}
