/*
 * Opens the loan simulation web page in a JavaScript-enabled WebView and keeps each link the page
 * follows inside that view; the menu icon closes the screen.
 */
package com.alrotra.jadiduitgadaimakmur;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SimulasiPeminjam extends AppCompatActivity {
    TextView judul, isinya;
    ImageView menu;
    private ProgressDialog progDailog;
    WebView wb;
    ProgressDialog pDialog;
    String titlee="",isi="",doc="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simulasi_peminjam);

        menu = (ImageView) findViewById(R.id.menu);

        wb = (WebView) findViewById(R.id.wb);
        wb.setVisibility(View.VISIBLE);
        wb.getSettings().setJavaScriptEnabled(true);
        wb.getSettings().setAllowFileAccess(true);
        wb.getSettings().setPluginState(WebSettings.PluginState.ON);
        wb.setWebViewClient(new WebViewClient() {
            // Loading the URL in the same view and returning true keeps navigation in this WebView
            // instead of handing links to another app.
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                view.loadUrl(url);


                return true;
            }


            public void onPageFinished(WebView view, String url) {


            }
        });
        wb.loadUrl("https://api.loanservice.example/web/index.php/simulasi/customer");

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimulasiPeminjam.this.finish();
            }
        });


    }
}
