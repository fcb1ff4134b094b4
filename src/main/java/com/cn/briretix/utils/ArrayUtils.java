/*
 * Byte-array helpers: joining two arrays, and cutting an array down either to a stated data length
 * or to just before its trailing zero bytes.
 */
package com.cn.briretix.utils;

public class ArrayUtils {

    public static byte[] concat(byte[] array_1, byte[] array_2) {
        // If either input is null the result is null; a null array is not treated as empty.
        if (array_1 == null || array_2 == null) {
            return null;
        }
        byte[] data = new byte[array_1.length + array_2.length];
        System.arraycopy(array_1, 0, data, 0, array_1.length);
        System.arraycopy(array_2, 0, data, array_1.length, array_2.length);
        return data;
    }

    /**
     * 去除数组末尾补齐的0
     *
     * @param paddingBytes 数组
     * @param dataLength   数组有效数据长度
     * @return 去除0后的数组
     */
    public static byte[] noPadding(byte[] paddingBytes, int dataLength) {
        if (paddingBytes == null) {
            return null;
        }

        byte[] noPadding = null;

        if (dataLength > 0) {

            // When the array is already no longer than dataLength, the same array is returned, not
            // a copy.
            if (paddingBytes.length <= dataLength) {
                return paddingBytes;
            }

            noPadding = new byte[dataLength];
            System.arraycopy(paddingBytes, 0, noPadding, 0, dataLength);
        } else {
            // With no length given, trailing zeros are removed: {1, 0, 2, 0, 0} becomes {1, 0, 2},
            // since zeros inside the data stay. An all-zero or empty array makes paddingIndex
            // return -1, and the method then returns null.
            int index = paddingIndex(paddingBytes);
            if (index > 0) {
                noPadding = new byte[index];
                System.arraycopy(paddingBytes, 0, noPadding, 0, index);
            }
        }

        return noPadding;
    }

    /**
     * Returns one past the last non-zero byte, or -1 when there is none.
     */
    private static int paddingIndex(byte[] bytes) {
        int index = -1;
        for (int i = bytes.length - 1; i >= 0; i--) {
            if (bytes[i] != 0) {
                index = i + 1;
                break;
            }
        }
        return index;
    }

}
