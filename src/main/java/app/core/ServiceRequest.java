package app.core;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts form fields and the API key to the web service, and hands on the reply's "Response"
 * array; a reply that does not parse goes to the error listener.
 */
public class ServiceRequest {

    public interface Rows {
        void onRows(JSONArray rows) throws JSONException;
    }

    public static void post(final Map<String, String> params, final Rows rows, final Response.ErrorListener errorListener) {
        // Adds the key to the caller's map, so that map is changed and must be mutable.
        params.put("api_key", Constants.apiKey);
        StringRequest request = new StringRequest(Request.Method.POST, Constants.serviceUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A reply that is not a JSON object, a missing "Response" array, or a row
                    // handler that throws all reach the error listener.
                    rows.onRows(new JSONObject(response).getJSONArray("Response"));
                } catch (JSONException e) {
                    errorListener.onErrorResponse(new VolleyError(e));
                }
            }
        }, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as the form body of the POST.
                return params;
            }
        };
        App.getInstance().getRequestQueue().add(request);
    }
}
