/*
 * RecyclerView adapter for a grid of applications. update replaces the adapter's own copy of the
 * entries and redraws. Each bound row shows a name, an icon and a count badge, and forwards taps
 * to the listener inherited from BaseAdapter.
 */
package com.android.yanghai.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.yanghai.R;
import com.android.yanghai.app.BaseAdapter;
import com.android.yanghai.app.BaseViewHolder;
import com.android.yanghai.model.ApplicationListEntity;
import com.android.yanghai.utils.PrefUtils;
import com.android.yanghai.widget.imageloader.ImageLoaderFactory;

import java.util.ArrayList;
import java.util.List;

public class ApplicationAdapter extends BaseAdapter<BaseViewHolder> {
    private List<ApplicationListEntity> data = new ArrayList<>();

    /**
     * Copies the entries into the adapter's own list, so later changes to the passed list do not
     * reach the rows; a null argument makes addAll throw NullPointerException.
     */
    public void update(List<ApplicationListEntity> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_application, parent, false));
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ApplicationListEntity entity = data.get(position);
        holder.setText(R.id.tv_name, entity.MC);
        ImageView imageView = ((ImageView) holder.getSonView(R.id.iv_icon));
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Row 0 always uses the bundled receipt icon. Other rows load PrefUtils.getBaseUrl() +
        // TPURL and use that same icon as placeholder and error image.
        if (position == 0) {
            holder.setImageResource(R.id.iv_icon, R.drawable.ic_application_service_receipt);
        } else {
            // Width follows the height at a 1 : 1.09 ratio and is truncated, e.g. a height of 109
            // px gives a width of 100 px.
            params.width = (int) (params.height / 1.09);
            ImageLoaderFactory.getLoader().loadImage(holder.context, imageView, PrefUtils.getBaseUrl() + entity.TPURL, R.drawable.ic_application_service_receipt, R.drawable.ic_application_service_receipt);
        }
        imageView.setLayoutParams(params);
        holder.setText(R.id.bbu_size, "" + entity.JBSJLY);
        // The count badge is hidden when JBSJLY is zero or negative.
        holder.setVisibility(R.id.bbu_size, entity.JBSJLY>0?View.VISIBLE:View.GONE);
        holder.setOnClickListener(R.id.rl_all, v -> {
            listener.onItemClick(entity, position);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
