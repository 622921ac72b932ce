package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * Records how a channel call or message was answered.
 */
public final class Reply implements CallResult, MessageReply {
    public String kind;
    public Object value;
    public String code;

    @Override
    public void success(Object result) {
        this.kind = "success";
        this.value = result;
    }

    @Override
    public void error(String code, String message, Object details) {
        this.kind = "error";
        this.code = code;
        // The error message goes into value; details are dropped.
        this.value = message;
    }

    @Override
    public void notImplemented() {
        this.kind = "notImplemented";
    }

    @Override
    public void send(Object reply) {
        // Message replies are marked sent, not success.
        this.kind = "sent";
        this.value = reply;
    }

    /**
     * Waits for an answer that other threads post to the main looper.
     */
    public Reply await() throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s, each running what was posted to the main looper;
        // it returns even when no answer came.
        for (int i = 0; i < 500 && this.kind == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return this;
    }
}
