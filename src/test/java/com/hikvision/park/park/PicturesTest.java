/*
 * Tests the parking picture pager and the full-screen picture viewer, using images served by the
 * stub server. openPictures packs the entry and exit URL lists into the bundle that
 * ParkPictureActivity reads. picture builds a PicInfo by setting one private field through
 * reflection, and openLarge passes it to LargeImageActivity. The shown image is then read from the
 * first child of the ImageViewPlus.
 */
package com.hikvision.park.park;

import static com.hikvision.park.testing.TestServer.awaitMain;
import static com.hikvision.park.testing.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.cloud.api.bean.PicInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.imageviewplus.view.ImageViewPlus;
import com.hikvision.park.common.activity.LargeImageActivity;
import com.hikvision.park.luzhai.R;
import com.hikvision.park.park.picture.ParkPictureActivity;
import com.hikvision.park.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = TestServer.start(app);
    }

    private ParkPictureActivity openPictures(List<String> in, List<String> out) {
        Bundle bundle = new Bundle();
        // putStringArrayList takes an ArrayList, so the given lists are copied into new ones.
        bundle.putStringArrayList("park_in_picture", new ArrayList<>(in));
        bundle.putStringArrayList("park_out_picture", new ArrayList<>(out));
        return Robolectric.buildActivity(ParkPictureActivity.class,
                new Intent(app, ParkPictureActivity.class).putExtra("bundle", bundle)).setup().get();
    }

    @Test
    public void theEntryAndExitPicturesPageWithTheirCountAndSwitch() {
        String base = server.getBaseUrl() + "pictures/";
        ParkPictureActivity pictures = openPictures(List.of(base + "in1.png", base + "in2.png"), List.of(base + "out1.png"));
        ViewPager pager = pictures.findViewById(R.id.view_pager);

        // The pager starts on the two entry pictures, and the title shows position/count.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("1/2", text(pictures, R.id.title));
        SimpleDraweeView entry = pager.getChildAt(0).findViewById(R.id.simple_draw_view);
        // The first page's image must arrive from the server before the page is changed.
        awaitMain(() -> entry.getHierarchy().hasImage());
        pager.setCurrentItem(1);
        assertEquals("2/2", text(pictures, R.id.title));
        // Switching to exit pictures leaves one page, and with a single picture the title is blank
        // rather than 1/1.
        pictures.findViewById(R.id.rb_park_out_picture).performClick();
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("", text(pictures, R.id.title));

        // With no exit pictures the exit switch is hidden, while the entry switch stays visible.
        ParkPictureActivity entryOnly = openPictures(List.of(base + "in1.png"), List.of());
        assertEquals(View.VISIBLE, entryOnly.findViewById(R.id.rb_park_in_picture).getVisibility());
        assertEquals(View.GONE, entryOnly.findViewById(R.id.rb_park_out_picture).getVisibility());
    }

    /**
     * The field is named by a string, so if the field is renamed this fails with
     * NoSuchFieldException instead of at compile time.
     */
    private static PicInfo picture(String field, Object value) throws ReflectiveOperationException {
        PicInfo picInfo = new PicInfo();
        Field target = PicInfo.class.getDeclaredField(field);
        target.setAccessible(true);
        target.set(picInfo, value);
        return picInfo;
    }

    private LargeImageActivity openLarge(PicInfo picInfo) {
        return Robolectric.buildActivity(LargeImageActivity.class,
                new Intent(app, LargeImageActivity.class).putExtra("pic", picInfo)).setup().get();
    }

    private static ImageView imageOf(LargeImageActivity activity) {
        return (ImageView) ((ImageViewPlus) activity.findViewById(R.id.image_view_plus)).getChildAt(0);
    }

    @Test
    public void aLargePictureShowsItsFileOrDownloadsItsAddressAndATapCloses() throws Exception {
        File file = new File(app.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4x4 PNG written to the cache gives a real local file to show without any download.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LargeImageActivity shown = openLarge(picture("file", file));
        // A local file is shown at once, so the drawable is checked without waiting.
        assertNotNull(imageOf(shown).getDrawable());

        LargeImageActivity downloaded = openLarge(picture("pictureUrl", server.getBaseUrl() + "pictures/record1.png"));
        awaitMain(() -> imageOf(downloaded).getDrawable() != null);
        // A tap on the viewer closes it.
        downloaded.findViewById(R.id.image_view_plus).performClick();
        assertTrue(downloaded.isFinishing());
    }

    @Test
    public void aPictureThatCannotBeHadShowsAToastAndCloses() throws Exception {
        // A PicInfo with neither a file nor an address gets a toast and closes at once, with no
        // wait.
        LargeImageActivity missing = openLarge(new PicInfo());
        assertEquals("没有可显示的图片", ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());

        // An address the server cannot serve makes the load fail. The toast starts with the
        // failure text and may carry more after it.
        LargeImageActivity broken = openLarge(picture("pictureUrl", server.getBaseUrl() + "pictures/none.jpg"));
        awaitMain(broken::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片加载失败"));
    }
}
