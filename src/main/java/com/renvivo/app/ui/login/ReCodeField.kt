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

    // Round-trips the code through Int, normalizing its text form
    override fun get(): String {
        // Throws NumberFormatException when reCode is null, empty or non-numeric; "007" yields
        // "7".
        return Integer.parseInt(viewModel.reCode.get()).toString()
    }
}
