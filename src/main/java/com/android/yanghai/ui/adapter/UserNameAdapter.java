/*
 * Lists stored user name entries in a list view, each showing the text before the first comma. Its
 * close icon removes the entry, saves the shortened list back to preferences as JSON, and then
 * forwards the click to the caller's listener.
 */
package com.android.yanghai.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yanghai.R;
import com.android.yanghai.utils.JsonUtil;
import com.android.yanghai.utils.PrefUtils;

import java.util.List;

public class UserNameAdapter extends BaseAdapter {

    private List<String> data ;
    private Context context;
    private View.OnClickListener listener;

    public UserNameAdapter(Context context,View.OnClickListener onClickListener) {
        this.context = context;
        listener = onClickListener;
        // The list from PrefUtils is edited in place by the close button and then written back
        // under KEY_USER_LIST.
        data = PrefUtils.getUserNameList();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Only the part before the first comma is shown. An entry of "name,extra" yields "name",
        // and an entry without a comma yields the whole string.
        return data.get(position).split(",")[0];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call, and convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_name, parent, false);
        TextView tv_name = view.findViewById(R.id.tv_name);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        tv_name.setText(getItem(position).toString());
        // The captured position is used for removal. notifyDataSetChanged redraws the rows, so
        // later rows pick up their new positions.
        iv_close.setOnClickListener(v -> {
            data.remove(position);
            notifyDataSetChanged();
            PrefUtils.setInDefault("KEY_USER_LIST", JsonUtil.toJson(data));
            // The caller is told after the list has been saved, so it sees the updated preference.
            listener.onClick(v);
        });
        return view;
    }
}
