/*
 * Shows a scanned lock passed in the arguments and, on confirm, sends an add request with the
 * owner role using its code and address. On success it finishes the hosting activity; on failure
 * it shows the server's message or a generic error. Requests are tied to the fragment's view and
 * are cleared when that view is destroyed.
 */
package com.hikvision.park.adminlock.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cloud.api.ApiClient;
import com.cloud.api.bean.HikLock;
import com.cloud.api.exception.ApiException;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseFragment;
import com.hikvision.park.luzhai.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A scanned parking lock ("hik_lock"): its code and place, and adding it to the user's locks.
 */
public class ConfirmAddLockFragment extends BaseFragment {

    private static final int ROLE_OWNER = 1;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirm_add_lock, container, false);
        // The "hik_lock" argument must be present: with no arguments at all requireArguments
        // throws, and a missing entry fails at the first getter below.
        HikLock lock = (HikLock) requireArguments().getSerializable("hik_lock");
        ((TextView) view.findViewById(R.id.lock_code_tv)).setText(lock.getLockCode());
        ((TextView) view.findViewById(R.id.lock_addr_tv)).setText(lock.getLockAddr());
        // Each tap starts a new request, and the lock code fills both code positions, the same as
        // on the manual-entry screen.
        view.findViewById(R.id.confirm_btn).setOnClickListener(v -> disposables.add(ApiClient.getInstance(requireContext())
                .addLock(lock.getLockCode(), ROLE_OWNER, lock.getLockAddr(), lock.getLockCode())
                .subscribe(result -> {
                    ToastUtils.showShortToast(requireContext(), R.string.add_lock_success, true);
                    // Finishes the whole hosting activity, not only this fragment.
                    requireActivity().finish();
                }, throwable -> ToastUtils.showShortToast(requireContext(), throwable instanceof ApiException
                        ? ((ApiException) throwable).getErrorMessage() : getString(R.string.server_or_network_error), false))));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so the title comes back whenever this fragment returns to the front.
        setToolbarTitle(getString(R.string.add_lock));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() rather than dispose() keeps the container usable if the view is created again.
        disposables.clear();
    }
}
