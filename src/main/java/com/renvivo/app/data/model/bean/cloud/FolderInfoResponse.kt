/*
 * Models one cloud-drive file or folder entry that Gson deserializes from JSON. It carries the
 * entry's owner, owning institution, the authorized departments, staff and members, and optional
 * file metadata. The SerializedName annotations map JSON keys ending in "Id" onto the properties
 * ending in "ID".
 */
package com.renvivo.app.data.model.bean.cloud

import com.google.gson.annotations.SerializedName

data class FolderInfoResponse(
    /*部门权限列表*/
    @SerializedName(value = "authDeptId")
    val authDeptID: List<String>,

    /*员工权限列表*/
    @SerializedName(value = "authStaffId")
    val authStaffID: List<Long>,
    /*被授权成员信息列表*/
    val authorizer: List<Authorizer>,
    /*被授权机构信息列表*/
    val authAllianceInsts: ArrayList<Authorizer>?,
    /*创建者id*/
    @SerializedName(value = "createUserId")
    val createUserID: String,

    /*文件信息*/
    val file: File?,

    /*文件或文件夹id*/
    @SerializedName(value = "fileId")
    val fileID: String,

    //是否为文件夹
    val isFolder: Int,

    /*文件夹名称*/
    val name: String,

    /*所属人信息*/
    val owner: Owner,

    /*所属机构信息*/
    val ownerInst: Institution,

    /*文件的所属人Id*/
    @SerializedName(value = "ownerId")
    val ownerID: String,

    /*父级目录id*/
    @SerializedName(value = "parentId")
    val parentID: String,

    /*来源id*/
    @SerializedName(value = "sourceId")
    val sourceID: String,

    //类型
    val type: Int,

    /*
      	签名
    */
    val signUrl:String,
    /*
     bucketCode
    */
    val bucketCode:String,

    /*文件夹是否为空*/
    val isEmptyFolder:Boolean?

){
    /**
     * Reads the name from the nested file. It returns an empty string when file or its originName
     * is null, so callers never receive null.
     */
    val fileName : String
        get() = file?.originName?:""

    /**
     * Uses the same null-to-empty fallback as fileName, so an entry without file data yields "".
     */
    val ext : String
        get() = file?.ext?:""
}
