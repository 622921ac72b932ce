package unnamed;

import android.hardware.camera2.CaptureRequest;

import java.util.List;

public final class SharedUtils {
    /**
     * A task that already holds value.
     */
    public static PendingTask completedTask(Object value) {
        TaskSource source = new TaskSource();
        source.setResult(value);
        return source.task;
    }

    /**
     * A channel reply: a one-item list holding the value.
     */
    public static List wrap(Object value) {
        return ListBuilder.listOf(new Object[]{value});
    }

    /**
     * The config option under which a capture request key's value is stored.
     */
    public static ConfigOption optionFor(CaptureRequest.Key key) {
        // The id is built from the key name, so only keys with the same name find each other's
        // values.
        return new ConfigOption("camera2.captureRequest.option." + key.getName(), Object.class, key);
    }
}
