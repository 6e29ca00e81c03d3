package libcore.net.okhttp

import java.util.concurrent.ConcurrentHashMap
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Host switching for one OkHttp client. Requests to the base URL's host go to the main domain; a
 * request with a "Domain-Name: KEY" header goes to the domain set for KEY (the header is removed).
 * Scheme, host and port are replaced; path and query stay.
 */
object OkDomain {
    private const val DOMAIN_NAME_HEADER = "Domain-Name"
    private val domains = ConcurrentHashMap<String, HttpUrl>()

    @Volatile
    private var baseHost: String? = null

    @Volatile
    private var mainDomain: HttpUrl? = null

    fun useOkDomain(builder: OkHttpClient.Builder, baseUrl: String) {
        baseHost = baseUrl.toHttpUrl().host
        if (mainDomain == null) mainDomain = baseUrl.toHttpUrl()
        builder.addInterceptor { chain -> chain.proceed(rewrite(chain.request())) }
    }

    fun setMainDomain(url: String) {
        mainDomain = url.toHttpUrl()
    }

    fun setDomain(key: String, url: String) {
        domains[key] = url.toHttpUrl()
    }

    private fun rewrite(request: Request): Request {
        val key = request.header(DOMAIN_NAME_HEADER)
        val target = when {
            key != null -> domains[key]
            request.url.host == baseHost -> mainDomain
            else -> null
        }
        val builder = request.newBuilder()
        if (key != null) builder.removeHeader(DOMAIN_NAME_HEADER)
        if (target != null) {
            builder.url(request.url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build())
        }
        return builder.build()
    }
}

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
