/*
 * Shows the current user's sale fieldwork records that are not yet uploaded, read from a local
 * database, and lets the user open, re-upload or delete them. onCreate builds the receiver, the
 * list and the adapter and runs the first query before any view exists. onCreateView inflates the
 * layout once and binds that adapter. Between onStart and onStop, an "action_refresh" broadcast
 * re-runs the query. Both upload paths start SaleFieldworkSignService and show a dialog whose
 * button finishes the host activity, and each database access opens its own LiteOrmHelper and
 * closes it right after.
 */
package com.android.yanghai.ui.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yanghai.R;
import com.android.yanghai.app.BaseActivity;
import com.android.yanghai.app.BaseFragment;
import com.android.yanghai.db.LiteOrmHelper;
import com.android.yanghai.model.ERPDataBean;
import com.android.yanghai.model.SaleFieldworkBean;
import com.android.yanghai.service.SaleFieldworkSignService;
import com.android.yanghai.ui.adapter.OnListClickListener;
import com.android.yanghai.ui.adapter.SaleFieldworkListAdapter;
import com.android.yanghai.ui.dialog.IOSDialog;
import com.android.yanghai.ui.dialog.TipsAlertDialog;
import com.android.yanghai.utils.PrefUtils;
import com.android.yanghai.utils.ToastMaster;

import java.util.ArrayList;
import java.util.List;

public class SaleFieldworkFragment extends BaseFragment {

    /**
     * Kept across view recreation so onCreateView returns the same inflated tree and initView runs
     * only once.
     */
    private ViewGroup mRootView;

    private RecyclerView rvSaleFieldworkList;
    private SaleFieldworkListAdapter mSaleFieldworkAdapter;
    /**
     * The same instance given to the adapter in initData; refreshes clear and refill it in place,
     * so the adapter never needs a new reference.
     */
    private List<SaleFieldworkBean> mSaleFieldworkList;

    /**
     * Built once and reused by both the toolbar upload button and the re-upload tag.
     */
    private Intent mServiceIntent;

    private SaleFieldworkReceiver mReceiver;

    /**
     * Created on the first showSignInDialog call and reused afterwards.
     */
    private TipsAlertDialog mTipDialog;

    public static SaleFieldworkFragment newInstance() {
        return new SaleFieldworkFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must come first, because the query fills mSaleFieldworkList and notifies the
        // adapter, and both are created there.
        initData();
        getSaleFieldworkList();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_sale_fieldwork, container, false);
            initView();
        }
        return mRootView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so the pair must stay balanced;
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_refresh");
        // From API 33 an export flag is passed; RECEIVER_NOT_EXPORTED keeps broadcasts sent by
        // other apps from reaching this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mReceiver, intentFilter);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().unregisterReceiver(mReceiver);
    }

    private void initData() {
        mReceiver = new SaleFieldworkReceiver();
        mSaleFieldworkList = new ArrayList<>();
        mSaleFieldworkAdapter = new SaleFieldworkListAdapter(getActivity(), mSaleFieldworkList);
        mSaleFieldworkAdapter.setListClick(mListClick);

        mServiceIntent = new Intent(getActivity(), SaleFieldworkSignService.class);
    }

    private void initView() {
        initToolbar();

        rvSaleFieldworkList = mRootView.findViewById(R.id.rv_sale_fieldwork_list);
        rvSaleFieldworkList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvSaleFieldworkList.setAdapter(mSaleFieldworkAdapter);

        addStatusBar(mRootView);
    }

    private void initToolbar() {
        ImageView ivLeft = mRootView.findViewById(R.id.iv_toolbar_back);
        TextView tvTitle = mRootView.findViewById(R.id.tv_toolbar_title);
        TextView tvRight = mRootView.findViewById(R.id.tv_toolbar_action);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("上传");
        tvTitle.setText(getString(R.string.text_title_sale_fieldwork_recommend));

        ivLeft.setOnClickListener(mClick);
        tvRight.setOnClickListener(mClick);
    }

    private void getSaleFieldworkList() {
        LiteOrmHelper helper = new LiteOrmHelper(getActivity(), false);
        // Keeps rows whose timeStamp is above 0, whose isFinishUpload is false, whose USERID
        // matches the current ERP user and whose state is not 3; the four array values bind to the
        // four placeholders in order.
        List<SaleFieldworkBean> data = helper.queryAllWhereDescBy(SaleFieldworkBean.class, "timeStamp > ? AND isFinishUpload == ? AND USERID == ? AND state != ?",
                "uploadDatetime", new Object[]{"0", "false", PrefUtils.getERPUserId(), "3"});
        helper.closeDB();

        // A null result leaves the list empty, and the adapter is notified in every case so the
        // screen never shows stale rows.
        mSaleFieldworkList.clear();
        if (data != null) {
            mSaleFieldworkList.addAll(data);
        }
        mSaleFieldworkAdapter.notifyDataSetChanged();
    }

    /**
     * The first call builds and shows the dialog; later calls only re-show it when it is hidden,
     * so at most one instance exists. Its confirm button finishes the host activity.
     */
    private void showSignInDialog() {
        if (mTipDialog == null) {
            mTipDialog = new TipsAlertDialog(getActivity());
            mTipDialog.show();
            mTipDialog.setContentText(getString(R.string.sign_information_is_reupload), Gravity.CENTER);
            mTipDialog.setConfirmButton(getString(R.string.text_title_know), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else if (!mTipDialog.isShowing()) {
            mTipDialog.show();
        }
    }

    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_toolbar_back) {
                hideKeyboard();
                getActivity().onBackPressed();
            } else if (v.getId() == R.id.tv_toolbar_action) {
                // The service starts only when the adapter reports something to upload; otherwise
                // a toast is shown and nothing runs.
                if (mSaleFieldworkAdapter.isUpLoad()) {
                    // On API 26 and up a background app must use startForegroundService, and the
                    // service then has to call startForeground within a short time.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        getActivity().startForegroundService(mServiceIntent);
                    } else {
                        getActivity().startService(mServiceIntent);
                    }
                    showSignInDialog();
                } else {
                    ToastMaster.toast("没有可上传的记录");
                }
            }
        }
    };

    private OnListClickListener mListClick = new OnListClickListener() {
        @Override
        public void onItemClick(int pos) {
            SaleFieldworkDetailActivity.show(getActivity(), mSaleFieldworkList.get(pos));
        }

        @Override
        public void onTagClick(int function, final int pos) {
            // Tag codes: 2 registers the activity with BaseActivity and opens the detail screen
            // with the extra flag set, 0 refreshes the department and re-uploads, and 3 deletes
            // after confirmation. Any other code does nothing.
            switch (function) {
                case 2:
                    SaleFieldworkBean bean = mSaleFieldworkList.get(pos);
                    BaseActivity.addActivity(getActivity());
                    SaleFieldworkDetailActivity.show(getActivity(), bean, true);
                    break;
                case 0:
                    // 更新部门后重新上传
                    LiteOrmHelper newHelper = new LiteOrmHelper(getActivity(), false);
                    // Matches ERPDataBean rows whose GH equals the current ERP user id, ignoring
                    // case; the first match supplies the BM copied onto the record.
                    List<ERPDataBean> data1 = newHelper.queryAll(ERPDataBean.class, "GH COLLATE NOCASE=?", new Object[]{PrefUtils.getERPUserId()});
                    SaleFieldworkBean beans = mSaleFieldworkList.get(pos);
                    beans.setTimeout(false);
                    beans.setBM(data1.get(0).getBM());
                    // The record is saved with timeout cleared and the new BM before the service
                    // is started below.
                    newHelper.save(beans);
                    newHelper.closeDB();
                    showSignInDialog();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        getActivity().startForegroundService(mServiceIntent);
                    } else {
                        getActivity().startService(mServiceIntent);
                    }
                    break;
                case 3:
                    // 删除记录
                    final SaleFieldworkBean deleteBean = mSaleFieldworkList.get(pos);
                    new IOSDialog(getActivity()).builder().setTitle("提示").setMsg("确定删除这条数据？")
                            .setNegativeButton("取消").setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row is taken when the tag is clicked; the list is re-queried
                            // after deletion so the adapter matches the database.
                            LiteOrmHelper deleteHelper = new LiteOrmHelper(getActivity(), false);
                            deleteHelper.delete(deleteBean);
                            deleteHelper.closeDB();
                            getSaleFieldworkList();
                        }
                    }).show();
                    break;
            }
        }
    };

    /**
     * Re-runs the database query on each refresh broadcast. It only receives while registered
     * between onStart and onStop.
     */
    private class SaleFieldworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_refresh".equals(intent.getAction())) {
                getSaleFieldworkList();
            }
        }
    }
}
