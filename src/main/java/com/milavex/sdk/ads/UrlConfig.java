/*
 * Immutable protocol message carrying two strings, log and ads, plus unknown fields. ADAPTER
 * handles encoding and CREATOR reuses it for parceling, while the nested Builder starts both
 * fields as empty strings.
 */
package com.milavex.sdk.ads;

import android.os.Parcelable;

public final class UrlConfig extends com.milavex.sdk.share.proto.ProtoMessage {
    private static final long serialVersionUID = 0;

    public static final com.milavex.sdk.share.proto.MessageAdapter<UrlConfig> ADAPTER = new UrlConfigAdapter();
    public static final Parcelable.Creator<UrlConfig> CREATOR = com.milavex.sdk.share.proto.ProtoMessage.newCreator(UrlConfig.ADAPTER);

    public final String log;

    public final String ads;

    public UrlConfig(String log, String ads, UnknownFieldSet unknownFieldSet) {
        super(ADAPTER, unknownFieldSet);
        this.log = log;
        this.ads = ads;
    }

    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof UrlConfig)) {
            return false;
        }
        UrlConfig other = (UrlConfig) object;
        // Both strings may be null, so they compare through safeEquals, and unknown fields must
        // match too.
        return this.unknownFields().equals(other.unknownFields()) && BidRequestUtils.safeEquals(this.log, other.log) && BidRequestUtils.safeEquals(this.ads, other.ads);
    }

    @Override
    public int hashCode() {
        // Computed once and cached: the unknown-field hash times 37, plus log's hash, then times
        // 37 plus ads' hash, with 0 for null. For example, 1, 2 and 3 give (37+2)*37+3 = 1446.
        int temp = this.cachedHashCode;
        if (temp == 0) {
            temp = this.unknownFields().hashCode() * 37;
            String text = this.log;
            temp = temp + (text != null ? text.hashCode() : 0);
            text = this.ads;
            temp = temp * 37 + (text != null ? text.hashCode() : 0);
            this.cachedHashCode = temp;
        }

        return temp;
    }

    @Override
    public String toString() {
        StringBuilder localStringBuilder = new StringBuilder();
        if (this.log != null) {
            localStringBuilder.append(", log=").append(this.log);
        }

        if (this.ads != null) {
            localStringBuilder.append(", ads=").append(this.ads);
        }
        // Gives UrlConfig{} when both strings are null, because replacing on an empty builder just
        // inserts the prefix.
        return localStringBuilder.replace(0, 2, "UrlConfig{").append('}').toString();
    }

    public static final class Builder extends MessageBuilder {

        public String log="";

        public String ads="";

    }
}
