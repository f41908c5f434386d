/*
 * Screen where a user types an activity code, checks it and then redeems it. Typing enables the
 * verify button, a click asks the presenter to query the code, and the returned detail decides
 * which dialog opens. Confirming that dialog sends the code from the text field to be used, after
 * which a toast is shown. The list callback is ignored because this screen never loads a list.
 */
package com.hikvision.park.store;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cloud.api.bean.ActivityCodeInfo;
import com.hikvision.common.util.KeyBoardUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.BaseDialogFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.dialog.TipDialog;
import com.hikvision.park.luzhai.R;

import java.util.List;

/**
 * 手动输入优惠码
 *
 */

public class ManualInputFragment extends BaseMvpFragment<ActivityCodePresenter> implements
    ActivityCodeView {
  /**
   * Set in onCreateView and released in onDestroyView, so bound views are valid only between those
   * two calls.
   */
  private Unbinder unbinder;

  @Override
  public boolean shouldRefresh() {
    return false;
  }

  @Override
  public void showActivityCodes(List<ActivityCodeInfo> activityCodeList, int total) {
    // do nothing
  }

  @Override
  public void showActivityCodeDetail(ActivityCodeInfo activityCodeInfo) {
    BaseDialogFragment dialog;
    // Status 1 offers a confirm dialog that can redeem the code; any other status only shows the
    // code's explanation text with a single confirm button.
    if (activityCodeInfo.getActivityStatus() == 1) {
      ConfirmDialog confirmDialog = new ConfirmDialog();
      dialog = confirmDialog;
      confirmDialog.setMessage(activityCodeInfo.getActivityName());
      confirmDialog.setButtonTexts(getString(com.hikvision.common.R.string.cancel), getString(R.string.use));
      confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
        @Override
        public void onConfirm(boolean isCommitted) {
          if (isCommitted) {
            // Reads the field again at confirm time rather than reusing the queried code, so the
            // two match only if the text is unchanged.
            presenter.useActivityCode(mActivityCodeEt.getText().toString());
          }
        }
      });
    } else {
      TipDialog tipDialog = new TipDialog();
      dialog = tipDialog;
      // TipDialog is configured through the argument keys tip_content and button_text instead of
      // setters like ConfirmDialog.
      Bundle arguments = new Bundle();
      arguments.putString("tip_content",
          activityCodeInfo.getExplain());
      arguments.putString("button_text",
          getString(com.hikvision.common.R.string.confirm));
      dialog.setArguments(arguments);
    }
    // No tag is given, so nothing here looks up or replaces an earlier dialog.
    dialog.show(getChildFragmentManager(), null);
  }

  @Override
  public ActivityCodePresenter createPresenter() {
    return new ActivityCodePresenter();
  }

  @Override
  public void onUseSuccess() {
    ToastUtils.showShortToast(activity, R.string.activity_code_use_success, true);
    shouldInterceptBackPress();
  }
  @BindView(R.id.activity_code_et)
  AdvancedEditText mActivityCodeEt;
  @BindView(R.id.verification_btn)
  Button mVerificationBtn;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
    @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_manual_input, container, false);
    unbinder = ButterKnife.bind(this, view);
    mActivityCodeEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
        // do nothing
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        //do nothing
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Empty text, including after deleting everything, disables the button, so a click never
        // sends a query for an empty code.
        mVerificationBtn.setEnabled(!TextUtils.isEmpty(s.toString()));
      }
    });
    // Focus is requested before opening the keyboard so that input goes to the code field.
    showKeyboard(mActivityCodeEt);
    return view;
  }

  @OnClick(R.id.verification_btn)
  public void onViewClicked() {
    presenter.queryActivityCode(mActivityCodeEt.getText().toString());
  }

  @Override
  public void onDestroyView() {
    unbinder.unbind();
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();
    setToolbarTitle(getString(R.string.manual_input));
  }

  @Override
  public void onStop() {
    super.onStop();
    // Closes the keyboard when the screen is no longer visible, pairing with the open in
    // onCreateView.
    KeyBoardUtils.closeKeyboard(mActivityCodeEt);
  }

  private void showKeyboard(EditText editText) {
    editText.requestFocus();
    KeyBoardUtils.openKeyboard(editText);
  }
}
