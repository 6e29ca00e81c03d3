/*
 * Creates the splash loader for the configured ad platform: GroMore when it is GROMORE, Topon for
 * any other value.
 */
package com.renvivo.app.app.ad

import com.renvivo.app.app.ad.base.BaseSplashLoader
import com.renvivo.app.app.ad.gromore.GroMoreSplashLoader
import com.renvivo.app.app.ad.topon.ToponSplashLoader

object SplashLoader {
    fun create(): BaseSplashLoader {
        return when (AdConfig.adPlatform) {
            AdPlatform.GROMORE -> GroMoreSplashLoader()
            else -> ToponSplashLoader()
        }
    }
}
