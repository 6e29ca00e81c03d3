package com.renvivo.app.ui.welfare

/**
 * 天天赚金币 任务点击
 */
internal val DayCoinItemClick = {
}
