/*
 * Shows one topic's text, looked up by the "job_id" extra. Unless the "status" extra is "false",
 * it first scans every stored chapter's topics for that id. Otherwise, or when nothing matches, it
 * fetches the topic from the web service if online. Both paths end in showTopic, which sets the
 * text, keeps it in content and writes a history entry. The menu reads and changes the favourite
 * and reminder records for topicId in the same store.
 */
package com.jalrivo.free_principalsofarchitecture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.alarmdb.AlarmDatabase;
import app.core.Constants;
import app.core.NetworkUtil;
import app.core.ServiceRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalrivo.free_principalsofarchitecture.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one topic: from the offline store when it is stored there and "status" is not "false",
 * else from the web service. The menu toggles the favourite and sets a reminder.
 */
public class TopicDetail extends AppCompatActivity {
    AlarmDatabase topicStore;
    TextView contentText;
    int topicId;
    String topicName;
    /**
     * Starts empty and is set only by showTopic; the favourite action stores whatever it holds at
     * that moment.
     */
    String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        contentText = findViewById(R.id.topic_content);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        topicStore = new AlarmDatabase(this);
        // job_id must be a decimal integer string; a missing or non-numeric extra makes parseInt
        // throw here.
        topicId = Integer.parseInt(getIntent().getStringExtra("job_id"));
        topicName = getIntent().getStringExtra("job_name");
        setTitle(topicName);

        // A missing status counts as not "false", so the offline store is tried first.
        if (!"false".equals(getIntent().getStringExtra("status"))) {
            for (HashMap<String, String> chapter : topicStore.getOfflineChapters(this)) {
                for (HashMap<String, String> topic : topicStore.getOfflineTopics(this, Integer.parseInt(chapter.get("offineChapterId")))) {
                    // Ids are compared as strings, so "7" matches topicId 7 but "07" does not.
                    if (topic.get("offineTopicId").equals(String.valueOf(topicId))) {
                        showTopic(topic.get("offineTopicName"), topic.get("description"));
                        return;
                    }
                }
            }
        }
        if (NetworkUtil.isOnline(this)) {
            loadTopic();
        } else {
            contentText.setText("This topic needs an internet connection");
        }
    }

    private void loadTopic() {
        Map<String, String> params = new HashMap<>();
        params.put("method", Constants.topicMethod);
        params.put("id", String.valueOf(topicId));
        ServiceRequest.post(params, new ServiceRequest.Rows() {
            @Override
            public void onRows(JSONArray rows) throws JSONException {
                // An empty Response array means the service has no such topic.
                if (rows.length() == 0) {
                    contentText.setText("This topic is not available");
                    return;
                }
                JSONObject topic = rows.getJSONObject(0);
                showTopic(topic.getString("title"), topic.getString("description"));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                contentText.setText("This topic needs an internet connection");
            }
        });
    }

    /**
     * Shows the text, keeps the stored or served name when none was passed, and records the
     * topic in the reading history.
     */
    private void showTopic(String name, String text) {
        // topicName is null only when no job_name extra was passed. In that case the fetched or
        // stored title becomes both the screen title and the name saved in history.
        if (topicName == null) {
            topicName = name;
            setTitle(name);
        }
        content = text;
        contentText.setText(Html.fromHtml(text));
        // Runs on every display, so each opening of a topic makes a history insert.
        topicStore.insertHistory(topicName, topicId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.topic_detail_actions, menu);
        menu.findItem(R.id.action_favourite).setTitle(topicStore.isFavourite(topicId) ? "Remove favourite" : "Add to favourite");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_favourite) {
            if (topicStore.isFavourite(topicId)) {
                topicStore.deleteFavourite(topicName, topicId);
                Toast.makeText(this, "Removed from favourites", Toast.LENGTH_SHORT).show();
            } else {
                topicStore.insertFavourite(topicName, topicId, content);
                Toast.makeText(this, "Added to favourites", Toast.LENGTH_SHORT).show();
            }
            // Rebuilds the menu through onCreateOptionsMenu, so the favourite title flips to match
            // the new state.
            invalidateOptionsMenu();
        } else if (item.getItemId() == R.id.action_remind) {
            if (topicStore.isTopicInAlarm(topicId)) {
                Toast.makeText(this, "A reminder is already set for this topic", Toast.LENGTH_SHORT).show();
            } else {
                // The new request code is one above the highest stored one, for example 41 becomes
                // 42; the long is narrowed to int for the extra.
                int requestCode = (int) topicStore.getLatestRequestCode() + 1;
                // The alarm record is stored with the current time before EditNotification opens,
                // so isTopicInAlarm already reports it on the next tap.
                topicStore.insertAlarm(topicName, System.currentTimeMillis(), requestCode, topicId);
                Intent intent = new Intent(this, EditNotification.class);
                intent.putExtra("topic_id", topicId);
                intent.putExtra("topic_name", topicName);
                intent.putExtra("request_code", requestCode);
                startActivity(intent);
            }
        } else {
            // Any other item, including the up arrow, closes the screen.
            finish();
        }
        return true;
    }
}
