/*
 * Runs a password-recovery screen where the user enters an account, a phone number, a verification
 * code and a new password twice. Tapping the code button checks the account and phone, looks up a
 * per-account base URL and stores it in baseUrl, then asks that server to send the code and starts
 * a two-minute countdown on the button. The send time is saved under "forgetGetCodeTime" so that
 * reopening the screen resumes the remaining countdown. Confirming needs a non-empty baseUrl and a
 * password that passes the local checks; it then posts the reset and calls finish() on success.
 */
package com.android.yanghai.ui.application

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivityForgetPasswordBinding
import com.android.yanghai.db.SPEntityDB
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.utils.FastClick
import com.android.yanghai.utils.ToastMaster
import com.android.yanghai.utils.toast
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class ForgetPasswordActivity: BaseActivity() {

    private val binding by lazy {
        ActivityForgetPasswordBinding.inflate(layoutInflater)
    }
    /**
     * Holds the running countdown subscription. While it is non-null and not disposed, getUrl
     * ignores taps. The completion callback sets it back to null.
     */
    private var disposable: Disposable? = null
    private val simplePasswords = mutableListOf("123456", "654321", "abcdef", "012345", "12345678", "1234567", "87654321", "")
    /**
     * Empty until getUrl's lookup returns a non-empty msg. getCode and confirm append relative
     * paths to it, and confirm stops while it is still empty.
     */
    private var baseUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        initData()
    }

    private fun initView() {
        initToolbar()
        binding.run {
            etAccount.doAfterTextChanged(watcher)
            etCode.doAfterTextChanged(watcher)
            etPassword.doAfterTextChanged(watcher)
            etPasswordConfirm.doAfterTextChanged(watcher)
            bbuCode.setOnClickListener { getUrl() }
            bbuConfirm.setOnClickListener { confirm() }
        }
    }

    private lateinit var watcher: (Editable?)->Unit

    /**
     * The watcher is assigned in init, which runs before onCreate, so it is already set when
     * initView registers it. It only reads binding when text changes. It recolours the confirm
     * button: green when all five fields are non-empty, grey otherwise. It does not enable or
     * disable the button.
     */
    init {
        watcher = {
            binding.run {
                val account = etAccount.text.toString()
                val phone = etPhone.text.toString()
                val code = etCode.text.toString()
                val password = etPassword.text.toString()
                val confirm = etPasswordConfirm.text.toString()
                if(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(code)
                    && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)
                    && !TextUtils.isEmpty(confirm)){
                    bbuConfirm.setDefaultColor(ContextCompat.getColor(context!!, R.color.color_4AC334))
                }
                else{
                    bbuConfirm.setDefaultColor(ContextCompat.getColor(context!!, R.color.color_D7D7D7))
                }
            }
        }
    }

    private fun initData() {
        val username = intent.getStringExtra("username")
        username?.let {
            binding.etAccount.setText(username)
            binding.etAccount.setSelection(username.length)
        }
        // With the default 0L the elapsed time is huge, so no countdown starts. If the code was
        // sent 30 s ago, 30000 < 120000 gives countDown(120 - 30) = 90.
        val getCodeTime = SPEntityDB.getInstance().getLong("forgetGetCodeTime", 0L)
        if(System.currentTimeMillis() - getCodeTime < 2 * 60 * 1000){
            countDown(2 * 60 - ((System.currentTimeMillis() - getCodeTime)/1000).toInt())
        }
    }

    private fun initToolbar() {
        val tvTitle = findViewById<TextView>(R.id.tv_toolbar_title)
        findViewById<View>(R.id.iv_toolbar_back).setOnClickListener { finish() }
        tvTitle.text = "找回密码"
    }

    private fun getUrl() {
        if(FastClick.isFastClick())
            return
        binding.run {
            if(TextUtils.isEmpty(etAccount.text.toString())){
                ToastMaster.toast("请输入账号")
                return
            }
            if(TextUtils.isEmpty(etPhone.text.toString())){
                ToastMaster.toast("请输入手机号码")
                return
            }
            // A valid phone is exactly 11 characters long and starts with "1".
            if(etPhone.text.toString().length != 11 || !etPhone.text.toString().startsWith("1")){
                ToastMaster.toast("请填写正确的手机号码")
                return
            }
        }
        // A live countdown means a code was sent recently, so a new request is skipped.
        if(disposable != null && !disposable!!.isDisposed){
            return
        }
        showProgress("获取中...")
        launch {
            try {
                // The local baseUrl shadows the property, so the assignment below must name the
                // property through this@ForgetPasswordActivity.
                val baseUrl = "http://project-service.example:8888/service/webservice.asmx/wwwxGetProjectUrl"
                val uname = binding.etAccount.text.toString()
                val projectUrl = HttpUtils.wwwxGetProjectUrl(baseUrl, uname)
                val url = projectUrl.msg
                if(url.isNotEmpty()){
                    this@ForgetPasswordActivity.baseUrl = url
                    // getCode starts its own coroutine and returns at once. This block's finally
                    // therefore runs without waiting for it, and getCode shows its own progress.
                    getCode()
                }
                else{
                    toast("获取失败")
                }
            } finally {
                hideProgress()
            }
        }
    }

    private fun getCode() {
        launch {
            withContext(Dispatchers.Main) {
                showProgress("获取中...")
            }
            try {
                // The relative path is joined to baseUrl directly, with no separator added.
                val url = "$baseUrl" + "data/FormService_xt.aspx?Tmethod=xtSenRetrievePawMeg"
                val uname = binding.etAccount.text.toString()
                val phone = binding.etPhone.text.toString()
                val result = HttpUtils.xtSenRetrievePawMeg(url, uname, phone)
                // An empty data gives a plain success toast; otherwise data is inserted into the
                // message as the phone's tail digits.
                if(TextUtils.isEmpty(result.data)){
                    ToastMaster.toast("发送成功")
                }
                else{
                    ToastMaster.toast("验证码已送至手机尾号${result.data}中")
                }
                // The time is saved before the countdown starts, so initData can restore the
                // remaining seconds after the screen is recreated.
                SPEntityDB.getInstance().put("forgetGetCodeTime", System.currentTimeMillis())
                countDown(2 * 60)
            } catch (e: HttpException) {
                // HTTP 404 gets its own message and any other HttpException gets a generic failure
                // toast. Other exception types are not caught here.
                val toastStr = if(e.code() == 404) "暂不支持修改密码" else "获取失败"
                ToastMaster.toast(toastStr)
            } finally {
                hideProgress()
            }
        }
    }

    private fun countDown(countDown: Int) {
        binding.bbuCode.isEnabled = false
        // interval emits 0, 1, 2, … starting immediately, and take(countDown + 1) keeps that many
        // items. The map turns them into a descending count: for 120 the label shows 120s, 119s, …
        // 0s, and then onComplete runs.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS).take(countDown + 1L)
            .map {
                countDown - it
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                binding.bbuCode.isEnabled = false
                binding.bbuCode.setDefaultColor(ContextCompat.getColor(context!!, R.color.color_D7D7D7))
            }
            .subscribe({
                binding.bbuCode.text = "${it}s"
            }, {
            }, {
                // On completion the button is re-enabled and its label and colour are reset, ready
                // for another request.
                disposable = null
                binding.bbuCode.isEnabled = true
                binding.bbuCode.text = "获取验证码"
                binding.bbuCode.setDefaultColor(ContextCompat.getColor(context!!, R.color.color_4AC334))
            })
    }

    private fun confirm() {
        if(FastClick.isFastClick())
            return
        val uname = binding.etAccount.text.toString()
        val code = binding.etCode.text.toString()
        val password = binding.etPassword.text.toString()
        val confirm = binding.etPasswordConfirm.text.toString()
        // The checks run in order: length, match with the confirmation, strength, then whether a
        // code was requested. Only the first failure is reported.
        if(password.length < 6){
            ToastMaster.toast("密码长度不能低于6位")
            return
        }
        if(!TextUtils.equals(password, confirm)){
            ToastMaster.toast("密码输入不一致")
            return
        }
        if(!checkPassword(uname, password)){
            ToastMaster.toast("密码设置过于简单")
            return
        }
        // baseUrl is set only by a successful lookup in getUrl.
        if(TextUtils.isEmpty(baseUrl)){
            ToastMaster.toast("请先获取验证码")
            return
        }
        launch {
            showProgress("修改中...")
            val url = "$baseUrl" + "data/FormService_xt.aspx?Tmethod=xtRetrievePaw"
            try {
                // If xtRetrievePaw throws, the success toast and finish() are skipped, and finally
                // still hides the progress.
                HttpUtils.xtRetrievePaw(url, uname, password, code)
                ToastMaster.toast("密码修改成功")
                finish()
            } finally {
                hideProgress()
            }
        }
    }

    // Rejects passwords made of one repeated character or of consecutive characters,
    // and passwords equal to the part of the account after "999".
    private fun checkPassword(account: String, password: String): Boolean {
        // Lowercasing first makes "AbCdEf" count as consecutive, because each pair of neighbouring
        // letters then differs by 1.
        val passwordStr = password.lowercase(Locale.getDefault()).toCharArray()
        var sc = true
        var lc = true
        // sc and lc start true and become false at the first pair that breaks the same-character
        // or step-of-one pattern. For "135", '1'→'3' differs by 2 and clears both flags. For
        // "321", every step is −1 with abs 1, so lc stays true and the password is rejected. A
        // password of zero or one character never enters the loop and is rejected.
        for(index in 1 until passwordStr.size){
            val curChar = passwordStr[index]
            val lastChar = passwordStr[index - 1]
            if(curChar != lastChar){
                sc = false
            }
            if(abs(curChar - lastChar) != 1){
                lc = false
            }
        }
        if(sc || lc){
            return false
        }
        if(account.contains("999")){
            val p = password.lowercase(Locale.getDefault())
            // The part after the first "999" is used. For account "user999Ab1234" that part is
            // "ab1234", so a password "AB1234" is rejected after both are lowercased.
            val a = account.substring(account.indexOf("999") + 3).lowercase(Locale.getDefault())
            if(p == a){
                return false
            }
        }
        return true
    }
}
