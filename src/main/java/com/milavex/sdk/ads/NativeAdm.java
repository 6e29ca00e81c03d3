/*
 * Immutable protocol message for a native ad's content: id, image list, video, title, description,
 * button text and icon, plus unknown fields. Encoding and parceling go through the static ADAPTER,
 * which CREATOR reuses. equals, hashCode and toString all cover the same fields, so all three must
 * change together when a field is added.
 */
package com.milavex.sdk.ads;

import android.os.Parcelable;

import java.util.List;

public final class NativeAdm extends com.milavex.sdk.share.proto.ProtoMessage {
    private static final long serialVersionUID = 0;
    public static final com.milavex.sdk.share.proto.MessageAdapter<NativeAdm> ADAPTER = new NativeAdmAdapter();
    public static final Parcelable.Creator<NativeAdm> CREATOR = com.milavex.sdk.share.proto.ProtoMessage.newCreator(NativeAdm.ADAPTER);

    public final String id;

    public final List images;

    public final AdVideo video;

    public final String title;

    public final String desc;

    public final String button;

    public final String icon;

    public NativeAdm(String id, List images, AdVideo video, String title, String desc, String button, String icon, UnknownFieldSet unknownFieldSet) {
        super(ADAPTER, unknownFieldSet);
        this.id = id;
        // Images is the only field passed through BidRequestUtils.immutableCopyOf. equals,
        // hashCode and toString then call its methods without a null check.
        this.images = BidRequestUtils.immutableCopyOf("img", images);
        this.video = video;
        this.title = title;
        this.desc = desc;
        this.button = button;
        this.icon = icon;
    }

    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof NativeAdm)) {
            return false;
        }
        NativeAdm other = (NativeAdm) object;
        // Unknown fields must match as well. Nullable fields compare through safeEquals, while
        // images compare directly.
        return this.unknownFields().equals(other.unknownFields()) && BidRequestUtils.safeEquals(this.id, other.id) && this.images.equals(other.images) && BidRequestUtils.safeEquals(this.video, other.video) && BidRequestUtils.safeEquals(this.title, other.title) && BidRequestUtils.safeEquals(this.desc, other.desc) && BidRequestUtils.safeEquals(this.button, other.button) && BidRequestUtils.safeEquals(this.icon, other.icon);
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 37 and adds the next field's hash, using 0 for
        // a null field. The result is cached, but a result of exactly 0 looks uncomputed and is
        // recomputed on each call.
        int temp = this.cachedHashCode;
        if (temp == 0) {
            temp = this.unknownFields().hashCode() * 37;
            String text = this.id;
            temp = (temp + (text != null ? text.hashCode() : 0)) * 37 + this.images.hashCode();
            AdVideo videoValue = this.video;
            temp = temp * 37 + (videoValue != null ? videoValue.hashCode() : 0);
            text = this.title;
            temp = temp * 37 + (text != null ? text.hashCode() : 0);
            text = this.desc;
            temp = temp * 37 + (text != null ? text.hashCode() : 0);
            text = this.button;
            temp = temp * 37 + (text != null ? text.hashCode() : 0);
            text = this.icon;
            temp = temp * 37 + (text != null ? text.hashCode() : 0);
            this.cachedHashCode = temp;
        }

        return temp;
    }

    public String toString() {
        StringBuilder localStringBuilder = new StringBuilder();
        if (this.id != null) {
            localStringBuilder.append(", id=").append(this.id);
        }

        if (!this.images.isEmpty()) {
            localStringBuilder.append(", img=").append(this.images);
        }
        if (this.video != null) {
            localStringBuilder.append(", video=").append(this.video);
        }

        if (this.title != null) {
            localStringBuilder.append(", title=").append(this.title);
        }
        if (this.desc != null) {
            localStringBuilder.append(", desc=").append(this.desc);
        }

        if (this.button != null) {
            localStringBuilder.append(", button=").append(this.button);
        }
        if (this.icon != null) {
            localStringBuilder.append(", icon=").append(this.icon);
        }

        // Each present field is appended after a ", " separator. replace(0, 2, "Adm{") turns the
        // first separator into the prefix, so id=7 and title=T give Adm{id=7, title=T}. With
        // nothing set the builder is empty, and the result is Adm{}.
        return localStringBuilder.replace(0, 2, "Adm{").append('}').toString();
    }
}
