/*
 * Holds one moment as parsed from JSON by Gson, where the keys momentId and userId map to momentID
 * and userID, plus state used only on the client. That state covers text collapse, the like
 * animation and an ad view. adView and adInsertTime are transient, so Gson skips them. The class
 * implements ExpandableStatusFix, so the expandable text view reads and stores its collapse state
 * on the item through getStatus and setStatus. Equality depends on the id alone.
 */
package com.renvivo.app.data.model.bean.moment

import android.view.View
import com.renvivo.app.data.model.bean.MomentTag
import com.ctetin.expandabletextviewlibrary.app.StatusType
import com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix
import com.google.gson.annotations.SerializedName

data class MomentInfo constructor(
    val avatar: String? = null,
    val content: String = "",
    val createTime: Long = 0,
    val label: MutableList<MomentTag>? = null,
    var likeCount: Long = 0,
    var viewCount: Long = 0,
    var media: MutableList<MomentMedia>? = null,
    var momentCategory: Int = 1,
    @SerializedName("momentId")
    val momentID: String = "",
    val momentType: Int = 4,
    var scope: Int = 1,
    val title: String = "",
    @SerializedName("userId")
    val userID: String? = null,
    val userName: String? = null,
    val viewUsers: MutableList<String>? = null,
    val userRole: Int = 0,
    var isLike: Int = 0,
    var commentCount: Long = 0,
    var `abstract`: String? = "",
    var studentId: String? = "",
    var auditStatus: Int? = 0,
    var isShield: Int? = 0,
    var recommendType: Int = 0,
    var sourceId: String = "0",
    /**
     * Expand/collapse state of the content text
     */
    var expandType: StatusType = StatusType.STATUS_EXPAND,
    var likeAnim: Boolean = false,
    var isVip: Int = 0,
    @Transient var adView: View? = null,
    @Transient var adInsertTime: Long? = null,
    var isAdShow: Boolean = false,
    /** Views left for this moment, as returned when its view is reported. */
    var leftAccessTimes: Long = 0

) :  ExpandableStatusFix {


    val labels: String get() {
        var tags = ""
        label?.forEach {
            // Names are joined with "、" and none comes before the first; for names A and B the
            // result is "A、B". A null or empty label list gives "".
            tags += if (tags.isNotEmpty()) {
                "、${it.name}"
            } else it.name
        }
        return tags
    }

    override fun setStatus(status: StatusType?) {
        // A null status is ignored, so the previous expand state is kept.
        if (status != null) {
            expandType = status
        }
    }

    override fun getStatus(): StatusType {
        return expandType
    }


    // Moments are identified by their id only
    override fun equals(other: Any?): Boolean {
        // Only the id is compared, so a copy with a changed likeCount or isLike still equals the
        // original.
        return if (other is MomentInfo) {
            momentID == other.momentID
        } else false
    }

    /**
     * Hashes only momentID to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return momentID.hashCode()
    }

}
