/*
 * Loads and shows a list of apps for the branch named in the launching intent. onCreate checks
 * connectivity and then either calls loadApps or shows an alert whose OK button checks again.
 * loadApps POSTs form fields with Volley and parses the "Response" array into
 * icon/app_name/package_id maps held in apps. The inner adapter reads that same list, so a notify
 * after parsing redraws the rows. Tapping a row sends an analytics event and opens the app's store
 * page.
 */
package com.jalrivo.free_principalsofarchitecture.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.core.App;
import app.core.Constants;
import app.core.InterstitialLoader;
import app.core.NetworkUtil;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.NetworkImageView;
import com.jalrivo.free_principalsofarchitecture.R;
import com.jalrivo.free_principalsofarchitecture.services.MyApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppList extends AppCompatActivity {

    String branchName;
    ListView listView;
    AppListAdapter adapter;
    /**
     * Set to an empty list in onCreate before loadApps can run, because the response handler
     * appends to it. The adapter holds this same list object, not a copy.
     */
    ArrayList<HashMap<String, String>> apps = null;
    ProgressDialog progressDialog;
    TextView branchText;
    Tracker mTracker;


    /**
     * Shows the progress dialog and queues the request; the listeners below hide the dialog on
     * both success and error.
     */
    private void loadApps() {
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        // The body fields come from getParams() below.
        com.android.volley.toolbox.StringRequest stringRequest = new com.android.volley.toolbox.StringRequest(Request.Method.POST, Constants.serviceUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.hide();
                // org.json getString throws JSONException when a key is missing, so one bad
                // element ends the loop, and rows parsed before it stay in apps.
                try {
                    JSONObject jsnobject = new JSONObject(response);
                    JSONArray jsonArray = jsnobject.getJSONArray("Response");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("icon",
                                object.getString("icon"));
                        map.put("app_name",
                                object.getString("app_name"));
                        map.put("package_id",
                                object.getString("package_id"));
                        // Rows are appended and nothing clears apps, so every further call of
                        // loadApps adds its rows after the existing ones.
                        apps.add(map);
                    }

                    Log.d("All subject ids","=========>"+apps);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.setVisibility(View.VISIBLE );
                        // The adapter is created on the first response and bound to apps; later
                        // responses only rebind it and notify.
                        if(adapter==null) {
                            adapter = new AppListAdapter(AppList.this, apps);
                        }

                        Log.d("this Subject List","====>"+apps);
                        listView.setAdapter(adapter);

                        adapter.notifyDataSetChanged();

                    }
                });
                adapter.notifyDataSetChanged();
                progressDialog.hide();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only the dialog is hidden; the list keeps whatever
                // it held and no retry is started.
                progressDialog.hide();

            }
        }) {
            // The form body sent with the POST: branch is the intent extra and may be null if the
            // extra was absent, plus the API key and method name from Constants.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("branch", branchName);
                params.put("api_key",Constants.apiKey);
                params.put("method",Constants.appIconKey);

                return params;
            }
        };
//adding the string request to request queue
        App.getInstance().getRequestQueue().add(stringRequest);

    }

    /**
     * The OK button checks connectivity again and either loads or shows this same alert again, so
     * the user is asked until a check finds the device online.
     */
    public void showAlert(Context context, String title, String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(content);
        builder.setTitle(title);
        builder.setNeutralButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (NetworkUtil.isOnline(AppList.this)) {

                    loadApps();
                } else {
                    showAlert(AppList.this, "You are offline", "It seems that you are offline");
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onBackPressed() {

        // The ad load is started and the activity then finishes at once, without waiting for the
        // ad.
        InterstitialLoader interstitialLoader=new InterstitialLoader(this, "YOUR_AD_UNIT_ID");
        interstitialLoader.loadAd();

        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);

        //Google Analytics
        MyApplication application = (MyApplication) getApplication();
        // Records one screen view each time the activity is created.
        mTracker = application.getTracker(MyApplication.TrackerId.APP_TRACKER);
        mTracker.setScreenName(getResources().getString(R.string.app_name) + ": AppList Activity ");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());



        Intent i=getIntent();
        // Null when the launching intent has no "branch_name" extra; the same value is sent as the
        // branch field and shown in branchText.
        branchName=i.getStringExtra("branch_name");

        apps = new ArrayList<HashMap<String, String>>();


        listView = (ListView) findViewById(R.id.notes_list);


        progressDialog = new ProgressDialog(this);


        //Show Ads (if any)
        com.google.android.gms.ads.InterstitialAd mInterstitialAd= InterstitialLoader.getInterstitial();
        if (mInterstitialAd!=null)
        mInterstitialAd.show();


        if (NetworkUtil.isOnline(this)) {

            loadApps();
        } else {
            showAlert(this, "You are offline", "It seems that you are offline");
        }

        // It is set after the request is queued; the response arrives asynchronously, so the order
        // does not matter.
        branchText=(TextView)findViewById(R.id.branch);
        branchText.setText(branchName);
        // getSupportActionBar() is checked for null before enabling the up button, unlike in FavouriteActivity.
        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);


        }
    }

        /**
         * Any menu item, including the up arrow enabled in onCreate, closes the activity.
         */
        public boolean onOptionsItemSelected(MenuItem item) {
        this.finish();
        // Handle action bar item clicks
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one row per map in the list it was given, using the app_name and icon keys.
     */
    public class AppListAdapter extends BaseAdapter {
        private ArrayList<HashMap<String, String>> items;
        /**
         * Read once when the adapter is built; getView fetches it again if it was null then.
         */
        com.android.volley.toolbox.ImageLoader imageLoader = App.getInstance().getImageLoader();

        AppListAdapter(Activity activity, ArrayList<HashMap<String, String>> items) {
            this.items = items;

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the row's map.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final View view;
            {
                // Reuses a recycled row when the list offers one and inflates a new row otherwise;
                // the null parent means the layout's root layout params are not applied.
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) AppList.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(R.layout.applist_row_item, null);
                } else {
                    view = convertView;
                }
                // A new holder is made for each call and never stored on the view, so all three
                // findViewById lookups run every time a row is bound.
                final ViewHolder holder = new ViewHolder();
                if (imageLoader == null) {
                    imageLoader = App.getInstance().getImageLoader();
                }
                holder.thumbnail = (NetworkImageView) view.findViewById(R.id.thumbnail);
                holder.title = (TextView) view.findViewById(R.id.appName);
                holder.layout=(LinearLayout)view.findViewById(R.id.app_list_layout);

                holder.title.setText((items.get(position).get("app_name")));

                // NetworkImageView fetches the icon URL through the shared Volley ImageLoader.
                holder.thumbnail.setImageUrl(items.get(position).get("icon"), imageLoader);

               // The listener is replaced on every bind and captures this call's position, so a
               // recycled row opens the package of the row it now shows.
               holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker mTracker = AppList.this.mTracker;
                        HitBuilders.EventBuilder eventBuilder=new HitBuilders.EventBuilder();
                        eventBuilder.setCategory("Action");
                        eventBuilder.setAction(items.get(position).get("app_name")+" Clicked (AppList Activity)");
                        mTracker.send(eventBuilder.build());

                        String str=items.get(position).get("package_id");
                        Intent intent=new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+str));
                        startActivity(intent);
                    }
                });

            }
            return view;
        }

        class ViewHolder {
            TextView title;
            NetworkImageView thumbnail ;
            LinearLayout layout;
        }

    }
}
