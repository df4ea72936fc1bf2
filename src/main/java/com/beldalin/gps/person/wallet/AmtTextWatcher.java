package com.beldalin.gps.person.wallet;

import android.text.Editable;
import android.text.TextWatcher;

import com.beldalin.gps.util.StringUtil;

/**
 * 余额提现金额：不低于最低限额时才可点“下一步”
 */
class AmtTextWatcher implements TextWatcher {

    private final PickUpAccountAmtActivity activity;

    AmtTextWatcher(PickUpAccountAmtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String amt = s.toString();
        activity.nextBtn.setEnabled(!StringUtil.isBlank(amt) && amt.matches("\\d+(\\.\\d*)?")
                && Double.parseDouble(amt) >= activity.minLimitAmt);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
