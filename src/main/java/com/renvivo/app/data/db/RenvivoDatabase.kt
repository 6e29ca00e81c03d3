package com.renvivo.app.data.db

/** Table names shared by the entities and the DAO queries. */
object RenvivoDatabase {
    const val TABLE_AD_EVENT_QUEUE = "app_ad_event_queue"
}
