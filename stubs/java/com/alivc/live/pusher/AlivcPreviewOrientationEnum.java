// Stands in for the Aliyun live pusher's AlivcPreviewOrientationEnum: preview orientations.
package com.alivc.live.pusher;

public enum AlivcPreviewOrientationEnum {
    ORIENTATION_PORTRAIT
}
