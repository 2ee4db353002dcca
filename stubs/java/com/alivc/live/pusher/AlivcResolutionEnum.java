// Stands in for the Aliyun live pusher's AlivcResolutionEnum: push resolutions.
package com.alivc.live.pusher;

public enum AlivcResolutionEnum {
    RESOLUTION_540P
}
