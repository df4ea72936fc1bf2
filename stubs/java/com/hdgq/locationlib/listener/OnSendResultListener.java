// Stand-in for the freight platform's location SDK listener of a location report.
package com.hdgq.locationlib.listener;

import com.hdgq.locationlib.entity.ShippingNoteInfo;

import java.util.List;

public interface OnSendResultListener {

    void onSuccess(List<ShippingNoteInfo> shippingNotes);

    void onFailure(String code, String message, List<ShippingNoteInfo> shippingNotes);
}
