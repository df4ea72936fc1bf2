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
            com.cl.picture_selector.PictureSelector.create().title("图片选择").showCamera(true).multiSelect(false).crop(false).maxCount(1).showPreview(true)
                    .imageLoader(new GlideImageLoader()).start(activity, activity.photoRequestCode);
        } catch (Exception e) {
            ToastUtil.showText("找不到系统相册");
        }
    }
}
