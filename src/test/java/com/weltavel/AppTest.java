package com.weltavel;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the app runs under Robolectric against the stand-in server (README), and the
 * tests drive its screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public abstract class AppTest {

    /** Seeded buyer and seller accounts of stubs/server/data/backend.json. */
    protected static final String BUDI = "budi@example.com", BUDI_PASSWORD = "budi123";
    protected static final String SARI = "sari@example.com", SARI_PASSWORD = "sari123";

    /** Runs the main thread while the app's background calls answer, until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 15 s of wall-clock time. The condition is checked after each idle step
        // and before the deadline test, so a condition met on the last step still passes.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling the main looper 50 ms runs the callbacks due in that time. The sleep then
            // lets background threads, where the network answers arrive, move on in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets pending calls answer for a while, for checks that something did not happen. */
    protected static void settle(long millis) {
        // Always runs for the full time given. Zero or a negative value returns at once, without
        // idling.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Makes the stand-in server answer the next call to the route with 503; with laterPage, the
     * next call for a page after the first. An empty route takes back what is armed.
     */
    protected static void failNext(String route, boolean laterPage) {
        // With "&pages=1" the server fails a later page instead of the first. The query words must
        // match what the server reads.
        arm("route=" + route + (laterPage ? "&pages=1" : ""));
    }

    /** Makes the stand-in server answer the next call to the route that many milliseconds late. */
    protected static void answerNextLate(String route, int millis) {
        arm("route=" + route + "&delay=" + millis);
    }

    private static void arm(String query) {
        try {
            // Arming is a real HTTP call. Any answer but 200 fails the test, and an I/O error is
            // rethrown unchecked.
            HttpURLConnection c = (HttpURLConnection) new URL("https://shop.example/app/android/test/fail_next?" + query).openConnection();
            assertEquals(200, c.getResponseCode());
            c.disconnect();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Runs after every test, so a failure or delay armed but never used cannot reach the next
     * test.
     */
    @After
    public void disarmFailures() {
        failNext("", false);
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        // setup() takes the screen through create, start, resume and onto the window before it is
        // returned.
        return Robolectric.buildActivity(activity).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Opens the screen that the activity started last, as Android would. */
    protected static Activity follow(Activity from) {
        // This takes the intent off the queue. A second call sees the next started screen, or
        // null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from.getClass().getSimpleName(), next);
        try {
            // The started intent itself is passed on, so its extras reach the new screen.
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits until the activity has opened another screen, then opens it. */
    protected static Activity waitForScreen(Activity from, Class<? extends Activity> expected) {
        final Intent[] next = new Intent[1];
        waitFor(expected.getSimpleName(), () -> {
            // Peeking leaves the intent queued so that follow() can still take it.
            next[0] = shadowOf(from).peekNextStartedActivity();
            return next[0] != null;
        });
        // Fails at once if a different screen was started first.
        org.junit.Assert.assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return follow(from);
    }

    /** Logs in through the login screen and returns the home that opens. */
    protected static MainActivity login(String email, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.blogin).performClick();
        MainActivity home = (MainActivity) waitForScreen(login, MainActivity.class);
        // The home is in once its promo dots are built.
        waitFor("promo slider", () -> {
            ViewGroup dots = home.findViewById(R.id.SliderDots);
            return dots != null && dots.getChildCount() > 0;
        });
        return home;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every visible text on the screen, list rows included. */
    protected static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        // Starts at the decor view, so everything in the activity's window counts, the toolbar
        // included.
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    protected static boolean shows(Activity activity, String text) {
        // A substring match: the text matches any view whose text contains it.
        for (String t : texts(activity)) if (t.contains(text)) return true;
        return false;
    }

    protected static void waitForText(Activity activity, String text) {
        waitFor("\"" + text + "\" on " + activity.getClass().getSimpleName(), () -> shows(activity, text));
    }

    /** Clicks the visible view that shows the text (or its nearest clickable parent). */
    protected static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" on " + activity.getClass().getSimpleName(), view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        // Compares exactly, and only with the latest toast. A toast replaced before the next poll
        // is never seen.
        waitFor("toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static View find(View view, String text) {
        // Skips both INVISIBLE and GONE views, along with every child under them.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Depth-first in child order, and the first match wins. Buttons and EditTexts are
        // TextViews, so their text matches too.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            // Text is trimmed, and views with blank text add nothing.
            String t = ((TextView) view).getText().toString().trim();
            if (!t.isEmpty()) out.add(t);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
