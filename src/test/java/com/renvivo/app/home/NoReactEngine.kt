package com.renvivo.app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.react.ReactFragment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Until the React Native engine has its stand-in (issue 12): its fragment shows an empty view instead of loading native libraries. */
@Implements(ReactFragment::class)
class NoReactEngine {
    @Implementation
    protected fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = FrameLayout(inflater.context)
}
