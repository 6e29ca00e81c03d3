package com.renvivo.app

import android.content.ContentProvider
import android.content.pm.PackageManager
import com.therouter.router.matchRouteMap
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** What Android does at process start and Robolectric leaves out: it creates the manifest's content providers. */
object Host {
    @Suppress("UNCHECKED_CAST")
    fun startProviders() {
        val app = RuntimeEnvironment.getApplication()
        val flags = PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA
        for (info in app.packageManager.getPackageInfo(app.packageName, flags).providers.orEmpty())
            Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
        // a test JVM is one process for many tests: TheRouter keeps the first test's app as its context
        Class.forName("com.therouter.InnerTheRouterContentProviderKt").getDeclaredField("applicationContext")
            .apply { isAccessible = true }.set(null, app)
        // TheRouter fills its route table on a background thread
        repeat(200) { if (matchRouteMap("app/login") == null) Thread.sleep(20) }
    }
}
