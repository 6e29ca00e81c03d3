/*
 * Plain immutable holder of six non-null fields, compared by value as a data class.
 */
package com.renvivo.app.data.model.bean.ad

data class ReceivePrizesResult(
    val recordId: String,
    val amount: Int,
    val outBillNo: String,
    val packageInfo: String,
    val query: String,
    val transferStatus: Int
)
