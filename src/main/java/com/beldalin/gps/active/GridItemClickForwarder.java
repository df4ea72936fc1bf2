/*
 * Keeps a fixed set of adapter, item, grid and caption values captured when it is built, and on
 * every item tap hands them to the activity's applyPhotoSelection together with that tap's parent,
 * view, position and id. It holds no state beyond these final fields, so one forwarder can serve
 * repeated taps with the same settings.
 */
package com.beldalin.gps.active;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.beldalin.gps.adapter.PayAdapter;

import java.util.List;

/**
 * 将列表项点击连同保存的参数一起转发给ConfigDaKaActivity
 */
final class GridItemClickForwarder implements AdapterView.OnItemClickListener {

    private final ConfigDaKaActivity activity;
    private final PayAdapter adapter;
    private final List items;
    private final int type;
    private final int mode;
    private final String title;
    private final String subtitle;
    private final int count;
    private final GridView gridView;
    private final String label;

    GridItemClickForwarder(ConfigDaKaActivity activity, PayAdapter adapter, List items,
                           int type, int mode, String title, String subtitle, int count,
                           GridView gridView, String label) {
        this.activity = activity;
        this.adapter = adapter;
        this.items = items;
        this.type = type;
        this.mode = mode;
        this.title = title;
        this.subtitle = subtitle;
        this.count = count;
        this.gridView = gridView;
        this.label = label;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The stored values go first and the listener's four arguments last, in the order
        // applyPhotoSelection takes them.
        activity.applyPhotoSelection(adapter, items, type, mode, title,
                subtitle, count, gridView, label, parent, view, position, id);
    }
}
