/*
 * Posts searchedKeywordKey with the subject id and stores each row's "keyword" as a string array
 * under "KeywordArray" through PrefsHelper. It then clears the first-launch flag; on a failure it
 * only stops.
 */
package com.jalrivo.free_principalsofarchitecture.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.core.Constants;
import app.core.PrefsHelper;
import app.core.ServiceRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * First-launch work: stores the search keywords that SearchActivity suggests, then marks the
 * first launch done. Offline or failed, nothing is marked, so the next launch tries again.
 */
public class DeferredSyncService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Map<String, String> params = new HashMap<>();
        params.put("method", Constants.searchedKeywordKey);
        params.put("subId", Constants.subjectId);
        ServiceRequest.post(params, new ServiceRequest.Rows() {
            @Override
            public void onRows(JSONArray rows) throws JSONException {
                // Sized from the reply, so an empty array stores no keywords and still counts as
                // success.
                String[] keywords = new String[rows.length()];
                for (int i = 0; i < rows.length(); i++) {
                    keywords[i] = rows.getJSONObject(i).getString("keyword");
                }
                PrefsHelper.putStringArray(keywords, "KeywordArray", DeferredSyncService.this);
                // Written after the keywords, so the flag is cleared only once they are saved.
                getSharedPreferences(PrefsHelper.prefsName, MODE_PRIVATE).edit()
                        .putBoolean(PrefsHelper.firstLaunchKey, false).apply();
                // Both outcomes stop the service. START_NOT_STICKY below keeps the system from
                // restarting it if it is killed while the request runs.
                stopSelf();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopSelf();
            }
        });
        return START_NOT_STICKY;
    }
}
