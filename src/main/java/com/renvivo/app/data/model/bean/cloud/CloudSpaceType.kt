/*
 * Lists space types, each pairing an integer code with a label that getString builds from a string
 * resource when the enum is initialized.
 */
package com.renvivo.app.data.model.bean.cloud

import com.renvivo.app.R
import com.renvivo.app.app.ext.getString

/**
 * 云盘空间类型
 */
enum class CloudSpaceType(val type:Int, val typeName : String) {
    MY_SPACE(1,getString(R.string.cloud_my_space)), //个人空间
    SCHOOL_DATABASE(2,getString(R.string.cloud_school_database)), //校园资源
    DATABASE(3,getString(R.string.cloud_database)), //公共资源
    ALLIANCES(4,getString(R.string.cloud_alliances)),
    ;
    companion object{
        fun fromInt(type:Int): CloudSpaceType? {
            // Unknown codes give null.
            return entries.firstOrNull { it.type == type }
        }
    }

}
