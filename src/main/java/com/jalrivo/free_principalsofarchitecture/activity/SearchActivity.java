/*
 * A search entry screen: a text box with keyword suggestions above a list of searches fetched from
 * a web service. onCreate shows any ready interstitial and sends one POST request whose response
 * fills searchResults and the RecyclerView. It also attaches a suggestion adapter built from the
 * keyword array in PrefsHelper. Pressing Enter, picking a suggestion or tapping the box's
 * right-hand icon all lead to submitSearch. submitSearch hides the keyboard, rejects an empty
 * query and opens SearchResultActivity with the query only when the network is available. The
 * progress bar stays visible until the response or error callback hides it.
 */
package com.jalrivo.free_principalsofarchitecture.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.App;
import app.core.Constants;
import app.core.InterstitialLoader;
import app.core.NetworkUtil;
import app.core.PrefsHelper;
import app.model.KeyValue;
import app.search.adapter.SearchAdapter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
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

public class SearchActivity extends AppCompatActivity {
        AutoCompleteTextView searchBox;
        TextView noDataView;
        RecyclerView searchedList;
        ProgressBar progressBar;

        /**
         * Preferences key of the stored keyword array that feeds the suggestion drop-down.
         */
        String keywordArrayKey="KeywordArray";

        /**
         * Starts as an empty array so the field is never null; onCreate replaces it from
         * preferences before building the adapter.
         */
        String[] suggestions=new String[]{};

        ArrayList<KeyValue> searchResults;
        SearchAdapter searchAdapter;
        /**
         * Set from the "ResponseCode" field of the last response: 202 shows the no-data text, and
         * any value other than 200 also hides the progress bar.
         */
        public int responseCode;
        Tracker tracker;
        /**
         * Takes a View, the signature a layout onClick handler needs, and behaves the same as the
         * back key.
         */
        public void back(View view){
            InterstitialLoader interstitialLoader=new InterstitialLoader(this,"ca-app-pub-0000000000000000/0000000002");
            interstitialLoader.loadAd();
            finish();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }
    @Override
    public void onBackPressed() {
        InterstitialLoader interstitialLoader=new InterstitialLoader(this,"ca-app-pub-0000000000000000/0000000002");
        interstitialLoader.loadAd();
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_search);
            com.google.android.gms.ads.InterstitialAd interstitialAd=InterstitialLoader.getInterstitial();
            if(interstitialAd!=null){
                interstitialAd.show();
            }
            InterstitialLoader interstitialLoader=new InterstitialLoader(this,"ca-app-pub-0000000000000000/0000000002");
            interstitialLoader.loadAd();
            tracker = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerId.APP_TRACKER);
            tracker.setScreenName(getResources().getString(R.string.app_name)+": search Activity ");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
            // hasRunBefore() returns whether the app ran before and records the run, so it must be
            // called exactly once here; the array is read again below in any case.
            if(!hasRunBefore()) {
                suggestions = PrefsHelper.getStringArray(keywordArrayKey, this);
            }
            // Keeps the soft keyboard hidden when the screen opens, until the user taps the box.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            searchBox = (AutoCompleteTextView) findViewById(R.id.searchbox);
            progressBar = (ProgressBar) findViewById(R.id.notes_progressBar);
            noDataView=(TextView)findViewById(R.id.noData);
            RelativeLayout layout= (RelativeLayout) findViewById(R.id.listLayout);
            TextView textView=(TextView)findViewById(R.id.notes_heading_text);
            searchedList=(RecyclerView)findViewById(R.id.searched_list);

            searchResults=new ArrayList<>();
            searchedList.setFocusable(false);
            // Only sends the request. The list is filled later in the response callback, which
            // Volley delivers on the main thread after onCreate has set the layout manager below.
            fetchSearchResults();
            // A span count of 1 makes the grid a single-column list.
            GridLayoutManager layoutManager =new GridLayoutManager(this,1);
            searchedList.setLayoutManager(layoutManager);
            // Read here on every launch, so suggestions are shown whether or not the app ran
            // before.
            suggestions = PrefsHelper.getStringArray(keywordArrayKey, this);
            // Each suggestion is drawn in the product_name text view of R.layout.list_item.
            final ArrayAdapter<String> sugggestionAdapter = new ArrayAdapter<String>(this, R.layout.list_item, R.id.product_name, suggestions);
            // setThreshold treats 0 or less as 1, so the drop-down appears after the first typed
            // character.
            searchBox.setThreshold(0);
            searchBox.setAdapter(sugggestionAdapter);

            searchBox.setTextColor(Color.BLUE);
            // The bar is hidden only by the response or error callback of fetchSearchResults.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(4);
            searchBox.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Re-applies the same threshold and adapter before each edit; the other two
                    // callbacks do nothing.
                    searchBox.setThreshold(0);
                    searchBox.setAdapter(sugggestionAdapter);
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
            });

    searchBox.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the key-down half of Enter submits, so one press searches once.
                    // Returning false lets the box still handle the key itself.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER)) {

                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("Keypad Submit(search Activity)")
                                .build());
                        submitSearch();
                    }
                    return false;
                }
            });
    // Choosing a suggestion puts its text into the box before this listener runs, so submitSearch
    // reads the chosen text.
    searchBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Action")
                    .setAction("Suggesstion Submit(search Activity)")
                    .build());
            submitSearch();
        }
    });
    searchBox.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable; the order is
                    // left, top, right, bottom.
                    final int DRAWABLE_RIGHT = 2;

                    // Only the finger release is checked. Example: with the box's right edge at
                    // 1000 and a 60-wide icon, a release at raw x 940 or more submits.
                    if(event.getAction() == MotionEvent.ACTION_UP) {
                        // touch on the right-hand search icon submits the query
                        if(event.getRawX() >= (searchBox.getRight() - searchBox.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                            tracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("Action")
                                    .setAction("search icon Submit (search Activity)")
                                    .build());
                            submitSearch();
                            // Returning true consumes the release so the box does not also treat
                            // it as a text tap; other touches return false and behave normally.
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
        private void fetchSearchResults() {
            // Sends form fields to Constants.serviceUrl. The reply is parsed as a JSON object
            // holding an array "Response" of objects with a "query" string, plus an integer
            // "ResponseCode".
            StringRequest request = new StringRequest(Request.Method.POST, Constants.serviceUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {


                    // Hides the bar on any reply, so the runOnUiThread block further down only
                    // repeats this for non-200 codes.
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setProgress(0);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                    try {
                        JSONObject parentObject = new JSONObject(response);
                        JSONArray array = parentObject.getJSONArray("Response");
                        responseCode=parentObject.getInt("ResponseCode");
                        // A 202 shows the no-data text but the array is still parsed, so rows can
                        // appear alongside it.
                        if(responseCode==202)
                        {

                            noDataView.setVisibility(View.VISIBLE);
                        }
                        // Each element adds one KeyValue holding its "query" text. A missing key
                        // throws JSONException, which skips the rest and leaves the rows already
                        // added in searchResults.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            String query = object.getString("query");

                            KeyValue keyValue=new KeyValue();
                            keyValue.setValue(query);
                            searchResults.add(keyValue);
                        }

                        // Built only after the loop, so it stays null if parsing fails before this
                        // point. setAdapter(null) then leaves the list empty, and the null check
                        // skips the notify.
                        searchAdapter = new SearchAdapter(searchResults, SearchActivity.this);

                        if(responseCode!=200){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            });
                        }

                    } catch (JSONException e1) {
                        // Malformed JSON or a missing key ends up here: the no-data text is shown,
                        // and the list gets whatever adapter was built, possibly none.
                        noDataView.setVisibility(View.VISIBLE);
                        e1.printStackTrace();
                    }
                    searchedList.setAdapter(searchAdapter);
                    if (searchAdapter != null) {
                        searchAdapter.notifyDataSetChanged();
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or server error the bar is hidden, the no-data text is shown
                    // and the error message is shown in a toast.
                    progressBar.setVisibility(View.INVISIBLE);
                    noDataView.setVisibility(View.VISIBLE);
                    Toast.makeText(SearchActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }) {
                // These fields are sent as the form-encoded POST body.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params=new HashMap<>();
                    params.put("subId", Constants.subjectId);
                    params.put("api_key",Constants.apiKey);
                    params.put("method", "searchedResult");

                    return params;
                }
            };
            // Added to the app's shared request queue; this runs once per onCreate.
            App.getInstance().getRequestQueue().add(request);
        }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns true if the app has run before, and sets the "RunBefore" flag on
     * the first call, so only the first call ever returns false.
     */
    boolean hasRunBefore() {
        // Uses the same preferences file name as PrefsHelper, under its own "RunBefore" key.
        SharedPreferences sharedPref = getSharedPreferences(PrefsHelper.prefsName, MODE_PRIVATE);
        //Retrieve the value
        boolean isRunBefore = sharedPref.getBoolean("RunBefore", false);
        if (!isRunBefore)
        {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("RunBefore", true);
            // apply writes to disk in the background, but the new value is already visible to
            // later reads in this process.
            editor.apply();
        }
        return isRunBefore;
    }

    public void submitSearch() {

        // Focus is captured first so the keyboard can be hidden from whichever view holds it; with
        // no focused view this step is skipped.
        View view = this.getCurrentFocus();
        String query = searchBox.getText().toString();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // matches("") is true only for the empty string, so a query made of spaces still goes
        // through and is searched.
        if (query.matches("")) {
            Toast.makeText(this, "Enter a Topic here", Toast.LENGTH_LONG).show();
            return;
        }
        // The network check is the only other condition; the results screen gets the raw text as
        // the "query" extra.
        if (NetworkUtil.isNetworkAvailable(this)) {
            Intent intent=new Intent(this,SearchResultActivity.class);
            intent.putExtra("query",query);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            // Clears any earlier no-data text once a search has been launched.
            noDataView.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, "Please connect internet to get search Result", Toast.LENGTH_SHORT).show();
            return;
        }

    }

}
