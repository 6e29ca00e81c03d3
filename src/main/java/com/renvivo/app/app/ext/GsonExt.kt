package com.renvivo.app.app.ext

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** The app's one Gson instance. */
@get:JvmName("getGsonValue")
val gson: Gson by lazy { Gson() }

fun getGson(): Gson = gson

private val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()

/** JSON request body from key/value pairs; keys with a null value are left out. */
fun createParams(vararg params: Pair<String, Any?>): RequestBody = createParams(linkedMapOf(*params))

fun createParams(params: Map<String, Any?>): RequestBody =
    gson.toJson(params).toRequestBody(JSON_MEDIA_TYPE)

fun createParams(params: JSONObject): RequestBody = params.toString().toRequestBody(JSON_MEDIA_TYPE)

/** JSON request body of this object's fields. */
fun Any?.createParams(): RequestBody = gson.toJson(this).toRequestBody(JSON_MEDIA_TYPE)

fun createJsonObject(vararg params: Pair<String, Any?>): JSONObject = JSONObject().append(*params)

/** Puts each pair into this object (later keys replace earlier ones) and returns it. */
fun JSONObject.append(vararg params: Pair<String, Any?>): JSONObject {
    params.forEach { put(it.first, it.second ?: JSONObject.NULL) }
    return this
}

fun JSONObject.append(other: JSONObject?): JSONObject {
    other?.keys()?.forEach { put(it, other.get(it)) }
    return this
}
