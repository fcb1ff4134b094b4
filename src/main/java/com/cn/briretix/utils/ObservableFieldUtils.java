/*
 * Reads a Boolean ObservableField as a primitive, treating a null value as false.
 */
package com.cn.briretix.utils;

import androidx.databinding.ObservableField;

public class ObservableFieldUtils {
    public static boolean get(ObservableField<Boolean> observableField) {
        return observableField.get() == null ? false : observableField.get();
    }
}
