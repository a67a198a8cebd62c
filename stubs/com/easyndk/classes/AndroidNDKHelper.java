// Replacement for the EasyNDK bridge between the native game and Java: it keeps the receiver and
// runs the native game's calls on it, on the main thread.
package com.easyndk.classes;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

public class AndroidNDKHelper {
    private static Object receiver;

    public static void SetNDKReciever(Object newReceiver) {
        receiver = newReceiver;
    }

    /**
     * The entry that the native game calls: runs the receiver's public method of that name that
     * takes a JSONObject, with the parameters.
     */
    public static void RecieveCppMessage(final String methodName, final JSONObject params) {
        final Object target = receiver;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i("AndroidNDKHelper", methodName + " " + params);
                try {
                    target.getClass().getMethod(methodName, JSONObject.class).invoke(target, params);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(methodName, e);
                }
            }
        });
    }
}
