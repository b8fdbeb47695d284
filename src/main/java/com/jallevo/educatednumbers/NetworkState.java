/*
 * Network access for the app. An instance checks whether a network is up, request performs one
 * blocking HTTP call and returns the body as text, and inBackground runs work on a pool thread and
 * delivers its result on the main thread.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class NetworkState {
    private final Context context;

    public NetworkState(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives null, which counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * The one way to the server: GETs url, or POSTs the form when there is one, and returns the
     * answer. The serverUrl setting, when set, takes the place of the url's scheme and host.
     */
    public static String request(Context context, String url, String form) throws IOException {
        String serverUrl = AppPreferences.getPreferences(context).getString("serverUrl", null);
        if (serverUrl != null) {
            // The regex strips a lowercase scheme and host and keeps the path and query: with
            // serverUrl S, a url whose path is /draws?after=5 becomes S/draws?after=5. A url
            // without a scheme keeps all its text after S.
            url = serverUrl + url.replaceFirst("^[a-z]+://[^/]*", "");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Any status other than 200 becomes an IOException naming the url and the code, so
                // callers catching IOException handle server errors too.
                throw new IOException(url + ": HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on every path, including the throw above.
            connection.disconnect();
        }
    }

    /** Does the network work off the main thread and hands its result to the main thread. */
    public static <T> void inBackground(final Supplier<T> work, final Consumer<T> then) {
        new AsyncTask<Void, Void, T>() {
            @Override
            protected T doInBackground(Void... params) {
                return work.get();
            }

            @Override
            protected void onPostExecute(T result) {
                then.accept(result);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
