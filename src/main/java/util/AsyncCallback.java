/*
 * execute starts a new thread on each call, runs run(null) there and posts onResult or onError to
 * the main looper; subclasses supply all four steps.
 */
package util;

import android.os.Handler;
import android.os.Looper;

/** Work run off the main thread; its result or error is handed to the main thread. */
public abstract class AsyncCallback {
    /**
     * Bound to the main looper at construction, so results reach the main thread even when this
     * object was made on another thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract Object run(Object paramObject);

    public abstract void onResult(Object paramObject);

    public abstract void onError(Exception paramException);

    public abstract void onCancel();

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The argument is always null here; subclasses such as the one in HttpRequest
                    // get their input through captured variables.
                    final Object result = AsyncCallback.this.run(null);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onResult(result);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onError(e);
                        }
                    });
                }
            }
        }).start();
    }
}
