/*
 * A dialog that shows a list of ServicePhotoTypeBean items in a RecyclerView laid out as a
 * three-column grid. The constructor builds the adapter over the dialog's own list. So setList and
 * setOnListClickListener can be called before or after show(). onCreate only inflates the layout
 * and attaches that same adapter to the grid. Data moves one way: the caller passes a list to
 * setList, it is copied into mTypeList, and the adapter is told to redraw. Taps go back out
 * through the listener that the adapter holds.
 */
package com.android.yanghai.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yanghai.R;
import com.android.yanghai.model.ServicePhotoTypeBean;
import com.android.yanghai.ui.adapter.OnListClickListener;
import com.android.yanghai.ui.adapter.PhotoTypeListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid dialog of the photo slot types of a service sign-in, three per row. Tapping a type toggles
 * its mark and hands the ServicePhotoTypeBean to the listener's onItemClick(Object).
 */
public class PhotoTypeDialog extends AlertDialog {

    /**
     * Kept so onCreate can build the GridLayoutManager with the same context the adapter got.
     */
    private final Context mContext;
    /**
     * Owned by the dialog and handed by reference to the adapter, so changing it and calling
     * notifyDataSetChanged is how new data reaches the grid.
     */
    private final List<ServicePhotoTypeBean> mTypeList = new ArrayList<>();
    private final PhotoTypeListAdapter mTypeAdapter;

    public PhotoTypeDialog(Context context) {
        super(context, R.style.loadingDialogStyle);
        this.mContext = context;
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            if (wl != null) {
                wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
                wl.width = WindowManager.LayoutParams.MATCH_PARENT;
                wl.gravity = Gravity.CENTER;
            }
        }
        // The adapter is built here rather than in onCreate so setters called before show()
        // already have an adapter to talk to.
        mTypeAdapter = new PhotoTypeListAdapter(mContext, mTypeList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo_type);
        RecyclerView rvContent = findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvContent.setAdapter(mTypeAdapter);
    }

    /**
     * A null list clears the grid. Otherwise the items are copied, so later changes to the
     * caller's list do not show until setList is called again.
     */
    public void setList(List<ServicePhotoTypeBean> list) {
        mTypeList.clear();
        if (list != null) {
            mTypeList.addAll(list);
        }
        mTypeAdapter.notifyDataSetChanged();
    }

    public void setOnListClickListener(OnListClickListener listener) {
        // The listener is stored on the adapter, so it can be set before onCreate has attached the
        // adapter to the RecyclerView.
        mTypeAdapter.setListClick(listener);
    }
}
