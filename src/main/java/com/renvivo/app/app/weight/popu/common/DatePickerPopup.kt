package com.renvivo.app.app.weight.popu.common

/** The live playback screens import the date picker from this package; it is the one in popu. */
typealias DatePickerPopup = com.renvivo.app.app.weight.popu.DatePickerPopup
