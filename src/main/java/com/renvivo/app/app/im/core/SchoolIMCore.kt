/*
 * Holds one process-wide IM stack: a provider that owns initialization, login state and background
 * status, and a data adapter that serves conversations, messages and groups through three
 * interface views. install() must run before login(), because login() needs the stored Application
 * to build its storage directory. login() checks the user's provider and config, prepares
 * filesDir/openim, initializes the provider, registers the adapter's event listener and only then
 * logs in. Connection and session callbacks enter through the dispatch methods and are republished
 * on the shared event bus.
 */
package com.renvivo.app.app.im.core

import android.app.Application

import com.renvivo.app.data.model.bean.im.ImUserInfo

import java.io.File

/**
 * 学校 IM 核心单例。
 *
 * install() 保存 Application 并设置 provider 监听。
 * login() 登录 OpenIM 账号，同时开始接收数据层事件。
 */
object SchoolIMCore {

    // OpenIM Provider
    private val provider: IMProvider = OpenIMProvider()
    // 数据适配层，同时提供 conversations / messages / groups 服务
    private val dataAdapter: OpenIMDataAdapter = OpenIMDataAdapter()
    /**
     * All three properties return the same adapter instance, so the services share its state.
     */
    val conversations: IMConversationService get() = dataAdapter
    val messages: IMMessageService get() = dataAdapter
    val groups: IMGroupService get() = dataAdapter
    internal val events: IMEventBus = IMEventBus()

    /**
     * Set from the account ID as soon as provider initialization succeeds, before the login call
     * completes, and cleared by logout(). It stays empty until then.
     */
    var currentUserID: String = ""
        private set

    private var application: Application? = null

    val isInitialized: Boolean get() = provider.isInitialized
    val isLoggedIn: Boolean get() = provider.isLoggedIn

    fun install(application: Application, listener: IMProviderListener) {
        this.application = application
        provider.listener = listener
    }

    fun login(user: ImUserInfo, completion: (Result<Unit>) -> Unit) {
        // Each precondition failure reports through completion and returns without touching the
        // provider.
        if (!user.isOpenIMProvider()) {
            completion(
                Result.failure(
                    IllegalArgumentException("当前学校 provider=${user.normalizedProvider()}，不应登录 OpenIM")
                )
            )
            return
        }
        val application = application
        if (application == null) {
            completion(Result.failure(IllegalStateException("SchoolIMCore 尚未安装")))
            return
        }
        if (!user.hasOpenIMConfig()) {
            completion(Result.failure(IllegalArgumentException("OpenIM 配置不完整，需要 userID、imToken、apiAddr 和 wsAddr")))
            return
        }
        val dataDirectory = File(application.filesDir, "openim")
        // Fails when the directory is missing and cannot be created. An existing plain file at
        // this path passes here and is rejected by the next check.
        if (!dataDirectory.exists() && !dataDirectory.mkdirs()) {
            completion(Result.failure(IllegalStateException("OpenIM 存储目录创建失败: ${dataDirectory.absolutePath}")))
            return
        }
        if (!dataDirectory.isDirectory) {
            completion(Result.failure(IllegalStateException("OpenIM 存储路径不是目录: ${dataDirectory.absolutePath}")))
            return
        }

        val configuration = IMConfiguration(
            apiAddr = user.apiAddr.orEmpty(),
            wsAddr = user.wsAddr.orEmpty(),
            storageDir = dataDirectory.absolutePath,
        )

        provider.initialize(application, configuration).fold(
            onSuccess = {
                currentUserID = user.accountID.orEmpty()
                // login 前注册事件监听
                dataAdapter.startListening { dispatch(it) }
                provider.login(
                    credentials = IMCredentials(
                        userID = user.accountID.orEmpty(),
                        token = user.token.orEmpty(),
                    ),
                    completion = completion,
                )
            },
            onFailure = { error -> completion(Result.failure(error)) },
        )
    }

    fun logout(completion: (Result<Unit>) -> Unit = {}) {
        currentUserID = ""
        provider.logout(completion)
    }

    fun setAppBackgroundStatus(isBackground: Boolean, completion: (Result<Unit>) -> Unit = {}) {
        provider.setAppBackgroundStatus(isBackground, completion)
    }

    fun dispatchConnectionState(state: IMConnectionState, error: IMProviderError? = null) {
        dispatch(IMEvent.ConnectionChanged(state = state, error = error))
        // The refresh runs only when the state is CONNECTED and the provider reports a login. It
        // sends a page request of (0, 200) and ignores the result.
        if (state == IMConnectionState.CONNECTED && isLoggedIn) {
            // 连接成功后拉取会话列表
            conversations.getConversations(request = IMPageRequest(0L, 200)) { }
        }
    }

    fun dispatchSessionInvalid(reason: IMSessionInvalidReason, message: String = "") {
        dispatch(IMEvent.SessionInvalid(reason = reason, message = message))
    }

    private fun dispatch(event: IMEvent) {
        events.publish(event)
    }
}
