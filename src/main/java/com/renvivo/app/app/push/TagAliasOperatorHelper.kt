/*
 * A single shared helper that sends alias bind and unbind requests, and tag set and query
 * requests, to the push SDK. The caller's sequence number becomes the request sn. The helper later
 * reads the results that PushIntentService relays back. It keeps the alias saved in MyPushProcess
 * in step: the alias is saved before binding and cleared on a failed bind or a successful unbind.
 * Each public method first calls init, which switches push back on if it has been stopped.
 */
package com.renvivo.app.app.push

import android.content.Context
import com.renvivo.app.app.RenvivoApplication
import com.renvivo.app.app.utils.log.ALog
import com.igexin.sdk.PushManager
import com.igexin.sdk.Tag

class TagAliasOperatorHelper private constructor() {
    private var context: Context? = null

    /**
     * Describes one request. isAliasAction chooses between the alias and tag branches. action is
     * one of ACTION_SET, ACTION_DELETE or ACTION_QUERY.
     */
    class TagAliasBean {

        // tag相关属性
        var action: Int = 0 //操作类型，参考ACTION_SET、ACTION_DELETE、ACTION_QUERY
        var tags: MutableSet<String>? = null

        // Alias相关属性
        var alias: String? = null
        var isAliasAction = false

        override fun toString(): String {
            return "TagAliasBean{" +
                    "action=" + action +
                    ", tags=" + tags +
                    ", alias='" + alias + '\'' +
                    ", isAliasAction=" + isAliasAction +
                    '}'
        }
    }

    /**
     * A null context keeps the one stored earlier. The push-stopped check always uses the
     * Application context, whatever context is passed in.
     */
    fun init(context: Context?) {
        if (context != null) {
            // Only the application context is stored, so this long-lived singleton does not hold
            // on to an Activity.
            this.context = context.applicationContext
        }

        val isStop = MyPushProcess.instance!!.isPushStopped(RenvivoApplication.getInstance().applicationContext)
        // 如果推送已关闭，则打开推送
        if (isStop) {
            PushManager.getInstance().turnOnPush(RenvivoApplication.getInstance().applicationContext)
        }
    }

    /**
     * sequence is sent as the string sn, and the same sn comes back in the result callbacks. A
     * null bean returns after init, so push is still switched on.
     */
    fun handleAction(context: Context?, sequence: Int, tagAliasBean: TagAliasBean?) {
        init(context)
        if (tagAliasBean == null) return

        if (tagAliasBean.isAliasAction == true) {
            when (tagAliasBean.action) {
                ACTION_SET -> {
                    ALog.dToFile(
                        TAG, "调用个推的bindAlias方法,参数是:sequence="
                                + sequence + "---alias=" + tagAliasBean.alias
                    )
                    // The alias is saved before the SDK confirms the bind. onAliasOperatorResult
                    // clears it to an empty string if the bind fails.
                    MyPushProcess.instance!!.saveUserAlias(tagAliasBean.alias)
                    PushManager.getInstance().bindAlias(context, tagAliasBean.alias, sequence.toString())
                }
                // The alias branch does nothing for ACTION_QUERY.
                ACTION_DELETE -> PushManager.getInstance().unBindAlias(context, tagAliasBean.alias, true, sequence.toString()
                )
                else -> {
                }
            }
        } else {
            when (tagAliasBean.action) {
                ACTION_SET -> {
                    ALog.dToFile(
                        TAG, "设置个推的setTags方法,参数是:sequence=" + sequence
                                + "---tags=" + tagAliasBean.tags
                    )
                    // Builds one Tag per set entry, named in the set's iteration order. For
                    // example, {"vip","cn"} gives two Tags named "vip" and "cn". The !! requires
                    // tags to be non-null.
                    val tags = Array(tagAliasBean.tags!!.size){ Tag() }
                    for (i in tags.indices) {
                        tags[i].setName(tagAliasBean.tags!!.toTypedArray()[i],)
                    }
                    PushManager.getInstance().setTag(context, tags, sequence.toString())
                }
                // In the tag branch, ACTION_DELETE falls through to the empty else.
                ACTION_QUERY -> PushManager.getInstance().queryTag(context, sequence.toString())
                else -> {
                }
            }
        }
    }

    /**
     * 标签操作结果回调
     * @param context 上下文
     * @param code 结果码 , 参考错误码说明
     * @param sn 操作序列号
     * @param action 操作类型
     */
    fun onTagOperatorResult(context: Context?, code: Int, sn: String, action: Int){
        init(context)

        // 0 means success. Any other code is logged as a failure, and 20003 is reported as a
        // duplicate tag.
        if (code == 0) {
            ALog.dToFile(TAG,"TAG设置成功!!")
            return
        }
        if (code == 20003) {
            ALog.eToFile(TAG,"TAG设置失败: 标签重复")
        } else {
            ALog.eToFile(TAG,"TAG设置失败: $code")
        }
    }

    /**
     * Alias相关回调
     * @param context 上下文
     * @param code 结果码 , 参考错误码说明
     * @param sn 操作序列号
     * @param action 10010:bindAlias ,
     * 10011:unbindAlias
     */
    fun onAliasOperatorResult(context: Context?, code: Int, sn: String, action: Int) {
        init(context)

        // On a bind failure or a successful unbind, the saved alias is reset to an empty string,
        // so it matches an alias that is actually bound.
        when (action) {
            10010 -> {
                if (code == 0) {
                    ALog.dToFile(TAG,"Alias别名绑定成功！！")
                } else {
                    ALog.eToFile(TAG,"Alias别名绑定失败: $code")
                    MyPushProcess.instance!!.saveUserAlias("")
                }
            }

            10011 -> {
                if (code == 0) {
                    ALog.dToFile(TAG,"Alias别名解绑成功！！")
                    MyPushProcess.instance!!.saveUserAlias("")
                } else {
                    ALog.eToFile(TAG,"Alias别名解绑失败: $code")
                }
            }

            else -> {}
        }
    }

    companion object {
        private const val TAG = "TagAliasOperatorHelper"
        private var mInstance: TagAliasOperatorHelper? = null

        const val ACTION_SET: Int = 2 //设置tag

        const val ACTION_DELETE: Int = 3 //删除tag

        const val ACTION_QUERY: Int = 5 //查询tag

        /**
         * Creates the single instance lazily with double-checked locking. The return type is
         * nullable, but it is only ever assigned a new instance, so the value returned is never
         * null.
         */
        fun getInstance(): TagAliasOperatorHelper? {
            if (mInstance == null) {
                synchronized(TagAliasOperatorHelper::class.java) {
                    if (mInstance == null) {
                        mInstance = TagAliasOperatorHelper()
                    }
                }
            }
            return mInstance
        }
    }

}
