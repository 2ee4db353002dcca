// Stands in for the Aliyun live pusher's AlivcQualityModeEnum: quality modes.
package com.alivc.live.pusher;

public enum AlivcQualityModeEnum {
    QM_RESOLUTION_FIRST
}
