/*
 * Static wrappers around the Umeng MobclickAgent statistics calls, each gated by the enabled flag.
 * init must run first: it builds a configuration from the application context, starts the agent
 * and turns debug mode off. Every wrapper forwards to the matching MobclickAgent method only while
 * enabled is true. Any exception is caught and printed instead of reaching the caller. Several
 * wrappers also write a debug line through LogUtils. Every method except init and
 * setActivityDurationTrack is synchronized on the class, so their agent calls never overlap.
 */
package com.velleria.common.umeng.statistic;

import android.content.Context;
import android.support.annotation.Keep;

import com.velleria.common.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengAnalytics {

    public static boolean trackEnabled = true;
    /**
     * Master switch checked by each wrapper on every call. When it is false, the wrappers return
     * without touching the agent.
     */
    public static boolean enabled = true;
    public static boolean reportEnabled = true;
    private static Map<String, Long> eventCounts = new HashMap<>();

    public static void init(Context context, String umengAppId, String umengChannel) {
        // getApplicationContext lets init be called with an Activity or Service context alike.
        MobclickAgent.UMAnalyticsConfig config =
                new MobclickAgent.UMAnalyticsConfig(context.getApplicationContext(), umengAppId, umengChannel);
        MobclickAgent.startWithConfigure(config);
        // Goes through the gated wrapper, so debug mode is switched off only if enabled is already
        // true when init runs.
        setDebugMode(false);
    }

    /**
     * The debug line records the context's simple class name and a method name read from the
     * current stack trace. It comes after the agent call, so a failing agent call skips the log as
     * well.
     */
    @Keep
    public static synchronized void onResume(Context context) {
        if (enabled) {
            try {
                MobclickAgent.onResume(context);
                LogUtils.debug("UmengAnalytics", context.getClass().getSimpleName() + "调用, " +
                        Thread.currentThread().getStackTrace()[2].getMethodName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirrors onResume, including the debug line, but forwards to onPause.
     */
    @Keep
    public static synchronized void onPause(Context context) {
        if (enabled) {
            try {
                MobclickAgent.onPause(context);
                LogUtils.debug("UmengAnalytics", context.getClass().getSimpleName() + "调用, " +
                        Thread.currentThread().getStackTrace()[2].getMethodName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records an event by id alone; any failure in the agent is printed and swallowed.
     */
    public static synchronized void onEvent(Context context, String id) {
        if (enabled) {
            try {
                MobclickAgent.onEvent(context, id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as the id-only overload, but also attaches string key/value parameters to the event.
     */
    public static synchronized void onEvent(Context context, String id, Map<String, String> parameters) {
        if (enabled) {
            try {
                MobclickAgent.onEvent(context, id, parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Skipped entirely when enabled is false, like the other wrappers.
     */
    public static synchronized void onKillProcess(Context context) {
        if (enabled) {
            try {
                MobclickAgent.onKillProcess(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static synchronized void setDebugMode(boolean debug) {
        if (enabled) {
            try {
                MobclickAgent.setDebugMode(debug);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The debug line uses the page name instead of a context class.
     */
    public static synchronized void onPageEnd(String pageName) {
        if (enabled) {
            try {
                MobclickAgent.onPageEnd(pageName);
                LogUtils.debug("UmengAnalytics", pageName + "调用, " +
                        Thread.currentThread().getStackTrace()[2].getMethodName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static synchronized void onPageStart(String pageName) {
        if (enabled) {
            try {
                MobclickAgent.onPageStart(pageName);
                LogUtils.debug("UmengAnalytics", pageName + "调用, " +
                        Thread.currentThread().getStackTrace()[2].getMethodName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The only wrapper without synchronized; its debug line carries just a method name taken from
     * the stack trace.
     */
    public static void setActivityDurationTrack(boolean enable) {
        if (enabled) {
            try {
                MobclickAgent.openActivityDurationTrack(enable);
                LogUtils.debug("UmengAnalytics", Thread.currentThread().getStackTrace()[2].getMethodName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
