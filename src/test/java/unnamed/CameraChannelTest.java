/*
 * Builds a TaskDispatcher for each mode and sends it a message that is a list of arguments. The
 * recorded reply is a list: one item on success, or an error's parts. The tests cover modes 15 to
 * 24, a fallback mode, how a throw becomes an error reply, and a StreamSharingHolder that hands
 * out its stored capture types.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.camera2.CaptureRequest;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The camera channel's messages, one mode each, and the stream-sharing config.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraChannelTest {
    /**
     * Reads the Reply straight after onMessage, so this helper only works when the dispatcher
     * answers synchronously.
     */
    private static List send(int mode, Object... message) {
        Reply reply = new Reply();
        new TaskDispatcher(mode).onMessage(Arrays.asList(message), reply);
        return (List) reply.value;
    }

    /**
     * One fake that serves as CameraHandle, ItemSource and PointFactory, so several modes can
     * share it; closed records whether close() ran.
     */
    private static final class Camera implements CameraHandle, ItemSource, PointFactory {
        boolean closed;

        @Override
        public Object getCameraState() {
            return "open";
        }

        @Override
        public Object getZoomState() {
            return "zoom";
        }

        @Override
        public Object[] getItems() {
            return new Object[]{"a", "b"};
        }

        @Override
        public void close() {
            this.closed = true;
        }

        @Override
        public Object createPoint(float x, float y, float size) {
            // Returning the arguments as a list lets the tests see the size the dispatcher passed.
            return Arrays.asList(x, y, size);
        }
    }

    @Test
    public void valueSourceAnswersItsValue() {
        // Mode 15 answers the ValueSource's value wrapped in a one-item list.
        assertEquals(Collections.singletonList(7), send(15, (ValueSource) () -> 7));
    }

    @Test
    public void cameraAndZoomStateComeWrappedWithTheirKind() {
        // Modes 16 and 17 wrap the camera state and the zoom state with the matching LiveDataKind.
        LiveDataWrapper camera = (LiveDataWrapper) send(16, new Camera()).get(0);
        assertEquals("open", camera.value);
        assertEquals(LiveDataKind.CAMERA_STATE, camera.kind);
        LiveDataWrapper zoom = (LiveDataWrapper) send(17, new Camera()).get(0);
        assertEquals("zoom", zoom.value);
        assertEquals(LiveDataKind.ZOOM_STATE, zoom.kind);
    }

    @Test
    public void captureOptionIsLookedUpByRequestKey() {
        // ConfigOption equality is by id, so the option for CONTROL_AE_MODE built here matches the
        // one built again from the same key; CONTROL_AF_MODE has no entry and its lookup answers
        // null.
        CaptureInfo info = new CaptureInfo(new ConfigBundle(Map.of(SharedUtils.optionFor(CaptureRequest.CONTROL_AE_MODE), 1)));
        assertEquals(Collections.singletonList(1), send(18, info, CaptureRequest.CONTROL_AE_MODE));
        assertEquals(Collections.singletonList(null), send(18, info, CaptureRequest.CONTROL_AF_MODE));
    }

    @Test
    public void itemSourceGivesItsItemsAndCloses() {
        Camera camera = new Camera();
        // Mode 19 answers the items array as a list, and mode 20 closes the source and answers
        // null.
        assertEquals(Collections.singletonList(List.of("a", "b")), send(19, camera));
        assertEquals(Collections.singletonList(null), send(20, camera));
        assertTrue(camera.closed);
    }

    @Test
    public void rangeTakesTheSubListOrRepliesAnError() {
        List items = List.of("a", "b", "c", "d");
        // Mode 21 takes lower and upper as longs plus a list: indexes 1 to 3 of a, b, c, d give b
        // and c, with the upper index excluded.
        assertEquals(Collections.singletonList(List.of("b", "c")), send(21, 1L, 3L, items));
        // An upper index of 9 is past size 4, so subList throws and the reply's first item is the
        // exception's simple class name.
        assertEquals("IndexOutOfBoundsException", send(21, 2L, 9L, items).get(0));
    }

    @Test
    public void floatHolderAnswersADouble() {
        FloatHolder holder = new FloatHolder();
        holder.value = 1.5f;
        // Mode 22 answers the float as a double; 1.5 is exact in both types, so the values compare
        // equal.
        assertEquals(Collections.singletonList(1.5d), send(22, holder));
    }

    @Test
    public void pointsTakeTheFixedOrGivenSize() {
        // Mode 23 turns the double coordinates into floats and uses the fixed size 0.15f; mode 24
        // takes its size from the third argument.
        assertEquals(List.of(0.25f, 0.5f, 0.15f), send(23, new Camera(), 0.25d, 0.5d).get(0));
        assertEquals(List.of(0.25f, 0.5f, 0.3f), send(24, new Camera(), 0.25d, 0.5d, 0.3d).get(0));
    }

    @Test
    public void otherModesAnswerTheResultHoldersValue() {
        ResultHolder holder = new ResultHolder();
        holder.value = "done";
        // Mode 30 has no case of its own, so it answers the ResultHolder's value.
        assertEquals(Collections.singletonList("done"), send(30, holder));
    }

    @Test
    public void throwsBecomeErrorReplies() {
        List channel = send(15, (ValueSource) () -> {
            throw new ChannelError("camera", "busy", 2);
        });
        // A ChannelError becomes the reply list of its code, message and details.
        assertEquals(List.of("camera", "busy", 2), channel);
        List other = send(15, (ValueSource) () -> {
            throw new IllegalStateException("closed");
        });
        // Any other throwable becomes its simple class name, its toString(), and a text that gives
        // the cause (null here) followed by the stack trace.
        assertEquals("IllegalStateException", other.get(0));
        assertEquals("java.lang.IllegalStateException: closed", other.get(1));
        assertTrue(((String) other.get(2)).startsWith("Cause: null, Stacktrace: java.lang.IllegalStateException: closed"));
    }

    @Test
    public void streamSharingGivesOutItsCaptureTypes() {
        List types = List.of(1, 2);
        // StreamSharingHolder hands out the ConfigBundle it was built with through getConfig.
        StreamSharingHolder stored = new StreamSharingHolder(new ConfigBundle(Map.of(StreamSharingHolder.CAPTURE_TYPES, types)));
        assertEquals(types, stored.getConfig().retrieveOption(StreamSharingHolder.CAPTURE_TYPES, null));
        ThreadSettings empty = new StreamSharingHolder(new ConfigBundle(Map.of()));
        // An empty bundle gives back the fallback "none" for the capture types option.
        assertEquals("none", empty.getConfig().retrieveOption(StreamSharingHolder.CAPTURE_TYPES, "none"));
    }
}
