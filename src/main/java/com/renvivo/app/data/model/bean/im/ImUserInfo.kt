/*
 * Describes a user's messaging setup decoded by Gson, where each annotated field accepts several
 * JSON key spellings. Callers pick the backend through normalizedProvider and its two boolean
 * helpers, and hasOpenIMConfig checks that the four connection fields are usable.
 */
package com.renvivo.app.data.model.bean.im

import com.google.gson.annotations.SerializedName

data class ImUserInfo(
    @SerializedName(value = "provider", alternate = ["imProvider", "im_provider"])
    val provider: String? = null,
    @SerializedName(value = "account_id", alternate = ["userID", "userId", "accountId"])
    val accountID: String? = null,
    val allowSendLeaderMsg: Int? = null,
    val allowSendTeacherMsg: Int? = null,
    @SerializedName(value = "enableIm", alternate = ["enable_im"])
    val enableIM: Int? = null,
    @SerializedName(value = "isMuted", alternate = ["is_muted"])
    val isMuted: Int? = null,
    val pollInterval: Long? = null,
    @SerializedName(value = "token", alternate = ["imToken", "openImToken"])
    val token: String? = null,
    @SerializedName(value = "api_url", alternate = ["apiAddr", "apiUrl"])
    val apiAddr: String? = null,
    @SerializedName(value = "ws_url", alternate = ["wsAddr", "wsUrl"])
    val wsAddr: String? = null,
    @SerializedName(value = "token_expire_at", alternate = ["tokenExpireAt", "expireAt"])
    val tokenExpireAt: Long? = null,
    val objectStorage: String? = null
) {
    // 1 when not muted, 0 when muted
    fun isNotMutedValue(): Int = if (isMuted == null || isMuted != 1) 1 else 0

    /**
     * True only when the account id, token, API address and socket address are all non-null and
     * not just whitespace.
     */
    fun hasOpenIMConfig(): Boolean {
        return !accountID.isNullOrBlank() &&
            !token.isNullOrBlank() &&
            !apiAddr.isNullOrBlank() &&
            !wsAddr.isNullOrBlank()
    }

    /**
     * Trims and lowercases provider before matching, so " Open_IM " becomes openim, while null,
     * blank or unknown values fall back to netease.
     */
    fun normalizedProvider(): String {
        return when (provider?.trim()?.lowercase()) {
            PROVIDER_OPENIM, "open-im", "open_im" -> PROVIDER_OPENIM
            "yunxin", "cloudmusic", "nim", "netease" -> PROVIDER_NETEASE
            else -> PROVIDER_NETEASE
        }
    }

    fun isOpenIMProvider(): Boolean = normalizedProvider() == PROVIDER_OPENIM

    fun isNeteaseProvider(): Boolean = normalizedProvider() == PROVIDER_NETEASE

    companion object {
        const val PROVIDER_NETEASE = "netease"
        const val PROVIDER_OPENIM = "openim"
        const val OPENIM_PLATFORM_ANDROID = 2
    }
}
