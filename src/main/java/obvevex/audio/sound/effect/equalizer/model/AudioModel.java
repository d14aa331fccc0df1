/*
 * A mutable holder for one MediaStore audio row, filled field by field through its setters. Every
 * column except duration is kept as a string, so size and date are parsed later when they are
 * formatted. id, date, duration and bucketname have setters but no getters here.
 */
package obvevex.audio.sound.effect.equalizer.model;

/**
 * One audio file of the song picker and of My ringtones.
 */
public class AudioModel {
    String id;
    String size;
    String date;
    String data;
    String displayName;
    int duration;
    String bucketname;

    public String getData() {
        return this.data;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getSize() {
        return this.size;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setBucketname(String bucketname) {
        this.bucketname = bucketname;
    }
}
