/* Stand-in for imgsel's shared state (not served): the remembered selection and the caller's count. */
package com.yuyh.library.imgsel.common;

import com.yuyh.library.imgsel.bean.ImageInfo;

import java.util.ArrayList;

public class Constant {
    public static int mUnSelectedNum = 0;
    public static final ArrayList<String> imageList = new ArrayList<>();
    public static final ArrayList<ImageInfo> imageListInfos = new ArrayList<>();
}
