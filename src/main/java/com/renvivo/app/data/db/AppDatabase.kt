/*
 * Defines the Room database for inspection records and the ad event queue, and hands out one
 * lazily built, process-wide instance. getInstance uses double-checked locking on a volatile
 * field, so concurrent first callers build the database only once. The builder opens
 * AppDatabase.db with the app context, registers the migrations that carry older files up to the
 * current version, and allows queries on the main thread.
 */
package com.renvivo.app.data.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.renvivo.app.app.app
import com.renvivo.app.data.db.bean.AdEventQueueEntity
import com.renvivo.app.data.db.bean.InspectBean
import com.renvivo.app.data.db.dao.AdEventQueueDao
import com.renvivo.app.data.db.dao.InspectDao

/**
 * Raising version needs a matching Migration added in buildDatabase, or opening an older file
 * fails.
 */
@Database(
    entities = [InspectBean::class, AdEventQueueEntity::class],
    version = 3,
    exportSchema = false,
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun InspectDao(): InspectDao

    abstract fun adEventQueueDao(): AdEventQueueDao

    companion object {

        /**
         * Volatile makes an instance assigned inside the lock visible to threads that read it
         * outside the lock.
         */
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * Upgrades version 1 files by dropping User and creating inspectBean; the column list must
         * match InspectBean's fields, since Room checks the schema after migrating and throws on a
         * mismatch.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 删除 User 表
                database.execSQL("DROP TABLE IF EXISTS User")
                database.execSQL("CREATE TABLE IF NOT EXISTS inspectBean (id INTEGER PRIMARY KEY AUTOINCREMENT, userRole INTEGER NOT NULL, userId TEXT, name TEXT, schoolId TEXT, state INTEGER NOT NULL, mac TEXT, deviceId TEXT, cardNo TEXT, temperature TEXT, createTime INTEGER NOT NULL, result TEXT)")
            }
        }

        /**
         * Creates the ad event queue table and its three indices; table, column, type, nullability
         * and index names must match AdEventQueueEntity exactly for Room's post-migration check to
         * pass.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `app_ad_event_queue` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`event_id` TEXT NOT NULL, " +
                        "`queue_scope` TEXT NOT NULL, " +
                        "`payload` TEXT NOT NULL, " +
                        "`payload_size` INTEGER NOT NULL, " +
                        "`publish_state` INTEGER NOT NULL, " +
                        "`attempt_count` INTEGER NOT NULL, " +
                        "`next_retry_at` INTEGER NOT NULL, " +
                        "`lease_until` INTEGER NOT NULL, " +
                        "`last_error` TEXT, " +
                        "`last_attempt_at` INTEGER NOT NULL, " +
                        "`created_at` INTEGER NOT NULL, " +
                        "`updated_at` INTEGER NOT NULL)"
                )
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_app_ad_event_queue_event_id` ON `app_ad_event_queue` (`event_id`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_app_ad_event_queue_queue_scope_publish_state_next_retry_at_id` ON `app_ad_event_queue` (`queue_scope`, `publish_state`, `next_retry_at`, `id`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_app_ad_event_queue_created_at` ON `app_ad_event_queue` (`created_at`)")
            }
        }


        /**
         * The second null check inside the lock catches an instance built by another thread
         * between the first check and taking the lock.
         */
        fun getInstance(): AppDatabase = instance ?: synchronized(AppDatabase::class.java) {
            instance ?: buildDatabase().also { instance = it }
        }

        private fun buildDatabase(): AppDatabase {
            // No destructive fallback is set, so an upgrade with no registered path makes Room
            // throw instead of wiping data.
            return Room.databaseBuilder(
                app,
                AppDatabase::class.java,
                "AppDatabase.db"
            ).addMigrations(MIGRATION_1_2, MIGRATION_2_3).allowMainThreadQueries().build()
        }
    }
}
