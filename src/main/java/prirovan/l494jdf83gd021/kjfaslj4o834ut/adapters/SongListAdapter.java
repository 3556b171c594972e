/*
 * Binds the shared song list to RecyclerView rows that show a title, a duration and an icon. Each
 * row's download arrow resets the song's progress, starts a download through the adapter's single
 * DownloadManager and calls showSmartWall on the hosting activity. Progress callbacks are posted
 * to the main looper and redraw the reported song's row. The adapter keeps the caller's list
 * reference rather than a copy, so changes to that list show on the next bind or notify.
 */
package prirovan.l494jdf83gd021.kjfaslj4o834ut.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.wampstonson.prosoundaudio8.R;

import java.util.List;

import musicloader.app.activities.SongListActivity;
import prirovan.l494jdf83gd021.klfjasl4iljio4l.Song;
import prirovan.l494jdf83gd021.kljfasdlkfjalj34l.DownloadManager;

public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.SongHolder> {
    private static final String TAG = "SongListAdapter";

    private Context _context;
    private List<Song> _songList;
    private View.OnClickListener _onClickListener;
    private DownloadManager _downloadManager;

    public SongListAdapter(Context context, List<Song> songList, final View.OnClickListener onClickListener) {
        _context = context;
        _songList = songList;
        _onClickListener = onClickListener;
        // Progress is posted to the main looper, so notifyItemChanged runs on the UI thread no
        // matter which thread reports it.
        _downloadManager = new DownloadManager(_context, new DownloadManager.DownloadProgressListener() {
            @Override
            public void onDownloadProgress(final Song song) {
                new Handler(Looper.getMainLooper())
                        .post(new Runnable() {
                            @Override
                            public void run() {
                                // The row position is looked up with indexOf at each callback,
                                // matching through Song.equals, rather than stored.
                                notifyItemChanged(_songList.indexOf(song));
                            }
                        });
            }
        });
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(_context).inflate(R.layout.layout_list_item_song, parent, false);
        SongHolder holder = new SongHolder(itemView);

        // Child views are looked up once per holder here, not on every bind.
        holder._imageView = itemView.findViewById(R.id.icon_share);
        holder._titleView = itemView.findViewById(R.id.title_of_aut);
        holder._parentLayout = itemView.findViewById(R.id.relativeTopLayout);
        holder._arrowDownloadButton = itemView.findViewById(R.id.iso_icon);
        holder._duration = itemView.findViewById(R.id.txt_duration);

        return holder;
    }

    @Override
    public void onBindViewHolder(SongHolder holder, int position) {
        final Song song = _songList.get(position);

        // Every row shares the single click listener passed in by the caller.
        holder._parentLayout.setOnClickListener(_onClickListener);
        String title = song.getTitle();
        String duration = song.getDuration();
        // Long titles are cut to 100 characters; a 130-character title shows only its first 100.
        if (title.length() > 100) {
            title = title.substring(0, 100);
        }
        holder._titleView.setText(title);
        // A null duration shows "Duration: Unknown" instead.
        if(duration!=null){
        holder._duration.setText("Duration: "+duration);
        }else{
            holder._duration.setText("Duration: Unknown");
        }
        Picasso.with(_context)
                .load(R.drawable.note_icon)
                .into(holder._imageView);
        holder._arrowDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress is set to 0 before the download starts.
                song.setDownloadProgress(0);
                _downloadManager.startDownload(song);

                ((SongListActivity)_context).showSmartWall();
            }
        });
        if (song.getDownloadProgress() < 0) {
        }
    }

    @Override
    public int getItemCount() {
        // The size is read from the shared list at each call, so it follows each setList.
        return _songList.size();
    }

    public class SongHolder extends RecyclerView.ViewHolder {

        public ImageView _imageView;
        public RelativeLayout _parentLayout;
        public TextView _titleView;
        public ImageView _arrowDownloadButton;
        public TextView _duration;
        public SongHolder(View itemView) {
            super(itemView);
        }

    }
}
