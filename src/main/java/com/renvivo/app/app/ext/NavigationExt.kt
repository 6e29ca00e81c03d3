/*
 * Funnels every overload into the last navigation function. That function logs the path and params
 * to file, builds a TheRouter request, copies each param into it by its runtime type and starts
 * the request. With a request code it navigates for a result, from the fragment when one is given,
 * else from the top activity. Without a request code it navigates from the fragment, else from the
 * top activity.
 */
package com.renvivo.app.app.ext

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.renvivo.app.app.utils.log.ALog
import com.blankj.utilcode.util.ActivityUtils
import com.therouter.TheRouter

fun navigation(path: String, vararg params: Pair<String, Any?>, fragment: Fragment? = null) {
    // No flags and no request code.
    navigation(path, fragment, null, null, *params)
}

/** Opens the route this string names. */
fun String.navigation(vararg params: Pair<String, Any?>) = navigation(this, *params)

fun navigation(
    path: String,
    requestCode: Int,
    vararg params: Pair<String, Any?>,
    fragment: Fragment? = null
) {
    // Same as above, but with a request code, so the route starts for a result.
    navigation(path, fragment, null, requestCode, *params)
}

fun navigation(
    path: String,
    fragment: Fragment? = null,
    flags: Int? = null,
    requestCode: Int? = null,
    vararg params: Pair<String, Any?>
) {
    ALog.dToFile("navigation", "path = $path, params = ${mutableMapOf(*params)}")
    TheRouter.build(path).run {
        flags?.let { this.addFlags(it) }
        params.forEach {
            val value = it.second
            // Each param goes to the typed method matching its runtime type. A null value is
            // skipped, and any other type goes through withObject.
            when (value) {
                is Int -> withInt(it.first, value)
                is Long -> withLong(it.first, value)
                is Double -> withDouble(it.first, value)
                is Float -> withFloat(it.first, value)
                is Char -> withChar(it.first, value)
                is Byte -> withByte(it.first, value)
                is Boolean -> withBoolean(it.first, value)
                is String -> withString(it.first, value)
                is Bundle -> withBundle(it.first, value)
                else -> value?.run { withObject(it.first, value) }
            }
        }
        requestCode?.let {
            // return leaves the whole function, so the top-activity call below is skipped. For
            // example, requestCode 1 with no fragment reaches navigation(topActivity, 1).
            fragment?.let { f -> navigation(f, it);return }
            this.navigation(ActivityUtils.getTopActivity(), it)
            return
        }
        // Without a request code, the fragment is used when given; otherwise the top activity
        // starts the route.
        fragment?.let { navigation(it);return }
        this.navigation(ActivityUtils.getTopActivity())
    }
}
