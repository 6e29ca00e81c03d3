/*
 * Returns the activity's ViewModelStore on each invoke, scoping ViewModels to that activity.
 */
package com.renvivo.app.ui.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore

}
