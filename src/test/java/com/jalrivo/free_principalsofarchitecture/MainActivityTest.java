/*
 * Drives MainActivity against the stub service. It covers the tile titles and order, the
 * launch-time services that fill the offline store, and the CheckRecentRun reminder. It also
 * covers tile and menu navigation online and offline, the rate-us dialogs, the topic_id extra and
 * the store version check. Tiles are tapped by grid position, so these tests depend on the tile
 * order asserted first. Dialog buttons go through click(), which idles the main looper so that
 * work posted by the button handler runs before the next assertion.
 */
package com.jalrivo.free_principalsofarchitecture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.alarmdb.AlarmDatabase;
import app.core.Constants;
import app.core.PrefsHelper;

import com.jalrivo.free_principalsofarchitecture.activity.FavouriteActivity;
import com.jalrivo.free_principalsofarchitecture.activity.FeedbackActivity;
import com.jalrivo.free_principalsofarchitecture.activity.MainActivity;
import com.jalrivo.free_principalsofarchitecture.activity.ProgressActivity;
import com.jalrivo.free_principalsofarchitecture.activity.QuizActivity;
import com.jalrivo.free_principalsofarchitecture.activity.SearchActivity;
import com.jalrivo.free_principalsofarchitecture.activity.StudyAbroad;
import com.jalrivo.free_principalsofarchitecture.activity.SubjectActivity;
import com.jalrivo.free_principalsofarchitecture.activity.TopicDetail;
import com.jalrivo.free_principalsofarchitecture.activity.YoutubeVideoListActivity;
import com.jalrivo.free_principalsofarchitecture.services.CheckRecentRun;
import com.jalrivo.free_principalsofarchitecture.services.DeferredSyncService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.Host;

public class MainActivityTest extends AppTestCase {

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Taps by position with no view; the position also serves as the item id.
     */
    private void tap(MainActivity home, int position) {
        ((GridView) home.findViewById(R.id.grid)).performItemClick(null, position, position);
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Always acts on the latest dialog, so a button that opens a second dialog makes the next
     * click() target that one.
     */
    private void click(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void homeShowsTheTitleAndTheTenTilesInOrder() {
        MainActivity home = launch();
        GridView grid = home.findViewById(R.id.grid);
        String[] titles = new String[grid.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString();
        }
        assertArrayEquals(new String[]{"Study Materials", "Most Searched topics", "Test", "Videos", "Study Abroad",
                "My Progress", "My Favourite", "More Books", "Pro Version", "Rate Us"}, titles);
        assertEquals("Principles of Architecture", home.getSupportActionBar().getTitle());
    }

    @Test
    public void launchServicesStoreChaptersTopicsAndKeywordsOnce() throws Exception {
        launch();
        // Runs the services the launch started; the stub data gives 3 chapters, 8 topics in all,
        // and the keyword list whose first entry is checked.
        Host.runStartedServices();
        AlarmDatabase store = new AlarmDatabase(app);
        assertEquals(3, store.countOfflineChapters());
        assertEquals(8, store.countOfflineTopics());
        assertEquals("Point, Line, Plane and Volume", PrefsHelper.getStringArray("KeywordArray", app)[0]);
        assertFalse(PrefsHelper.isFirstLaunch(app));

        // A second launch must not start DeferredSyncService; the loop drains every queued service
        // start and fails if it finds that one.
        launch();
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            assertFalse(next.getComponent().getClassName().equals(DeferredSyncService.class.getName()));
        }
    }

    @Test
    public void checkRecentRunRemindsOnlyAfterTheIntervalAndRunsAgain() throws Exception {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // A last run of just now falls inside CheckRecentRun.INTERVAL, so no notification is
        // posted, but an alarm is still scheduled.
        app.getSharedPreferences("PrefsFile", 0).edit().putLong("lastRun", System.currentTimeMillis()).commit();
        Robolectric.buildService(CheckRecentRun.class).create().startCommand(0, 1);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        // One millisecond past the interval, the service posts a reminder whose tap opens
        // MainActivity.
        app.getSharedPreferences("PrefsFile", 0).edit().putLong("lastRun", System.currentTimeMillis() - CheckRecentRun.INTERVAL - 1).commit();
        Robolectric.buildService(CheckRecentRun.class).create().startCommand(0, 1);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void tilesOpenTheirScreensOnlineOnceChaptersAreStored() {
        // One stored chapter lets tile 0 open SubjectActivity instead of showing the wait toast
        // seen in the next test.
        new AlarmDatabase(app).insertOfflineChapter(1, "Form and Space", "3");
        MainActivity home = launch();
        Class<?>[] screens = {SubjectActivity.class, SearchActivity.class, QuizActivity.class, YoutubeVideoListActivity.class,
                StudyAbroad.class, ProgressActivity.class, FavouriteActivity.class};
        // Positions 0 to 6 each open the screen at the same index in screens.
        for (int i = 0; i < screens.length; i++) {
            tap(home, i);
            started(screens[i]);
        }
        // Positions 7 and 8 open store pages, which are checked by their data URI rather than by
        // class.
        tap(home, 7);
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", shadowOf(app).getNextStartedActivity().getDataString());
        tap(home, 8);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.pro_principalsofarchitecture", shadowOf(app).getNextStartedActivity().getDataString());

        shadowOf(home).clickMenuItem(R.id.action_search);
        started(SearchActivity.class);
    }

    @Test
    public void withNothingStoredTilesWaitOnlineAndWarnOffline() {
        MainActivity home = launch();
        // Online but with no chapters stored, tile 0 only asks the user to wait.
        tap(home, 0);
        assertEquals("Please wait for a while ", ShadowToast.getTextOfLatestToast());

        offline();
        // Offline, tile 0 shows a toast, while tiles 1 to 4 each show the offline dialog, which is
        // dismissed before the next tap.
        tap(home, 0);
        assertEquals("Please Connect to the Internet First", ShadowToast.getTextOfLatestToast());
        for (int position : new int[]{1, 2, 3, 4}) {
            tap(home, position);
            assertEquals("It seems that you are offline", message(dialog()));
            dialog().dismiss();
        }
        // None of the offline taps may start a screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void rateUsOpensTheStoreOrAsksForFeedback() {
        MainActivity home = launch();
        // The rate dialog's positive button opens this package's store page. Its negative button
        // opens a feedback dialog, whose neutral button opens FeedbackActivity.
        tap(home, 9);
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());

        tap(home, 9);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("write to us...", message(dialog()));
        click(DialogInterface.BUTTON_NEUTRAL);
        started(FeedbackActivity.class);
    }

    @Test
    public void topicIdExtraOpensTheTopic() {
        // A topic_id extra at launch forwards straight to TopicDetail, carried there as job_id.
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("topic_id", "101")).setup();
        assertEquals("101", started(TopicDetail.class).getStringExtra("job_id"));
    }

    @Test
    public void versionCheckOffersOnlyANewerVersion() throws Exception {
        launch();
        // The check logs under the tag "update"; the default store page reports version 1.0 and
        // raises no dialog.
        Host.waitFor(() -> !ShadowLog.getLogsForTag("update").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("update").get(0).msg.endsWith("playstore version 1.0"));
        assertNull(ShadowDialog.getLatestDialog());

        // Constants.storeUrl is static, so setting it sends the next launch's check to a stub
        // page; this page still raises no dialog.
        Constants.storeUrl = service.url() + "/store/apps/details?id=com.example.text&hl=en";
        launch();
        Host.waitFor(() -> ShadowLog.getLogsForTag("update").size() > 1);
        assertNull(ShadowDialog.getLatestDialog());

        // This page offers a newer version, so the update dialog appears and its positive button
        // opens the store page.
        Constants.storeUrl = service.url() + "/store/apps/details?id=com.example.newer&hl=en";
        launch();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Go for New Version to Access more Content and Features", message(dialog()));
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
    }
}
