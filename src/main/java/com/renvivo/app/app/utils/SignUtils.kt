package com.renvivo.app.app.utils

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Request/response signing shared with the server: HMAC-SHA256 of the sign string, Base64
 * encoded. The shared secret is not part of this tree; YOUR_SIGN_SECRET is a placeholder.
 */
object SignUtils {
    private const val SECRET = "YOUR_SIGN_SECRET"
    private const val ALGORITHM = "HmacSHA256"

    fun generateSignature(data: String): String {
        val mac = Mac.getInstance(ALGORITHM)
        mac.init(SecretKeySpec(SECRET.toByteArray(Charsets.UTF_8), ALGORITHM))
        return Base64.encodeToString(mac.doFinal(data.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    fun verifySignature(data: String, sign: String?): Boolean =
        sign != null && MessageDigest.isEqual(generateSignature(data).toByteArray(), sign.toByteArray())
}
