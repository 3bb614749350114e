// Stand-in for the Cast framework's RemoteMediaClient (play-services-cast-framework, not served
// here): the media player of a connected device. It keeps the media loaded on it, and plays it
// from the load (autoplay) until stop.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;

public class RemoteMediaClient {

    private MediaInfo mediaInfo;
    private boolean playing = false;

    public void load(MediaInfo mediaInfo, boolean autoplay) {
        this.mediaInfo = mediaInfo;
        playing = autoplay;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }
}
