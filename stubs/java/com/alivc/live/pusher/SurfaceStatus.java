// Stands in for the Aliyun live pusher's SurfaceStatus: preview surface states.
package com.alivc.live.pusher;

public enum SurfaceStatus {
    UNINITED, CREATED, CHANGED, DESTROYED, RECREATED
}
