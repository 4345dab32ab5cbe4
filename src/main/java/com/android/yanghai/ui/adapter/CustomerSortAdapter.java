/*
 * Lists service receipts with customer name, service number, address and a straight-line distance
 * in whole kilometres from a reference point. setLatLng supplies that point, and each bind
 * measures from whatever was last set. A tap passes the row's position to the registered
 * OnListClickListener, with FastClick filtering out rapid repeats.
 */
package com.android.yanghai.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.android.yanghai.R;
import com.android.yanghai.model.ServiceReceiptBean;
import com.android.yanghai.utils.FastClick;

import java.text.DecimalFormat;
import java.util.List;

public class CustomerSortAdapter extends RecyclerView.Adapter<CustomerSortAdapter.CustomerSortViewHolder> {

    private Context mContext;
    private List<ServiceReceiptBean> mList;
    private OnListClickListener mListClickListener;
    private LatLng mLatLng;
    /**
     * Shared by every row; the position comes from the tag set in bindView. The listener is called
     * without a null check, so it must be registered before the first tap.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!FastClick.isFastClick()) {
                int i = (int) v.getTag();
                mListClickListener.onItemClick(i);
            }

        }
    };

    public CustomerSortAdapter(Context context, List<ServiceReceiptBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnListClickListener(OnListClickListener listener) {
        this.mListClickListener = listener;
    }

    /**
     * The new point only affects rows bound afterwards; rows already on screen keep their old
     * distance until they are rebound.
     */
    public void setLatLng(LatLng latLng) {
        this.mLatLng = latLng;
    }

    @Override
    public CustomerSortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomerSortViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search, parent, false));
    }

    @Override
    public void onBindViewHolder(CustomerSortViewHolder holder, int position) {
        holder.bindView(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class CustomerSortViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCustomerName;
        private TextView tvCustomerCode;
        private TextView tvCustomerAddress;
        private LinearLayout llDrag;
        private TextView tvDistance;
        private View mView;

        public CustomerSortViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            tvCustomerName = (TextView) itemView.findViewById(R.id.tv_customer_name);
            tvCustomerCode = (TextView) mView.findViewById(R.id.tv_customer_code);
            tvCustomerAddress = (TextView) mView.findViewById(R.id.tv_customer_address);
            llDrag = (LinearLayout) mView.findViewById(R.id.ll_drag);
            tvDistance = (TextView) mView.findViewById(R.id.tv_distance);
        }

        public void bindView(int position) {
            ServiceReceiptBean item = mList.get(position);
            // FWWD is read as latitude and FWJD as longitude; a non-numeric string makes
            // parseDouble throw here.
            Double locationLat = Double.parseDouble(item.getFWWD());
            Double locationLng = Double.parseDouble(item.getFWJD());
            LatLng latLng = new LatLng(locationLat, locationLng);
            // The result is in metres; abs keeps it non-negative.
            float distance = Math.abs(AMapUtils.calculateLineDistance(mLatLng, latLng));
            tvCustomerName.setText(item.getKHMC());
            tvCustomerCode.setText(item.getSERVERNO());
            tvCustomerAddress.setText(item.getFWDZ());
            llDrag.setVisibility(View.VISIBLE);
            // Adds 0.5 km, then formats with no decimals using DecimalFormat's half-even rounding:
            // 1200 m gives 1.7, shown as "2km", and 2000 m gives 2.5, also shown as "2km".
            tvDistance.setText(new DecimalFormat("#").format((distance / 1000) + 0.5) + "km");
            // Tag and listener are set again on every bind, so a recycled view reports its current
            // position.
            mView.setTag(position);
            mView.setOnClickListener(mClickListener);
        }
    }

}
