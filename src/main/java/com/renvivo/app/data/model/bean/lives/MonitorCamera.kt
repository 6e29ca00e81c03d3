/*
 * Describes one monitor camera's stream, snapshot, viewer count, device and class fields. Equality
 * is keyed on live ID and platform only, and a comparator orders cameras by online status. The
 * Parcelable write and read paths mirror each other field by field. Each nullable number or flag
 * is preceded by an int marker, 0 for null and 1 for present, while strings and the other fields
 * are written directly. A field added to the class must be written and read at the same position.
 */
package com.renvivo.app.data.model.bean.lives

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Comparator

data class MonitorCamera(
    var accessTimeInfo: AccessTimeInfo? = null,
    @SerializedName("cameraId") val cameraID: String?,
    var cameraName: String?,
    @SerializedName("liveId") val liveID: String?,
    var liveMode: Long?,
    var online: Boolean?,
    val platform: Int?,
    @SerializedName("rtmpUrl") var rtmpURL: String?,
    @SerializedName("snapshotUrl") var snapshotURL: String?,
    var watchNum: Long?,
    @SerializedName("serialNo") var ysSerialNo: String?,
    @SerializedName("channel") var ysChannel: Int?,
    val hasPlayback: Int?,
    @SerializedName("classId") var classID: String? = ""
) : Parcelable, Comparator<MonitorCamera> {
    /**
     * Overrides the data-class equality so that only liveID and platform count. The nullable
     * String equals returns true when both liveIDs are null, so two cameras with null liveID and
     * the same platform are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is MonitorCamera) {
            return liveID.equals(other.liveID) && platform == other.platform
        }
        return false
    }

    // Only liveID and platform are part of the hash, as they alone decide equality
    override fun hashCode(): Int {
        var result = liveID?.hashCode() ?: 0
        result = 31 * result + (platform?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns 0 when both online values match and 1 when only o1 is online. In an ascending sort,
     * online cameras therefore land after offline ones.
     */
    override fun compare(o1: MonitorCamera, o2: MonitorCamera): Int {
        return if (o1.online == o2.online) {
            0
        } else if (o1.online == true) {
            1
        } else {
            -1
        }
    }

    // Default cover images count as having no cover
    fun isNoCover(): Boolean {
        // A null or empty URL also counts, and the default covers are matched by exact string
        // equality.
        return snapshotURL.isNullOrEmpty()||snapshotURL=="https://cdn.example/production/app/camera/staff_cover.png"||
        snapshotURL=="https://cdn.example/production/app/camera/parent_cover.png"

    }

    /**
     * Playback is supported only for platform values 2, 4 and 5; a null platform gives false.
     */
    fun getSupportPlayback(): Boolean {
        return platform == 2 || platform == 4 || platform == 5
    }

    /**
     * The write order must match createFromParcel exactly. accessTimeInfo goes first behind a
     * presence marker, and each nullable Long, Int or Boolean gets a 0/1 marker before its value.
     * For example, online = false writes 1 then 0, while online = null writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        accessTimeInfo.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(cameraID)
        parcel.writeString(cameraName)
        parcel.writeString(liveID)
        liveMode.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(liveMode!!)
            }
        }
        online.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
        platform.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(platform!!)
            }
        }
        parcel.writeString(rtmpURL)
        parcel.writeString(snapshotURL)
        watchNum.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(watchNum!!)
            }
        }
        parcel.writeString(ysSerialNo)
        ysChannel.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(ysChannel!!)
            }
        }
        hasPlayback.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        parcel.writeString(classID)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MonitorCamera> {
        override fun createFromParcel(parcel: Parcel): MonitorCamera {
            // Each marker int is read before its field. A 0 means the field was null and no value
            // follows, so the next read belongs to the next field.
            val accessTimeInfo = if (parcel.readInt() == 0) null else {
                AccessTimeInfo.createFromParcel(parcel)
            }
            val cameraId = parcel.readString()
            val cameraName = parcel.readString()
            val liveId = parcel.readString()
            val liveMode = if (parcel.readInt() == 0) null else parcel.readLong()
            // The value int becomes a Boolean, where any nonzero value means true.
            val online = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val platform = if (parcel.readInt() == 0) null else parcel.readInt()
            val rtmpUrl = parcel.readString()
            val snapshotUrl = parcel.readString()
            val watchNum = if (parcel.readInt() == 0) null else parcel.readLong()
            val serialNo = parcel.readString()
            val channel = if (parcel.readInt() == 0) null else parcel.readInt()
            val hasPlayback = if (parcel.readInt() == 0) null else parcel.readInt()
            // The value is read as written, so a null written on the other side comes back null
            // rather than taking the constructor's empty-string default.
            val classId = parcel.readString()
            return MonitorCamera(accessTimeInfo,
                cameraId,
                cameraName,
                liveId,
                liveMode,
                online,
                platform,
                rtmpUrl,
                snapshotUrl,
                watchNum,
                serialNo,
                channel,
                hasPlayback,
                classId)

        }

        override fun newArray(size: Int): Array<MonitorCamera?> {
            return arrayOfNulls(size)
        }
    }

}
