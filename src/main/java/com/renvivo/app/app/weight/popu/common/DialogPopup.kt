package com.renvivo.app.app.weight.popu.common

/** The newer screens import the confirm dialog from this package; it is the one in popu. */
typealias DialogPopup = com.renvivo.app.app.weight.popu.DialogPopup
