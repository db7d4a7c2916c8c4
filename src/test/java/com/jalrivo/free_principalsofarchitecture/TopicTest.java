/*
 * Robolectric tests of the study material screens, run on a store filled before each test.
 * SubjectActivity shows chapters as groups and their topics as children. TopicDetail shows a topic
 * whose source depends on its "status" extra, records history, toggles favourites and starts a
 * reminder. open() always opens topic 101, with or without a status extra. With no status the
 * stored text is shown even offline, while status "false" reads the service.
 */
package com.jalrivo.free_principalsofarchitecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.alarmdb.AlarmDatabase;

import com.jalrivo.free_principalsofarchitecture.activity.EditNotification;
import com.jalrivo.free_principalsofarchitecture.activity.SubjectActivity;
import com.jalrivo.free_principalsofarchitecture.activity.TopicDetail;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.Host;

public class TopicTest extends AppTestCase {
    private AlarmDatabase store;

    @Before
    public void storeChapters() {
        store = new AlarmDatabase(app);
        // Chapter 1 gets two topics, 101 and 102; chapter 2 gets one, 201.
        store.insertOfflineChapter(1, "Form and Space", "2");
        store.insertOfflineChapter(2, "Order and Proportion", "1");
        store.insertOfflineTopic(101, 1, "Point, Line, Plane and Volume", "Stored text");
        store.insertOfflineTopic(102, 1, "Defining Space with Planes", "More stored text");
        store.insertOfflineTopic(201, 2, "Axis and Symmetry", "Axis text");
    }

    private TopicDetail open(String status) {
        Intent intent = new Intent(app, TopicDetail.class).putExtra("job_id", "101").putExtra("job_name", "Point, Line, Plane and Volume");
        return Robolectric.buildActivity(TopicDetail.class, status == null ? intent : intent.putExtra("status", status)).setup().get();
    }

    private static String text(TopicDetail topic) {
        return ((TextView) topic.findViewById(R.id.topic_content)).getText().toString();
    }

    @Test
    public void studyMaterialsListsStoredChaptersAndOpensTheTappedTopic() {
        ExpandableListView chapters = Robolectric.buildActivity(SubjectActivity.class).setup().get().findViewById(R.id.chapter_list);
        assertEquals(2, chapters.getExpandableListAdapter().getGroupCount());
        assertEquals("Order and Proportion", ((Map<?, ?>) chapters.getExpandableListAdapter().getGroup(1)).get("offineChapterName"));
        assertEquals(2, chapters.getExpandableListAdapter().getChildrenCount(0));

        chapters.expandGroup(0);
        // With group 0 expanded, flat position 0 is the chapter, 1 is topic 101 and 2 is topic
        // 102, the one tapped.
        chapters.performItemClick(null, 2, 0);
        Intent topic = started(TopicDetail.class);
        assertEquals("102", topic.getStringExtra("job_id"));
        assertEquals("Defining Space with Planes", topic.getStringExtra("job_name"));
        // Opened from the study materials, status is "true"; search results pass "false".
        assertEquals("true", topic.getStringExtra("status"));
    }

    @Test
    public void storedTopicShowsOfflineAndIsRecordedInHistoryOnce() {
        offline();
        TopicDetail topic = open(null);
        assertEquals("Stored text", text(topic));
        assertEquals("Point, Line, Plane and Volume", topic.getTitle());
        // Opening the same topic a second time leaves history at one entry.
        open(null);
        assertEquals(1, store.getHistory(app).size());
        assertEquals("Point, Line, Plane and Volume", store.getHistory(app).get(0).get("topic_name"));
    }

    @Test
    public void statusFalseReadsTheServiceAndNoSourceAsksForTheInternet() throws Exception {
        TopicDetail topic = open("false");
        // The service reply arrives asynchronously, so the test idles until the content is filled.
        Host.waitFor(() -> !text(topic).isEmpty());
        assertTrue(text(topic).startsWith("The primary elements of form"));

        offline();
        // Topic 101 is in the store, yet with status "false" and no connection the screen asks for
        // the internet instead of showing the stored text.
        assertEquals("This topic needs an internet connection", text(open("false")));
    }

    @Test
    public void favouriteTogglesBothWays() {
        TopicDetail topic = open(null);
        shadowOf(topic).clickMenuItem(R.id.action_favourite);
        assertTrue(store.isFavourite(101));
        // The favourite keeps the topic's stored text as parent_content.
        assertEquals("Stored text", store.getFavourites(app).get(0).get("parent_content"));
        // A second click removes the favourite again.
        shadowOf(topic).clickMenuItem(R.id.action_favourite);
        assertFalse(store.isFavourite(101));
    }

    @Test
    public void remindMeMakesOneAlarmAndOpensTheTimePicker() {
        TopicDetail topic = open(null);
        shadowOf(topic).clickMenuItem(R.id.action_remind);
        Intent edit = started(EditNotification.class);
        assertEquals(101, edit.getIntExtra("topic_id", 0));
        assertEquals("Point, Line, Plane and Volume", edit.getStringExtra("topic_name"));
        assertEquals(1, edit.getIntExtra("request_code", 0));

        // A second remind keeps the single alarm and only shows a toast.
        shadowOf(topic).clickMenuItem(R.id.action_remind);
        assertEquals("A reminder is already set for this topic", ShadowToast.getTextOfLatestToast());
        HashMap<String, String> alarm = store.getAlarms(app).get(0);
        assertEquals(1, store.getAlarms(app).size());
        // The alarm row holds the topic name under "checkBox" and the request code as the string
        // "1".
        assertEquals("Point, Line, Plane and Volume", alarm.get("checkBox"));
        assertEquals("1", alarm.get("request_code"));
    }
}
