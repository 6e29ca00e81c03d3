/*
 * Lazily builds one process-wide Room database file holding the feedback-points table and hands
 * out its DAO; the database is created on the first getInstance call, using the context held by
 * HuiChuan.adManager.
 */
package com.renvivo.app.app.ad.huichuan.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.renvivo.app.app.ad.huichuan.HuiChuan
import com.renvivo.app.app.ad.huichuan.db.bean.FeedBackPointsBean
import com.renvivo.app.app.ad.huichuan.db.dao.FeedBackPointsDao

@Database(entities = [FeedBackPointsBean::class], version = 1, exportSchema = false)
abstract class AdDatabase : RoomDatabase() {
    abstract fun feedBackPointsDao(): FeedBackPointsDao

    companion object {
        @Volatile
        private var INSTANCE: AdDatabase? = null

        fun getInstance(): AdDatabase {
            // Double-checked locking: the volatile read skips the lock once the database is built,
            // and the second check inside the lock stops two racing threads from each building a
            // database.
            return INSTANCE ?: synchronized(AdDatabase::class.java) {
                INSTANCE ?: buildDatabase().also { INSTANCE = it }
            }
        }

        private fun buildDatabase(): AdDatabase {
            return Room.databaseBuilder(
                HuiChuan.adManager.context,
                AdDatabase::class.java, "AdDatabase.db"
            )
                .build()
        }
    }
}
