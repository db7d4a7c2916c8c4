/*
 * Loads videos through VideoAdapter.load under eiamVideoKey, passing the app name from
 * R.string.app_name as the query, and shows them in the layout's list.
 */
package com.jalrivo.free_principalsofarchitecture.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.core.Constants;
import app.model.Article;
import app.search.adapter.VideoAdapter;

import com.android.volley.Response;
import com.jalrivo.free_principalsofarchitecture.R;

import java.util.ArrayList;

/**
 * The subject's videos from the web service; a tap plays one on YouTube.
 */
public class YoutubeVideoListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_video_list);
        setTitle("Videos");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        final ListView videoList = findViewById(R.id.video_list);
        // Set before any adapter exists; PLAY reads items through the list, so it works once the
        // adapter arrives.
        videoList.setOnItemClickListener(VideoAdapter.PLAY);
        VideoAdapter.load(this, Constants.eiamVideoKey, getString(R.string.app_name), new Response.Listener<ArrayList<Article>>() {
            @Override
            public void onResponse(ArrayList<Article> videos) {
                // A new adapter replaces the list's content each time load delivers, including the
                // empty list after a failure.
                videoList.setAdapter(new VideoAdapter(YoutubeVideoListActivity.this, videos));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }
}
