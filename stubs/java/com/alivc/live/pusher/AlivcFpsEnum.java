// Stands in for the Aliyun live pusher's AlivcFpsEnum: frame rates.
package com.alivc.live.pusher;

public enum AlivcFpsEnum {
    FPS_20
}
