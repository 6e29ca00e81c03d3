/*
 * Runs an inspection query for queryState in a coroutine launched from the base view model,
 * passing results to onSuccess and failures to the error handler.
 */
package com.renvivo.app.ui.dev.bluetooth.vm

import com.renvivo.app.app.ext.launch
import com.renvivo.app.data.db.bean.InspectBean
import com.renvivo.base.viewmodel.BaseViewModel

class InspectViewModel : BaseViewModel() {

    fun queryInspect(queryState: Int, onSuccess: (List<InspectBean>, Int, Int) -> Unit) {
        launch({ queryInspectBlock(queryState, onSuccess) }, error = queryInspectError)
    }
}
