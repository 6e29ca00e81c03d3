// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry here serves: a row of adapter-made titles with an indicator under them, put at the current page on each layout while the pager rests.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.List;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private LinearLayout titleContainer;
    private FrameLayout indicatorContainer;
    private HorizontalScrollView scrollView;
    private boolean adjustMode;
    private int selected, scrollState;
    private final List<PositionData> positions = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override public void onChanged() { init(); }
    };

    public CommonNavigator(Context context) { super(context); }

    public CommonNavigatorAdapter getAdapter() { return adapter; }
    public void setAdapter(CommonNavigatorAdapter a) {
        if (adapter == a) return;
        if (adapter != null) adapter.unregisterDataSetObserver(observer);
        adapter = a;
        if (a != null) a.registerDataSetObserver(observer);
        init();
    }
    public boolean isAdjustMode() { return adjustMode; }
    public void setAdjustMode(boolean b) { adjustMode = b; }
    public IPagerIndicator getPagerIndicator() { return indicator; }
    public LinearLayout getTitleContainer() { return titleContainer; }
    public IPagerTitleView getPagerTitleView(int index) {
        return titleContainer == null ? null : (IPagerTitleView) titleContainer.getChildAt(index);
    }

    private void init() {
        removeAllViews();
        FrameLayout content = new FrameLayout(getContext());
        indicatorContainer = new FrameLayout(getContext());
        titleContainer = new LinearLayout(getContext());
        content.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(titleContainer, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        if (adjustMode) {
            scrollView = null;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        indicator = null;
        if (adapter == null) return;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            if (!(title instanceof View)) continue;
            LinearLayout.LayoutParams lp = adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, adapter.getTitleWeight(getContext(), i))
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            titleContainer.addView((View) title, lp);
            if (i == selected) title.onSelected(i, count); else title.onDeselected(i, count);
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) indicatorContainer.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null || titleContainer == null) return;
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            PositionData d = new PositionData();
            d.mLeft = v.getLeft(); d.mTop = v.getTop(); d.mRight = v.getRight(); d.mBottom = v.getBottom();
            if (v instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView m = (IMeasurablePagerTitleView) v;
                d.mContentLeft = m.getContentLeft(); d.mContentTop = m.getContentTop();
                d.mContentRight = m.getContentRight(); d.mContentBottom = m.getContentBottom();
            } else {
                d.mContentLeft = d.mLeft; d.mContentTop = d.mTop; d.mContentRight = d.mRight; d.mContentBottom = d.mBottom;
            }
            positions.add(d);
        }
        if (indicator == null) return;
        indicator.onPositionDataProvide(positions);
        // A rebuilt (notifyDataSetChanged) or resized row: the indicator is put under the current page, as after a scroll.
        if (scrollState == 0 && selected < positions.size()) { indicator.onPageSelected(selected); indicator.onPageScrolled(selected, 0f, 0); }
    }

    /**
     * Only the indicator hears the drag: unlike MagicIndicator, this stub never calls onEnter or
     * onLeave on the titles, so their colours change only in onPageSelected.
     */
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override public void onPageSelected(int position) {
        selected = position;
        if (titleContainer != null) {
            int count = titleContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                IPagerTitleView t = (IPagerTitleView) titleContainer.getChildAt(i);
                if (i == position) t.onSelected(i, count); else t.onDeselected(i, count);
            }
            if (scrollView != null && position < positions.size()) {
                PositionData d = positions.get(position);
                scrollView.smoothScrollTo(d.horizontalCenter() - getWidth() / 2, 0);
            }
        }
        if (indicator != null) indicator.onPageSelected(position);
    }

    @Override public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (indicator != null) indicator.onPageScrollStateChanged(state);
    }

    @Override public void notifyDataSetChanged() { if (adapter != null) adapter.notifyDataSetChanged(); }
    @Override public void onAttachToMagicIndicator() { init(); }
    @Override public void onDetachFromMagicIndicator() {}
}
