/*
 * Covers ProgressActivity's history list and FavouriteActivity's favourites over AlarmDatabase
 * rows that each test inserts. It tests select-mode deletion, delete-all, and opening topics
 * online alongside the offline alert. It also tests opening favourites, removing them by long
 * press, and the empty-state texts. ProgressActivity.selectMode is static, so it is reset before
 * and after every test to keep one test's mode from leaking into the next.
 */
package com.jalrivo.free_principalsofarchitecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import app.alarmdb.AlarmDatabase;

import com.jalrivo.free_principalsofarchitecture.activity.FavouriteActivity;
import com.jalrivo.free_principalsofarchitecture.activity.ProgressActivity;
import com.jalrivo.free_principalsofarchitecture.activity.TopicDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ProgressFavouriteTest extends AppTestCase {
    private AlarmDatabase store;

    @Before
    public void storeHistory() {
        store = new AlarmDatabase(app);
        ProgressActivity.selectMode = false;
    }

    @After
    public void leaveSelectMode() {
        ProgressActivity.selectMode = false;
    }

    private ListView history() {
        return Robolectric.buildActivity(ProgressActivity.class).setup().get().findViewById(R.id.history_list);
    }

    @Test
    public void selectModeShowsCheckBoxesAndDeletesOnlyTheCheckedTopics() {
        store.insertHistory("Axis and Symmetry", 201);
        store.insertHistory("Hierarchy and Rhythm", 202);
        ListView list = history();
        // Row 1 is built fresh from the adapter; outside select mode its check box is hidden.
        CheckBox check = list.getAdapter().getView(1, null, list).findViewById(R.id.check);
        assertEquals(View.GONE, check.getVisibility());

        // A long press switches to select mode, so a freshly built row now shows its check box.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        check = list.getAdapter().getView(1, null, list).findViewById(R.id.check);
        assertEquals(View.VISIBLE, check.getVisibility());
        // Checking row 1 and deleting the selection removes only topic 202, and the screen
        // restarts itself.
        check.performClick();
        ((View) list.getParent()).findViewById(R.id.deleteSelected).performClick();
        assertEquals(1, store.getHistory(app).size());
        assertEquals("201", store.getHistory(app).get(0).get("topic_id"));
        started(ProgressActivity.class);

        ListView reloaded = history();
        ((View) reloaded.getParent()).findViewById(R.id.deleteAll).performClick();
        assertTrue(store.getHistory(app).isEmpty());
    }

    @Test
    public void historyTopicOpensOnlineAndWarnsOffline() {
        store.insertHistory("Axis and Symmetry", 201);
        ListView list = history();
        // Online, a history row opens TopicDetail with its id and name; offline, the same tap
        // shows an alert and starts nothing.
        list.performItemClick(null, 0, 0);
        Intent topic = started(TopicDetail.class);
        assertEquals("201", topic.getStringExtra("job_id"));
        assertEquals("Axis and Symmetry", topic.getStringExtra("job_name"));

        offline();
        list.performItemClick(null, 0, 0);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void favouriteOpensAndALongPressRemovesIt() {
        store.insertFavourite("Axis and Symmetry", 201, "Axis text");
        store.insertFavourite("The Golden Section", 203, "Ratio text");
        ListView list = Robolectric.buildActivity(FavouriteActivity.class).setup().get().findViewById(R.id.fav_list);
        // Position 1 is the second favourite inserted, topic 203.
        list.performItemClick(null, 1, 1);
        Intent topic = started(TopicDetail.class);
        assertEquals("203", topic.getStringExtra("job_id"));
        assertEquals("The Golden Section", topic.getStringExtra("job_name"));

        // A long press on row 0 removes topic 201 and restarts FavouriteActivity.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(1, store.getFavourites(app).size());
        assertEquals("203", store.getFavourites(app).get(0).get("ftopic_id"));
        started(FavouriteActivity.class);
    }

    @Test
    public void emptyHistoryAndFavouritesShowTheirTexts() {
        // With no rows, history shows a toast and its empty text, and favourites shows its own
        // empty text.
        ListView list = history();
        assertEquals("No History available", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, ((View) list.getParent()).findViewById(R.id.textView4).getVisibility());
        FavouriteActivity favourites = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.empty_fav_text).getVisibility());
    }
}
