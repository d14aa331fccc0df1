/*
 * Song record with plain getters and setters. Being Serializable lets DetailActivity receive it as
 * an Intent extra, and Gson turns it into the JSON that both screens store under "MySong".
 */
package obvevex.audio.sound.effect.equalizer.model;

import java.io.Serializable;

public class VB_Song implements Serializable {
    private String album;
    private String artist;
    private String data;
    /**
     * Stored as a float; DetailActivity formats it with VB_Utils.convertTime for the duration
     * label.
     */
    private float duration;
    /**
     * Boxed Long, so unlike the float fields it is null until set.
     */
    private Long id;
    private String idAlbum;
    private float size;
    private String title;
    /**
     * Image location as a string; MusicListActivity passes it to Glide and loads a null drawable
     * instead when it is null.
     */
    private String uriImage;

    public String getAlbum() {
        return this.album;
    }

    public String getArtist() {
        return this.artist;
    }

    public String getData() {
        return this.data;
    }

    public float getDuration() {
        return this.duration;
    }

    public Long getId() {
        return this.id;
    }

    public String getIdAlbum() {
        return this.idAlbum;
    }

    public float getSize() {
        return this.size;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUriImage() {
        return this.uriImage;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdAlbum(String idAlbum) {
        this.idAlbum = idAlbum;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUriImage(String uriImage) {this.uriImage  = uriImage;}

}
