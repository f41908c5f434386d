/*
 * Shows one activity code with its QR image and details, and switches to a used look once the code
 * is spent. onCreate reads the activityId from the host's intent and registers UsedReceiver, and
 * shouldRefresh has the presenter fetch the detail, which returns through showDetail. The QR
 * bitmap is encoded off the main thread, and the views are then filled on the UI thread. The
 * receiver lives from onCreate to onDestroy, while the bound views live only from onCreateView to
 * onDestroyView.
 */
package com.hikvision.park.user.activitycode.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.cloud.api.bean.ActivityCodeDetailInfo;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.luzhai.R;

public class ActivityCodeDetailFragment
        extends BaseMvpFragment<ActivityCodeDetailPresenter>
        implements ActivityCodeDetailViewContract {

    /**
     * Handle from ButterKnife.bind in onCreateView; unbinding nulls all the view fields, which the
     * null checks in showDetail and UsedReceiver rely on.
     */
    private Unbinder unbinder;

    /**
     * Id of the shown code, read from the activity intent with 0 when absent; UsedReceiver
     * compares broadcasts against it.
     */
    private Long activityId;

    private UsedReceiver usedReceiver;

    @BindView(R.id.activity_name_tv)
    TextView mActivityNameTv;

    @BindView(R.id.qr_code_iv)
    ImageView mQRCodeIv;

    @BindView(R.id.used_image_iv)
    ImageView mUsedImageIv;

    @BindView(R.id.activity_code_tv)
    TextView mActivityCodeTv;

    @BindView(R.id.valid_time_tv)
    TextView mValidTimeTv;

    @BindView(R.id.activity_description_tv)
    TextView mActivityDescriptionTv;

    @BindView(R.id.activity_stores_tv)
    TextView mActivityStoresTv;

    public void showDetail(ActivityCodeDetailInfo detailInfo) {
        // Encoding runs on a new thread so the QR work stays off the main thread; the bitmap's
        // edge is 240 dp converted to pixels for the screen density.
        new Thread(() -> {
            Bitmap qrBitmap = QRCodeEncoder
                    .syncEncodeQRCode(detailInfo.getActivityCode(), DensityUtils
                            .dp2px(activity.getResources(), 240));
            activity.runOnUiThread(() -> {
                // The views are unbound once the user has left the screen.
                if (mQRCodeIv == null) {
                    return;
                }
                mQRCodeIv.setImageBitmap(qrBitmap);
                mActivityNameTv.setText(detailInfo.getActivityName());
                mActivityCodeTv.setText(getString(R.string.activity_code_num, detailInfo.getActivityCode()));
                mValidTimeTv.setText(detailInfo.getValidTime());
                mActivityDescriptionTv.setText(detailInfo.getActivityDescription());
                mActivityStoresTv.setText(detailInfo.getActivityStores());
                // Any status other than 1 gets the same used styling UsedReceiver applies: a
                // nearly transparent QR code, the used stamp shown and the code text struck
                // through, with the flag ORed in to keep the existing paint flags.
                if (detailInfo.getActivityStatus() != 1) {
                    mQRCodeIv.setAlpha(0.05f);
                    mUsedImageIv.setVisibility(View.VISIBLE);
                    mActivityCodeTv.setPaintFlags(mActivityCodeTv.getPaintFlags() |
                            Paint.STRIKE_THRU_TEXT_FLAG);
                }
            });
        }).start();
    }

    @Override
    public ActivityCodeDetailPresenter createPresenter() {
        return new ActivityCodeDetailPresenter();
    }

    @Override
    public boolean shouldRefresh() {
        // Starts the detail request for activityId and returns false; the result arrives later in
        // showDetail.
        presenter.loadDetail(activityId);
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityId = activity.getIntent().getLongExtra("activityId", 0L);
        IntentFilter intentFilter = new IntentFilter("activity_code_used_action");
        usedReceiver = new UsedReceiver();
        // Registered against the activity rather than the fragment view, so it must stay paired
        // with the unregisterReceiver in onDestroy.
        activity.registerReceiver(usedReceiver, intentFilter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.fragment_activity_code_detail, container, false);

        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(usedReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.activity_code));
    }

    /**
     * Reacts to the activity_code_used_action broadcast only when its activityId matches this
     * screen's; each view is null-checked because the broadcast can arrive after onDestroyView has
     * cleared the bindings.
     */
    class UsedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra reads as 0, which also matches a screen opened without
            // an activityId.
            long usedActivityId = intent.getLongExtra("activityId", 0);
            if (usedActivityId == activityId) {
                if (mQRCodeIv != null) {
                    mQRCodeIv.setAlpha(0.05f);
                }
                if (mUsedImageIv != null) {
                    mUsedImageIv.setVisibility(View.VISIBLE);
                }
                if (mActivityCodeTv != null) {
                    mActivityCodeTv.setPaintFlags(mActivityCodeTv.getPaintFlags()
                            | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }
        }
    }

}
