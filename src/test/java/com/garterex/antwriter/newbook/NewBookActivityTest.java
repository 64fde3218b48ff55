/*
 * Checks the poster flow of NewBookActivity from the picker result to the stored book. The test
 * writes a 1600×1200 PNG, returns it as the picker's result, and waits until the poster ImageView
 * has a drawable. It finds the new file in the poster folder by comparing listings taken before
 * and after. It checks the file's size, type and byte count, then creates the book and expects
 * that file's path in the database.
 */
package com.garterex.antwriter.newbook;

import static com.garterex.antwriter.AppTestSupport.io;
import static com.garterex.antwriter.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.garterex.antwriter.AppTestSupport;
import com.garterex.antwriter.R;
import com.garterex.antwriter.consts.CacheConstant;
import com.garterex.antwriter.db.DBHelper;
import com.garterex.antwriter.newbook.activity.NewBookActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/** The poster of a new book: picked with the system picker, compressed, shown and stored. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewBookActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.grantStoragePermissions();
        AppTestSupport.clearDatabase();
    }

    @Test
    public void pickedPosterIsCompressedIntoThePosterFolderAndStoredWithTheBook() throws Exception {
        File picture = File.createTempFile("picked", ".png");
        // Larger than the 1000-pixel limit on both sides; scaled by 1000/1600 it should come out
        // 1000×750.
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(70, 130, 180));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File posterDir = new File(CacheConstant.CACHE_POSTER_DIR_PATH);
        // Names present before the test; the poster is the one name that is new. A missing folder
        // counts as empty.
        List<String> before = posterDir.isDirectory() ? Arrays.asList(posterDir.list()) : Arrays.asList();

        ActivityController<NewBookActivity> controller = Robolectric.buildActivity(NewBookActivity.class).setup();
        Activity activity = controller.get();
        settle();
        activity.findViewById(R.id.flAddPoster).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // Answers the picker with RESULT_OK and the PNG's file URI, as the system picker would.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        ImageView shown = activity.findViewById(R.id.ivPoster);
        // Up to 300 rounds of 10 ms plus settle, since the image is handled off the main thread.
        for (int i = 0; i < 300 && shown.getDrawable() == null; i++) {
            Thread.sleep(10);
            settle();
        }
        assertNotNull(shown.getDrawable());
        File poster = null;
        for (String name : posterDir.list()) {
            if (!before.contains(name)) poster = new File(posterDir, name);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the width, height and MIME type, without decoding pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(poster.getPath(), bounds);
        assertEquals(1000, Math.max(bounds.outWidth, bounds.outHeight));
        assertEquals("image/jpeg", bounds.outMimeType);
        // The compressed JPEG must be at most 100 KB.
        assertTrue(poster.length() <= 100 * 1024);

        ((TextView) activity.findViewById(R.id.inputBookName).findViewById(R.id.etInput)).setText("有封面");
        ((TextView) activity.findViewById(R.id.inputAuthor).findViewById(R.id.etInput)).setText("我");
        activity.findViewById(R.id.btnNewBook).performClick();
        settle();
        // The book row stores the absolute path of the compressed file, not the picked one.
        assertEquals(poster.getAbsolutePath(), io(DBHelper::getBooks).get(0).getPoster());
        controller.pause().stop().destroy();
    }
}
