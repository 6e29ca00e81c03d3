/*
 * Pairs optional teacher and student attendance; either may be null.
 */
package com.renvivo.app.data.model.bean.campus

data class Panel(
    val attend: Attend?,
    val studentAttend: StudentAttend?
) {

}
