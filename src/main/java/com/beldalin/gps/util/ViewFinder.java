/*
 * Caches child view lookups per parent, in a SparseArray stored as the parent's tag.
 */
package com.beldalin.gps.util;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {

    //用SparseArray缓存已查找过的子View，保存在parentView的tag中
    @SuppressWarnings("unchecked")
    public static <T extends View> T findCachedView(View parentView, int resId) {
        // The parent's tag must be unset or already be this cache; any other tag object causes
        // ClassCastException.
        SparseArray<View> vs = (SparseArray<View>) parentView.getTag();
        if (vs == null) {
            vs = new SparseArray<View>();
            parentView.setTag(vs);
        }
        View v = vs.get(resId);
        if (v == null) {
            v = parentView.findViewById(resId);
            vs.put(resId, v);
        }
        return (T) v;
    }


}
