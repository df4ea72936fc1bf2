/*
 * Drives one TextView that shows novice-guide progress: it is hidden once preferences say the
 * guide was shown, and otherwise shows the number of unread entries or a go prompt. refresh reads
 * the stored guide list, rebuilds and saves a default list when the stored one is missing or not
 * one to three entries long, then counts the entries marked read.
 */
package com.beldalin.gps.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.guide.NoviceGuideModel;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class NoviceGuideController {

    private TextView textView;
    private Context context;
    private UserSharedPreferences preferences;

    public NoviceGuideController(Context context,
                                 TextView textView,
                                 UserSharedPreferences userSharedPreferences) {
        this.textView = textView;
        this.context = context;
        this.preferences = userSharedPreferences;
    }

    public void refresh() {
        if (preferences.isGuideShown()) {
            this.textView.setVisibility(View.GONE);
        } else {
            this.textView.setVisibility(View.VISIBLE);

            List<NoviceGuideModel> list;
            list = (ArrayList) preferences.getGuideList();
            // A stored list outside one to three entries is replaced. The rebuild indexes resId by
            // string position, so noviceguide_strings must have at most three items.
            if (list == null || list.size() <= 0 || list.size() > 3) {
                list = new ArrayList<>();
                int resId[] = {R.mipmap.bg_guide_vehicles_assigned, R.mipmap.bg_guide_punch_card, R.mipmap.bg_guide_oil_card};
                String stringArrays[] = context.getResources().getStringArray(R.array.noviceguide_strings);
                for (int i = 0; i < stringArrays.length; i++) {
                    list.add(new NoviceGuideModel(stringArrays[i], resId[i], i, false));
                }
                preferences.setGuideList((ArrayList) list);
            }
            updateCountText((ArrayList<NoviceGuideModel>) list);
        }
    }

    private void updateCountText(final ArrayList<NoviceGuideModel> list) {
        int count = list.size();
        int finished = 0;
        for (ListIterator<NoviceGuideModel> it = list.listIterator(); it.hasNext(); ) {
            NoviceGuideModel model = it.next();
            if (model.isIsread()) {
                ++finished;
            }
        }

        // 未读完时显示剩余数量，一个都没读时显示"go"提示
        String string = finished == 0 ? context.getString(R.string.go) : (count - finished) + "";
        textView.setText(string);
    }

}
