package com.cn.brisarex.converter;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

/**
 * Retrofit converter that reads and writes bodies as JSON with fastjson.
 */
public class FastJsonConverterFactory extends Retrofit2ConverterFactory {

    /**
     * Returns a new factory with its base class's default fastjson settings.
     */
    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }
}
