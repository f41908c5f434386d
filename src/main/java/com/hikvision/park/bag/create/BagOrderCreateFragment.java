/*
 * Screen for buying or renewing a bag for one plate at a parking group. It forwards user actions
 * to the presenter: package buttons, the more-packages dialog, the start-date picker, the
 * associated-parking link and the pay button. It then renders what the presenter pushes back
 * through BagOrderCreateView. Two child fragments fill the layout, one picking the pay method and
 * one showing the fee and pay button. A pay click reads the chosen method and asks the presenter
 * to confirm, which returns as showOrderConfirm and opens the pay process dialog. The form stays
 * invisible until the presenter first sends start and end dates.
 */
package com.hikvision.park.bag.create;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cloud.api.bean.BagPackage;
import com.cloud.api.bean.BagableParkingGroup;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.bag.arrears.ArrearsPayListActivity;
import com.hikvision.park.bag.checkorder.BagOrderCheckActivity;
import com.hikvision.park.bag.suitableparkings.SuitableParkingListActivity;
import com.hikvision.park.choosepaymethod.ChoosePayMethodFragment;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ChoosePackageDialog;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.dialog.PayProcessDialog;
import com.hikvision.park.common.fragment.FeeAndPayBtnFragment;
import com.hikvision.park.common.pay.param.BagPayParam;
import com.hikvision.park.common.util.BagTimeUtils;
import com.hikvision.park.common.util.UrlUtils;
import com.hikvision.park.common.widget.PlateNumTextView;
import com.hikvision.park.luzhai.R;

import com.bigkoo.pickerview.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BagOrderCreateFragment extends BaseMvpFragment<BagOrderCreatePresenter> implements BagOrderCreateView {

    /**
     * These view fields are filled by the binding class when onCreateView binds the layout and set
     * back to null by unbind in onDestroyView, so they are only usable between those two calls.
     */
    @BindView(R.id.park_name_tv)
    TextView mParkGroupNameTv;
    @BindView(R.id.plate_num_tv)
    PlateNumTextView mPlateNumTv;
    @BindView(R.id.package_01_rb)
    RadioButton mPackage01Rb;
    @BindView(R.id.package_02_rb)
    RadioButton mPackage02Rb;
    @BindView(R.id.choose_package_rg)
    RadioGroup mPackageRg;
    @BindView(R.id.bag_package_tv)
    TextView mBagPackageTv;
    @BindView(R.id.more_package_btn)
    ImageButton mMorePackageBtn;
    @BindView(R.id.start_time_tv)
    TextView mStartTimeTv;
    @BindView(R.id.start_time_next_img)
    ImageView mStartTimeNextImg;
    @BindView(R.id.end_time_tv)
    TextView mEndTimeTv;
    @BindView(R.id.root_layout)
    LinearLayout mRootView;
    @BindView(R.id.pay_layout)
    FrameLayout mPayLayout;

    /**
     * Rebuilt on each onCreateView; the pay button listener reads its pay method at click time, so
     * the latest choice is used.
     */
    private ChoosePayMethodFragment payMethodFragment;
    private FeeAndPayBtnFragment feeAndPayFragment;
    /**
     * Stays null until the presenter sends a package with an editable start range, and is replaced
     * each time such a package is selected.
     */
    private TimePickerView timePicker;
    /**
     * Kept so onDestroyView can release the bindings made in onCreateView.
     */
    private Unbinder unbinder;

    @Override
    public boolean shouldRefresh() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu and onOptionsItemSelected would not be called for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops any items already in the menu, so only the rule item is shown.
        menu.clear();
        inflater.inflate(R.menu.rule, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bag_order_create, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Kept hidden while packages load; showStartEndTime makes it visible once dates are known.
        mRootView.setVisibility(View.INVISIBLE);

        payMethodFragment = new ChoosePayMethodFragment();
        Bundle args = new Bundle();
        // The same type value 2 is also passed as busi_type to the package dialog and to the note
        // URL.
        args.putInt("order_type", 2);
        args.putBoolean("is_padding", true);
        payMethodFragment.setArguments(args);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Replaces the ones a recreated screen restores, which have no pay listener.
        transaction.replace(R.id.choose_method_pay_layout, payMethodFragment);
        feeAndPayFragment = new FeeAndPayBtnFragment();
        // Reads the pay method only when the button is pressed, then lets the presenter assemble
        // the order.
        feeAndPayFragment.setOnPayBtnClickListener(() -> presenter.confirmOrder(payMethodFragment.getPayMethod()));
        transaction.replace(R.id.pay_layout, feeAndPayFragment);
        transaction.commit();

        mPayLayout = view.findViewById(R.id.pay_layout);

        // Maps the two radio buttons to package indexes 0 and 1. Checking a button from code also
        // fires this, so showPackages' setChecked(true) can reach selectPackage(0).
        mPackageRg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.package_01_rb:
                    presenter.selectPackage(0);
                    break;
                case R.id.package_02_rb:
                    presenter.selectPackage(1);
                    break;
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears all bound views and listeners; calling it a second time throws.
        unbinder.unbind();
    }

    /**
     * Passes the activity's parking group and bag id straight to the presenter; bagId stays null
     * for a new order.
     */
    @Override
    public BagOrderCreatePresenter createPresenter() {
        Bundle args = getArguments();
        BagableParkingGroup parkingGroup = null;
        String bagId = null;
        if (args != null) {
            parkingGroup = (BagableParkingGroup) args.getSerializable("parking_group");
            bagId = args.getString("bag_id");
        }
        return new BagOrderCreatePresenter(parkingGroup, bagId);
    }

    /**
     * Both the package summary text and the arrow button open the full package list.
     */
    @OnClick({R.id.more_package_btn, R.id.bag_package_tv})
    public void onMorePackageBtnClicked() {
        presenter.onMorePackageClicked();
    }

    @OnClick(R.id.start_time_tv)
    public void onStartTimeTvClicked() {
        // A tap before the presenter has sent a start range does nothing; showStartEndTime also
        // makes the text unclickable when the range is fixed.
        if (timePicker != null) {
            timePicker.show();
        }
    }

    @OnClick(R.id.associated_parking_tv)
    public void onAssociatedParkingTvClicked() {
        presenter.onAssociatedParkingClicked();
    }

    @Override
    public void showParkAndPlate(String name, String plate) {
        mParkGroupNameTv.setText(name);
        mPlateNumTv.setText(plate);
    }

    /**
     * Expects a non-empty list. With 3 or more packages both buttons and the more button show;
     * with 2 the more button hides; with 1 the second button is hidden and the early return avoids
     * reading index 1.
     */
    @Override
    public void showPackages(List<BagPackage> packages) {
        mPackage01Rb.setVisibility(View.VISIBLE);
        mPackage01Rb.setChecked(true);
        mPackage01Rb.setText(formatPackage(packages.get(0), true));

        if (packages.size() > 2) {
            mPackage02Rb.setVisibility(View.VISIBLE);
            mMorePackageBtn.setVisibility(View.VISIBLE);
        } else if (packages.size() == 2) {
            mPackage02Rb.setVisibility(View.VISIBLE);
            mMorePackageBtn.setVisibility(View.INVISIBLE);
        } else if (packages.size() == 1) {
            mPackage02Rb.setVisibility(View.GONE);
            mMorePackageBtn.setVisibility(View.INVISIBLE);
            return;
        }
        mPackage02Rb.setText(formatPackage(packages.get(1), true));
    }

    /**
     * Duration is in months. For example, 5 uses the month format, 24 gives 2 years and 0 months
     * and uses the year format, and 18 gives 1 year 6 months. The radio button form puts the price
     * on a new line; the long form adds a day count from BagTimeUtils and separates the price with
     * three spaces. The price goes through AmountUtils.fen2yuan before being put in the yuan
     * string.
     */
    private String formatPackage(BagPackage bagPackage, boolean isRadioBtnTip) {
        String pkgDesc;
        int duration = bagPackage.getDuration();
        int price = bagPackage.getPrice();
        if (duration < 12) {
            pkgDesc = isRadioBtnTip ? getString(R.string.month_count_format, duration)
                    : getString(R.string.month_count_with_day_count_format, duration,
                    BagTimeUtils.getDayCount(0, duration));
        } else {
            int year = duration / 12;
            int month = duration % 12;
            if (month == 0) {
                pkgDesc = isRadioBtnTip ? getString(R.string.year_count_format, year)
                        : getString(R.string.year_count_with_day_count_format, year,
                        BagTimeUtils.getDayCount(year, 0));
            } else {
                pkgDesc = isRadioBtnTip ? getString(R.string.year_month_count_format, year, month)
                        : getString(R.string.year_month_count_with_day_count_format, year, month,
                        BagTimeUtils.getDayCount(year, month));
            }
        }
        return pkgDesc + (isRadioBtnTip ? "\n" : "   ")
                + getString(R.string.yuan, AmountUtils.fen2yuan(Long.valueOf(price)));
    }

    @Override
    public void showChoosePackageDialog(List<BagPackage> packages, int selectedPos) {
        ChoosePackageDialog dialog = new ChoosePackageDialog();
        Bundle args = new Bundle();
        // The cast holds because the presenter passes its ArrayList field.
        args.putSerializable("package_list", (ArrayList<BagPackage>) packages);
        args.putInt("busi_type", 2);
        args.putInt("select_pos", selectedPos);
        dialog.setArguments(args);
        // Only the position is used. Hiding the radio group and showing the summary text first
        // lets showSelectedPackage write the long description into that text.
        dialog.setOnPackageSelectedListener((bagPackage, pos) -> {
            mPackageRg.setVisibility(View.GONE);
            mBagPackageTv.setVisibility(View.VISIBLE);
            presenter.selectPackage(pos);
        });
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void showStartEndTime(String startTime, String endTime, boolean isClickable) {
        mStartTimeTv.setClickable(isClickable);
        mStartTimeNextImg.setVisibility(isClickable ? View.VISIBLE : View.INVISIBLE);
        mStartTimeTv.setText(startTime);
        mEndTimeTv.setText(endTime);
        mRootView.setVisibility(View.VISIBLE);
        mPayLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Dates travel as yyyy-MM-dd strings in both directions. A chosen date is formatted with the
     * same pattern and handed to the presenter for a range check. If parsing fails, the log
     * records it and that calendar and any later ones keep the current time.
     */
    @Override
    public void showStartTimePicker(String minStartTime, String maxStartTime,
                                    String defaultSelectedTime) {
        Calendar selectedCl = Calendar.getInstance();
        Calendar minTime = (Calendar) selectedCl.clone();
        Calendar maxTime = (Calendar) selectedCl.clone();
        Calendar selectedTime = (Calendar) selectedCl.clone();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            minTime.setTime(sdf.parse(minStartTime));
            maxTime.setTime(sdf.parse(maxStartTime));
            selectedTime.setTime(sdf.parse(defaultSelectedTime));
        } catch (ParseException e) {
            PLog.e(e);
        }
        TimePickerView.Builder builder = new TimePickerView.Builder(getActivity(),
                (date, v) -> presenter.onStartTimeChanged(sdf.format(date)));
        builder.setDate(selectedTime);
        builder.setRangDate(minTime, maxTime);
        builder.setLayoutRes(R.layout.pickerview_year_month_day_layout, view -> {
            TextView submit = view.findViewById(R.id.confirm_btn);
            TextView cancel = view.findViewById(R.id.cancel_btn);
            // The custom layout replaces the picker's own buttons, so confirm must call returnData
            // itself before dismissing, or no date would be delivered.
            submit.setOnClickListener(v -> {
                timePicker.returnData();
                timePicker.dismiss();
            });
            cancel.setOnClickListener(v -> timePicker.dismiss());
        });
        // Only the year, month and day columns are shown.
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.isCenterLabel(true);
        builder.isCyclic(false);
        builder.setDividerColor(0);
        builder.setContentSize(24);
        builder.setOutSideCancelable(false);
        timePicker = builder.build();
        // Sets the selected date on the built picker as well as on the builder.
        timePicker.setDate(selectedTime);
    }

    /**
     * Packs the presenter's order data into a BagPayParam and runs the payment through
     * PayProcessDialog with the chosen method.
     */
    @Override
    public void showOrderConfirm(int payMethod, long ruleId, int duration, long parkingGroupId,
                                 int profitParkId, String plateNo, int plateColor, String bagId, String selectedStartTime) {
        PayProcessDialog.Builder builder = new PayProcessDialog.Builder(getActivity());
        BagPayParam payInfo = new BagPayParam();
        payInfo.ruleId = ruleId;
        payInfo.duration = duration;
        payInfo.parkingGroupId = parkingGroupId;
        payInfo.profitParkId = profitParkId;
        payInfo.plateNo = plateNo;
        payInfo.plateColor = plateColor;
        payInfo.bagId = bagId;
        payInfo.startTime = selectedStartTime;
        builder.setPayParam(payInfo);
        builder.setPayMethod(payMethod);
        builder.setPayResultListener(new PayProcessDialog.PayResultListener() {
            @Override
            public void onPaySuccess(String orderNo) {
                // After a 200 ms delay, opens the order check screen with plate, start, computed
                // end date, order number and renew flag, then finishes the host activity so back
                // does not return to this form.
                new Handler().postDelayed(() -> {
                    Intent intent = new Intent(getActivity(), BagOrderCheckActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("plate_num", plateNo);
                    bundle.putString("start_time", selectedStartTime);
                    bundle.putString("end_name", BagTimeUtils.getEndTime(selectedStartTime, duration));
                    bundle.putString("order_no", orderNo);
                    // A non-empty bag id means this order renews an existing bag.
                    bundle.putBoolean("is_renew", !TextUtils.isEmpty(bagId));
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                    activity.finish();
                }, 200);
            }

            @Override
            public void onPayFail(int errorCode, String message) {
                // Error code 0x6000 shows a dialog offering arrears payment; any other failure is
                // shown as a short toast with the server message.
                if (errorCode == 0x6000) {
                    ConfirmDialog dialog = new ConfirmDialog();
                    dialog.setMessage(message);
                    dialog.setButtonTexts(getString(com.hikvision.common.R.string.cancel),
                            getString(R.string.arrears_pay));
                    dialog.setOnConfirmListener(pay -> {
                        if (pay) {
                            // Opens the arrears list for just this plate, passed as single-element
                            // plate and colour lists.
                            Intent i = new Intent(activity, ArrearsPayListActivity.class);
                            ArrayList<String> plateNoList = new ArrayList<>();
                            plateNoList.add(plateNo);
                            ArrayList<Integer> plateColorList = new ArrayList<>();
                            plateColorList.add(plateColor);
                            i.putExtra("plateNoList", plateNoList);
                            i.putExtra("plateColorList", plateColorList);
                            activity.startActivity(i);
                        }
                    });
                    dialog.show(getChildFragmentManager(), null);
                } else {
                    ToastUtils.showShortToast(activity, message, false);
                }
            }
        });
        builder.build().showDialog();
    }

    @Override
    public void setSubmitButtonText(String text) {
        // Either the confirm text or the renew text; it becomes the toolbar title.
        setToolbarTitle(text);
    }

    @Override
    public void showSuitableParkings(long parkingGroupId) {
        Intent intent = new Intent(getActivity(), SuitableParkingListActivity.class);
        intent.putExtra("group_id", parkingGroupId);
        startActivity(intent);
    }

    /**
     * The long summary is written only when the text view is showing, which happens after a pick
     * from the dialog. Fee and pay info always follow the selected package's price; profitId is
     * narrowed to int.
     */
    @Override
    public void showSelectedPackage(BagPackage bagPackage, long profitId) {
        if (mBagPackageTv.getVisibility() == View.VISIBLE) {
            mBagPackageTv.setText(formatPackage(bagPackage, false));
        }
        feeAndPayFragment.setFee(bagPackage.getPrice());
        payMethodFragment.updatePayInfo(bagPackage.getPrice(), (int) profitId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the bag notes page in a web view. Other items return false so other handlers can
        // process them.
        if (item.getItemId() == R.id.rule) {
            Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
            String url = UrlUtils.getNoteUrl(2, 0L);
            intent.putExtra("web_url", url);
            intent.putExtra("web_title", getString(R.string.bag_note));
            startActivity(intent);
            return true;
        }
        return false;
    }
}
