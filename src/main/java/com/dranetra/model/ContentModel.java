/*
 * Message content that carries text, a photo with its thumbnail, an audio address and a knowledge
 * string, with int constants for four content kinds. The fields are public and also have getters
 * and setters, except knowledge, which only the five-argument constructor or direct field access
 * sets.
 */
package com.dranetra.model;

import java.io.Serializable;

public class ContentModel  implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * These are plain static ints, not final, so they are not compile-time constants and cannot be
     * used as switch case labels.
     */
    public static int TYPE_CONTENT = 0;
    public static int TYPE_PHOTO = 1;
    public static int TYPE_AUDIO = 2;
    public static int TYPE_VIDEO = 3;

    public String content;

    /**
     *        photo   图片
     *
     */
    public String photo;

    /**
     *         audio  音频地址
     *         photo_thumb 缩略图地址
     */
    public String photo_thumb;
    public String audio;

    public String knowledge;

    public ContentModel() {
        super();
    }

    /**
     * The argument order is content, photo, audio and then thumbnail, which differs from the field
     * order, so audio and photoThumb are easy to swap at call sites.
     */
    public ContentModel(String content, String photo, String audio, String photoThumb,String knowledge) {
        super();
        this.content = content;
        this.photo = photo;
        this.audio = audio;
        this.photo_thumb = photoThumb;
        this.knowledge = knowledge;
    }

    public String getAudio() {
        return audio;
    }

    public String getContent() {
        return content;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPhoto_thumb() {
        return photo_thumb;
    }

    public void setAudio(final String audio) {
        this.audio = audio;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setPhoto(final String photo) {
        this.photo = photo;
    }

    public void setPhoto_thumb(final String photoThumb) {
        this.photo_thumb = photoThumb;
    }



    @Override
    public String toString() {
        // knowledge is left out.
        return "content:" + content + "  photo:" + photo + " audio:" + audio
                + " photo_thumb:" + photo_thumb;
    }
}
