package musicloader.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/**
 * The phone's part that Robolectric, the app's host here, leaves out: the system's download
 * service, which here fetches for real from the stand-in server into the request's destination,
 * and the media player's look at a stream, which here asks the address whether it is audio. Also
 * starts the stand-in server and waits for the app's background work.
 */
public final class Device {

    private Device() {
    }

    /**
     * Starts the stand-in server, mounts the external storage (its public folders inside it, as on
     * a phone) and readies the media player: audio plays for a minute, anything else fails as an
     * I/O error.
     */
    public static void start() throws Exception {
        StandInServer.start();
        // "1" lets searches through; SongListActivityTest sets "0" to see them stopped.
        StandInServer.setGateAnswer("1");
        // The map is static, so downloads left by an earlier test are cleared.
        ShadowDownloadService.downloads.clear();
        Path storage = RuntimeEnvironment.getTempDirectory().create("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        // Both directories are the same folder, so the public folders lie inside the external
        // storage, as on a phone.
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // 60000 ms of playback, ready 50 ms after preparing.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 50);
            // Reads the private dataSource field of the source to get the address being played.
            if (!isAudio(ReflectionHelpers.getField(source, "dataSource"))) {
                // Non-audio fails 1 ms into playback with extra code -1004, MediaPlayer's
                // MEDIA_ERROR_IO.
                info.scheduleErrorAtOffset(1, MediaPlayer.MEDIA_ERROR_UNKNOWN, -1004);
            }
            return info;
        });
    }

    /** Whether an address serves audio; the phone reaches only this machine. */
    static boolean isAudio(String address) {
        // Non-local addresses are never contacted; they count as not audio.
        if (!isLocal(address)) {
            return false;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setRequestMethod("HEAD");
            // String.valueOf turns a missing content type into "null", which fails the prefix
            // check instead of throwing.
            boolean audio = connection.getResponseCode() == 200 && String.valueOf(connection.getContentType()).startsWith("audio/");
            connection.disconnect();
            return audio;
        } catch (Exception e) {
            return false;
        }
    }

    static boolean isLocal(String address) {
        return "127.0.0.1".equals(Uri.parse(address).getHost());
    }

    /** Runs the main looper, in steps of real and clock time, until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        // The deadline is wall-clock time. Each pass advances the looper 50 ms and sleeps 20 ms so
        // worker threads can progress. For 10000 ms that is at most about 142 passes, about 7.1
        // seconds of looper time.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        // The condition is checked once more after the deadline, so a late success still counts.
        return condition.getAsBoolean();
    }

    /** Runs the main looper for a while. */
    public static void run(long millis) throws InterruptedException {
        // The condition is never true, so this always runs the full time and returns false.
        waitFor(() -> false, millis);
    }

    /** The system's download service: each request is fetched on a thread of its own. */
    @Implements(DownloadManager.class)
    public static class ShadowDownloadService {

        /**
         * Static so every DownloadManager instance and the tests share one record; start() clears
         * it.
         */
        public static final Map<Long, Download> downloads = new ConcurrentHashMap<>();
        private static final AtomicLong ids = new AtomicLong();

        @Implementation
        protected long enqueue(DownloadManager.Request request) {
            // The request's address and destination are read from its private fields.
            Download download = new Download(ids.incrementAndGet(), ReflectionHelpers.getField(request, "mUri"),
                    ReflectionHelpers.getField(request, "mDestinationUri"));
            downloads.put(download.id, download);
            // Each download runs on its own thread, so enqueue returns at once, as the system
            // service does.
            new Thread(download, "download-" + download.id).start();
            return download.id;
        }

        @Implementation
        protected Cursor query(DownloadManager.Query query) {
            // With no ids set, the query matches every download.
            long[] wanted = ReflectionHelpers.getField(query, "mIds");
            MatrixCursor cursor = new MatrixCursor(new String[]{DownloadManager.COLUMN_ID, DownloadManager.COLUMN_URI,
                    DownloadManager.COLUMN_LOCAL_URI, DownloadManager.COLUMN_STATUS,
                    DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, DownloadManager.COLUMN_TOTAL_SIZE_BYTES});
            for (Download download : downloads.values()) {
                if (wanted == null || java.util.Arrays.stream(wanted).anyMatch(id -> id == download.id)) {
                    cursor.addRow(new Object[]{download.id, download.uri.toString(), download.destination.toString(),
                            download.status, download.bytes, download.total});
                }
            }
            return cursor;
        }
    }

    /** One download: its address, its file and how far it has come. */
    public static final class Download implements Runnable {
        public final long id;
        public final Uri uri;
        public final Uri destination;
        /**
         * Volatile because the download thread writes these fields while query reads them on
         * another thread.
         */
        public volatile int status = DownloadManager.STATUS_PENDING;
        public volatile long bytes;
        /**
         * Stays -1 until the server answers; getContentLengthLong also gives -1 when the length is
         * unknown.
         */
        public volatile long total = -1;

        Download(long id, Uri uri, Uri destination) {
            this.id = id;
            this.uri = uri;
            this.destination = destination;
        }

        @Override
        public void run() {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                // isLocal is checked first, so getResponseCode, and with it the request, is
                // reached only for local addresses.
                if (!isLocal(uri.toString()) || connection.getResponseCode() != 200) {
                    status = DownloadManager.STATUS_FAILED;
                    return;
                }
                total = connection.getContentLengthLong();
                status = DownloadManager.STATUS_RUNNING;
                File file = new File(destination.getPath());
                // Parent folders are created before the file is opened; a destination under a
                // missing folder would otherwise fail.
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        bytes += n;
                    }
                }
                // Set only after both streams are closed, so a reader that sees success finds the
                // whole file.
                status = DownloadManager.STATUS_SUCCESSFUL;
            } catch (Exception e) {
                status = DownloadManager.STATUS_FAILED;
            }
        }
    }
}
