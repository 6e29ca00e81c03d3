/*
 * Builds a debug panel of buttons laid out in a wrapping row. One button navigates to the route
 * "app/withdraw" through JumpUtils. Ten buttons each pass a single AdNetwork constant to
 * AdUtils.filterAllNetworks, and one calls AdUtils.removeFilters. The screen keeps no state of its
 * own, so any effect of a tap lives in AdUtils or JumpUtils.
 */
package com.renvivo.app.ui.test

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.renvivo.app.app.ad.AdNetwork
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.utils.JumpUtils

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TestView() {
    // The buttons wrap onto new lines when the width runs out, with an 8dp gap in both directions.
    FlowRow(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        TestButton("打开提现页面") {
            JumpUtils.jump("app/withdraw")
        }
        TestButton("测试Gromore广告") {
            AdUtils.filterAllNetworks(AdNetwork.GROMORE)
        }
        TestButton("测试GromoreNew广告") {
            AdUtils.filterAllNetworks(AdNetwork.GROMORE_NEW)
        }
        TestButton("测试穿山甲广告") {
            AdUtils.filterAllNetworks(AdNetwork.CSJ)
        }
        TestButton("测试快手广告") {
            AdUtils.filterAllNetworks(AdNetwork.KUAI_SHOU)
        }
        TestButton("测试优量汇广告") {
            AdUtils.filterAllNetworks(AdNetwork.GDT)
        }
        TestButton("测试百度广告") {
            AdUtils.filterAllNetworks(AdNetwork.BAIDU)
        }
        TestButton("测试章鱼广告") {
            AdUtils.filterAllNetworks(AdNetwork.OCTOPUS)
        }
        TestButton("测试Ubix广告") {
            AdUtils.filterAllNetworks(AdNetwork.UBiX)
        }
        TestButton("测试倍孜广告") {
            AdUtils.filterAllNetworks(AdNetwork.BEI_ZI)
        }
        TestButton("测试泛连广告") {
            AdUtils.filterAllNetworks(AdNetwork.FUN_LINK)
        }
        // This is the only button here that calls removeFilters.
        TestButton("清除广告过滤") {
            AdUtils.removeFilters()
        }
    }
}

@Composable
fun TestButton(text: String, onClick: () -> Unit) {
    Button(onClick = onClick) {
        Text(text)
    }
}
