/*
 * A plain framework dialog with a progress layout and a message. It is made only through show,
 * which builds, configures and displays it in one call, then returns it so the caller can dismiss
 * it later.
 */
package com.hikvision.park.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.hikvision.park.luzhai.R;

/**
 * A progress spinner with a message over the screen.
 */
public class LoadingDialog extends Dialog {

    private final String message;

    private LoadingDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    public static LoadingDialog show(Context context, String message, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog(context, message);
        // cancelable decides whether the back key may close it; taps outside it never do.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.message_tv)).setText(message);
    }
}
