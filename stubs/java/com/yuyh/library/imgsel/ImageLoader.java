/* Stand-in for imgsel's image loader hook (not served): the caller decides how pictures load. */
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
