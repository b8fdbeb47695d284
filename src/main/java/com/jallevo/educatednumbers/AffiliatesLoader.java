/*
 * Fetches a JSON array of title and url pairs off the main thread, then fills a ListView with the
 * titles and opens the matching url in a viewing activity when a title is tapped. load builds the
 * request path from the base url and the language, and show does the fetch and the binding.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AffiliatesLoader {

    public static void load(Activity activity, View rootView, String url, String language) {
        show(activity, rootView.findViewById(R.id.lvAffiliates), url + "/affiliates?lang=" + language);
    }

    /** Lists the titles of the links that the server gives at url; a title opens its link. */
    static void show(final Activity activity, final ListView list, final String url) {
        NetworkState.inBackground(() -> {
            List<String[]> links = new ArrayList<>();
            try {
                // A failed request or a malformed answer is only logged; pairs read before the
                // failure stay, and the list shows whatever was collected, possibly nothing.
                JSONArray answer = new JSONArray(NetworkState.request(activity, url, null));
                for (int i = 0; i < answer.length(); i++) {
                    links.add(new String[]{answer.getJSONObject(i).getString("title"), answer.getJSONObject(i).getString("url")});
                }
            } catch (IOException | JSONException e) {
                AppPreferences.log("AffiliatesLoader", e.toString());
            }
            return links;
        }, links -> {
            List<String> titles = new ArrayList<>();
            for (String[] link : links) {
                titles.add(link[0]);
            }
            list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, titles));
            // Titles and links share one order, so the tapped position picks its own link.
            list.setOnItemClickListener((parent, view, position, id) ->
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(position)[1]))));
        });
    }
}
