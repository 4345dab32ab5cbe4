package com.android.yanghai.ui.application

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivityMessageBinding
import com.android.yanghai.db.ChatdaDao
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.model.ERPDataBean
import com.android.yanghai.model.MessageBean
import com.android.yanghai.ui.adapter.MessageAdapter
import com.android.yanghai.utils.PrefUtils
import java.net.URLEncoder

class MessageActivity : BaseActivity() {
    private lateinit var binding: ActivityMessageBinding
    private lateinit var adapter: MessageAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMessageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindData()
        bindEvent()
    }

    private fun bindData() {
        adapter = MessageAdapter()
        binding.rvContent.layoutManager = LinearLayoutManager(getContext())
        binding.rvContent.adapter = adapter
        adapter.update(getData())
    }

    private fun getData(): List<MessageBean> {
        val list = ArrayList<MessageBean>()
        // Timestamps are milliseconds since the epoch. An offset such as 86000 places an entry 86
        // seconds before the moment the list was built.
        list.add(MessageBean("通知消息", "您有新的通知消息，点击查看", System.currentTimeMillis(), R.mipmap.icon_message_tz))

        list.add(MessageBean("工作提醒", "您有新的工作提醒，点击查看", System.currentTimeMillis() - 6000, R.mipmap.icon_message_gz))

        list.add(MessageBean("备忘录", "您有新的备忘录，点击查看", System.currentTimeMillis() - 86000, R.mipmap.icon_message_bwl))

        list.add(MessageBean("管理员消息", "您有新的管理员消息，点击查看", System.currentTimeMillis() - 16000, R.mipmap.icon_message_admin))

        list.add(MessageBean("待批消息", "您有新的待批消息，点击查看", System.currentTimeMillis() - 42000, R.mipmap.icon_message_dp))

        list.add(MessageBean("关注消息", "您有新的关注消息，点击查看", System.currentTimeMillis() - 98000, R.mipmap.icon_message_gz))

        list.add(MessageBean("业绩播报", "您有新的业绩播报，点击查看", System.currentTimeMillis() - 36000, R.mipmap.icon_message_yj))
        return list
    }

    private fun bindEvent() {
        val dao = LiteOrmHelper(getContext())
        // Credentials and base URL are read once when the screen opens and reused for every tap,
        // so later changes to them are not seen until the activity is recreated.
        val erpDataBean = dao.queryFirst(ERPDataBean::class.java)
        val oaUrl = PrefUtils.getBaseUrl()
        val tuserid = erpDataBean.getUSERID()
        val tpwd = erpDataBean.getMM()
        binding.ivBack.setOnClickListener { finish() }
        adapter.setOnItemClickListener { o, _ ->
            val msg = o as MessageBean
            // The title string is the only thing that decides the destination, so these literals
            // must match those in getData exactly.
            if (msg.title == "待批消息") {
                val intent = Intent(getContext(), TodoListActivity::class.java)
                startActivity(intent)
                return@setOnItemClickListener
            }
            // With a base URL ending in "/", a tap on 通知消息 gives
            // ".../wap.aspx?TNW=BLANK&tislogin=1&tsvname=IM通知消息" before the user parameters are
            // appended.
            var url = oaUrl + "wap.aspx?TNW=BLANK&tislogin=1&tsvname="
            when (msg.title) {
                "通知消息" -> url += "IM通知消息"
                "待批消息" -> url += "IM待批单据提醒"
                "工作提醒" -> url += "IM工作提醒"
                "备忘录" -> url += "IM备忘录"
                "管理员消息" -> url += "IM管理员信息"
                "关注消息" -> url += "IM关注提醒"
                "业绩播报" -> url += "IM业绩播报"
            }
            // Only the password is URL-encoded as UTF-8; the user id is inserted as-is between
            // literal square brackets. So a user id "u1" yields "&Tuserid=[u1]".
            url += "&tsvalue=&Tuserid=[" + tuserid + "]&Tpwd=[" + URLEncoder.encode(tpwd, "UTF-8") + "]&tuid=" + ChatdaDao.getOSsn("2")
            WebActivity.show(this, url)
        }
    }
}
