package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for BGA QRCode's scanner view (not served by the registry). The camera is a device and
 * is not part of this build: the view shows its scan frame and keeps the camera and spot states
 * it is asked for (the light is the camera's too, so it has none here); a decoded text reaches
 * the delegate through onScanned, as the library's camera delivers it.
 */
public abstract class QRCodeView extends FrameLayout {

    private final ScanBoxView scanBoxView;
    private Delegate delegate;
    private boolean cameraOn;
    private boolean spotting;

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    /**
     * Only sets a flag in this stub; no camera is opened, unlike the library.
     */
    public void startCamera() {
        cameraOn = true;
    }

    public void stopCamera() {
        cameraOn = false;
        spotting = false;
    }

    public void showScanRect() {
        scanBoxView.setVisibility(VISIBLE);
    }

    public void startSpot() {
        spotting = cameraOn;
    }

    /**
     * Empty in this stub; the library turns on the camera's flash.
     */
    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    public boolean isSpotting() {
        return spotting;
    }

    /**
     * A text the camera decoded: passed on while spotting, which then stops (one scan a spot).
     */
    public void onScanned(String text) {
        if (spotting && delegate != null) {
            spotting = false;
            delegate.onScanQRCodeSuccess(text);
        }
    }
}
