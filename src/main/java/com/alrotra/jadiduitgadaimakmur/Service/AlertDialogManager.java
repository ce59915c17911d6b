/*
 * Shows a one-button message dialog with an optional success or failure icon, and wires a
 * navigation drawer so that choosing an entry closes the drawer, opens the activity class that
 * Home.menuScreen returns for the item's id, and finishes the current screen. The two methods
 * share no state and can be used separately.
 */
package com.alrotra.jadiduitgadaimakmur.Service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.alrotra.jadiduitgadaimakmur.Akun;
import com.alrotra.jadiduitgadaimakmur.Chat.Chat_Native;
import com.alrotra.jadiduitgadaimakmur.Customer.List_Customer;
import com.alrotra.jadiduitgadaimakmur.History.History_Transaksi;
import com.alrotra.jadiduitgadaimakmur.Home;
import com.alrotra.jadiduitgadaimakmur.Kontak.Info_Kontak;
import com.alrotra.jadiduitgadaimakmur.Pendapatan.Histori_Pendapatan;
import com.alrotra.jadiduitgadaimakmur.Pengajuan.Pilihan_PengajuanPeminjam;
import com.alrotra.jadiduitgadaimakmur.Pickup.Pickup_Barang;
import com.alrotra.jadiduitgadaimakmur.R;
import com.alrotra.jadiduitgadaimakmur.SimulasiPeminjam;
import com.google.android.material.navigation.NavigationView;

/** The app's message dialog and the drawer menu shared by the menu screens. */
public class AlertDialogManager {

    /**
     * The status picks the icon: true shows the OK icon, false the failed one, and null shows
     * none. The OK button only dismisses the dialog. show() does not block, so the caller goes on
     * at once.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // The null check must come first, because the ternary unboxes status and would throw a
        // NullPointerException on null.
        if (status != null)
            alertDialog.setIcon(status ? R.drawable.icons_ok : R.drawable.failed);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /** Each menu entry opens its screen in place of the current one. */
    public void nav(NavigationView navView, final Activity activity, final DrawerLayout drawerLayout) {
        navView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                drawerLayout.closeDrawer(Gravity.START);
                activity.startActivity(new Intent(activity, Home.menuScreen(item.getItemId())));
                // Finishing the current screen makes each menu choice replace it rather than stack
                // on it, so Back does not return through earlier menu screens.
                activity.finish();
                // Returning true tells NavigationView the selection was handled, and the item is
                // shown as selected.
                return true;
            }
        });
    }
}
