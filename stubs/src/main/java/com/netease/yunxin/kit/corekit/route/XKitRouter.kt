// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: page router. Keys registered with registerRouter open their Activity (params become extras); the UIKit's own
// pages (e.g. imkit://chat/...) are not here, so navigate() returns false for them.
package com.netease.yunxin.kit.corekit.route

import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.io.Serializable

object XKitRouter {
    private val routes = mutableMapOf<String, Class<*>>()
    private val interceptors = mutableListOf<Any>()

    @JvmStatic
    fun registerRouter(key: String, target: Class<*>) { routes[key] = target }

    @JvmStatic
    fun registerInterceptor(interceptor: Any) { interceptors += interceptor }

    @JvmStatic
    fun withKey(key: String) = Navigator(key)

    class Navigator(private val key: String) {
        private val params = Bundle()
        private var context: Context? = null

        fun withParam(name: String, value: Any?): Navigator = apply {
            when (value) {
                null -> params.remove(name)
                is String -> params.putString(name, value)
                is Int -> params.putInt(name, value)
                is Long -> params.putLong(name, value)
                is Boolean -> params.putBoolean(name, value)
                is Serializable -> params.putSerializable(name, value)
                else -> params.putString(name, value.toString())
            }
        }

        fun withContext(context: Context): Navigator = apply { this.context = context }

        fun navigate(): Boolean {
            val target = routes[key] ?: return false
            val ctx = context ?: return false
            val intent = Intent(ctx, target).putExtras(params)
            if (ctx !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
            return true
        }
    }
}
