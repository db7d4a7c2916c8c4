/*
 * Reads the chapters from the offline store and, for each chapter, its topics, building parallel
 * lists for a SimpleExpandableListAdapter. Group i shows chapters[i], and its children are
 * topics[i]. A child tap opens TopicDetail with the topic's stored id and name and status "true".
 */
package com.jalrivo.free_principalsofarchitecture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import androidx.appcompat.app.AppCompatActivity;

import app.alarmdb.AlarmDatabase;

import com.jalrivo.free_principalsofarchitecture.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Study Materials: the stored chapters, each opening to its stored topics; it reads only the
 * offline store.
 */
public class SubjectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject);
        setTitle("Study Materials");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        AlarmDatabase topicStore = new AlarmDatabase(this);
        ArrayList<HashMap<String, String>> chapters = topicStore.getOfflineChapters(this);
        // Indexed like chapters, one inner list per chapter in the same order; the click handler
        // depends on that match.
        final ArrayList<ArrayList<HashMap<String, String>>> topics = new ArrayList<>();
        for (HashMap<String, String> chapter : chapters) {
            // Each chapter id is stored as a string and must parse as an int, or parseInt throws
            // here.
            topics.add(topicStore.getOfflineTopics(this, Integer.parseInt(chapter.get("offineChapterId"))));
        }

        ExpandableListView chapterList = findViewById(R.id.chapter_list);
        // The keys offineChapterName and offineTopicName must match the maps' keys exactly as
        // spelled, or the rows show blank text.
        chapterList.setAdapter(new SimpleExpandableListAdapter(this,
                chapters, android.R.layout.simple_expandable_list_item_1, new String[]{"offineChapterName"}, new int[]{android.R.id.text1},
                topics, android.R.layout.simple_list_item_1, new String[]{"offineTopicName"}, new int[]{android.R.id.text1}));
        chapterList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int chapter, int position, long id) {
                HashMap<String, String> topic = topics.get(chapter).get(position);
                Intent intent = new Intent(SubjectActivity.this, TopicDetail.class);
                intent.putExtra("job_id", topic.get("offineTopicId"));
                intent.putExtra("job_name", topic.get("offineTopicName"));
                // "true" lets TopicDetail look for the topic in the offline store before trying
                // the web service.
                intent.putExtra("status", "true");
                startActivity(intent);
                // Returning true marks the tap as handled.
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }
}
