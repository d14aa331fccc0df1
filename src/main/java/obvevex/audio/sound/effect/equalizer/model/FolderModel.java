/*
 * Plain holder of six string fields describing a folder entry, with one getter and one setter per
 * field and no validation or conversion.
 */
package obvevex.audio.sound.effect.equalizer.model;

public class FolderModel {

    /**
     * The fields are package-private, so classes in this package can read or write them directly
     * without going through the accessors.
     */
    String bid;
    String bucket;
    String data;
    String date;
    String size;
    String storage;

    public String getBid() {
        return this.bid;
    }

    public String getBucket() {
        return this.bucket;
    }

    public String getData() {
        return this.data;
    }

    public String getDate() {
        return this.date;
    }

    public String getSize() {
        return this.size;
    }

    public String getStorage() {
        return this.storage;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }
}
