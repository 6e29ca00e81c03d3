/*
 * Holds a view model with no members beyond those of BaseViewModel.
 */
package com.renvivo.app.ui.my.viewmodel

import com.renvivo.base.viewmodel.BaseViewModel

class MyViewModel : BaseViewModel()
