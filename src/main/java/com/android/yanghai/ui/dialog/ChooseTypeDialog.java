/*
 * A dialog that shows sign types as an icon grid, plus static helpers that build the type lists
 * and label-to-status maps it and its callers use. The constructor sizes the window and creates
 * the adapter and grid manager. setList refills the shared list, picks the column count and
 * resizes the window. The helpers either return fixed defaults or build from
 * PrefUtils.getServiceTypeList, falling back to the defaults when that map is empty.
 */
package com.android.yanghai.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yanghai.R;
import com.android.yanghai.app.APP;
import com.android.yanghai.model.SignTypeBean;
import com.android.yanghai.ui.adapter.OnListClickListener;
import com.android.yanghai.ui.adapter.SignTypeListAdapter;
import com.android.yanghai.utils.DisplayUtils;
import com.android.yanghai.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChooseTypeDialog extends AlertDialog {

    private Context mContext;

    private Window window;
    private RecyclerView rvChooseType;
    private SignTypeListAdapter mTypeAdapter;
    /**
     * Created in the constructor so setList can change the span count even before onCreate has
     * run.
     */
    private GridLayoutManager mManager;
    private List<SignTypeBean> mTypeList;
    /**
     * Assigned only in onCreate, so isShowTis must be called after the dialog has been shown.
     */
    private TextView tv_tis;

    public ChooseTypeDialog(Context context) {
        super(context, R.style.loadingDialogStyle);
        this.mContext = context;
        window = getWindow();
        if (window != null) {
            //获取对话框当前的参数值
            WindowManager.LayoutParams wl = window.getAttributes();
            if (wl != null) {
                //宽度全屏
                wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
                wl.width = WindowManager.LayoutParams.MATCH_PARENT;
                //设置对话框显示的位置
                wl.gravity = Gravity.CENTER;
            }

        }
        mTypeList = new ArrayList<>();
        mTypeAdapter = new SignTypeListAdapter(mContext, mTypeList);
        mManager = new GridLayoutManager(mContext, 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_type);
        rvChooseType = findViewById(R.id.rv_choose_type);
        tv_tis = findViewById(R.id.tv_tis);

        rvChooseType.setLayoutManager(mManager);
        rvChooseType.setAdapter(mTypeAdapter);
    }

    public void isShowTis() {
        tv_tis.setVisibility(View.VISIBLE);
    }

    /**
     * A null or empty list leaves the grid empty and the span count and window size unchanged; the
     * adapter is still notified.
     */
    public void setList(List<SignTypeBean> typeList) {
        mTypeList.clear();
        if (typeList != null && typeList.size() > 0) {
            mTypeList.addAll(typeList);
            // Uses the item count as the column count, capped at 3; 2 items give 2 columns and 5
            // items give 3.
            int spanSize = mTypeList.size() < 3 ? mTypeList.size() : 3;
            mManager.setSpanCount(spanSize);
            if (window != null) {
                //获取对话框当前的参数值
                WindowManager.LayoutParams wl = window.getAttributes();
                if (wl != null) {
                    //宽度全屏
                    if (typeList.size() > 9) {
                        wl.height = DisplayUtils.dip2px(366);
                    } else {
                        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    }
                    wl.width = WindowManager.LayoutParams.MATCH_PARENT;
                    //设置对话框显示的位置
                    wl.gravity = Gravity.CENTER;
                    // Written back explicitly so the new size takes effect even when the dialog is
                    // already on screen.
                    window.setAttributes(wl);
                }

            }
        }
        mTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Gives arrival then leave; the longer lists below insert their entries between these two.
     */
    public static List<SignTypeBean> getTwoTypeList(Context mContext) {
        List<SignTypeBean> typeList = new ArrayList<>();
        typeList.add(new SignTypeBean(mContext.getString(R.string.text_arrival), R.drawable.ic_circle_arrive));
        typeList.add(new SignTypeBean(mContext.getString(R.string.text_title_leave), R.drawable.ic_circle_leave));
        return typeList;
    }

    /**
     * Fixed labels 签到 and 签退, reusing the arrival and leave icons.
     */
    public static List<SignTypeBean> getFieldClockInList(Context context) {
        List<SignTypeBean> typeList = new ArrayList<>();
        typeList.add(new SignTypeBean("签到", R.drawable.ic_circle_arrive));
        typeList.add(new SignTypeBean("签退", R.drawable.ic_circle_leave));
        return typeList;
    }

    public static List<SignTypeBean> getThreeTypeList(Context mContext) {
        List<SignTypeBean> typeList = getTwoTypeList(mContext);
        // Inserting at index 1 gives arrival, confirm, leave.
        typeList.add(1, new SignTypeBean(mContext.getString(R.string.text_title_confirm), R.drawable.ic_circle_confirm));
        return typeList;
    }

    /**
     * Resolves strings through APP.context. Starting from [arrival, leave], the two inserts give
     * [arrival, confirm, fail, leave]. For an IM user id that starts with XAOS999 when
     * upper-cased, unpacking is inserted at 1, giving [arrival, unpacking, confirm, fail, leave].
     */
    public static List<SignTypeBean> getFourTypeList() {
        List<SignTypeBean> typeList = getTwoTypeList(APP.context);
        typeList.add(1, new SignTypeBean(APP.context.getString(R.string.text_title_confirm), R.drawable.ic_circle_confirm));
        typeList.add(2, new SignTypeBean(APP.context.getString(R.string.text_title_fail), R.drawable.ic_circle_fail));
        if (PrefUtils.getIMUserID().toUpperCase().startsWith("XAOS999")) {
            typeList.add(1, new SignTypeBean(APP.context.getString(R.string.text_title_unpacking), R.drawable.ic_circle_unpacking));
        }
        return typeList;
    }

    public static List<SignTypeBean> getFourTypeList(Context mContext) {
        // With no stored service types it returns the same default list as getFourTypeList().
        // Otherwise each stored key becomes a bean with icon 0 and its stored value as the third
        // argument.
        Map<String, String> typeList = PrefUtils.getServiceTypeList();
        if (typeList.size() <= 0) {
            List<SignTypeBean> types = getTwoTypeList(mContext);
            types.add(1, new SignTypeBean(mContext.getString(R.string.text_title_confirm), R.drawable.ic_circle_confirm));
            types.add(2, new SignTypeBean(mContext.getString(R.string.text_title_fail), R.drawable.ic_circle_fail));
            if (PrefUtils.getIMUserID().toUpperCase().startsWith("XAOS999")) {
                types.add(1, new SignTypeBean(mContext.getString(R.string.text_title_unpacking), R.drawable.ic_circle_unpacking));
            }
            return types;
        }

        List<SignTypeBean> signTypeList = new ArrayList<>();
        for (String key : typeList.keySet()) {
            signTypeList.add(new SignTypeBean(key, 0, typeList.get(key)));
        }
        return signTypeList;
    }

    /**
     * The map starts empty, so each containsKey check only matters when two labels resolve to the
     * same text; the first value put for that label is then kept.
     */
    public static ArrayMap<String, String> getTypeMap() {
        ArrayMap<String, String> map = new ArrayMap<>();
        if (!map.containsKey(APP.context.getString(R.string.text_arrival))) {
            map.put(APP.context.getString(R.string.text_arrival), "已到达");
        }
        if (!map.containsKey(APP.context.getString(R.string.text_title_confirm))) {
            map.put(APP.context.getString(R.string.text_title_confirm), "已完工");
        }
        if (!map.containsKey(APP.context.getString(R.string.text_title_leave))) {
            map.put(APP.context.getString(R.string.text_title_leave), "已离开");
        }
        if (!map.containsKey(APP.context.getString(R.string.text_title_fail))) {
            map.put(APP.context.getString(R.string.text_title_fail), "已失败");
        }
        if (!map.containsKey(APP.context.getString(R.string.text_title_unpacking))) {
            map.put(APP.context.getString(R.string.text_title_unpacking), "拆包");
        }
        if (!map.containsKey("签到")) {
            map.put("签到", "签到");
        }
        if (!map.containsKey("签退")) {
            map.put("签退", "签退");
        }
        return map;
    }

    /**
     * With nothing stored it returns the seven defaults, where a repeated label would take the
     * later value. Otherwise the stored entries are copied first and only missing default labels
     * are added, so a stored value wins over the default for the same label.
     */
    public static ArrayMap<String, String> getTypeMap(Context context) {
        Map<String, String> map = PrefUtils.getServiceTypeList();
        ArrayMap<String, String> types = new ArrayMap<>();

        if (map.size() <= 0) {
            types.put(context.getString(R.string.text_arrival), "已到达");
            types.put(context.getString(R.string.text_title_confirm), "已完工");
            types.put(context.getString(R.string.text_title_leave), "已离开");
            types.put(context.getString(R.string.text_title_fail), "已失败");
            types.put(context.getString(R.string.text_title_unpacking), "拆包");
            types.put("签到", "签到");
            types.put("签退", "签退");
            return types;
        }

        for (String key : map.keySet()) {
            types.put(key, map.get(key));
        }
        if (!types.containsKey(context.getString(R.string.text_arrival))) {
            types.put(context.getString(R.string.text_arrival), "已到达");
        }
        if (!types.containsKey(context.getString(R.string.text_title_confirm))) {
            types.put(context.getString(R.string.text_title_confirm), "已完工");
        }
        if (!types.containsKey(context.getString(R.string.text_title_leave))) {
            types.put(context.getString(R.string.text_title_leave), "已离开");
        }
        if (!types.containsKey(context.getString(R.string.text_title_fail))) {
            types.put(context.getString(R.string.text_title_fail), "已失败");
        }
        if (!types.containsKey(context.getString(R.string.text_title_unpacking))) {
            types.put(context.getString(R.string.text_title_unpacking), "拆包");
        }
        if (!types.containsKey("签到")) {
            types.put("签到", "签到");
        }
        if (!types.containsKey("签退")) {
            types.put("签退", "签退");
        }
        return types;
    }

    /**
     * Forwards item clicks to the adapter, which is created in the constructor, so this can be set
     * before the dialog is shown.
     */
    public void setOnListClickListener(OnListClickListener listener) {
        if (mTypeAdapter != null) {
            mTypeAdapter.setListClick(listener);
        }
    }
}
