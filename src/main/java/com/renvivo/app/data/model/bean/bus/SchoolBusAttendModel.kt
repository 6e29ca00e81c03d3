package com.renvivo.app.data.model.bean.bus

import com.google.gson.annotations.SerializedName

/** Boarding statistics of one line; sceneCode 1..4 (1 and 3 boarding, 2 and 4 leaving). */
data class SchoolBusAttendModel(
    @SerializedName("scene_code")
    val sceneCode: Int = 0,
    @SerializedName("total_numb")
    val totalNumb: Int = 0,
    @SerializedName("check_numb")
    val checkNumb: Int = 0,
    @SerializedName("un_check_numb")
    val unCheckNumb: Int = 0,
    @SerializedName("check_list")
    val checkList: ArrayList<SchoolBusStudent> = arrayListOf(),
    @SerializedName("un_check_list")
    val unCheckList: ArrayList<SchoolBusStudent> = arrayListOf(),
)
