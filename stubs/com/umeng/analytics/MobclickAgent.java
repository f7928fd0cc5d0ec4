// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): instead of sending to the
// Umeng servers it records every tracked event, page and session call in static lists a run can read.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    /** One tracked event: its id and its parameters (empty when none were given). */
    public static class Event {
        public final String id;
        public final Map<String, String> params;

        Event(String id, Map<String, String> params) {
            this.id = id;
            this.params = params;
        }

        @Override
        public String toString() {
            return id + (params.isEmpty() ? "" : params.toString());
        }
    }

    public static class UMAnalyticsConfig {
        final String appKey;
        final String channel;

        public UMAnalyticsConfig(Context context, String appKey, String channel) {
            this.appKey = appKey;
            this.channel = channel;
        }
    }

    /** Events in the order they were tracked. */
    public static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<Event>());
    /** Page and session calls in order: "pageStart:NAME", "pageEnd:NAME", "resume:CLASS", "pause:CLASS", "kill". */
    public static final List<String> PAGES = Collections.synchronizedList(new ArrayList<String>());

    private static UMAnalyticsConfig config;
    private static boolean debugMode;
    private static boolean activityDurationTrack = true;

    public static void startWithConfigure(UMAnalyticsConfig cfg) {
        config = cfg;
    }

    public static void onResume(Context context) {
        PAGES.add("resume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        PAGES.add("pause:" + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String id) {
        EVENTS.add(new Event(id, Collections.<String, String>emptyMap()));
    }

    public static void onEvent(Context context, String id, Map<String, String> params) {
        EVENTS.add(new Event(id, params == null ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<String, String>(params))));
    }

    /** Ends the session: what was recorded stays readable. */
    public static void onKillProcess(Context context) {
        PAGES.add("kill");
    }

    /**
     * Only stored: no log is written, unlike the SDK, which logs what it does in debug mode.
     */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void onPageStart(String pageName) {
        PAGES.add("pageStart:" + pageName);
    }

    public static void onPageEnd(String pageName) {
        PAGES.add("pageEnd:" + pageName);
    }

    /**
     * Only stored: resume and pause are recorded either way, while the SDK stops its automatic
     * activity timing when this is false.
     */
    public static void openActivityDurationTrack(boolean enable) {
        activityDurationTrack = enable;
    }

    /** The ids of the recorded events, in order. */
    public static List<String> eventIds() {
        List<String> ids = new ArrayList<String>();
        synchronized (EVENTS) {
            for (Event e : EVENTS) {
                ids.add(e.id);
            }
        }
        return ids;
    }
}
