/*
 * Singleton native session that exposes login, node and camera listing, rights and refresh through
 * native methods, and inherits handler registration and event dispatch from EventManager.
 * shareInstance loads the native libraries before it constructs the object, because the
 * constructor calls native Init. Finalize runs Destory only when Init produced a nonzero handle.
 */
package com.renvivo.sdk;

/**
 * Process-wide session obtained through shareInstance. Its id is what RenvivoPlayer and
 * RenvivoCameraSnappic are built with.
 */
public class RenvivoSession  extends EventManager {

    /**
     * Failure codes in the 0x04xx range, kept apart from the 0x03xx state codes declared below.
     */
    public static final int SessionNetworkFailed = 0x0401;       //网络故障
    public static final int SessionLoginFailed   = 0x0402;          //登录失败
    public static final int SessionFailed        = 0x0403;         //会话故障
    public static final int SessionExpire        = 0x0404;         //帐号和设备已经到期
    public static final int SessionOtherFailed   = 0x04ff;    //其他错误

    /**
     * Single-bit flags to test against GetRightMask() with a bitwise AND. Example: mask 0x0046 has
     * PTZ (0x0002), talk (0x0004) and node (0x0040) rights, but not record (0x0008).
     */
    public static final int  SESSION_RIGHT_EXPIRE      = 0x0001;       //设备到期
    public static final int  SESSION_RIGHT_PTZ         = 0x0002;       //云台权限
    public static final int  SESSION_RIGHT_TALK        = 0x0004;       //对讲，检查前N路有效,N = GetMaxStream()-1
    public static final int  SESSION_RIGHT_RECORD      = 0x0008;       //录像权限
    public static final int  SESSION_RIGHT_SCREEN      = 0x0020;       //打电视墙权限
    public static final int  SESSION_RIGHT_NODE        = 0x0040;       //节点权限
    public static final int  SESSION_RIGHT_USER      = 0x0080;       //用户管理权限
    public static final int  SESSION_RIGHT_ALARM      = 0x0100;       //报警管理，目前是一个全控的权限，根据需要在细化处理

    /**
     * True only when Init succeeds and the handle is nonzero; finalize checks it before Destory.
     */
    private boolean mIsInitialized = false;
    /**
     * Only native code can change this from zero; GetSessionId returns it.
     */
    private long mInstance = 0;

    /**
     * Connection and activity states in the 0x03xx range.
     */
    public static final int SessionConneting = 0x0301;              //在线中
    public static final int SessionReConnecting = 0x0302;           //在线中
    public static final int SessionEncounteredError = 0x0303;       //在线错误
    public static final int SessionLogining = 0x0304;               //Session正在登录
    public static final int SessionRefreshed = 0x0305;              //Session已经刷新
    public static final int SessionRequestList = 0x0306;            //Session正在请求列表
    public static final int SessionPlayTimeExpire = 0x0307;         //所有测试的时间到期了
    public static final int SessionPlayerError = 0x0308;            //播放器出错了

    //返回登录系统的错误码
    public static final int RESULT_OK                       = 0x0000;
    /**
     * These result codes reuse the values of the SESSION_RIGHT_ bits (0x0001, 0x0002, 0x0004,
     * 0x0008), so the number alone does not show which set a value belongs to.
     */
    public static final int RESULT_SESSION_EXIST            = 0x0001; /*!< Session已经存在 */
    public static final int RESULT_CREATE_SESSION_FAILED    = 0x0002; /*!< 创建操作Session 失败 */
    public static final int RESULT_USER_EXIST               = 0x0003; /*!< 用户在线不能再建带，需要更强壮的useragent */
    public static final int RESULT_SESSIONID_USED           = 0x0004; /*!< 重复使用sessionid */
    public static final int RESULT_NO_SESSION_EXIST         = 0x0005; /*!< 没有Session */
    public static final int RESULT_ALREADY_EXIST            = 0x0006; /*!< 添加的重复的用户 */
    public static final int RESULT_PASSWORD_ERR             = 0x0007; /*!< 密码错误 */
    public static final int RESULT_REGIST_EXIST             = 0x0008; /*!< 已经注册新的通道 */
    public static final int RESULT_MEMORY_ERROR             = 0x0009; /*!< 内存错误 */
    public static final int RESULT_SSERVER_FAILED           = 0x000a; /*!< 内部错误 */
    public static final int RESULT_RELOCATE_BIZ             = 0x000b; /*!< 已经注册其它业务节点 */
    public static final int RESULT_CR_CAMERA_FAILED         = 0x000c; /*!< 创建摄像机失败 */
    public static final int RESULT_CAMERA_MAX               = 0x000d; /*!< 超过最大摄像头数量 */
    public static final int RESULT_SESSION_MAX              = 0x000e; /*!< 超过最大Session数量 */
    public static final int RESULT_SESSIONID_INVALID        = 0x000f; /*!< 无效的sessionid */
    public static final int RESULT_UPDATE_CAMERA            = 0x0010; /*!< 加入新的摄像头 */
    public static final int RESULT_UPLOAD_FAILED            = 0x0011; /*!< 更新摄像机数据失败 */
    public static final int RESULT_USER_EXPIRE              = 0x0012; /*!< 用户已经过期 */
    public static final int RESULT_NOT_UPLOADERUSER         = 0x0013; /*!< 不是上传帐户 */
    public static final int RESULT_CAMERA_NO_EXIST          = 0x0014; /*!< 摄像头不存在 */
    public static final int RESULT_VERSION_ERROR            = 0x0015; /*!< 版本不一致 */
    public static final int RESULT_USERTYPE_ERROR           = 0x0016; /*!< 帐户类型错误 */
    public static final int RESULT_USER_COUNT_MAX           = 0x0017; /*!< 帐户达到上限 */
    public static final int RESULT_DB_ERROR                 = 0x0018; /*>数据库执行错误 */

    /**
     * Stays null until every library loads, so a call that failed lets a later call try again.
     */
    private static RenvivoSession sInstance = null;

    //获取AncdaSession实例
    public static RenvivoSession shareInstance() {

        if (sInstance == null){
            try
            {
                // All six libraries load here, before construction, because native Init and every
                // other native method need them.
                System.loadLibrary("rtmp");
                System.loadLibrary("AudioCoder");
                System.loadLibrary("VideoCoder");
                System.loadLibrary("RenvivoNetwork");
                System.loadLibrary("MediaDecoder");
                System.loadLibrary("RenvivoCore");
            } catch (UnsatisfiedLinkError e)
            {
                // Either load error returns null and caches nothing, so callers must null-check
                // the result.
                return null;
            } catch (SecurityException e) {
                return null;
            }

            sInstance = new RenvivoSession();
        }
        return sInstance;
    }

    //构造函数
    private RenvivoSession()
    {
        // A true result from Init is turned to false if the handle is still zero, so finalize then
        // skips Destory.
        mIsInitialized = Init();
        if (mIsInitialized && mInstance == 0)
            mIsInitialized = false;
    }

    //返回Session的ID
    public long GetSessionId()
    {
        // Returns the handle without checking mIsInitialized; the constructor treats a zero here
        // as failed initialization.
        return mInstance;
    }

    //析构函数
    @Override
    public void finalize() throws Throwable
    {
        // Destory runs only for an initialized session, and the flag is cleared afterwards so a
        // repeated finalize call skips it.
        if (mIsInitialized)
        {
            Destory();
            mIsInitialized = false;
        }
        super.finalize();
    }

    //初始化Session函数,成功返回true
    public native boolean Init();

    //销毁函数
    public native void Destory();

    //登录函数,输入存储服务器的ip地址，指定使用的网络端口，帐户，帐户的密码
    public native boolean Login(String ip, short port, String user, String password);

    //获取节点个数
    public native int GetNodeCount(String pnode);

    //获取节点列表
    public native RenvivoNode[] GetNode(String pnode);

    //获取摄像机个数
    public native int GetCameraCount(String onode);

    //获取摄像机列表
    public native RenvivoCamera[] GetCamera(String onode);

    //获取同时支持的最大摄像机
    public native int GetMaxStream();

    //获取XML的同步时间
    public native String GetXMLtime();

    //退出Session
    public native void Logout();

    //刷新Session的数据
    public native void Refresh();

    //获取Session的权限列表
    public native int GetRightMask();
};
