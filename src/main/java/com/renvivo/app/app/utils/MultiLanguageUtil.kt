/*
 * Picks the app locale from an integer stored in MMKV under KEY_LOCALE and applies it to Android
 * resources. getAttachBaseContext returns a new context built from a configuration carrying that
 * locale, while setAppLanguage changes the given context's resources in place. Both resolve the
 * locale through getAppLocale, which can defer to the system language, and the result is only ever
 * Locale.CHINA or Locale.ENGLISH.
 */
package com.renvivo.app.app.utils

import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import com.tencent.mmkv.MMKV
import java.util.Locale

object MultiLanguageUtil {

    /**
     * The passed context is not changed, so callers must use the returned context, for example as
     * the base context of an activity.
     */
    fun getAttachBaseContext(context: Context): Context {
        return setAppLanguageApi24(context)
    }


    fun setAppLanguage(context: Context) {
        val resources = context.resources
        val dm = resources.displayMetrics
        val config = resources.getConfiguration()
        config.setLocale(getAppLocale())
        resources.updateConfiguration(config, dm)
    }


    private fun setAppLanguageApi24(context: Context): Context {
        val locale = getAppLocale()
        val resources = context.resources
        val config = resources.configuration
        config.setLocale(locale)
        // A one-entry LocaleList makes the chosen locale the only one in the list used for
        // resource lookup.
        config.setLocales(LocaleList(locale))
        return context.createConfigurationContext(config)
    }

    // 0 = follow system, 1 = Chinese, 2 = English
    private fun getAppLocale(): Locale {
        // A missing key reads as 0, so a fresh install follows the system language.
        var language = MMKV.defaultMMKV().getInt(KEY_LOCALE, 0)
        when (language) {
            0 -> {
                return getSystemLocale()
            }
            1 -> {
                return Locale.CHINA
            }
            2 -> {
                return Locale.ENGLISH
            }
            else -> {
                // Any unknown stored value, such as 3, falls back to Chinese.
                return Locale.CHINA
            }
        }
    }

    private fun getSystemLocale(): Locale {
        //获取系统语言
        var systemLanguage = LocaleList.getDefault()[0].language;
        // Only the language of the first system locale is compared, so "en" from en-US gives
        // ENGLISH and "fr" falls through to CHINA.
        if (systemLanguage == Locale.CHINA.language) {
            return Locale.CHINA
        } else if (systemLanguage == Locale.ENGLISH.language) {
            return Locale.ENGLISH
        }
        return Locale.CHINA
    }

    const val KEY_LOCALE = "locale"
}
