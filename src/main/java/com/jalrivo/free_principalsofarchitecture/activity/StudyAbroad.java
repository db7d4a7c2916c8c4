/*
 * Loads the URL from R.string.study_abroad_url into the layout's WebView, with an up arrow that
 * closes the screen.
 */
package com.jalrivo.free_principalsofarchitecture.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrivo.free_principalsofarchitecture.R;

/**
 * Shows the study-abroad web page.
 */
public class StudyAbroad extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_abroad);
        setTitle("Study Abroad");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        WebView page = findViewById(R.id.webview);
        // Without a WebViewClient, link taps would leave the app for an outside browser.
        page.setWebViewClient(new WebViewClient());
        page.loadUrl(getString(R.string.study_abroad_url));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item finishes the activity; the up arrow is the only item this screen adds.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
