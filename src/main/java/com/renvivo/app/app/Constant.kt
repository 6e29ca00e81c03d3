package com.renvivo.app.app

/** Some screens import the constants from here. */
typealias Constant = com.renvivo.app.app.constant.Constant
