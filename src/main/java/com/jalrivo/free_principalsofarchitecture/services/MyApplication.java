package com.jalrivo.free_principalsofarchitecture.services;

import app.core.App;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application: App's shared request queue and image loader, and one analytics tracker per
 * id.
 */
public class MyApplication extends App {

    public enum TrackerId { APP_TRACKER }

    private final HashMap<TrackerId, Tracker> trackers = new HashMap<>();

    /**
     * Synchronized so that two threads asking for the same id at once share one tracker instead of
     * each creating its own.
     */
    public synchronized Tracker getTracker(TrackerId trackerId) {
        if (!trackers.containsKey(trackerId)) {
            trackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker("UA-XXXXXXXX-X"));
        }
        return trackers.get(trackerId);
    }
}
