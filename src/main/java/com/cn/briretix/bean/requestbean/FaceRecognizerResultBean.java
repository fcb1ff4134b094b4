/*
 * Holds a face comparison outcome: score, success flag, error text and time.
 */
package com.cn.briretix.bean.requestbean;

public class FaceRecognizerResultBean {
    public float CompareResult;
    public String Error;
    public boolean IsSuccess;
    public String Time;
}
