package com.beldalin.gps.etms.chooseimageview;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图结果：ImageGridActivity 把选中的图片路径放在这里，由打开它的页面读取并清空
 */
public class ChooseImageCache {
    public static List<String> selectedPaths = new ArrayList<String>();
}
