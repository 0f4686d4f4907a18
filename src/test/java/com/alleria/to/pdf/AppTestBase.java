/*
 * Shared Robolectric harness for the app tests. Subclasses reach screens through launch, main,
 * browser and next, which build each activity from the intent the previous one started and then
 * drain the main looper. config swaps one node of the bundled config tree before a launch, and
 * serve starts a loopback HTTP page. tearDown resets what these helpers and the libraries leave in
 * static fields, so it runs after every test and is also called mid-test before a second config.
 */
package com.alleria.to.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import b.b.d.o.g;
import com.unity3d.ads.UnityAds;

/** Starts the app's screens the way the app itself does, from Splash's launcher intent. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Robolectric supplies a fresh application for each test.
     */
    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by serve and stopped in tearDown.
     */
    private HttpServer server;

    @After
    public void tearDown() throws Exception {
        // null is passed here, the same call that config makes with a modified tree.
        g.setTree(null);
        // Process-wide state that a new process starts without: Unity's listener list and
        // FileProvider's cache of each test's own storage roots
        clear(UnityAds.class, "listeners");
        clear(FileProvider.class, "sCache");
        // server is null when the test never called serve.
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Reads a static field by reflection and empties it in place. A Map is cleared as a Map, and
     * any other value is cast to List. A field of another type throws ClassCastException, and a
     * null field throws NullPointerException.
     */
    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object value = field.get(null);
        if (value instanceof Map) {
            ((Map<?, ?>) value).clear();
        } else {
            ((List<?>) value).clear();
        }
    }

    /** Serves the shipped remote config with the node at path replaced by json. */
    static void config(String path, String json) throws Exception {
        // The shipped tree is read again on every call, so two config calls in one test don't
        // combine: only the last replacement is served.
        try (InputStream in = AppTestBase.class.getClassLoader().getResourceAsStream(g.TREE_RESOURCE)) {
            JSONObject tree = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            String[] names = path.split("/");
            JSONObject parent = tree;
            // The loop walks every name but the last. For "MainActivity/Banner", parent ends at
            // the MainActivity object and Banner is replaced there. A missing intermediate name
            // makes getJSONObject throw JSONException.
            for (int i = 0; i < names.length - 1; i++) {
                parent = parent.getJSONObject(names[i]);
            }
            // put replaces the whole node rather than merging into it, and json must parse as an
            // object.
            parent.put(names[names.length - 1], new JSONObject(json));
            g.setTree(tree.toString());
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds, for work done on other threads (Ion). */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 500 rounds of a 20 ms sleep plus an idle, about 10 seconds. It
        // returns quietly when time runs out, so callers assert the condition again afterwards.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    static String toast() {
        // When no toast was shown, String.valueOf makes the result "null", so assertions compare
        // strings instead of failing on null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    Splash launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup takes the activity through create, start, postCreate, resume and visible. idle
        // then runs what those steps posted to the main looper.
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        idle();
        return splash;
    }

    /** A later launch: the language is set, so Splash runs its ad step and opens MainActivity. */
    MainActivity main() {
        // The flag is written before launch so that Splash reads it during setup.
        app.getSharedPreferences("language", Context.MODE_PRIVATE).edit().putBoolean("IsLanguageSet", true).apply();
        return next(launch(), MainActivity.class);
    }

    /** The browser as MainActivity's Go button opens it. */
    WebBrowserActivity browser(String url) {
        MainActivity main = main();
        main.url.setText(url);
        click(main, main.getString(R.string.go));
        return next(main, WebBrowserActivity.class);
    }

    /** Saves the page's source from MainActivity's menu; returns the save-document picker. */
    static ShadowActivity.IntentForResult saveSource(MainActivity main, String page) throws InterruptedException {
        main.url.setText(page);
        shadowOf(main).clickMenuItem(R.id.Save_Source_Code_Home);
        // The page is fetched off the main thread, so this polls until fileData is filled before
        // reading the picker intent.
        waitUntil(() -> main.fileData != null);
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** Picks file in the picker, then taps View file in the dialog; returns the preview's intent. */
    static Intent viewSaved(MainActivity main, ShadowActivity.IntentForResult picker, File file) {
        // Delivers the pick as a RESULT_OK result that carries the file's Uri, answering the
        // picker's request.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps Rate it now in the showing review dialog; the thank-you and "reviewdone" follow. */
    static void rateNow(Activity activity) {
        AlertDialog review = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.would_you_like_to_rate_us), shadowOf(review).getTitle());
        review.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(activity.getString(R.string.rating_thank_you), toast());
        assertTrue(activity.getSharedPreferences("review", Context.MODE_PRIVATE).getBoolean("reviewdone", false));
    }

    /** Builds the screen that the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Reading the started intent consumes it. If from started nothing, the intent is null and
        // getComponent throws, which fails the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from that exact intent, so its extras reach the new activity as they
        // do in the app.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void click(Activity activity, String text) {
        find(activity.getWindow().getDecorView(), text).performClick();
        idle();
    }

    static View find(View view, String text) {
        // Searches depth-first in child order, and the first TextView whose text equals text
        // exactly wins. null means no match, and click then throws.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Serves body at /page on a loopback port; returns the page's address. */
    String serve(String body) throws Exception {
        // Port 0 lets the system pick a free port, which is read back after start. Only /page is
        // served, with a 200 and a Content-Length equal to the UTF-8 byte count, so non-ASCII
        // bodies arrive whole.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/page", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/page";
    }
}
