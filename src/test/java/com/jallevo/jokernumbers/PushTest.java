/*
 * Feeds JSON payloads straight into the messaging service's onMessageReceived and checks the
 * notifications it posts, the draws it stores and the intent it attaches. push() clears all
 * notifications first, so each call returns only what that one message produced. The last test
 * calls onNewToken and reads the form fields the harness's server received.
 */
package com.jallevo.jokernumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppHarness {
    /**
     * Left without its closing brace, so a test can close it with "}" or append the message fields
     * after a comma.
     */
    private static final String DRAW = "{\"isDraw\":true,\"drawID\":\"2101\",\"drawDate\":\"2024-05-02\","
            + "\"numbers\":[3,11,25,38,44],\"bonus\":7,\"generateNotification\":true";
    /**
     * Starts without an opening brace, so it can follow DRAW after a comma or stand alone behind
     * "{".
     */
    private static final String MESSAGE = "\"isMessage\":true,\"messageTitle\":\"Jackpot\",\"messageBody\":\"5 million\","
            + "\"messageURL\":\"https://numbers.example/jackpot\"}";

    private final MyFcmListenerService service = Robolectric.buildService(MyFcmListenerService.class).create().get();

    private List<Notification> push(String json) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.cancelAll();
        // The whole payload travels as the single data entry JSONMessage.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("JSONMessage", json).build());
        return shadowOf(manager).getAllNotifications();
    }

    private String text(Notification notification) {
        return notification.extras.getString(Notification.EXTRA_TITLE) + "|" + notification.extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void aPushedDrawIsStoredOnceAndNotified() {
        List<Notification> shown = push(DRAW + "}");
        // The date 2024-05-02 comes out as 02/05/2024, and the body repeats the title before the
        // numbers and joker lines.
        assertEquals("New draw 02/05/2024, 2101|New draw 02/05/2024, 2101\nNumbers: 3,11,25,38,44\nJoker: 7", text(shown.get(0)));
        assertEquals("3 11 25 38 44", query("select group_concat(number, ' ') from drawsnumbers where draw_id = 2101"));
        // A second push of the same draw posts nothing and adds no rows; 2101 keeps its five
        // numbers.
        assertEquals(0, push(DRAW + "}").size());
        assertEquals("5", query("select count(*) from drawsnumbers where draw_id = 2101"));
    }

    @Test
    public void withoutTheUsersChoiceADrawIsIgnoredAndItsMessageShown() {
        prefs().edit().putBoolean("usrChooseStats", false).commit();
        assertEquals(0, push(DRAW + "}").size());
        // With the choice off, the draw part is dropped while the message in the same payload
        // still notifies.
        assertEquals("Jackpot|5 million", text(push(DRAW + "," + MESSAGE).get(0)));
        assertEquals("0", query("select count(*) from drawsjokers"));
    }

    @Test
    public void aPushedMessageOpensTheApp() {
        Notification shown = push("{" + MESSAGE).get(0);
        assertEquals("Jackpot|5 million", text(shown));
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivityFragment.class.getName(), opens.getComponent().getClassName());
        assertEquals("com.jallevo.jokernumbers.DISPLAY_MESSAGE", opens.getAction());
        assertEquals("{" + MESSAGE, opens.getStringExtra("JSONMessage"));
    }

    @Test
    public void anEmptyTitleOrMalformedJsonShowsNothing() {
        // A blank title posts nothing, and truncated JSON posts nothing without an exception
        // reaching the test.
        assertEquals(0, push("{" + MESSAGE.replace("Jackpot", "")).size());
        assertEquals(0, push("{\"isMessage\":true,").size());
    }

    @Test
    public void aNewTokenReachesTheServer() {
        prefs().edit().putString("userId", "user-1").commit();
        service.onNewToken("token-1");
        // Exactly one form arrived, holding the new token and the stored userId and no other
        // fields.
        assertEquals(List.of(Map.of("token", "token-1", "user", "user-1")), server.tokens);
    }
}
