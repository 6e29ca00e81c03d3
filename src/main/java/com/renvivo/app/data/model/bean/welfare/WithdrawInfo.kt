/*
 * Describes one withdrawal record read from JSON with Gson, where each SerializedName annotation
 * maps a snake_case key onto its camelCase property.
 */
package com.renvivo.app.data.model.bean.welfare

import com.google.gson.annotations.SerializedName

/**
 * Review and transfer status each come as an integer code plus display text. packageInfo and
 * transferTime are typed Any, so any JSON shape is accepted for them. Because Gson can build
 * Kotlin objects without calling the constructor, a missing key may leave a non-null field null.
 */
data class WithdrawInfo(
    /**
     * 提现金额
     */
    @SerializedName("cash_amount")
    val cashAmount: String,

    /**
     * 消耗积分数量
     */
    @SerializedName("cost_coin")
    val costCoin: Long,

    /**
     * 申请创建时间
     */
    @SerializedName("create_time")
    val createTime: String,

    /**
     * 订单号
     */
    @SerializedName("order_no")
    val orderNo: String,

    /**
     * 外部交易号（out_trade_no）
     */
    @SerializedName("out_trade_no")
    val outTradeNo: String,

    /**
     * 支付包信息（可能为空）
     */
    @SerializedName("package_info")
    val packageInfo: Any? = null,

    /**
     * 审核状态
     */
    @SerializedName("review_status")
    val reviewStatus: Int,

    /**
     * 审核状态文本描述
     */
    @SerializedName("review_status_text")
    val reviewStatusText: String,

    /**
     * 转账状态
     */
    @SerializedName("transfer_status")
    val transferStatus: Int,

    /**
     * 转账状态文本描述
     */
    @SerializedName("transfer_status_text")
    val transferStatusText: String,

    /**
     * 转账完成时间（可能为空）
     */
    @SerializedName("transfer_time")
    val transferTime: Any? = null,

    /**
     * 申请更新时间
     */
    @SerializedName("update_time")
    val updateTime: String,

    /**
     * 提现方式
     */
    @SerializedName("withdraw_method")
    val withdrawMethod: Int,

    /**
     * 是否需要审核
     */
    @SerializedName("is_need_review")
    val isNeedReview: Int
)
