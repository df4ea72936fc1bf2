package com.beldalin.gps.register;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 提交过程的结果：what 为证件类型、obj 为是否上传登记成功；全部成功后保存资料（注册时）并提交审核。
 * what 123 为提交失败。
 */
class ResultHandler extends Handler {

    private final AuthenticActivity activity;
    private int pending;
    private boolean failed;

    ResultHandler(AuthenticActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    /** A submission starts with this many photos to upload. */
    void start(int photos) {
        pending = photos;
        failed = false;
    }

    /** After the photos: a new driver's data first, then the review. */
    void next() {
        if (activity.isModify) {
            activity.updateAuditStatus();
        } else {
            activity.submitPersonalData();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 123) {
            activity.updateCommitState();
        } else if (Boolean.TRUE.equals(msg.obj)) {
            activity.loadingProgressBar.setProgress(100 * (activity.photoList.size() - --pending) / Math.max(1, activity.photoList.size()));
            if (pending == 0 && !failed) {
                next();
            }
        } else if (!failed) {
            failed = true;
            activity.setSubmitting(false);
        }
    }
}
