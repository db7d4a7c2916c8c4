/*
 * Sends the host SearchResultActivity's query to the web service under searchBranch2Key and lists
 * the returned topic titles. Each row's ID and title are kept together in topics, so a tap can
 * pass both to TopicDetail. The fragment must be hosted by SearchResultActivity, because
 * getActivity() is cast to it.
 */
package app.search.results;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.fragment.app.ListFragment;

import app.core.Constants;
import app.core.ServiceRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalrivo.free_principalsofarchitecture.activity.SearchResultActivity;
import com.jalrivo.free_principalsofarchitecture.activity.TopicDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's own topics matching the query; a tap opens the topic from the web service.
 */
public class SiteResultFragment extends ListFragment {
    /**
     * Backs both the SimpleAdapter and the click handler; a list position is an index into this
     * list.
     */
    private final ArrayList<HashMap<String, String>> topics = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ListFragment shows a progress indicator until an adapter is set. This text appears once
        // an empty adapter is set or setListShown(true) is called.
        setEmptyText("No topics found");
        Map<String, String> params = new HashMap<>();
        params.put("method", Constants.searchBranch2Key);
        params.put("query", ((SearchResultActivity) getActivity()).getQuery());
        ServiceRequest.post(params, new ServiceRequest.Rows() {
            @Override
            public void onRows(JSONArray rows) throws JSONException {
                // Cleared first so a repeated load replaces the rows instead of appending
                // duplicates.
                topics.clear();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    HashMap<String, String> topic = new HashMap<>();
                    topic.put("ID", row.getString("ID"));
                    topic.put("title", row.getString("title"));
                    topics.add(topic);
                }
                setListAdapter(new SimpleAdapter(getContext(), topics, android.R.layout.simple_list_item_1,
                        new String[]{"title"}, new int[]{android.R.id.text1}));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getContext(), "Could not load the topics", Toast.LENGTH_SHORT).show();
                // No adapter is set on failure, so this ends the progress indicator and reveals
                // the empty text.
                setListShown(true);
            }
        });
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(getContext(), TopicDetail.class);
        intent.putExtra("job_id", topics.get(position).get("ID"));
        intent.putExtra("job_name", topics.get(position).get("title"));
        // "false" makes TopicDetail skip its offline lookup and fetch the topic from the web
        // service.
        intent.putExtra("status", "false");
        startActivity(intent);
    }
}
