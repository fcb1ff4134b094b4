/*
 * Pairs a department id with its name and makes the pair Parcelable. It can then travel between
 * Android components, such as in an Intent extra, and be rebuilt on the other side.
 */
package com.cn.briretix.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 员工所属部门。
 */
public class EmployeeDepartmentBean implements Parcelable {
    private String Id;
    private String Name;

    public EmployeeDepartmentBean() {
    }

    /**
     * Reads Id then Name, the same order writeToParcel writes them. Changing one order without the
     * other would swap the two values on the way back.
     */
    protected EmployeeDepartmentBean(Parcel in) {
        Id = in.readString();
        Name = in.readString();
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(Name);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances. newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<EmployeeDepartmentBean> CREATOR = new Creator<EmployeeDepartmentBean>() {
        @Override
        public EmployeeDepartmentBean createFromParcel(Parcel in) {
            return new EmployeeDepartmentBean(in);
        }

        @Override
        public EmployeeDepartmentBean[] newArray(int size) {
            return new EmployeeDepartmentBean[size];
        }
    };
}
