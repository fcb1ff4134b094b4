/*
 * Carries one file path between screens as a Parcelable.
 */
package com.cn.briretix.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 拍照/录像结果：本地文件路径。
 */
public class CameraBean implements Parcelable {
    private String Url;

    public CameraBean(String url) {
        Url = url;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; a second field would have to be
     * added to both in the same position.
     */
    protected CameraBean(Parcel in) {
        Url = in.readString();
    }

    public String getUrl() {
        return Url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Url);
    }

    /**
     * The Parcelable contract needs this public static CREATOR field to rebuild beans from a
     * Parcel.
     */
    public static final Creator<CameraBean> CREATOR = new Creator<CameraBean>() {
        @Override
        public CameraBean createFromParcel(Parcel in) {
            return new CameraBean(in);
        }

        @Override
        public CameraBean[] newArray(int size) {
            return new CameraBean[size];
        }
    };
}
