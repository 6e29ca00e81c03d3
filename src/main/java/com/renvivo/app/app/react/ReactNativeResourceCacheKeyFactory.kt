/*
 * Makes Fresco cache keys for local resource URIs change with each app install or update, so
 * entries cached before an update are no longer hit.
 */
package com.renvivo.app.app.react

import android.content.Context
import android.net.Uri
import com.facebook.common.util.UriUtil
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory

class ReactNativeResourceCacheKeyFactory(context: Context) : DefaultCacheKeyFactory() {
    private val installRevision: String =
        context.packageManager.getPackageInfo(context.packageName, 0)
            .lastUpdateTime.toString()

    override fun getCacheKeySourceUri(sourceUri: Uri): Uri {
        if (UriUtil.isLocalResourceUri(sourceUri)) {
            // A resource URI gets ?rn_install=<lastUpdateTime> appended, while any other URI keeps
            // the default key.
            return sourceUri.buildUpon()
                .appendQueryParameter("rn_install", installRevision)
                .build()
        }
        return super.getCacheKeySourceUri(sourceUri)
    }
}
