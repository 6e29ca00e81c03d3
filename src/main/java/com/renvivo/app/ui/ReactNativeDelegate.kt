package com.renvivo.app.ui

import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate

/** The JS entry component that every native host renders. */
private const val MAIN_COMPONENT_NAME = "ReactNativeApp"

/**
 * Hands the page route (intent extra "initialRoute", written by ReactNativeActivity.start) to JS as the
 * launch option of the same name, and keeps it on the activity for its logs.
 */
class ReactNativeDelegate(private val activity: ReactActivity, mainComponentName: String) :
    ReactActivityDelegate(activity, mainComponentName) {

    override fun getLaunchOptions(): Bundle {
        val route = activity.intent?.getStringExtra("initialRoute").orEmpty()
        (activity as? ReactNativeActivity)?.routerPath = route
        return Bundle().apply { putString("initialRoute", route) }
    }
}

/**
 * A React Native page hosted as a fragment (home tabs). The argument keys are ReactFragment's own
 * (arg_component_name, arg_launch_options), which it reads in onCreate.
 */
fun getReactFragment(route: String): ReactNativeFragment {
    return ReactNativeFragment().apply {
        arguments = Bundle().apply {
            putString("arg_component_name", MAIN_COMPONENT_NAME)
            putBundle("arg_launch_options", Bundle().apply { putString("initialRoute", route) })
        }
    }
}
