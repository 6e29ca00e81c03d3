package com.renvivo.app.app.im.core

import io.openim.android.sdk.listener.OnBase

/**
 * OpenIM SDK 回调，OpenIMDataAdapter 用它把 SDK 结果转成 Result。
 */
interface Callback<T> : OnBase<T>
