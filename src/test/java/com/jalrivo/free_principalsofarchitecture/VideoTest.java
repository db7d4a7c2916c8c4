package com.jalrivo.free_principalsofarchitecture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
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

    private static Object content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void videoListShowsTheSubjectsVideosAndPlaysTheTappedOne() throws Exception {
        ListView videos = (ListView) content(Robolectric.buildActivity(YoutubeVideoListActivity.class).setup().get());
        Host.waitFor(() -> videos.getAdapter() != null);
        assertEquals(2, videos.getAdapter().getCount());
        TextView title = videos.getAdapter().getView(1, null, videos).findViewById(R.id.title);
        assertEquals("Principles of Architecture: Order and Proportion", title.getText().toString());

        videos.performItemClick(null, 1, 1);
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("https://www.youtube.com/watch?v=aaaaaaaaaa2", play.getDataString());
    }

    @Test
    public void aFailedRequestShowsAToast() throws Exception {
        service.stop();
        ListView videos = (ListView) content(Robolectric.buildActivity(YoutubeVideoListActivity.class).setup().get());
        Host.waitFor(() -> videos.getAdapter() != null);
        assertEquals("Could not load the videos", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void studyAbroadLoadsItsPage() {
        WebView page = (WebView) content(Robolectric.buildActivity(StudyAbroad.class).setup().get());
        assertEquals(app.getString(R.string.study_abroad_url), shadowOf(page).getLastLoadedUrl());
    }
}
