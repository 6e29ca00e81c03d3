/*
 * Builds the web page URLs for the coin and reward screens by passing a relative path to
 * ApiService.getWebDomainNameUrl; each property has a custom getter, so the URL is rebuilt on
 * every read.
 */
package com.renvivo.app.app.constant

import com.renvivo.app.app.network.ApiService

object WebPage {

    /**
     * 领金币-教师端教师权益
     */
    val teacherBenefit get() = ApiService.getWebDomainNameUrl("coin/teacher-benefit")

    /**
     * Intro sub-page nested under the teacher-benefit path.
     */
    val teacherBenefitIntro get() = ApiService.getWebDomainNameUrl("coin/teacher-benefit/intro")

    /**
     * 客服发券
     */
    val customerService get() = ApiService.getWebDomainNameUrl("coin/customerService")

    /**
     * 金币记录
     */
    val coinRecords: String get() = ApiService.getWebDomainNameUrl("coin/records")


    /**
     * 金币规则
     */
    val coinRule: String get() = ApiService.getWebDomainNameUrl("coin/rule")

    /**
     * 提现记录
     */
    val withdrawList get() = ApiService.getWebDomainNameUrl("coin/withdraw/records")


    /**
     * 奖励中心
     */
    val rewardCenter get() = ApiService.getWebDomainNameUrl("coin")
}
