/*
 * Shows a list of topic titles fetched from the web service and opens TopicDetail for the one
 * tapped. onCreate sets up the tracker, progress dialog, interstitial ads, list view and an empty
 * topicList. Then it either calls loadTopics and shows the dialog, or shows an offline alert.
 * loadTopics posts a request and parses the "Response" array into maps under the keys
 * offineTopicId and offineTopicName. It appends those maps to topicList and binds the list through
 * TopicAdapter, which holds the same list object. Each row shows a name in an asset font and, on
 * tap, passes the topic's id and name to TopicDetail as intent extras.
 */
package com.jalrivo.free_principalsofarchitecture.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.core.App;
import app.core.Constants;
import app.core.InterstitialLoader;
import app.core.NetworkUtil;

import com.android.volley.toolbox.StringRequest;
import com.jalrivo.free_principalsofarchitecture.R;
import com.jalrivo.free_principalsofarchitecture.services.MyApplication;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity showing list of electronic formulas
 */
public class FormulaActivity extends AppCompatActivity {


    /**
     * Google analytics tracker
     */
    Tracker tracker;
    /**
     * List of topics
     */
    ArrayList<HashMap<String, String>> topicList = null;
    ListView listView;
    TopicAdapter adapter;
    /**
     * Created in onCreate before loadTopics is called, because both response listeners dismiss it.
     */
    ProgressDialog progressDialog;

    /**
     * Method to load topics from server
     */
    private void loadTopics() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Constants.serviceUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed first, so the spinner goes away even if parsing below throws.
                        progressDialog.dismiss();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jArray = jsonObject.getJSONArray("Response");

                            // If element i lacks "ID" or "title", getString throws: the loop
                            // stops, maps added before i stay in topicList, and the binding below
                            // never runs, so the list stays as it was.
                            for (int i = 0; i < jArray.length(); i++) {
                                HashMap<String, String> map = new HashMap<String, String>();


                                // Creating an instance of JSONObject
                                JSONObject jsonObject1 = jArray.getJSONObject(i);
                                // TopicAdapter and the click handler read these exact key strings,
                                // so the spellings must match there.
                                map.put("offineTopicId", jsonObject1.getString("ID"));
                                map.put("offineTopicName", jsonObject1.getString("title"));
                                Log.e("Response", jsonObject1.getString("title"));
                                topicList.add(map);
                            }
                            // Binding is posted to the UI thread because it touches the ListView.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listView.setVisibility(View.VISIBLE);

                                    // The adapter is built once and keeps a reference to topicList
                                    // itself, so later appends show after notifyDataSetChanged
                                    // without a new adapter.
                                    if (adapter == null) {
                                        adapter = new TopicAdapter(FormulaActivity.this, topicList);

                                    }
//Print value of list
                                    Log.d("this Subject List", "====>" + topicList);
                                    listView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                            progressDialog.dismiss();
                        } catch (JSONException ee) {

                            ee.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();

                        //Handling the Error
                        Log.d("VolleyError", "====>" + error.toString());
                    }
                }) {
            @Override

            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();

                // subId "23" and unitid "1847" are fixed strings sent with every request; nothing
                // on this screen changes them.
                params.put("subId", "23");

                params.put("api_key", Constants.apiKey);

                params.put("method", Constants.subTopicMethod);

                params.put("unitid", "1847");


                return params;
            }

        };

        // Adding request to request queue
        App.getInstance().getRequestQueue().add(stringRequest);
    }


    /**
     * Method to show dialog
     *
     * @param context context the dialog is shown in
     * @param title   dialog title
     * @param content dialog message
     */
    public void showAlert(Context context, String title, String content) {

        // Builds a dialog with a single neutral "ok" button whose only action is to dismiss it.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        alertDialog.setMessage(content);


        alertDialog.setTitle(title);
        alertDialog.setNeutralButton("ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = alertDialog.create();

        alert.show();
    }

    /**
     * Method called when back button pressed
     */
    @Override
    public void onBackPressed() {
        // A new loader requests an ad each time back is pressed; the screen then finishes
        // directly, without calling super.onBackPressed.
        InterstitialLoader interstitialLoader = new InterstitialLoader(this, "YOUR_AD_UNIT_ID");

        interstitialLoader.loadAd();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formula);
        // Obtain the shared Tracker instance.
        MyApplication application = (MyApplication) getApplication();
        tracker = application.getTracker(MyApplication.TrackerId.APP_TRACKER);
        tracker.setScreenName(getResources().getString(R.string.app_name) + ": Formula Activity ");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        progressDialog=new ProgressDialog(this);

        // If InterstitialLoader already holds an ad it is shown at once, and a fresh loader then
        // requests the next one.
        com.google.android.gms.ads.InterstitialAd interstitial = InterstitialLoader.getInterstitial();
        if (interstitial != null) {
            interstitial.show();
            progressDialog.dismiss();
        }
        InterstitialLoader interstitialLoader = new InterstitialLoader(this, "YOUR_AD_UNIT_ID");
        interstitialLoader.loadAd();
        listView = (ListView) findViewById(R.id.listview);
        // Must exist before loadTopics, since the response listener appends to it and the adapter
        // keeps this same instance.
        topicList = new ArrayList<HashMap<String, String>>();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Electronics fomula's");
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The request is queued before the dialog's message is set and the dialog is shown.
        if (NetworkUtil.isNetworkAvailable(this)) {
            loadTopics();
            progressDialog.setMessage("Loading...");
            progressDialog.show();

        } else {


            // When offline, no request is made, so the list stays empty and no progress dialog
            // appears.
            showAlert(this, "I am currently offline", "Download the topic when you connect to the internet for offline reading");

        }
    }

    /**
     * Finishing activity when any option item, such as the up button, is selected
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adapter class to set the data formula  to list
     */
    class TopicAdapter extends BaseAdapter {

        /**
         * Same list object as topicList, so rows reflect appends made by loadTopics.
         */
        private ArrayList<HashMap<String, String>> topics = null;

        public TopicAdapter(Activity activity,
                            ArrayList<HashMap<String, String>> items) {
            topics = items;

        }

        @Override
        public int getCount() {
            return topics.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the topic map; callers needing data must index
            // topics directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when there is no recycled view; a recycled row is reused
            // and its text and listener are replaced below.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.formula_list, null);
            }

            // view holder pattern
            ViewHolder viewHolder = new ViewHolder();
            // The holder is created afresh on every call, so R.id.text is looked up each time a
            // row is shown.
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.text);


            // The serif font is loaded from the app's assets on each getView call.
            Typeface font = Typeface.createFromAsset(getBaseContext().getAssets(), "DroidSerif-Regular.ttf");

            viewHolder.titleView.setText(topics.get(position).get("offineTopicName"));


            viewHolder.titleView.setTypeface(font);


            // The click listener sits on the title text view and captures this call's final
            // position, so a recycled row gets a listener for its new position.
            viewHolder.titleView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ////////////Analytics//////////////////
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Action")
                            .setAction("Formula List Clicked (Formula Activity)")
                            .build());
                    // Id and name are read from the map at tap time, using the same keys
                    // loadTopics wrote.
                    String topicId = topics.get(position).get("offineTopicId");
                    String topicName = topics.get(position).get("offineTopicName");

                    Intent intent = new Intent(FormulaActivity.this, TopicDetail.class);

                    // TopicDetail receives the id as "job_id", the name as "job_name", and
                    // "status" as the string "false" rather than a boolean.
                    intent.putExtra("job_id", topicId);
                    intent.putExtra("job_name", topicName);
                    intent.putExtra("status", "false");

                    // opening the topic detail screen
                    startActivity(intent);


                }
            });
            return convertView;
        }


    }

    /**
     * Holder class for the views of a list row
     */
    class ViewHolder {
        /**
         * Text view showing the topic name for one row.
         */
        TextView titleView;

    }

}
