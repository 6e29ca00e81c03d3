/*
 * Returns GroMoreDrawFeedAdLoader when AdConfig.adPlatform is GROMORE, and ToponDrawFeedLoader for
 * any other value.
 */
package com.renvivo.app.app.ad

import com.renvivo.app.app.ad.base.BaseDrawFeedLoader
import com.renvivo.app.app.ad.gromore.GroMoreDrawFeedAdLoader
import com.renvivo.app.app.ad.topon.ToponDrawFeedLoader

object DrawFeedLoader {

    fun create(): BaseDrawFeedLoader {
        return when (AdConfig.adPlatform) {
            AdPlatform.GROMORE -> GroMoreDrawFeedAdLoader()
            else -> ToponDrawFeedLoader()
        }
    }
}
