/*
 * Shows a list of photo categories and collects them back as a flat list of photos. Each row has a
 * name, an editable remarks field and a nested five-column grid of photo paths. The field
 * photoTypeBean picks the category that new photos go to. Either updateItemData or a tap on a
 * photo in a row's grid sets it, so one of those must come before updatePhoto or updatePhotos.
 * update replaces all categories and switches every row to read-only mode. Remarks edits are
 * written straight into each row's bean, and getListData reads them from there.
 */
package com.android.yanghai.ui.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yanghai.R;
import com.android.yanghai.app.BaseAdapter;
import com.android.yanghai.app.BaseViewHolder;
import com.android.yanghai.model.PhotoBean;
import com.android.yanghai.model.ServicePhotoTypeBean;

import java.util.ArrayList;
import java.util.List;

public class ServiceTypePhotoAdapter extends BaseAdapter<BaseViewHolder> {
    private List<ServicePhotoTypeBean> list = new ArrayList<>();

    /**
     * Only update sets this, and nothing here sets it back to false. Once true, rows hide the
     * delete button, lock the remarks field and pass read-only mode to each nested photo adapter.
     */
    private boolean isNotEdit = false;

    /**
     * Category that updatePhoto and updatePhotos add to. It stays null until updateItemData runs
     * or a photo is tapped.
     */
    private ServicePhotoTypeBean photoTypeBean;

    public void updateItemData(ServicePhotoTypeBean data) {
        // indexOf relies on the bean's equals, so passing an equal category again only retargets
        // it without adding a duplicate row.
        if (list.indexOf(data) == -1) {
            list.add(data);
        }
        this.photoTypeBean = data;
        notifyDataSetChanged();
    }

    public void update(List<ServicePhotoTypeBean> data) {
        if (data == null) return;
        this.list.clear();
        this.list.addAll(data);
        this.isNotEdit = true;
        notifyDataSetChanged();
    }

    public void updatePhoto(String path) {
        photoTypeBean.addPath(path);
        notifyDataSetChanged();
    }

    public void updatePhotos(List<String> paths) {
        photoTypeBean.addPaths(paths);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_type_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ServicePhotoTypeBean servicePhotoTypeBean = list.get(position);
        holder.setText(R.id.tv_name, servicePhotoTypeBean.getMc());
        EditText remarksView = (EditText) holder.getSonView(R.id.et_remarks);
        // A recycled row still carries the watcher of the item it showed before. It must come off
        // before setText below, or setting this row's remarks would write them into the previous
        // row's bean.
        Object oldWatcher = remarksView.getTag(R.id.et_remarks);
        if (oldWatcher instanceof TextWatcher) {
            remarksView.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        holder.setText(R.id.et_remarks, servicePhotoTypeBean.getRemarks());

        RecyclerView recyclerView = (RecyclerView) holder.getSonView(R.id.rv_content);
        recyclerView.setLayoutManager(new GridLayoutManager(holder.context, 5));
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        ServicePhotoAdapter servicePhotoAdapter = new ServicePhotoAdapter();
        servicePhotoAdapter.setNotEdit(isNotEdit);
        servicePhotoAdapter.update(servicePhotoTypeBean.getPaths());
        servicePhotoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object object, int position) {
                // Tapping a photo makes this row's category the target for later photo additions
                // before the outer listener is told.
                photoTypeBean = servicePhotoTypeBean;
                if (listener != null) {
                    listener.onItemClick(position, position);
                }
            }
        });
        recyclerView.setAdapter(servicePhotoAdapter);
        recyclerView.scrollToPosition(servicePhotoTypeBean.getPaths().size());

        if (isNotEdit) {
            holder.setVisibility(R.id.iv_delete, View.GONE);
            EditText editText = (EditText) holder.getSonView(R.id.et_remarks);
            editText.setFocusable(false);
            editText.setClickable(false);
            // This runs after the remarks text is set above, so in read-only mode a category with
            // no remarks loses the field entirely.
            if (TextUtils.isEmpty(editText.getText().toString()))
                editText.setVisibility(View.GONE);
            else
                editText.setVisibility(View.VISIBLE);
        } else {
            holder.setVisibility(R.id.iv_delete, View.VISIBLE);
        }

        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                servicePhotoTypeBean.setSelect(false);
                // Removal uses the position captured at bind time. The full refresh that follows
                // rebinds every row, so the captured positions match the list again.
                list.remove(position);
                notifyDataSetChanged();
            }
        });

        TextWatcher remarksWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                servicePhotoTypeBean.setRemarks(((EditText) holder.getSonView(R.id.et_remarks)).getText().toString());
            }
        };
        // The watcher is added only after the text is set, so filling the field does not echo back
        // into the bean. The tag lets the next bind of this view find and remove it.
        remarksView.addTextChangedListener(remarksWatcher);
        remarksView.setTag(R.id.et_remarks, remarksWatcher);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public ArrayList<PhotoBean> getListData() {
        // Makes one entry per path, copying its category's remarks and name. A category with paths
        // a and b and remarks r yields two entries, both with remark r; a category with no paths
        // yields none.
        ArrayList<PhotoBean> result = new ArrayList<>();
        for (ServicePhotoTypeBean servicePhotoTypeBean : list) {
            for (String s : servicePhotoTypeBean.getPaths()) {
                PhotoBean bean = new PhotoBean();
                bean.setPath(s);
                bean.setRemark(servicePhotoTypeBean.getRemarks());
                bean.setPhotoType(servicePhotoTypeBean.getMc());
                result.add(bean);
            }
        }
        return result;
    }
}
