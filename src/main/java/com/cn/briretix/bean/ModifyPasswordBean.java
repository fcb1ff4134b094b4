/*
 * Holds a password-change request, with the current password and the new one as strings.
 */
package com.cn.briretix.bean;

/**
 * 修改密码请求。
 */
public class ModifyPasswordBean {
    private String OldPassword;
    private String NewPassword;

    public String getOldPassword() {
        return OldPassword;
    }

    public void setOldPassword(String oldPassword) {
        OldPassword = oldPassword;
    }

    public String getNewPassword() {
        return NewPassword;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }
}
