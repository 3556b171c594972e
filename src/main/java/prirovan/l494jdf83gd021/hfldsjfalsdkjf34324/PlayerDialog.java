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
import java.net.URL;
import java.net.URLConnection;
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

    public PlayerDialog(Context c, Song song) {
        super(c, R.style.Dialog);
        this.context = c;
        AdConfig.setAppId(MusicLoaderApplication.getAdKey());
        AdConfig.setApiKey(MusicLoaderApplication.getAppId());
        AdConfig.setCachingEnabled(false);
        AdConfig.setPlacementId(0);
        setContentView(R.layout.dialog_song);

        main = new Main((SongListActivity) context,this);
        _titleView = (TextView) findViewById(R.id.tramboLayout);
        _artworkView = (ImageView) findViewById(R.id.viewImg);
        _playPauseView = (ImageView) findViewById(R.id.buttonStop);
        _seekBar = (SeekBar) findViewById(R.id.seekersO);
        _arrowDownloadButton = (ArrowDownloadButton) findViewById((R.id.andro_btn));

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
                        toastmake("Song Loading, please wait !");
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
        toast = Toast.makeText(c, "", Toast.LENGTH_LONG);



        _handler = new Handler();
        _song = song;
        _mediaPlayer = new MediaPlayer();

        songLink = song.getStreamUrl();
        initViews();
        playMp3(song.getStreamUrl());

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

    public void playMp3(String _link) {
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
    public void onError(AdListener.ErrorType type, String s) {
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
        private int error_type = 0;
        private String url;
        private String permalink;

        public ConnectionCheck(String url,String perma) {
            this.url = url;
            permalink = perma;
        }

        @Override
        protected Object doInBackground(Object... params) {

            try {
                if (url.contains(Utils.getapiurl("jPFLnWtd2Gy/TA=="))) {
                    HttpURLConnection httpurlconnection = (HttpURLConnection)new URL(url.replace(" ", "%20")).openConnection();
                    httpurlconnection.setRequestProperty("User-Agent", Config.generateUserAgent());
                    httpurlconnection.setRequestMethod("GET");
                    httpurlconnection.setConnectTimeout(7000);
                    httpurlconnection.setInstanceFollowRedirects(false);
                    httpurlconnection.connect();
                    String s = httpurlconnection.getHeaderField("Location");
                    httpurlconnection.disconnect();
                    if (s != null) {
                        songLink = s;
                    }
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {
                        songLink = songLink.replace("https","http");
                    }
                } else if (url.contains(Utils.getapiurl("ku4Ni2s="))) {

                    HttpURLConnection httpurlconnection = (HttpURLConnection)new URL(url.replace(Utils.getapiurl("ku4Ni2s=") + "-", "")).openConnection();
                    httpurlconnection.setConnectTimeout(5000);
                    httpurlconnection.setReadTimeout(5000);
                    httpurlconnection.setRequestProperty("User-Agent", Config.generateUserAgent());
                    httpurlconnection.setRequestMethod("GET");
                    httpurlconnection.setInstanceFollowRedirects(false);
                    httpurlconnection.connect();
                    java.lang.StringBuffer stringbuffer = new StringBuffer();
                    BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(httpurlconnection.getInputStream(), "UTF-8"), 8192);
                    String s2;
                    try {
                        while ((s2 = bufferedreader.readLine()) != null)
                            stringbuffer.append(s2);
                    } finally {
                        bufferedreader.close();
                        httpurlconnection.disconnect();
                    }
                    Pattern pattern = Pattern.compile("<a class=\"dlink\" download=\".*\" href=\"(.*)\"><span class=\"red\">Descargar", 32);
                    Matcher matcher = pattern.matcher(stringbuffer);
                    if (matcher.find()) {
                        String s1 = matcher.group(1);
                        if (s1 != null) {
                            songLink = s1;
                        }
                    }

                    if (songLink.contains(Utils.getapiurl("jPFLnWtd2Gy/TA=="))) {
                        HttpURLConnection httpurlconnection3 = (HttpURLConnection)new URL(songLink.replace(" ", "%20")).openConnection();
                        httpurlconnection3.setRequestProperty("User-Agent", Config.generateUserAgent());
                        httpurlconnection3.setRequestMethod("GET");
                        httpurlconnection3.setConnectTimeout(7000);
                        httpurlconnection3.setInstanceFollowRedirects(false);
                        httpurlconnection3.connect();
                        String s1 = httpurlconnection3.getHeaderField("Location");
                        httpurlconnection3.disconnect();
                        if (s1 != null) {
                            songLink = s1;
                        }
                    }

                } else if (permalink.contains("ytextreme")) {

                    // try each converter in turn until one yields a stream link
                    StringBuffer myCont = new StringBuffer();
                    boolean ytLinkError = false;
                    boolean ytLinkError2 = false;
                    try {
                        URLConnection urlConnection = new URL(MusicLoaderApplication.getUrlYConvert() + permalink.replace("ytextreme-", "")).openConnection();
                        urlConnection.setConnectTimeout(5000);
                        urlConnection.setReadTimeout(6000);
                        BufferedReader buferrer = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"), 8192);
                        String inpLine;
                        try {
                            while ((inpLine = buferrer.readLine()) != null) {
                                myCont.append(inpLine);
                            }
                        } finally {
                            buferrer.close();
                        }
                        JSONObject jsonobject = new JSONObject(myCont.toString());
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
                            BufferedReader buferrer = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"), 8192);
                            String inpLine;
                            StringBuffer myCont1 = new StringBuffer();
                            try {
                                while ((inpLine = buferrer.readLine()) != null) {
                                    myCont1.append(inpLine);
                                }
                            } finally {
                                buferrer.close();
                            }

                            String newCont = myCont1.toString().replaceAll(" +", " ");
                            Pattern pattern = Pattern.compile("\"h\" : \"(.*)\", \"px\"", 32);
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
                        error_type = 1;
                        try {
                            String queryString = Utils.getRandomString(19) + "_" + Utils.getRandomString(13);
                            URLConnection urlConnection = new URL(MusicLoaderApplication.getUrlYConvert3a() + queryString + "&v=" + permalink.replace("ytextreme-", "") + "&f=mp3").openConnection();
                            urlConnection.setConnectTimeout(5000);
                            urlConnection.setReadTimeout(6000);
                            BufferedReader buferrer = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"), 8192);
                            String inpLine;
                            StringBuffer myCont1 = new StringBuffer();
                            try {
                                while ((inpLine = buferrer.readLine()) != null) {
                                    myCont1.append(inpLine);
                                }
                            } finally {
                                buferrer.close();
                            }
                            Pattern pattern = Pattern.compile("\"sid\":\"(.*)\",\"hash", 32);
                            Matcher matcher = pattern.matcher(myCont1);
                            if (matcher.find()) {
                                String sid = matcher.group(1);
                                if (sid != null && !sid.isEmpty()) {
                                    pattern = Pattern.compile("hash\":\"(.*)\",\"title", 32);
                                    matcher = pattern.matcher(myCont1);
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
                    java.net.HttpURLConnection httpurlconnection = (java.net.HttpURLConnection)new URL(url.replace(" ", "%20")).openConnection();
                    httpurlconnection.setRequestMethod("HEAD");
                    httpurlconnection.setConnectTimeout(5000);
                    httpurlconnection.connect();
                    httpurlconnection.disconnect();
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                error = true;
                error_type = 1;
            } catch (IndexOutOfBoundsException e) {
                error = true;
                error_type = 1;
            } catch (java.net.SocketTimeoutException sockettimeoutexception) {
                if (!isCancelled()) {
                    error = true;
                    error_type = 2;
                }
            } catch (java.net.MalformedURLException malformedurlexception) {
                error = true;
                error_type = 1;
                malformedurlexception.printStackTrace();
            } catch (java.net.UnknownHostException unknownhostexception) {
                error = true;
                error_type = 1;
                unknownhostexception.printStackTrace();
            } catch (java.net.ProtocolException protocolexception) {
                error = true;
                error_type = 1;
                protocolexception.printStackTrace();
            } catch (IOException ioexception) {
                error = true;
                error_type = 1;
                ioexception.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Object obj) {
            if (!error) {
               runSong();
            } else {
                switch (error_type) {
                    case 1:
                    case 2: {
                        toastmake("Error Loading Song");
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
            toastmake("Error Loading Song");
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
            toastmake("Error Loading Song");
        } catch (IOException e2) {
            e2.printStackTrace();
            toastmake("Error Loading Song");
        }
    }
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // A player in error has nothing to resume; the next play loads the song again.
        songLoaded = false;
        switch (extra) {
            case 100:
                mp.release();
                initMediaPlayer();
                toastmake("Error Loading Song");
                break;
            case -1004: // I/O error while loading the stream
                toastmake("Error Loading Song");
                break;

            default:
                mp.release();
                initMediaPlayer();
                toastmake("Error Loading Song - Please try again");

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
    public void toastmake(String s) {
        toast.setText(s);
        toast.show();
    }
}
