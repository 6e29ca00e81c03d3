package com.renvivo.app.app.im.core

/**
 * 旧云信 (NIM) SDK 的引擎句柄，OpenIMDataAdapter 持有它以便新旧 IM 并存；OpenIM 路径不调用它。
 */
class YxSdkEngine
