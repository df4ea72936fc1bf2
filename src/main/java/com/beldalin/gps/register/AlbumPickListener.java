package com.beldalin.gps.register;

import com.beldalin.gps.util.GlideImageLoader;
import com.beldalin.gps.util.ToastUtil;

/**
 * 从相册选一张：选中的路径回到认证页的 photoRequestCode
 */
class AlbumPickListener implements com.beldalin.gps.dialog.PhotoDialogBuilder.OnPhotoAlbumClickListner {

    private final AuthenticActivity activity;

    AlbumPickListener(AuthenticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoAlbum() {
        activity.photoRequestCode = 2;
        try {
            com.cl.picture_selector.a_2.a().a("图片选择").a(true).b(false).c(false).a(1).d(true)
                    .a(new GlideImageLoader()).a(activity, activity.photoRequestCode);
        } catch (Exception e) {
            ToastUtil.showText("找不到系统相册");
        }
    }
}
