// Stands in for the Aliyun live pusher: reports preview started and push started/stopped on the main thread, keeps the push address, streams nothing.
package com.alivc.live.pusher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

public class AlivcLivePusher {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AlivcLivePushInfoListener infoListener;
    private boolean pushing;
    private String url;

    /**
     * Both arguments are ignored here, while the real pusher sets up capture and encoding from
     * them.
     */
    public void init(Context context, AlivcLivePushConfig config) {
    }

    public void startPreviewAysnc(SurfaceView surfaceView) {
        report(0);
    }

    public void switchCamera() {
    }

    public boolean isPushing() {
        return pushing;
    }

    public void startPush(String url) {
        pushing = true;
        this.url = url;
        report(1);
    }

    public void stopPush() {
        pushing = false;
        report(2);
    }

    public void destroy() {
        pushing = false;
        infoListener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public void setLivePushInfoListener(AlivcLivePushInfoListener listener) {
        this.infoListener = listener;
    }

    /**
     * The error, network and music listeners are dropped, so none of their callbacks ever fire in
     * this stub.
     */
    public void setLivePushErrorListener(AlivcLivePushErrorListener listener) {
    }

    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
    }

    public void setLivePushBGMListener(AlivcLivePushBGMListener listener) {
    }

    /** 0 preview started, 1 push started, 2 push stopped. */
    private void report(final int event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AlivcLivePushInfoListener l = infoListener;
                if (l == null) {
                    return;
                }
                if (event == 0) {
                    l.onPreviewStarted(AlivcLivePusher.this);
                } else if (event == 1) {
                    l.onPushStarted(AlivcLivePusher.this);
                } else {
                    l.onPushStoped(AlivcLivePusher.this);
                }
            }
        });
    }
}
