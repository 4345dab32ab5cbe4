/*
 * Keeps two lists. mAllList receives every order from the constructor or from update, and filter
 * rebuilds mList from it whenever the orders or mDay change. mList is the only list bound to rows
 * and read by the click handlers. Each bind rebuilds its row from scratch, including a new nested
 * TmsInfoAdapter for the order's detail rows. The bind tags the five clickable views with the
 * row's position, so the shared mClick listener can look the order up again. Collapse state lives
 * in stowList by order ID, so it survives rebinds and refiltering.
 */
package com.android.yanghai.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yanghai.R;
import com.android.yanghai.databinding.ItemServiceReceiptBinding;
import com.android.yanghai.model.ServiceReceiptBean;
import com.android.yanghai.ui.dialog.ChooseTypeDialog;
import com.android.yanghai.utils.FastClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Service orders of the day picked in the calendar (item_service_receipt). update() takes all
 * orders, upDataList() picks the day: only orders whose RQ date is that day are shown. Taps go to
 * the OnRliClickListener with the row's order: 0 customer info, 1 go there, 2 contact, 3 sign in,
 * 4 look at the sign-ins; a long press on the customer info gives onLongClick.
 */
public class ServiceReceiptRLiAdapter extends RecyclerView.Adapter<ServiceReceiptRLiAdapter.ViewHolder> {
    private final Activity mContext;
    /**
     * All orders given by update (or the constructor).
     */
    private final List<ServiceReceiptBean> mAllList = new ArrayList<>();
    /**
     * The orders of the picked day, as shown.
     */
    private final List<ServiceReceiptBean> mList = new ArrayList<>();
    /**
     * The picked day as yyyy-MM-dd; null until upDataList is called, and then every order shows.
     */
    private String mDay;
    /**
     * Loaded once in the constructor; bindView looks up FieldworkDetail and WGBS values in it to
     * get the badge text.
     */
    private final ArrayMap<String, String> mTypeMap;
    /**
     * May stay null: mClick and the long-press handler then do nothing.
     */
    private OnRliClickListener mListClick;
    /**
     * IDs of orders whose detail list is collapsed.
     */
    private final List<String> stowList = new ArrayList<>();

    public ServiceReceiptRLiAdapter(Activity context, List<ServiceReceiptBean> list) {
        mContext = context;
        mTypeMap = ChooseTypeDialog.getTypeMap(mContext);
        if (list != null) {
            mAllList.addAll(list);
        }
        // Filters without notifying, because no view is attached to a new adapter yet.
        filter();
    }

    public interface OnRliClickListener {
        void onTagClick(int tag, ServiceReceiptBean bean);

        void onLongClick(ServiceReceiptBean bean);
    }

    public void setOnListClickListener(OnRliClickListener listClick) {
        mListClick = listClick;
    }

    public void update(List<ServiceReceiptBean> list) {
        // The given list is copied, so later changes to the caller's list show only after the next
        // update.
        mAllList.clear();
        if (list != null) {
            mAllList.addAll(list);
        }
        filter();
        notifyDataSetChanged();
    }

    public void upDataList(Date date) {
        // Once a day is set, mDay is never null again, so the show-all state exists only before
        // the first call.
        mDay = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
        filter();
        notifyDataSetChanged();
    }

    /**
     * RQ may carry a time part ("yyyy-MM-ddTHH:mm:ss"); only the date before "T" is compared.
     */
    private void filter() {
        // Keeps the order of mAllList. An order with a null RQ has a null day, and
        // TextUtils.equals then fails, so such orders are hidden once a day is picked.
        mList.clear();
        for (ServiceReceiptBean bean : mAllList) {
            if (mDay == null || TextUtils.equals(mDay, dayOf(bean.getRQ()))) {
                mList.add(bean);
            }
        }
    }

    private static String dayOf(String time) {
        // An RQ without "T" is returned unchanged, so a bare yyyy-MM-dd value matches the picked
        // day directly. A value with a space before the time does not match.
        if (!TextUtils.isEmpty(time) && time.contains("T")) {
            return time.substring(0, time.indexOf("T"));
        }
        return time;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ItemServiceReceiptBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindView(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * One listener is shared by all rows. It first drops taps that FastClick reports as too quick,
     * then reads the row position from the tag set in bindView. update and upDataList both follow
     * filter with notifyDataSetChanged, so bound rows get fresh position tags.
     */
    private final View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (FastClick.isFastClick() || mListClick == null) {
                return;
            }
            ServiceReceiptBean bean = mList.get((int) v.getTag());
            int id = v.getId();
            if (id == R.id.rl_customer_information) {
                mListClick.onTagClick(0, bean);
            } else if (id == R.id.ll_go_here) {
                mListClick.onTagClick(1, bean);
            } else if (id == R.id.ll_contact_customer) {
                mListClick.onTagClick(2, bean);
            } else if (id == R.id.ll_go_to_sign_in) {
                mListClick.onTagClick(3, bean);
            } else if (id == R.id.ll_look_attendance) {
                mListClick.onTagClick(4, bean);
            }
        }
    };

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemServiceReceiptBinding binding;

        ViewHolder(ItemServiceReceiptBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bindView(final int position) {
            final ServiceReceiptBean bean = mList.get(position);
            // The label comes from the type map, else the raw FieldworkDetail; WGBS, when set,
            // takes the badge over.
            String status = mTypeMap.get(bean.getFieldworkDetail());
            if (TextUtils.isEmpty(status)) {
                status = bean.getFieldworkDetail();
            }
            if (!TextUtils.isEmpty(bean.getWGBS())) {
                String wgbs = mTypeMap.get(bean.getWGBS());
                status = TextUtils.isEmpty(wgbs) ? bean.getWGBS() : wgbs;
            }
            // The badge is hidden only when the chosen text is empty. For example, an empty
            // FieldworkDetail and an empty WGBS leave nothing to show.
            if (TextUtils.isEmpty(status)) {
                binding.tvSignInStatus.setVisibility(View.GONE);
            } else {
                binding.tvSignInStatus.setText(status);
                binding.tvSignInStatus.setVisibility(View.VISIBLE);
            }

            // Numbering is 1-based within the filtered day list, not across all orders.
            binding.tvPosition.setText(String.valueOf(position + 1));
            binding.tvCustomerName.setText(bean.getKHMC());
            binding.tvCustomerCode.setText(bean.getSERVERNO());
            binding.tvCustomerAddress.setText(bean.getFWDZ());
            String distance = bean.getDistance();
            // The distance string is shown as given, with "km" appended; an empty one shows as
            // 0km.
            binding.tvDistance.setText((TextUtils.isEmpty(distance) ? "0" : distance) + "km");
            if (TextUtils.isEmpty(bean.getFWLB())) {
                binding.tvType.setVisibility(View.GONE);
            } else {
                binding.tvType.setText(bean.getFWLB());
                binding.tvType.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(bean.getSBLB())) {
                binding.tvState.setVisibility(View.GONE);
            } else {
                binding.tvState.setVisibility(View.VISIBLE);
                binding.tvState.setText("单据流程：" + bean.getSBLB());
            }
            // Uses the same dayOf as filter, so the time shown is the date part that was matched.
            String time = dayOf(bean.getRQ());
            binding.tvTime.setText("上门时间：" + (TextUtils.isEmpty(time) ? "无" : time));

            // Detail rows of the order, each order collapsible on its own.
            if (bean.getMxList() != null && !bean.getMxList().isEmpty()) {
                binding.llInfo.setVisibility(View.VISIBLE);
                // A new layout manager and adapter are set on every bind. Turning nested scrolling
                // off lets the inner list move with the outer one.
                binding.rvInfo.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
                binding.rvInfo.setNestedScrollingEnabled(false);
                TmsInfoAdapter infoAdapter = new TmsInfoAdapter();
                binding.rvInfo.setAdapter(infoAdapter);
                infoAdapter.update(bean.getMxList());
                // Collapse state is keyed by order ID, so two orders sharing an ID also share it.
                boolean stowed = stowList.contains(bean.getID());
                binding.rvInfo.setVisibility(stowed ? View.GONE : View.VISIBLE);
                binding.tvInfo.setText(stowed ? "展开" : "收起");
                // The toggle updates this row's views directly, without a notify, and records the
                // state in stowList so later binds restore it.
                binding.llInfo.setOnClickListener(v -> {
                    if (stowList.contains(bean.getID())) {
                        stowList.remove(bean.getID());
                        binding.tvInfo.setText("收起");
                        binding.rvInfo.setVisibility(View.VISIBLE);
                    } else {
                        stowList.add(bean.getID());
                        binding.tvInfo.setText("展开");
                        binding.rvInfo.setVisibility(View.GONE);
                    }
                });
            } else {
                // Orders with no detail rows hide both the toggle and the list, so a recycled row
                // does not keep another order's details.
                binding.llInfo.setVisibility(View.GONE);
                binding.rvInfo.setVisibility(View.GONE);
            }

            // Each view carries its position as a tag, which mClick and the long-press handler use
            // to find the order in mList.
            View[] clickable = {binding.rlCustomerInformation, binding.llGoHere, binding.llContactCustomer,
                    binding.llGoToSignIn, binding.llLookAttendance};
            for (View view : clickable) {
                view.setTag(position);
                view.setOnClickListener(mClick);
            }
            binding.rlCustomerInformation.setOnLongClickListener(v -> {
                if (mListClick != null) {
                    mListClick.onLongClick(mList.get((int) v.getTag()));
                }
                // Returning true consumes the long press, so no click on the customer info follows
                // it. The long press is not debounced by FastClick.
                return true;
            });
        }
    }
}
