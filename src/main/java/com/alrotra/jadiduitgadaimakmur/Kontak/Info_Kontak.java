/*
 * Shows a contact screen for the logged-in user. On creation it reads that user's details from
 * shared preferences and fills the navigation drawer header with them. It then posts the user id
 * to a remote service, and the JSON reply fills the phone, email, social and company text views.
 * Each contact row acts on what was loaded: the first phone opens the dialer, the second builds a
 * WhatsApp chat link, email opens a mail chooser, and the three social rows open the full links
 * kept in s_fb, s_ig and s_tw. The request runs asynchronously, so the rows can be tapped before
 * the reply has filled anything.
 */
package com.alrotra.jadiduitgadaimakmur.Kontak;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alrotra.jadiduitgadaimakmur.Akun;
import com.alrotra.jadiduitgadaimakmur.Home;
import com.alrotra.jadiduitgadaimakmur.R;
import com.alrotra.jadiduitgadaimakmur.Service.AlertDialogManager;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONException;
import org.json.JSONObject;

public class Info_Kontak extends AppCompatActivity {
    RelativeLayout no_hp1, no_hp2, email, fb, ig, twitter;
    SharedPreferences sharedpreferences;
    TextView txt_no_hp1, txt_no_hp2, txt_email, txt_fb, txt_ig, txt_twitter, txt_nama_pt, txt_alamat_pt;
    /**
     * The preference file name is opened in private mode, and session_status is the key of the
     * boolean read as the session flag, which is false when the key is absent.
     */
    public static final String my_shared_preferences = "my_shared_preferences";
    public static final String session_status = "session_status";
    String no_hp, nama, id_agen_session, gambar;
    Button atur_slide;
    ImageView foto_pp_slide;
    TextView id_agen_slide, nama_agen_slide;
    String username, id;
    private DrawerLayout drawerLayout;
    private NavigationView navView;
    /**
     * These hold the full social links from the last successful reply. They start as empty strings
     * so the click handlers never read null before a reply arrives or after one without success.
     */
    String s_fb = "", s_ig = "", s_tw = "";

    Boolean session = false;
    AlertDialogManager alert = new AlertDialogManager();
    Home ho = new Home();
    ImageView menu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_kontak);
        sharedpreferences = getSharedPreferences(my_shared_preferences, Context.MODE_PRIVATE);

        // Missing keys yield false or null. These values are read only once here, so a later
        // change to the stored profile shows only when the screen is created again.
        session = sharedpreferences.getBoolean(session_status, false);
        id = sharedpreferences.getString("id", null);
        username = sharedpreferences.getString("username", null);
        no_hp = sharedpreferences.getString("no_hp", null);
        nama = sharedpreferences.getString("nama", null);
        id_agen_session = sharedpreferences.getString("id_agen", null);
        gambar = sharedpreferences.getString("photo", null);

        Home.cek_status_semua(this);

        no_hp1 = findViewById(R.id.relativenohp1);
        no_hp2 = findViewById(R.id.relativnohp2);
        email = findViewById(R.id.relativemail);
        fb = findViewById(R.id.relativfb);
        twitter = findViewById(R.id.relativtwitter);
        ig = findViewById(R.id.relativig);

        txt_no_hp1 = findViewById(R.id.nohp1);
        txt_no_hp2 = findViewById(R.id.nohp2);
        txt_email = findViewById(R.id.email);
        txt_fb = findViewById(R.id.fb);
        txt_twitter = findViewById(R.id.twitter);
        txt_ig = findViewById(R.id.ig);
        txt_nama_pt = findViewById(R.id.nama_pt);
        txt_alamat_pt = findViewById(R.id.alamat_pt);

        menu = (ImageView) findViewById(R.id.menu);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navView = (NavigationView) findViewById(R.id.navigation);
        // The drawer header is child index 0 of the navigation view. Its name, id, button and
        // photo views are found through the header, not through the activity's own findViewById.
        View headerView = navView.getHeaderView(0);

        id_agen_slide = headerView.findViewById(R.id.id_agen);
        nama_agen_slide = headerView.findViewById(R.id.nama_agen);
        atur_slide = headerView.findViewById(R.id.btn_atur);
        foto_pp_slide = headerView.findViewById(R.id.imageView);

        // The request returns at once and its reply arrives later through the listener, so nothing
        // set up below can rely on the contact fields being filled yet.
        get_info_kontak();

        // The placeholder shows while the photo loads and the error drawable shows when loading
        // fails, including when no photo was stored and gambar is null. circleCrop clips the
        // picture to a circle.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.akun_male)
                .error(R.drawable.akun_male)
                .circleCrop();
        Glide.with(getApplicationContext()).load(gambar).apply(requestOptions).into(foto_pp_slide);

// untuk slide nav draw
        nama_agen_slide.setText(nama);
        id_agen_slide.setText(username);
        // Opens the account screen and finishes this one, so pressing back there does not come
        // back to this instance.
        atur_slide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Info_Kontak.this, Akun.class);
                startActivity(intent);
                finish();
            }
        });
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        // Dials whatever the text view shows at tap time. ACTION_DIAL only opens the dialer with
        // the number filled in, so the user still places the call.
        no_hp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String no = txt_no_hp1.getText().toString();
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + no));
                startActivity(intent);
            }
        });
        no_hp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String no = txt_no_hp2.getText().toString();
                // Swaps the leading character for the country code to get the international form,
                // for example 081234567 becomes +6281234567.
                no = "+62" + no.substring(1);
                // The chat text carries the username prefixed with # and the user's name, each
                // passed through Uri.encode so spaces and symbols stay inside the query. For
                // example, username ag7 becomes %23ag7.
                String url = "https://api.whatsapp.com/send?phone=" + no + "&text=HELP%20PAWNHUB%20" + Uri.encode("#" + username) + "%20" +Uri.encode(nama)+ "\n";

                PackageManager pm = getPackageManager();
                try {

                    // throws when WhatsApp is not installed
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    // Pinning the package makes the link open in the WhatsApp app rather than
                    // through a chooser. When the package lookup above fails, the catch below is
                    // empty, so the tap does nothing.
                    Intent sendIntent = new Intent("android.intent.action.VIEW");
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.setData(Uri.parse(url));
                    startActivity(sendIntent);

                } catch (PackageManager.NameNotFoundException e) {

                }
            }
        });
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String emailto = txt_email.getText().toString();
                // Building the mailto Uri from parts escapes the address. The chooser lets the
                // user pick a mail app on each tap.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailto, null));
                startActivity(Intent.createChooser(intent, "Choose an Email client :"));
            }
        });
        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full link from the reply, not the short label shown in txt_fb.
                String fbb = s_fb;

                String[] split = fbb.split("/");
                String get_last = split[split.length-1];
                Log.e("Budi","kata terakhir"+get_last);
                // Any failure to open the link, such as no installed app able to view it, is
                // caught and logged. A null exception message is replaced with fixed text so the
                // log call always gets a message.
                try{
                    Intent followIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fbb));
                    startActivity(followIntent);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent followIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fbb));
                            startActivity(followIntent);
                        }
                    }, 2000L);
                }catch(Exception e){
                    String errorMessage = e.getMessage() == null ? "Message is empty" : e.getMessage();
                    Log.e("Budi",errorMessage);
                }
            }
        });
        ig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same pattern as the Facebook row, using the full Instagram link
                // rather than the short label shown.
                String igg = s_ig;
                try{
                    Intent followIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(igg));
                    startActivity(followIntent);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent followIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(igg));
                            startActivity(followIntent);
                        }
                    }, 2000L);
                }catch(Exception e){
                    String errorMessage = e.getMessage() == null ? "Message is empty" : e.getMessage();
                    Log.e("Budi",errorMessage);
                }
            }
        });
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same pattern as the Facebook row, using the full Twitter link from
                // the reply.
                String ttw= s_tw;
                try{
                    Intent followIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ttw));
                    startActivity(followIntent);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent followIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ttw));
                            startActivity(followIntent);
                        }
                    }, 2000L);
                }catch(Exception e){
                    String errorMessage = e.getMessage() == null ? "Message is empty" : e.getMessage();
                    Log.e("Budi",errorMessage);
                }
            }
        });



        // Hands the navigation view, this activity and the drawer to AlertDialogManager after all
        // local listeners are set, so the drawer's menu handling lives there.
        alert.nav(navView, Info_Kontak.this, drawerLayout);
    }
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is already closed does it start
        // Home and finish this screen, so back from Home does not return here.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();

        } else {

            Intent intent = new Intent(getApplication(), Home.class);
            startActivity(intent);
            finish();

        }
    }

    /**
     * Posts the stored user id as the form field id_user to the contact endpoint. The library
     * delivers the reply to the listener on the main thread by default, which is why the callbacks
     * can set text views directly.
     */
    public void get_info_kontak(){

        AndroidNetworking.post("https://api.pawnshop.example/service/index.php/api/service/info_kontak/format/json")
                .addBodyParameter("id_user",id)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()

                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Budi","Berhasil");
                        try {

                            // Only a success value of 1 updates anything; any other value leaves
                            // the previous texts and links in place. The three full links go into
                            // the fields the click handlers read, while the *_singkat values are
                            // only displayed.
                            int success = response.getInt("success");
                            if(success == 1){
                                s_fb = response.getString("fb");
                                s_ig = response.getString("ig");
                                s_tw = response.getString("twitter");

                                txt_no_hp1.setText(response.getString("no_hp"));
                                txt_no_hp2.setText(response.getString("no_wa"));

                                txt_email.setText(response.getString("email"));

                                txt_fb.setText(response.getString("fb_singkat"));
                                txt_twitter.setText(response.getString("twitter_singkat"));
                                txt_ig.setText(response.getString("ig_singkat"));

                                txt_nama_pt.setText(response.getString("nama_pt"));
                                txt_alamat_pt.setText(response.getString("alamat_pt"));
                            }
                        } catch (JSONException e) {
                            // getString throws as soon as a key is missing. Fields set before that
                            // key keep their new values and later ones are not touched. For
                            // example, a reply without email updates the links and both phones but
                            // not the email, social labels or company texts.
                            Log.e("Budi", e.getMessage());
                        }
                    }
                    // A network or HTTP failure only logs the error code. The views keep their
                    // layout texts and the link fields keep whatever they last held.
                    @Override
                    public void onError(ANError error) {
                        // handle error
                        Log.e("Budi", "error code " + error.getErrorCode());
                    }

                });
    }

}
