/*
 * Shows Article rows as a title beside a thumbnail fetched through the app's shared image loader,
 * and loads those Articles from the web service. load turns each reply row into an Article whose
 * video URL is built from the row's video_id. It then hands the list to a listener, which here
 * wraps it in a new VideoAdapter. PLAY is attached to the list, so a tap opens that URL.
 */
package app.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import app.core.App;
import app.core.ServiceRequest;
import app.model.Article;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.jalrivo.free_principalsofarchitecture.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Video rows, a thumbnail beside the title, for the video list and the search's YouTube tab.
 */
public class VideoAdapter extends ArrayAdapter<Article> {

    /**
     * Plays the tapped video on YouTube.
     */
    public static final AdapterView.OnItemClickListener PLAY = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads the Article through the parent, so this listener works for any list whose
            // adapter holds Articles, including a ListFragment's list.
            Article video = (Article) parent.getItemAtPosition(position);
            // ACTION_VIEW on the watch URL lets the system choose the YouTube app or a browser.
            parent.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(video.getVideoUrl())));
        }
    };

    public VideoAdapter(Context context, List<Article> videos) {
        super(context, R.layout.video_list_item, videos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.video_list_item, parent, false);
        // Both fields are reset on every call, so a recycled row never keeps the previous video's
        // title or thumbnail.
        Article video = getItem(position);
        ((TextView) row.findViewById(R.id.title)).setText(video.getTitle());
        ((NetworkImageView) row.findViewById(R.id.thumbnail)).setImageUrl(video.getImageUrl(), App.getInstance().getImageLoader());
        return row;
    }

    /**
     * Asks the web service's method for the videos of the query; a failed request shows a toast
     * and hands on no videos.
     */
    public static void load(final Context context, String method, String query, final Response.Listener<ArrayList<Article>> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("method", method);
        params.put("query", query);
        ServiceRequest.post(params, new ServiceRequest.Rows() {
            @Override
            public void onRows(JSONArray rows) throws JSONException {
                ArrayList<Article> videos = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    // getString throws JSONException when a row lacks title, thumbnail or
                    // video_id. ServiceRequest routes that exception to the error listener, so one
                    // bad row yields a toast and an empty list.
                    JSONObject row = rows.getJSONObject(i);
                    Article video = new Article();
                    video.setTitle(row.getString("title"));
                    video.setImageUrl(row.getString("thumbnail"));
                    video.setVideoUrl("https://www.youtube.com/watch?v=" + row.getString("video_id"));
                    videos.add(video);
                }
                listener.onResponse(videos);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Could not load the videos", Toast.LENGTH_SHORT).show();
                // An empty list is still delivered, so the caller sets an adapter and its empty
                // view can show.
                listener.onResponse(new ArrayList<Article>());
            }
        });
    }
}
