package com.renvivo.app

import androidx.startup.InitializationProvider
import com.therouter.InnerTheRouterContentProvider
import com.therouter.router.matchRouteMap
import org.robolectric.Robolectric

/** What Android does at process start and Robolectric leaves out: it creates the manifest's content providers. */
object Host {
    fun startProviders() {
        Robolectric.setupContentProvider(InnerTheRouterContentProvider::class.java, "com.renvivo.app.teacher.therouter.TheRouteContentProvider")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.renvivo.app.teacher.androidx-startup")
        // TheRouter fills its route table on a background thread
        repeat(200) { if (matchRouteMap("app/login") == null) Thread.sleep(20) }
    }
}
