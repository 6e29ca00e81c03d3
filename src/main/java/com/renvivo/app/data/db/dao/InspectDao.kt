package com.renvivo.app.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Update
import com.renvivo.app.data.db.bean.InspectBean

@Dao
interface InspectDao {
    /** Records created before [createTime] (ms; the records keep seconds), the ones kept too long. */
    @Query("SELECT * FROM inspectBean WHERE createTime < :createTime / 1000")
    fun getInspectsByCreateTime(createTime: Long): List<InspectBean>

    /** Records in upload [state]: 0 not uploaded, 1 uploaded, 2 rejected. */
    @Query("SELECT * FROM inspectBean WHERE state = :state")
    fun getInspectsByState(state: Int): List<InspectBean>

    @Update
    fun update(inspect: InspectBean)

    @Delete
    fun delete(inspects: List<InspectBean>)
}
