/*
 * Gives presenter-driven fragments a single loading dialog and three toast forms for errors, all
 * shown on the fragment's own context.
 */
package com.hikvision.park.common.base;

import androidx.fragment.app.Fragment;

import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.dialog.LoadingDialog;
import com.hikvision.park.luzhai.R;

/**
 * Base of the fragments that are a presenter's view: the loading dialog and the error messages
 * that BasePresenter shows on it.
 */
public abstract class MvpFragmentBaseView extends Fragment {

    private LoadingDialog loadingDialog;

    /**
     * Any current dialog is dismissed first, so at most one exists at a time, and
     * showLoading(false) only dismisses. No dialog is shown while the fragment has no activity.
     */
    public void showLoading(boolean isShow) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (isShow && getActivity() != null) {
            loadingDialog = LoadingDialog.show(getActivity(), getString(R.string.loading), false);
        }
    }

    public void showNetworkError() {
        // requireContext throws if the fragment is detached when the error arrives.
        ToastUtils.showShortToast(requireContext(), R.string.network_not_connected, false);
    }

    public void showServerError() {
        ToastUtils.showShortToast(requireContext(), R.string.server_or_network_error, false);
    }

    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(requireContext(), msg, false);
    }

    protected void pauseView() {
        // Pausing dismisses any loading dialog.
        showLoading(false);
    }
}
