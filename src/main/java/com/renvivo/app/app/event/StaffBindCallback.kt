package com.renvivo.app.app.event

internal class StaffBindCallback(
    private val onBind: () -> Unit,
) : (Any) -> Unit {
    /**
     * The result is ignored; onBind runs on every invocation regardless.
     */
    override fun invoke(result: Any) {
        onBind.invoke()
    }
}
