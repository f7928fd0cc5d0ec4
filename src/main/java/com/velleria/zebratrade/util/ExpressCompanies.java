/*
 * Lazily fills a shared static list of express company names from a comma-separated string
 * resource, guarded by the volatile loaded flag.
 */
package com.velleria.zebratrade.util;

import android.content.Context;
import android.text.TextUtils;

import com.velleria.zebratrade.R;

import java.util.ArrayList;

public class ExpressCompanies {

    public volatile static boolean loaded = false;
    public static ArrayList<String> expressNames = new ArrayList<>();

    public synchronized static void load(Context context) {
        if (loaded) {
            return;
        }
        String names = context.getString(R.string.express_list);
        // An empty resource leaves loaded false, so a later call tries again. split drops trailing
        // empty items, so "a,b," yields two names.
        if (TextUtils.isEmpty(names)) {
            return;
        }
        String[] nameItems = names.split(",");
        for (int i = 0; i < nameItems.length; i++) {
            expressNames.add(nameItems[i]);
        }
        loaded = true;
    }

}
