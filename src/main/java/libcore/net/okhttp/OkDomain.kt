package libcore.net.okhttp

import okhttp3.Headers
import okhttp3.OkHttpClient

fun OkHttpClient.Builder.addOkDomain(baseUrl: String): OkHttpClient.Builder {
    OkDomain.useOkDomain(this, baseUrl)
    return this
}

/**
 * Returns false for a null header set, an empty key, or a header whose value is empty.
 */
fun Headers?.contains(key: String): Boolean {
    if (this == null) return false
    return key.isNotEmpty() && get(key)?.isNotEmpty() == true
}
