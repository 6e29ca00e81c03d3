/*
 * Immutable protocol message holding a list of values plus unknown fields. ADAPTER encodes it, and
 * CREATOR reuses that adapter for parceling.
 */
package com.milavex.sdk.ads;

import android.os.Parcelable;

import java.util.List;

public final class StringList extends com.milavex.sdk.share.proto.ProtoMessage {
    private static final long serialVersionUID = 0;
    public static final com.milavex.sdk.share.proto.MessageAdapter<StringList> ADAPTER = new StringListAdapter();
    public static final Parcelable.Creator<StringList> CREATOR = com.milavex.sdk.share.proto.ProtoMessage.newCreator(StringList.ADAPTER);

    public final List values;

    public StringList(List values, UnknownFieldSet unknownFieldSet) {
        super(ADAPTER, unknownFieldSet);
        // The list passes through immutableCopyOf under the name "values"; later methods use it
        // without a null check.
        this.values = BidRequestUtils.immutableCopyOf("values", values);
    }

    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof StringList)) {
            return false;
        }
        StringList other = (StringList) object;
        return this.unknownFields().equals(other.unknownFields()) && this.values.equals(other.values);
    }

    @Override
    public int hashCode() {
        // A zero cache means not yet computed. The hash is the unknown-field hash times 37 plus
        // the list hash, so 1 and 10 give 47.
        int temp = this.cachedHashCode;
        if (temp == 0) {
            temp = this.unknownFields().hashCode() * 37;
            temp = temp + this.values.hashCode();
            this.cachedHashCode = temp;
        }

        return temp;
    }

    public String toString() {
        StringBuilder localStringBuilder = new StringBuilder();
        if (!this.values.isEmpty()) {
            localStringBuilder.append(", values=").append(this.values);
        }
        // Replacing the first two characters swaps the leading ", " for the prefix, or fills an
        // empty builder, giving StringList{} for an empty list.
        return localStringBuilder.replace(0, 2, "StringList{").append('}').toString();
    }
}
