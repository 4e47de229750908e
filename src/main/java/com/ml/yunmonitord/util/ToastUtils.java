/*
 * Shows short toasts through one shared instance that posts each toast to a Handler on the main
 * looper, so callers on any thread can use it.
 */
package com.ml.yunmonitord.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    private static ToastUtils mToastUtils;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ToastUtils getToastUtils() {
        if (mToastUtils == null) {
            mToastUtils = new ToastUtils();
        }
        return mToastUtils;
    }

    /**
     * Shows text briefly; callable from any thread.
     */
    public void showToast(final Context context, final String text) {
        // The toast appears later on the main thread, and showToast returns before it is shown;
        // context and text are kept until then.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
