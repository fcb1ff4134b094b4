/*
 * Extends EmployeeBean with list-display state (an int type plus open and repetition flags), a
 * station name and a nested list of child entries, and makes the whole object Parcelable so it can
 * be passed through Android Parcels. writeToParcel flattens its own and inherited fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the two must be changed together.
 */
package com.cn.briretix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ListEmployeeBean extends EmployeeBean implements Parcelable {
    private int type;
    private boolean repetition;
    private boolean isOpen;
    /**
     * Child entries of this same type; they are parcelled recursively through writeList and
     * readList.
     */
    private ArrayList<ListEmployeeBean> Contents;
    private String stationName;

    public ArrayList<ListEmployeeBean> getContents() {
        return Contents;
    }

    public String getStationName() {
        return stationName;
    }

    public int getType() {
        return type;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isRepetition() {
        return repetition;
    }

    public void setContents(ArrayList<ListEmployeeBean> contents) {
        Contents = contents;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setRepetition(boolean repetition) {
        this.repetition = repetition;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeByte(this.isOpen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.repetition ? (byte) 1 : (byte) 0);
        dest.writeList(this.Contents);
        dest.writeString(this.stationName);
        dest.writeString(this.Id);
        dest.writeString(this.UserType);
        dest.writeString(this.Username);
        dest.writeString(this.Name);
        dest.writeString(this.Card);
        dest.writeString(this.Gender);
        dest.writeString(this.Telephone);
        dest.writeString(this.Province);
        dest.writeString(this.City);
        dest.writeString(this.Company);
        dest.writeString(this.Email);
        dest.writeString(this.Address);
        dest.writeParcelable(this.Station,flags);
        dest.writeParcelable(this.Department,flags);
    }

    public ListEmployeeBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; any byte other than 0 becomes
     * true.
     */
    public ListEmployeeBean(Parcel in) {
        this.type = in.readInt();
        this.isOpen = in.readByte() != 0;
        this.repetition = in.readByte() != 0;
        // A fresh list is created before readList, which appends into the list it is given; child
        // elements are rebuilt using this class's loader.
        this.Contents = new ArrayList<ListEmployeeBean>();
        in.readList(this.Contents, ListEmployeeBean.class.getClassLoader());
        this.stationName = in.readString();
        this.Id = in.readString();
        this.UserType = in.readString();
        this.Username = in.readString();
        this.Name = in.readString();
        this.Card = in.readString();
        this.Gender = in.readString();
        this.Telephone = in.readString();
        this.Province = in.readString();
        this.City = in.readString();
        this.Company = in.readString();
        this.Email = in.readString();
        this.Address = in.readString();
        // Each nested parcelable is read with its own class's loader so the Parcel can find the
        // class and its CREATOR.
        this.Station = in.readParcelable(StationBean.class.getClassLoader());
        this.Department = in.readParcelable(EmployeeDepartmentBean.class.getClassLoader());
    }

    public static final Creator<ListEmployeeBean> CREATOR = new Creator<ListEmployeeBean>() {
        @Override
        public ListEmployeeBean createFromParcel(Parcel source) {
            return new ListEmployeeBean(source);
        }

        @Override
        public ListEmployeeBean[] newArray(int size) {
            return new ListEmployeeBean[size];
        }
    };
}
