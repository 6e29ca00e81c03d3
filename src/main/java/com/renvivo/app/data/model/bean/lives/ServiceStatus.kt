/*
 * Tracks whether a service is open and until when; it counts as opened when free (open with end
 * date "0") or when open and today is not past the end date.
 */
package com.renvivo.app.data.model.bean.lives

import com.renvivo.app.app.ext.millis2millis
import com.renvivo.app.app.utils.TimeAsyncManager

class ServiceStatus{
    val openStartDate: String? = null
    val openEndDate: String? = null
    var isOpen:Boolean = false
        private set
    var examineStatus:Int = 0

    // Whole days from today to openEndDate (given in seconds), both cut to the date
    var expiredDay:Int = 0
        set(value){
            field = value
        }
        get(){
            // Recomputed on every read, so any set value is replaced; an end date three days ahead
            // gives 3, and today gives 0, which still counts as opened.
            field = ((millis2millis(openEndDate?.toLong()?.times(1000)?: 0L, "yyyy-MM-dd") - millis2millis(TimeAsyncManager.getCurrentTimeStamp(), "yyyy-MM-dd")) / (24 * 60 * 60 * 1000)).toInt()
            return field
        }

    fun isFree() : Boolean{
        return isOpen && openEndDate == "0"
    }

    fun isOpened() : Boolean {
        return isFree() || ((isOpen && expiredDay >= 0))
    }
}
