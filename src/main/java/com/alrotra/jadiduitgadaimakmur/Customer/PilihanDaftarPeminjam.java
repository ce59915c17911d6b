/*
 * Lets the agent choose which kind of borrower to register: one card opens Daftar_Customer and the
 * other DaftarUMKM, each closing this screen. The session stored in shared preferences fills the
 * navigation drawer header with name, username and avatar. The header button opens Akun, and the
 * menu icon opens the drawer.
 */
package com.alrotra.jadiduitgadaimakmur.Customer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alrotra.jadiduitgadaimakmur.Akun;
import com.alrotra.jadiduitgadaimakmur.R;
import com.alrotra.jadiduitgadaimakmur.Service.AlertDialogManager;
import com.google.android.material.navigation.NavigationView;

public class PilihanDaftarPeminjam extends AppCompatActivity {

    CardView card1, card2;
    private DrawerLayout drawerLayout;
    ImageView foto_pp_slide;
    private NavigationView navView;
    AlertDialogManager alert = new AlertDialogManager();

    Button atur_slide;
    private ImageView menu;
    TextView id_agen_slide, nama_agen_slide;

    Boolean session = false;
    String id, username, nama, id_agen_session, no_hp, gambar;
    SharedPreferences sharedpreferences;
    /**
     * Same preference file name and session key as List_Customer, so both screens read the same
     * stored session values.
     */
    public static final String my_shared_preferences = "my_shared_preferences";
    public static final String session_status = "session_status";
    Button lihat;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pilihan_daftar_peminjam);

        card1 = (CardView) findViewById(R.id.cardView);
        card2 = (CardView) findViewById(R.id.cardViewumkm);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navView = (NavigationView) findViewById(R.id.navigation);
        View headerView = navView.getHeaderView(0);
        menu = (ImageView) findViewById(R.id.menu);

        // A missing key yields null; the header text then shows empty, and the avatar falls back
        // to the placeholder image.
        sharedpreferences = getSharedPreferences(my_shared_preferences, Context.MODE_PRIVATE);
        session = sharedpreferences.getBoolean(session_status, false);
        id = sharedpreferences.getString("id", null);
        username = sharedpreferences.getString("username", null);
        no_hp = sharedpreferences.getString("no_hp", null);
        nama = sharedpreferences.getString("nama", null);
        id_agen_session = sharedpreferences.getString("id_agen", null);
        gambar = sharedpreferences.getString("photo", null);

        // Each card opens its registration form, and finish() removes this chooser from the back
        // stack.
        card1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PilihanDaftarPeminjam.this, Daftar_Customer.class);
                startActivity(intent);
                finish();

            }
        });

        card2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PilihanDaftarPeminjam.this, DaftarUMKM.class);
                startActivity(intent);
                finish();

            }
        });

        id_agen_slide = (TextView) headerView.findViewById(R.id.id_agen);
        nama_agen_slide = (TextView) headerView.findViewById(R.id.nama_agen);
        atur_slide = (Button) headerView.findViewById(R.id.btn_atur);
        foto_pp_slide = (ImageView) headerView.findViewById(R.id.imageView);

        // The avatar is cropped to a circle, with the default male image shown while loading and
        // when gambar is null or fails to load.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.akun_male)
                .error(R.drawable.akun_male)
                .circleCrop();

        Glide.with(getApplicationContext())
                .load(gambar)
                .apply(requestOptions)
                .into(foto_pp_slide);

        nama_agen_slide.setText(nama);
        id_agen_slide.setText(username);

        // The header button opens the account screen and closes this one.
        atur_slide.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), Akun.class);
                        startActivity(intent);
                finish();
            }
        });

        // The menu icon slides the drawer in from the start edge.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        alert.nav(navView, this, drawerLayout);

    }
}
