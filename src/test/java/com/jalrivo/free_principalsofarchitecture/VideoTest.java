/*
 * Robolectric tests of the video list and study abroad screens. YoutubeVideoListActivity fills its
 * list from the web service asynchronously, so the tests wait for its adapter. A tapped row opens
 * a YouTube watch URL through ACTION_VIEW. StudyAbroad loads the URL kept in a string resource.
 */
package com.jalrivo.free_principalsofarchitecture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrivo.free_principalsofarchitecture.activity.StudyAbroad;
import com.jalrivo.free_principalsofarchitecture.activity.YoutubeVideoListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.Host;

public class VideoTest extends AppTestCase {

    @Test
    public void videoListShowsTheSubjectsVideosAndPlaysTheTappedOne() throws Exception {
        ListView videos = Robolectric.buildActivity(YoutubeVideoListActivity.class).setup().get().findViewById(R.id.video_list);
        Host.waitFor(() -> videos.getAdapter() != null);
        assertEquals(2, videos.getAdapter().getCount());
        // Gets row 1's view from the adapter with no recycled view, which reads its title without
        // laying out the list.
        TextView title = videos.getAdapter().getView(1, null, videos).findViewById(R.id.title);
        assertEquals("Principles of Architecture: Order and Proportion", title.getText().toString());

        videos.performItemClick(null, 1, 1);
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("https://www.youtube.com/watch?v=aaaaaaaaaa2", play.getDataString());
    }

    @Test
    public void aFailedRequestShowsAToast() throws Exception {
        // Stopping the server makes the video request fail.
        service.stop();
        ListView videos = Robolectric.buildActivity(YoutubeVideoListActivity.class).setup().get().findViewById(R.id.video_list);
        // The test waits for an adapter even after the failure, so one is set then too, alongside
        // the toast.
        Host.waitFor(() -> videos.getAdapter() != null);
        assertEquals("Could not load the videos", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void studyAbroadLoadsItsPage() {
        WebView page = Robolectric.buildActivity(StudyAbroad.class).setup().get().findViewById(R.id.webview);
        assertEquals(app.getString(R.string.study_abroad_url), shadowOf(page).getLastLoadedUrl());
    }
}
