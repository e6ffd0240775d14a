/*
 * Declares the app's generic Retrofit calls, each taking its whole address through @Url and
 * returning a Flowable of ResponseBean: a form post, a JSON-body post, a plain get and a multipart
 * upload. An absolute address is used as given, and a relative one is resolved against the base
 * url that RetrofitManager sets.
 */
package com.inspector.common.net;

import com.inspector.common.bean.ResponseBean;

import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * 通用接口：调用方传完整地址。
 */
public interface ApiService {
    /** 表单提交 */
    @FormUrlEncoded
    @POST
    Flowable<ResponseBean> sendPost(@Url String url, @FieldMap Map<String, String> params);

    /** JSON 提交，值可以是列表等非字符串 */
    @POST
    Flowable<ResponseBean> sendObjectPost(@Url String url, @Body Map<String, Object> params);

    /**
     * Takes no parameters, so any query string must already be part of the url.
     */
    @GET
    Flowable<ResponseBean> sendGet(@Url String url);

    /** 文件上传：普通字段 + 一个文件 */
    @Multipart
    @POST
    Flowable<ResponseBean> uploadMultiImgs(@Url String url, @PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);
}
