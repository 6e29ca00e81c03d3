package com.renvivo.app.app.event

import com.renvivo.app.app.network.getApiService
import com.renvivo.app.data.model.bean.welfare.WithdrawalRuleResult

/**
 * Any exception from the API call propagates to the caller.
 */
internal suspend fun fetchWithdrawalRules(): WithdrawalRuleResult = getApiService().getWithdrawalRules()
