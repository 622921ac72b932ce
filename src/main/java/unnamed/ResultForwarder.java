package unnamed;

/**
 * Answers a channel result on the main thread once a task completes: mode 1 hands on the task's
 * value (the token), mode 0 answers null.
 */
public final class ResultForwarder implements PendingTask.Listener {
    public final CallResult result;
    public final int mode;

    public ResultForwarder(CallResult result, int mode) {
        this.result = result;
        this.mode = mode;
    }

    @Override
    public void onComplete(PendingTask task) {
        // Posted to the main thread because the task may complete on another; setUp must have set
        // mainHandler first.
        PushBridge.mainHandler.post(() -> {
            if (task.exception != null) {
                // The error's message is the exception's message; details are always null.
                this.result.error(this.mode == 1 ? "token_failed" : "delete_failed", task.exception.getMessage(), null);
            } else {
                this.result.success(this.mode == 1 ? task.result : null);
            }
        });
    }
}
