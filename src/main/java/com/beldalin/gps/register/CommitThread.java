package com.beldalin.gps.register;

import com.beldalin.gps.bean.UploadPhotoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交认证：上传新选的证件照片（各自登记后由 ResultHandler 接着走）；没有新照片时直接提交
 */
class CommitThread extends Thread {

    private final AuthenticActivity activity;

    CommitThread(AuthenticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<UploadPhotoBean> chosen = new ArrayList<>();
        for (UploadPhotoBean bean : activity.photoList) {
            if (bean.flag) {
                chosen.add(bean);
            }
        }
        ((ResultHandler) activity.resultHandler).start(chosen.size());
        if (chosen.isEmpty()) {
            activity.resultHandler.post(((ResultHandler) activity.resultHandler)::next);
        }
        for (UploadPhotoBean bean : chosen) {
            activity.uploadPhoto(bean);
        }
    }
}
