/*
 * Prefills the email field from the passed invoice and, on send, checks that the trimmed address
 * is non-empty before asking ApiClient to resend that invoice there. On success it shows a toast
 * and pops the back stack. On failure it shows the server's message for an ApiException, or a
 * generic error for anything else. Requests live in a CompositeDisposable that is cleared along
 * with the view.
 */
package com.hikvision.park.invoice.hikinvoice.invoicerecord.sendinvoiceagain;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cloud.api.ApiClient;
import com.cloud.api.bean.InvoiceInfo;
import com.cloud.api.exception.ApiException;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseFragment;
import com.hikvision.park.luzhai.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Sends an invoice ("invoiceInfo") again to an email address, its own by default.
 */
public class SendInvoiceAgainFragment extends BaseFragment {

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_invoice_again, container, false);
        // The "invoiceInfo" argument is required, because requireArguments throws when no
        // arguments were set.
        InvoiceInfo invoice = (InvoiceInfo) requireArguments().getSerializable("invoiceInfo");
        EditText emailEt = view.findViewById(R.id.email_et);
        emailEt.setText(invoice.getEmail());
        view.findViewById(R.id.send_btn).setOnClickListener(v -> {
            String email = emailEt.getText().toString().trim();
            if (TextUtils.isEmpty(email)) {
                ToastUtils.showShortToast(requireContext(), R.string.input_email, false);
                return;
            }
            // Sends the address as typed, only trimmed; the invoice id comes from the argument.
            disposables.add(ApiClient.getInstance(requireContext()).resendInvoiceByEmail(email, invoice.getInvoiceId())
                    .subscribe(result -> {
                        ToastUtils.showShortToast(requireContext(), R.string.send_invoice_success, true);
                        // Returns to the screen beneath this fragment in the activity's back
                        // stack.
                        requireActivity().getSupportFragmentManager().popBackStack();
                    }, throwable -> ToastUtils.showShortToast(requireContext(), throwable instanceof ApiException
                            ? ((ApiException) throwable).getErrorMessage() : getString(R.string.server_or_network_error), false)));
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.send_invoice_again));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses clear() rather than dispose(): it cancels pending sends but leaves the container
        // usable, so a recreated view can add new requests.
        disposables.clear();
    }
}
