package com.renvivo.app.app.utils

import com.renvivo.app.app.ext.createJsonObject
import org.json.JSONException
import org.json.JSONObject

/**
 * Event and page names for data reporting.
 */
object HinaDataUtils {

    // 校园活动
    const val CAMPUS_ACTIVITY = "campus_activity"

    // 联系手册
    const val CAMPUS_CONTACTBOOK = "campus_contactbook"

    // 考核与评估
    const val CAMPUS_EXAMINE = "campus_examine"

    // 校车
    const val CAMPUS_SCHOOLBUS = "campus_schoolbus"

    // 在线喂药
    const val CAMPUS_TAKEMEDICINE = "campus_takemedicine"

    // 人才测评
    const val CAMPUS_TALENTASSESS = "campus_talentAssess"

    //下拉刷新
    const val PULL_DOWN_REFRESH = "PullDownRefresh"

    /**
     * Builds a properties object with the single key H_title.
     */
    @Throws(JSONException::class)
    fun getProperties(title: String): JSONObject = createJsonObject("H_title" to title)

    @Throws(JSONException::class)
    fun getProperties(title: String, screenName: String): JSONObject =
        createJsonObject("H_title" to screenName)
}
