package com.renvivo.base.callback.livedata.event

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.kunminx.architecture.ui.callback.UnPeekLiveData

/**
 * Event LiveData: an observer only receives values set after it registered, never an older one.
 * Null is delivered too, so `value = null` can serve as a bare signal.
 */
class EventLiveData<T> : UnPeekLiveData<T> {

    constructor() : super()

    constructor(value: T) : super(value)

    init {
        isAllowNullValue = true
    }

    fun observeInActivity(activity: AppCompatActivity, observer: Observer<in T>) {
        observe(activity, observer)
    }

    /** Bound to the fragment's view lifecycle, so it stops when the view is destroyed. */
    fun observeInFragment(fragment: Fragment, observer: Observer<in T>) {
        observe(fragment.viewLifecycleOwner, observer)
    }
}
