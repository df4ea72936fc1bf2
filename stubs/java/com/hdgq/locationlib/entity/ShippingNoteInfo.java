// Stand-in for the freight platform's location SDK waybill (shipping note) entry.
package com.hdgq.locationlib.entity;

public class ShippingNoteInfo {
}
