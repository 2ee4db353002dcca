// Stands in for the Aliyun live pusher's AlivcLivePushConfig: push settings (the stand-in streams nothing, so none are kept).
package com.alivc.live.pusher;

public class AlivcLivePushConfig {

    public void setResolution(AlivcResolutionEnum resolution) {
    }

    public void setFps(AlivcFpsEnum fps) {
    }

    public void setEnableBitrateControl(boolean enable) {
    }

    public void setPreviewOrientation(AlivcPreviewOrientationEnum orientation) {
    }

    public void setAudioProfile(AlivcAudioAACProfileEnum profile) {
    }

    public void setQualityMode(AlivcQualityModeEnum mode) {
    }

    public void setEnableAutoResolution(boolean enable) {
    }
}
