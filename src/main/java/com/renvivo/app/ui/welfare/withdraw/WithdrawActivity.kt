/*
 * Hosts the withdrawal screen routed at app/withdraw. The rule list loads once when the activity
 * is created. The withdrawal list, WeChat bind status and coin wallet reload on every resume.
 * ContentView observes the three LiveData results and passes them, with the view model, to
 * WithdrawPage, so each refetch redraws the page.
 */
package com.renvivo.app.ui.welfare.withdraw

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.BaseComposeActivity
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.utils.HinaDataUtils
import com.therouter.router.Route
import org.json.JSONObject

@Route(path = "app/withdraw")
class WithdrawActivity : BaseComposeActivity<WithdrawViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel.getRuleList()
    }

    override fun onResume() {
        super.onResume()
        // These calls sit in onResume rather than onCreate so the list and bind status refresh
        // each time the page returns to the foreground.
        mViewModel.getWithdrawLis()
        mViewModel.checkWechatBindStatus()

        // 刷新虚拟币钱包数据
        appViewModel.fetchCoinWallet()
    }

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("提现页面")
    }

    @Composable
    override fun ContentView() {
        val coinWallet by appViewModel.coinWallet.observeAsState()
        val ruleList by mViewModel.ruleList.observeAsState()
        val withdrawList by mViewModel.withdrawLis.observeAsState()
        // This assignment runs on every composition of ContentView, not only the first, so the
        // WeChat receipt-confirmation event is reset to null whenever the page redraws.
        eventViewModel.wechatConfirmReceiptEvent.value=null
        WithdrawPage(
            isDarkMode = false,
            viewModel = mViewModel,
            coinWallet = coinWallet,
            ruleListResult = ruleList,
            withdrawListResult = withdrawList,
            onBackClick = { finish() },
            onItemClick = {}
        )
    }

}
