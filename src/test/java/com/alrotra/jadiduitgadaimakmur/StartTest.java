/*
 * Covers the app's start under Robolectric with the test backend: the splash version check, Login,
 * then Home. splashToLogin waits for the splash toast and then moves the main looper five seconds
 * ahead before it expects Login. The other tests check a stored session, refused logins, the
 * update dialog for an older app version and the reload offer when the backend is unreachable.
 */
package com.alrotra.jadiduitgadaimakmur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The app's start: SplashScreen's version check, then Login, then Home. */
public class StartTest extends AppTestBase {

    private Login splashToLogin() {
        SplashScreen splash = start(SplashScreen.class, null);
        await(() -> ShadowToast.getLatestToast() != null);
        // Runs whatever the splash posted on the main looper with a delay of up to 5 seconds,
        // including the move to Login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return next(splash, Login.class);
    }

    @Test
    public void agentLogsInAndSeesHome() {
        Login login = splashToLogin();
        type(login, R.id.username, "budi");
        type(login, R.id.password, "1234");
        click(login, R.id.btn_login);
        Home home = next(login, Home.class);
        assertEquals("Budi Santoso", ((TextView) home.findViewById(R.id.nama)).getText().toString());
        // The user budi's login stores agent id 101 in the app's prefs.
        assertEquals("101", home.getSharedPreferences("my_shared_preferences", 0).getString("id_agen", null));
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() {
        Login login = splashToLogin();
        click(login, R.id.btn_login);
        assertEquals("Semua kolom tidak boleh kosong!", dialogMessage());
        type(login, R.id.username, "budi");
        type(login, R.id.password, "9999");
        click(login, R.id.btn_login);
        await(() -> "Username atau password salah".equals(dialogMessage()));
        // A refused login must not start any activity.
        Intent started = shadowOf(login).getNextStartedActivity();
        assertTrue(String.valueOf(started), started == null);
    }

    @Test
    public void storedSessionSkipsTheLoginForm() throws Exception {
        // With a saved session for sari, Login forwards to Home without showing the form.
        session("sari");
        Login login = start(Login.class, new Intent());
        assertEquals(Home.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void olderAppVersionGetsTheUpdateDialog() throws Exception {
        // The backend now reports version code 15, name 1.2.3. The dialog must name that version.
        backend.data.getJSONObject("versi").put("version_code", 15).put("version_name", "1.2.3");
        start(SplashScreen.class, null);
        await(() -> dialogMessage() != null && dialogMessage().contains("versi terbaru (1.2.3)"));
    }

    @Test
    public void unreachableBackendOffersReload() {
        // Port 1 on the loopback address, where the connection fails.
        System.setProperty("backend.url", "http://127.0.0.1:1");
        start(SplashScreen.class, null);
        await(() -> dialogMessage() != null && dialogMessage().contains("Tidak ada koneksi Internet"));
    }
}
