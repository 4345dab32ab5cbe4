/*
 * Builds one shared Retrofit implementation of Api and exposes its endpoints as suspend functions
 * for the rest of the app. The object's initialisation calls initializeService, which takes the
 * base URL from the user-info preferences key "key_base_url", or a fixed default when that value
 * is empty, and stores the result in mService. Each wrapper except getUploadLog reads mService
 * inside withContext(Dispatchers.IO), forwards its arguments in the same order and returns the Api
 * result untouched, so exceptions from the request reach the caller. Calling initializeService
 * again replaces mService, and only wrappers that read it afterwards use the new host.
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
import com.android.yanghai.net.convert.MyGsonConverterFactory
import com.android.yanghai.service.ServiceClient
import com.android.yanghai.utils.PrefUtils
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Field

/**
 * 远程请求（RxJava + Retrofit）
 *
 */
object HttpUtils {

    /**
     * Assigned in init before any outside code can reach the object, so reads never find it
     * unassigned; each initializeService call replaces the whole instance rather than changing it.
     */
    lateinit var mService: Api

    init {
        // If building throws here, for example because Retrofit rejects the stored URL, the
        // object's initialisation fails and every later access to HttpUtils fails too, including a
        // call meant to retry initializeService with another URL.
        initializeService()
    }

    /**
     * 初始化mService
     */
    fun initializeService(
        baseUrl: String = PrefUtils.getUserInfoSp().getString("key_base_url", "").toString()
    ) {
        // The default argument is evaluated on every call that omits baseUrl, so a plain
        // initializeService() uses whatever URL is in the preferences at that moment.
        val builder = Retrofit.Builder()

        // Only an empty string selects the fallback; any other value is used as it is, and
        // Retrofit throws IllegalArgumentException if it is not a valid HTTP URL or if its path
        // lacks a trailing "/". For example, a value ending in "/app_chat" throws, while one
        // ending in "/app_chat/" is accepted.
        if (baseUrl.isNotEmpty()) {
            builder.baseUrl(baseUrl)
        } else {
            // Also reached when nothing is stored under the key, since getString then returns the
            // "" default.
            builder.baseUrl("http://chat.example:8888/app_chat/")
        }

        // Retrofit asks converter factories in the order they were added, so the custom Gson
        // factory gets the first chance at every request and response type, and the scalars
        // factory only handles types it declines. create then returns a proxy whose methods follow
        // the annotations on Api.
        mService = builder.addConverterFactory(MyGsonConverterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .client(ServiceClient.getOkHttpClient(60))
            .build()
            .create(Api::class.java)
    }

    /**
     * 检测服务器网络可用性
     */
    suspend fun checkNetConnection(): String {
        // withContext suspends the caller, runs the block on the IO dispatcher and resumes with
        // the block's value, or rethrows its exception; all wrappers below use this pattern.
        return withContext(Dispatchers.IO) {
            mService.checkNetConnection()
        }
    }

    /**
     * Arguments are forwarded by position, so their order must stay in step with
     * Api.getProjectUrl; swapping two String parameters still compiles, but each value is then
     * sent in the other's place.
     */
    suspend fun getProjectUrl(
        account: String,
        password: String,
        deviceType: String,
        pushToken: String,
        appType: String,
    ): ServiceResult<String> {
        return withContext(Dispatchers.IO) {
            mService.getProjectUrl(account, password, deviceType, pushToken, appType)
        }
    }

    suspend fun getERPData(
        url: String,
        account: String,
        password: String,
        deviceType: String,
        pushToken: String,
        deviceName: String,
    ): List<ERPDataBean> {
        // The decoded list is returned directly, with no result wrapper around it, so any error
        // reaches the caller only as an exception.
        return withContext(Dispatchers.IO) {
            mService.getERPData(url, account, password, deviceType, pushToken, deviceName)
        }
    }

    suspend fun modifyPassword(url: String, userid: String, oldPwd: String, newPwd: String):
            ServiceResult<String> {
        return withContext(Dispatchers.IO) {
            mService.modifyPassword(url, userid, oldPwd, newPwd)
        }
    }

    /**
     * 远程日志提交
     */
    suspend fun getUploadLog(path: String): ServiceResult<String> {
        return withContext(Dispatchers.IO) {
            // The package qualifier is required because, inside this object, an unqualified
            // getUploadLog(path) resolves to this member and would call itself endlessly. The
            // qualified name reaches the top-level function instead, which makes this the only
            // wrapper that does not call mService directly.
            com.android.yanghai.net.getUploadLog(path)
        }
    }

    /**
     * 某些客户单独提供的获取项目url接口
     */
    suspend fun wwwxGetProjectUrl(url: String, account: String): ServiceResult<String> {
        return withContext(Dispatchers.IO) {
            mService.wwwxGetProjectUrl(url, account)
        }
    }

    /**
     * 获取验证码
     */
    suspend fun xtSenRetrievePawMeg(url: String, userid: String, phone: String):
            BaseResponse<String> {
        return withContext(Dispatchers.IO) {
            mService.xtSenRetrievePawMeg(url, userid, phone)
        }
    }

    /**
     * 修改密码
     */
    suspend fun xtRetrievePaw(url: String, userid: String, paw: String, smscode: String):
            BaseResponse<String> {
        return withContext(Dispatchers.IO) {
            mService.xtRetrievePaw(url, userid, paw, smscode)
        }
    }

    /**
     * 获取时间设置
     */
    suspend fun getLocationTime(userId: String, maxId: String, tableName: String):
            SettingCloudBean {
        return withContext(Dispatchers.IO) {
            mService.getLocationTime(userId, maxId, tableName)
        }
    }

    /**
     * 查询地图服务和key值
     */
    suspend fun getAppMapData(userId: String): BaseResponse<MapKeySettingBean> {
        return withContext(Dispatchers.IO) {
            mService.getAppMapData(userId)
        }
    }

    /**
     * uuid判断
     */
    suspend fun checkUUID(userId: String): Map<String, Any> {
        // Returns a loosely typed map, so callers must cast each value themselves; the runtime
        // types of those values depend on the converter.
        return withContext(Dispatchers.IO) {
            mService.checkUUID(userId)
        }
    }

    /**
     * 消息接口
     */
    suspend fun getMessageBadge(userid: String, qx: String, bm: String):
            BaseHttpBean<RootMessageBean> {
        return withContext(Dispatchers.IO) {
            mService.getMessageBadge(userid, qx, bm)
        }
    }

    /**
     *消息接口
     */
    suspend fun getMessage(
        @Field("Userid") userid: String,
        @Field("QX") qx: String,
        @Field("BM") bm: String,
    ): BaseHttpBean<RootMessageBean> {
        return withContext(Dispatchers.IO) {
            mService.getMessage(userid, qx, bm)
        }
    }

    /**
     * 消息部分接口
     */
    suspend fun getMessagePart(userid: String, type: String, name: String, furl: String):
            BaseHttpBean<MessageBean> {
        return withContext(Dispatchers.IO) {
            mService.getMessagePart(userid, type, name, furl)
        }
    }

    /**
     * 查询是否已有人脸识别照片
     */
    suspend fun getFaceRegState(
        @Field("Fuserid") userid: String,
        @Field("QX") qx: String,
        @Field("BM") bm: String,
    ): BaseHttpBean<Map<String, String>> {
        return withContext(Dispatchers.IO) {
            mService.getFaceRegState(userid, qx, bm)
        }
    }

    /**
     * 获取服务工单待处理数量
     */
    suspend fun getServiceOrderTips(userid: String): ServiceResult<String> {
        return withContext(Dispatchers.IO) {
            mService.getServiceOrderTips(userid)
        }
    }

    /**
     * 获取客户未读消息条数
     */
    suspend fun getCustomerTips(userid: String): ServiceResult<String> {
        return withContext(Dispatchers.IO) {
            mService.getCustomerTips(userid)
        }
    }

    /**
     * 执行后台服务事件
     */
    suspend fun getServiceList(userid: String, qx: String, bm: String): Map<String, Any> {
        return withContext(Dispatchers.IO) {
            mService.getServiceList(userid, qx, bm)
        }
    }

    /**
     * 签到注销
     */
    suspend fun doLogOut(username: String, appType: String, pushToken: String, deviceType: String,
                         serverType: String): Observable<ResponseBody> {
        // The wrapper does not subscribe to the Observable; it is handed back exactly as Api
        // produced it, and the caller decides when and on which scheduler to subscribe.
        return withContext(Dispatchers.IO) {
            mService.doLogOut(username, appType, pushToken, deviceType, serverType)
        }
    }

    /**
     * 注销
     */
    suspend fun logOut(username: String, password: String, deviceType: String, serverType: String):
            Observable<ResponseBody> {
        return withContext(Dispatchers.IO) {
            mService.logOut(username, password, deviceType, serverType)
        }
    }

    /**
     * 提交日志
     */
    suspend fun upLog(userid: String, tag: String, content: String): Observable<ResponseBody> {
        return withContext(Dispatchers.IO) {
            mService.upLog(userid, tag, content)
        }
    }

    /**
     * 位置上报
     */
    suspend fun uploadLocation(userId: String, time: String, latitude: String, longitude: String,
                               address: String): ServiceResult<String> {
        return withContext(Dispatchers.IO) {
            mService.uploadLocation(userId, time, latitude, longitude, address)
        }
    }

    /**
     * 获取考勤类型列表
     */
    suspend fun getAttenceTypeList(userId: String, maxId: String, qxlb: String, bm: String,
                                   tableName: String): SignTypeListBean {
        return withContext(Dispatchers.IO) {
            mService.getAttenceTypeList(userId, maxId, qxlb, bm, tableName)
        }
    }

    /**
     * 提交照片
     */
    suspend fun doSign(partParams: Map<String, RequestBody>, queryParams: Map<String,
            String>): ServiceResult<String> {
        // Both maps are passed through by reference, without checks or copies, so callers must
        // build each RequestBody before calling.
        return withContext(Dispatchers.IO) {
            mService.doSign(partParams, queryParams)
        }
    }

    /**
     * 上传图片
     */
    suspend fun newDoSign(
        partParams: Map<String, RequestBody>,
        queryParams: Map<String, String>,
    ): ServiceResult<String> {
        return withContext(Dispatchers.IO) {
            mService.newDoSign(partParams, queryParams)
        }
    }

    /**
     * 查询采集人脸版本
     */
    suspend fun getFaceVersion(userid: String, qx: String, bm: String):
            BaseHttpBean<Map<String, String>> {
        return withContext(Dispatchers.IO) {
            mService.getFaceVersion(userid, qx, bm)
        }
    }

    /**
     * 图片认证，返回一个json格式的字符串
     */
    suspend fun faceVerify(
        partParams: Map<String, RequestBody>,
        queryParams: Map<String, String>,
    ): String {
        // The body comes back as a raw String for the caller to parse; nothing here inspects its
        // content.
        return withContext(Dispatchers.IO) {
            mService.faceVerify(partParams, queryParams)
        }
    }

    /**
     * 上传采集的人脸
     */
    suspend fun getRegisterFace(
        partParams: Map<String, RequestBody>,
        queryParams: Map<String, String>,
    ): BaseHttpBean<String> {
        return withContext(Dispatchers.IO) {
            mService.getRegisterFace(partParams, queryParams)
        }
    }

    /**
     * 判断服务网签是否有域名
     */
    suspend fun pdsfywqtddz(fdata: String): Map<String, String> {
        // fdata is sent as one prebuilt string, and this wrapper does no encoding or validation on
        // it.
        return withContext(Dispatchers.IO) {
            mService.pdsfywqtddz(fdata)
        }
    }

    /**
     * 获取客户数量
     */
    suspend fun getCustomerList(userid: String): String {
        return withContext(Dispatchers.IO) {
            mService.getCustomerList(userid)
        }
    }

    /**
     * 删除周边客户
     */
    suspend fun updateNearbyCustomer(ids: String): String {
        return withContext(Dispatchers.IO) {
            mService.updateNearbyCustomer(ids)
        }
    }

    /**
     * 请求周边客户
     */
    suspend fun getNearbyCustomerList(userid: String): List<SaleFieldworkBean> {
        return withContext(Dispatchers.IO) {
            mService.getNearbyCustomerList(userid)
        }
    }

    /**
     * 周期的去请求接口，来判断用户是否超过有效距离，删除周边客户记录
     */
    suspend fun deleteNearbyCustomer(@Field("Userid") userId: String): List<SaleFieldworkBean> {
        // Makes one request per call; any repetition has to be scheduled by the caller, because
        // this function sets up no timer or loop.
        return withContext(Dispatchers.IO) {
            mService.deleteNearbyCustomer(userId)
        }
    }

    /**
     * 签到升级
     */
    suspend fun appTelJl(
        @Field("FSBBZ") FSBBZ: String?,
        @Field("WQLB") WQLB: String?,
        @Field("FWLB") FWLB: String?,
        @Field("FSBLB") FSBLB: String?,
        @Field("USERID") USERID: String?,
        @Field("SIGNTIME") SIGNTIME: String?,
        @Field("KHMC") KHMC: String?,
        @Field("LXDH") LXDH: String?,
    ): ServiceResult<String> {
        // The eight nullable values are forwarded in declaration order with nulls kept as they
        // are, so how a missing value is sent is decided by Api's annotations and Retrofit.
        return withContext(Dispatchers.IO) {
            mService.appTelJl(
                FSBBZ,
                WQLB,
                FWLB,
                FSBLB,
                USERID,
                SIGNTIME,
                KHMC,
                LXDH,
            )
        }
    }

    /**
     * 服务工单记录删除
     */
    suspend fun deleteServiceOrder(@Field("Userid") userId: String): List<ServiceReceiptBean> {
        return withContext(Dispatchers.IO) {
            mService.deleteServiceOrder(userId)
        }
    }

    /**
     * 服务工单接口
     */
    suspend fun getServiceOrderList(@Field("userid") userid: String): List<ServiceReceiptBean> {
        return withContext(Dispatchers.IO) {
            mService.getServiceOrderList(userid)
        }
    }

    /**
     * ids travels as a single string, so joining several ids into the form the server expects is
     * the caller's job.
     */
    suspend fun updateServiceOrder(ids: String): String {
        return withContext(Dispatchers.IO) {
            mService.updateServiceOrder(ids)
        }
    }

    /**
     * 服务日历接口
     */
    suspend fun getServiceOrderListCalendar(userid: String): List<ServiceReceiptBean> {
        return withContext(Dispatchers.IO) {
            mService.getServiceOrderListCalendar(userid)
        }
    }

    /**
     * 上传图片
     */
    suspend fun upPhoto(partParams: Map<String, RequestBody>): Map<String, Any> {
        // Like checkUUID and getServiceList, this returns a loosely typed map that callers must
        // cast.
        return withContext(Dispatchers.IO) {
            mService.upPhoto(partParams)
        }
    }

    /**
     * 服务工单详情
     */
    suspend fun addxqldlbXqsl(url: String, Fdata: String): ServiceResult<String> {
        // Takes an explicit url before Fdata, like getERPData and modifyPassword, so the target
        // can differ from the base URL set in initializeService.
        return withContext(Dispatchers.IO) {
            mService.addxqldlbXqsl(url, Fdata)
        }
    }

    /**
     * 驳回
     */
    suspend fun serverBillRejection(fdata: String): ServiceResult<String> {
        return withContext(Dispatchers.IO) {
            mService.serverBillRejection(fdata)
        }
    }

    /**
     * 通知短信
     */
    suspend fun serverBilltsPushSMS(fdata: String): String {
        return withContext(Dispatchers.IO) {
            mService.serverBilltsPushSMS(fdata)
        }
    }

    /**
     * 维修明细列表（订单维修历史记录）
     */
    suspend fun serverMXOrderList(userid: String, qx: String, bm: String):
            BaseHttpBean<List<WorkOrderHistoryBean>> {
        return withContext(Dispatchers.IO) {
            mService.serverMXOrderList(userid, qx, bm)
        }
    }

    /**
     * 上传
     */
    suspend fun getServermxbillupload(userid: String, qx: String, bm: String):
            BaseHttpBean<WorkOrderInitBean> {
        return withContext(Dispatchers.IO) {
            mService.getServermxbillupload(userid, qx, bm)
        }
    }

    /**
     * Starts with the same userid, qx and bm arguments as serverMXOrderList and
     * getServermxbillupload, then adds type and name.
     */
    suspend fun getServerzdmx_upload(
        userid: String, qx: String, bm: String, type: String, name: String,
    ): BaseHttpBean<List<WordOrderSelectBean>> {
        return withContext(Dispatchers.IO) {
            mService.getServerzdmx_upload(userid, qx, bm, type, name)
        }
    }

    /**
     * 提交
     */
    suspend fun postServermxtp_upload(
        queryParams: Map<String, String>, pictures: Map<String, RequestBody>,
    ): BaseHttpBean<List<WordOrderSelectBean>> {
        // The parameter order here is queryParams and then pictures, the reverse of doSign and
        // faceVerify. A positional swap fails to compile because the two maps have different value
        // types.
        return withContext(Dispatchers.IO) {
            mService.postServermxtp_upload(queryParams, pictures)
        }
    }

    /**
     * 考勤查询
     */
    suspend fun getAttendanceControl(userid: String, type: String):
            BaseHttpBean<AttendanceControlBean> {
        // type is passed as a plain string, with no check against a set of allowed values.
        return withContext(Dispatchers.IO) {
            mService.getAttendanceControl(userid, type)
        }
    }
}
