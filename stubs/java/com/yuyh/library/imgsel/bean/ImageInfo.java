/* Stand-in for imgsel's picked image (not served): a local path, and all_path for one already stored elsewhere. */
package com.yuyh.library.imgsel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageInfo implements Parcelable {
    public String path;
    public String all_path;

    public ImageInfo() {
    }

    protected ImageInfo(Parcel in) {
        path = in.readString();
        all_path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(all_path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
