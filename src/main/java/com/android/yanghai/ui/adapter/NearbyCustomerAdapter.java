/*
 * Lists nearby customers with name, code, address and distance, and gives each row four action
 * buttons. The row layout has more parts than this list uses, so bindView hides them. Each button
 * is tagged with its row position and shares one listener. That listener maps the button's id to
 * ITEM_TAG0 to ITEM_TAG3 and calls onTagClick with that tag and the position, while FastClick
 * drops rapid repeats.
 */
package com.android.yanghai.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.yanghai.R;
import com.android.yanghai.model.SaleFieldworkBean;
import com.android.yanghai.utils.FastClick;

import java.util.List;

public class NearbyCustomerAdapter extends RecyclerView.Adapter<NearbyCustomerAdapter.NearbyCustomerViewHolder> {

    private Context mContext;
    private List<SaleFieldworkBean> mList;

    private OnListClickListener mListClick;
    /**
     * One listener serves every button of every row and dispatches by view id, so a view with any
     * other id does nothing. mListClick is called unchecked, so it must be set before a tap.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!FastClick.isFastClick()) {
                int i = (int) v.getTag();
                // Go-here maps to tag 0, contact to 1, sign-in to 2 and attendance to 3; callers
                // switch on these constants.
                if (v.getId() == R.id.ll_go_here) {
                    mListClick.onTagClick(IOnListClickListener.ITEM_TAG0, i);
                } else if (v.getId() == R.id.ll_contact_customer) {
                    mListClick.onTagClick(IOnListClickListener.ITEM_TAG1, i);
                } else if (v.getId() == R.id.ll_go_to_sign_in) {
                    mListClick.onTagClick(IOnListClickListener.ITEM_TAG2, i);
                } else if (v.getId() == R.id.ll_look_attendance) {
                    mListClick.onTagClick(IOnListClickListener.ITEM_TAG3, i);
                }
            }
        }
    };

    public NearbyCustomerAdapter(Context context, List<SaleFieldworkBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnListClickListener(OnListClickListener listener) {
        this.mListClick = listener;
    }

    @Override
    public NearbyCustomerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NearbyCustomerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_service_receipt, parent, false));
    }

    @Override
    public void onBindViewHolder(NearbyCustomerViewHolder holder, int position) {
        holder.bindView(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class NearbyCustomerViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCustomerName;
        private TextView tvSignInStatus;
        private TextView tvType;
        private TextView tvCustomerCode;
        private TextView tvCustomerAddress;
        private ImageView ivArrowRight;
        private TextView tvDistance;
        private LinearLayout llGoHere;
        private LinearLayout llContactCustomer;
        private LinearLayout llGoToSignIn;
        private LinearLayout llState;
        private LinearLayout llLookAttendance;
        private LinearLayout llInfo;

        public NearbyCustomerViewHolder(View itemView) {
            super(itemView);
            tvCustomerName = (TextView) itemView.findViewById(R.id.tv_customer_name);
            tvSignInStatus = (TextView) itemView.findViewById(R.id.tv_sign_in_status);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvCustomerCode = (TextView) itemView.findViewById(R.id.tv_customer_code);
            tvCustomerAddress = (TextView) itemView.findViewById(R.id.tv_customer_address);
            ivArrowRight = (ImageView) itemView.findViewById(R.id.iv_arrow_right);
            tvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
            llGoHere = (LinearLayout) itemView.findViewById(R.id.ll_go_here);
            llContactCustomer = (LinearLayout) itemView.findViewById(R.id.ll_contact_customer);
            llGoToSignIn = (LinearLayout) itemView.findViewById(R.id.ll_go_to_sign_in);
            llState = (LinearLayout) itemView.findViewById(R.id.ll_state);
            llLookAttendance = (LinearLayout) itemView.findViewById(R.id.ll_look_attendance);
            llInfo = (LinearLayout) itemView.findViewById(R.id.ll_info);
        }

        public void bindView(int position) {
            SaleFieldworkBean item = mList.get(position);
            String distance = item.getDistance();
            tvCustomerName.setText(item.getKHMC());
            tvCustomerCode.setText(item.getKHBM());
            tvCustomerAddress.setText(item.getSHDD());
            // TextUtils.isEmpty treats null and "" alike, so a missing distance shows "0km", while
            // "3.2" shows "3.2km". The string is shown as given, with no rounding.
            tvDistance.setText((TextUtils.isEmpty(distance) ? "0" : distance) + "km");
            // These views are hidden on every bind, and nothing in this adapter makes them visible
            // again.
            ivArrowRight.setVisibility(View.GONE);
            tvSignInStatus.setVisibility(View.GONE);
            tvType.setVisibility(View.GONE);
            llState.setVisibility(View.GONE);
            llInfo.setVisibility(View.GONE);
            // Tags are reset on each bind, so a recycled row's buttons report its current
            // position.
            llGoHere.setTag(position);
            llContactCustomer.setTag(position);
            llGoToSignIn.setTag(position);
            llLookAttendance.setTag(position);
            llGoHere.setOnClickListener(mClickListener);
            llContactCustomer.setOnClickListener(mClickListener);
            llGoToSignIn.setOnClickListener(mClickListener);
            llLookAttendance.setOnClickListener(mClickListener);
        }
    }
}
