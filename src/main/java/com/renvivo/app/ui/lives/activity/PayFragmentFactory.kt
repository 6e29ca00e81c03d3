/*
 * Builds a web fragment for the member page path, resolved against the web domain by ApiService.
 */
package com.renvivo.app.ui.lives.activity

import com.renvivo.app.app.network.ApiService
import com.renvivo.app.ui.common.fragment.CommonWebFragment

internal object PayFragmentFactory : Function0<CommonWebFragment> {
    override fun invoke(): CommonWebFragment {
        return CommonWebFragment.newInstance(
            ApiService.getWebDomainNameUrl("member/federationMembers")
        )
    }
}
