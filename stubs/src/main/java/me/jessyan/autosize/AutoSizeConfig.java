// Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry here serves: holds the screen-adaptation settings (no density rewriting).
package me.jessyan.autosize;

import me.jessyan.autosize.external.ExternalAdaptManager;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private final ExternalAdaptManager externalAdaptManager = new ExternalAdaptManager();
    private boolean baseOnWidth = true;
    /**
     * The sizes stay 0 until set: unlike AndroidAutoSize, nothing in this stub reads them from the
     * manifest or the display, or ever calls the adapt listener.
     */
    private int designWidthInDp, designHeightInDp, screenWidth, screenHeight;
    private onAdaptListener onAdaptListener;

    private AutoSizeConfig() {}

    public static AutoSizeConfig getInstance() { return INSTANCE; }

    public ExternalAdaptManager getExternalAdaptManager() { return externalAdaptManager; }
    public AutoSizeConfig setBaseOnWidth(boolean b) { baseOnWidth = b; return this; }
    public boolean isBaseOnWidth() { return baseOnWidth; }
    public AutoSizeConfig setDesignWidthInDp(int w) { designWidthInDp = w; return this; }
    public int getDesignWidthInDp() { return designWidthInDp; }
    public AutoSizeConfig setDesignHeightInDp(int h) { designHeightInDp = h; return this; }
    public int getDesignHeightInDp() { return designHeightInDp; }
    public AutoSizeConfig setScreenWidth(int w) { screenWidth = w; return this; }
    public int getScreenWidth() { return screenWidth; }
    public AutoSizeConfig setScreenHeight(int h) { screenHeight = h; return this; }
    public int getScreenHeight() { return screenHeight; }
    public AutoSizeConfig setOnAdaptListener(onAdaptListener l) { onAdaptListener = l; return this; }
    public onAdaptListener getOnAdaptListener() { return onAdaptListener; }
}
