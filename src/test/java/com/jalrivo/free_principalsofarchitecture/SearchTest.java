/*
 * Robolectric tests of the search screens against the local web service. SearchResultActivity
 * takes a "query" extra and shows three tabs: the site's topics, matching videos and a Wikipedia
 * page. SearchActivity lists earlier queries and suggests keywords. Replies arrive asynchronously,
 * so tab() and search() keep idling the main looper through Host.waitFor until the screen has
 * handled them. The most-searched test depends on order: each results() search must reach the
 * service before SearchActivity asks for the list.
 */
package com.jalrivo.free_principalsofarchitecture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.ListFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.core.PrefsHelper;

import com.jalrivo.free_principalsofarchitecture.activity.SearchActivity;
import com.jalrivo.free_principalsofarchitecture.activity.SearchResultActivity;
import com.jalrivo.free_principalsofarchitecture.activity.TopicDetail;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.Host;

public class SearchTest extends AppTestCase {

    /**
     * Building the activity with the query as its "query" extra sends the search, which is how the
     * most-searched test gets its queries recorded.
     */
    private SearchResultActivity results(String query) {
        return Robolectric.buildActivity(SearchResultActivity.class, new Intent(app, SearchResultActivity.class).putExtra("query", query)).setup().get();
    }

    /** The tab's list fragment, once its answer has arrived. */
    private ListFragment tab(SearchResultActivity results, int position) throws Exception {
        ListFragment tab = (ListFragment) ((FragmentPagerAdapter) ((ViewPager) results.findViewById(R.id.viewpager)).getAdapter()).getItem(position);
        // A null list adapter means the tab has not handled its reply yet.
        Host.waitFor(() -> tab.getListAdapter() != null);
        return tab;
    }

    private SearchActivity search() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The progress bar stops being visible once the screen's loading is done, and the views
        // are only checked after that.
        Host.waitFor(() -> search.findViewById(R.id.notes_progressBar).getVisibility() != View.VISIBLE);
        return search;
    }

    @Test
    public void tabsShowTheSiteTopicsTheVideosAndWikipediaForTheQuery() throws Exception {
        SearchResultActivity results = results("arch");
        assertEquals("Search Result", ((Toolbar) results.findViewById(R.id.toolbar)).getTitle());
        ViewPager pager = results.findViewById(R.id.viewpager);
        // Tab 0 is the site's topics, titled "Learnbase".
        assertEquals("Learnbase", pager.getAdapter().getPageTitle(0));

        ListFragment site = tab(results, 0);
        assertEquals(2, site.getListAdapter().getCount());
        // Position 1 is the second match. A search result opens TopicDetail with status "false",
        // so the topic is read from the service and not the local store, as TopicTest shows.
        site.getListView().performItemClick(null, 1, 1);
        Intent topic = started(TopicDetail.class);
        assertEquals("302", topic.getStringExtra("job_id"));
        assertEquals("Masonry and Arches", topic.getStringExtra("job_name"));
        assertEquals("false", topic.getStringExtra("status"));

        ListFragment videos = tab(results, 1);
        assertEquals(3, videos.getListAdapter().getCount());
        // A video row starts an activity whose data is that video's YouTube watch URL; position 2
        // is the third row.
        videos.getListView().performItemClick(null, 2, 2);
        assertEquals("https://www.youtube.com/watch?v=aaaaaaaaaa4", shadowOf(app).getNextStartedActivity().getDataString());

        // The Wikipedia tab's view is only read after paging to it and idling the looper, so that
        // it has been created and has loaded its page.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        WebView wikipedia = (WebView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        // The query is put into Wikipedia's search URL as the search parameter.
        assertEquals("https://en.wikipedia.org/w/index.php?search=arch", shadowOf(wikipedia).getLastLoadedUrl());
    }

    @Test
    public void anEmptyResultShowsItsEmptyText() throws Exception {
        // A query that no title contains gives an empty reply, here checked on the videos tab.
        ListFragment videos = tab(results("no such topic"), 1);
        assertEquals(0, videos.getListAdapter().getCount());
        // The list's empty view is what shows the empty text.
        assertEquals(View.VISIBLE, videos.getListView().getEmptyView().getVisibility());
    }

    @Test
    public void mostSearchedListsTheSearchedQueriesAndOpensOne() throws Exception {
        // Each search is made and its site tab awaited in turn, so both queries are recorded
        // before SearchActivity loads.
        for (String query : new String[]{"load", "arch"}) {
            tab(results(query), 0);
        }
        SearchActivity search = search();
        RecyclerView list = search.findViewById(R.id.searched_list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        Set<String> rows = new HashSet<>();
        RecyclerView.ViewHolder row = null;
        // Rows are created and bound by hand, which reads each row's text without relying on the
        // RecyclerView laying itself out.
        for (int i = 0; i < 2; i++) {
            row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            rows.add(((TextView) row.itemView).getText().toString());
        }
        // The rows are compared as a set: each query was searched once, so their order is not
        // tested.
        assertEquals(new HashSet<>(Arrays.asList("arch", "load")), rows);
        // Clicks the last row bound, position 1, and expects its own text as the new search.
        row.itemView.performClick();
        assertEquals(((TextView) row.itemView).getText().toString(), started(SearchResultActivity.class).getStringExtra("query"));
    }

    @Test
    public void nothingSearchedYetShowsNoData() throws Exception {
        // No query is searched in this test before SearchActivity loads, so the noData view is
        // shown.
        assertEquals(View.VISIBLE, search().findViewById(R.id.noData).getVisibility());
    }

    @Test
    public void theBoxSuggestsKeywordsAndSubmitsOnlyTextOnline() throws Exception {
        // Two keywords are stored in preferences under "KeywordArray", and the box offers exactly
        // those two as suggestions.
        PrefsHelper.putStringArray(new String[]{"Load Paths", "Axis and Symmetry"}, "KeywordArray", app);
        SearchActivity search = search();
        AutoCompleteTextView box = search.findViewById(R.id.searchbox);
        assertEquals(2, box.getAdapter().getCount());

        KeyEvent enter = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        // Enter on the empty box only shows a toast.
        box.dispatchKeyEvent(enter);
        assertEquals("Enter a Topic here", ShadowToast.getTextOfLatestToast());
        box.setText("arch");
        box.dispatchKeyEvent(enter);
        assertEquals("arch", started(SearchResultActivity.class).getStringExtra("query"));

        // Offline, with "arch" still in the box, Enter shows a toast and starts no activity.
        offline();
        box.dispatchKeyEvent(enter);
        assertEquals("Please connect internet to get search Result", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
