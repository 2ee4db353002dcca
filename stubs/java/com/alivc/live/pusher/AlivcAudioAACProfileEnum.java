// Stands in for the Aliyun live pusher's AlivcAudioAACProfileEnum: audio profiles.
package com.alivc.live.pusher;

public enum AlivcAudioAACProfileEnum {
    AAC_LC
}
