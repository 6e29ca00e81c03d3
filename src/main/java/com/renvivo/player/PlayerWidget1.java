/*
 * A video view that owns one native player core: the constructors create the core from the shared
 * session's id, attaching adds the surface callback and the core's event handler, and the surface
 * callbacks hand the drawing surface to the core or take it back. Core events arrive through
 * eventHandler and go to the listener; StreamPlaying also clears the view's background.
 * setSurfaceSize stores the video size and posts a message, so changeSurfaceSize later resizes the
 * layout for the current render mode. Detaching removes the handler, stops talk and then playback,
 * and destroys the core.
 */
package com.renvivo.player;

import android.content.Context;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.renvivo.sdk.RenvivoPlayer;
import com.renvivo.sdk.RenvivoSession;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
*  PlayerWidget1函数类
*/
public class PlayerWidget1 extends SurfaceView {

	///< 视频比例模式定义
	public static final int SURFACE_FILL = 0;			///< 填充窗口
	/**
	 * These mode values are passed unchanged to the core by SetRenderMode and StartPlayer, and
	 * they also choose the branch in changeSurfaceSize, where any value not listed is treated like
	 * SURFACE_FILL.
	 */
	public static final int SURFACE_BEST_FIT = 1;		///< 缩放至最合适的大小，不会裁减
	public static final int SURFACE_ORIGINAL = 2;		///< 原始视频大小
	public static final int SURFACE_4_3 = 3;			///< 4:3标准比例
	public static final int SURFACE_FIT_HORIZONTAL = 4;	///< 水平铺满,高度按视频比例变化
	public static final int SURFACE_FIT_VERTICAL = 5;	///< 垂直铺满,宽度按视频比例变化
	public static final int SURFACE_16_9 = 6;			///< 16:9宽屏

	///< 网络模式定义
	public static final int NETWORK_AUTO = 0;			///< 自动检测网络模式，自行调用SetCurrentNetwork开启自动
	/**
	 * GetNetworkMode returns these values, and SetCurrentNetwork passes them to the core's
	 * SetBitRateMode.
	 */
	public static final int NETWORK_2G = 1;				///< 2G网络
	public static final int NETWORK_3G = 2;				///< 3G网络
	public static final int NETWORK_WIFI = 3;			///< WIFI网络

	/**
	 * This is the message 'what' value that mHandler acts on.
	 */
	private static final int SURFACE_SIZE = 1;			///< 调整视频比例事件

	/**
	 * StartPlayer sets this and StopPlay clears it, so Stop reaches the core at most once per
	 * start, including the StopPlay call made on detach.
	 */
	private boolean m_bPlaying = false;
	/**
	 * These are the video size in pixels, written by setSurfaceSize; if either is 0,
	 * changeSurfaceSize returns without touching the layout.
	 */
	private int mVideoWidth;
	private int mVideoHeight;

	private SurfaceHolder mSurfaceHolder;
	/**
	 * Holds the current SURFACE_* render mode, fill by default; StartPlayer sends it to the core
	 * again before each start.
	 */
	private int mCurrentSize = 0;

	private OnPlayerWidgetListener listener = null;

	/**
	 * GetNetworkMode returns this when there is no active network or the mobile subtype is not in
	 * its lists.
	 */
	private int NETWORK_UNKOWN = -1;
	private int currentNetwork = NETWORK_AUTO;

	///< 核心类
	private RenvivoSession mSession = RenvivoSession.shareInstance();
	public RenvivoPlayer mPlayerCore = null;

	///< 由核心类发送来的消息事件,转入日志事件
	private Handler handler = new Handler(){
		// Reads the "event" and "param" ints from the message's Bundle and passes them to
		// onCommandState; nothing happens without a listener.
		@Override
		public void handleMessage(Message msg){
			if(listener != null){
				listener.onCommandState(msg.getData().getInt("event"), msg.getData().getInt("param"));
			}
		}
	};
	///< 由核心类发送来的消息事件,转入本回调
	private final Handler eventHandler = new Handler() {

		// The listener gets the event and "wparam" first; then StreamPlaying removes the
		// background drawable so it no longer covers the video drawn on the surface.
		public void handleMessage(Message msg) {

			if(listener != null){
				listener.onPlayerState(msg.getData().getInt("event"), msg.getData().getInt("wparam"));
			}

			int event = msg.getData().getInt("event");
			switch (event) {
				case RenvivoPlayer.StreamPlaying:
					setBackgroundDrawable(null);
					break;
			}
		}
	};

	/**
	 * Each constructor builds its core at once, so methods work before attachment;
	 * onAttachedToWindow only makes a new core after a detach has dropped this one.
	 */
	public PlayerWidget1(Context context) {

		super(context);
		mPlayerCore = new RenvivoPlayer(mSession.GetSessionId(), context);
	}

	public PlayerWidget1(Context context, AttributeSet attrs) {

		super(context, attrs);
		mPlayerCore = new RenvivoPlayer(mSession.GetSessionId(), context);
	}

	public PlayerWidget1(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		mPlayerCore = new RenvivoPlayer(mSession.GetSessionId(), context);
	}

	/*开启自动网络检测
	* 参数[network]	网络类型
	*/
	public void SetCurrentNetwork(int network){

		// Detection runs each time NETWORK_AUTO is passed, and not on later
		// connectivity changes. Other values are only stored and never sent to the core.
		if(currentNetwork != network || network == PlayerWidget1.NETWORK_AUTO){

			currentNetwork = network;
			if(currentNetwork == PlayerWidget1.NETWORK_AUTO){
				// The detected mode can be NETWORK_UNKOWN (-1), and it is passed to the core as it
				// is.
				int type = GetNetworkMode();
				mPlayerCore.SetBitRateMode(type);
			}
		}
	}

	/*获取当前网络类型
	*/
	public int GetCurrentNetwork(){

		return currentNetwork;
	}

	/**
	 * Maps the active connection to a mode: Wi-Fi gives NETWORK_WIFI, and a mobile connection is
	 * mapped by subtype. For example HSPA gives NETWORK_3G, and LTE is also counted as NETWORK_3G.
	 */
	int GetNetworkMode(){

		int netmode = NETWORK_UNKOWN;
		ConnectivityManager cm = (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();

		// 无可用网络
		if(ni == null){
			return netmode;
		}

		if(ni.getType() == ConnectivityManager.TYPE_WIFI){
			return NETWORK_WIFI;
		} else {
			// A subtype missing from both lists leaves netmode at -1.
			switch (ni.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
					netmode = NETWORK_2G;
					break;

				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_IDEN:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_LTE:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					netmode = NETWORK_3G;
					break;

				default:
					break;
			}
		}

		return netmode;
	}

	/*开启事件监听
	* 参数[kl]	事件监听器
	*/
	public void setOnPlayerWidgetListener(OnPlayerWidgetListener kl){

		listener = kl;
	}

	/*·获取渲染方式
	*/
	public int GetRenderMode(){
		return mCurrentSize;
	}

	/*·设置渲染方式
	* 参数[mode]	PlayerWidget1.SURFACE_xxx
	*/
	public void SetRenderMode(int mode){

		// The mode is stored before the core is told, so later layout passes and StartPlayer use
		// it; the layout is only recomputed on the next setSurfaceSize.
		mCurrentSize = mode;
		mPlayerCore.SetRenderMode(mode);
	}

	public void finalize() throws Throwable {

		mPlayerCore= null;
		super.finalize();
	}

	@Override
	protected void onDetachedFromWindow() {

		// The handler is removed first, so the listener gets no core events while talk and
		// playback shut down; talk is stopped before the stream.
		mPlayerCore.removeHandler(eventHandler);
		StopTalk();
		StopPlay();
		super.onDetachedFromWindow();

		try {
			// This destroys the native instance; its mIsInitialized guard makes a second call do
			// nothing.
			mPlayerCore.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// From here mPlayerCore is null. No public method may be called until the view is attached
		// again, which makes a new core.
		mPlayerCore = null;
	}

	@Override
	public void onAttachedToWindow() {

		super.onAttachedToWindow();
		// The core is only null here after an earlier detach; on first attach the one made by the
		// constructor is kept.
		if (mPlayerCore == null)
			mPlayerCore = new RenvivoPlayer(mSession.GetSessionId(), getContext());
		initVideoView();
		mPlayerCore.addHandler(eventHandler);
	}

	private void initVideoView() {

		mSurfaceHolder = this.getHolder();
		// A translucent pixel format lets the view's background show until StreamPlaying clears
		// it.
		mSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);  
		mSurfaceHolder.addCallback(mSurfaceCallback);
	}

	private void changeSurfaceSize() {

		new DisplayMetrics();
		// The bounds are the whole default display, not the parent view, and they are read again
		// on every resize.
		int screenWidth = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		int screenHeight =  ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();

		changeSurfaceSize(screenWidth, screenHeight);
	}

	private void changeSurfaceSize(int maxWidth, int maxHeight) {

		if (mVideoWidth == 0 || mVideoHeight == 0)
			return;

		// Example: a 1280x720 video gives aspectRatio 1.778; on a 1080x1920 screen displayRatio is
		// 0.5625.
		double aspectRatio = (double)mVideoWidth / mVideoHeight;
		double displayRatio = (double)maxWidth / maxHeight;
		int surfaceWidth, surfaceHeight;

		switch (mCurrentSize) {

			case SURFACE_BEST_FIT:
				// When the display is narrower than the video, width is the limit: in the example
				// above, width 1080 and height 1080/1.778 = 607.
				if (displayRatio < aspectRatio) {
					surfaceWidth = maxWidth;
					surfaceHeight = (int)((double)surfaceWidth / aspectRatio);
				} else {
					surfaceHeight = maxHeight;
					surfaceWidth = (int)((double)surfaceHeight * aspectRatio);
				}
				break;

			case SURFACE_4_3:
				// The 4:3 and 16:9 cases ignore the video's own ratio and fit a box of that fixed
				// shape within the bounds.
				aspectRatio = 4d/3d;
				if (displayRatio < aspectRatio) {
					surfaceWidth = maxWidth;
					surfaceHeight = (int)((double)surfaceWidth / aspectRatio);
				} else {
					surfaceHeight = maxHeight;
					surfaceWidth = (int)((double)surfaceHeight * aspectRatio);
				}
				break;

			case SURFACE_16_9:
				aspectRatio = 16d/9d;
				if (displayRatio < aspectRatio) {
					surfaceWidth = maxWidth;
					surfaceHeight = (int)((double)surfaceWidth / aspectRatio);
				} else {
					surfaceHeight = maxHeight;
					surfaceWidth = (int)((double)surfaceHeight * aspectRatio);
				}
				break;

			// The video's own pixels are used, so the result can be larger than the screen.
			case SURFACE_ORIGINAL:
				surfaceWidth = mVideoWidth;
				surfaceHeight = mVideoHeight;
				break;

			case SURFACE_FIT_HORIZONTAL:
				// Only the width is bounded; a tall video can make the height exceed maxHeight.
				surfaceWidth = maxWidth;
				surfaceHeight = (int) (surfaceWidth / aspectRatio);
				break;

			case SURFACE_FIT_VERTICAL:
				surfaceHeight = maxHeight;
				surfaceWidth = (int) (surfaceHeight * aspectRatio);
				break;

			case SURFACE_FILL:
			default:
				surfaceWidth = maxWidth;
				surfaceHeight = maxHeight;
				break;
		}

		// set surface size
		mSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
		// getLayoutParams returns null until the view has layout params, so this step needs the
		// view to be in a layout first.
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.width = surfaceWidth;
		lp.height = surfaceHeight;
		setLayoutParams(lp);
		invalidate();
	}

	public void setSurfaceSize(int width, int height) {

		mVideoHeight = height;
		mVideoWidth = width;
		// Posting to mHandler runs the resize later, on the looper of the thread that made the
		// view, not inside the caller.
		Message msg = mHandler.obtainMessage(SURFACE_SIZE);
		mHandler.sendMessage(msg);
	}

	/*播放
	* 参数[user]	用户名
	* 参数[url]	EzviZ地址
	* 参数[object]	设备句柄(此处传null)
	*/
	public void StartPlayer(String user, String url, Object object){

		// The render mode is pushed before Start so the stream opens with it. Note that url goes
		// first and user second in Start, and object is not used.
		mPlayerCore.SetRenderMode(mCurrentSize);
		mPlayerCore.Start(url, user);
		// Keeping the screen on lasts until StopPlay turns it off again.
		setKeepScreenOn(true);
		m_bPlaying = true;
	}

	public void StopPlay(){

		if(m_bPlaying){
			m_bPlaying = false;
			mPlayerCore.Stop();
			setKeepScreenOn(false);
		}
	}

	public void StartTalk(){

		mPlayerCore.StartTalk();
	}

	public void StopTalk(){

		mPlayerCore.StopTalk();
	}

	public void PtzCommand(int cmd){

		// The second Ptz argument is always 0 here.
		mPlayerCore.Ptz(cmd, 0);
	}

	/*查询是否开启声音
	*/
	public boolean isAudioEnable(){

		return mPlayerCore.isAudioEnable();
	}

	/*查询是否支持声音
	*/
	public boolean isAudio(){

		return mPlayerCore.hasAudio();
	}

	/*开启声音
	* 参数[enable]	true开启声音
	*/
	public void EnableAudio(boolean enable){

		mPlayerCore.SetAudioEnable(enable);
	}

	/*开启关闭报警
	*/
	public void EnableAlarm(boolean enable){

		mPlayerCore.EnableAlarm(enable);
	}

	/*保存截图  Ex版本
	* 如果需要压缩等处理，自行处理后覆盖图片，即可
	*/
	public String saveScreenshotEx(){

		boolean result = false;
		// Both screenshot methods save into one folder under the public Pictures directory; a
		// missing folder is created, and if that fails the method returns null.
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Renvivo");
		if (dir != null) {

			if (dir.exists()) {
				result = true;
			} else if (dir.mkdirs()) {
				result = true;
			}
		}

		if (!result) {
			return null;
		}

		// The name is a timestamp to the second, so two shots in the same second get the same
		// path.
		SimpleDateFormat dateFmt = new SimpleDateFormat("yyyyMMddHHmmss");
		String Name = dateFmt.format(new Date());
		String fileName = dir.getAbsolutePath() + File.separator + Name + ".jpg";
		// The core writes the image to this full path; a null return means the core reported
		// failure.
		result = mPlayerCore.SnappicEx(fileName);

		if(!result) return null;

		return fileName;
	}

	/*保存截图
	*/
	public boolean saveScreenshot(){

		boolean result = false;
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Renvivo");
		if (dir != null) {
			if (dir.exists()) {
				result = true;
			} else if (dir.mkdirs()) {
				result = true;
			}
		}

		if (!result) {
			return result;
		}

		// Only the folder path with a trailing separator is given, so the core chooses the file
		// name.
		String fileName = dir.getAbsolutePath() + File.separator;
		result = mPlayerCore.Snappic(fileName);

		return result;
	}

	private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) { 

			// The surface is attached on every surfaceChanged, including the one that follows
			// creation, which is why surfaceCreated is empty.
			mPlayerCore.attachSurface(holder.getSurface());
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {

			// The core must let go of the surface here, because it stops being valid once this
			// callback returns.
			mPlayerCore.detachSurface();
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
		}
	};

	private final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only SURFACE_SIZE messages are handled; other 'what' values are ignored.
			switch(msg.what){ 

				case SURFACE_SIZE:
					changeSurfaceSize();
					break;
			}
		}
	};

}
