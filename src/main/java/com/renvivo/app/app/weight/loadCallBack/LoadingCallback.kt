package com.renvivo.app.app.weight.loadCallBack

import com.renvivo.app.R
import com.kingja.loadsir.callback.Callback

/**
 * LoadSir state that shows the Lottie loading view (layout loading_lottie) while content loads.
 */
class LoadingCallback : Callback() {
    override fun onCreateView(): Int = R.layout.loading_lottie
}
