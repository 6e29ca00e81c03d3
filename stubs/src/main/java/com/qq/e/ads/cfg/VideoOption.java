// Stand-in for the Tencent GDT (com.qq.e) ad SDK options, which no registry here serves.
package com.qq.e.ads.cfg;

public class VideoOption {
    private final boolean autoPlayMuted;
    private final int autoPlayPolicy;
    private VideoOption(Builder b) { autoPlayMuted = b.autoPlayMuted; autoPlayPolicy = b.autoPlayPolicy; }
    public boolean getAutoPlayMuted() { return autoPlayMuted; }
    public int getAutoPlayPolicy() { return autoPlayPolicy; }

    public static class Builder {
        private boolean autoPlayMuted = true;
        private int autoPlayPolicy;
        public Builder setAutoPlayMuted(boolean muted) { autoPlayMuted = muted; return this; }
        public Builder setAutoPlayPolicy(int policy) { autoPlayPolicy = policy; return this; }
        public VideoOption build() { return new VideoOption(this); }
    }
}
