package com.beldalin.gps.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.beldalin.gps.bean.ContactBean;

import java.util.ArrayList;

/**
 * 读取手机联系人（姓名、号码）；没有读联系人权限或读取失败时返回 null
 */
public class GetConcater {

    public static ArrayList<ContactBean> getContactList(Context context) {
        ArrayList<ContactBean> list = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) {
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                list.add(new ContactBean(cursor.getString(0), cursor.getString(1).replaceAll("[^0-9+]", "")));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }
}
