/*
 * Wraps the OpenIM client singleton behind IMProvider. A successful initialize must come first,
 * and later initialize calls must pass an equal configuration; until then login reports failure,
 * while logout and background reporting succeed without reaching the SDK. Connection events from
 * the SDK are forwarded to the optional listener. Login first logs out a different logged-in user,
 * then checks the storage directory and logs in. On success it replays the last background status
 * recorded by setAppBackgroundStatus, and every outcome is delivered as a Result through a
 * completion callback.
 */
package com.renvivo.app.app.im.core

import android.app.Application
import io.openim.android.sdk.OpenIMClient
import io.openim.android.sdk.listener.OnBase
import io.openim.android.sdk.listener.OnConnListener
import io.openim.android.sdk.models.InitConfig
import java.io.File
import open_im_sdk.Open_im_sdk
import open_im_sdk_callback.Base

/**
 * OpenIM SDK 的底层适配器，只负责把第三方 SDK 调用封装成项目内部的小能力。
 */
internal class OpenIMProvider : IMProvider {
    /**
     * Becomes true only after initSDK returns true, and nothing in this class resets it.
     */
    override val isInitialized: Boolean
        get() = initializedConfiguration != null

    // 登录状态 3 表示已登录
    override val isLoggedIn: Boolean
        get() = client.loginStatus == 3

    /**
     * Read on every SDK event, so replacing it redirects later events; while it is null, events
     * are dropped.
     */
    override var listener: IMProviderListener? = null

    private val client = OpenIMClient.getInstance()
    /**
     * Configuration of the one successful init; it doubles as the initialized flag and supplies
     * the storage path for login.
     */
    private var initializedConfiguration: IMConfiguration? = null
    /** SDK 登录是异步事件；缓存用户最新前后台意图，确保登录完成后补上报。 */
    @Volatile
    private var desiredAppBackgroundStatus = false

    /**
     * Each SDK connection callback maps to the matching listener method, with a null error text
     * replaced by an empty string.
     */
    private val connectionListener = object : OnConnListener {
        override fun onConnecting() {
            listener?.onConnecting()
        }

        override fun onConnectSuccess() {
            listener?.onConnected()
        }

        override fun onConnectFailed(code: Int, error: String?) {
            listener?.onConnectFailed(IMProviderError(code, error.orEmpty()))
        }

        override fun onKickedOffline() {
            listener?.onKickedOffline()
        }

        override fun onUserTokenExpired() {
            listener?.onUserTokenExpired()
        }

        override fun onUserTokenInvalid(error: String?) {
            listener?.onUserTokenInvalid(error.orEmpty())
        }
    }

    /**
     * Synchronized so two concurrent callers cannot both see no configuration and both call
     * initSDK.
     */
    @Synchronized
    override fun initialize(application: Application, configuration: IMConfiguration): Result<Unit> {
        val current = initializedConfiguration
        if (current != null) {
            // An equal configuration only rechecks the directory; a different one fails, and its
            // message asks for an app restart to switch addresses.
            return if (current == configuration) {
                ensureStorageDir(current.storageDir)
            } else {
                Result.failure(IllegalStateException("OpenIM SDK 已使用其他服务地址初始化，必须重启应用后切换"))
            }
        }

        // The directory is created before initSDK, which receives its path.
        ensureStorageDir(configuration.storageDir).onFailure { return Result.failure(it) }

        val sdkConfig = InitConfig(configuration.apiAddr, configuration.wsAddr, configuration.storageDir).apply {
            isLogStandardOutput = false
        }

        return if (client.initSDK(application, sdkConfig, connectionListener)) {
            // Stored only on success, so a failed init can be retried.
            initializedConfiguration = configuration
            Result.success(Unit)
        } else {
            Result.failure(IllegalStateException("OpenIM SDK 初始化失败"))
        }
    }

    override fun login(credentials: IMCredentials, completion: (Result<Unit>) -> Unit) {
        if (!isInitialized) {
            completion(Result.failure(IllegalStateException("OpenIM SDK 尚未初始化")))
            return
        }

        // The same user is already logged in, so this succeeds without a new SDK login.
        if (isLoggedIn && client.loginUserID == credentials.userID) {
            completion(Result.success(Unit))
            return
        }

        // A different user is logged in, so this logs out first and logs in only if that logout
        // succeeds.
        if (isLoggedIn) {
            logout { logoutResult ->
                logoutResult.fold(
                    onSuccess = { performLogin(credentials, completion) },
                    onFailure = { completion(Result.failure(it)) },
                )
            }
            return
        }

        performLogin(credentials, completion)
    }

    private fun performLogin(credentials: IMCredentials, completion: (Result<Unit>) -> Unit) {
        // A missing or blank path skips the check; a failed check passes its error to completion
        // and returns before client.login.
        initializedConfiguration?.storageDir
            ?.takeIf { it.isNotBlank() }
            ?.let { ensureStorageDir(it).onFailure { error -> completion(Result.failure(error)); return } }

        client.login(
            object : OnBase<String> {
                override fun onError(code: Int, error: String?) {
                    completion(Result.failure(IllegalStateException("OpenIM 登录失败[$code]: ${error.orEmpty()}")))
                }

                override fun onSuccess(data: String?) {
                    // Replays the latest background intent saved while logged out; its own result
                    // is not passed to this completion.
                    setAppBackgroundStatus(desiredAppBackgroundStatus)
                    completion(Result.success(Unit))
                }
            },
            credentials.userID,
            credentials.token,
        )
    }

    /**
     * An existing non-directory path fails; otherwise mkdirs creates it and any missing parents,
     * and isDirectory after a false mkdirs accepts a directory that appeared in the meantime.
     */
    private fun ensureStorageDir(storageDir: String): Result<Unit> {
        val directory = File(storageDir)
        if (directory.exists()) {
            return if (directory.isDirectory) {
                Result.success(Unit)
            } else {
                Result.failure(IllegalStateException("OpenIM 存储路径不是目录: $storageDir"))
            }
        }

        return if (directory.mkdirs() || directory.isDirectory) {
            Result.success(Unit)
        } else {
            Result.failure(IllegalStateException("OpenIM 存储目录创建失败: $storageDir"))
        }
    }

    override fun logout(completion: (Result<Unit>) -> Unit) {
        // There is no session to end, so this reports success without calling the SDK.
        if (!isInitialized || !isLoggedIn) {
            completion(Result.success(Unit))
            return
        }

        client.logout(
            object : OnBase<String> {
                override fun onError(code: Int, error: String?) {
                    completion(Result.failure(IllegalStateException("OpenIM 退出失败[$code]: ${error.orEmpty()}")))
                }

                override fun onSuccess(data: String?) {
                    completion(Result.success(Unit))
                }
            },
        )
    }

    override fun setAppBackgroundStatus(isBackground: Boolean, completion: (Result<Unit>) -> Unit) {
        // Saved before the state check so the latest value is the one replayed after login, even
        // when this call skips the SDK.
        desiredAppBackgroundStatus = isBackground
        if (!isInitialized || !isLoggedIn) {
            // 初始化或登录尚未完成时不能调用 SDK；保留最新意图，等待登录成功回调补报。
            completion(Result.success(Unit))
            return
        }

        // runCatching turns an exception thrown synchronously by the native call into a failure
        // Result passed to completion.
        runCatching {
            Open_im_sdk.setAppBackgroundStatus(
                object : Base {
                    override fun onError(code: Int, error: String?) {
                        completion(Result.failure(IllegalStateException("OpenIM 上报前后台状态失败[$code]: ${error.orEmpty()}")))
                    }

                    override fun onSuccess(data: String?) {
                        completion(Result.success(Unit))
                    }
                },
                System.currentTimeMillis().toString(),
                isBackground,
            )
        }.onFailure { error ->
            completion(Result.failure(error))
        }
    }
}
