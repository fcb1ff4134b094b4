/*
 * Reads and writes adcode and district strings in the SPUtils file named by SP_FILE_DEFAULT_NAME.
 * Both getters return an empty string when nothing has been stored.
 */
package com.cn.selvenor.config;

import com.blankj.utilcode.util.SPUtils;

public class SpKeyConfig {

    //自定义sp文件
    public static final String SP_FILE_DEFAULT_NAME = "auto_clean_sp";

    //不做自动清理sp文件
    public static final String SP_NOT_AUTO_CLEAN_FILE = "not_clean_sp";


    private static final String SP_KEY_DISTRICT = "SP_KEY_DISTRICT";
    private static final String SP_KEY_ADCODE = "SP_KEY_ADCODE";

    public static String getAdcode() {
        return SPUtils.getInstance(SP_FILE_DEFAULT_NAME).getString(SP_KEY_ADCODE,"");
    }

    public static String getDistricde() {
        return SPUtils.getInstance(SP_FILE_DEFAULT_NAME).getString(SP_KEY_DISTRICT,"");
    }

    public static void putAdcode(String code) {
        SPUtils.getInstance(SP_FILE_DEFAULT_NAME).put(SP_KEY_ADCODE, code);
    }

    /**
     * Writes under the district key, which getDistricde reads back.
     */
    public static void putDistrict(String code) {
        SPUtils.getInstance(SP_FILE_DEFAULT_NAME).put(SP_KEY_DISTRICT, code);
    }

}
