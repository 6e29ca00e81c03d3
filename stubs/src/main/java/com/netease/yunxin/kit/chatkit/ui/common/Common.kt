// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: chat helpers.
package com.netease.yunxin.kit.chatkit.ui.common

import android.content.Context
import com.netease.nimlib.sdk.v2.message.V2NIMMessage
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo
import java.util.Locale

class ChatUserCache private constructor() {
    /** The team of the open NIM team chat; there is none without NIM. */
    fun getCurrentTeam(): V2NIMTeam? = null

    fun getName(member: TeamMemberWithUserInfo?): String = member?.name.orEmpty()

    companion object {
        private val instance = ChatUserCache()

        @JvmStatic
        fun getInstance() = instance
    }
}

object ChatUtils {
    @JvmStatic
    fun formatFileSize(size: Long): String = when {
        size < 1024 -> "$size B"
        size < 1024 * 1024 -> String.format(Locale.US, "%.1f KB", size / 1024.0)
        size < 1024L * 1024 * 1024 -> String.format(Locale.US, "%.1f MB", size / 1024.0 / 1024)
        else -> String.format(Locale.US, "%.1f GB", size / 1024.0 / 1024 / 1024)
    }

    /** The UIKit's per-type file icons are not here; every extension gets the platform's generic file icon. */
    @JvmStatic
    fun getFileIcon(extension: String?): Int = android.R.drawable.ic_menu_agenda
}

object MessageHelper {
    @JvmStatic
    fun customContentText(context: Context, message: V2NIMMessage?): String = message?.text.orEmpty()
}

object ThumbHelper {
    /** NIM's cloud thumbnail parameters do not apply; the video URL itself is returned (Glide can take a frame from it). */
    @JvmStatic
    fun makeVideoThumbUrl(url: String?): String = url.orEmpty()
}
