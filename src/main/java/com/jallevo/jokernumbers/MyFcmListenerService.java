/*
 * Handles Firebase Cloud Messaging pushes. onMessageReceived pulls the "JSONMessage" data value
 * and hands it, with a fixed action string, to handleJsonMessage. A draw payload is stored in the
 * local database when the usrChooseStats preference (default true) is on, and can raise a
 * notification listing the user's numbers and the bonus. A message payload raises a plain
 * notification instead. onNewToken sends each refreshed token to the server through PushHelper.
 */
package com.jallevo.jokernumbers;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.jallevo.educatednumbers.AppConfig;
import com.jallevo.educatednumbers.AppPreferences;
import com.jallevo.educatednumbers.DateHelper;
import com.jallevo.educatednumbers.PushHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.MessageFormat;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFcmListenerService extends FirebaseMessagingService {

    private static void handleJsonMessage(Context context, String JSONMessage_action, String JSONMessage){
        // Captured once before any retries, so the sleeps between attempts do not change the time
        // given to the draw notification.
        long when= System.currentTimeMillis();
        JSONObject jsonObject = null;
        // Malformed JSON is only logged; jsonObject stays null and the message is dropped.
        try {
            jsonObject = new JSONObject(JSONMessage);
        } catch (JSONException e) {
            AppPreferences.log("MyFcmListenerService JSONException", e.toString() );
        }
        if (jsonObject != null){
            // optBoolean gives false for a missing or non-boolean key, so a payload with neither
            // flag shows nothing.
            boolean isDraw = jsonObject.optBoolean("isDraw");
            boolean isMessage = jsonObject.optBoolean("isMessage");
            jsonObject.optBoolean("isRequestUpdateUserData");
            SharedPreferences preferences = AppPreferences.getPreferences(context);
            // Because of the else-if, a payload marked as both draw and message falls through to
            // the message branch when usrChooseStats is off.
            if ( preferences.getBoolean("usrChooseStats", true) && isDraw ){
                // Reads the static config held by MainActivityFragment, the same object the
                // screens use.
                AppConfig config = MainActivityFragment.config;
                // Retry up to five times while the database is busy
                boolean isDone = false; int j = 0;
                // Each attempt opens its own connection and closes it. An SQLiteException anywhere in
                // an attempt waits 700 ms and retries, at most five attempts in all.
                while ( !isDone && j < 5 ){
                    j+=1;
                    try {
                        // optString gives "" for a missing key, so an absent drawDate or drawID
                        // still builds a heading from whatever DateHelper returns.
                        String newDrawExists = context.getString(R.string.newDrawMessageGCM) +
                                " " + DateHelper.formatDate( jsonObject.optString("drawDate") ) + ", " + jsonObject.optString("drawID");
                        String databaseName = "jallevo.jokernumbers.db";
                        SQLiteDatabase database = AppPreferences.openDatabase(context, config, databaseName);
                        DrawStore sDBManager = new DrawStore(database) ;
                        DrawStore.InsertedDraw sDBData;
                        // The finally block closes the connection even when insertDraw throws; the
                        // SQLiteException then reaches the outer catch and triggers the next
                        // attempt.
                        try {
                            sDBData = sDBManager.insertDraw( jsonObject );
                        } finally {
                            database.close();
                        }

                        if ( jsonObject.optBoolean("generateNotification") ){
                            String users_numbers = "";
                            // Each number is prefixed with a comma; numbers {3, 17, 40} give
                            // ",3,17,40", and substring(1) below drops the leading comma to give
                            // "3,17,40".
                            for (int i=0; i<sDBData.numbers.length; i++){
                                users_numbers += "," + sDBData.numbers[i];
                            }
                            // With no stored numbers no notification is shown, but the attempt
                            // still counts as done.
                            if ( users_numbers.length() > 0 ){
                                String yourDataMessage = context.getString(R.string.userChosenNumbersTitle);
                                String bonusDataMessage = context.getString(R.string.bonusNumber);
                                bonusDataMessage = bonusDataMessage.replaceAll("(\\r|\\n)", " ");
                                // Only the first space-separated word of the title resource is
                                // used; a title "A B" gives "A".
                                String[] yourData = yourDataMessage.split(" ");
                                // Every text is an argument of the pattern, so braces or
                                // apostrophes in the resource strings, date or draw id stay as
                                // they are. {2} is the numbers list and {4} the bonus.
                                String msg = MessageFormat.format("{0}\n{1}: {2}\n{3}: {4}", newDrawExists,
                                        yourData[0], users_numbers.substring(1), bonusDataMessage, sDBData.bonus);
                                PushHelper.showDrawNotification(context, MainActivityFragment.class, JSONMessage_action, JSONMessage, msg, newDrawExists, R.drawable.logo, when);
                            }
                        }
                        isDone = true;
                    } catch (SQLiteException e) {
                        AppPreferences.log("MyFcmListenerService generateNotification SQLiteException", e.toString() );
                        // After the fifth failed attempt the loop ends and the draw is neither
                        // stored nor announced; only the log entries remain.
                        AppPreferences.sleep(700, null, null);
                        isDone = false;
                    }
                }
            }else if (isMessage){
                String title =jsonObject.optString("messageTitle");
                String message =jsonObject.optString("messageBody");
                String url =jsonObject.optString("messageURL");
                // optString returns "" for a missing messageTitle, so a message without a title
                // shows no notification.
                if ( title.length() > 0 ){
                    PushHelper.showMessageNotification(context, MainActivityFragment.class, JSONMessage_action, JSONMessage, title, message, url, R.drawable.logo);
                }
            }
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String,String> data = message.getData();
        String JSONMessage_action = "com.jallevo.jokernumbers.DISPLAY_MESSAGE";
        // Pushes without a JSONMessage entry are ignored.
        if (data.containsKey("JSONMessage")) {
            String JSONMessage = data.get("JSONMessage");

            // handleJsonMessage is static, so it is given the application context rather than the
            // service itself.
            handleJsonMessage(getApplicationContext(), JSONMessage_action, JSONMessage);
        }
    }

    @Override
    public void onNewToken(String refreshedToken) {
        super.onNewToken(refreshedToken);
        AppPreferences.log("GCM", "Refreshed token");

        Context appContext = getApplication().getApplicationContext();
        // Send value of refreshedToken to the server
        PushHelper.sendToken(appContext, refreshedToken, "https://numbers.example", false);
    }

}
