package com.renvivo.app.app.common

import com.renvivo.app.app.ext.gson
import com.renvivo.app.app.utils.image.SelectVideoAndUploadResult

/** Posts the upload results of the picked videos to the page as {"method":[results]}. */
class SelectVideoAndUploadCallback(
    private val method: String,
    private val androidInterface: AndroidInterface,
) : (List<SelectVideoAndUploadResult>) -> Unit {
    override fun invoke(results: List<SelectVideoAndUploadResult>) {
        androidInterface.postMessage("{\"$method\":${gson.toJson(results)}}")
    }
}
