/*
 * Common shape for records with a sourceID and a mutable starred flag.
 */
package com.renvivo.app.data.model.bean.cloud

interface StarredItem {
    val sourceID : String
    var starred : Boolean
}
