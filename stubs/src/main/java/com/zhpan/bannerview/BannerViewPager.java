// Stand-in for BannerViewPager (com.zhpan.bannerview), which no registry here serves: a ViewPager2 that turns pages on a timer, with no indicator drawing.
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;
import java.util.List;

public class BannerViewPager<T> extends RelativeLayout implements DefaultLifecycleObserver {
    private final ViewPager2 viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter<T> adapter;
    private int interval = 3000;
    private boolean autoPlay = true, playing;
    private final Runnable turn = new Runnable() {
        @Override public void run() {
            if (adapter != null && adapter.getItemCount() > 1) {
                // After the last page this scrolls back through every page to the first, unlike
                // the library, whose default loop carries on to the first page seamlessly.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getItemCount(), true);
                handler.postDelayed(this, interval);
            } else {
                playing = false;
            }
        }
    };

    public BannerViewPager(Context context) { this(context, null); }
    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> a) { adapter = a; return this; }
    public BaseBannerAdapter<T> getAdapter() { return adapter; }
    public BannerViewPager<T> setInterval(int ms) { interval = ms; return this; }
    public BannerViewPager<T> setAutoPlay(boolean b) { autoPlay = b; return this; }
    /**
     * These indicator setters only return this, so no indicator is drawn, unlike the library.
     */
    public BannerViewPager<T> setIndicatorSliderWidth(int normalWidth, int checkedWidth) { return this; }
    public BannerViewPager<T> setIndicatorSliderWidth(int width) { return this; }
    public BannerViewPager<T> setIndicatorHeight(int height) { return this; }
    public BannerViewPager<T> setIndicatorMargin(int left, int top, int right, int bottom) { return this; }
    public BannerViewPager<T> setIndicatorSliderGap(int gap) { return this; }
    public BannerViewPager<T> registerLifecycleObserver(Lifecycle lifecycle) { lifecycle.addObserver(this); return this; }

    public void create() { create(null); }
    public void create(List<T> data) {
        if (adapter == null) throw new NullPointerException("You must set adapter for BannerViewPager");
        viewPager.setAdapter(adapter);
        if (data != null) refreshData(data);
    }

    public void refreshData(List<? extends T> list) {
        if (adapter == null) return;
        adapter.setData(list);
        if (viewPager.getAdapter() != adapter) viewPager.setAdapter(adapter);
        stopLoop();
        startLoop();
    }

    public List<T> getData() { return adapter == null ? null : adapter.getData(); }
    public int getCurrentItem() { return viewPager.getCurrentItem(); }
    public void setCurrentItem(int item) { viewPager.setCurrentItem(item); }
    public void setCurrentItem(int item, boolean smoothScroll) { viewPager.setCurrentItem(item, smoothScroll); }
    public BannerViewPager<T> registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback cb) { viewPager.registerOnPageChangeCallback(cb); return this; }

    public void startLoop() {
        if (playing || !autoPlay || adapter == null || adapter.getItemCount() <= 1) return;
        playing = true;
        handler.postDelayed(turn, interval);
    }

    public void stopLoop() {
        playing = false;
        handler.removeCallbacks(turn);
    }

    @Override public void onResume(LifecycleOwner owner) { startLoop(); }
    @Override public void onStop(LifecycleOwner owner) { stopLoop(); }
    @Override public void onDestroy(LifecycleOwner owner) { stopLoop(); }

    @Override protected void onAttachedToWindow() { super.onAttachedToWindow(); startLoop(); }
    @Override protected void onDetachedFromWindow() { stopLoop(); super.onDetachedFromWindow(); }
}
