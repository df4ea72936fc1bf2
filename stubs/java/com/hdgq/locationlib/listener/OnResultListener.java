// Stand-in for the freight platform's location SDK result listener.
package com.hdgq.locationlib.listener;

import com.hdgq.locationlib.entity.ShippingNoteInfo;

import java.util.List;

public interface OnResultListener {

    void onFailure(String code, String message);

    void onSuccess(List<ShippingNoteInfo> shippingNotes);
}
