/*
 * Decides how a header is written into a request builder when the original request may already
 * carry that key. IGNORE skips keys that are already present, REPLACE overwrites them, ADD appends
 * another value, and ABORT throws IllegalStateException through check.
 */
package libcore.net.okhttp

import okhttp3.Headers
import okhttp3.Request

sealed class OnConflictStrategy {
    object IGNORE : OnConflictStrategy() {
        override fun apply(originalHeaders: Headers, builder: Request.Builder, key: String, value: String) {
            // A key counts as present only when it has a non-empty value, so a header with an
            // empty value is still added alongside it.
            if (originalHeaders.contains(key)) {
                return
            }
            builder.addHeader(key, value)
        }
    }

    object REPLACE : OnConflictStrategy() {
        override fun apply(originalHeaders: Headers, builder: Request.Builder, key: String, value: String) {
            builder.header(key, value)
        }
    }

    object ADD : OnConflictStrategy() {
        override fun apply(originalHeaders: Headers, builder: Request.Builder, key: String, value: String) {
            builder.addHeader(key, value)
        }
    }

    object ABORT : OnConflictStrategy() {
        override fun apply(originalHeaders: Headers, builder: Request.Builder, key: String, value: String) {
            val contain = originalHeaders.contains(key)
            check(!contain) {
                "the header(key=$key,value=$value) is exits in original request,and the OnConflictStrategy is set Abort."
            }
            builder.header(key, value)
        }
    }

    abstract fun apply(originalHeaders: Headers, builder: Request.Builder, key: String, value: String)
}
