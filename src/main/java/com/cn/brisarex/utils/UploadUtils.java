package com.cn.brisarex.utils;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds request bodies for uploads: JSON bodies from beans and multipart file parts from paths.
 */
public class UploadUtils {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Every file part is sent with this type, whatever the real file type is.
     */
    private static final MediaType FILE_TYPE = MediaType.parse("multipart/form-data");

    public static RequestBody objectToRequestBody(Object object) {
        // Serialised with fastjson's default settings.
        return RequestBody.create(JSON_TYPE, JSON.toJSONString(object));
    }

    /**
     * One file part under the form name, with the file's own name.
     */
    public static MultipartBody.Part pathToPartOfFile(String name, String path) {
        File file = new File(path);
        // OkHttp reads the file when the body is written, so a missing file fails at send time,
        // not here.
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(FILE_TYPE, file));
    }

    /**
     * One file part per entry: the key is the form name, the value the file path.
     */
    public static List<MultipartBody.Part> pathsToPartOfFile(Map<String, String> paths) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // Parts follow the map's iteration order.
        for (Map.Entry<String, String> entry : paths.entrySet()) {
            parts.add(pathToPartOfFile(entry.getKey(), entry.getValue()));
        }
        return parts;
    }
}
