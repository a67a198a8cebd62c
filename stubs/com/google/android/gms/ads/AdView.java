// Stand-in for AdMob's banner view: ads are not served here, and a loaded banner stays blank.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private AdSize size;
    private String unitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        this.size = size;
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i("AdMob", "banner " + unitId + " loadAd");
        request.answer("banner " + unitId, () -> listener, () -> { });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        int width = size.width < 0 ? MeasureSpec.getSize(widthMeasureSpec) : (int) (size.width * dp);
        setMeasuredDimension(width, (int) (size.height * dp));
    }

    /**
     * Only logs, as resume and destroy do; in AdMob these pause, restart and free the banner.
     */
    public void pause() {
        Log.i("AdMob", "banner " + unitId + " pause");
    }

    public void resume() {
        Log.i("AdMob", "banner " + unitId + " resume");
    }

    public void destroy() {
        Log.i("AdMob", "banner " + unitId + " destroy");
    }
}
