/*
 * RecyclerView adapter for attendance records. Each row shows the time, the address and an upload
 * status chosen from the record's timeout and upload flags, plus actions that report back through
 * OnListClickListener. bindItem stores row positions as view tags, and the shared click listener
 * reads them back and maps each action view to a numeric tag code. Tapping the reason link opens a
 * TipsAlertDialog with the record's error text and a copy button. isUpLoad tells the host whether
 * any record is still waiting to upload, and showUrl controls the web link.
 */
package com.android.yanghai.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yanghai.R;
import com.android.yanghai.model.AttendanceBean;
import com.android.yanghai.ui.dialog.TipsAlertDialog;
import com.android.yanghai.utils.ClipboardUtil;
import com.android.yanghai.utils.ToastMaster;

import java.util.List;

/**
 * @describe 考勤列表适配器
 */
@SuppressWarnings("ALL")
public class AttendanceListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<AttendanceBean> mList;
    /**
     * Clicks routed through mClick are dropped while this is null.
     */
    private OnListClickListener mListClick;//列表点击监听器
    /**
     * When false, bindItem hides the web link at the end of every bind, whatever the status branch
     * chose; a change takes effect on the next bind.
     */
    private boolean showUrl;
   /**
    * Holds the most recently opened reason dialog so that its confirm button can dismiss it.
    */
   private  TipsAlertDialog mtipsAlertDialog;
    public AttendanceListAdapter(Context context, List<AttendanceBean> list) {
        mContext = context;
        mList = list;
       // Clipboard helper used by the copy button of the reason dialog.
       cbutil=new ClipboardUtil(context);

    }

    public void showUrl(boolean showUrl) {
        this.showUrl = showUrl;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_attendance_list, viewGroup, false);
        ListViewHolder viewHolder = new ListViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder returns only ListViewHolder instances.
        final ListViewHolder mViewHolder = (ListViewHolder) viewHolder;
        bindItem(mViewHolder, i);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    private ClipboardUtil cbutil;

    private class ListViewHolder extends RecyclerView.ViewHolder {
        private View itemView;// 列表项视图

        private TextView tvDatetime;//考勤定位时间
        private TextView tvStatus;//上传状态
        private TextView tvAddress;//考勤地址

        private LinearLayout llErrorTips;//失败提示容器

        private TextView tvErrorTips;//失败提示
        private TextView tvReupload;//重新上传
        private TextView tvSeeReason;//查看原因
        private TextView tvSeeServer;//查看网页
        private TextView tvSupplementAddress;//补充位置

        private ListViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvDatetime = itemView.findViewById(R.id.tv_datetime);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvAddress = itemView.findViewById(R.id.tv_address);
            llErrorTips = itemView.findViewById(R.id.ll_error_tips);
            tvErrorTips = itemView.findViewById(R.id.tv_error_tips);
            tvReupload = itemView.findViewById(R.id.tv_reupload);
            tvSeeReason = itemView.findViewById(R.id.tv_see_reason);
            tvSeeServer = itemView.findViewById(R.id.tv_see_server);
            tvSupplementAddress = itemView.findViewById(R.id.tv_supplementAddress);

        }
    }

    /**
     * 点击监听器
     */
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListClick != null) {
                // The position comes from the tag set in bindItem, so every view given this
                // listener must first be tagged with an Integer.
                int position = (int) v.getTag();
                // Tag codes are 0 for reupload, 1 for the web page and 2 for supplementing the
                // address; any other view, such as the row itself, is an item click.
                if (R.id.tv_reupload == v.getId()) {//重新上传
                    mListClick.onTagClick(0, position);
                } else if (R.id.tv_see_server == v.getId()) {//查看网页
                    mListClick.onTagClick(1, position);
                } else if (R.id.tv_supplementAddress == v.getId()) {//补充地址
                    mListClick.onTagClick(2, position);
                } else {
                    mListClick.onItemClick(position);
                }
            }
        }
    };

    /**
     * Returns true as soon as one record has not finished uploading; a null or empty list returns
     * false.
     */
    public boolean isUpLoad() {
        if (mList == null || mList.size() <= 0) {
            return false;
        } else {
            for (AttendanceBean bean : mList) {
                if (!bean.isFinishUpload()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 绑定列表项数据
     *
     * @param mViewHolder
     * @param position
     */
    private void bindItem(final ListViewHolder mViewHolder, int position) {
        AttendanceBean mBean = mList.get(position);
        // Values are read once per bind, and the reason listener below captures reasonWhy, so the
        // dialog shows the text current at bind time.
        boolean isShowError = mBean.isTimeout();
        boolean isFinishUpload = mBean.isFinishUpload();
        String reasonWhy = mBean.getErrorTips();
        mViewHolder.tvDatetime.setText(mBean.getShowDatetime());
        // The location-failure text is shown as a no-address text instead; getShowAddress must not
        // return null here.
        if (mBean.getShowAddress().equals("获取定位信息失败")) {
            mViewHolder.tvAddress.setText("无考勤定位地址");
        } else {
            mViewHolder.tvAddress.setText(mBean.getShowAddress());
        }
        // Holders are recycled, so every optional view is reset to hidden before the status branch
        // turns on the ones it needs.
        mViewHolder.llErrorTips.setVisibility(View.GONE);
        mViewHolder.tvSeeServer.setVisibility(View.GONE);
        mViewHolder.tvSeeReason.setVisibility(View.GONE);
        mViewHolder.tvSeeServer.setVisibility(View.GONE);
        mViewHolder.tvSupplementAddress.setVisibility(View.GONE);
        // Timeout is checked before the finished flag. A timed-out record shows the failure
        // status, the error tip and the reason link, and its reupload button reports tag 0.
        if (isShowError) {//上传超时
            mViewHolder.tvStatus.setText(mContext.getString(R.string.text_update_fail));
            mViewHolder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_F02D3C));
            mViewHolder.tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.color.color_FDEAEB));
            mViewHolder.llErrorTips.setVisibility(View.VISIBLE);
            mViewHolder.tvErrorTips.setText(R.string.text_error_fail_upload);
            mViewHolder.tvSeeReason.setVisibility(View.VISIBLE);
            mViewHolder.tvReupload.setTag(position);
            mViewHolder.tvReupload.setOnClickListener(mClick);
        } else if (isFinishUpload) {//已完成上传
            mViewHolder.tvStatus.setText(mContext.getString(R.string.text_sign_in_success));
            mViewHolder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_F09600));
            mViewHolder.tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.color.color_FFF7E1));
            if (!TextUtils.isEmpty(mBean.getUrl())) {
                mViewHolder.tvSeeServer.setVisibility(View.GONE);
                mViewHolder.tvSeeServer.setTag(position);
                mViewHolder.tvSeeServer.setOnClickListener(mClick);
            }
        } else {//未完成上传
            // An unfinished record without a location shows the not-uploaded status and a
            // supplement-address link that reports tag 2. One with a location shows the
            // waiting-to-upload status.
            if (mBean.getShowAddress().equals("获取定位信息失败")) {
                mViewHolder.tvStatus.setText(mContext.getString(R.string.text_sign_not_upload));
                mViewHolder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_F02D3C));
                mViewHolder.tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.color.color_FDEAEB));
                mViewHolder.tvSupplementAddress.setVisibility(View.VISIBLE);
                mViewHolder.tvSupplementAddress.setTag(position);
                mViewHolder.tvSupplementAddress.setOnClickListener(mClick);
            } else {
                mViewHolder.tvStatus.setText(mContext.getString(R.string.text_wait_update));
                mViewHolder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_F02D3C));
                mViewHolder.tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.color.color_FDEAEB));
                mViewHolder.tvSeeReason.setVisibility(View.GONE);
            }
        }
        // The long-press handlers also read this row tag.
        mViewHolder.itemView.setTag(position);
        mViewHolder.itemView.setOnClickListener(mClick);
        mViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = (int) v.getTag();
                mListClick.onTagClick(3,position);
                return false;
            }
        });
        // A view holds only one long-click listener, so a long press on the row reports tag 4 with
        // its position; returning false leaves the long press unconsumed.
        mViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = (int) v.getTag();
                mListClick.onTagClick(4,position);
                return false;
            }
        });
        mViewHolder.tvSeeReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  // A new dialog is built on each tap and kept in mtipsAlertDialog; show is called
                  // before the title, content and buttons are set.
                  mtipsAlertDialog=new TipsAlertDialog(mContext);
                mtipsAlertDialog.show();
                mtipsAlertDialog.setTitleText(mContext.getString(R.string.text_error_upload_fail_title));
                mtipsAlertDialog.setContentText(reasonWhy,Gravity.CENTER);
                mtipsAlertDialog.setConfirmButton( mContext.getString(R.string.text_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mtipsAlertDialog.dismiss();
                    }
                });
                // The cancel-slot button copies the reason to the clipboard and shows a toast,
                // leaving the dialog open.
                mtipsAlertDialog.setCancelButton("复制", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cbutil.ClipboardText(reasonWhy);
                        ToastMaster.toast(mContext,"已复制");
                    }
                });

            }
        });


        // Runs last, so a false showUrl overrides any visibility set above.
        if (!showUrl) mViewHolder.tvSeeServer.setVisibility(View.GONE);
    }

    /**
     * 列表点击监听器
     */
    public void setOnListClick(OnListClickListener mOnListClick) {
        mListClick = mOnListClick;
    }
}
