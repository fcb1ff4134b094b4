package com.cn.brisarex.network;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 下载api接口
 */
public interface DownLoadApi {

    // 文件下载
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);
}
