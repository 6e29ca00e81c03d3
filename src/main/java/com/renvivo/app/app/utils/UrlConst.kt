/*
 * Two compile-time string constants, each equal to its own name in lower case.
 */
package com.renvivo.app.app.utils

object UrlConst {
    const val TEST_HEADER = "test_header"
    const val TEST_HEADER_ABORT = "test_header_abort"
}
