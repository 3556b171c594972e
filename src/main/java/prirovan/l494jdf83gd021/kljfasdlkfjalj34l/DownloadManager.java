/*
 * Saves a Song as an .mp3 under the public Music directory. An AsyncTask resolves a usable
 * download URL on a worker thread, then on the UI thread enqueues it with the Android system
 * download service and starts a Timer that polls that service. Permalinks marked "ytextreme"
 * without an http stream URL go through up to three converter lookups, each tried only if the
 * previous failed; stream URLs containing a Utils.getapiurl marker get their link scraped from an
 * HTML page. Progress reaches the listener on the Timer's thread, and a finished file is sent to
 * the media scanner.
 */
package prirovan.l494jdf83gd021.kljfasdlkfjalj34l;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import musicloader.app.Config;
import musicloader.app.MusicLoaderApplication;
import prirovan.l494jdf83gd021.kjldslajfsla484.StorageHelper;
import musicloader.app.utils.Utils;
import prirovan.l494jdf83gd021.klfjasl4iljio4l.Song;

import org.json.JSONObject;

public class DownloadManager {

    private static final String TAG = "DownloadManager";

    /**
     * Progress is reported on a 0 to 100 scale, with -1 for failure.
     */
    public static final int FULL_PROGRESS = 100;
    public static final String DIR = "Music";
    /**
     * Milliseconds before the first poll of the system download service and between later polls.
     */
    public static final int PROGRESS_REFRESH_FIRST_DELAY = 500;
    public static final int PROGRESS_REFRESH_RATE = 500;

    public static final String FORMAT = ".mp3";

    /**
     * Fetched lazily in onPostExecute on first use and then reused for every later download from
     * this instance.
     */
    private android.app.DownloadManager _downloadManager;
    private Context _context;
    private DownloadProgressListener _progressListener;

    /**
     * Called from the Timer's own background thread, not the UI thread, so an implementation that
     * touches views must switch threads itself.
     */
    public static interface DownloadProgressListener {

        void onDownloadProgress(Song song);
    }

    public DownloadManager(Context context, DownloadProgressListener progressListener) {
        _context = context;
        _progressListener = progressListener;
    }

    /**
     * From Honeycomb on, the default execute runs tasks one at a time, so the thread pool is used
     * to let several lookups run at once.
     */
    public void startDownload(Song song) {
        DownloadEngiene downloadTask = new DownloadEngiene(song);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, song);
        } else {
            downloadTask.execute(song);
        }
    }

    /**
     * Makes at most five mkdirs attempts; if the directory already exists the loop just counts
     * down without acting, and a final failure is not reported.
     */
    private void createDirectory() {
        File dir = new File(Environment.getExternalStorageDirectory(), DIR);
        int numberOfTries = 5;
        while (numberOfTries-- > 0) {
            if (!dir.exists()) {
                if (dir.mkdirs()) {
                    break;
                } else {
                    continue;
                }
            }
        }
    }

    /**
     * The title is used as both title and description, and the file lands in Music/ under the name
     * from getFileName, the same path setProperTags later checks.
     */
    private android.app.DownloadManager.Request getDownloadRequest(Song song, String encodedUrl) {

        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(encodedUrl));

        request.setAllowedNetworkTypes(android.app.DownloadManager.Request.NETWORK_WIFI | android.app.DownloadManager.Request.NETWORK_MOBILE)
                .setTitle(song.getTitle())
                .setDescription(song.getTitle())
                .setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(DIR, getFileName(song))
                .allowScanningByMediaScanner();

        return request;
    }

    private static String getFileName(Song song) {
        // Path separators are swapped for underscores so the title cannot create subdirectories,
        // e.g. "AC/DC Live" becomes "AC_DC Live.mp3"; a null title becomes "null.mp3".
        return String.valueOf(song.getTitle()).replace('/', '_').replace('\\', '_') + FORMAT;
    }

    /**
     * Rebuilds the path the request wrote to, from the external storage root plus Music, and scans
     * only if the file is there.
     */
    private void setProperTags(Song song) {
        File file = new File(
                Environment.getExternalStorageDirectory()
                        + File.separator
                        + DIR
                        + File.separator
                        + getFileName(song));

        if (file.exists()) {
            try {
                scanMedia(file);
            } catch (NullPointerException npe) {

            }

        }
    }

    /**
     * Broadcasts the file's URI so the media scanner indexes it and it shows up in music apps.
     */
    private void scanMedia(File file) {
        _context.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(file)));
    }

    /**
     * The result type is unused: doInBackground always returns null, and onPostExecute works on
     * the song field, which lookups update in place.
     */
    public class DownloadEngiene extends AsyncTask<Song, Integer, Song> {

        private Song song;

        public DownloadEngiene(Song song) {
            this.song = song;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Song doInBackground(Song... songs) {
            // Replaces the constructor's song with the argument; startDownload passes the same
            // object to both.
            this.song = songs[0];

            // An unresolved link has no "http" in its stream URL; the permalink carries the video
            // id after a "ytextreme-" prefix that each lookup strips.
            if (song.getPermaLink().contains("ytextreme") && !song.getStreamUrl().contains("http")) {

                StringBuffer content;
                BufferedReader reader;
                // Chain the three lookups: the first failure sets ytLinkError to try the second, a
                // second failure sets ytLinkError2 to try the third.
                boolean ytLinkError = false;
                boolean ytLinkError2 = false;

                try {
                    URL url = new URL(MusicLoaderApplication.getUrlYConvert() + song.getPermaLink().replace("ytextreme-", ""));
                    URLConnection connection = url.openConnection();
                    // Five seconds to connect and six to read; a timeout throws and falls through
                    // to the next lookup.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(6000);
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"), 8192);
                    content = new StringBuffer();
                    try {
                        while (true) {
                            String line = reader.readLine();
                            if (line == null) {
                                break;
                            }
                            content.append(line);
                        }
                    } finally {
                        reader.close();
                    }
                    JSONObject jsonobject = new JSONObject(content.toString());
                    // A missing key, JSON null or empty string all count as failure, so
                    // setDownloadUrl is never called with an unusable link.
                    if (!jsonobject.has("link") || jsonobject.isNull("link")) {
                        ytLinkError = true;
                    } else {
                        String link = jsonobject.getString("link");
                        if (link != null && !link.isEmpty()) {
                            song.setDownloadUrl(link);
                        } else {
                            ytLinkError = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ytLinkError = true;
                }

                if (ytLinkError) {
                    try {
                        URL url = new URL(MusicLoaderApplication.getUrlYConvert2() + song.getPermaLink().replace("ytextreme-", ""));
                        URLConnection connection = url.openConnection();
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(6000);
                        reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"), 8192);
                        content = new StringBuffer();
                        try {
                            while (true) {
                                String line = reader.readLine();
                                if (line == null) {
                                    break;
                                }
                                content.append(line);
                            }
                        } finally {
                            reader.close();
                        }

                        // Collapses runs of spaces so the single-space pattern below still
                        // matches, e.g. "h"   :   "x" becomes "h" : "x".
                        String newCont = content.toString().replaceAll(" +", " ");

                        // The greedy group with DOTALL captures up to the last occurrence of ",
                        // "px" in the response.
                        Pattern pattern = Pattern.compile("\"h\" : \"(.*)\", \"px\"", Pattern.DOTALL);

                        Matcher matcher = pattern.matcher(newCont);

                        if (matcher.find()) {
                            // The download link is built from a second base URL, the video id and
                            // the captured value as the h parameter.
                            String sLink = MusicLoaderApplication.getUrlYConvert2_dl() + song.getPermaLink().replace("ytextreme-", "") + "&h=" + matcher.group(1);
                            song.setDownloadUrl(sLink);
                        } else {
                            ytLinkError2 = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ytLinkError2 = true;
                    }
                }

                if (ytLinkError2) {
                    try {
                        // A fresh random token per request, two random strings joined by an
                        // underscore, goes into the query string.
                        String queryString = Utils.getRandomString(19) + "_" + Utils.getRandomString(13);
                        URL url = new URL(
                                MusicLoaderApplication.getUrlYConvert3a()
                                        + queryString
                                        + "&v="
                                        + song.getPermaLink().replace("ytextreme-", "")
                                        + "&f=mp3");

                        URLConnection connection = url.openConnection();
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(6000);
                        reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"), 8192);
                        content = new StringBuffer();
                        try {
                            while (true) {
                                String line = reader.readLine();
                                if (line == null) {
                                    break;
                                }
                                content.append(line);
                            }
                        } finally {
                            reader.close();
                        }

                        Pattern pattern = Pattern.compile("\"sid\":\"(.*)\",\"hash", Pattern.DOTALL);

                        Matcher matcher = pattern.matcher(content);

                        String sid = "";
                        if (matcher.find()) {
                            sid = matcher.group(1);
                            // An empty or missing sid ends the task with the URL unchanged, so
                            // onPostExecute shows the error toast unless it already holds an http
                            // link.
                            if (sid != null && !sid.isEmpty()) {

                            } else {
                                return null;
                            }
                        } else {
                            return null;
                        }

                        pattern = Pattern.compile("hash\":\"(.*)\",\"title", Pattern.DOTALL);

                        matcher = pattern.matcher(content);

                        String sHash = "";
                        if (matcher.find()) {
                            sHash = matcher.group(1);
                            if (sHash != null && !sHash.isEmpty()) {

                            } else {
                                return null;
                            }
                        } else {
                            return null;
                        }

                        // The sid is a 1-based index into MusicLoaderApplication.SID, e.g. "3"
                        // picks SID[2]; a non-number or out-of-range index throws and is caught
                        // below, leaving the URL as it was.
                        final int sidInt = Integer.parseInt(sid);
                        String songLink = "http://"
                                + MusicLoaderApplication.SID[sidInt - 1]
                                + "."
                                + MusicLoaderApplication.getUrlYConvert3b()
                                + "?id="
                                + sHash
                                + "&d="
                                + song.getPermaLink().replace("ytextreme-", "");
                        song.setDownloadUrl(songLink);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (song.getStreamUrl().contains(Utils.getapiurl("ku4Ni2s="))) {
                try {

                    //Header
                    URL requestUrl = new URL(song.getStreamUrl().replace(Utils.getapiurl("ku4Ni2s=") + "-", ""));
                    HttpURLConnection urlConnection = (HttpURLConnection) requestUrl
                            .openConnection();
                    urlConnection.setConnectTimeout(5000);
                    urlConnection.setReadTimeout(5000);
                    urlConnection.setRequestProperty("User-Agent", Config.generateUserAgent());
                    urlConnection.setRequestMethod("GET");
                    // Redirects are not followed, so a redirect response yields no matching link
                    // and the URL stays unchanged.
                    urlConnection.setInstanceFollowRedirects(false);
                    urlConnection.connect();

                    StringBuffer content;
                    String inputLine;
                    //Body
                    BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"), 8192) ;
                    content = new StringBuffer();
                    try {
                        while ((inputLine = br.readLine()) != null) {
                            content.append(inputLine);
                        }
                    } finally {
                        br.close();
                    }

                    // Group 1 is the href of the anchor with class dlink that precedes the
                    // "Descargar" label.
                    Pattern pattern = Pattern.compile("<a class=\"dlink\" download=\".*\" href=\"(.*)\"><span class=\"red\">Descargar",
                            Pattern.DOTALL);

                    Matcher matcher = pattern.matcher(content);

                    if (matcher.find()) {
                        String downloadUrl = matcher.group(1);
                        if (downloadUrl != null) {
                            song.setDownloadUrl(downloadUrl);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Any song matching neither branch passes through unchanged, and onPostExecute decides
            // from its current download URL.
            return null;
        }

        @Override
        protected void onPostExecute(Song result) {
            // Runs on the UI thread; if external storage is not writable nothing is enqueued and
            // no message is shown.
            StorageHelper storageHelper = new StorageHelper();

            if (storageHelper.isExternalStorageAvailableAndWriteable()) {
                if (_downloadManager == null) {
                    _downloadManager = (android.app.DownloadManager) _context.getSystemService(Context.DOWNLOAD_SERVICE);
                }
                createDirectory();

                // Dont download if url not proper
                if (!song.getDownloadUrl().contains("http") && !song.getDownloadUrl().contains("https")) {
                    Toast.makeText(_context, "Error - Can't save this file. Try other source.", Toast.LENGTH_LONG).show();
                } else {
                    String encodedUrl = song.getDownloadUrl();

                    // The returned id is stored on the song so the Timer can filter its query to
                    // this one download.
                    song.setDownloadManagerId(_downloadManager.enqueue(getDownloadRequest(song, encodedUrl)));
                    // Each download gets its own Timer and thread, stopped only by one of the
                    // cancel calls below.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            android.app.DownloadManager.Query query = new android.app.DownloadManager.Query();
                            query.setFilterById(song.getDownloadManagerId());
                            Cursor cursor = _downloadManager.query(query);
                            // The download is gone once the user removes it from the system's list.
                            if (!cursor.moveToFirst()) {
                                cursor.close();
                                timer.cancel();
                                return;
                            }
                            int progress;
                            // Read as floats so the division below keeps fractions; e.g. 2,500,000
                            // of 5,000,000 bytes gives round(2,500,000 * 100 / 5,000,000) = 50.
                            float bytes_downloaded = cursor.getFloat(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                            float bytes_total = cursor.getFloat(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                            // The total is -1 until the server has given the file's size.
                            progress = bytes_total > 0 ? Math.round(bytes_downloaded * FULL_PROGRESS / bytes_total) : 0;

                            // A failed download reports -1 once to the listener, then stops
                            // polling without scanning.
                            if (cursor.getInt(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_STATUS)) == android.app.DownloadManager.STATUS_FAILED) {
                                song.setDownloadProgress(-1);
                                if (_progressListener != null) {
                                    _progressListener.onDownloadProgress(song);
                                }
                                timer.cancel();
                                cursor.close();
                                return;
                            } else {
                                song.setDownloadProgress(progress);
                            }

                            // Sent on every poll, even when the value has not changed since the
                            // last one.
                            if (_progressListener != null) {
                                _progressListener.onDownloadProgress(song);
                            }

                            // Equal byte counts mark completion: polling stops and the saved file
                            // is handed to the media scanner.
                            if (bytes_downloaded == bytes_total) {
                                timer.cancel();
                                DownloadManager.this.setProperTags(song);
                            }
                            cursor.close();
                        }
                    }, PROGRESS_REFRESH_FIRST_DELAY, PROGRESS_REFRESH_RATE);
                }
            }
        }
    }
}
