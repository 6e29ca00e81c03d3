/*
 * Returns the activity's default ViewModelProvider.Factory, read on each invoke rather than fixed
 * at construction.
 */
package com.renvivo.app.ui.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val activity: ComponentActivity) : () ->
ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
