/*
 * Wraps a native snapshot and relay-streaming task tied to a session id. The constructor creates
 * the native side. Finalize destroys it only if creation succeeded, and the cleared flag stops a
 * second finalize from destroying it again.
 */
package com.renvivo.sdk;

public class RenvivoCameraSnappic
{
    private boolean mIsInitialized = false;
    private long mInstance = 0;

    //构造函数，sessionid为AncdaSession的GetSessionId接口获得的结果
    public RenvivoCameraSnappic(long sessionId)
    {
        mIsInitialized = Create(sessionId);
        // A true result with a zero handle still counts as failure, so finalize then skips
        // Destory.
        if (mIsInitialized && mInstance == 0)
            mIsInitialized = false;
    }

    //析构函数
    @Override
    public void finalize() throws Throwable
    {
        if (mIsInitialized)
        {
            Destory();
            mIsInitialized = false;
        }
        super.finalize();
    }

    //创建函数
    public native boolean Create(long sessionId);

    //销毁函数
    public native void Destory();

    //取消定时拍照任务
    public native void Cancel();

    //定时拍照准备任务
    public native boolean SnappicAsync(String distpath, String Token);

    //等待定时拍照任务完成, miniutes为最长等待时间单位为秒
    public native boolean WaitComplete(int miniutes);

    //开启旁路推流,url是推流的地址
    public native boolean StartRtmpStreaming(String url);
    //停止旁路推流
    public native boolean StopRtmpStreaming();
}
