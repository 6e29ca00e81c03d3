package com.renvivo.base.callback.databind

import androidx.databinding.ObservableField

/** ObservableField whose value is never null. */
open class IntObservableField(value: Int = 0) : ObservableField<Int>(value) {
    override fun get(): Int = super.get() ?: 0
}
