// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.anythink.nativead.api;

import android.view.View;

public interface ATNativeMaterial {
    String getTitle();
    String getDescriptionText();
    String getAdFrom();
    String getAdChoiceIconUrl();
    String getAdType();
    String getAdvertiserName();
    String getMainImageUrl();
    int getMainImageWidth();
    int getMainImageHeight();
    int getNativeExpressWidth();
    int getNativeExpressHeight();
    String getVideoUrl();
    int getVideoWidth();
    int getVideoHeight();
    double getVideoDuration();
    String getCallToActionText();
    String getDomain();
    String getWarning();
    double getAppPrice();
    String getIconImageUrl();
    View getAdIconView();
    View getAdLogoView();
    View getAdMediaView(Object... args);
}
