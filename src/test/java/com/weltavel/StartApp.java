/*
 * Starts the app at its splash screen in one Robolectric run and walks through up to six screens.
 * On each screen it prints the visible texts. When a screen starts no activity, it taps the first
 * visible button, and it stops on the home screen, on a screen with no button, or when a tap
 * starts nothing. Finally it draws the last screen into a PNG file under target.
 */
package com.weltavel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches the app from its launcher activity as Android would, follows the
 * screens it opens, prints what the user sees on each and saves a screenshot of the last one
 * (target/start.png). Not a test: surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity current = Robolectric.buildActivity(SplashSreen.class).setup().get();
        // The six-screen cap ends the walk even if screens keep opening one another.
        for (int screen = 0; screen < 6; screen++) {
            // Three seconds of settling lets timed and background work on the screen finish before
            // its text is printed.
            settle(3000);
            System.out.println("== " + current.getClass().getSimpleName());
            print(current.getWindow().getDecorView());
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                Button button = firstButton(current.getWindow().getDecorView());
                // The home screen ends the walk even when it shows a button.
                if (button == null || current instanceof MainActivity) break;
                System.out.println("-- tap \"" + button.getText() + "\"");
                button.performClick();
                settle(500);
                next = shadowOf(current).getNextStartedActivity();
                if (next == null) break;
            }
            // The next screen is built from the started intent's class name and gets that intent,
            // so its extras reach it.
            current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        View root = current.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which comes from the w411dp-h891dp
        // qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /** Lets the app's background calls answer and runs what they post to the main thread. */
    private static void settle(long millis) throws InterruptedException {
        // Each round idles the main looper for 100 ms of virtual time, so posted results run, then
        // sleeps 100 ms of real time, so background threads can answer.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static void print(View view) {
        // Skips a hidden view together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Prints only non-blank texts, trimmed and joined onto one line, depth-first in child
            // order.
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("   " + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }

    private static Button firstButton(View view) {
        // Searches depth-first in child order and skips hidden subtrees; it returns null when no
        // visible Button exists.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof Button) return (Button) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button button = firstButton(group.getChildAt(i));
                if (button != null) return button;
            }
        }
        return null;
    }
}
