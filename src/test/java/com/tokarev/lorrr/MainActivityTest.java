/*
 * Starts MainActivity under Robolectric, checks that it registered itself with PushBridge, then
 * calls the push handler's status method directly with a recording Reply.
 */
package com.tokarev.lorrr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ChannelCall;
import unnamed.PushBridge;
import unnamed.Reply;

/**
 * The start: MainActivity comes up, joins the push bridge and answers a push call.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsAndAnswersPushStatus() {
        // setup() runs onCreate, so PushBridge.setUp and the pushChannel handler are in place
        // before the checks.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("com.tokarev.lorrr", activity.getPackageName());
        assertSame(activity, PushBridge.activity);

        Reply reply = new Reply();
        activity.pushChannel.onMethodCall(new ChannelCall("status", null), reply);
        System.out.println("push status: " + reply.value);
        // POST_NOTIFICATIONS was never granted here, so the status reports granted as false.
        assertEquals(Boolean.FALSE, ((Map) reply.value).get("granted"));
    }
}
