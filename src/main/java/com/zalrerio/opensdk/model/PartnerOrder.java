/*
 * Describes a partner's purchase order and lets Android pass it between components as a Parcel,
 * with PartnerOrderCreator rebuilding it on the other side.
 */
package com.zalrerio.opensdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PartnerOrder implements Parcelable {

    public String orderNo;

    public String itemNo;

    public String itemName;

    public String notifyUrl;

    public String comment;

    public int count;

    public double unitPrice;

    public double totalFee;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields go out in a fixed order that PartnerOrderCreator reads back in the same order, so
     * adding or reordering a field means changing both together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNo);
        dest.writeString(itemNo);
        dest.writeString(itemName);
        dest.writeString(notifyUrl);
        dest.writeString(comment);
        dest.writeInt(count);
        dest.writeDouble(unitPrice);
        dest.writeDouble(totalFee);
    }

    public static final Parcelable.Creator CREATOR = new PartnerOrderCreator();

}
