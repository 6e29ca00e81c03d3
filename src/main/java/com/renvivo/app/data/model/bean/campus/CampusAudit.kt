package com.renvivo.app.data.model.bean.campus

import java.util.ArrayList

/**
 * 待审核设备
 */
data class CampusAudit(
    val auditList: ArrayList<AuditInfo>? = null,
    val auditNum: Long,
    val panel: Panel?
)
