package com.tokarev.lorrr;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import unnamed.PushBridge;
import unnamed.TaskDispatcher;

/**
 * The push channel's handler is made after PushBridge.setUp, so the shared activity and main
 * handler already point at this activity.
 */
public class MainActivity extends Activity {
    /**
     * The push channel's handler; what the Dart side sends over the channel is handed to it.
     */
    public TaskDispatcher pushChannel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushBridge.setUp(this);
        this.pushChannel = new TaskDispatcher(0);
        // A notification that launched the app carries its message in the intent's extras.
        Bundle extras = getIntent().getExtras();
        Map<String, Object> message = null;
        if (extras != null && !extras.isEmpty()) {
            message = new HashMap<>();
            for (String key : extras.keySet()) {
                message.put(key, extras.get(key));
            }
        }
        // A launch without extras leaves this null; otherwise every extra is copied under its own
        // key.
        PushBridge.initialMessage = message;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 4207 is the request code the push channel's request uses; the result is cleared once
        // answered, so a repeated callback answers nothing.
        if (requestCode == 4207 && PushBridge.pendingResult != null) {
            PushBridge.pendingResult.success(PushBridge.getStatus(this));
            PushBridge.pendingResult = null;
        }
    }
}
