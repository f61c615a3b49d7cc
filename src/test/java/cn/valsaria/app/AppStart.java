/*
 * Launches MainActivity under Robolectric with native graphics while a StubServer runs, then
 * reports what the screen shows in two ways. It prints every visible non-empty text of the decor
 * view tree, and it renders that tree at 720x1280 into target/appstart.png. The main looper is
 * pumped for about two seconds first, so answers to requests made at startup can reach the screen
 * before it is read. The server is stopped in finally, so a launch or drawing failure still shuts
 * it down.
 */
package cn.valsaria.app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.StubServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app from its launcher against the backend stand-in,
 * prints the texts on the screen and writes target/appstart.png. Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Twenty rounds of idle plus a 100 ms sleep: the sleep lets background threads finish
            // requests, and the next idle runs whatever they posted back to the main thread.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + activity.getClass().getSimpleName());
            printTexts(root);
            // The decor view is measured and laid out explicitly so that its size matches the
            // 720x1280 bitmap it is drawn into.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // FileOutputStream throws if the target directory does not exist, so this must run
            // where target/ is present.
            try (FileOutputStream out = new FileOutputStream("target/appstart.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/appstart.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first in child order. A view that is not VISIBLE returns before its children are
     * visited, so nothing inside a hidden container is printed even when the child itself is
     * marked visible.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
