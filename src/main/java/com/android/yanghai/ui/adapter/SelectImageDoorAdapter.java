/*
 * Drives a grid of image paths that ends with an add tile as long as fewer than maxImageSize
 * images are held. Tapping an image opens PhotoListActivity at that index, and its delete button
 * drops it from the list. The data list belongs to the adapter: updata replaces its contents, add
 * appends, and getData exposes the live list. A tap on the add tile only calls onAdd, so the
 * caller must choose images and feed them back. Every tile is a square one third of the display
 * width less 15dp.
 */
package com.android.yanghai.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.yanghai.R;
import com.android.yanghai.app.BaseViewHolder;
import com.android.yanghai.ui.application.PhotoListActivity;
import com.android.yanghai.utils.DisplayUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class SelectImageDoorAdapter extends BaseAdapter {

    /**
     * Cap of 999 unless setMaxImageSize lowers it; getCount uses it to decide whether the add tile
     * exists.
     */
    private int maxImageSize = 999;
    private List<String> data=new ArrayList<>();
    private SelectImageListener listener;
    private Activity context;
    private int width = 0;
    private LayoutInflater inflater;

    public SelectImageDoorAdapter(Activity context) {
        this.context = context;
        // Tile side in pixels. If the display is 720 px wide and dip2px(15) returns 30, each tile
        // is 720 / 3 - 30 = 210.
        width = context.getWindowManager().getDefaultDisplay().getWidth() / 3 - DisplayUtils.dip2px(15);
        inflater = LayoutInflater.from(context);
    }

    public void setMaxImageSize(int maxImageSize) {
        this.maxImageSize = maxImageSize;
    }

    public interface SelectImageListener {
        void onAdd();
    }

    /**
     * Clears and refills the adapter's own list, so the argument is copied rather than kept; null
     * leaves the grid empty apart from the add tile.
     */
    public void updata(List<String> list) {
        data.clear();
        if (list != null)
            data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends without calling notifyDataSetChanged, so the new paths appear only after the next
     * refresh. Unlike updata, it does not accept null, because ArrayList.addAll throws on a null
     * collection.
     */
    public void add(List<String> list) {
        data.addAll(list);
    }

    public void setSelectImageListener(SelectImageListener listener) {
        this.listener = listener;
    }

    /**
     * Reserves a trailing add slot while below the cap. With cap 5, four images give 5 slots and
     * five images give 5 slots with the add tile gone.
     */
    @Override
    public int getCount() {
        if (data.size() < maxImageSize) {
            return data.size() + 1;
        } else {
            return data.size();
        }
    }

    /**
     * Valid only for image positions; the add slot at data.size() has no backing entry.
     */
    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on each call and convertView is not reused, so every slot gets
        // fresh sizing and listeners.
        View inflate = inflater.inflate(R.layout.item_select_image, null, false);
        RelativeLayout rlAll = inflate.findViewById(R.id.rl_all);
        ImageView ivIcon = inflate.findViewById(R.id.iv_icon);
        ViewGroup.LayoutParams layoutParams = rlAll.getLayoutParams();
        layoutParams.height = width;
        layoutParams.width = width;
        rlAll.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParamsIcon = ivIcon.getLayoutParams();
        layoutParamsIcon.height = width;
        layoutParamsIcon.width = width;
        ivIcon.setLayoutParams(layoutParamsIcon);

        BaseViewHolder baseViewHolder = new BaseViewHolder(inflate);

        // the slot after the last image is the add button
        if (position == data.size()) {
            baseViewHolder.setVisibility(R.id.iv_delete, View.GONE);
            baseViewHolder.setImageResource(R.id.iv_icon, R.mipmap.icon_kzhang);
            baseViewHolder.setOnClickListener(R.id.iv_icon, v -> {
                if (listener != null)
                    listener.onAdd();

            });
        } else {
                Glide.with(baseViewHolder.context).load(data.get(position)).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(5))).into((ImageView) baseViewHolder.getSonView(R.id.iv_icon));
                // The viewer receives the live list and this slot's index.
                baseViewHolder.setOnClickListener(R.id.iv_icon, v -> PhotoListActivity.show(context, position, data));
                baseViewHolder.setVisibility(R.id.iv_delete, View.VISIBLE);
        }
        // Attached on every tile, including the add tile where the button is hidden. After
        // removal, notifyDataSetChanged redraws all tiles so the positions captured by the lambdas
        // match the shifted list.
        baseViewHolder.setOnClickListener(R.id.iv_delete, v -> {
            data.remove(position);
            notifyDataSetChanged();
        });
        return inflate;
    }

    public List<String> getData() {
        return data;
    }

    public int getMaxSize() {
        return maxImageSize;
    }
}
