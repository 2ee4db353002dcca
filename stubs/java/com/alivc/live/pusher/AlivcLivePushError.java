// Stands in for the Aliyun live pusher's AlivcLivePushError: a push error (the stand-in reports none).
package com.alivc.live.pusher;

public class AlivcLivePushError {
}
