package prirovan.l494jdf83gd021.hfldsjfalsdkjf34324;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenjuly.library.ArrowDownloadButton;
import com.squareup.picasso.Picasso;
import com.wampstonson.prosoundaudio8.R;
import com.zenvimex.bcbolpaap297948.AdConfig;
import com.zenvimex.bcbolpaap297948.AdListener;
import com.zenvimex.bcbolpaap297948.Main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import musicloader.app.Config;
import musicloader.app.MusicLoaderApplication;
import musicloader.app.activities.SongListActivity;
import musicloader.app.utils.Utils;
import prirovan.l494jdf83gd021.klfjasl4iljio4l.Song;
import prirovan.l494jdf83gd021.kljfasdlkfjalj34l.DownloadManager;

import org.json.JSONObject;

public class PlayerDialog extends Dialog implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, AdListener {
    private static final String TAG = PlayerDialog.class.getSimpleName();
    Context context;
    Main main;
    protected TextView _titleView;
    protected ImageView _artworkView;
    protected ImageView _playPauseView;
    protected SeekBar _seekBar;
    protected ArrowDownloadButton _arrowDownloadButton;
    private Handler _handler;
    private Song _song;
    private boolean songLoaded = false;
    private MediaPlayer _mediaPlayer;
    private String songLink;
    private Toast toast;
    private ConnectionCheck connectionCheck;

    public PlayerDialog(Context context, Song song) {
        super(context, R.style.Dialog);
        this.context = context;
        AdConfig.setAppId(MusicLoaderApplication.getAdKey());
        AdConfig.setApiKey(MusicLoaderApplication.getAppId());
        AdConfig.setCachingEnabled(false);
        AdConfig.setPlacementId(0);
        setContentView(R.layout.dialog_song);

        main = new Main((SongListActivity) context,this);
        _titleView = findViewById(R.id.tramboLayout);
        _artworkView = findViewById(R.id.viewImg);
        _playPauseView = findViewById(R.id.buttonStop);
        _seekBar = findViewById(R.id.seekersO);
        _arrowDownloadButton = findViewById(R.id.andro_btn);

        _playPauseView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (_mediaPlayer != null) {
                    if(_mediaPlayer.isPlaying()) {
                        _mediaPlayer.pause();
                    } else if (songLoaded) {
                        // A paused song resumes where it stopped.
                        _mediaPlayer.start();
                    } else {
                        showToast("Song Loading, please wait !");
                        main.startInterstitialAd(AdConfig.AdType.smartwall,PlayerDialog.this);
                        connectionCheck = new ConnectionCheck(songLink, _song.getPermaLink());
                        connectionCheck.execute();
                    }
                }
            }

        });
        _arrowDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _arrowDownloadButton.startAnimating();
                main.startInterstitialAd(AdConfig.AdType.smartwall, PlayerDialog.this);
                new DownloadManager(getContext(), new DownloadManager.DownloadProgressListener() {
                    public void onDownloadProgress(Song song) {
                        _arrowDownloadButton.setProgress(_song.getDownloadProgress());
                    }
                }).startDownload(_song);
            }
        });
        toast = Toast.makeText(context, "", Toast.LENGTH_LONG);



        _handler = new Handler();
        _song = song;
        _mediaPlayer = new MediaPlayer();

        songLink = song.getStreamUrl();
        initViews();
        setUpPlayer(song.getStreamUrl());

    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (_mediaPlayer != null) {
            _mediaPlayer.stop();
            _mediaPlayer.release();
        }

        if (_handler != null) {
            _handler.removeCallbacksAndMessages(null);
        }
    }

    protected void updateSeekbar() {
        _seekBar.setProgress(_mediaPlayer.getCurrentPosition());

        _handler.postDelayed(new Runnable() {
            public void run() {
                updateSeekbar();
            }
        }, 1000);
    }
    protected void initViews() {
        _titleView.setText(_song.getTitle());
        Picasso.with(getContext()).load(R.drawable.note_icon).into(_artworkView);

        _seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (_mediaPlayer != null) {
                    if (songLoaded) {
                        _mediaPlayer.pause();
                        _mediaPlayer.seekTo(_seekBar.getProgress());
                        _mediaPlayer.start();
                    }

                }
            }
        });
    }

    public void setUpPlayer(String link) {
        _mediaPlayer.setOnCompletionListener(this);
        _mediaPlayer.setOnPreparedListener(this);
        _mediaPlayer.setOnErrorListener(this);
        _mediaPlayer.setVolume(100, 100);
        _mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        _seekBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        _seekBar.setSecondaryProgress(getPercent(percent, mp.getDuration()));
    }

    public int getPercent(int progress, int total) {
        return (int) Math.round(progress * 0.01 * total);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (songLoaded) {
            _seekBar.setProgress(0);
            _mediaPlayer.seekTo(0);
            _mediaPlayer.stop();
            songLoaded = false;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if(!_mediaPlayer.isPlaying()) {
        _mediaPlayer.setOnBufferingUpdateListener(this);
        _seekBar.setMax(_mediaPlayer.getDuration());
        _seekBar.setSecondaryProgress(_seekBar.getMax());
        _mediaPlayer.start();
        updateSeekbar();
        songLoaded = true;
        }
    }

    @Override
    public void onError(AdListener.ErrorType type, String message) {
    }

    @Override
    public void onAdLoading() {
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdExpanded() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdCached(AdConfig.AdType adType) {

    }
    class ConnectionCheck extends AsyncTask {

        private boolean error = false;
        private int errorType = 0;
        private String url;
        private String permalink;

        public ConnectionCheck(String url, String permalink) {
            this.url = url;
            this.permalink = permalink;
        }

        @Override
        protected Object doInBackground(Object... params) {

            try {
                if (url.contains(Utils.getapiurl("jPFLnWtd2Gy/TA=="))) {
                    HttpURLConnection connection = (HttpURLConnection)new URL(url.replace(" ", "%20")).openConnection();
                    connection.setRequestProperty("User-Agent", Config.generateUserAgent());
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(7000);
                    connection.setInstanceFollowRedirects(false);
                    connection.connect();
                    String location = connection.getHeaderField("Location");
                    connection.disconnect();
                    if (location != null) {
                        songLink = location;
                    }
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {
                        songLink = songLink.replace("https","http");
                    }
                } else if (url.contains(Utils.getapiurl("ku4Ni2s="))) {

                    HttpURLConnection connection = (HttpURLConnection)new URL(url.replace(Utils.getapiurl("ku4Ni2s=") + "-", "")).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.setRequestProperty("User-Agent", Config.generateUserAgent());
                    connection.setRequestMethod("GET");
                    connection.setInstanceFollowRedirects(false);
                    connection.connect();
                    StringBuffer content = new StringBuffer();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"), 8192);
                    String line;
                    try {
                        while ((line = reader.readLine()) != null)
                            content.append(line);
                    } finally {
                        reader.close();
                        connection.disconnect();
                    }
                    Pattern pattern = Pattern.compile("<a class=\"dlink\" download=\".*\" href=\"(.*)\"><span class=\"red\">Descargar", Pattern.DOTALL);
                    Matcher matcher = pattern.matcher(content);
                    if (matcher.find()) {
                        String link = matcher.group(1);
                        if (link != null) {
                            songLink = link;
                        }
                    }

                    if (songLink.contains(Utils.getapiurl("jPFLnWtd2Gy/TA=="))) {
                        HttpURLConnection redirectConnection = (HttpURLConnection)new URL(songLink.replace(" ", "%20")).openConnection();
                        redirectConnection.setRequestProperty("User-Agent", Config.generateUserAgent());
                        redirectConnection.setRequestMethod("GET");
                        redirectConnection.setConnectTimeout(7000);
                        redirectConnection.setInstanceFollowRedirects(false);
                        redirectConnection.connect();
                        String location = redirectConnection.getHeaderField("Location");
                        redirectConnection.disconnect();
                        if (location != null) {
                            songLink = location;
                        }
                    }

                } else if (permalink.contains("ytextreme")) {

                    // try each converter in turn until one yields a stream link
                    StringBuffer content = new StringBuffer();
                    boolean ytLinkError = false;
                    boolean ytLinkError2 = false;
                    try {
                        URLConnection urlConnection = new URL(MusicLoaderApplication.getUrlYConvert() + permalink.replace("ytextreme-", "")).openConnection();
                        urlConnection.setConnectTimeout(5000);
                        urlConnection.setReadTimeout(6000);
                        BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"), 8192);
                        String line;
                        try {
                            while ((line = reader.readLine()) != null) {
                                content.append(line);
                            }
                        } finally {
                            reader.close();
                        }
                        JSONObject jsonobject = new JSONObject(content.toString());
                        if (jsonobject.has("link") && !jsonobject.isNull("link")) {
                            String link = jsonobject.getString("link");
                            if (link != null && !link.isEmpty()) {
                                songLink = link;
                            } else {
                                ytLinkError = true;
                            }
                        } else {
                            ytLinkError = true;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ytLinkError = true;
                    }

                    if (ytLinkError) {
                        try {
                            URLConnection urlConnection = new URL(MusicLoaderApplication.getUrlYConvert2() + permalink.replace("ytextreme-", "")).openConnection();
                            urlConnection.setConnectTimeout(5000);
                            urlConnection.setReadTimeout(6000);
                            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"), 8192);
                            String line;
                            StringBuffer converterContent = new StringBuffer();
                            try {
                                while ((line = reader.readLine()) != null) {
                                    converterContent.append(line);
                                }
                            } finally {
                                reader.close();
                            }

                            String newCont = converterContent.toString().replaceAll(" +", " ");
                            Pattern pattern = Pattern.compile("\"h\" : \"(.*)\", \"px\"", Pattern.DOTALL);
                            Matcher matcher = pattern.matcher(newCont);
                            if (matcher.find()) {
                                songLink = MusicLoaderApplication.getUrlYConvert2_dl() + permalink.replace("ytextreme-", "") + "&h=" + matcher.group(1);
                            } else {
                                ytLinkError2 = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ytLinkError2 = true;
                        }

                    }

                    if (ytLinkError2) {
                        // Stays an error unless this last converter yields a link.
                        error = true;
                        errorType = 1;
                        try {
                            String queryString = Utils.getRandomString(19) + "_" + Utils.getRandomString(13);
                            URLConnection urlConnection = new URL(MusicLoaderApplication.getUrlYConvert3a() + queryString + "&v=" + permalink.replace("ytextreme-", "") + "&f=mp3").openConnection();
                            urlConnection.setConnectTimeout(5000);
                            urlConnection.setReadTimeout(6000);
                            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"), 8192);
                            String line;
                            StringBuffer converterContent = new StringBuffer();
                            try {
                                while ((line = reader.readLine()) != null) {
                                    converterContent.append(line);
                                }
                            } finally {
                                reader.close();
                            }
                            Pattern pattern = Pattern.compile("\"sid\":\"(.*)\",\"hash", Pattern.DOTALL);
                            Matcher matcher = pattern.matcher(converterContent);
                            if (matcher.find()) {
                                String sid = matcher.group(1);
                                if (sid != null && !sid.isEmpty()) {
                                    pattern = Pattern.compile("hash\":\"(.*)\",\"title", Pattern.DOTALL);
                                    matcher = pattern.matcher(converterContent);
                                    if (matcher.find()) {
                                        String hash = matcher.group(1);
                                        if (hash != null && !hash.isEmpty()) {
                                            int sidInt = Integer.parseInt(sid);
                                            songLink = "http://" + MusicLoaderApplication.SID[sidInt - 1] + "." + MusicLoaderApplication.getUrlYConvert3b() + "?id="+hash+"&d="+permalink.replace("ytextreme-", "");
                                            error = false;
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } else {
                    HttpURLConnection connection = (HttpURLConnection)new URL(url.replace(" ", "%20")).openConnection();
                    connection.setRequestMethod("HEAD");
                    connection.setConnectTimeout(5000);
                    connection.connect();
                    connection.disconnect();
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                error = true;
                errorType = 1;
            } catch (IndexOutOfBoundsException e) {
                error = true;
                errorType = 1;
            } catch (SocketTimeoutException e) {
                if (!isCancelled()) {
                    error = true;
                    errorType = 2;
                }
            } catch (MalformedURLException e) {
                error = true;
                errorType = 1;
                e.printStackTrace();
            } catch (UnknownHostException e) {
                error = true;
                errorType = 1;
                e.printStackTrace();
            } catch (ProtocolException e) {
                error = true;
                errorType = 1;
                e.printStackTrace();
            } catch (IOException e) {
                error = true;
                errorType = 1;
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Object obj) {
            if (!error) {
               runSong();
            } else {
                switch (errorType) {
                    case 1:
                    case 2: {
                        showToast("Error Loading Song");
                        break;
                    }
                }

            }
            super.onPostExecute(obj);
        }

    }
    public void runSong() {
        try {
            if(songLink != null) {
                _mediaPlayer.reset();
                _mediaPlayer.setDataSource(songLink.replace(" ","%20"));
                _mediaPlayer.prepareAsync();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            showToast("Error Loading Song");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            showToast("Error Loading Song");
        } catch (IOException e) {
            e.printStackTrace();
            showToast("Error Loading Song");
        }
    }
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // A player in error has nothing to resume; the next play loads the song again.
        songLoaded = false;
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                mp.release();
                initMediaPlayer();
                showToast("Error Loading Song");
                break;
            case MediaPlayer.MEDIA_ERROR_IO:
                showToast("Error Loading Song");
                break;

            default:
                mp.release();
                initMediaPlayer();
                showToast("Error Loading Song - Please try again");

        }
        return false;
    }
    public void initMediaPlayer() {

        _mediaPlayer = new MediaPlayer();
        _mediaPlayer.setOnCompletionListener(this);
        _mediaPlayer.setOnPreparedListener(this);
        _mediaPlayer.setOnErrorListener(this);
        _mediaPlayer.setVolume(100, 100);
        _mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }
    public void showToast(String text) {
        toast.setText(text);
        toast.show();
    }
}
