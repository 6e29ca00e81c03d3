package com.renvivo.base.callback.databind

import androidx.databinding.ObservableField

/** ObservableField whose value is never null. */
open class BooleanObservableField(value: Boolean = false) : ObservableField<Boolean>(value) {
    override fun get(): Boolean = super.get() ?: false
}
