package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for BGA QRCode (not served by the registry): the scan frame, here its tip text, the
 * same for QR codes and barcodes.
 */
public class ScanBoxView extends TextView {

    public ScanBoxView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setQRCodeTipText(String tipText) {
        setText(tipText);
    }

    /**
     * Ignored in this stub; the library switches to a barcode frame.
     */
    public void setIsBarcode(boolean isBarcode) {
    }
}
