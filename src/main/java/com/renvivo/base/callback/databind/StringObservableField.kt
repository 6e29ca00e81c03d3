package com.renvivo.base.callback.databind

import androidx.databinding.ObservableField

/** ObservableField whose value is never null. */
open class StringObservableField(value: String = "") : ObservableField<String>(value) {
    override fun get(): String = super.get() ?: ""
}
