/*
 * A VideoView for inflating from layout XML; release stops playback.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** A list row's video player (id t_listitem_videonews_rat_player). */
public class VideoPlayerView extends VideoView {
    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void release() {
        // stopPlayback stops the video and releases its media player.
        stopPlayback();
    }
}
