/*
 * Shows an icon, a headline and an optional detail line describing why a page failed to load. The
 * constructors only keep the context. The layout is inflated and attached on the first setStatus
 * call, so the view stays empty until then. setStatus picks the icon and headline from the code,
 * then hides the detail line, or swaps the headline when the description ends with a known error
 * name.
 */
package com.android.yanghai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yanghai.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Error page shown in place of a WebView when loading fails.
 */
public class WebViewErrorView extends RelativeLayout {
    private Context context;
    private ImageView imageView;
    private TextView textView;
    private TextView tv_desc;

    public WebViewErrorView(Context context) {
        super(context);
        this.context = context;
    }

    public WebViewErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WebViewErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Runs once, guarded by the imageView null check in setStatus; the inflated layout fills this
     * view.
     */
    private void init(Context context) {
        setGravity(Gravity.CENTER);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_webview_error, null, false);
        imageView = view.findViewById(R.id.iv_icon);
        textView = view.findViewById(R.id.tv_text);
        tv_desc = view.findViewById(R.id.tv_desc);
        addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setStatus(int code, String desc) {
        Log.i("ac3", "错误code = " + code + "");
        if (imageView == null) {
            init(context);
        }
        // A null description is treated as empty, so the checks below never see null.
        if (desc == null) {
            desc = "";
        }
        tv_desc.setText("错误代码:" + code+"\n错误描述:" +desc);
        tv_desc.setVisibility(VISIBLE);
        // Only 404 gets its own icon; every other code, including -2, uses the generic one.
        if (code != 404) {
            imageView.setImageResource(R.mipmap.webview_error);
        } else {
            imageView.setImageResource(R.mipmap.webview_error_404);
        }
        switch (code) {
            case 404:
                textView.setText("找不到访问的资源啦");
                break;
            case -2:
                textView.setText("网络异常，请检查你的网络连接");
                break;
            default:
                textView.setText("网络连接错误，请检查你的网络连接并重试");
        }
        // With no description the detail line is hidden and the headline from the switch stays.
        if(TextUtils.isEmpty(desc)){
            tv_desc.setVisibility(GONE);
            return;
        }
        // Known Chromium error names get a friendlier message instead of the raw description
        Map<String,String> map = new HashMap<>();
        map.put("ERR_NAME_NOT_RESOLVED","无法访问该域名");
        map.put("ERR_INTERNET_DISCONNECTED","网络连接已断开，请检查你的网络");

        // desc is reassigned above, so the lambda needs this final copy to capture it.
        String finalDesc = desc;
        map.forEach((k,v)->{
            // Suffix match: a description such as net::ERR_NAME_NOT_RESOLVED replaces the headline
            // and hides the detail line.
            if(finalDesc.endsWith(k)){
                textView.setText(v);
                tv_desc.setVisibility(GONE);
            }
        });
    }
}
