// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;
import java.util.List;

public class ATNativePrepareInfo {
    private View titleView;
    public View getTitleView() { return titleView; }
    public void setTitleView(View v) { titleView = v; }
    private View descView;
    public View getDescView() { return descView; }
    public void setDescView(View v) { descView = v; }
    private View iconView;
    public View getIconView() { return iconView; }
    public void setIconView(View v) { iconView = v; }
    private View mainImageView;
    public View getMainImageView() { return mainImageView; }
    public void setMainImageView(View v) { mainImageView = v; }
    private View ctaView;
    public View getCtaView() { return ctaView; }
    public void setCtaView(View v) { ctaView = v; }
    private View adFromView;
    public View getAdFromView() { return adFromView; }
    public void setAdFromView(View v) { adFromView = v; }
    private View adLogoView;
    public View getAdLogoView() { return adLogoView; }
    public void setAdLogoView(View v) { adLogoView = v; }
    private View closeView;
    public View getCloseView() { return closeView; }
    public void setCloseView(View v) { closeView = v; }
    private List<View> clickViewList;
    private FrameLayout.LayoutParams choiceViewLayoutParams;
    public List<View> getClickViewList() { return clickViewList; }
    public void setClickViewList(List<View> list) { clickViewList = list; }
    public FrameLayout.LayoutParams getChoiceViewLayoutParams() { return choiceViewLayoutParams; }
    public void setChoiceViewLayoutParams(FrameLayout.LayoutParams lp) { choiceViewLayoutParams = lp; }
}
