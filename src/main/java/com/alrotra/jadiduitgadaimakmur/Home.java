/*
 * Builds the main menu after login. It asks for any missing runtime permissions, fills the drawer
 * header and the greeting from the session that Login saved, and wires each card to the screen
 * that menuScreen maps its id to. The cards reuse the drawer's item ids, so a card and its drawer
 * entry go through one mapping. alert.nav receives the navigation view, this screen and the drawer
 * layout.
 */
package com.alrotra.jadiduitgadaimakmur;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alrotra.jadiduitgadaimakmur.Chat.Chat_Native;
import com.alrotra.jadiduitgadaimakmur.Customer.List_Customer;
import com.alrotra.jadiduitgadaimakmur.History.History_Transaksi;
import com.alrotra.jadiduitgadaimakmur.Kontak.Info_Kontak;
import com.alrotra.jadiduitgadaimakmur.Pendapatan.Histori_Pendapatan;
import com.alrotra.jadiduitgadaimakmur.Pengajuan.Pilihan_PengajuanPeminjam;
import com.alrotra.jadiduitgadaimakmur.Pickup.Pickup_Barang;
import com.alrotra.jadiduitgadaimakmur.Service.AlertDialogManager;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

/** Main menu: one card per menu screen, the same entries as the drawer. */
public class Home extends AppCompatActivity {
    /**
     * Ids of the cards in activity_home. Each one must exist in that layout, or findViewById
     * returns null and the loop below fails, and each needs a case in menuScreen, or its card
     * reopens Home.
     */
    static final int[] MENU = {R.id.nav_nasabah, R.id.nav_transaksi, R.id.nav_pengajuan, R.id.nav_pickup,
            R.id.nav_pendapatan, R.id.nav_chat, R.id.nav_kontak, R.id.nav_simulasi, R.id.nav_akun};
    private DrawerLayout drawerLayout;
    private NavigationView navView;
    AlertDialogManager alert = new AlertDialogManager();
    SharedPreferences sharedpreferences;
    public static final String my_shared_preferences = "my_shared_preferences";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The permission request does not block: the rest of onCreate runs while the system dialog
        // is up.
        cek_status_semua(Home.this);
        sharedpreferences = getSharedPreferences(my_shared_preferences, Context.MODE_PRIVATE);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navView = (NavigationView) findViewById(R.id.navigation);
        // The drawer has a single header view; its id, name and photo fields come from the session
        // values.
        View headerView = navView.getHeaderView(0);
        ((TextView) headerView.findViewById(R.id.id_agen)).setText(sharedpreferences.getString("username", null));
        ((TextView) headerView.findViewById(R.id.nama_agen)).setText(sharedpreferences.getString("nama", null));
        ((TextView) findViewById(R.id.nama)).setText(sharedpreferences.getString("nama", null));
        // Glide loads the stored photo URL; a null or failing load shows akun_male, and circleCrop
        // rounds whichever image is shown.
        Glide.with(getApplicationContext())
                .load(sharedpreferences.getString("photo", null))
                .apply(new RequestOptions().placeholder(R.drawable.akun_male).error(R.drawable.akun_male).circleCrop())
                .into((ImageView) headerView.findViewById(R.id.imageView));
        ((Button) headerView.findViewById(R.id.btn_atur)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this, Akun.class));
            }
        });
        findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        alert.nav(navView, Home.this, drawerLayout);

        // Each listener captures its own final id, so every card opens the screen for that id
        // rather than for the last one in the loop.
        for (final int id : MENU) {
            findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Home.this, menuScreen(id)));
                }
            });
        }
    }

    /** The screen a drawer entry or a menu card of this id opens. */
    public static Class<?> menuScreen(int id) {
        // An id with no case, for example a new drawer entry not added here, returns Home.class,
        // so tapping it opens the main menu again.
        switch (id) {
            case R.id.nav_nasabah: return List_Customer.class;
            case R.id.nav_transaksi: return History_Transaksi.class;
            case R.id.nav_pengajuan: return Pilihan_PengajuanPeminjam.class;
            case R.id.nav_pickup: return Pickup_Barang.class;
            case R.id.nav_pendapatan: return Histori_Pendapatan.class;
            case R.id.nav_chat: return Chat_Native.class;
            case R.id.nav_kontak: return Info_Kontak.class;
            case R.id.nav_simulasi: return SimulasiPeminjam.class;
            case R.id.nav_akun: return Akun.class;
            default: return Home.class;
        }
    }

    /**
     * Run by every screen before it binds its views: asks once for the runtime permissions that
     * the screens' location, camera, photo and printer steps need and that are not granted yet.
     */
    public static void cek_status_semua(Activity activity) {
        // Only permissions not yet granted are collected, so when all are granted no request is
        // made.
        ArrayList<String> perlu = new ArrayList<>();
        // From API 31 the printer needs BLUETOOTH_CONNECT at runtime, so it takes the storage
        // permission's place; below 31, WRITE_EXTERNAL_STORAGE is asked instead. Location and
        // camera are asked on every API level.
        String[] izin = Build.VERSION.SDK_INT >= 31
                ? new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String p : izin) {
            if (ActivityCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                perlu.add(p);
            }
        }
        if (!perlu.isEmpty()) {
            // Request code 1 is used for every screen; the answer goes to the calling activity's
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, perlu.toArray(new String[0]), 1);
        }
    }
}
