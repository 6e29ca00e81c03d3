package com.renvivo.app.app.weight.loadCallBack

import com.renvivo.app.R
import com.kingja.loadsir.callback.Callback

/**
 * LoadSir state that inflates layout_error in place of the wrapped content.
 */
class ErrorCallback : Callback() {
    /**
     * Return the layout resource id
     *
     * @return layout id
     */
    override fun onCreateView(): Int {
        return R.layout.layout_error
    }
}
