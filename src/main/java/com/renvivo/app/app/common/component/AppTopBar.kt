/*
 * Draws a centered top app bar whose title, back icon and action icons all share one dark gray,
 * leaving only the background color to the caller. The back icon's click defaults to finishing
 * whatever activity KtxActivityManger reports as current. Passing null for onBackClick keeps the
 * icon visible but makes its click do nothing. Caller-supplied actions go straight into the bar's
 * trailing slot.
 */
package com.renvivo.app.app.common.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renvivo.app.R
import com.renvivo.base.ext.lifecycle.KtxActivityManger

/**
 * 应用通用的居中顶部标题栏，默认返回操作为关闭当前 Activity
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppTopBar(
    title: String?,
    containerColor: Color = Color.White,
    actions: @Composable RowScope.() -> Unit = {},
    onBackClick: (() -> Unit)? = { KtxActivityManger.currentActivity?.finish() }
) {
    // A null title is shown as an empty string, so the bar keeps its layout with no text.
    CenterAlignedTopAppBar(
        title = {
            Text(
                text = title ?: "",
                color = Color(0xFF333333),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        },
        navigationIcon = {
            IconButton(onClick = onBackClick ?: {}) {
                // The 13 by 20 dp size only sets the drawn icon; the clickable area comes from the
                // enclosing IconButton.
                Icon(
                    painter = painterResource(id = R.drawable.icon_return),
                    contentDescription = "返回",
                    modifier = Modifier.size(13.dp,20.dp),
                    tint = Color(0xFF333333)
                )
            }
        },
        actions = actions,
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = containerColor,
            navigationIconContentColor = Color(0xFF333333),
            titleContentColor = Color(0xFF333333),
            actionIconContentColor = Color(0xFF333333)
        )
    )
}
