/*
 * Runs the watch launcher under Robolectric's JUnit runner, prints the labels of the list rows it
 * built and saves a PNG of its window. The phone's listener service is created first. The launcher
 * is then built through setup, and the main looper is drained before the rows are read.
 */
package com.dordetix.smartwear.launch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.TextView;

import com.dordetix.smartwear.R;
import com.dordetix.smartwear.service.SoundAlarmListenerService;
import com.dordetix.smartwear.view.LauncherActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Not a test (its name matches no Surefire pattern): the start that Launcher runs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void start() throws Exception {
        // The host's part: the Wearable layer creates the phone's listener service.
        Robolectric.buildService(SoundAlarmListenerService.class).create();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Runs the main-looper tasks queued during setup, so any posted layout and adapter work is
        // done before the rows are counted.
        shadowOf(getMainLooper()).idle();

        WearableListView list = launcher.findViewById(R.id.list);
        System.out.println("The watch shows " + list.getChildCount() + " entries:");
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows the list has attached as children are printed, not every adapter entry;
            // each row's label is its TextView with id name.
            System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.name)).getText());
        }

        View root = launcher.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The launch.png system property chooses the output file; without it the PNG goes to
        // target/screen.png, resolved against the working directory.
        File out = new File(System.getProperty("launch.png", "target/screen.png")).getAbsoluteFile();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot: " + out);
    }
}
