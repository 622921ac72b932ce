/*
 * Calls a TaskDispatcher directly through the interfaces it implements (frame filter, executor
 * consumer, codec scorer, extractor factory, value mapper) and through its static throw helpers.
 * The mode passed to the constructor picks what createExtractors and apply do.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The media player's callbacks and the static helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {
    /**
     * A shared mode-0 dispatcher used for the filter, executor and scorer checks.
     */
    private final TaskDispatcher dispatcher = new TaskDispatcher(0);

    @Test
    public void helpersThrowWithTheComposedMessage() {
        assertThrows(ClassCastException.class, TaskDispatcher::throwClassCastException);
        // The helpers join their parts into the message: "size " and 3 give "size 3", and "v", 1,
        // "-", 2 give "v1-2".
        assertEquals("size 3", assertThrows(IllegalArgumentException.class,
                () -> TaskDispatcher.throwIllegalArgumentWithInt("size ", 3)).getMessage());
        assertEquals("bad x", assertThrows(IllegalArgumentException.class,
                () -> TaskDispatcher.throwIllegalArgument("bad ", "x")).getMessage());
        assertEquals("v1-2", assertThrows(IllegalArgumentException.class,
                () -> TaskDispatcher.throwIllegalArgumentWithValues("v", 1, "-", 2)).getMessage());
        assertEquals("lost y", assertThrows(AssertionError.class,
                () -> TaskDispatcher.throwAssertionError("lost ", "y")).getMessage());
    }

    @Test
    public void frameFilterAcceptsCommAndMlltIds() {
        // COMM and MLLT match at major versions 3 and 4; at version 2 the three-letter MLL with a
        // 0 fourth id also matches, while COM with 0 at version 3 does not.
        assertTrue(this.dispatcher.matches(3, 'C', 'O', 'M', 'M'));
        assertTrue(this.dispatcher.matches(4, 'M', 'L', 'L', 'T'));
        assertTrue(this.dispatcher.matches(2, 'M', 'L', 'L', 0));
        assertFalse(this.dispatcher.matches(3, 'C', 'O', 'M', 0));
        assertFalse(this.dispatcher.matches(3, 'T', 'I', 'T', '2'));
    }

    @Test
    public void executorConsumerShutsTheExecutorDown() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // accept takes the executor as a plain Object and shuts it down.
        this.dispatcher.accept(executor);
        assertTrue(executor.isShutdown());
    }

    @Test
    public void softwareCodecsScoreHigher() {
        // The first two codec names score 1 and the third scores 0.
        assertEquals(1, this.dispatcher.score(new CodecInfo("OMX.google.aac.decoder")));
        assertEquals(1, this.dispatcher.score(new CodecInfo("c2.android.mp3.decoder")));
        assertEquals(0, this.dispatcher.score(new CodecInfo("OMX.MTK.AUDIO.DECODER.RAW")));
    }

    @Test
    public void extractorsFollowTheMode() {
        // Mode 10 gives a wrapped extractor with the default settings and flags 16; mode 12 gives
        // a stream extractor and mode 1 a default one.
        WrappedExtractor wrapped = (WrappedExtractor) new TaskDispatcher(10).createExtractors()[0];
        assertSame(ExtractorDefaults.DEFAULT, wrapped.defaults);
        assertEquals(16, wrapped.flags);
        assertTrue(new TaskDispatcher(12).createExtractors()[0] instanceof StreamExtractor);
        assertTrue(new TaskDispatcher(1).createExtractors()[0] instanceof DefaultExtractor);
    }

    @Test
    public void valueMappersFollowTheMode() {
        ValuePair pair = new ValuePair("a", "b");
        // Modes 3 and 4 take the first and second of the pair, mode 5 the group's items as an
        // unmodifiable list, mode 9 casts to MappedValue, and mode 6 always answers
        // VoidResult.INSTANCE.
        assertEquals("a", new TaskDispatcher(3).apply(pair));
        assertEquals("b", new TaskDispatcher(4).apply(pair));
        List items = (List) new TaskDispatcher(5).apply(new TrackHolder(new TrackHolder.Group(List.of("x", "y"))));
        assertEquals(List.of("x", "y"), items);
        assertThrows(UnsupportedOperationException.class, () -> items.add("z"));
        MappedValue value = new MappedValue();
        assertSame(value, new TaskDispatcher(9).apply(value));
        assertThrows(ClassCastException.class, () -> new TaskDispatcher(9).apply("text"));
        assertSame(VoidResult.INSTANCE, new TaskDispatcher(6).apply(pair));
    }
}
