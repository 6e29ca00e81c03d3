/*
 * Lays out the reward bubble as one rounded, translucent black row, capped at 260 dp wide, with
 * the texts on the left and an optional claim pill on the right. The body and the pill each have
 * their own debounced tap target.
 */
package com.renvivo.app.app.common.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renvivo.app.app.ext.clickableDebounce

/**
 * 悬浮球旁的奖励气泡：主文案 [mainText]、副文案 [subText]（空则不显示），
 * [showClaimButton] 时带“领取”按钮（[onClaim]），点其余部分走 [onBodyTap]。
 */
@Composable
fun RewardBubbleContent(
    mainText: String,
    subText: String,
    showClaimButton: Boolean,
    onClaim: () -> Unit,
    onBodyTap: () -> Unit,
) {
    // clickableDebounce comes before padding, so the whole bubble, padding included, is the body's
    // tap area.
    Row(
        modifier = Modifier
            .widthIn(max = 260.dp)
            .clip(RoundedCornerShape(30.dp))
            .background(Color(0xCC000000))
            .clickableDebounce { onBodyTap() }
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A weight with fill = false lets the text column shrink to make room for the button once
        // the row reaches its 260 dp cap, without stretching when the text is short.
        Column(modifier = Modifier.weight(1f, fill = false)) {
            Text(text = mainText, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            if (subText.isNotEmpty()) {
                Text(text = subText, color = Color(0xFFFFE082), fontSize = 12.sp)
            }
        }
        if (showClaimButton) {
            Spacer(modifier = Modifier.width(10.dp))
            // The pill's own clickable sits on the inner text, so a tap on it goes to onClaim and
            // not to onBodyTap.
            Text(
                text = "领取",
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color(0xFFFF6D00))
                    .clickableDebounce { onClaim() }
                    .padding(horizontal = 12.dp, vertical = 5.dp)
            )
        }
    }
}
