/*
 * Provides a search screen whose one text field removes spaces and hyphens as they are typed. On
 * the keyboard's search or unspecified action, it puts the typed keyword into a URL taken from the
 * launching intent and opens that URL in WebActivity. onCreate inflates the binding first, then
 * initData sets up focus, the text watcher and the editor action, and initView sets the toolbar.
 * The keyboard is forced open on entry and hidden before leaving by search or back.
 */
package com.android.yanghai.ui.application

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivityMessageSearchBinding
import com.android.yanghai.utils.ToastMaster

class MessageSearchActivity : BaseActivity() {

    private val binding: ActivityMessageSearchBinding by lazy {
        ActivityMessageSearchBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initData()
        initView()
    }

    private fun initData() {
        // Making the field focusable and requesting focus, together with
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE, opens the soft keyboard on this field as soon as the
        // screen shows.
        binding.etLocationSearch.isFocusable = true
        binding.etLocationSearch.isFocusableInTouchMode = true
        binding.etLocationSearch.requestFocus()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        //增加空格监听事件
        binding.etLocationSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Splitting on the separator and joining the pieces removes every occurrence, e.g. "A
            // B" gives "AB". setText calls this watcher again right away; that nested pass sees no
            // space and falls through to the hyphen branch, so a text holding both kinds of
            // character is cleaned in two passes. The return stops the outer call from working on
            // the stale s.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().contains(" ")) {
                    var stringArray = s.toString().split(" ".toRegex()).toTypedArray()
                    val trailingList =
                        stringArray.takeLastWhile { it.isEmpty() }//找到字符串数组后面部分为空的字符串，例如运行后得到的是{“AB”,"","",""}，则trailingList的值为{"","",""}
                    stringArray = stringArray.take(stringArray.size - trailingList.size)
                        .toTypedArray()//去除掉空字符串后的新数组
                    val sb = StringBuffer()
                    for (k in stringArray) {
                        sb.append(k)
                    }
                    binding.etLocationSearch.setText(sb.toString())
                    // Puts the cursor back at the index where the edit began in the old text.
                    binding.etLocationSearch.setSelection(start)
                    return
                }
                if (s.toString().contains("-")) {
                    var stringArray = s.toString().split("-".toRegex()).toTypedArray()
                    val trailingList =
                        stringArray.takeLastWhile { it.isEmpty() }//找到字符串数组后面部分为空的字符串，例如运行后得到的是{“AB”,"","",""}，则trailingList的值为{"","",""}
                    stringArray = stringArray.take(stringArray.size - trailingList.size)
                        .toTypedArray()//去除掉空字符串后的新数组
                    val sb = StringBuffer()
                    for (k in stringArray) {
                        sb.append(k)
                    }
                    binding.etLocationSearch.setText(sb.toString())
                    binding.etLocationSearch.setSelection(start)
                    return
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // IME_ACTION_UNSPECIFIED also covers an Enter key that sends no explicit action. Returning
        // true consumes the event, and false leaves other actions to the keyboard's default
        // handling.
        binding.etLocationSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                val key = binding.etLocationSearch.text.toString()
                if (TextUtils.isEmpty(key)) {
                    ToastMaster.toast("请输入搜索内容")
                } else {
                    hideKeyboard()
                    var url = intent.getStringExtra("url")
                    // The "[@tkey]" marker in the url extra is replaced by the keyword. If the
                    // extra is missing, url stays null and is passed on unchanged.
                    url = url?.replace("[@tkey]", key)
                    WebActivity.show(context, url)
                    // The result is set but the activity is not finished, so this screen stays
                    // under the opened page.
                    setResult(RESULT_OK)
                }
                true
            } else {
                false
            }
        }
    }

    private fun initView() {
        initToolbar()
    }

    private fun initToolbar() {
        val tvTitle: TextView = findViewById(R.id.tv_toolbar_title)
        val ivBack: View = findViewById(R.id.iv_toolbar_back)
        ivBack.setOnClickListener {
            onBackPressed()
        }
        tvTitle.text = "待批搜索"
    }


    override fun onBackPressed() {
        // The keyboard is hidden before super so it does not stay open over the screen returned
        // to.
        hideKeyboard()
        super.onBackPressed()
    }
}
