// Stands in for the Aliyun live pusher's AlivcLivePushStatsInfo: push statistics (the stand-in reports none).
package com.alivc.live.pusher;

public class AlivcLivePushStatsInfo {
}
