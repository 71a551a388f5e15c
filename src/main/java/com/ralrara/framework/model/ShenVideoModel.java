/*
 * Models a response with a status code, a message, a currTime long and a DataBean payload.
 * DataBean groups a list of ArrBean categories with a first list of NewsDetail, and each ArrBean
 * describes one category with its own newsLst. ArrBean can travel both as Serializable and as
 * Parcelable. Its Parcel form writes seven scalar category fields in a fixed order, and the Parcel
 * constructor reads them back in that same order. CREATOR lets Android rebuild ArrBean from that
 * form.
 */
package com.ralrara.framework.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class ShenVideoModel {

    private int code;
    private String msg;
    private long currTime;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public long getCurrTime() {
        return currTime;
    }

    public void setCurrTime(long currTime) {
        this.currTime = currTime;
    }


    /**
     * Serializable, so the payload can be stored as one Serializable extra; it has no Parcelable
     * form of its own.
     */
    public static class DataBean implements Serializable{
        private List<ArrBean> arr;
        private List<NewsDetail> first;

        public List<ArrBean> getArr() {
            return arr;
        }

        public void setArr(List<ArrBean> arr) {
            this.arr = arr;
        }

        public List<NewsDetail> getFirst() {
            return first;
        }

        public void setFirst(List<NewsDetail> first) {
            this.first = first;
        }

        public static class ArrBean implements Parcelable, Serializable {

            private String categoryIcon;
            private int categoryId;
            private String categoryName;
            private int categoryType;
            private int categoryStyle ;
            private int parentId;
            private int showCategory;

            /**
             * Neither written by writeToParcel nor read by the Parcel constructor, so an ArrBean
             * rebuilt from a Parcel has newsLst null.
             */
            private List<NewsDetail> newsLst;

            public String getCategoryIcon() {
                return categoryIcon;
            }

            public void setCategoryIcon(String categoryIcon) {
                this.categoryIcon = categoryIcon;
            }

            public int getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public int getCategoryType() {
                return categoryType;
            }

            public void setCategoryType(int categoryType) {
                this.categoryType = categoryType;
            }

            public int getCategoryStyle() {
                return categoryStyle;
            }

            public void setCategoryStyle(int categoryStyle) {
                this.categoryStyle = categoryStyle;
            }

            public int getParentId() {
                return parentId;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public int getShowCategory() {
                return showCategory;
            }

            public void setShowCategory(int showCategory) {
                this.showCategory = showCategory;
            }

            public List<NewsDetail> getNewsLst() {
                return newsLst;
            }

            public void setNewsLst(List<NewsDetail> newsLst) {
                this.newsLst = newsLst;
            }

            /**
             * Returning 0 declares that the parcel holds no file descriptors needing special
             * handling.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes categoryId, categoryName, categoryIcon, categoryType, parentId, showCategory,
             * categoryStyle, an order that differs from the field declarations. The Parcel
             * constructor must read in exactly this order, because a Parcel carries no field names
             * and a swap would load one int into another field.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.categoryId);
                dest.writeString(this.categoryName);
                dest.writeString(this.categoryIcon);
                dest.writeInt(this.categoryType);
                dest.writeInt(this.parentId);
                dest.writeInt(this.showCategory);
                dest.writeInt(this.categoryStyle);
            }

            /**
             * Leaves every field at its default value, to be filled through the setters.
             */
            public ArrBean() {
            }

            /**
             * Reads the values back in writeToParcel's order. Because it is protected, outside
             * code gets instances from a Parcel through CREATOR.
             */
            protected ArrBean(Parcel in) {
                this.categoryId = in.readInt();
                this.categoryName = in.readString();
                this.categoryIcon = in.readString();
                this.categoryType = in.readInt();
                this.parentId = in.readInt();
                this.showCategory = in.readInt();
                this.categoryStyle = in.readInt();
            }

            /**
             * Android looks up this static field by name to recreate ArrBean objects and arrays
             * from a Parcel.
             */
            public static final Parcelable.Creator<ArrBean> CREATOR = new Parcelable.Creator<ArrBean>() {
                @Override
                public ArrBean createFromParcel(Parcel source) {
                    return new ArrBean(source);
                }

                @Override
                public ArrBean[] newArray(int size) {
                    return new ArrBean[size];
                }
            };

        }

    }
}
