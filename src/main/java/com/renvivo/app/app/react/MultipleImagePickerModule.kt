/*
 * Bridges image and video picking from JavaScript to PictureSelectorUtils and turns its callbacks
 * into promise results. Both methods settle their promise only by resolving it from callbacks, and
 * never reject it here.
 */
package com.renvivo.app.app.react

import android.webkit.JavascriptInterface
import com.renvivo.app.app.utils.image.PictureSelectorUtils
import com.blankj.utilcode.util.JsonUtils
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import org.json.JSONException

class MultipleImagePickerModule(val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String = "MultipleImagePicker"

    @ReactMethod
    @Throws(JSONException::class)
    fun openPicker(options: ReadableMap?=null, promise: Promise) {
        // The first callback resolves with null; the second ignores its first two arguments and
        // resolves with the third.
        PictureSelectorUtils.openPicker(
            options,
            { promise.resolve(null) },
            { _, _, result -> promise.resolve(result) },
        );
    }

    @ReactMethod
    @JavascriptInterface
    fun selectVideoAndUploadV2(jsonStr: String, promise: Promise) {
        // Each option falls back to a default when absent, so {"uploadDir":"v","maxCount":3} picks
        // up to 3 videos with duration 360, compression on, quality 3 and bitrate 6000000.
        val maxCount = JsonUtils.getInt(jsonStr, "maxCount", 1)
        val maxVideoDuration = JsonUtils.getInt(jsonStr, "maxVideoDuration", 360)
        val needCompress = JsonUtils.getBoolean(jsonStr, "needCompress", true)
        val uploadDir = JsonUtils.getString(jsonStr, "uploadDir")
        val videoCompressQuality = JsonUtils.getInt(jsonStr, "videoCompressQuality", 3)
        val videoCompressBitrate = JsonUtils.getInt(jsonStr, "videoCompressBitrate", 6000000)
        PictureSelectorUtils.selectVideoAndUpload(
            reactContext,
            maxCount,
            maxVideoDuration,
            needCompress,
            videoCompressQuality,
            videoCompressBitrate,
            uploadDir!!,
            { result -> promise.resolve(result) },
        );
    }

}
