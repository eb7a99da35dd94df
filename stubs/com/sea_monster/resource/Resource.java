/*
 * Stand-in for the chat SDK's bundled image library: the address of a picture to load.
 */
package com.sea_monster.resource;

import android.net.Uri;

public class Resource {

    private Uri uri;

    public Resource(String url) {
        this.uri = Uri.parse(url);
    }

    public Uri getUri() {
        return uri;
    }
}
