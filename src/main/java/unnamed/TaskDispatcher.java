/*
 * An integer mode chooses what one shared object does across several interfaces: apply maps
 * values, createExtractors builds extractor arrays, and onMessage answers channel messages. The
 * other methods ignore mode. onMethodCall serves push-notification commands against the activity
 * held in PushBridge. It answers through the given result directly, through a task listener, or,
 * for request, by parking it in PushBridge.pendingResult. accept shuts down an executor, matches
 * tests frame ids, and score ranks codecs by name. The static helpers only throw, building
 * messages by plain concatenation.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.tokarev.lorrr.MainActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskDispatcher implements FrameFilter, CallHandler, ExecutorConsumer, ValueMapper, ExtractorFactory, ChannelMessageHandler, CodecScorer, DispatchTarget {
    /**
     * Read only by apply, createExtractors and onMessage; a mode that none of them names takes
     * each one's default branch.
     */
    public final int mode;

    public TaskDispatcher(int mode) {
        this.mode = mode;
    }

    public static void throwClassCastException() {
        throw new ClassCastException();
    }

    /**
     * The int is appended with no separator, so ("bad index ", 3) gives "bad index 3".
     */
    public static void throwIllegalArgumentWithInt(String str, int i) {
        throw new IllegalArgumentException(str + i);
    }

    public static void throwIllegalArgument(String str, Object obj) {
        throw new IllegalArgumentException(str + obj);
    }

    /**
     * The three values are appended back to back with no separators.
     */
    public static void throwIllegalArgumentWithValues(String str, Object obj, Object obj2, Object obj3) {
        throw new IllegalArgumentException(str + obj + obj2 + obj3);
    }

    public static void throwAssertionError(String str, Object obj) {
        throw new AssertionError(str + obj);
    }

    /**
     * Each case returns after answering, so only an unknown method name reaches notImplemented
     * after the switch.
     */
    @Override
    public void onMethodCall(ChannelCall call, CallResult result) {
        // The activity is read once so a concurrent change to the bridge cannot swap it mid-call.
        MainActivity mainActivity = PushBridge.activity;
        // With no activity, every command, including an unknown one, gets this error and nothing
        // else runs.
        if (mainActivity == null) {
            result.error("no_activity", null, null);
            return;
        }
        switch (call.method) {
            case "deleteToken": {
                // With no Firebase app registered, the call succeeds with null and messaging is
                // never touched.
                if (FirebaseAppHandle.allApps().isEmpty()) {
                    result.success(null);
                    return;
                }
                FirebaseMessaging instance;
                // The instance is looked up while holding the FirebaseMessaging class monitor, the
                // same way the register branch does it.
                synchronized (FirebaseMessaging.class) {
                    instance = FirebaseMessaging.getInstance(FirebaseAppHandle.defaultInstance());
                }
                PendingTask task;
                // With no stored token there is nothing to delete, so an already-completed task is
                // used and no executor is created.
                if (instance.getStoredToken() == null) {
                    task = SharedUtils.completedTask(null);
                } else {
                    TaskSource source = new TaskSource();
                    // A fresh single-thread executor is created per delete so the network work
                    // stays off the caller's thread; it is shut down so its thread ends after the task.
                    ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("Firebase-Messaging-Network-Io"));
                    // The runnable gets the source whose task is listened to below, with a flag of
                    // 1 where register passes 0.
                    executor.execute(new MessagingTokenTask(instance, source, 1));
                    executor.shutdown();
                    task = source.task;
                }
                // The channel is answered from a listener on the task, not here, so the reply
                // arrives asynchronously.
                task.addListener(new ResultForwarder(result, 0));
                return;
            }
            case "status":
                result.success(PushBridge.getStatus(mainActivity));
                return;
            case "register": {
                // setUp runs before the Firebase check, so it still happens when no app is
                // registered.
                PushBridge.setUp(mainActivity);
                if (FirebaseAppHandle.allApps().isEmpty()) {
                    result.success(null);
                    return;
                }
                FirebaseMessaging instance;
                synchronized (FirebaseMessaging.class) {
                    instance = FirebaseMessaging.getInstance(FirebaseAppHandle.defaultInstance());
                }
                AutoInitState autoInit = instance.autoInit;
                // Holding autoInit's monitor keeps the initialize call, listener removal, saved
                // flag, sync start and enabled change together against other code locking the same
                // object.
                synchronized (autoInit) {
                    autoInit.initialize();
                    DataCollectionListener listener = autoInit.listener;
                    // The listener is unsubscribed and cleared so the enabled value set below is
                    // not left tied to it.
                    if (listener != null) {
                        autoInit.subscriber.unsubscribe(listener);
                        autoInit.listener = null;
                    }
                    FirebaseAppHandle app = autoInit.messaging.app;
                    app.checkState();
                    // The flag goes in the private "com.google.firebase.messaging" preferences
                    // under the key auto_init.
                    SharedPreferences.Editor editor = app.context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
                            .edit();
                    editor.putBoolean("auto_init", true);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background.
                    editor.apply();
                    autoInit.messaging.startSyncIfNecessary();
                    autoInit.enabled = Boolean.TRUE;
                }
                TaskSource source = new TaskSource();
                // Unlike deleteToken, the token work runs on the messaging instance's own
                // taskExecutor, and the result is forwarded with mode 1.
                instance.taskExecutor.execute(new MessagingTokenTask(instance, source, 0));
                source.task.addListener(new ResultForwarder(result, 1));
                return;
            }
            case "openSettings": {
                Intent intent;
                // From API 26 this opens the app's notification settings page for this package;
                // older versions open the general app details page through a package: URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                            .putExtra("android.provider.extra.APP_PACKAGE", mainActivity.getPackageName());
                } else {
                    intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.fromParts("package", mainActivity.getPackageName(), null));
                }
                mainActivity.startActivity(intent);
                // Success is sent as soon as the settings screen is started; it does not wait for
                // the user to return.
                result.success(null);
                return;
            }
            case "clear": {
                // Either argument may be absent (null), and that changes which notifications are
                // cancelled below.
                String collapse = call.argument("collapse");
                String keep = call.argument("keep");
                NotificationManager notificationManager = mainActivity.getSystemService(NotificationManager.class);
                if (notificationManager != null) {
                    for (StatusBarNotification statusBarNotification : notificationManager.getActiveNotifications()) {
                        String tag = statusBarNotification.getTag();
                        // With a collapse key only that tag goes; otherwise everything but the kept prefix goes
                        if (tag != null && (collapse != null ? tag.equals(collapse) : keep == null || !TextUtil.startsWith(tag, keep, false))) {
                            notificationManager.cancel(tag, statusBarNotification.getId());
                        }
                    }
                }
                // Success is sent even when no NotificationManager is available and nothing was
                // cancelled.
                result.success(null);
                return;
            }
            case "ready":
                // The initial message is handed out once and then cleared, so a second ready call
                // gets null.
                PushBridge.ready = true;
                result.success(PushBridge.initialMessage);
                PushBridge.initialMessage = null;
                return;
            case "request": {
                Map status = PushBridge.getStatus(mainActivity);
                // The permission dialog is shown only on API 33+ and only when status reports
                // canAsk exactly TRUE; otherwise the current status is returned at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && Checks.areEqual(status.get("canAsk"), Boolean.TRUE)) {
                    // An earlier request still waiting is answered with the current status before
                    // it is replaced, so it is not left without a reply.
                    CallResult previous = PushBridge.pendingResult;
                    if (previous != null) {
                        previous.success(status);
                    }
                    PushBridge.pendingResult = result;
                    // The asked flag is saved in "lorrr.push" before the dialog is requested.
                    mainActivity.getSharedPreferences("lorrr.push", Context.MODE_PRIVATE).edit().putBoolean("asked", true).apply();
                    // Request code 4207 identifies this request; the call is not answered here and
                    // stays in PushBridge.pendingResult.
                    PermissionHelper.requestPermissions(mainActivity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 4207);
                    return;
                }
                result.success(status);
                return;
            }
            case "setBadge":
                // setBadge is accepted but does nothing beyond answering null.
                result.success(null);
                return;
            default:
                break;
        }
        result.notImplemented();
    }

    /**
     * For example, ('C','O','M','M') matches under any major version, while ('M','L','L','X')
     * matches only when majorVersion is 2; any other first three characters give false.
     */
    @Override
    public boolean matches(int majorVersion, int id0, int id1, int id2, int id3) {
        // Accepts the frame ids COMM and MLLT; under major version 2 the last character may differ.
        return (id0 == 'C' && id1 == 'O' && id2 == 'M' && (id3 == 'M' || majorVersion == 2)) || (id0 == 'M' && id1 == 'L' && id2 == 'L' && (id3 == 'T' || majorVersion == 2));
    }

    /**
     * Any object that is not an ExecutorService throws ClassCastException. shutdown stops new
     * submissions but lets queued tasks run.
     */
    @Override
    public void accept(Object obj) {
        ((ExecutorService) obj).shutdown();
    }

    @Override
    public Object apply(Object obj) {
        // Modes 3 and 4 return one half of a pair. Mode 5 maps a track group's items through
        // ItemMapper(13) into an immutable list. Mode 9 passes the value on unchanged. Any other
        // mode ignores the input and returns VoidResult.INSTANCE.
        switch (this.mode) {
            case 3:
                return ((ValuePair) obj).first;
            case 4:
                return ((ValuePair) obj).second;
            case 5:
                return ImmutableLists.copyOf(CollectionUtil.transform(((TrackHolder) obj).getGroup().items, new ItemMapper(13)));
            case 9:
                // The cast only checks the type; a value that is not a MappedValue throws
                // ClassCastException.
                return (MappedValue) obj;
            default:
                return VoidResult.INSTANCE;
        }
    }

    @Override
    public ContainerExtractor[] createExtractors() {
        // Each call builds a new one-element array with a new extractor, so callers never share
        // instances. Mode 10 wraps the default extractor with the flag 16.
        switch (this.mode) {
            case 10:
                return new ContainerExtractor[]{new WrappedExtractor(ExtractorDefaults.DEFAULT, 16)};
            case 12:
                return new ContainerExtractor[]{new StreamExtractor()};
            default:
                return new ContainerExtractor[]{new DefaultExtractor()};
        }
    }

    @Override
    public void onMessage(Object message, MessageReply reply) {
        // Every branch follows the same pattern. It reads positional arguments from the message
        // list and calls getClass on each so that a null argument throws NullPointerException
        // before the cast. It runs the real work inside try and sends exactly one reply list.
        // Argument reading and casting happen outside try, so a null, a missing index or a wrong
        // type throws out of onMessage with no reply sent.
        switch (this.mode) {
            case 15: {
                Object first = ((List) message).get(0);
                first.getClass();
                ValueSource valueSource = (ValueSource) first;
                List wrapped;
                try {
                    // A successful value is wrapped by SharedUtils.wrap; a failure becomes the
                    // three-element error list built below.
                    wrapped = SharedUtils.wrap(valueSource.getValue());
                } catch (Throwable error) {
                    // A ChannelError keeps its own code, message and details. Any other Throwable
                    // is reported as its simple class name, its toString, and a text joining its
                    // cause with the full stack trace.
                    if (error instanceof ChannelError) {
                        ChannelError channelError = (ChannelError) error;
                        wrapped = ListBuilder.listOf(new Object[]{channelError.code, channelError.message, channelError.details});
                    } else {
                        wrapped = ListBuilder.listOf(new String[]{error.getClass().getSimpleName(), error.toString(), StringUtil.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                    }
                }
                reply.send(wrapped);
                return;
            }
            case 16: {
                Object first = ((List) message).get(0);
                first.getClass();
                CameraHandle camera = (CameraHandle) first;
                List wrapped;
                try {
                    // The camera's state is wrapped together with its CAMERA_STATE kind so the
                    // receiver can tell it from zoom state.
                    wrapped = SharedUtils.wrap(new LiveDataWrapper(camera.getCameraState(), LiveDataKind.CAMERA_STATE));
                } catch (Throwable error) {
                    if (error instanceof ChannelError) {
                        ChannelError channelError = (ChannelError) error;
                        wrapped = ListBuilder.listOf(new Object[]{channelError.code, channelError.message, channelError.details});
                    } else {
                        wrapped = ListBuilder.listOf(new String[]{error.getClass().getSimpleName(), error.toString(), StringUtil.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                    }
                }
                reply.send(wrapped);
                return;
            }
            case 17: {
                Object first = ((List) message).get(0);
                first.getClass();
                CameraHandle camera = (CameraHandle) first;
                List wrapped;
                try {
                    // Same as the camera-state branch, but with the zoom state and the ZOOM_STATE
                    // kind.
                    wrapped = SharedUtils.wrap(new LiveDataWrapper(camera.getZoomState(), LiveDataKind.ZOOM_STATE));
                } catch (Throwable error) {
                    if (error instanceof ChannelError) {
                        ChannelError channelError = (ChannelError) error;
                        wrapped = ListBuilder.listOf(new Object[]{channelError.code, channelError.message, channelError.details});
                    } else {
                        wrapped = ListBuilder.listOf(new String[]{error.getClass().getSimpleName(), error.toString(), StringUtil.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                    }
                }
                reply.send(wrapped);
                return;
            }
            case 18: {
                List list = (List) message;
                Object first = list.get(0);
                first.getClass();
                CaptureInfo captureInfo = (CaptureInfo) first;
                Object second = list.get(1);
                second.getClass();
                CaptureRequest.Key key = (CaptureRequest.Key) second;
                List wrapped;
                try {
                    // The camera2 key is first converted to a config option; if the options do not
                    // contain it, null is what gets wrapped.
                    ConfigOption option = SharedUtils.optionFor(key);
                    wrapped = SharedUtils.wrap(captureInfo.options.retrieveOption(option, null));
                } catch (Throwable error) {
                    if (error instanceof ChannelError) {
                        ChannelError channelError = (ChannelError) error;
                        wrapped = ListBuilder.listOf(new Object[]{channelError.code, channelError.message, channelError.details});
                    } else {
                        wrapped = ListBuilder.listOf(new String[]{error.getClass().getSimpleName(), error.toString(), StringUtil.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                    }
                }
                reply.send(wrapped);
                return;
            }
            case 19: {
                Object first = ((List) message).get(0);
                first.getClass();
                ItemSource itemSource = (ItemSource) first;
                List wrapped;
                try {
                    // The item array is turned into a list view before wrapping.
                    wrapped = SharedUtils.wrap(Arrays.asList(itemSource.getItems()));
                } catch (Throwable error) {
                    if (error instanceof ChannelError) {
                        ChannelError channelError = (ChannelError) error;
                        wrapped = ListBuilder.listOf(new Object[]{channelError.code, channelError.message, channelError.details});
                    } else {
                        wrapped = ListBuilder.listOf(new String[]{error.getClass().getSimpleName(), error.toString(), StringUtil.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                    }
                }
                reply.send(wrapped);
                return;
            }
            case 20: {
                Object first = ((List) message).get(0);
                first.getClass();
                AutoCloseable closeable = (ItemSource) first;
                List wrapped;
                try {
                    // The reply after close carries null as its value, so the sender only learns
                    // that closing succeeded.
                    closeable.close();
                    wrapped = SharedUtils.wrap(null);
                } catch (Throwable error) {
                    if (error instanceof ChannelError) {
                        ChannelError channelError = (ChannelError) error;
                        wrapped = ListBuilder.listOf(new Object[]{channelError.code, channelError.message, channelError.details});
                    } else {
                        wrapped = ListBuilder.listOf(new String[]{error.getClass().getSimpleName(), error.toString(), StringUtil.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                    }
                }
                reply.send(wrapped);
                return;
            }
            case 21: {
                List list = (List) message;
                Object first = list.get(0);
                first.getClass();
                // The arguments must arrive as Long; an Integer in this slot throws
                // ClassCastException rather than being widened.
                long lower = (Long) first;
                Object second = list.get(1);
                second.getClass();
                long upper = (Long) second;
                Object third = list.get(2);
                third.getClass();
                List items = (List) third;
                List wrapped;
                try {
                    wrapped = SharedUtils.wrap(RangeFactory.create(lower, upper, items));
                } catch (Throwable error) {
                    if (error instanceof ChannelError) {
                        ChannelError channelError = (ChannelError) error;
                        wrapped = ListBuilder.listOf(new Object[]{channelError.code, channelError.message, channelError.details});
                    } else {
                        wrapped = ListBuilder.listOf(new String[]{error.getClass().getSimpleName(), error.toString(), StringUtil.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                    }
                }
                reply.send(wrapped);
                return;
            }
            case 22: {
                Object first = ((List) message).get(0);
                first.getClass();
                FloatHolder holder = (FloatHolder) first;
                List wrapped;
                try {
                    // The float is widened to double before wrapping; this widening loses nothing.
                    wrapped = SharedUtils.wrap((double) holder.value);
                } catch (Throwable error) {
                    if (error instanceof ChannelError) {
                        ChannelError channelError = (ChannelError) error;
                        wrapped = ListBuilder.listOf(new Object[]{channelError.code, channelError.message, channelError.details});
                    } else {
                        wrapped = ListBuilder.listOf(new String[]{error.getClass().getSimpleName(), error.toString(), StringUtil.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                    }
                }
                reply.send(wrapped);
                return;
            }
            case 23: {
                List list = (List) message;
                Object first = list.get(0);
                first.getClass();
                PointFactory pointFactory = (PointFactory) first;
                Object second = list.get(1);
                second.getClass();
                double x = (Double) second;
                Object third = list.get(2);
                third.getClass();
                double y = (Double) third;
                List wrapped;
                try {
                    // This variant has no size argument and always passes 0.15f as the size.
                    wrapped = SharedUtils.wrap(pointFactory.createPoint((float) x, (float) y, 0.15f));
                } catch (Throwable error) {
                    if (error instanceof ChannelError) {
                        ChannelError channelError = (ChannelError) error;
                        wrapped = ListBuilder.listOf(new Object[]{channelError.code, channelError.message, channelError.details});
                    } else {
                        wrapped = ListBuilder.listOf(new String[]{error.getClass().getSimpleName(), error.toString(), StringUtil.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                    }
                }
                reply.send(wrapped);
                return;
            }
            case 24: {
                List list = (List) message;
                Object first = list.get(0);
                first.getClass();
                PointFactory pointFactory = (PointFactory) first;
                Object second = list.get(1);
                second.getClass();
                double x = (Double) second;
                Object third = list.get(2);
                third.getClass();
                double y = (Double) third;
                Object fourth = list.get(3);
                fourth.getClass();
                double size = (Double) fourth;
                List wrapped;
                try {
                    // The size argument is narrowed from double to float along with x and y, so
                    // 0.1 becomes about 0.100000001.
                    wrapped = SharedUtils.wrap(pointFactory.createPoint((float) x, (float) y, (float) size));
                } catch (Throwable error) {
                    if (error instanceof ChannelError) {
                        ChannelError channelError = (ChannelError) error;
                        wrapped = ListBuilder.listOf(new Object[]{channelError.code, channelError.message, channelError.details});
                    } else {
                        wrapped = ListBuilder.listOf(new String[]{error.getClass().getSimpleName(), error.toString(), StringUtil.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                    }
                }
                reply.send(wrapped);
                return;
            }
            // Any mode not listed above, including modes that other methods use such as 3, answers
            // with the holder's stored value.
            default: {
                Object first = ((List) message).get(0);
                first.getClass();
                ResultHolder resultHolder = (ResultHolder) first;
                List wrapped;
                try {
                    wrapped = SharedUtils.wrap(resultHolder.value);
                } catch (Throwable error) {
                    if (error instanceof ChannelError) {
                        ChannelError channelError = (ChannelError) error;
                        wrapped = ListBuilder.listOf(new Object[]{channelError.code, channelError.message, channelError.details});
                    } else {
                        wrapped = ListBuilder.listOf(new String[]{error.getClass().getSimpleName(), error.toString(), StringUtil.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                    }
                }
                reply.send(wrapped);
                return;
            }
        }
    }

    /**
     * Names starting with "OMX.google" or "c2.android" score 1. On API levels below 26, the exact
     * name "OMX.MTK.AUDIO.DECODER.RAW" scores -1, so it ranks below all others. Everything else
     * scores 0; for example, that MTK decoder scores 0 on API 26.
     */
    @Override
    public int score(Object obj) {
        String name = ((CodecInfo) obj).name;
        if (name.startsWith("OMX.google") || name.startsWith("c2.android")) {
            return 1;
        }
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || !name.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? 0 : -1;
    }

    /**
     * The second argument is ignored; this behaves the same as the one-argument constructor.
     */
    public TaskDispatcher(int mode, Object unused) {
        this.mode = mode;
    }
}
