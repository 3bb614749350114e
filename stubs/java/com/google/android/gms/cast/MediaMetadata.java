// Stand-in for the Cast SDK's MediaMetadata (play-services-cast, not served here): named strings
// and images of a media.
package com.google.android.gms.cast;

import android.os.Bundle;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.List;

public class MediaMetadata {

    public static final int MEDIA_TYPE_MUSIC_TRACK = 3;
    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";

    private final Bundle strings = new Bundle();
    private final List<WebImage> images = new ArrayList<>();

    /**
     * The media type is dropped in this stub, unlike the Cast SDK, whose MediaMetadata keeps it
     * for getMediaType.
     */
    public MediaMetadata(int mediaType) {
    }

    public void putString(String key, String value) {
        strings.putString(key, value);
    }

    public String getString(String key) {
        return strings.getString(key);
    }

    public void addImage(WebImage image) {
        images.add(image);
    }

    public List<WebImage> getImages() {
        return images;
    }
}
