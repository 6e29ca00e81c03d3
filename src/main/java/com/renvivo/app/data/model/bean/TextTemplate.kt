/*
 * Holds a text template's id and content and parcels both as strings. Equality, hashing and
 * toString all depend on both fields together.
 */
package com.renvivo.app.data.model.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 文本模板
 */
data class TextTemplate(

    var templateId: String,

    var content: String,

)  : Parcelable {
    override fun describeContents() = 0
    override fun equals(other: Any?): Boolean {
        if (other !is TextTemplate) return false

        // A matching templateId alone is not enough, so a template with the same id but edited
        // content counts as different.
        if (templateId != other.templateId) return false
        if (content != other.content) return false
        return true
    }

    override fun hashCode(): Int {
        var result = templateId.hashCode()
        // Each field is mixed in with a multiplier of 31. For example, a templateId hash of 1 and
        // a content hash of 2 give 33.
        result = 31 * result + content.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextTemplate(templateId=$templateId, content=$content)"
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(templateId)
        parcel.writeString(content)
    }

    companion object CREATOR : Parcelable.Creator<TextTemplate> {
        override fun createFromParcel(parcel: Parcel): TextTemplate {
            // The reads must follow the write order, templateId first. A null string makes the !!
            // throw a NullPointerException.
            return TextTemplate(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TextTemplate?> {
            return arrayOfNulls(size)
        }
    }
}
