/*
 * Holds one track's metadata, filled either by Gson from the JSON keys named in the SerializedName
 * annotations or by the constructor, plus two fields of download state. The constructor and
 * setDownloadUrl write the download and stream URLs together, so after either call both hold the
 * same value.
 */
package prirovan.l494jdf83gd021.klfjasl4iljio4l;

import com.google.gson.annotations.SerializedName;

public class Song {

    @SerializedName("attachments_uri")
    private String _attachmentsUri;

    @SerializedName("uri")
    private String _uri;

    @SerializedName("user_id")
    private String _userId;

    @SerializedName("title")
    private String _title;

    @SerializedName("duration")
    private String _duration;

    @SerializedName("download_url")
    private String _downloadUrl;

    @SerializedName("stream_url")
    private String _streamUrl;

    @SerializedName("permalink_url")
    private String _permalinkUrl;

    @SerializedName("artwork_url")
    private String _artworkUrl;

    /**
     * Volatile because a Timer thread in DownloadManager writes it while other threads may read
     * it; -1 means nothing known yet or a failed download, otherwise 0 to 100.
     */
    private volatile int _downloadProgress = -1;

    /**
     * Id handed back by the system download queue when the request is enqueued; zero until then.
     */
    private long _downloadManagerId;

    /**
     * No setter exists for uri or user id, so on this path both stay null; only Gson can fill
     * them.
     */
    public Song(String title, String artworkUrl, String downloadLink, String permalink, String duration) {
        _downloadUrl = downloadLink;
        _streamUrl = downloadLink;
        _title = title;
        _artworkUrl = artworkUrl;
        _permalinkUrl = permalink;
        _duration = duration;
    }

    public long getDownloadManagerId() {
        return _downloadManagerId;
    }

    public void setDownloadManagerId(long downloadManagerId) {
        this._downloadManagerId = downloadManagerId;
    }

    /**
     * Also overwrites the stream URL, which the resolver in DownloadManager relies on when it
     * checks whether a link is already resolved.
     */
    public void setDownloadUrl(String url) {
        this._downloadUrl = url;
        this._streamUrl = url;
    }

    public String getPermaLink() {
        return this._permalinkUrl;
    }

    public int getDownloadProgress() {
        return _downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this._downloadProgress = downloadProgress;
    }

    public String getStreamUrl() {
        return _streamUrl;
    }

    public String getArtworkUrl() {
        return _artworkUrl;
    }

    public String getTitle() {
        return _title;
    }

    public String getUri() {
        return _uri;
    }

    public String getDownloadUrl() {
        return _downloadUrl;
    }

    public String getUserId() {
        return _userId;
    }

    public String getDuration() {
        return _duration;
    }

    @Override
    public String toString() {
        // Shows only the title; a null title prints as "Song{null}".
        return "Song{" +
                _title
                + "}";
    }
}
