/*
 * Room DAO over the FeedBackPoints table. getAllData returns every row, and the delete overloads
 * take either varargs or a list, so a batch of retried rows can be removed in one call.
 */
package com.renvivo.app.app.ad.huichuan.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.renvivo.app.app.ad.huichuan.db.bean.FeedBackPointsBean

/**
 * Tracking pings that failed and wait for UploadController's retry.
 */
@Dao
interface FeedBackPointsDao {
    @Insert
    fun insert(vararg item: FeedBackPointsBean)

    @Delete
    fun delete(vararg item: FeedBackPointsBean)

    @Delete
    fun delete(items: List<FeedBackPointsBean>)

    @Update
    fun update(vararg item: FeedBackPointsBean)

    @Query("SELECT * FROM FeedBackPoints")
    fun getAllData(): List<FeedBackPointsBean>
}
