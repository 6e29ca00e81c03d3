/*
 * Turns a content URI string into a local file path that JavaScript can read, by copying the
 * content into the app cache directory. The method is synchronous, so JavaScript waits until the
 * copy ends. On each failure path shown it returns the input string unchanged.
 */
package com.renvivo.app.app.react

import android.net.Uri
import android.provider.OpenableColumns
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import okio.sink
import okio.source
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

class RNAndroidURIPathModule(reactContext: ReactApplicationContext): ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "RNAndroidURIPathModule"
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getPath(uriString: String): String {

        var path=uriString;

        val uri = Uri.parse(uriString)
        // Read the display name of the content, used as the suffix of the temporary file
        reactApplicationContext.contentResolver.query(uri, null, null, null, null)?.let { cursor ->
            val fileName = try {
                val nameIndex: Int = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                // This return leaves getPath with the input string when there is no display name
                // column or no row, and the finally block still closes the cursor.
                if (nameIndex < 0 || !cursor.moveToFirst()) return path
                cursor.getString(nameIndex)
            } finally {
                cursor.close()
            }

            // Copy the content into a temporary file in the app cache directory and return its path.
            try {
                // The display name becomes the suffix, so "photo.jpg" gives a name like
                // temp<digits>photo.jpg, while a null name gives the default .tmp suffix.
                val tmpFile = File.createTempFile("temp", fileName, reactApplicationContext.cacheDir)
                tmpFile.deleteOnExit()

                val inputStream = reactApplicationContext.contentResolver.openInputStream(uri)
                if (inputStream != null) {
                    val source: BufferedSource = inputStream.source().buffer()
                    source.use {
                        val sink: BufferedSink = tmpFile.sink().buffer()
                        sink.use {
                            sink.writeAll(source)
                        }
                    }
                    // This is set only after the copy finishes; a null stream or a caught error
                    // leaves the new temp file unused and returns the input.
                    path = tmpFile.absolutePath
                }

            } catch (e: FileNotFoundException) {
                e.printStackTrace()

            } catch (e: IOException) {
                e.printStackTrace()
            }

        }

        return path
    }
}
