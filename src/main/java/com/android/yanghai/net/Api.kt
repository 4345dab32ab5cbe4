/*
 * Declares the app's HTTP endpoints as a Retrofit interface, and Retrofit generates the
 * implementation at runtime. Every method is a suspend function, so callers invoke it from a
 * coroutine and get either the converted body or an exception. A URL takes one of three forms: a
 * relative path in @POST, resolved against the Retrofit base URL; an absolute URL in @POST, which
 * replaces the base URL; or a @Url argument when @POST is empty. @FormUrlEncoded methods send each
 * @Field as a form entry. @Multipart methods send @PartMap entries as body parts and append
 * @QueryMap pairs to the URL.
 */
package com.android.yanghai.net

import com.android.yanghai.model.AttendanceControlBean
import com.android.yanghai.model.BaseHttpBean
import com.android.yanghai.model.BaseResponse
import com.android.yanghai.model.ERPDataBean
import com.android.yanghai.model.MapKeySettingBean
import com.android.yanghai.model.MessageBean
import com.android.yanghai.model.RootMessageBean
import com.android.yanghai.model.SaleFieldworkBean
import com.android.yanghai.model.ServiceReceiptBean
import com.android.yanghai.model.ServiceResult
import com.android.yanghai.model.SettingCloudBean
import com.android.yanghai.model.SignTypeListBean
import com.android.yanghai.model.WordOrderSelectBean
import com.android.yanghai.model.WorkOrderHistoryBean
import com.android.yanghai.model.WorkOrderInitBean

import io.reactivex.Observable

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 *@Describe 网络访问接口
 */
@Suppress("unused")
interface Api {

    /**
    * @Describe 找回密码
    * @return BaseResponse<String> 泛型String
    */
    @FormUrlEncoded
    @POST
    suspend fun xtRetrievePaw(
        @Url url:String,
        @Field("Userid") username: String,
        @Field("paw") paw: String,
        @Field("smscode") smscode: String
    ): BaseResponse<String>

    /**
     * Posts Userid and phone to the URL the caller supplies. By contrast, xtRetrievePaw above
     * sends Userid together with paw and smscode. Both return BaseResponse<String>, so the caller
     * reads the outcome from that wrapper rather than from a raw body.
     */
    @FormUrlEncoded
    @POST
    suspend fun xtSenRetrievePawMeg(
        @Url url:String,
        @Field("Userid") username: String,
        @Field("phone") phone: String
    ): BaseResponse<String>
    /**
     * 登录
     * @return ServiceResult<String> 泛型String
     */
    @FormUrlEncoded
    @POST
    suspend fun wwwxGetProjectUrl(
        @Url isTestUrl: String,
        @Field("WXZH") username: String
    ): ServiceResult<String>

    @FormUrlEncoded
    @POST("http://chat.example:8888/app_chat/app_webservice.asmx/wwwxlogin_token")
    suspend fun getProjectUrl(
        @Field("WXZH") account: String,
        @Field("WXMM") password: String,
        @Field("deviceType") deviceType: String,
        @Field("pushToken") pushToken: String,
        @Field("APPType") appType: String
    ): ServiceResult<String>


    /**
     * 登录
     * @return List<ERPDataBean>
     */
    @FormUrlEncoded
    @POST
    suspend fun getERPData(
        @Url isTestUrl: String,
        @Field("WXZH") username: String,
        @Field("WXMM") userPwd: String,
        @Field("deviceType") deviceType: String,
        @Field("pushToken") pushToken: String,
        @Field("DeviceName") deviceName: String
    ): List<ERPDataBean>

    /**
     * 登出
     * @return Observable
     */
    @FormUrlEncoded
    @POST("data/FormService_xt.aspx?Tmethod=xtLogOut")
    suspend fun logOut(
        @Field("Userid") username: String,
        @Field("FUUID") pwd: String,
        @Field("deviceType") deviceType: String,
        @Field("serverType") serverType: String
    ): Observable<ResponseBody>

    /**
     * 登出
     * @return Observable
     */
    @FormUrlEncoded
    @POST("http://chat.example:8888/app_chat/data/FormService_xt.aspx?Tmethod=xtLogOut")
    suspend fun doLogOut(
        @Field("Userid") username: String,
        @Field("APPType") appType: String,
        @Field("pushToken") pushToken: String,
        @Field("deviceType") deviceType: String,
        @Field("serverType") serverType: String
    ): Observable<ResponseBody>

    /**
     * 修改登录密码
     * @return ServiceResult<String> 泛型String
     */
    @FormUrlEncoded
    @POST
    suspend fun modifyPassword(
        @Url isTestUrl: String,
        @Field("userid") username: String,
        @Field("oldpwd") oldPassword: String,
        @Field("newpwd") newPassword: String
    ): ServiceResult<String>


    /**
     * The path carries its own Tmethod query parameter, while Fuserid, QX and BM travel in the
     * form body. Retrofit resolves this relative path against the base URL, so the target server
     * follows that base URL. The result is a string-to-string map inside BaseHttpBean, and the
     * caller looks up the keys it needs.
     */
    @FormUrlEncoded
    @POST("data/faceBody_baidu.aspx?Tmethod=getInitSetting")
    suspend fun getFaceRegState(
        @Field("Fuserid") username: String,
        @Field("QX") qx: String,
        @Field("BM") bm: String
    ): BaseHttpBean<Map<String, String>>

    /**
     * Sends the same three form fields and expects the same BaseHttpBean<Map<String, String>>
     * shape as getFaceRegState. Only the Tmethod value in the path differs, so the server picks
     * the operation from that query parameter alone.
     */
    @FormUrlEncoded
    @POST("data/faceBody_baidu.aspx?Tmethod=getVersion")
    suspend fun getFaceVersion(
        @Field("Fuserid") username: String,
        @Field("QX") qx: String,
        @Field("BM") bm: String
    ): BaseHttpBean<Map<String, String>>

    /**
     * 登录之前检查UUID
     *
     * @param username 用户名
     */
    @FormUrlEncoded
    @POST("anywell_webservice.asmx/checkUUID")
    suspend fun checkUUID(
        @Field("WXZH")  username: String
    ):Map<String,Any>

    /**
     * 检查网络连接
     *
     * @return
     */
    @GET("http://www.baidu.com")
    suspend fun checkNetConnection():String

    /**
     * @param FData 提交的数据
     */
    @FormUrlEncoded
    @POST("anywell_webservice.asmx/pdsfywqtddz")
    suspend fun pdsfywqtddz(
        @Field("Fdata") FData: String
    ): Map<String,String>

    @FormUrlEncoded
    @POST("anywell_webservice.asmx/AppTelJl")
    suspend fun appTelJl(
        @Field("FSBBZ") FSBBZ: String?,
        @Field("WQLB") FWQLB: String?,
        @Field("FWLB") FWLB: String?,
        @Field("FSBLB") FSBLB: String?,
        @Field("USERID") FUSERID: String?,
        @Field("SIGNTIME") SIGNTIME: String?,
        @Field("KHMC") DeviceName: String?,
        @Field("LXDH") Token: String?
    ): ServiceResult<String>

    /**
     * Uses the same FLoginId, Fmaxid and FtableName keys as getAttenceTypeList below, which adds
     * Fqxlb and Fbm. maxId is typed as String, so the caller must format any numeric id before
     * passing it. The body is parsed straight into SettingCloudBean rather than into one of the
     * generic wrappers used elsewhere.
     */
    @FormUrlEncoded
    @POST("anywell_webservice.asmx/SyncdataAndroidgzsj")
    suspend fun getLocationTime(
        @Field("FLoginId") userId: String,
        @Field("Fmaxid") maxId: String,
        @Field("FtableName") tableName: String
    ): SettingCloudBean

    /**
     * 位置上报：LocationService 每记录一个定位点上报一次
     */
    @FormUrlEncoded
    @POST("anywell_webservice.asmx/SyncdataAndroidwzsb")
    suspend fun uploadLocation(
        @Field("FLoginId") userId: String,
        @Field("Ftime") time: String,
        @Field("Flatitude") latitude: String,
        @Field("Flongitude") longitude: String,
        @Field("Faddress") address: String
    ): ServiceResult<String>

    /**
     * 考勤方式
     *
     * @param userId 用户id
     * @param maxId maxId
     * @param tableName 表格名
     * @return
     */
    @FormUrlEncoded
    @POST("anywell_webservice.asmx/SyncdataAndroidsblb")
    suspend fun getAttenceTypeList(
        @Field("FLoginId") userId: String,
        @Field("Fmaxid") maxId: String,
        @Field("Fqxlb") qxlb: String,
        @Field("Fbm") bm: String,
        @Field("FtableName") tableName: String,
    ): SignTypeListBean

    /**
     * 考勤按钮配置
     *
     * @param userid 用户id
     * @param type 考勤类型
     * @return
     */
    @FormUrlEncoded
    @POST("anywell_webservice.asmx/GetAttendanceControl")
    suspend fun getAttendanceControl(
        @Field("Fuserid") userid: String,
        @Field("Fsblb") type: String,
    ): BaseHttpBean<AttendanceControlBean>
    /**
     * 可附近拜访的单位
     *
     * @param userId 用户id
     * @return
     */
    @FormUrlEncoded
    @POST("anywell_webservice.asmx/xswqkhda")
    suspend fun getNearbyCustomerList(
        @Field("userid") userId: String
    ): List<SaleFieldworkBean>

    /**
     * Hits the same xswqkhda endpoint with the same lowercase userid field as
     * getNearbyCustomerList, but declares a String result instead of List<SaleFieldworkBean>. The
     * converters registered on the Retrofit instance decide how the body becomes that String, and
     * the caller has to parse it.
     */
    @FormUrlEncoded
    @POST("anywell_webservice.asmx/xswqkhda")
    suspend fun getCustomerList(
        @Field("userid") userId: String
    ): String

    /**
     * The form key here is Userid with a capital U, while the customer-list calls above send
     * userid. The key is sent exactly as written, so the two spellings are not interchangeable.
     * The answer comes back as ServiceResult<String>.
     */
    @FormUrlEncoded
    @POST("anywell_webservice.asmx/xswqkhdabz")
    suspend fun getCustomerTips(
        @Field("Userid") userId: String
    ): ServiceResult<String>

    /**
     * 删除可附近拜访的单位
     *
     * @param userId 用户id
     * @return
     */
    @FormUrlEncoded
    @POST("anywell_webservice.asmx/xswqkhdadelete")
    suspend fun deleteNearbyCustomer(
        @Field("Userid") userId: String
    ): List<SaleFieldworkBean>


    /**
     * 更新可附近拜访的单位
     *
     * @param ids id列表
     * @return
     */
    @FormUrlEncoded
    @POST("anywell_webservice.asmx/xswqkhdaupdate")
    suspend fun updateNearbyCustomer(
        @Field("Idlist") ids: String
    ): String

    /**
     * 获取服务回单列表
     *
     * @param userId 用户id
     * @return
     */
    @FormUrlEncoded
    @POST("anywell_webservice.asmx/serverbillupload")
    suspend fun getServiceOrderList(
        @Field("userid") userId: String
    ): List<ServiceReceiptBean>

    /**
     * 日历获取服务回单列表
     *
     * @param userId 用户id
     * @return
     */
    @FormUrlEncoded
    @POST("anywell_webservice.asmx/serverbillUploadCalendar")
    suspend fun getServiceOrderListCalendar(
        @Field("userid") userId: String
    ): List<ServiceReceiptBean>

    /**
     * Mirrors getCustomerTips for service receipts, with one Userid field and a
     * ServiceResult<String> result. The receipt-list calls above send userid in lowercase instead.
     */
    @FormUrlEncoded
    @POST("anywell_webservice.asmx/serverbillbz")
    suspend fun getServiceOrderTips(
        @Field("Userid") userId: String
    ): ServiceResult<String>

    /**
     * 删除服务回单
     *
     * @param userId 用户id
     * @return
     */
    @FormUrlEncoded
    @POST("anywell_webservice.asmx/serverbilldelete")
    suspend fun deleteServiceOrder(
        @Field("Userid") userId: String
    ): List<ServiceReceiptBean>

    /**
     * 更新服务回单
     *
     * @param id id
     */
    @FormUrlEncoded
    @POST("anywell_webservice.asmx/serverbillupdate")
    suspend fun updateServiceOrder(
        @Field("Idlist") id: String
    ): String

    /**
     * 获取消息数据
     *
     * @param userId 用户id
     * @return
     */
    @FormUrlEncoded
    @POST("data/FormService_xt.aspx?Tmethod=GetMessageListNew")
    suspend fun getMessage(
        @Field("Userid") userId: String,
        @Field("QX") qx: String,
        @Field("BM") bm: String,
    ): BaseHttpBean<RootMessageBean>

    /**
     * Shares getMessage's three fields and its BaseHttpBean<RootMessageBean> result type,
     * differing only in the Tmethod value in the path. Kotlin allows the trailing comma after the
     * last parameter, and it changes nothing in the request.
     */
    @FormUrlEncoded
    @POST("data/FormService_xt.aspx?Tmethod=GetMessageBadge")
    suspend fun getMessageBadge(
        @Field("Userid") userId: String,
        @Field("QX") qx: String,
        @Field("BM") bm: String,
    ): BaseHttpBean<RootMessageBean>

    /**
     * 获取消息详情数据
     *
     * @param Userid  用户id
     * @param Fname   FName或者id
     * @param Furl    url地址
     * @param Ftype   类型  列表不同的类型返回不同的数据
     * @return
     */
    @FormUrlEncoded
    @POST("data/FormService_xt.aspx?Tmethod=GetMessageData")
    suspend fun getMessagePart(
        @Field("Userid") userId: String,
        @Field("Ftype") type: String,
        @Field("Fname") name: String,
        @Field("Furl") furl: String,
    ): BaseHttpBean<MessageBean>

    /**
     * 获取全部的服务器数据
     *
     * @param userId 用户id
     * @return
     */
    @FormUrlEncoded
    @POST("AnyWell_WebService.ASMX/Wap_ApplicationDetails")
    suspend fun getServiceList(
        @Field("GH")  userId: String,
        @Field("QX")  qx: String,
        @Field("BM")  depID: String
    ):Map<String,Any>

    /**
     * 工单回复签回
     *
     * @param isTestUrl 请求地址
     * @param data      提交的数据
     * @return
     */
    @FormUrlEncoded
    @POST
    suspend fun addxqldlbXqsl(
        @Url isTestUrl: String,
        @Field("Fdata") data: String,
    ): ServiceResult<String>

    /**
     * 工单内容初始化
     *
     * @param userid   用户id
     * @param systemId
     * @param mxtabName
     * @return
     */
    @FormUrlEncoded
    @POST("anywell_webservice.asmx/servermxbillupload")
    suspend fun getServermxbillupload(
        @Field("Fuserid") userid: String,
        @Field("Fsystem_Id") systemId: String,
        @Field("Fmxtablename") mxtabName: String,
    ): BaseHttpBean<WorkOrderInitBean>

    /**
     * 下拉列表获取数据
     *
     * @param userId
     * @param systemId
     * @param mxtabName 表名称
     * @param zdm 字段名
     * @param where 数据id
     * @return
     */
    @FormUrlEncoded
    @POST("anywell_webservice.asmx/serverzdmx_upload")
    suspend fun getServerzdmx_upload(
        @Field("Fuserid") userId: String,
        @Field("Fsystem_Id") systemId: String,
        @Field("Fmxtablename") mxtabName: String,
        @Field("Fzdm") zdm: String,
        @Field("Fwhere") where: String,
    ): BaseHttpBean<List<WordOrderSelectBean>>

    /**
     * 发送代办
     *
     * @param FData
     * @return
     */
    @FormUrlEncoded
    @POST("AnyWell_WebService.asmx/serverBilltsPushSMS")
    suspend fun serverBilltsPushSMS(
        @Field("Fdata") FData: String,
    ): String

    /**
     * 签回回复
     *
     * @param FData
     * @return
     */
    @FormUrlEncoded
    @POST("AnyWell_WebService.asmx/serverBillRejection")
    suspend fun serverBillRejection(
        @Field("Fdata") FData: String,
    ): ServiceResult<String>

    /***
     * 修改照片
     * @param partParams 表单数据
     * @param paramsMap 参数
     * @return 返回体
     */
    @Multipart
    @POST("upload_android.aspx")
    suspend fun doSign(
        @PartMap partParams: Map<String, @JvmSuppressWildcards RequestBody>,
        @QueryMap paramsMap: Map<String, String>
    ): ServiceResult<String>

    /**
     * 历史工单打开页面查询
     *
     * @param userId   用户id
     * @param systemId
     * @param mxtabName
     * @return
     */
    @FormUrlEncoded
    @POST("anywell_webservice.asmx/serverMXOrderList")
    suspend fun serverMXOrderList(
        @Field("Fuserid") userId: String,
        @Field("Fsystem_Id") systemId: String,
        @Field("Fmxtablename") mxtabName: String,
    ): BaseHttpBean<List<WorkOrderHistoryBean>>

    /***
     * 日志更新
     * @param partParams 表单数据
     * @param paramsMap 参数
     * @return 返回体
     */
    @Multipart
    @POST("uploadAppLog.aspx")
    suspend fun getUploadLog(
        @PartMap partParams: Map<String, @JvmSuppressWildcards RequestBody>,
        @QueryMap paramsMap: Map<String, String>
    ): ServiceResult<String>

    /**
     * 上传日志
     *
     * @param userId  用户id
     * @param tag     标签
     * @param content 内容
     */
    @FormUrlEncoded
    @POST("data/wapxietongLog.aspx?Tmethod=uplog")
    suspend fun upLog(
        @Field("Fuserid") userId: String,
        @Field("Ftag") tag: String,
        @Field("Fcontent") content: String
    ): Observable<ResponseBody>

    /***
     * 考勤打卡
     * @param partParams 表单数据
     * @param paramsMap 参数
     * @return 返回体
     */
    @Multipart
    @POST("data/faceBody_baidu.aspx?Tmethod=kaoqin")
    suspend fun newDoSign(
        @PartMap partParams: Map<String, @JvmSuppressWildcards RequestBody>,
        @QueryMap paramsMap: Map<String, String>
    ): ServiceResult<String>

    /***
     * 保存各个类型的图片
     * @param partParams 表单数据
     * @return 返回体
     */
    @Multipart
    @POST("AnyWell_WebService.asmx/univerUploadImg")
    suspend fun upPhoto(
        @PartMap partParams: Map<String, @JvmSuppressWildcards RequestBody>,
    ): Map<String,Any>

    /**
     * 上传服务回单图片
     *
     * @param paramsMap 参数
     * @param pictures  图片
     * @return
     */
    @Multipart
    @POST("anywell_webservice.asmx/servermxtp_upload")
    suspend fun postServermxtp_upload(
        @QueryMap paramsMap: Map<String, String>,
        @PartMap pictures: Map<String, @JvmSuppressWildcards RequestBody>
    ): BaseHttpBean<List<WordOrderSelectBean>>

    /***
     * 刷脸上传
     * @param partParams 表单数据
     * @param paramsMap 参数
     * @return 返回体
     */
    @Multipart
    @POST("data/faceBody_baidu.aspx?Tmethod=faceVerify_baidu")
    suspend fun faceVerify(
        @PartMap partParams: Map<String, @JvmSuppressWildcards RequestBody>,
        @QueryMap paramsMap: Map<String, String>
    ): String

    /**
     * 直接上传人脸数据进行注册
     *
     * @param partMapParam
     * @param paramMap
     * @return
     */
    @Multipart
    @POST("data/faceBody_baidu.aspx?Tmethod=faceReg")
    suspend fun getRegisterFace(
        @PartMap partMapParam: Map<String, @JvmSuppressWildcards RequestBody>,
        @QueryMap paramMap: Map<String, String>
    ):  BaseHttpBean<String>

    /**
     * 地图配置
     *
     * @param userId 用户id
     * @return
     */
    @FormUrlEncoded
    @POST("data/FormService_Map.aspx?Tmethod=GetAppMapData")
    suspend fun getAppMapData(
        @Field("FLoginId") userId: String
    ):  BaseResponse<MapKeySettingBean>
}
