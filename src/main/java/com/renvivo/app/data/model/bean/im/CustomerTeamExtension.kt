/*
 * Wraps a nullable team type code and tests it against codes 2 and 4.
 */
package com.renvivo.app.data.model.bean.im

data class CustomerTeamExtension (
    val type:Int?
){
    /**
     * 是否不为亲人群组
     */
    fun isNotFamilyClassGroup() = type!=2&&type!=4
}
