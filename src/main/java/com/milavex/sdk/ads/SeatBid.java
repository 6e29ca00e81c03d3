/*
 * Immutable protocol message wrapping a list of bids plus unknown fields, with encoding and
 * parceling through the static ADAPTER and CREATOR.
 */
package com.milavex.sdk.ads;

import android.os.Parcelable;

import java.util.List;

public final class SeatBid extends com.milavex.sdk.share.proto.ProtoMessage {
    private static final long serialVersionUID = 0;
    public static final com.milavex.sdk.share.proto.MessageAdapter<SeatBid> ADAPTER = new SeatBidAdapter();
    public static final Parcelable.Creator<SeatBid> CREATOR = com.milavex.sdk.share.proto.ProtoMessage.newCreator(SeatBid.ADAPTER);

    public final List bids;

    public SeatBid(List bids, UnknownFieldSet unknownFieldSet) {
        super(ADAPTER, unknownFieldSet);
        // The list goes through immutableCopyOf under the name "bid", and the other methods use it
        // without null checks.
        this.bids = BidRequestUtils.immutableCopyOf("bid", bids);
    }

    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof SeatBid)) {
            return false;
        }
        SeatBid other = (SeatBid) object;
        return this.unknownFields().equals(other.unknownFields()) && this.bids.equals(other.bids);
    }

    @Override
    public int hashCode() {
        // Cached after the first nonzero result: the unknown-field hash times 37, plus the list
        // hash. For example, hashes 2 and 5 give 79.
        int temp = this.cachedHashCode;
        if (temp == 0) {
            temp = this.unknownFields().hashCode() * 37;
            temp = temp + this.bids.hashCode();
            this.cachedHashCode = temp;
        }

        return temp;
    }

    public String toString() {
        StringBuilder localStringBuilder = new StringBuilder();
        if (!this.bids.isEmpty()) {
            localStringBuilder.append(", bid=").append(this.bids);
        }
        // Gives SeatBid{} when there are no bids, else SeatBid{bid=[...]} once the leading
        // separator is replaced.
        return localStringBuilder.replace(0, 2, "SeatBid{").append('}').toString();
    }
}
