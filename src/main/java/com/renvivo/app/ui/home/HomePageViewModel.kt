package com.renvivo.app.ui.home

import android.app.Activity
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renvivo.app.R
import com.renvivo.app.app.download.DownLoadManager
import com.renvivo.app.app.download.DownloadResultState
import com.renvivo.app.app.ext.getApkDownloadFileName
import com.renvivo.app.app.ext.getCacheDownloadDir
import com.renvivo.app.app.ext.getFloatingBallConfig
import com.renvivo.app.app.ext.getFloatingBallConfigV2
import com.renvivo.app.app.ext.getStaffID
import com.renvivo.app.app.ext.getStudentID
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.ext.setFloatingBallConfigV2
import com.renvivo.app.app.getEventViewModel
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.isPalmBabyApp
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.network.getApiService
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.getMmkvInt
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.utils.putMmkvInt
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.GlobalFloatingBall
import com.renvivo.app.app.weight.popu.GlobalFloatingBallV2
import com.renvivo.app.app.weight.popu.floatingball.LotteryRemindWindow
import com.renvivo.app.data.model.bean.UpdateVersionResponse
import com.renvivo.app.data.model.bean.ad.FloatingBallConfigV2
import com.renvivo.app.ui.moment.worker.PublishMomentWorker
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch

class HomePageViewModel : BaseViewModel() {
    val bottomNavigationMenu = when {
        // The menu is chosen once, when the ViewModel is created, from the app flavour and role.
        isPalmBabyApp() -> if (isParentApp()) R.menu.menu_baby_home_parent_navigation else R.menu.menu_baby_home_teacher_navigation
        else -> if (isParentApp()) R.menu.menu_home_parent_navigation else R.menu.menu_home_teacher_navigation
    }
    private var nonIMUnreadCount = 0

    val msgCount = MediatorLiveData<Int>()

    init {
        msgCount.addSource(getEventViewModel().imUnReadCountEvent) {
            // The total combines the last fetched non-IM count with the IM count. A change in IM
            // unread updates msgCount without a new request.
            msgCount.value = nonIMUnreadCount + (it ?: 0)
        }
    }


    fun getAttendanceCard() {
        request(
            {
                // Parents pass the student ID with type 0. Teachers pass the staff ID with type 1.
                getApiService().getAttendanceCard(
                    if (isParentApp()) getStudentID() else getStaffID(),
                    if (isParentApp()) 0 else 1
                )
            }, { }, isShowDialog = false
        )
    }

    val mUpdateVersionInfo = MutableLiveData<UpdateVersionResponse>()
    fun getUpdateVersionInfo(showToast: Boolean = false) {
        http(
            {
                //清除上次下载的安装包
                FileUtils.delete(File(getCacheDownloadDir(), getApkDownloadFileName()))
                getApiService().getUpdateVersionInfo()
            },
            mUpdateVersionInfo,
            false,
            showErrToast = showToast
        )
    }

    //取消发布动态
    fun cancelPublishMoment() {
        // The worker is paused before both saved moment entries are cleared.
        PublishMomentWorker.pause()
        putMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, null)
        putMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT_DRAFT, null)
    }

    val downloadApkFile = UnPeekLiveData<DownloadResultState>()
    fun downLoadApk(downloadUrl: String) {
        viewModelScope.launch {
            downloadApkTask(downloadUrl, this@HomePageViewModel)
        }
    }

    fun cancelDownLoadApk() {
        DownLoadManager.cancel("downloadApk")
    }

    fun getMessageCount() {
        // The cached non-IM sum is replaced before recomputing, so later IM events add to this
        // value.
        http({ getApiService().getMessageIndex() }, onSuccess = {
            nonIMUnreadCount = it.data.sumOf { item ->
                item.unreadNum
            }
            msgCount.value = nonIMUnreadCount + (getEventViewModel().imUnReadCountEvent.value ?: 0)
        })
    }

    //显示全局悬浮层
    fun showGlobalFloatingBall(activity: Activity) {
        fun showFloatingBallV1() {
            if (!GlobalFloatingBall.isShow()) {
                GlobalFloatingBallV2.hide()
                GlobalFloatingBall.show(activity)
            } else {
                // An already visible V1 ball is hidden unless the cached config has isVisible ==
                // 1. A null config also hides it.
                if (getFloatingBallConfig()?.isVisible != 1) {
                    GlobalFloatingBall.hide()
                }
            }
        }

        fun showFloatingBallV2() {
            // An already visible V2 ball is left unchanged.
            if (!GlobalFloatingBallV2.isShow()) {
                GlobalFloatingBall.hide()
                GlobalFloatingBallV2.show(activity)
            }
        }
        // drawEnabled == 1 selects V2. Any other value or a failed request falls back to V1. Each
        // show hides the other ball first, so at most one stays visible.
        getBallConfig(onSuccess = {
            if (it.drawEnabled == 1) {
                showFloatingBallV2()
            } else {
                showFloatingBallV1()
            }
        }, onFail = {
            showFloatingBallV1()
        })
    }

    //领奖提醒
    fun showLotteryDialog(activity: Activity) {
        //如果是教师账号登录，不显示提醒框
        if (isTeacherApp()) return
        // Any count above 0 returns before the config request, so no network call is made.
        val count = getMmkvInt("today_open_app_count", 0)
        if (count > 0) {
            //如果当日不是首次进入首页，不需要弹框提醒
            ALog.eToFile(
                "HomeActivity",
                "showLotteryDialog 不是当日首次进入首页，todayDate: ${
                    millis2String(pattern = "yyyy-MM-dd")
                }, count: $count"
            )
            return
        }
        getBallConfig(onSuccess = {
            if (getFloatingBallConfigV2()?.drawEnabled == 1) {
                //业务：当日首次进入首页，且存在抽奖活动，弹框提醒
                val currentDate = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))

                //用户点击一次领奖弹框的取消按钮后，当日首次进入首页都提示，
                // 若用户连续3天都忽略提醒，第四天起不再提示，
                // 这里统计连续3天点击“取消”
                val consecutiveCancelCount =
                    getMmkvInt(MmkvConstant.KEY_LOTTERY_DIALOG_CANCEL_COUNT, 0)
                // Once three consecutive daily cancels are stored, the dialog is skipped. The
                // counter is reset to 0 only by onLottery, which runs inside the dialog that is no
                // longer shown here.
                if (consecutiveCancelCount >= 3) {
                    ALog.eToFile(
                        "HomeActivity",
                        "showLotteryDialog 连续取消超过3天，consecutiveCancelCount: ${consecutiveCancelCount}"
                    )
                    //如果用户连续三天都忽略提醒，不再提示
                    return@getBallConfig
                }

                LotteryRemindWindow(activity,
                    onReceive = {
                        //一旦确定领取奖品，将连续取消清0
                        putMmkvInt(MmkvConstant.KEY_LOTTERY_DIALOG_CANCEL_COUNT, 0)
                        GlobalFloatingBallV2.fbClick()
                    },
                    onCancel = {
                        //若取消，将连续取消加1，
                        var newCancelCount = 1
                        val lastCancelDate =
                            getMmkvString(MmkvConstant.KEY_LOTTERY_DIALOG_LAST_CANCEL_DATE)
                        if (lastCancelDate.isNotEmpty()) {
                            val lastDate = TimeUtils.string2Date(
                                lastCancelDate,
                                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                            )
                            // Day gap from the last cancel date to today. Only a gap of exactly 1
                            // continues the streak. The same day, a gap of two or more days, or no
                            // stored date restarts the count at 1. Example: last cancel yesterday
                            // with a stored count of 2 gives 3.
                            val diffDay =
                                TimeUtils.getTimeSpan(
                                    TimeUtils.string2Date(
                                        currentDate,
                                        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                                    ), lastDate, TimeConstants.DAY
                                )
                            //相邻日期
                            if (diffDay == 1L) {
                                newCancelCount = consecutiveCancelCount + 1
                            }
                        }

                        putMmkvInt(
                            MmkvConstant.KEY_LOTTERY_DIALOG_CANCEL_COUNT,
                            newCancelCount
                        )
                        putMmkvString(
                            MmkvConstant.KEY_LOTTERY_DIALOG_LAST_CANCEL_DATE,
                            currentDate
                        )
                    }).show()
            } else {
                ALog.eToFile(
                    "HomeActivity",
                    "showLotteryDialog 后端配置隐藏悬浮框，drawEnabled: ${getFloatingBallConfigV2()?.drawEnabled}"
                )
            }
        })
    }

    //查询配置数据(可进行存储)
    fun getBallConfig(
        onSuccess: ((it: FloatingBallConfigV2) -> Unit)? = null,
        onFail: ((AppException) -> Unit)? = null
    ) {
        // The config is saved before onSuccess runs. showLotteryDialog reads it back through
        // getFloatingBallConfigV2() inside its callback.
        http(
            { getApiService().getBallConfig() },
            onSuccess = {
                setFloatingBallConfigV2(it)
                onSuccess?.let { callback -> callback(it) }
            }, onError = onFail
        )
    }
}
