/*
 * A request body listing parent-student pairs, with a package duration and type.
 */
package com.renvivo.app.data.model.bean.lives

data class SunshineBabyParentOpenRequest(
    val list:ArrayList<SunshineBabyParentInfo>,
    var packageDuration:Int,
    var packageType:Int
)
