/*
 * Binds file entries to RecyclerView rows that show a name, size and date, a category icon or an
 * image thumbnail, a selection mark and an optional small icon. Row taps go to the registered
 * listener with the current adapter position. The preview area opens image files in a photo viewer
 * and passes taps on missing files to the row click.
 */
package com.android.yanghai.widget.filepicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.yanghai.R;
import com.android.yanghai.ui.application.PhotoListActivity;
import com.android.yanghai.utils.ToastMaster;
import com.android.yanghai.widget.filepicker.model.FileEntity;
import com.android.yanghai.widget.filepicker.util.FileUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class CommonFileAdapter extends RecyclerView.Adapter<FilePickerViewHolder> {

    /**
     * Held by reference, so callers must call the notify methods after changing this list.
     */
    private List<FileEntity> mData;
    private Context mContext;
    private OnFileItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnFileItemClickListener listener) {
        onItemClickListener = listener;
    }

    public CommonFileAdapter(Context context, List<FileEntity> data) {

        mContext = context;
        mData = data;
    }

    @Override
    public FilePickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_file_picker, parent, false);
        return new FilePickerViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final FilePickerViewHolder holder, int position) {

        final FileEntity entity = mData.get(position);
        final File file = new File(entity.getPath());

        // Live file data is shown when the file exists; otherwise the entity's stored name and
        // size text are used.
        if (file.exists()) {
            holder.tvName.setText(file.getName());
            holder.tvDetail.setText(FileUtils.getReadableFileSize(file.length()) + "  |  " + FileUtils.dataToString(new Date(file.lastModified())));
        } else {
            holder.tvName.setText(entity.getName());
            holder.tvDetail.setText(entity.getSize());
        }

        int smallIcon = entity.getSmallIcons();
        // Zero means no small icon. Both branches set visibility because recycled rows keep the
        // previous row's state.
        if (smallIcon == 0) {
            holder.iv_small_icon.setVisibility(View.GONE);
        } else {
            holder.iv_small_icon.setVisibility(View.VISIBLE);
            holder.iv_small_icon.setImageResource(smallIcon);
        }
        final String type = entity.getFileType().getTitle();

        // Both branches set the mark because a recycled row keeps the previous row's image.
        if (entity.isSelected()) {
            holder.ivChoose.setImageResource(R.mipmap.file_choice);
        } else {
            holder.ivChoose.setImageResource(R.mipmap.file_no_selection);
        }

        // IMG is the image category's title, and its icon is 0, so these rows load the file itself
        // as a thumbnail.
        if (type.equals("IMG")) {
            Glide.with(mContext).load(new File(entity.getPath())).into(holder.ivType);
        } else {
            holder.ivType.setImageResource(entity.getFileType().getIconStyle());
        }


        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time so it stays correct after inserts or
                    // removals; during a removal it can be NO_POSITION.
                    onItemClickListener.click(holder.getAdapterPosition());
                }
            }
        });

        holder.ll_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (file.exists()) {
                    String fileType = file.getName();
                    // Only jpg, jpeg and png in all-lower or all-upper case are previewed; gif and
                    // any other type gets an unsupported-format toast.
                    if (fileType.endsWith(".jpg") || fileType.endsWith(".jpeg") ||
                            fileType.endsWith(".JPG") || fileType.endsWith(".JPEG") ||
                            fileType.endsWith(".png") || fileType.endsWith(".PNG")) {
                        PhotoListActivity.show(mContext, 0, Arrays.asList(file.getPath()));
                    } else {
                        ToastMaster.toast("不支持预览该格式文件");
                    }
                } else {
                    // A missing file cannot be previewed, so the tap acts like a row tap.
                    holder.layoutRoot.performClick();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


}
