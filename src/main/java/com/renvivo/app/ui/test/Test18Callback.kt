/*
 * A three-argument callback that shows a toast with the real path of the first media item and
 * ignores the other two arguments.
 */
package com.renvivo.app.ui.test

import com.renvivo.app.app.ext.showToast
import com.facebook.react.bridge.WritableArray
import com.luck.picture.lib.entity.LocalMedia
import org.json.JSONArray

private val Test18Callback = { result: ArrayList<LocalMedia>, _: JSONArray, _: WritableArray -> showToast(result[0].realPath) }
