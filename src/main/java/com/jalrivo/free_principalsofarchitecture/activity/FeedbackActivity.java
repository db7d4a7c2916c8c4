/*
 * Collects a free-text message from the user and posts it to a web service through the shared
 * Volley request queue held by App. onCreate logs a screen view with the application's analytics
 * tracker and wires the submit button. The button's click logs an event, copies the field's text
 * into message, and calls sendFeedback only when that text is non-empty and a network is
 * available. sendFeedback builds a POST whose form parameters read message when the request body
 * is built. On a reply it shows the server's "Message" in a toast and closes the screen.
 */
package com.jalrivo.free_principalsofarchitecture.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.core.App;
import app.core.Constants;
import app.core.NetworkUtil;

import com.android.volley.toolbox.StringRequest;
import com.jalrivo.free_principalsofarchitecture.R;
import com.jalrivo.free_principalsofarchitecture.services.MyApplication;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity to send feedback
 */
public class FeedbackActivity extends AppCompatActivity {

    Tracker tracker;
    EditText messageField;
    Button submitButton;
    /**
     * Set by the submit click just before sendFeedback runs, because getParams reads this field
     * rather than taking the text as an argument.
     */
    String message;

    /**
     * Method to send feedback to server
     */
    private void sendFeedback() {


        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.serviceUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);

                    // If the reply has no "Message" key, getString throws, so the toast is skipped
                    // and control falls to the catch.
                    String getMessage = json.getString("Message");
                    Toast.makeText(getApplicationContext(), getMessage, Toast.LENGTH_LONG).show();

                    finish();
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                // Runs whether or not parsing succeeded, so any reply that reaches this listener
                // closes the screen.
                finish();

            }
        }, new Response.ErrorListener() {
            // A failed request shows nothing and leaves the screen open with the typed text, so
            // the user can press submit again.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the POST body, sending four keys: api_key,
                // message, method and sub_id.
                Map<String, String> params = new HashMap<>();
                params.put("api_key", Constants.apiKey);
                params.put("message", message);
                params.put("method", Constants.feedbackKey);
                params.put("sub_id", Constants.feedbackSubId);


                return params;
            }

        };

        App.getInstance().getRequestQueue().add(stringRequest);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("FeedBack");
        }


        // Obtain the shared Tracker instance.
        MyApplication application = (MyApplication) getApplication();
        tracker = application.getTracker(MyApplication.TrackerId.APP_TRACKER);
        tracker.setScreenName(getResources().getString(R.string.app_name) + ": FeedBack Activity ");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        messageField = (EditText) findViewById(R.id.message);
        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

////////////Analytics//////////////////
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("Feedback Submit Click ")
                        .build());

                message = messageField.getText().toString();
                // Only an exactly empty string is refused; a message of a single space passes and
                // is sent.
                if (message.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please fill the both titile and message", Toast.LENGTH_LONG).show();

                } else {
                    if (NetworkUtil.isNetworkAvailable(FeedbackActivity.this)) {
                        sendFeedback();

                    } else {


                        Toast.makeText(getApplicationContext(), "Please Connect to the Internet", Toast.LENGTH_LONG).show();

                    }
                }
            }
        });
    }

    /**
     * Finishing activity when any option item, such as the up button, is selected
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not only the up button, closes the screen before the default handling
        // runs.
        finish();

        return super.onOptionsItemSelected(item);
    }
}
