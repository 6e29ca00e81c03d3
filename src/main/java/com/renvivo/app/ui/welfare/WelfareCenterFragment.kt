/*
 * Hosts the welfare center Compose screen with a fragment-scoped view model, and refreshes the
 * app-wide coin wallet each time the fragment becomes visible, either by resuming while shown or
 * by being unhidden.
 */
package com.renvivo.app.ui.welfare

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import com.renvivo.app.app.base.BaseComposeFragment
import com.renvivo.app.app.getAppViewModel
import com.renvivo.app.app.utils.log.ALog

/**
 * 福利中心 Fragment（Compose 版）
 */
class WelfareCenterFragment : BaseComposeFragment() {
    private val viewModel: WelfareCenterViewModel by viewModels()

    override fun onResume() {
        super.onResume()
        ALog.eToFile("WelfareCenterFragment", "onResume isHidden: $isHidden")
        // A hidden fragment still resumes, so its refresh waits until onHiddenChanged reports it
        // shown.
        if (!isHidden) getAppViewModel().fetchCoinWallet()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        ALog.eToFile("WelfareCenterFragment", "onHiddenChanged isHidden: $isHidden")
        if (!hidden) getAppViewModel().fetchCoinWallet()
    }

    @Composable
    override fun ComposeContent() {
        WelfareCenterScreen(viewModel = viewModel)
    }
}
