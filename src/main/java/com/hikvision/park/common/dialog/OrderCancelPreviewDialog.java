/*
 * Reuses ConfirmDialog's two-button layout. Before the parent builds the view, it fills in the
 * message from the arguments and sets its own button labels, so callers only supply the arguments
 * and a confirm listener.
 */
package com.hikvision.park.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.luzhai.R;

/**
 * What cancelling an order gives back ("refundable_deposit", "explain"), and whether to go on.
 */
public class OrderCancelPreviewDialog extends ConfirmDialog {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // The deposit argument is in fen and is shown in yuan, with the explanation on the next
        // line.
        setMessage(getString(R.string.refundable_deposit_format, AmountUtils.fen2yuan(args.getInt("refundable_deposit")))
                + "\n" + args.getString("explain"));
        setButtonTexts(getString(R.string.cancel), getString(R.string.confirm_cancel_order));
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
