// Stands in for the Aliyun player's render view (the project's live player view): keeps the source, reports prepared, streams and draws nothing.
package com.ralvotix.loong369.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;

/**
 * The live player view. It keeps the source it is given and reports preparing as done to its
 * listener; it streams and draws nothing.
 */
public class AliyunRenderView extends FrameLayout {

    public enum SurfaceType { SURFACE_VIEW, TEXTURE_VIEW }

    private UrlSource source;
    private boolean playing;
    private IPlayer.OnPreparedListener onPreparedListener;
    private IPlayer.OnErrorListener onErrorListener;

    public AliyunRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing is drawn, so the surface kind changes nothing. */
    public void setSurfaceType(SurfaceType surfaceType) {
    }

    public void setOnErrorListener(IPlayer.OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    public void setDataSource(UrlSource source) {
        this.source = source;
    }

    /** Reports prepared, or an error when the source has no address. */
    public void prepare() {
        post(new Runnable() {
            @Override
            public void run() {
                if (source == null) {
                    return;
                }
                if (TextUtils.isEmpty(source.getUri())) {
                    if (onErrorListener != null) {
                        onErrorListener.onError(new ErrorInfo(-1, "no url to play", null));
                    }
                } else if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
            }
        });
    }

    /** Nothing is streamed: start and stop only mark the view playing or not. */
    public void start() {
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    public void release() {
        source = null;
        onPreparedListener = null;
        onErrorListener = null;
    }
}
