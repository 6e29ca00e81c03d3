package com.renvivo.app.ui.welfare

/**
 * 去完成 的 点击事件
 */
internal val TaskItemClick = {
}
