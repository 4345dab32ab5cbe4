/*
 * Shows field work records with time, address, customer details, remark and an upload status
 * badge, and offers per-row actions that depend on that status. bindItem first hides the action
 * views, then takes one status branch in the order timeout or error, failed location, not yet
 * uploaded, success, and finally lets state 3 hide the badge and buttons. Row, reupload,
 * see-server and supplement-address taps share mClick, which turns the view id into an onTagClick
 * code. Long presses report code 3, while the see-reason button opens an error dialog inside the
 * adapter. isUpLoad lets callers ask whether any record is not yet uploaded.
 */
package com.android.yanghai.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yanghai.R;
import com.android.yanghai.model.SaleFieldworkBean;
import com.android.yanghai.ui.dialog.TipsAlertDialog;
import com.android.yanghai.utils.ClipboardUtil;
import com.android.yanghai.utils.ToastMaster;

import java.util.List;

public class SaleFieldworkListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<SaleFieldworkBean> mList;
    private LayoutInflater mInflater;
    private OnListClickListener mListClick;
    /**
     * Holds the most recently opened error dialog; each see-reason tap replaces it, and its
     * confirm button dismisses whatever the field holds at that moment.
     */
    private TipsAlertDialog mtipsAlertDialog;
    /**
     * Used by the dialog's copy button to put the error text on the clipboard.
     */
    private ClipboardUtil cbUtil;

    public SaleFieldworkListAdapter(Context c, List<SaleFieldworkBean> list) {
        this.mContext = c;
        this.mList = list;
        this.mInflater = LayoutInflater.from(mContext);
        cbUtil = new ClipboardUtil(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListViewHolder(mInflater.inflate(R.layout.item_fieldwork_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ListViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class ListViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView tvDatetime, tvStatus, tvAddress, tvErrorTips;
        private TextView tvReupload, tvSeeReason, tvSeeServer, tvSupplementAddress;
        private LinearLayout ll_name, ll_customer_location;
        private TextView tv_name, tv_customer_location;
        private TextView tv_abnormal;
        private TextView tv_remark;
        private LinearLayout ll_remark;
        private LinearLayout llErrorTips;
        private ImageView iv_location;

        private ListViewHolder(View view) {
            super(view);
            this.itemView = view;
            tvDatetime = (TextView) itemView.findViewById(R.id.tv_datetime);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            llErrorTips = (LinearLayout) itemView.findViewById(R.id.ll_error_tips);
            tvErrorTips = (TextView) itemView.findViewById(R.id.tv_error_tips);
            tvReupload = (TextView) itemView.findViewById(R.id.tv_reupload);
            tvSeeReason = (TextView) itemView.findViewById(R.id.tv_see_reason);
            tvSeeServer = (TextView) itemView.findViewById(R.id.tv_see_server);
            tvSupplementAddress = (TextView) itemView.findViewById(R.id.tv_supplementAddress);
            ll_name = (LinearLayout) itemView.findViewById(R.id.ll_name);
            ll_customer_location = (LinearLayout) itemView.findViewById(R.id.ll_customer_location);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_abnormal = (TextView) itemView.findViewById(R.id.tv_abnormal);
            tv_customer_location = (TextView) itemView.findViewById(R.id.tv_customer_location);
            tv_remark = (TextView) itemView.findViewById(R.id.tv_remark);
            ll_remark = (LinearLayout) itemView.findViewById(R.id.ll_remark);
            iv_location = (ImageView) itemView.findViewById(R.id.iv_location);
        }
    }

    /**
     * Returns true as soon as one record is not finished uploading; a null or empty list returns
     * false.
     */
    public boolean isUpLoad() {
        if (mList == null || mList.size() <= 0) {
            return false;
        }
        for (SaleFieldworkBean saleFieldworkBean : mList) {
            if (!saleFieldworkBean.isFinishUpload()) {
                return true;
            }
        }
        return false;
    }

    private void bindItem(ListViewHolder holder, final int position) {
        SaleFieldworkBean bean = mList.get(position);
        String datetime = bean.getShowDatetime();
        String address = bean.getShowAddress();
        boolean timeout = bean.isTimeout();
        boolean finishUpload = bean.isFinishUpload();
        final String errorTips = bean.getErrorTips();
        holder.tvDatetime.setText(datetime);
        holder.tvAddress.setText(address);
        // The customer name row only appears when KHMC has text.
        if (!TextUtils.isEmpty(bean.getKHMC())) {
            holder.tv_name.setText(bean.getKHMC());
            holder.ll_name.setVisibility(View.VISIBLE);
        } else {
            holder.ll_name.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getSHDD())) {
            holder.tv_customer_location.setText(bean.getSHDD());
            holder.iv_location.setImageResource(R.mipmap.icon_house);
            holder.ll_customer_location.setVisibility(View.VISIBLE);
        } else {
            holder.ll_customer_location.setVisibility(View.GONE);
        }
        // Without an SHDD value the same row falls back to the record's own address with the
        // my-location icon; this test relies on the visibility set just above.
        if (holder.ll_customer_location.getVisibility() == View.GONE && !TextUtils.isEmpty(bean.getShowAddress())) {
            holder.tv_customer_location.setText(bean.getShowAddress());
            holder.iv_location.setImageResource(R.mipmap.icon_my_location);
            holder.ll_customer_location.setVisibility(View.VISIBLE);
        }
        // Resets views that earlier branches may have shown, since the holder can be recycled from
        // another row.
        holder.llErrorTips.setVisibility(View.GONE);
        holder.tvSeeServer.setVisibility(View.GONE);
        holder.tvSeeReason.setVisibility(View.GONE);
        holder.tvSeeServer.setVisibility(View.GONE);
        holder.tvReupload.setVisibility(View.GONE);
        holder.tvSupplementAddress.setVisibility(View.GONE);
        holder.tvStatus.setVisibility(View.VISIBLE);
        // A record that timed out, or one with any error text, lands here even if its upload
        // finished.
        if (timeout || !TextUtils.isEmpty(errorTips)) {
            // 超时或有错误信息: 显示失败状态, 可重新上传
            String reason = ",请联系管理员处理";
            // The suffix and the detail button both depend on errorTips being longer than 40
            // characters. A null errorTips on a timed-out row counts as empty.
            holder.tvStatus.setText(bean.getFieldworkDetail() + "失败" + (errorTips != null && errorTips.length() > 40 ? reason : ""));
            holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_F02D3C));
            holder.tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.color.color_FDEAEB));
            holder.llErrorTips.setVisibility(View.VISIBLE);
            // The generic failure text is written first and replaced below when the reason is
            // short.
            holder.tvErrorTips.setText(R.string.text_error_fail_upload);
            holder.tvReupload.setVisibility(View.VISIBLE);
            holder.tvReupload.setTag(position);
            holder.tvReupload.setOnClickListener(mClick);
            // The 40 character limit picks the layout: a 30 character reason is shown inline after
            // the "失败原因：" label, while a 50 character one keeps the generic text, adds the
            // contact-admin suffix to the badge and shows the see-reason button.
            if (errorTips == null || errorTips.length() <= 40) {
                holder.tvErrorTips.setText("失败原因：" + (errorTips == null ? "" : errorTips));
                holder.tvSeeReason.setVisibility(View.GONE);
            } else {
                holder.tvSeeReason.setVisibility(View.VISIBLE);
            }
        } else {
            // Reached only without timeout or error text; the location failure is recognised from
            // the address string itself, so getShowAddress must not be null here.
            if (bean.getShowAddress().equals("获取定位信息失败")) {
                holder.tvStatus.setText("获取定位信息失败");
                holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_F02D3C));
                holder.tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.color.color_FDEAEB));
                // 获取定位失败时, 可以补传地址
                holder.tvSupplementAddress.setVisibility(View.VISIBLE);
                holder.tvSupplementAddress.setTag(position);
                holder.tvSupplementAddress.setOnClickListener(mClick);
            } else {
                // A record with no error text that is not yet uploaded is shown as a network
                // failure and offers reupload.
                if (!finishUpload) {
                    holder.tvStatus.setText("网络异常,上传失败");
                    holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_F02D3C));
                    holder.tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.color.color_FDEAEB));
                    holder.tvReupload.setTag(position);
                    holder.tvReupload.setOnClickListener(mClick);
                    holder.tvSeeReason.setVisibility(View.GONE);// 错误信息是空, 可以直接重新上传
                    holder.tvReupload.setVisibility(View.VISIBLE);
                } else {
                    {
                        holder.tvStatus.setText(bean.getFieldworkDetail() + "成功");
                        // Text colour and background both depend on whether the detail is exactly
                        // "签到"; any other detail gets the other pair of colours.
                        holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, TextUtils.equals("签到", bean.getFieldworkDetail()) ? R.color.color_1AAD19 : R.color.color_F09600));
                        holder.tvStatus.setBackground(ContextCompat.getDrawable(mContext, TextUtils.equals("签到", bean.getFieldworkDetail()) ? R.color.color_AD191F : R.color.color_FFF7E1));
                        holder.tvSeeReason.setVisibility(View.GONE);
                        holder.tvSeeServer.setVisibility(View.VISIBLE);
                        holder.tvSeeServer.setTag(position);
                        holder.tvSeeServer.setOnClickListener(mClick);
                    }
                }
            }
        }
        holder.tv_abnormal.setVisibility(bean.isYcsb() ? View.VISIBLE : View.GONE);
        holder.tv_remark.setText(bean.getRemark());
        holder.ll_remark.setVisibility(TextUtils.isEmpty(bean.getRemark()) ? View.GONE : View.VISIBLE);
        // mClick and the long-press listener both read the position from this tag.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(mClick);

        // A new long-press listener is set on each bind and reports code 3. Returning false leaves
        // the long press unconsumed, so the ordinary click can still reach mClick when the finger
        // lifts.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = (int) v.getTag();
                mListClick.onTagClick(3, position);
                return false;
            }
        });

        // errorTips is the final local from this bind, so the dialog shows the full reason of the
        // tapped row; the button is only visible for reasons over 40 characters.
        holder.tvSeeReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mtipsAlertDialog = new TipsAlertDialog(mContext);
                mtipsAlertDialog.show();
                mtipsAlertDialog.setTitleText(mContext.getString(R.string.text_error_upload_fail_title));
                mtipsAlertDialog.setContentText(errorTips, Gravity.CENTER);
                mtipsAlertDialog.setConfirmButton(mContext.getString(R.string.text_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses the dialog held in the field, which is the one most recently
                        // opened.
                        mtipsAlertDialog.dismiss();
                    }
                });
                mtipsAlertDialog.setCancelButton("复制", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Copies the full reason and shows a toast but leaves the dialog open.
                        cbUtil.ClipboardText(errorTips);

                        ToastMaster.toast(mContext,"已复制");

                    }
                });
            }
        });
        // 状态3: 无网络失败, 隐藏状态与操作按钮
        if (bean.getState() == 3) {
            // Runs after the status branches and overrides them; it rewrites tvErrorTips but
            // leaves llErrorTips as those branches set it, so the text is seen only on rows that
            // already show the error strip.
            holder.tvSeeServer.setVisibility(View.GONE);
            holder.tvReupload.setVisibility(View.GONE);
            holder.tvSeeReason.setVisibility(View.GONE);
            holder.tvStatus.setVisibility(View.GONE);
            holder.tvErrorTips.setText("无网络失败");
        }
    }


    public void setListClick(OnListClickListener listClick) {
        mListClick = listClick;
    }

    /**
     * Action codes: tv_reupload is 0, tv_see_server is 1, tv_supplementAddress is 2, and the row
     * itself goes to onItemClick. Code 3 comes from the long press, and tvSeeReason has its own
     * listener, so its taps do not arrive here.
     */
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListClick != null) {
                int position = (int) v.getTag();
                if (R.id.tv_reupload == v.getId()) {
                    mListClick.onTagClick(0, position);
                } else if (R.id.tv_see_server == v.getId()) {
                    mListClick.onTagClick(1, position);
                } else if (R.id.tv_supplementAddress == v.getId()) {
                    mListClick.onTagClick(2, position);
                } else {
                    mListClick.onItemClick(position);
                }
            }
        }
    };
}
