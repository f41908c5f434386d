/*
 * Full-screen viewer for one PicInfo passed in the intent. A local file is shown directly;
 * otherwise the picture URL is downloaded and decoded into a Bitmap while a loading dialog is
 * shown. A missing PicInfo, one with neither file nor URL, or a failed download each end in a
 * toast and finish(). Tapping the image or pressing back closes the screen.
 */
package com.hikvision.park.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.cloud.api.bean.PicInfo;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.imageviewplus.view.ImageViewPlus;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.util.ImageDownloader;
import com.hikvision.park.luzhai.R;

public class LargeImageActivity extends BaseActivity {

    private PicInfo picInfo;

    /**
     * The PicInfo travels as a Serializable extra under the key that getIntentData reads.
     */
    public static void start(Context context, PicInfo picInfo) {
        Intent intent = new Intent(context, LargeImageActivity.class);
        intent.putExtra("pic", picInfo);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData() {
        PicInfo picInfo = (PicInfo) getIntent().getSerializableExtra("pic");
        // finish() does not stop BaseActivity.onCreate, so initView and loadData still run;
        // loadData returns early on the null field.
        if (picInfo == null) {
            showEmptyError();
            return;
        }
        this.picInfo = picInfo;
    }

    private void loadImage(final ImageViewPlus imageView) {
        // The dialog can be cancelled, and a back press also dismisses it and closes the screen.
        showLoadingDialog(getString(R.string.loading_hard), true);
        ImageDownloader downloader = new ImageDownloader(this);
        downloader.download(picInfo.getPictureUrl(), new ImageDownloader.DownloadCallback<Bitmap>() {
            @Override
            public Bitmap convert(byte[] data) {
                // decodeByteArray gives null for bytes that are not a decodable image.
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                dismissLoadingDialog();
                imageView.setImage(bitmap);
            }

            @Override
            public void onFailure(Throwable e) {
                dismissLoadingDialog();
                showLoadFailure(e);
            }
        });
    }

    private void showLoadFailure(Throwable e) {
        ToastUtils.showShortToast(this,
                getString(R.string.download_floor_pic_failed) + " " + e.getMessage(),
                false);
        // The error also closes the viewer, so a failed download does not leave an empty screen
        // behind.
        finish();
    }

    @Override
    public void onBackPressed() {
        // This replaces the fragment back-stack handling of BaseActivity: it dismisses any pending
        // loading dialog and closes the screen.
        dismissLoadingDialog();
        finish();
    }

    /**
     * 图像查看
     */
    private void showImage() {
        final ImageViewPlus imageViewPlus = (ImageViewPlus) findViewById(R.id.image_view_plus);

        imageViewPlus.setOnClickListener(v -> finish());

        // A local file takes priority over the URL, so nothing is downloaded when both are
        // present.
        if (picInfo.hasFile()) {
            imageViewPlus.setImage(Uri.fromFile(picInfo.getFile()));
        } else if (picInfo.hasUrl()) {
            loadImage(imageViewPlus);
        } else {
            showEmptyError();
        }
    }

    private void showEmptyError() {
        ToastUtils.showShortToast(this, getString(R.string.img_null), false);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_large_image);
    }

    @Override
    protected void loadData() {
        setToolbarTitle("");
        // 没有图片信息时页面已在关闭
        if (picInfo == null) {
            return;
        }
        showImage();
    }
}
