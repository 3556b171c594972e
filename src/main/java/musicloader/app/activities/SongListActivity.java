/*
 * Shows the application-wide song list in a vertical RecyclerView and opens a player dialog for a
 * tapped row. The activity registers as the list's listener, so each onUpdate refreshes the
 * adapter, fades out the progress layout and fades the list in. While a player dialog is open, a
 * blurred screenshot of the window fades in behind it and fades out again on dismiss. Interstitial
 * ads are started on row taps and after each update's fade-in ends, and a banner ad is started
 * then too. The list listener is cleared in onDestroy because the list outlives the screen.
 */
package musicloader.app.activities;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.wampstonson.prosoundaudio8.R;
import com.zenvimex.bcbolpaap297948.AdConfig;
import com.zenvimex.bcbolpaap297948.AdListener;
import com.zenvimex.bcbolpaap297948.Main;

import musicloader.app.MusicLoaderApplication;
import prirovan.l494jdf83gd021.hfldsjfalsdkjf34324.PlayerDialog;
import prirovan.l494jdf83gd021.jklfjasoi4lj34latj.SongList;
import prirovan.l494jdf83gd021.kfjslaj4iaj4jo6t84.BlurBuilder;
import prirovan.l494jdf83gd021.kjfaslj4o834ut.adapters.SongListAdapter;
import musicloader.app.ui.itemdecorators.VerticalSpaceItemDecoration;
import prirovan.l494jdf83gd021.kljfasdlkfjalj34l.DownloadManager;

/**
 * Acts as the listener for four sources: the shared song list, the player dialog's show and
 * dismiss events, and the ad SDK.
 */
public class SongListActivity extends AppCompatActivity implements SongList.Listener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener, AdListener {

    /**
     * Every ad callback below is empty, so ad errors and ad lifecycle events have no effect on
     * this screen.
     */
    @Override
    public void onError(ErrorType errorType, String message) {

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


    private DownloadManager _downloadManager;

    /**
     * Holds the most recent player dialog and is null until the first tap; row clicks check it so
     * a second dialog cannot open over a showing one.
     */
    private Dialog _playerDialog;

    private RecyclerView.Adapter<SongListAdapter.SongHolder> _adapter;

    protected ImageView _blurView;

    protected RecyclerView _recyclerView;

    /**
     * Server index from the launching intent, set in onCreate.
     */
    int server = 0;

    Activity activity;
    private Main main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad settings are applied before the Main ad helper is created further down, with
        // caching off and placement 0.
        AdConfig.setAppId(MusicLoaderApplication.getAdKey());
        AdConfig.setApiKey(MusicLoaderApplication.getAppId());

        AdConfig.setCachingEnabled(false);
        AdConfig.setPlacementId(0);

        setContentView(R.layout.activity_song_list);

        Toolbar toolbar = findViewById(R.id.headPanel);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        activity = this;
        main = new Main(this,this);

        _recyclerView = findViewById(R.id.allList);
        _blurView = findViewById(R.id.allImages);

        // The default of 0 applies when the extras lack the "server" key.
        server = this.getIntent().getExtras().getInt("server", 0);


        // The back arrow and the new-search button both just finish this activity.
        ImageView backButton = findViewById(R.id.batton_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Button newSearch = findViewById(R.id.se_button);
        newSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        loading = findViewById(R.id.progresser);
        // If a search is still running, the spinner shows at once and the list stays as it is
        // until onUpdate fades it in; otherwise the spinner hides and the list fades in over one
        // second.
        if (MusicLoaderApplication.searching) {
            loading.animate().alpha(1).setDuration(1).start();
        } else {
            loading.animate().alpha(0).setDuration(1).start();
            _recyclerView.animate().alpha(1).setDuration(1000);
        }

        // The adapter gets the shared list object, and the click handler looks up the same list to
        // map a tapped row view to its song.
        _adapter = new SongListAdapter(SongListActivity.this, MusicLoaderApplication._songList.getSongList(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(_playerDialog == null || !_playerDialog.isShowing()){
                    main.startInterstitialAd(AdConfig.AdType.smartwall, SongListActivity.this);

                    // getChildLayoutPosition turns the clicked row view into its index in the
                    // list, for example the third visible row of an unscrolled list gives 2.
                    final int position = _recyclerView.getChildLayoutPosition(v);
                    _playerDialog = new PlayerDialog(SongListActivity.this, MusicLoaderApplication._songList.getSongList().get(position));
                    // These listeners route the dialog's show and dismiss events to onShow and
                    // onDismiss, which drive the blur overlay.
                    _playerDialog.setOnShowListener(SongListActivity.this);
                    _playerDialog.setOnDismissListener(SongListActivity.this);
                    _playerDialog.show();
                }
            }
        });



        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        _recyclerView.setLayoutManager(layoutManager);
        _recyclerView.setAdapter(_adapter);
        _recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(1));


        // Registering here means any list change after this screen opens triggers onUpdate.
        MusicLoaderApplication._songList.setListener(this);
        _adapter.notifyDataSetChanged();


    }

    @Override
    protected void onDestroy() {
        // The shared list outlives this screen, so it must stop calling back into it.
        MusicLoaderApplication._songList.setListener(null);
        super.onDestroy();
    }

    public void showSmartWall(){
        main.startInterstitialAd(AdConfig.AdType.smartwall, this);
    }



    @Override
    public void onUpdate() {
        // May be called off the main thread, so the refresh is posted through the main looper, where
        // the adapter and views can be touched; it waits one second.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                _adapter.notifyDataSetChanged();
                loading.animate().alpha(0).setDuration(1000).start();
                // The ads and the empty-result toast wait for onAnimationEnd, so they follow the
                // one-second fade-in rather than the data refresh.
                _recyclerView.animate().alpha(1).setDuration(1000).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // An empty list after the update means the search found nothing, so the
                        // user is told to try another server.
                        if(MusicLoaderApplication._songList.getSongList().size() == 0){
                            Toast.makeText(getApplicationContext(), "Nothing was found ! - Try another server", Toast.LENGTH_LONG).show();
                        }
                        main.start360BannerAd(SongListActivity.this);
                        main.startInterstitialAd(AdConfig.AdType.smartwall, SongListActivity.this);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        Log.e("test", "ANIM CANCEL");
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        Log.e("test", "ANIM REPEAT");
                    }
                }).start();
            }
        }, 1000);
    }

    /**
     * Progress layout shown or hidden only through its alpha, never through its visibility.
     */
    private RelativeLayout loading;

    // Captures the window contents below the status bar.
    private static Bitmap takeScreenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        Bitmap drawingCache = view.getDrawingCache();

        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is taken as the status bar height; for example, a
        // top of 63 on a display 1920 pixels high crops rows 63 to 1919, a bitmap 1857 rows tall
        // and the full display width.
        int statusBarHeight = frame.top;
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();

        Bitmap screenShot = Bitmap.createBitmap(drawingCache, 0, statusBarHeight, width, activity.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight);
        view.destroyDrawingCache();
        // The full cache is released once the crop has been made, so only the cropped bitmap is
        // returned.
        drawingCache.recycle();
        return screenShot;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Fades the overlay out over 500 ms; the blurred bitmap stays in the view until the next
        // onShow replaces it.
        _blurView.animate().alpha(0).setDuration(500).start();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The screenshot is captured when the dialog reports it is showing, then blurred and faded
        // in over 500 ms.
        _blurView.setImageBitmap(BlurBuilder.blur(this, takeScreenShot(this)));
        _blurView.animate().alpha(1).setDuration(500).start();
    }
}
