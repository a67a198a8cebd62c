// Stand-in for AdMob's ad request: ads are not served here. A request is answered later, on the
// main looper, with a blank ad, or with no fill while the noFill switch is on.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Supplier;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;
    public static final String DEVICE_ID_EMULATOR = "EMULATOR";

    /** Only tests set it. */
    public static boolean noFill;

    void answer(final String ad, final Supplier<AdListener> listener, final Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener l = listener.get();
                if (noFill) {
                    Log.i("AdMob", ad + " no fill");
                    if (l != null) l.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                    return;
                }
                Log.i("AdMob", ad + " loaded");
                onLoaded.run();
                if (l != null) l.onAdLoaded();
            }
        });
    }

    public static final class Builder {
        /**
         * The device id is ignored here; in AdMob it marks that device to get test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
