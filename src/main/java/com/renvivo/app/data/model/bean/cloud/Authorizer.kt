/*
 * Identity is the pair id and allianceId; name, type and role are ignored by equals and hashCode,
 * so collections treat such variants as duplicates.
 */
package com.renvivo.app.data.model.bean.cloud

data class Authorizer(
    val id: String,
    val type: String,
    val name: String?,// 授权者名称
    val allianceId:String? = null,
    val allianceName:String? = null,//所属联盟名称
    val roleType:Int? = null,//授权角色
){
    // Two authorizers are equal when id and allianceId match
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Authorizer

        if (id != other.id) return false
        if (allianceId != other.allianceId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null allianceId hashes as 0, matching equals, which treats two nulls as equal.
        result = 31 * result + (allianceId?.hashCode() ?: 0)
        return result
    }

}
