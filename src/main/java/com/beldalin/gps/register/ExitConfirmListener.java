package com.beldalin.gps.register;

import com.beldalin.gps.dialog.HdcDialog;

/**
 * 认证页退出确认：确定后关闭认证页
 */
class ExitConfirmListener implements HdcDialog.OnSubmitClickListener {

    private final AuthenticActivity activity;

    ExitConfirmListener(AuthenticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitClick() {
        activity.finish();
    }
}
