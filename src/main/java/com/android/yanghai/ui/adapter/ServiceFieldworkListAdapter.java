/*
 * Lists ServiceAttenBean attendance records, each showing time, address and an upload status
 * chosen from the record's timeout and upload flags, with action buttons for re-upload, viewing,
 * supplying a missing address and reading the failure reason. Taps on the row and its buttons go
 * through one shared listener. It maps the view id to an onTagClick code (0 re-upload, 1 view, 2
 * supply address) or falls back to onItemClick, and a long press sends code 3. The failure-reason
 * button opens a TipsAlertDialog whose second button copies the error text through ClipboardUtil.
 * isUpLoad lets the caller ask whether any held record is still not uploaded.
 */
package com.android.yanghai.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yanghai.R;
import com.android.yanghai.model.ServiceAttenBean;
import com.android.yanghai.ui.dialog.TipsAlertDialog;
import com.android.yanghai.utils.ClipboardUtil;
import com.android.yanghai.utils.FastClick;
import com.android.yanghai.utils.ToastMaster;

import java.util.ArrayList;
import java.util.List;

public class ServiceFieldworkListAdapter extends RecyclerView.Adapter<ServiceFieldworkListAdapter.ServiceFieldworkListViewHolder> {
    private Context mContext;
    /**
     * Owned by the adapter: created empty here and only refilled by upData, so it is never null.
     */
    private List<ServiceAttenBean> mList;
    private OnListClickListener mListClick;
    /**
     * Holds the most recently opened reason dialog so that its confirm button can dismiss it.
     */
    private TipsAlertDialog mtipsAlertDialog;
    private ClipboardUtil cbUtil;

    public ServiceFieldworkListAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
        cbUtil = new ClipboardUtil(context);

    }

    /**
     * Replaces the contents of the adapter's own list with a copy of the argument; a null argument
     * throws from addAll.
     */
    public void upData(List<ServiceAttenBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnListClick(OnListClickListener listClick) {
        this.mListClick = listClick;
    }

    @Override
    public ServiceFieldworkListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceFieldworkListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_service_fieldwork_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ServiceFieldworkListViewHolder holder, int position) {
        holder.bindView(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Shared by the row and its action buttons, each tagged with the row position; the clicked
     * view's id picks the code. For example, a tap on tv_see_server at position 4 calls
     * onTagClick(1, 4), and any other view falls through to onItemClick(4). Taps that FastClick
     * reports as too quick are ignored.
     */
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!FastClick.isFastClick()) {
                int tag = (int) v.getTag();
                if (R.id.tv_reupload == v.getId()) {
                    mListClick.onTagClick(0, tag);
                    return;
                }
                if (R.id.tv_see_server == v.getId()) {
                    mListClick.onTagClick(1, tag);
                    return;
                }
                if (R.id.tv_supplementAddress == v.getId()) {
                    mListClick.onTagClick(2, tag);
                    return;
                }
                mListClick.onItemClick(tag);
            }
        }
    };

    public class ServiceFieldworkListViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDatetime;
        private TextView tvStatus;
        private TextView tvAddress;
        private LinearLayout llErrorTips;
        private TextView tvErrorTips;
        private TextView tvReupload;
        private TextView tvSeeReason;
        private TextView tvSeeServer;
        private TextView tvSupplementAddress;


        public ServiceFieldworkListViewHolder(View view) {
            super(view);
            tvDatetime = (TextView) view.findViewById(R.id.tv_datetime);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
            llErrorTips = (LinearLayout) view.findViewById(R.id.ll_error_tips);
            tvErrorTips = (TextView) view.findViewById(R.id.tv_error_tips);
            tvReupload = (TextView) view.findViewById(R.id.tv_reupload);
            tvSeeReason = (TextView) view.findViewById(R.id.tv_see_reason);
            tvSeeServer = (TextView) view.findViewById(R.id.tv_see_server);
            tvSupplementAddress = (TextView) view.findViewById(R.id.tv_supplementAddress);
        }

        /**
         * The status is picked in priority order: timeout, then finished upload, then an address
         * equal to the location-failure literal, otherwise waiting. A record with both timeout and
         * finishUpload true therefore shows the failure state.
         */
        public void bindView(int position) {
            ServiceAttenBean itemData = mList.get(position);

            boolean timeout = itemData.isTimeout();
            boolean finishUpload = itemData.isFinishUpload();
            String errorTips = itemData.getErrorTips();

            tvDatetime.setText(itemData.getShowDatetime());
            tvAddress.setText(itemData.getShowAddress());

            // These are reset to hidden before the branches because holders are recycled and only
            // some branches turn them back on; tvSeeReason is instead set in every branch.
            llErrorTips.setVisibility(View.GONE);
            tvSeeServer.setVisibility(View.GONE);
            tvSupplementAddress.setVisibility(View.GONE);


            if (timeout) {
                tvStatus.setText(mContext.getString(R.string.text_update_fail));
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_F02D3C));
                tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.color.color_FDEAEB));

                llErrorTips.setVisibility(View.VISIBLE);
                tvErrorTips.setText(R.string.text_error_fail_upload);

                // Only the timeout branch tags and wires the re-upload button, so its clicks carry
                // this row's position.
                tvReupload.setTag(position);
                tvReupload.setOnClickListener(mClick);

                tvSeeReason.setVisibility(View.VISIBLE);
            } else if (finishUpload) {
                tvStatus.setText(mContext.getString(R.string.text_sign_in_success));
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_F09600));
                tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.color.color_FFF7E1));

                tvSeeReason.setVisibility(View.GONE);
                tvSeeServer.setVisibility(View.VISIBLE);
                tvSeeServer.setTag(position);
                tvSeeServer.setOnClickListener(mClick);
            } else if (itemData.getShowAddress().equals("获取定位信息失败")) {
                          tvStatus.setText(mContext.getString(R.string.text_sign_not_upload));
                   tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_F02D3C));
                   tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.color.color_FDEAEB));
                   tvSupplementAddress.setVisibility(View.VISIBLE);
                   tvSeeReason.setVisibility(View.GONE);
                   tvSupplementAddress.setTag(position);
                   tvSupplementAddress.setOnClickListener(mClick);
            } else {
                tvStatus.setText(mContext.getString(R.string.text_wait_update));
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_F02D3C));
                tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.color.color_FDEAEB));
                tvSeeReason.setVisibility(View.GONE);
            }


            // The row tag is rewritten on every bind so both the click and long-click listeners
            // read the current position.
            itemView.setTag(position);
            itemView.setOnClickListener(mClick);
            // Long press reports code 3 with the row position. Returning false leaves the press
            // unconsumed, so Android may still deliver a normal click when the finger lifts.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int tag = (int) v.getTag();
                    mListClick.onTagClick(3, tag);
                    return false;
                }
            });

            // errorTips is captured at this bind, so the dialog shows this row's reason. A new
            // dialog is built on each tap and stored in mtipsAlertDialog before its buttons are
            // configured.
            tvSeeReason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mtipsAlertDialog = new TipsAlertDialog(mContext);
                    mtipsAlertDialog.show();
                    mtipsAlertDialog.setTitleText(mContext.getString(R.string.text_error_upload_fail_title));
                    mtipsAlertDialog.setContentText(errorTips, Gravity.CENTER);
                    mtipsAlertDialog.setConfirmButton(mContext.getString(R.string.text_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mtipsAlertDialog.dismiss();
                        }
                    });
                    // The second button copies the reason to the clipboard and shows a toast
                    // without closing the dialog.
                    mtipsAlertDialog.setCancelButton("复制", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cbUtil.ClipboardText(errorTips);
                            ToastMaster.toast(mContext, "已复制");
                        }
                    });
                }
            });

        }
    }

    /**
     * Returns true as soon as one record has isFinishUpload false. Three records with only the
     * second not uploaded give true, and an empty list skips the loop and gives false.
     */
    public boolean isUpLoad(){
        if(mList == null && mList.size() <= 0){
            return false;
        }
        for(ServiceAttenBean serviceAttenBean:mList){
            if(!serviceAttenBean.isFinishUpload()){
                return true;
            }
        }
        return false;
    }

}
