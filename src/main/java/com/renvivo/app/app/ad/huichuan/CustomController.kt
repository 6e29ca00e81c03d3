package com.renvivo.app.app.ad.huichuan

/**
 * What the host app allows the HuiChuan SDK to collect; by default the OAID may be used and the
 * installed-app list may not.
 */
abstract class CustomController {
    open val isCanUseOaid: Boolean get() = true

    open val isCanUseAppList: Boolean get() = false

    /** Receives an OAID the host passed in through HuiChuan.initSDK. */
    open fun setOaid(oaid: String) {}
}
