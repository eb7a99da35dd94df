/*
 * A serializable post with text and optional image, video and audio attachments. Each Attachment
 * is an inner instance bound to its enclosing post.
 */
package unnamed;

import java.io.Serializable;

public class MediaPost implements Serializable {
    public String title;
    public String content;
    public Attachment image;
    public Attachment video;
    public Attachment audio;

    public class Attachment implements Serializable {
        public int duration;
        public String path;
    }
}
