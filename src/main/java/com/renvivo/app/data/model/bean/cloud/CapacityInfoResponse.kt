/*
 * Combines optional institution and user capacity details with two required Boolean flags.
 */
package com.renvivo.app.data.model.bean.cloud

data class CapacityInfoResponse(
    val instCapacityInfo: InstCapacityInfo?,
    val userCapacityInfo: UserCapacityInfo?,
    /**
     * 当前用户是否具有云空间权限管理权限
     */
    val hasCloudDiskMgrPerm : Boolean,
    val isEnd  : Boolean,
)
