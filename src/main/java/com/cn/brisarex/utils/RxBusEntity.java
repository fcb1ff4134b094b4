/*
 * Holds one bus event: the tag RxBus matches on and the payload it delivers. Both fields are plain
 * mutable values set by RxBus.post.
 */
package com.cn.brisarex.utils;

public class RxBusEntity {
    private Object mObject;
    private String mTag;

    public Object getObject() {
        return mObject;
    }

    public String getTag() {
        return mTag;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public void setTag(String tag) {
        mTag = tag;
    }
}
