/*
 * Rebuilds a PartnerOrder from a Parcel by reading its fields in the exact order
 * PartnerOrder.writeToParcel wrote them, and makes typed arrays for the parcel framework.
 */
package com.zalrerio.opensdk.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PartnerOrderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        PartnerOrder order = new PartnerOrder();
        order.orderNo = source.readString();
        order.itemNo = source.readString();
        order.itemName = source.readString();
        order.notifyUrl = source.readString();
        order.comment = source.readString();
        order.count = source.readInt();
        order.unitPrice = source.readDouble();
        order.totalFee = source.readDouble();
        return order;
    }

    /**
     * Returns a PartnerOrder array of size i with every slot null.
     */
    @Override
    public final Object[] newArray(int i) {
        return new PartnerOrder[i];
    }
}
