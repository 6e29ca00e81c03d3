/*
 * Holds the two role-name strings for administrator and principal.
 */
package com.renvivo.app.data

object UserConstant {

    //管理员
    const val ROLE_ADMIN = "administrator"

    //园长
    const val ROLE_PRINCIPAL = "principal"

}
