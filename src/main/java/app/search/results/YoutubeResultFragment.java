/*
 * Fetches videos for the host SearchResultActivity's query through VideoAdapter.load under
 * eiamSimilarVideoKey. It reuses VideoAdapter's rows and its PLAY handler.
 */
package app.search.results;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import app.core.Constants;
import app.model.Article;
import app.search.adapter.VideoAdapter;

import com.android.volley.Response;
import com.jalrivo.free_principalsofarchitecture.activity.SearchResultActivity;

import java.util.ArrayList;

/**
 * Videos for the query; a tap plays one on YouTube.
 */
public class YoutubeResultFragment extends ListFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shown when load hands on an empty list, including after a failed request, because an
        // adapter is set in either case.
        setEmptyText("No videos found");
        VideoAdapter.load(getContext(), Constants.eiamSimilarVideoKey, ((SearchResultActivity) getActivity()).getQuery(),
                new Response.Listener<ArrayList<Article>>() {
                    @Override
                    public void onResponse(ArrayList<Article> videos) {
                        setListAdapter(new VideoAdapter(getContext(), videos));
                    }
                });
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // ListFragment reports taps here rather than through an item listener, so they are
        // forwarded to PLAY with the same arguments.
        VideoAdapter.PLAY.onItemClick(l, v, position, id);
    }
}
