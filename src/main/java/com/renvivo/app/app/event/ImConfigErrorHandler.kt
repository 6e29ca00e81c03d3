package com.renvivo.app.app.event

class ImConfigErrorHandler(
    private val onError: (() -> Unit)?
) : (String) -> Unit {
    /**
     * The message is ignored; only the optional callback runs, and a null callback does nothing.
     */
    override fun invoke(message: String) {
        onError?.invoke()
    }
}
