/*
 * Extends PatrolRecordBean with detail-screen data: attachments, check results, an editable flag
 * and a repair record, plus two derived display values computed from the inherited card type and
 * coordinates.
 */
package com.cn.briretix.bean;

import com.cn.briretix.common.CardType;
import java.util.ArrayList;

public class PatrolDetailBean extends PatrolRecordBean {
    /**
     * Both lists start empty, so their getters return a non-null list unless a setter is later
     * given null.
     */
    private ArrayList<AttachmentDetailBean> Attachments=new ArrayList<>();
    private boolean Editable;
    private RepairBean Repair;
    private ArrayList<CheckResultBean> CheckResults=new ArrayList<>();

    public ArrayList<AttachmentDetailBean> getAttachments() {
        return Attachments;
    }

    /**
     * 卡类型：1:蓝牙, 2:NFC, 3:二维码, 其他:RFID
     *
     */
    public String getCardTypeText(){
        // Any value other than the three CardType constants, including 0, falls through to the
        // RFID label.
        int type=getCardType();
        switch (type){
            case CardType.BLE:
                return "蓝牙卡";
            case CardType.NFC:
                return "NFC";
            case CardType.QR_CODE:
                return "二维码";
            default:
                return "RFID";
        }
    }

    public ArrayList<CheckResultBean> getCheckResults() {
        return CheckResults;
    }

    public String getLocationText(){
        // Both coordinates must be present, otherwise the result is null. With latitude 31.2 and
        // longitude 121.5 the result is "31.2,121.5", latitude first.
        if(getLongitude()==null||getLatitude()==null)return null;
        return getLatitude()+","+getLongitude();
    }
    public RepairBean getRepair() {
        return Repair;
    }

    public boolean isEditable() {
        return Editable;
    }

    public void setAttachments(ArrayList<AttachmentDetailBean> attachments) {
        Attachments = attachments;
    }

    public void setCheckResults(ArrayList<CheckResultBean> checkResults) {
        CheckResults = checkResults;
    }

    public void setEditable(boolean editable) {
        Editable = editable;
    }

    public void setRepair(RepairBean repair) {
        Repair = repair;
    }
}
