package watercamera.util;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /**
     * 拍照/识别用的图片文件（应用私有目录下的 pic.jpg），拍照页写入，识别时读取
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
