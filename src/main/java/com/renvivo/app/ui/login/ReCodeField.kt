package com.renvivo.app.ui.login

import androidx.databinding.Observable
import androidx.databinding.ObservableField

class ReCodeField(
    loginViewModel: LoginViewModel,
    vararg dependencies: Observable
) : ObservableField<String>(*dependencies) {

    private val viewModel: LoginViewModel

    init {
        viewModel = loginViewModel
    }

    // Returns the code text without its leading plus sign, e.g. "+86" yields "86"
    override fun get(): String {
        // An empty reCode yields an empty string; leading zeros are kept.
        return viewModel.reCode.get().removePrefix("+")
    }
}
