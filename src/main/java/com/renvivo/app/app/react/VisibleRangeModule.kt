/*
 * Bridges a JavaScript call to the native visible-range picker and returns the picked range as a
 * promise result. openSelectVisibleRange turns the optional previous selection into a FilterData,
 * stores the promise in mPromise, and opens the "app/moment/visibleRange" route with request code
 * 1003. The activity listener registered in init receives that result, converts the returned
 * FilterData through createAttachmentResponse, then settles and clears mPromise. Only one pending
 * promise is held, so results reach JavaScript only through that single field.
 */
package com.renvivo.app.app.react

import android.app.Activity
import android.content.Intent
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.data.model.bean.PublishMomentScope
import com.renvivo.app.ui.moment.activity.FilterData
import com.renvivo.app.ui.moment.activity.MomentFilterActivity
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeArray
import com.facebook.react.bridge.WritableNativeMap

class VisibleRangeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * 可见范围选择回调
     */
    private var mPromise: Promise? = null

    /**
     * Passed to navigation and matched in onActivityResult; results with any other code are left
     * alone.
     */
    private val REQUEST_CODE_VISIBLE_RANGE = 1003

    override fun getName(): String {
        // JavaScript reaches this module under this name, not under the class name.
        return "VisibleRangeSelector"
    }

    @ReactMethod
    fun openSelectVisibleRange(options: ReadableMap? = null, promise: Promise) {
        // With no current activity nothing can be opened, so the promise is rejected at once and
        // mPromise keeps its previous value.
        if (currentActivity == null) {
            promise.reject("E_ACTIVITY_DOES_NOT_EXIST", "Activity doesn't exist")
            return
        }
        mPromise = promise
        // With no options, the default FilterData is sent unchanged.
        var filterData = FilterData()
        if (options != null) {
            // When options lack "lastScope", the previous scope is taken to be classes.
            var lastScope = PublishMomentScope.CLASSES.type
            var lastViewUsers: ReadableArray = WritableNativeArray()
            var lastViewUsersStr = ""
            if (options.hasKey("lastScope")) {
                lastScope = options.getInt("lastScope")
            }
            if (options.hasKey("lastViewUsers")) {
                lastViewUsers = options.getArray("lastViewUsers") ?: lastViewUsers
            }
            if (options.hasKey("lastViewUsersStr")) {
                lastViewUsersStr = options.getString("lastViewUsersStr").toString()
            }
            // A lastScope that matches none of the three types leaves chooseType at its FilterData
            // default.
            when (lastScope) {
                PublishMomentScope.CLASSES.type -> {
                    filterData.chooseType = MomentFilterActivity.Type.TYPE_CHOOSE_CLASSES
                    val classArray = lastViewUsers.toArrayList()
                    for (cls in classArray) {
                        //todo 将班级转换对应的对象
                    }
                }

                PublishMomentScope.STUDENTS.type -> {
                    filterData.chooseType = MomentFilterActivity.Type.TYPE_CHOOSE_STUDENT
                }

                PublishMomentScope.TEACHERS.type -> {
                    filterData.chooseType = MomentFilterActivity.Type.TYPE_CHOOSE_PUBLISH_TEACHER
                }
            }
        }
        // If navigation throws, the promise is rejected and cleared here, so no later result can
        // settle it a second time.
        try {
            navigation(
                "app/moment/visibleRange",
                REQUEST_CODE_VISIBLE_RANGE,
                Pair("filterData", filterData)
            )
        } catch (ex: Exception) {
            mPromise?.reject("E_FAILED_TO_SHOW", ex)
            mPromise = null
        }
    }

    private val mActivityEventListener: ActivityEventListener = object : ActivityEventListener {
        override fun onActivityResult(
            activity: Activity?,
            requestCode: Int,
            resultCode: Int,
            intent: Intent?
        ) {
            // Drops results meant for other requests and results that arrive when no call is
            // waiting.
            if (mPromise == null || requestCode != REQUEST_CODE_VISIBLE_RANGE) {
                return
            }
            when (requestCode) {
                REQUEST_CODE_VISIBLE_RANGE -> {
                    when (resultCode) {
                        Activity.RESULT_OK -> {
                            // The picker's choice is read as a FilterData parcel under
                            // "visibleRange"; a null intent or a missing extra rejects the call.
                            val filterData = intent?.getParcelableExtra<FilterData>("visibleRange")
                            if (filterData == null) {
                                mPromise?.reject("onActivityResult", "filterData == null")
                            } else {
                                // JavaScript receives an array holding one map with scope,
                                // viewUsers and viewUsersStr.
                                val result: WritableArray = WritableNativeArray()
                                result.pushMap(createAttachmentResponse(filterData))
                                mPromise?.resolve(result)
                            }
                        }
                        Activity.RESULT_CANCELED -> {
                            mPromise?.reject(
                                "E_FAILED_TO_SHOW", "VisibleRangeSelector was cancelled"
                            )
                        }
                        else -> {
                            mPromise?.reject(
                                "E_FAILED_TO_SHOW", "VisibleRangeSelector returned no selection"
                            )
                        }
                    }
                }
            }
            // Cleared after every outcome, so the next call starts without a stale promise.
            mPromise = null
        }

        override fun onNewIntent(intent: Intent) {
        }
    }

    /**
     * 构建可见范围选择返回的信息
     */
    private fun createAttachmentResponse(filterData: FilterData): WritableMap {
        // Fills "scope", the selected ids in "viewUsers" and their names joined by commas in
        // "viewUsersStr", using the list that matches chooseType. Entries with a null id are
        // skipped, and a comma is added only once an id has been pushed. For classes A (id "1"), B
        // (id null) and C (id "3"), this gives viewUsers ["1","3"] and viewUsersStr "A,C".
        val map: WritableMap = WritableNativeMap()
        var viewUsersNames: String = ""
        var viewUsersIds: WritableArray = WritableNativeArray()
        when (filterData.chooseType) {
            MomentFilterActivity.Type.TYPE_CHOOSE_CLASSES -> {
                map.putInt("scope",PublishMomentScope.CLASSES.type)
                filterData.classes.forEachIndexed { index, bean ->
                    //构建名称并加入发布范围班级名称
                    if (bean.id != null) {
                        if (viewUsersIds.size() > 0) {
                            viewUsersNames += ","
                        }
                        viewUsersNames += bean.name
                        viewUsersIds.pushString(bean.id)
                    }
                }
                map.putArray("viewUsers",viewUsersIds)
                map.putString("viewUsersStr",viewUsersNames)

            }
            MomentFilterActivity.Type.TYPE_CHOOSE_STUDENT -> {
                map.putInt("scope",PublishMomentScope.STUDENTS.type)
                filterData.students.forEachIndexed { index, bean ->
                    //构建名称并加入发布范围学生名称
                    if (bean.id != null) {
                        if (viewUsersIds.size() > 0) {
                            viewUsersNames += ","
                        }
                        viewUsersNames += bean.name
                        viewUsersIds.pushString(bean.id)
                    }
                }
                map.putArray("viewUsers",viewUsersIds)
                map.putString("viewUsersStr",viewUsersNames)            }
            MomentFilterActivity.Type.TYPE_CHOOSE_PUBLISH_TEACHER -> {
                map.putInt("scope",PublishMomentScope.TEACHERS.type)
                filterData.publisherTeacher.forEachIndexed { index, bean ->
                    //构建名称并加入发布范围教师名称
                    if (bean.id != null) {
                        if (viewUsersIds.size() > 0) {
                            viewUsersNames += ","
                        }
                        viewUsersNames += bean.name
                        viewUsersIds.pushString(bean.id)
                    }
                }
                map.putArray("viewUsers",viewUsersIds)
                map.putString("viewUsersStr",viewUsersNames)            }
            else -> {
                //默认发布本班级
                map.putInt("scope",PublishMomentScope.CLASSES.type)
                // Any other chooseType yields the classes scope with the single id "0" and an
                // empty name string.
                viewUsersIds.pushString("0")
                map.putArray("viewUsers",viewUsersIds)
                map.putString("viewUsersStr","")
            }
        }
        return map
    }

    init {
        // Kotlin runs initializers in declaration order, so mActivityEventListener, declared above
        // this block, is already set when it is registered here.
        reactContext.addActivityEventListener(mActivityEventListener)
    }
}
