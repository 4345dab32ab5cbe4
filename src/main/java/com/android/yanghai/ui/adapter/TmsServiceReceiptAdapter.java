/*
 * Shows a list of service receipt entries in a RecyclerView, one card per ServiceReceiptBean. Each
 * card shows status, type, remarks, time, address and distance, plus an inner list of detail rows
 * that can be collapsed. onBindViewHolder hands each position to
 * ServiceReceiptViewHolder.bindView, which fills the card, stores the row position as the tag of
 * every action view and attaches the shared mClick and mLongClick listeners. Those listeners read
 * the tag back and report a numeric action code and the position to the OnListClickListener. The
 * IDs of collapsed cards live in stowList, which is adapter state shared by all holders.
 */
package com.android.yanghai.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.model.LatLng;
import com.android.yanghai.R;
import com.android.yanghai.app.BaseAdapter;
import com.android.yanghai.model.ServiceReceiptBean;
import com.android.yanghai.model.TmsServiceReceiptInfoBean;
import com.android.yanghai.ui.application.WebActivity;
import com.android.yanghai.ui.dialog.ChooseTypeDialog;
import com.android.yanghai.utils.FastClick;
import com.android.yanghai.utils.PrefUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TmsServiceReceiptAdapter extends RecyclerView.Adapter<TmsServiceReceiptAdapter.ServiceReceiptViewHolder> {
  /**
   * Backing list, used as given and not copied; getItemCount and bindView both read it, so callers
   * must call a notify method after changing it.
   */
  private List<ServiceReceiptBean> mList;
  private Activity mContext;
  private LatLng mLatLng;

  private DecimalFormat mFormat;
  private OnListClickListener mListClick;
  /**
   * Maps a raw status code to display text; bindView looks up both getFieldworkDetail() and
   * getWGBS() here and falls back to the raw value when the lookup is empty.
   */
  private ArrayMap<String,String> mTypeMap;
  /**
   * IDs of cards whose inner detail list is collapsed. An ID is present when collapsed and absent
   * when expanded, so cards start expanded. It is kept on the adapter, so the state survives when
   * a holder is recycled and rebound.
   */
  private List<String> stowList=new ArrayList<>();

  public TmsServiceReceiptAdapter(Activity context, List<ServiceReceiptBean> list) {
    mContext = context;
    mList = list;
    mFormat = new DecimalFormat("#0.0");
    mTypeMap = ChooseTypeDialog.getTypeMap(mContext);
  }

  public void setOnListClickListener(OnListClickListener listClick) {
    mListClick = listClick;
  }

  public void setLatLng(LatLng latLng) {
    mLatLng = latLng;
  }

  @Override
  public ServiceReceiptViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ServiceReceiptViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tms_service_receipt, parent, false));
  }

  @Override
  public void onBindViewHolder(ServiceReceiptViewHolder holder, int position) {
    holder.bindView(position);

  }

  @Override
  public int getItemCount() {
    return mList.size();
  }

  /**
   * One listener shared by every action view. It turns the view ID into a code passed to
   * onTagClick: 0 customer info, 1 go or navigate, 2 contact, 3 camera or sign in, 4 photo or
   * attendance, 5 refuse. Each code except 5 is reached from two view IDs.
   */
  private View.OnClickListener mClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Taps arriving faster than FastClick allows are dropped before the tag is read.
      if (FastClick.isFastClick()) {
        return;
      }
      // The tag is the Integer position stored by bindView, so this only works on views that
      // bindView tagged.
      int position = (int) v.getTag();
      if (v.getId() == R.id.ll_customer_info || v.getId() == R.id.rl_customer_information) {
        // mListClick is used without a null check, so setOnListClickListener must be called before
        // the user can tap a card.
        mListClick.onTagClick(0, position);
      } else if (v.getId() == R.id.ll_navigation || v.getId() == R.id.ll_go_here) {
        mListClick.onTagClick(1, position);
      } else if (v.getId() == R.id.ll_contact || v.getId() == R.id.ll_contact_customer) {
        mListClick.onTagClick(2, position);
      } else if (v.getId() == R.id.ll_camera || v.getId() == R.id.ll_go_to_sign_in) {
        mListClick.onTagClick(3, position);
      } else if (v.getId() == R.id.ll_photo || v.getId() == R.id.ll_look_attendance) {
        mListClick.onTagClick(4, position);
      }else if (v.getId() == R.id.ll_refuseToAccept) {
        mListClick.onTagClick(5, position);
      }
    }
  };

  /**
   * Only rlCustomerInformation is given this listener in bindView.
   */
  private View.OnLongClickListener mLongClick = new View.OnLongClickListener() {
    @Override
    public boolean onLongClick(View v) {
      int position = (int) v.getTag();
      mListClick.onLongClick(position);
      // Returning false leaves the long press unconsumed, so the view may still deliver its normal
      // click on release.
      return false;
    }
  };

  private void upDataList() {
  }

  public class ServiceReceiptViewHolder extends RecyclerView.ViewHolder {

    private RelativeLayout rlCustomerInformation, rlPosition;
    private LinearLayout llGoHere, ll_navigation, llContactCustomer, ll_contact, ll_camera, llGoToSignIn, ll_photo, llLookAttendance, ll_customer_info,
            ll_refuseToAccept;
    private TextView tvPosition, tvCustomerName, tvSignInStatus, tvType, tvCustomerCode, tvCustomerAddress, tvDistance,
            tv_start_or_navigation,tv_remarks,tv_time,tv_state,tv_fzdh;
    private LinearLayout ll_buttom1,ll_buttom2,ll_info;
    private ImageView iv_arrow_right;
    private RelativeLayout rl_info;
    private RecyclerView rv_info;
    private TextView tv_info;

    public ServiceReceiptViewHolder(View itemView) {
      super(itemView);
      rlCustomerInformation = (RelativeLayout) itemView.findViewById(R.id.rl_customer_information);
      ll_customer_info = (LinearLayout) itemView.findViewById(R.id.ll_customer_info);
      rlPosition = (RelativeLayout) itemView.findViewById(R.id.rl_position);
      tvPosition = (TextView) itemView.findViewById(R.id.tv_position);

      tvCustomerName = (TextView) itemView.findViewById(R.id.tv_customer_name);
      tvSignInStatus = (TextView) itemView.findViewById(R.id.tv_sign_in_status);
      tv_start_or_navigation = (TextView) itemView.findViewById(R.id.tv_start_or_navigation);
      tvType = (TextView) itemView.findViewById(R.id.tv_type);
      tv_remarks = (TextView) itemView.findViewById(R.id.tv_remarks);
      tvCustomerCode = (TextView) itemView.findViewById(R.id.tv_customer_code);

      tvCustomerAddress = (TextView) itemView.findViewById(R.id.tv_customer_address);
      tvDistance = (TextView) itemView.findViewById(R.id.tv_distance);

      llGoHere = (LinearLayout) itemView.findViewById(R.id.ll_go_here);
      ll_navigation = (LinearLayout) itemView.findViewById(R.id.ll_navigation);
      llContactCustomer = (LinearLayout) itemView.findViewById(R.id.ll_contact_customer);
      ll_contact = (LinearLayout) itemView.findViewById(R.id.ll_contact);
      llGoToSignIn = (LinearLayout) itemView.findViewById(R.id.ll_go_to_sign_in);
      ll_refuseToAccept = (LinearLayout) itemView.findViewById(R.id.ll_refuseToAccept);
      ll_camera = (LinearLayout) itemView.findViewById(R.id.ll_camera);
      llLookAttendance = (LinearLayout) itemView.findViewById(R.id.ll_look_attendance);
      ll_photo = (LinearLayout) itemView.findViewById(R.id.ll_photo);

      tv_time = (TextView) itemView.findViewById(R.id.tv_time);
      tv_state = (TextView) itemView.findViewById(R.id.tv_state);
      tv_fzdh = (TextView) itemView.findViewById(R.id.tv_fzdh);

      ll_buttom2 = (LinearLayout) itemView.findViewById(R.id.ll_buttom2);
      ll_buttom1 = (LinearLayout) itemView.findViewById(R.id.ll_buttom1);

      iv_arrow_right = itemView.findViewById(R.id.iv_arrow_right);
      ll_info = itemView.findViewById(R.id.ll_info);
      rl_info = itemView.findViewById(R.id.rl_info);
      rv_info = itemView.findViewById(R.id.rv_info);
      tv_info = itemView.findViewById(R.id.tv_info);
    }

    /**
     * Fills every view of the card for the bean at this position. Because holders are recycled,
     * each branch sets the visibility in both directions. Later steps can override earlier ones,
     * such as the ll_info visibility.
     */
    public void bindView(final int position) {
      final ServiceReceiptBean bean = mList.get(position);
      // Status resolution: a mapped value wins, otherwise the raw getFieldworkDetail() is used,
      // otherwise status stays empty or null. Example: if the code is absent from the map, the raw
      // code itself is shown.
      String status_ = mTypeMap.get(bean.getFieldworkDetail());
      String status;
      if(!TextUtils.isEmpty(status_)){
        status = status_;
      }else{
        if(!TextUtils.isEmpty(bean.getFieldworkDetail())){
          status=bean.getFieldworkDetail();
        }else {
          status=status_;
        }
      }

      String FWLB = bean.getFWLB();
      String distance = bean.getDistance();
      // The start button label depends only on the resolved status. It shows the navigation text
      // when the status equals the departed text, and the departure text otherwise.
      if (TextUtils.equals("已出发", status)) {
        tv_start_or_navigation.setText("导航");
      } else {
        tv_start_or_navigation.setText("出发");
      }
      rlPosition.setVisibility(View.VISIBLE);
      tvPosition.setText(String.valueOf(position + 1));
      tvCustomerName.setText(bean.getKHMC());

      // A non-empty WGBS takes priority over the resolved status for the status badge. It is shown
      // through the same map-then-raw fallback. When both are empty, the badge is hidden.
      if(TextUtils.isEmpty(bean.getWGBS())){
        if(TextUtils.isEmpty(status)){
          tvSignInStatus.setVisibility(View.GONE);
        }else {
          tvSignInStatus.setText(status);
          tvSignInStatus.setVisibility(View.VISIBLE);
        }
      }else {
        tvSignInStatus.setVisibility(View.VISIBLE);
        String wgbs = mTypeMap.get(bean.getWGBS());
        tvSignInStatus.setText(TextUtils.isEmpty(wgbs) ? bean.getWGBS() : wgbs);
      }

      // Collapse state is read from stowList by bean ID, so it stays correct for whatever position
      // the holder is bound to.
      if(stowList.contains(bean.getID())){
        rv_info.setVisibility(View.GONE);
        tv_info.setText("展开");
      }
      else {
        rv_info.setVisibility(View.VISIBLE);
        tv_info.setText("收起");
      }

      // A new layout manager and TmsInfoAdapter are created on every bind. Nested scrolling is
      // turned off so the inner list scrolls together with the outer one.
      rv_info.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
      rv_info.setNestedScrollingEnabled(false);
      TmsInfoAdapter infoAdapter = new TmsInfoAdapter();
      rv_info.setAdapter(infoAdapter);
      // The inner listener's position is the inner row index. It picks the matching
      // TmsServiceReceiptInfoBean from bean.getMxList(), so the inner adapter's rows must follow
      // the order of getMxList().
      infoAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(Object data, int position) {
          String no = (String) data;
          // Builds the page URL from the stored base URL, the ERP user ID, the clicked row's
          // number passed as data, and that row's ID, then opens it in WebActivity.
          String url = PrefUtils.getBaseUrl() +
                  String.format("wapOnlineServer.aspx?Tuserid=%s&Tdh=%s&Tid=%s", PrefUtils.getERPUserId(),
                          no, ((TmsServiceReceiptInfoBean) bean.getMxList().get(position)).getID() + "");
          WebActivity.show(mContext, url);
        }
      });
      // With a null getMxList() the detail section is hidden here. For the type values checked
      // below, it is forced visible again further down.
      if(bean.getMxList()!= null){
        ll_info.setVisibility(View.VISIBLE);
        infoAdapter.update(bean.getMxList());
      }else {
        ll_info.setVisibility(View.GONE);
      }
      // Toggles collapse for this bean. Removing the ID expands the list and adding it collapses
      // it. The views are updated at once, with no adapter notify.
      ll_info.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if(stowList.contains(bean.getID())){
            stowList.remove(bean.getID());
            tv_info.setText("收起");
            rv_info.setVisibility(View.VISIBLE);
          }else{
            stowList.add(bean.getID());
            tv_info.setText("展开");
            rv_info.setVisibility(View.GONE);
          }
        }
      });
      // With no FWLB the type label is hidden and the first button row is used.
      if (TextUtils.isEmpty(FWLB)) {
        tvType.setVisibility(View.GONE);
        ll_buttom1.setVisibility(View.VISIBLE);
        ll_buttom2.setVisibility(View.GONE);
      } else {
        tvType.setText(bean.getFWLB());
        tvType.setVisibility(View.VISIBLE);
        // Only these two FWLB values switch to the second button row and always show the detail
        // section. Any other non-empty value uses the first row and hides the detail section, even
        // when getMxList() is non-null.
        if (TextUtils.equals(bean.getFWLB(), "派车") || TextUtils.equals(bean.getFWLB(), "送货")) {
          // A finished entry, judged by getFieldworkDetail() or WGBS matching the completed texts,
          // hides navigation, refuse and camera. Otherwise they are shown again, since a recycled
          // holder may have hidden them.
          if (TextUtils.equals("完工确认", bean.getFieldworkDetail()) || TextUtils.equals("已完成", bean.getWGBS())) {
            ll_navigation.setVisibility(View.GONE);
            ll_refuseToAccept.setVisibility(View.GONE);
            ll_camera.setVisibility(View.GONE);
          } else {
            ll_navigation.setVisibility(View.VISIBLE);
            ll_refuseToAccept.setVisibility(View.VISIBLE);
            ll_camera.setVisibility(View.VISIBLE);
          }
          ll_buttom1.setVisibility(View.GONE);
          ll_buttom2.setVisibility(View.VISIBLE);
          ll_info.setVisibility(View.VISIBLE);
        } else {
          ll_buttom1.setVisibility(View.VISIBLE);
          ll_buttom2.setVisibility(View.GONE);
          ll_info.setVisibility(View.GONE);
        }
      }
      if(TextUtils.isEmpty(bean.getRemark())){
        tv_remarks.setVisibility(View.GONE);
      }else {
        tv_remarks.setVisibility(View.VISIBLE);
        tv_remarks.setText(bean.getRemark());
      }
      if(TextUtils.isEmpty(bean.getSBLB())){
        tv_state.setVisibility(View.GONE);
      }else {
        tv_state.setVisibility(View.VISIBLE);
        tv_state.setText("单据流程："+bean.getSBLB());
      }
      if(TextUtils.isEmpty(bean.getFZDH())){
        tv_fzdh.setVisibility(View.GONE);
      }else {
        tv_fzdh.setVisibility(View.VISIBLE);
        tv_fzdh.setText("派车单号："+bean.getFZDH());
      }
      tvCustomerCode.setText(bean.getSERVERNO());

      // RQ is cut at the first 'T', so a value like yyyy-MM-ddTHH:mm:ss keeps only the date part.
      // A value without 'T' is shown as is, and an empty one shows the no-value placeholder.
      String time = bean.getRQ();
      if(!TextUtils.isEmpty(time) && time.contains("T")){
        time = time.substring(0,time.indexOf("T"));
      }
      tv_time.setText("上门时间："+ (TextUtils.isEmpty(time)?"无":time));
      tvCustomerAddress.setText(bean.getFWDZ());
      // Distance is shown as text with a km suffix. An empty value shows 0km, and a value of 3.2
      // shows 3.2km.
      tvDistance.setText((TextUtils.isEmpty(distance) ? "0" : distance) + "km");

      // Each tag stores the position the row had when bound, which mClick and mLongClick cast back
      // to int.
      rlCustomerInformation.setTag(position);
      llGoHere.setTag(position);
      ll_navigation.setTag(position);
      llContactCustomer.setTag(position);
      ll_contact.setTag(position);
      llGoToSignIn.setTag(position);
      llLookAttendance.setTag(position);
      ll_customer_info.setTag(position);
      ll_camera.setTag(position);
      ll_refuseToAccept.setTag(position);
      ll_photo.setTag(position);

      rlCustomerInformation.setOnClickListener(mClick);
      rlCustomerInformation.setOnLongClickListener(mLongClick);
      llGoHere.setOnClickListener(mClick);
      ll_navigation.setOnClickListener(mClick);
      llContactCustomer.setOnClickListener(mClick);
      ll_contact.setOnClickListener(mClick);
      ll_photo.setOnClickListener(mClick);
      llGoToSignIn.setOnClickListener(mClick);
      ll_customer_info.setOnClickListener(mClick);
      llLookAttendance.setOnClickListener(mClick);
      ll_camera.setOnClickListener(mClick);
      ll_refuseToAccept.setOnClickListener(mClick);
    }
  }

}
