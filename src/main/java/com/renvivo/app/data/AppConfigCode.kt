/*
 * Holds one app configuration code constant, valued 8.
 */
package com.renvivo.app.data

object AppConfigCode {

    const val SHOW_FRIENDS_GROUP_OF_WEEK = 8

}
