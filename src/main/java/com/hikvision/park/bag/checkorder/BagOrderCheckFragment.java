/*
 * Shows the result of a bag order. The plate and start and end times come from the arguments, and
 * a spinning loading image stands in for the state until the presenter reports it. Each show
 * method stops the animation, swaps icon and text, and enables the confirm button, whose click
 * finishes the hosting activity in every state. The query starts when the base class calls
 * shouldRefresh, using the order number from the arguments.
 */
package com.hikvision.park.bag.checkorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cloud.api.bean.OrderState;
import com.hikvision.park.bag.PlateNumGridAdapter;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.luzhai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下单结果界面。
 */
@SuppressWarnings("SpellCheckingInspection")
public class BagOrderCheckFragment extends BaseMvpFragment<BagOrderCheckPresenter>
    implements BagOrderCheckView {

  private String plateNum;
  private String startTime;
  private String endTime;
  /**
   * Assigned in onCreateView and used by the show methods, so those must not run before the view
   * exists.
   */
  private ImageView stateImage;
  private TextView stateText;
  private String orderNo;
  /**
   * Picks the renew wording in showSuccess.
   */
  private boolean isRenew;
  private Button confirmButton;

  @Override
  public void showFailed(OrderState orderState) {
    stateImage.clearAnimation();
    stateImage.setImageResource(R.drawable.ic_order_failed);
    stateText.setText(R.string.bag_failed);
    confirmButton.setEnabled(true);
    confirmButton.setText(R.string.back);
  }

  @Override
  public void showSuccess(OrderState orderState) {
    stateImage.clearAnimation();
    stateImage.setImageResource(R.drawable.ic_order_success);
    stateText.setText(getString(isRenew ? R.string.renew_bag_success : R.string.bag_success));
    confirmButton.setEnabled(true);
    confirmButton.setText(R.string.done);
  }

  @Override
  public void showHandling(OrderState orderState) {
    // Reached when polling stops with the order still processing; the button then reads back.
    stateImage.clearAnimation();
    stateImage.setImageResource(R.drawable.ic_order_handle);
    stateText.setText(getString(R.string.handle_bag_wait));
    confirmButton.setEnabled(true);
    confirmButton.setText(R.string.back);
  }

  @Override
  public BagOrderCheckPresenter createPresenter() {
    return new BagOrderCheckPresenter();
  }

  /**
   * Starts the order-state query and returns false.
   */
  @Override
  public boolean shouldRefresh() {
    presenter.queryOrderState(orderNo);
    return false;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      plateNum = bundle.getString("plate_num");
      startTime = bundle.getString("start_time");
      // The end time is read from the key "end_name", so callers must store it under that key.
      endTime = bundle.getString("end_name");
      orderNo = bundle.getString("order_no");
      isRenew = bundle.getBoolean("is_renew");
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_bag_order_check, container, false);
    stateImage = view.findViewById(R.id.state_img);
    // Loading image and its animation play until a show method clears the animation.
    stateImage.setImageResource(R.drawable.loading_after_payment);
    Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.animation);
    stateImage.startAnimation(operatingAnim);
    GridView gridView = view.findViewById(R.id.plate_num_gv);
    List<String> plateList = new ArrayList<>();
    // The grid shows just this one plate.
    plateList.add(plateNum);
    gridView.setAdapter(new PlateNumGridAdapter(getActivity(), plateList,
        R.layout.plate_no_bg_gray_list_item,
        1,
        2,
        R.drawable.bg_bag_plate_no_list_item,
        getResources().getColor(com.hikvision.common.R.color.txt_black_color)));
    ((TextView) view.findViewById(R.id.start_time_tv)).setText(startTime);
    ((TextView) view.findViewById(R.id.end_time_tv)).setText(endTime);
    confirmButton = view.findViewById(R.id.confirm_btn);
    // The button starts labeled done, and clicking it finishes the activity even before a result
    // arrives.
    confirmButton.setText(getString(R.string.done));
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        requireActivity().finish();
      }
    });
    stateText = view.findViewById(R.id.state_tv);
    // Placeholder text, replaced by whichever show method runs.
    stateText.setText(getString(R.string.handle_bag));
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The title is set again on each resume.
    setToolbarTitle(getString(R.string.create_bag));
  }
}
