package com.alrotra.jadiduitgadaimakmur;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

import backend.Backend;

/** Starts the backend stand-in for each test and points the app at it (backend.url). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the backend take any free port. The app finds it through the "backend.url"
        // property.
        backend = Backend.start(0);
        System.setProperty("backend.url", backend.url());
        // Granted up front so that no screen stops at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_CONNECT);
    }

    @After
    public void stopBackend() {
        System.clearProperty("backend.url");
        backend.stop();
        // The map is static, so it is emptied after each test to drop that test's activities.
        controllers.clear();
    }

    /** Runs the main looper until the condition holds (replies arrive on it from the network threads). */
    public static void await(BooleanSupplier condition) {
        // A 15-second wall-clock limit.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // Each turn runs the main looper's pending tasks, then sleeps 5 ms so that network
            // threads can post their replies. An interrupt ends the wait without failing.
            try { Thread.sleep(5); } catch (InterruptedException e) { return; }
        }
        fail("timed out waiting");
    }

    /** Writes the session of a seeded agent the way Login does. */
    protected void session(String username) throws Exception {
        org.json.JSONObject a = backend.find("agen", "username", username);
        // The keys must be the ones the app reads. commit writes them before the next screen
        // starts and reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("session_status", true).putString("id", a.getString("id")).putString("id_agen", a.getString("id_agen"))
                .putString("username", username).putString("nama", a.getString("nama")).putString("no_hp", a.getString("no_hp"))
                .putString("photo", a.getString("photo")).commit();
    }

    /**
     * Each activity maps to its controller, so destroy can drive its lifecycle.
     */
    private static final java.util.Map<Activity, ActivityController<?>> controllers = new java.util.HashMap<>();

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        // setup creates, starts and resumes the screen before it is returned.
        controllers.put(c.setup().get(), c);
        return c.get();
    }

    /** Destroys a screen that has finished, as the system does. */
    protected static void destroy(Activity a) {
        // Works only for screens made by start.
        controllers.remove(a).pause().stop().destroy();
    }

    /** The activity of this class that the app started (other starts before it are passed over); it is created and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent[] found = new Intent[1];
        await(() -> {
            // Each started intent leaves the queue as it is read, so any passed over here are gone
            // for later calls. An intent with no component never matches.
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return start(cls, found[0]);
    }

    /** The next activity that the app starts, once a reply has started it. */
    protected static Intent nextIntent(Activity from) {
        Intent[] found = new Intent[1];
        // Returns whatever is started next, for any screen.
        await(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        return found[0];
    }

    protected static String dialogMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // A progress dialog counts as none. The latest dialog is read even if it is already
        // closed.
        return d == null || d instanceof ProgressDialog ? null : shadowOf(d).getMessage().toString();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
    }

    /** Clicks the view that opens the camera, writes a small JPEG where the app asked and returns RESULT_OK. */
    protected static void photo(Activity a, int id) throws java.io.IOException {
        click(a, id);
        Intent camera = shadowOf(a).getNextStartedActivity();
        android.net.Uri out = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The app passes a file URI, and its path is where the camera would write.
        try (java.io.FileOutputStream f = new java.io.FileOutputStream(out.getPath())) {
            android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, f);
        }
        // A null data intent, as a camera writing to EXTRA_OUTPUT returns.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** The photo taken, once the backend keeps it as the device's latest of that dir and kind. */
    protected void photo(Activity a, int id, String dir, String jenis) throws java.io.IOException {
        // Taken before the shot; the wait ends only when the upload replaces it.
        String before = backend.photoUrl("", dir, jenis);
        photo(a, id);
        await(() -> !backend.photoUrl("", dir, jenis).equals(before));
    }

    /** Once child finishes, hands its result to parent, which started it for result. */
    protected static void result(Activity parent, Activity child) {
        await(child::isFinishing);
        // child's own intent is passed as the request, and parent must have started child for
        // result.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Runs the main looper a little ahead, so that pending layout passes (and the selection events they fire) happen. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The row at that position of the list (the RecyclerView of that id), scrolled into view and laid out. */
    protected static View row(Activity a, int list, int position) {
        androidx.recyclerview.widget.RecyclerView rows = a.findViewById(list);
        rows.scrollToPosition(position);
        settle();
        // The holder is null if the row is not laid out after scrolling, and then this line
        // throws.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int indexOf(android.widget.Spinner s, String name) {
        for (int i = 0; i < s.getAdapter().getCount(); i++) {
            if (name.equals(s.getAdapter().getItem(i))) return i;
        }
        // -1 when the entry is absent.
        return -1;
    }

    /** Whether the spinner shows that entry (its list may be refilled meanwhile). */
    protected static boolean selected(Activity a, int id, String name) {
        android.widget.Spinner s = a.findViewById(id);
        // With nothing selected and the entry absent both sides would be -1, and the first check
        // keeps that from counting.
        return s.getSelectedItemPosition() >= 0 && s.getSelectedItemPosition() == indexOf(s, name);
    }

    /** Chooses the entry once its list has arrived; the listener runs on the next layout. */
    protected static void pick(Activity a, int id, String name) {
        android.widget.Spinner s = a.findViewById(id);
        // The wait needs an index above 0, so the entry at position 0 can never be picked.
        await(() -> indexOf(s, name) > 0);
        s.setSelection(indexOf(s, name));
        // Setting the selection does not call the listener by itself; the layout run by settle
        // does.
        settle();
    }

    private static boolean suggests(AutoCompleteTextView v, String choice) {
        for (int i = 0; v.getAdapter() != null && i < v.getAdapter().getCount(); i++) {
            if (v.getAdapter().getItem(i).equals(choice)) return true;
        }
        return false;
    }

    private static long logged(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(start)).count();
    }

    /**
     * Types and picks a suggestion from the drop-down. An address field shows the suggestions of
     * the text typed before, so the text is typed again once the Places reply, which the screen
     * logs under its tag, has come; a picked address waits for its coordinates.
     */
    protected static void complete(Activity a, int id, String typed, String choice, String places) {
        AutoCompleteTextView v = a.findViewById(id);
        if (places != null) {
            // Counts the Places replies logged so far, so that only a reply to this typing ends
            // the wait.
            long replies = logged(places, "kesini");
            v.setText(typed);
            await(() -> logged(places, "kesini") > replies);
        }
        // Typing again shows the suggestions the reply brought.
        v.setText(typed);
        await(() -> suggests(v, choice));
        v.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        // If the choice appears twice, the last one is selected.
        for (int i = 0; i < v.getAdapter().getCount(); i++) {
            if (v.getAdapter().getItem(i).equals(choice)) v.setListSelection(i);
        }
        // After the pick the screen logs the coordinates, and the wait is for that new log line.
        long located = places == null ? 0 : logged(places, "hasil respon long");
        v.performCompletion();
        if (places != null) await(() -> logged(places, "hasil respon long") > located);
    }
}
