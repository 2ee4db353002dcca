// Stands in for the Aliyun live pusher's AlivcLivePushBGMListener: background music reports.
package com.alivc.live.pusher;

public interface AlivcLivePushBGMListener {

    void onOpenFailed();

    void onDownloadTimeout();

    void onProgress(long currentMs, long durationMs);

    void onStoped();

    void onStarted();

    void onPaused();

    void onResumed();

    void onCompleted();
}
