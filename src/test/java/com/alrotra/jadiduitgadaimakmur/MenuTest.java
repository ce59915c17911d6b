/*
 * Checks navigation only. Each Home menu id must start the screen Home.menuScreen maps it to, and
 * a drawer entry must replace the current screen.
 */
package com.alrotra.jadiduitgadaimakmur;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

/** Home's cards and the drawer open every menu screen. */
public class MenuTest extends AppTestBase {

    @Test
    public void eachHomeEntryOpensItsScreen() throws Exception {
        session("budi");
        Home home = start(Home.class, new Intent());
        // Home.MENU and menuScreen together define what is expected, so a new menu entry is
        // covered without changing this test.
        for (int id : Home.MENU) {
            click(home, id);
            next(home, Home.menuScreen(id).asSubclass(android.app.Activity.class));
        }
    }

    @Test
    public void drawerEntryOpensItsScreenInPlaceOfTheCurrentOne() throws Exception {
        session("budi");
        Akun akun = start(Akun.class, new Intent());
        NavigationView nav = akun.findViewById(R.id.navigation);
        nav.getMenu().performIdentifierAction(R.id.nav_chat, 0);
        assertEquals(Home.menuScreen(R.id.nav_chat).getName(),
                shadowOf(akun).getNextStartedActivity().getComponent().getClassName());
        // Akun finishing is what makes the new screen take its place instead of stacking above it.
        assertEquals(true, akun.isFinishing());
    }
}
