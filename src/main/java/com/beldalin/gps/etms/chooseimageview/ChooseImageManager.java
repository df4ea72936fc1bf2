package com.beldalin.gps.etms.chooseimageview;

import com.beldalin.gps.application.PubParamsApplication;

/**
 * 选图状态
 */
public class ChooseImageManager {

    /**
     * 清掉相册图片上的选中标记，下次进入选图页从未选开始
     */
    public static void reset() {
        if (PubParamsApplication.selectedImages != null) {
            for (ImageItem item : PubParamsApplication.selectedImages) {
                item.isSelected = false;
            }
        }
    }
}
