/*
 * Helpers for nullable strings. They colour every match of a substring, and run a block or fall
 * back to a default on null-or-empty text. They also check JSON shape and keys with org.json and
 * rewrite image URLs that carry an old prefix. JSON parse failures come back as false rather than
 * propagating.
 */
package com.renvivo.app.app.ext

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.renvivo.app.R
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 描述　: String扩展类
 */


fun CharSequence?.highlight(
    highlightText: String?,
    highlightColor: Int = R.color.colorPrimary.getColor()
): CharSequence {

    // Null or empty text comes back as is, with null as "". An empty highlight must stop here,
    // because indexOf would keep finding it at the same index and the loop would never end.
    if (this.isNullOrEmpty() || highlightText.isNullOrEmpty()) return this ?: ""

    val spannableString = SpannableStringBuilder(this)

    var startIndex = 0
    while (true) {
        val index = this.indexOf(highlightText, startIndex)
        if (index == -1) break

        spannableString.setSpan(
            ForegroundColorSpan(highlightColor),
            index,
            index + highlightText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The search resumes after each match, so matches never overlap: "aaa" with "aa" colours
        // only the first two characters. Matching is case-sensitive.
        startIndex = index + highlightText.length
    }

    return spannableString
}


/**
 * 判断一个字符串不为空且非空则执行
 * @param onNotNullAndEmpty (lambda) 字符串不为空且非空时执行
 */
fun String?.ifNotNullAndEmpty(onNotNullAndEmpty: (String) -> Unit) {
    if (!this.isNullOrEmpty()) {
        onNotNullAndEmpty(this)
    }
}

/**
 * 判断一个字符串为空且为空时返回defaultValue字符串
 * @param defaultValue 字符串为空时返回的默认字符串
 */
inline fun String?.ifNullOrEmpty(defaultValue: () -> String): String {
    return if (this.isNullOrEmpty()) {
        defaultValue()
    } else {
        this
    }
}

//数组字符串中继续判空
fun isNullOrEmpty(vararg strings: String?): Boolean {
    // Returns true as soon as any argument is null or empty; with no arguments it returns false.
    for (string in strings) {
        if (string.isNullOrEmpty()) {
            return true
        }
    }
    return false
}

/**
 * 判断 JSON 是否包含全部指定的 key
 * @param jsonData JSON 字符串
 * @param keys 要检查的 key 列表
 * @return true 表示全部包含，false 表示缺少至少一个
 */
fun hasAllKeysWithJson(jsonData: String?, vararg keys: String): Boolean {
    // Blank JSON, an empty key list, or text that does not parse as a JSON object all give false.
    if (jsonData.isNullOrEmpty() || jsonData.isBlank() || keys.isEmpty()) return false
    return try {
        val jsonObject = JSONObject(jsonData)
        keys.all { jsonObject.has(it) }
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}


/**
 * is json Object or json Array
 */
fun String?.isValidJson(): Boolean {
    // The object parse is tried first; an array string fails it and is then accepted by JSONArray.
    return (isValidJsonObject() || isValidJsonArray())
}

/**
 * is json Object
 */
fun String?.isValidJsonObject(): Boolean {
    try {
        if (this == null) {
            return false
        }
        JSONObject(this)
        return true
    } catch (ex: JSONException) {
        return false
    }
}

/**
 * is json Array
 */
fun String?.isValidJsonArray(): Boolean {
    try {
        if (this == null) {
            return false
        }
        JSONArray(this)
        return true
    } catch (ex: JSONException) {
        return false
    }
}

fun String?.normalizeImageUrl(): String {
    // Null becomes "", and text without the old image prefix is returned unchanged.
    val originalUrl = this.orEmpty()

    // 判断 originalUrl 中是否包含旧图片地址前缀
    return if (originalUrl.contains("https://img.app.example/@")) {
        // 将旧图片地址前缀替换为新图片地址前缀
        val replacedUrl = originalUrl.replace("https://img.app.example/@", "https://pic.app.example/")

        // 查找第一个问号的位置
        val index = replacedUrl.indexOf('?')

        // 如果找到了问号，则截取到问号之前的部分；否则返回完整的 URL
        return if (index != -1) replacedUrl.substring(0, index) else replacedUrl
    } else {
        originalUrl
    }
}
