/*
 * Draws the task list's header inside a lazy list item. It shows a semibold title in the caller's
 * text colour followed by a small question-mark icon. Tapping the icon runs CoinRuleClick through
 * a debounced click modifier, which jumps to the coin rule web page.
 */
package com.renvivo.app.ui.welfare

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renvivo.app.R
import com.renvivo.app.app.ext.clickableDebounce

/**
 * 任务列表标题（点击问号查看金币规则）
 */
@Composable
public fun LazyItemScope.TaskHeader(textDark: Color) {
    // 顶部标题
    Row(
        modifier = Modifier
            .padding(start = 16.dp, top = 16.dp, end = 0.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The title text is fixed here; only its colour comes from the caller.
        Text(
            text = "做任务 赚金币",
            color = textDark,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(modifier = Modifier.width(4.dp))
        // The icon keeps a fixed grey tint whatever textDark is, and with no padding its tap area
        // is just its 14 dp size.
        Icon(
            painter = painterResource(id = R.drawable.ic_query),
            contentDescription = "金币收益",
            modifier = Modifier
                .size(14.dp)
                .clickableDebounce(onClick = CoinRuleClick)
                ,
            tint = Color(0xFF404040)
        )
    }

}
