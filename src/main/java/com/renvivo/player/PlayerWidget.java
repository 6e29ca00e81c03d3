/*
 * Shows a live stream from a RenvivoPlayer on a SurfaceView, passes player events to an
 * OnPlayerWidgetListener, and lets the user pan and pinch-zoom the picture. The player is created
 * in the constructors. It is recreated on attach if a detach released it, and on attach the
 * surface callback and event handler are registered. On detach, talk and playback stop and the
 * player is finalized. A StreamPlaying event sets the zoom base from the display size and queues a
 * resize through mHandler. Touch input moves between none, drag and zoom states: zoom changes the
 * layout size through changeSurfaceSize, and drag shifts the view's position within limits set by
 * that size.
 */
package com.renvivo.player;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.renvivo.sdk.RenvivoPlayer;
import com.renvivo.sdk.RenvivoSession;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PlayerWidget extends SurfaceView implements View.OnTouchListener {
	
	public PlayerWidget(Context context) {
		super(context);
		// Field initializers run before the constructor body, so mSession is already set here and
		// the player is bound to the shared session's id.
		mPlayerCore = new RenvivoPlayer(mSession.GetSessionId(), context);
	}
	
	public PlayerWidget(Context context, AttributeSet attri) {
		super(context, attri);
		mPlayerCore = new RenvivoPlayer(mSession.GetSessionId(), context);
	}
	
	public PlayerWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPlayerCore = new RenvivoPlayer(mSession.GetSessionId(), context);
	}

	/**
	 * Guards StopPlay so that Stop is sent to the player only once per StartPlayer.
	 */
	private boolean m_bPlaying = false;
	
	private SurfaceHolder mSurfaceHolder;
	/**
	 * Forwards messages that carry "event" and "param" ints to onCommandState.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (listener != null) {
				listener.onCommandState(msg.getData().getInt("event"),
						msg.getData().getInt("param"));
			}
		}
	};
	/**
	 * mCurrentSize holds one of the SURFACE_* render modes and defaults to SURFACE_FILL.
	 * mVideoWidth and mVideoHeight stay 0 until setSurfaceSize, which keeps changeSurfaceSize from
	 * resizing.
	 */
	private int mVideoHeight, mVideoWidth, mCurrentSize = 0;
	public static final int 
		SURFACE_FILL = 0,
		SURFACE_BEST_FIT = 1,
		SURFACE_ORIGINAL = 2,
		SURFACE_4_3 = 3,
		SURFACE_FIT_HORIZONTAL = 4,
		SURFACE_FIT_VERTICAL = 5,
		SURFACE_16_9 = 6;
	
	/**
	 * These are the network classes returned by GetNetworkMode and handed to the player as
	 * bit-rate modes; NETWORK_AUTO asks SetCurrentNetwork to detect one.
	 */
	public static final int NETWORK_2G = 1;
	public static final int NETWORK_3G = 2;
	public static final int NETWORK_WIFI = 3;
	public static final int NETWORK_AUTO = 0;
	private OnPlayerWidgetListener listener = null;
	private int NETWORK_UNKOWN = -1;
	/**
	 * Starts as NETWORK_AUTO (0), but detection only runs when SetCurrentNetwork is called.
	 */
	private int currentNetwork = 0;
	private RenvivoSession mSession = RenvivoSession.shareInstance();
	public RenvivoPlayer mPlayerCore = null;
	
	/**
	 * This acts on a change or on NETWORK_AUTO, and only NETWORK_AUTO pushes the detected bit-rate
	 * mode to the player.
	 */
	public void SetCurrentNetwork(int net) {
		if(currentNetwork != net || net == NETWORK_AUTO) {
			currentNetwork = net;
			if(currentNetwork == NETWORK_AUTO) {
				mPlayerCore.SetBitRateMode(GetNetworkMode());
			}
		}
	}
	
	public int GetCurrentNetwork() {
		return this.currentNetwork;
	}
	
	/**
	 * Maps the active connection to NETWORK_WIFI, NETWORK_2G or NETWORK_3G. No active network, or
	 * a mobile subtype not listed, gives NETWORK_UNKOWN (-1). For example, LTE falls in the 3G
	 * group, so LTE and HSPA get the same mode.
	 */
	int GetNetworkMode(){
		ConnectivityManager manager = (ConnectivityManager) this.getContext()
								.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		int netType = NETWORK_UNKOWN;
		// no active network
		if(info == null) {
			return netType;
		}
		if(info.getType() == ConnectivityManager.TYPE_WIFI) {
			netType = NETWORK_WIFI;
		} else {
			int subType = info.getSubtype();
			switch (subType) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				netType = NETWORK_2G;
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
				netType = NETWORK_3G;
				break;
			default:
				netType = NETWORK_UNKOWN;
				break;
			}
		}			
		return netType;
	}
	
	public void setOnPlayerWidgetListener(OnPlayerWidgetListener l) {
		listener = l;
	}
	
	public int GetRenderMode(){
		return mCurrentSize;
	}
	
	/**
	 * Stores the mode for changeSurfaceSize and StartPlayer and pushes it to the player at once;
	 * the layout is only recomputed on the next size change.
	 */
	public void SetRenderMode(int mode) {
		mCurrentSize = mode;
		mPlayerCore.SetRenderMode(mode);
	}
	
	@Override
	public void finalize() throws Throwable {
		mPlayerCore = null;
		super.finalize();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		mPlayerCore.removeHandler(eventHandler);
		super.onDetachedFromWindow();
		StopTalk();
		StopPlay();
		try {
			mPlayerCore.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		mPlayerCore = null;
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mPlayerCore == null)
			mPlayerCore = new RenvivoPlayer(mSession.GetSessionId(), getContext());
		initVideoView();
		mPlayerCore.addHandler(eventHandler);
	}

	private void initVideoView() {
		// create surface holder
		mSurfaceHolder = getHolder();
		mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		// we register Callback function, so we can get event(surfaceChanged and surfaceDestoryed)
		mSurfaceHolder.addCallback(mSurfaceCallback);
		setOnTouchListener(this);
	}
	
	/**
	 * Reports every player event with its "wparam" value to onPlayerState before acting on
	 * StreamPlaying itself.
	 */
	private final Handler eventHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
        	if(listener != null) {
        		final Bundle bag = msg.getData();
        		final int wParam = bag.getInt("wparam");
        		final int eventType = bag.getInt("event");
        		listener.onPlayerState(eventType, wParam);
        	}	       
            switch(msg.getData().getInt("event")){
            // On StreamPlaying the background is cleared and the zoom base is reset to the display
            // size, which also triggers a resize to the current video dimensions.
            case RenvivoPlayer.StreamPlaying:
            	setBackgroundDrawable(null);
            	init();
                break;
            default:
                break;
           
            }
        }
    };

	private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// After this the player has no surface until surfaceChanged attaches the new one.
			mPlayerCore.detachSurface();
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			// Attaches only while no drag or zoom is in progress; a change during a gesture leaves
			// the current attachment as it is.
			if (mStatus == MODE_NONE) {
				mPlayerCore.attachSurface(holder.getSurface());

				Log.e(getClass().getName(), "surfaceChanged");
			}

			// Once the zoomed width is back at or below the display width, the view snaps to the
			// origin to undo any earlier drag.
			if (mSurfaceWidth <= mSurfaceWidthInit) {
				setX(0);
				setY(0);
			}
		}
	};

	private void changeSurfaceSize() {
		DisplayMetrics dm = new DisplayMetrics();
		// Sizes against the full default display, not the parent view.
		changeSurfaceSize(((WindowManager) this.getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth(),
				((WindowManager) this.getContext().getSystemService(
						Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight());
	}

	/**
	 * Fits the video into the given area according to mCurrentSize. For example, a 640x480 video
	 * (ar 1.33) in a 1920x1080 area (dar 1.78) under SURFACE_BEST_FIT has dar >= ar, so the width
	 * becomes 1080*1.333 = 1440 and the view is 1440x1080.
	 */
	private void changeSurfaceSize(int surfaceWidth, int surfaceHeight) {
		// nothing to do until the video size is known
		if (mVideoWidth == 0 || mVideoHeight == 0)
			return;

		int dw = surfaceWidth;
		int dh = surfaceHeight;

		// calculate aspect ratio
		double ar = (double) mVideoWidth / mVideoHeight;
		// calculate display aspect ratio
		double dar = (double) dw / dh;

		// calculate the sizes of surface
		switch (mCurrentSize) {
		case SURFACE_BEST_FIT:
			if (dar < ar)
				dh = (int) (dw / ar);
			else
				dw = (int) (dh * ar);
			break;
		case SURFACE_FIT_HORIZONTAL:
			// Fixes the width and derives the height, which can exceed the area for tall videos.
			dh = (int) (dw / ar);
			break;
		case SURFACE_FIT_VERTICAL:
			dw = (int) (dh * ar);
			break;
		case SURFACE_FILL:
			dw = surfaceWidth;
			dh = surfaceHeight;
			break;
		case SURFACE_ORIGINAL:
			dw = mVideoWidth;
			dh = mVideoHeight;
			break;
		case SURFACE_16_9:
			// Forces a 16:9 shape whatever the video's ratio. In a 1920x1080 area dar equals ar,
			// so the width becomes 1080*16/9 = 1920.
			ar = 16.0 / 9.0;
			if (dar < ar)
				dh = (int) (dw / ar);
			else
				dw = (int) (dh * ar);
			break;
		case SURFACE_4_3:
			ar = 4.0 / 3.0;
			if (dar < ar)
				dh = (int) (dw / ar);
			else
				dw = (int) (dh * ar);
			break;
		}

		// The surface buffer keeps the video's own size while the layout params set the view size,
		// so the frames are scaled to dw x dh.
		mSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
		ViewGroup.LayoutParams lp = this.getLayoutParams();
		lp.width = dw;
		lp.height = dh;
		this.setLayoutParams(lp);
		this.invalidate();
	};
	
	/**
	 * Stores the size and posts SIZE_SURFACE, so the layout change runs later on the handler's
	 * thread instead of inside the caller. The resize uses the display as the area; width and
	 * height here become the video size.
	 */
	public void setSurfaceSize(int width, int height) {
		mVideoHeight = height;
		mVideoWidth = width;
		Message message = mHandler.obtainMessage(SIZE_SURFACE);
		mHandler.sendMessage(message);
	}

	private final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == SIZE_SURFACE) {
				changeSurfaceSize();
			}
		}
	};
	
	public void StartPlayer(String ip, String channel, Object streamType) {
		// Applies the stored render mode before starting, because SetRenderMode may have been
		// called before any stream existed.
		mPlayerCore.SetRenderMode(mCurrentSize);
		mPlayerCore.Start(channel, ip);
		setKeepScreenOn(true);
		m_bPlaying = true;

	}

	public void StopPlay() {
		if (m_bPlaying) {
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
	
	public void PtzCommand(int command){
		mPlayerCore.Ptz(command, 0);
	}
	
	public boolean isAudioEnable(){
		return mPlayerCore.isAudioEnable();
	}
	
	public boolean isAudio(){
		return mPlayerCore.hasAudio();
	}
	
	public void EnableAudio(boolean enable){
		mPlayerCore.SetAudioEnable(enable);
	}
	
	public void EnableAlarm(boolean enable){
		mPlayerCore.EnableAlarm(enable);
	}

	/**
	 * Writes a JPEG into Pictures/Renvivo named with the yyyyMMddHHmmss local time, so two
	 * snapshots in the same second share one path. Returns that path, or null if the folder can't
	 * be made or the player's snapshot fails.
	 */
	public String saveScreenshotEx(){
		File screenDir = 
				new File(Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_PICTURES), "Renvivo");
		if( !screenDir.exists() && !screenDir.mkdirs())
			return null;
		
	    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	    String timeStamp = dateFormat.format(new Date());
	    String fileName = 
	    		screenDir.getAbsolutePath() + File.separator + timeStamp + ".jpg";
	    boolean b = mPlayerCore.SnappicEx(fileName);
	    if(b)
	    	return fileName;
	    else 
	    	return null;
	}
	
	/**
	 * Passes only the folder, with a trailing separator, and leaves the file name to the player;
	 * returns false if the folder can't be created.
	 */
	public boolean saveScreenshot() {
		File screenDir = new File(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Renvivo");
		
		if( !screenDir.exists() && !screenDir.mkdirs())
			return false;
		
		String sDir = screenDir.getAbsolutePath() + File.separator;

		return mPlayerCore.Snappic(sDir);
	}
	
	/**
	 * The Init values are the display size taken at stream start and act as the zoom floor.
	 * mSurfaceWidth and mSurfaceHeight are the current zoomed size, which limits drags.
	 */
	private int mSurfaceWidthInit, mSurfaceHeightInit, mSurfaceWidth,
			mSurfaceHeight;

	/**
	 * Resets the zoom to the display size and queues a resize with it.
	 */
	private void init() {
		mSurfaceWidthInit = ((WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

		mSurfaceHeightInit = ((WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();

		mSurfaceWidth = mSurfaceWidthInit;
		mSurfaceHeight = mSurfaceHeightInit;
		setSurfaceSize(mSurfaceWidth, mSurfaceHeight);
	}

	private static final int MODE_NONE = 0;
	private static final int MODE_DRAG = 1;
	private static final int MODE_ZOOM = 2;
	/**
	 * SIZE_SURFACE is a message code for mHandler, separate from the MODE_* touch states even
	 * though it shares the value 1.
	 */
	private static final int SIZE_SURFACE = 1;

	private long mStartPressTime = 0L;
	/**
	 * Updated on every drag step, so each move applies only the delta since the last event.
	 */
	private PointF mStartPoint = new PointF();
	private float mStartDistance = (float) 0.0;
	private int mStatus = MODE_NONE;

	/**
	 * Moves the view by the finger delta while keeping its left and top edges at or before 0 and
	 * its right and bottom edges at or past the display edges; without zoom the view can't move.
	 * Example: display width 1080, zoomed width 2160, x at -1000 and delta -200 give -1200, which
	 * is clamped to 1080-2160 = -1080.
	 */
	private void dragAction(MotionEvent event) {
		synchronized (PlayerWidget.class) {
			PointF currentPoint = new PointF();
			currentPoint.set(event.getX(), event.getY());
			int x = (int) currentPoint.x - (int) mStartPoint.x;
			int y = (int) currentPoint.y - (int) mStartPoint.y;

			mStartPoint = currentPoint;

			float lastX = getX();
			float lastY = getY();
			float newX = 0;
			float newY = 0;

			if (!(lastX >= 0 && x > 0)) {
				newX = lastX + x;
				if (mSurfaceWidth + newX < mSurfaceWidthInit)
					newX = mSurfaceWidthInit - mSurfaceWidth;
			}

			if (!(lastY >= 0 && y > 0)) {
				newY = lastY + y;
				if (mSurfaceHeight + newY < mSurfaceHeightInit)
					newY = mSurfaceHeightInit - mSurfaceHeight;
			}

			setX(newX);
			setY(newY);
		}
	}
	

	/**
	 * Scales the width by the ratio of the new pinch spacing to the last one and derives the
	 * height from the display aspect, never below the display size. Example: width 1080 and
	 * spacing 200 to 300 give scale 1.5 and width 1620; with a display height of 1920, the height
	 * is 1620*1920/1080 = 2880.
	 */
	private void zoomAcition(MotionEvent event) {
		synchronized (PlayerWidget.class) {
			// nothing to zoom until the zoom base is known
			if (mSurfaceWidthInit == 0)
				return;
			float newDist = spacing(event);
			float scale = newDist / mStartDistance;
			mStartDistance = newDist;

			mSurfaceWidth = (int) (mSurfaceWidth * scale);

			// limit the zoom to eight times the initial width
			if (mSurfaceWidth / mSurfaceWidthInit >= 8)
				mSurfaceWidth = mSurfaceWidthInit * 8;

			mSurfaceHeight = mSurfaceWidth * (mSurfaceHeightInit)
					/ mSurfaceWidthInit;


			if (mSurfaceWidth < mSurfaceWidthInit)
				mSurfaceWidth = mSurfaceWidthInit;

			if (mSurfaceHeight < mSurfaceHeightInit)
				mSurfaceHeight = mSurfaceHeightInit;
			changeSurfaceSize(mSurfaceWidth, mSurfaceHeight);
		}
	}
	
	/**
	 * Distance between the first two pointers; the caller must have at least two pointers down.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Masking strips the pointer index, so down and up events from a second finger match these
		// cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// Single touch
		case MotionEvent.ACTION_DOWN:
			mStartPoint.set(event.getX(), event.getY());
			mStatus = MODE_DRAG;
			mStartPressTime = System.currentTimeMillis();
			break;
		// Multi touch
		case MotionEvent.ACTION_POINTER_DOWN:
			mStartDistance = spacing(event);
			mStatus = MODE_ZOOM;
			break;
		// Single touch & Multi touch
		case MotionEvent.ACTION_MOVE:
			//Single touch
			if (mStatus == MODE_DRAG) {
				// A drag starts only 200 ms after the press, so short taps don't move the view.
				if (System.currentTimeMillis() - mStartPressTime >= 200)
					dragAction(event);
				//Multi touch
			} else if (event.getPointerCount() == 1){
				return true;
			} else if (MODE_ZOOM == mStatus) 
				zoomAcition(event);
			break;
		// Single touch
		case MotionEvent.ACTION_UP:
			mStatus = MODE_NONE;
			break;
		// Multi touch
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger of a pinch ends the gesture instead of falling back to a drag.
			mStatus = MODE_NONE;
			break;
		}

		// Always consumes the event so the view keeps receiving the rest of the gesture.
		return true;
	}	
}
