package com.android.yanghai.service;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * ServiceClient.getService() 的 RxJava 接口：地址由调用处给出（@Url），结果为原始正文。
 */
public interface RetrofitService {

    /** 服务单据提示（serverbillbz） */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> getServiceOrderTips(@Url String url, @Field("Userid") String userId);

    /** 附近客户提示（xswqkhdabz） */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> getCusomerTips(@Url String url, @Field("Userid") String userId);

    /** 小区楼栋列表（getxqldxq_xqsl），fdata 为 JSON */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> getxqldlb_xqsl(@Url String url, @Field("Fdata") String fdata);

    /** 小区列表（getxqlb_xqsl），fdata 为 JSON */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> getxqlb_xqsl(@Url String url, @Field("Fdata") String fdata);

    /** 人脸注册状态（FaceRecognitionInsert） */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> faceRecognitionInsert(@Url String url, @Field("Fuserid") String userId,
                                                   @Field("prefix") String prefix, @Field("searchTag") String searchTag);

    /** 上传崩溃日志 */
    @Multipart
    @POST
    Observable<ResponseBody> UploadCrashFile(@Url String url, @Part("client") String client, @Part MultipartBody.Part file);

    /** 上传一个导航轨迹点（Guideinfoinsert），data 为 NavigationBean.toString() */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> uploadNavigation(@Url String url, @Field("Fdata") String data);

    /** 版本检查（getappVersion） */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> updateVersion(@Url String url, @Field("Userid") String userId, @Field("Version") String version,
                                           @Field("Dxwz") String telecomUrl, @Field("Os") String os,
                                           @Field("AppName") String appName, @Field("Remark") String remark);

    /** 按坐标取地址（GetMapAddress） */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> getMapAddress(@Url String url, @Field("lon") String lon, @Field("lat") String lat);
}
