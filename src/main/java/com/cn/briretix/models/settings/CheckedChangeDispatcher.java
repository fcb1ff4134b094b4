/*
 * Implements the checked-change listener by holding an owner and an integer id. Id 0 forwards to
 * SettingActivity's not-started-duties handler, and every other id casts the owner to
 * PasswordInputView and forwards there.
 */
package com.cn.briretix.models.settings;

import android.widget.CompoundButton;

import com.cn.briretix.widget.PasswordInputView;

// Routes checked-change events to the handler selected by handlerId
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final int handlerId;
    public final Object owner;
    public CheckedChangeDispatcher(Object owner, int handlerId) {
        this.handlerId = handlerId;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // An owner whose type does not match the id fails with ClassCastException on the first
        // event, not at construction.
        switch (handlerId) {
            case 0: SettingActivity.onNotStartDutiesChecked((SettingActivity)owner, buttonView, isChecked); break;
            default: PasswordInputView.onPasswordCheckedChanged((PasswordInputView)owner, buttonView, isChecked); break;
        }
    }
}
