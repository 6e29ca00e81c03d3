/*
 * Groups a push action's title, message and type with an optional target class and Bundle.
 */
package com.renvivo.app.data.model.bean

import android.os.Bundle

data class PushAction(var title:String, var message:String, var clazz: Class<*>?=null, var type:Int, var data:Bundle?=null)
