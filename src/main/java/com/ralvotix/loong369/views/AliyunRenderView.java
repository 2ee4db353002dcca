package com.ralvotix.loong369.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;

/**
 * The live player view. It keeps the source it is given and reports preparing as done to its
 * listener; it draws nothing.
 */
public class AliyunRenderView extends FrameLayout {

    public enum SurfaceType { SURFACE_VIEW, TEXTURE_VIEW }

    private UrlSource source;
    private IPlayer.OnPreparedListener onPreparedListener;

    public AliyunRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing is drawn, so the surface kind changes nothing. */
    public void setSurfaceType(SurfaceType surfaceType) {
    }

    /** No error is ever reported: nothing is streamed. */
    public void setOnErrorListener(IPlayer.OnErrorListener onErrorListener) {
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    public void setDataSource(UrlSource source) {
        this.source = source;
    }

    public void prepare() {
        post(new Runnable() {
            @Override
            public void run() {
                if (source != null && onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
            }
        });
    }

    /** Nothing is streamed, so start and stop change nothing. */
    public void start() {
    }

    public void stop() {
    }

    public void release() {
        source = null;
        onPreparedListener = null;
    }
}
