/*
 * Draws the withdraw screen as one LazyColumn: header, balance, rules sorted by their sort field,
 * bind state with the withdraw button, then the records. The only local state is the picked rule
 * id. Balance, rules and records come in as parameters, and the bind state comes from
 * WithdrawViewModel's LiveData. After a withdrawal the page updates by asking the view models to
 * reload. The button first checks that a rule is picked and that WeChat is bound, and only then
 * applies.
 */
package com.renvivo.app.ui.welfare.withdraw

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.ext.clickableDebounce
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.pay.WechatHelper
import com.renvivo.app.data.model.bean.welfare.CoinWalletResponse
import com.renvivo.app.data.model.bean.welfare.WithdrawInfo
import com.renvivo.app.data.model.bean.welfare.WithdrawalRuleResult

/**
 * 提现页: coin balance, the withdrawal amounts (rules) to pick from, the WeChat account and the
 * pending records. Withdrawing applies for the picked rule; a transfer that needs no review is then
 * confirmed in WeChat with the query it returns.
 */
@Composable
fun WithdrawPage(
    isDarkMode: Boolean,
    viewModel: WithdrawViewModel,
    coinWallet: CoinWalletResponse?,
    ruleListResult: WithdrawalRuleResult?,
    withdrawListResult: List<WithdrawInfo>?,
    onBackClick: () -> Unit,
    onItemClick: (WithdrawInfo) -> Unit,
) {
    val textColor = if (isDarkMode) Color.White else Color(0xFF333333)
    val accent = Color(0xFFFF7A1A)
    // Reads false until the LiveData has a value, so a tap on withdraw before the status is known
    // goes to the bind flow.
    val isWechatBound by viewModel.isWechatBound.observeAsState(false)
    val nickname by viewModel.wechatNickname.observeAsState("")
    // remember keeps the choice across recompositions. It starts unpicked, so a first tap on
    // withdraw asks for an amount.
    var selectedRuleId by remember { mutableStateOf<String?>(null) }
    // Rules are copied and sorted ascending by sort, so sorts 3, 1, 2 show as 1, 2, 3, and no
    // rules means no rows.
    val rules = ruleListResult?.rules.orEmpty().sortedBy { it.sort }

    LazyColumn(
        modifier = Modifier.fillMaxSize().background(if (isDarkMode) Color.Black else Color(0xFFF7F7F7)),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item {
            Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("返回", color = textColor, modifier = Modifier.clickableDebounce(onClick = onBackClick))
                Text("提现", color = textColor, fontSize = 18.sp, fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(start = 16.dp))
            }
        }
        item {
            Column(Modifier.padding(horizontal = 16.dp)) {
                Text("当前金币 ${coinWallet?.balance ?: 0}", color = textColor, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                // With no wallet loaded, the balance shows 0 and the cash shows 0.0.
                Text("约合 ${coinWallet?.cashAmount ?: 0f} 元", color = Color(0xFF999999), fontSize = 13.sp)
            }
        }
        // ruleId is the item key and must be unique within the list, because LazyColumn rejects
        // duplicate keys.
        items(rules, key = { it.ruleId }) { rule ->
            val selected = rule.ruleId == selectedRuleId
            // A tap only records the rule's id; each row's border colour then follows from
            // comparing its rule with selectedRuleId.
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp)
                    .border(1.dp, if (selected) accent else Color(0xFFE5E5E5), RoundedCornerShape(8.dp))
                    .clickableDebounce { selectedRuleId = rule.ruleId }
                    .padding(12.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text("${rule.cash} 元", color = textColor, fontWeight = FontWeight.SemiBold)
                Text("${rule.coin} 金币", color = Color(0xFF999999))
            }
        }
        item {
            Column(Modifier.padding(horizontal = 16.dp)) {
                Text(WithdrawType.WECHAT.displayName + if (isWechatBound) "：$nickname" else "：未绑定", color = textColor)
                // The description line appears only when the text is present and not empty.
                ruleListResult?.withdrawDescription?.takeIf { it.isNotEmpty() }?.let {
                    Text(it, color = Color(0xFF999999), fontSize = 12.sp, modifier = Modifier.padding(top = 8.dp))
                }
                Text(
                    "立即提现", color = Color.White, fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(top = 16.dp).fillMaxWidth()
                        .background(accent, RoundedCornerShape(24.dp))
                        .clickableDebounce {
                            // The value is copied into a local val so that the null check
                            // smart-casts it for withdrawApply; the delegated var cannot be
                            // smart-cast.
                            val ruleId = selectedRuleId
                            // On apply there are three outcomes. A review case shows a toast and
                            // reloads the records. A direct transfer is confirmed in WeChat with
                            // transfer.query, then the records and wallet reload. A failure shows
                            // its errorMsg.
                            when {
                                ruleId == null -> showToast("请选择提现金额")
                                // Binding does not go on to a withdrawal: its callback only
                                // rechecks the bind status so that isWechatBound updates, and the
                                // user then taps again.
                                !isWechatBound -> WechatHelper.checkWechatBindAndAuth { viewModel.checkWechatBindStatus() }
                                else -> viewModel.withdrawApply(ruleId,
                                    onReview = { showToast("提现申请已提交，请等待审核"); viewModel.getWithdrawLis() },
                                    onSuccess = { transfer ->
                                        WechatHelper.confirmReceipt(transfer.query)
                                        viewModel.getWithdrawLis()
                                        appViewModel.fetchCoinWallet()
                                    },
                                    onFail = { showToast(it.errorMsg) })
                            }
                        }
                        .padding(12.dp)
                )
            }
        }
        // Records are keyed by orderNo, which likewise must be unique within the list.
        items(withdrawListResult.orEmpty(), key = { it.orderNo }) { record ->
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp)
                    .clickableDebounce { onItemClick(record) }
                    .padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text("${record.cashAmount} 元  ${record.createTime}", color = textColor, fontSize = 13.sp)
                // A reviewStatus of 1 shows the review text, and any other value shows the
                // transfer text.
                Text(if (record.reviewStatus == 1) record.reviewStatusText else record.transferStatusText,
                    color = accent, fontSize = 13.sp)
            }
        }
    }
}
