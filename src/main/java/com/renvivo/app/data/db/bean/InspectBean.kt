/*
 * Room entity for one temperature-and-symptom check, stored in the inspectBean table. The
 * five-argument constructor turns a numeric symptom code into a fixed-width Y/N/dash result
 * string, stamps the time in seconds and takes the school id from getSchoolId; the no-argument one
 * leaves every field at its default. getSymptomDescribe maps the result string back to a
 * tab-separated list of localized symptom names, and isSymptomatic compares it with the all-Y
 * pattern.
 */
package com.renvivo.app.data.db.bean

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.renvivo.app.R
import com.renvivo.app.app.ext.getSchoolId
import com.renvivo.app.app.ext.getString

/**
 * Inspect Entity
 * Used for storing body temperature detection results
 */
@Entity(tableName = "inspectBean")
class InspectBean {

    /**
     * 主键
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null

    /**
     * 用户姓名
     */
    var name: String? = null

    /**
     * 用户准入检测状态
     */
    var state: Int = 0

    /**
     * 用户唯一标识
     */
    var userId: String? = null

    /**
     * 用户类型
     */
    var userRole: Int = 0

    /**
     * 考勤卡ID
     */
    var cardNo: String? = null

    /**
     * 体温
     */
    var temperature: String? = null

    /**
     * 症状检测结果
     */
    private var result: String? = null

    /**
     * 准入检测时间
     */
    var createTime: Long = 0

    /**
     * 设备Mac ID
     */
    var mac: String? = null

    /**
     * 设备ID
     */
    var deviceId: String? = null

    /**
     * 幼儿园SchoolId
     */
    var schoolId: String? = null

    /**
     * Room reaches the private result column through this setter and getResult.
     */
    fun setResult(value: String?) {
        result = value
    }

    /**
     * A null result reads as an all-dash string, which matches no pattern in getSymptomDescribe
     * and so falls to its nothing text.
     */
    fun getResult(): String {
        return result ?: "--------------------------------"
    }

    constructor()
    constructor(cardId: String?, temperature: String?,result:Int,mac:String?,deviceId:String?) {
        this.cardNo = cardId
        this.temperature = temperature
        // Codes outside 1 to 15, including 0, become the all-Y pattern.
        this.result = parserSymptom(result)
        // Stored in Unix seconds: 1,700,000,000,123 ms becomes 1,700,000,000.
        this.createTime = System.currentTimeMillis() / 1000
        this.mac = mac
        this.deviceId = deviceId
        // The school id is captured at construction, so later changes to the current school do not
        // alter saved records.
        this.schoolId = getSchoolId()
    }

    /**
     * 是否有症状
     */
    fun isSymptomatic(): Boolean {
        // Only the exact all-Y pattern counts as symptom-free; any N, or any other string, returns
        // true.
        return "--YY----YY----------------------" != getResult()
    }

    /**
     * 症状检测
     * 根据协议，解析出症状检测内容
     * Y:无症状
     * N:有症状
     */
    private fun parserSymptom(symptoms: Int): String {
        // The code acts as four bits, each turning one character to N (0-based): 8 sets index 2, 4
        // sets index 3, 1 sets index 8 and 2 sets index 9; for example 6 = 4 + 2 gives N at
        // indexes 3 and 9.
        return when (symptoms) {
            1 -> "--YY----NY----------------------"
            2 -> "--YY----YN----------------------"
            3 -> "--YY----NN----------------------"
            4 -> "--YN----YY----------------------"
            5 -> "--YN----NY----------------------"
            6 -> "--YN----YN----------------------"
            7 -> "--YN----NN----------------------"
            8 -> "--NY----YY----------------------"
            9 -> "--NY----NY----------------------"
            10 -> "--NY----YN----------------------"
            11 -> "--NY----NN----------------------"
            12 -> "--NN----YY----------------------"
            13 -> "--NN----NY----------------------"
            14 -> "--NN----YN----------------------"
            15 -> "--NN----NN----------------------"
            else -> "--YY----YY----------------------"
        }
    }

    fun getSymptomDescribe(): String {
        // Each N adds one symptom: index 8 cough, index 9 nail, index 3 runny nose, index 2 red
        // eye, always listed in that order; for example code 5 gives cough then runny nose, while
        // the all-Y pattern falls to the nothing text.
        when (getResult()) {
            "--YY----NN----------------------" -> return appendString(
                R.string.symptom_cough, //咳嗽
                R.string.symptom_nail //指甲苍白或发绀
            )

            "--NN----YN----------------------" -> return appendString(
                R.string.symptom_nail, //指甲苍白或发绀
                R.string.symptom_runny_nose, //流鼻涕
                R.string.symptom_red_eye //眼睑或结膜出血或充血
            )

            "--YN----YN----------------------" -> return appendString(
                R.string.symptom_nail, //指甲苍白或发绀
                R.string.symptom_runny_nose //流鼻涕
            )

            "--NY----NY----------------------" -> return appendString(
                R.string.symptom_cough, //咳嗽
                R.string.symptom_red_eye //眼睑或结膜出血或充血
            )

            "--YY----NY----------------------" -> return appendString(
                R.string.symptom_cough //咳嗽
            )

            "--NN----NN----------------------" -> return appendString(
                R.string.symptom_cough, //咳嗽
                R.string.symptom_nail, //指甲苍白或发绀
                R.string.symptom_runny_nose, //流鼻涕
                R.string.symptom_red_eye //眼睑或结膜出血或充血
            )

            "--NN----YY----------------------" -> return appendString(
                R.string.symptom_runny_nose, //流鼻涕
                R.string.symptom_red_eye //眼睑或结膜出血或充血
            )

            "--YN----NN----------------------" -> return appendString(
                R.string.symptom_cough, //咳嗽
                R.string.symptom_nail, //指甲苍白或发绀
                R.string.symptom_runny_nose//流鼻涕
            )


            "--YN----YY----------------------" -> return appendString(
                R.string.symptom_runny_nose //流鼻涕
            )

            "--NN----NY----------------------" -> return appendString(
                R.string.symptom_cough, //咳嗽
                R.string.symptom_runny_nose, //流鼻涕
                R.string.symptom_red_eye //眼睑或结膜出血或充血
            )

            "--YN----NY----------------------" -> return appendString(
                R.string.symptom_cough, //咳嗽
                R.string.symptom_runny_nose //流鼻涕
            )

            "--NY----YN----------------------" -> return appendString(
                R.string.symptom_nail, //指甲苍白或发绀
                R.string.symptom_red_eye //眼睑或结膜出血或充血
            )

            "--YY----YN----------------------" -> return appendString(
                R.string.symptom_nail //指甲苍白或发绀
            )

            "--NY----NN----------------------" -> return appendString(
                R.string.symptom_cough, //咳嗽
                R.string.symptom_nail, //指甲苍白或发绀
                R.string.symptom_red_eye //眼睑或结膜出血或充血
            )

            "--NY----YY----------------------" -> return appendString(
                R.string.symptom_red_eye //眼睑或结膜出血或充血
            )

            else -> return appendString(R.string.nothing) //无
        }
    }

    /**
     * Joins the resource strings with two tabs between entries; the builder is empty only before
     * the first append, so the first entry gets no separator, for example cough and nail give
     * cough, two tabs, nail.
     */
    private fun appendString(vararg res: Int): String {
        val builder = StringBuilder()
        var symptoms: String
        for (resId in res) {
            symptoms = builder.toString()
            //第一个不需要添加分隔符
            builder.append(
                if (symptoms.isEmpty()) {
                    getString(resId)
                } else {
                    "\t\t" + getString(resId)
                }
            )
        }
        return builder.toString()
    }
}
