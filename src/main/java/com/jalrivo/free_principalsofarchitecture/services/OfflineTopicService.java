/*
 * Fetches the subject's chapter list with one POST and stores each chapter. It then sends one more
 * POST per chapter and stores that chapter's topics under its id. pendingChapters is shared
 * between the chapter callback and every topic callback. It is set to the chapter count before any
 * topic request is sent and counted down once per topic response, so the service stops after the
 * last response arrives. It also stops at once when the list is empty or when any request fails.
 */
package com.jalrivo.free_principalsofarchitecture.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.alarmdb.AlarmDatabase;
import app.core.Constants;
import app.core.ServiceRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads the subject's chapters and each chapter's topics into the offline tables, then stops.
 */
public class OfflineTopicService extends Service {
    private AlarmDatabase topicStore;
    /**
     * Topic responses still awaited; e.g. 3 chapters set it to 3, and the third topic response
     * takes it to 0.
     */
    private int pendingChapters;

    /**
     * Both request kinds use this listener, so one failed request stops the service even while
     * other topic requests are outstanding.
     */
    private final Response.ErrorListener stopOnError = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            stopSelf();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Created on each start and used by both the chapter callback and every topic callback.
        topicStore = new AlarmDatabase(this);
        Map<String, String> params = new HashMap<>();
        params.put("method", Constants.unitMethod);
        params.put("subId", Constants.subjectId);
        ServiceRequest.post(params, new ServiceRequest.Rows() {
            @Override
            public void onRows(JSONArray chapters) throws JSONException {
                // Set before the loop sends any topic request, so the countdown in loadTopics
                // starts from the full total.
                pendingChapters = chapters.length();
                // With no chapters, no topic callback will ever count down, so stopping here is
                // the only way the service ends.
                if (pendingChapters == 0) {
                    stopSelf();
                }
                for (int i = 0; i < chapters.length(); i++) {
                    JSONObject chapter = chapters.getJSONObject(i);
                    topicStore.insertOfflineChapter(chapter.getInt("ID"), chapter.getString("title"), chapter.getString("total"));
                    loadTopics(chapter.getInt("ID"));
                }
            }
        }, stopOnError);
        // The system does not restart the service if it is killed mid-download.
        return START_NOT_STICKY;
    }

    private void loadTopics(final int unitId) {
        Map<String, String> params = new HashMap<>();
        params.put("method", Constants.subTopicMethod);
        params.put("subId", Constants.subjectId);
        params.put("unitid", String.valueOf(unitId));
        ServiceRequest.post(params, new ServiceRequest.Rows() {
            @Override
            public void onRows(JSONArray topics) throws JSONException {
                for (int i = 0; i < topics.length(); i++) {
                    JSONObject topic = topics.getJSONObject(i);
                    topicStore.insertOfflineTopic(topic.getInt("ID"), unitId, topic.getString("title"), topic.getString("description"));
                }
                // Pre-decrement: the response that brings the count to zero is the one that stops
                // the service.
                if (--pendingChapters == 0) {
                    stopSelf();
                }
            }
        }, stopOnError);
    }
}
