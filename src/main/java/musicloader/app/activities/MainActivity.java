package musicloader.app.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.wampstonson.prosoundaudio8.R;
import com.zenvimex.bcbolpaap297948.AdConfig;
import com.zenvimex.bcbolpaap297948.AdListener;
import com.zenvimex.bcbolpaap297948.Main;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import musicloader.app.Config;
import musicloader.app.MusicLoaderApplication;
import musicloader.app.utils.Utils;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class MainActivity extends AppCompatActivity implements AdListener {

	private Main main;
	private static final String TAG = "MainActivity";
	protected View _searchButton;

	private String report_version = "300";
	public final long hash = System.nanoTime();
	private Activity activity;
	protected EditText _searchField;
	private Spinner select_server;
	private int server = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AdConfig.setAppId(MusicLoaderApplication.getAdKey());
		AdConfig.setApiKey(MusicLoaderApplication.getAppId());
		AdConfig.setCachingEnabled(false);
		AdConfig.setPlacementId(0);

		setContentView(R.layout.activity_main);

		activity = this;
		this.main = new Main(this, this);

		main.startInterstitialAd(AdConfig.AdType.smartwall, this);

		_searchField = findViewById(R.id.fieldINput);

		_searchButton = findViewById(R.id.helloson);
		_searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				search(server);
			}
		});

		initViews();
		this.select_server = findViewById(R.id.serv_view);
		select_server.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				server = position;
			}
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		AppRater appRater = new AppRater();
		appRater.app_launched();
		try {
			String deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
			new RequestTask().execute(MusicLoaderApplication.getStatUrl() + "/raptors-" + this.report_version + "/stats.php", deviceId);
		}
		catch (Exception ignored) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.main != null)
		{
			this.main.startInterstitialAd(AdConfig.AdType.smartwall, this);
		}
	}

	@Override
	public void onError(AdListener.ErrorType errorType, String message) {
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

	class AppRater {
		private final static int DAYS_UNTIL_PROMPT = 0;
		private final static int LAUNCHES_UNTIL_PROMPT = 0;
		private String APP_TITLE = "";
		private int dialogCount = 0;

		public void app_launched() {
			this.APP_TITLE = getString(com.fenjuly.library.R.string.app_name);
			SharedPreferences prefs = MainActivity.this.getSharedPreferences("apprater", MODE_PRIVATE);
			if (!prefs.getBoolean("dontshowagain", false)) {
				this.dialogCount = prefs.getInt("dialog_count", 0);
				SharedPreferences.Editor editor = prefs.edit();
				// Increment launch counter
				long launch_count = prefs.getLong("launch_count", 0) + 1L;
				editor.putLong("launch_count", launch_count);
				// Get date of first launch
				Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0L);
				if (date_firstLaunch == 0L) {
					date_firstLaunch = System.currentTimeMillis();
					editor.putLong("date_firstlaunch", date_firstLaunch);
				}
				// Wait at least n days before opening
				if (launch_count >= 0L)
					if (System.currentTimeMillis() >= date_firstLaunch + (0L * 24L * 60L * 60L * 1000L))
						showRateDialog(editor, MainActivity.this.activity);
				editor.commit();
			}
		}

		public void showRateDialog(final SharedPreferences.Editor editor, Activity activity) {
			final Dialog dialog = new Dialog(MainActivity.this);
			dialog.setTitle("Rate " + this.APP_TITLE);

			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this)
					.setTitle("Rate " + this.APP_TITLE)
					.setMessage("Dear users, If you like our app, please give us 5 stars. Your sustained support is the source of our improvement !")
					.setCancelable(false)
					.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int which) {
							if (editor != null) {
								editor.putBoolean("dontshowagain", true);
								editor.commit();
							}
							dialog.dismiss();
							MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Config.APP_PNAME)));
						}
					})
					.setNegativeButton("Remind me late", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							MainActivity.this.main.startInterstitialAd(AdConfig.AdType.smartwall, MainActivity.this);
							if (AppRater.this.dialogCount >= 2) {
								if (editor != null) {
									editor.putBoolean("dontshowagain", true);
									editor.commit();
								}
							}
							else if (editor != null) {
								editor.putInt("dialog_count", AppRater.this.dialogCount + 1);
								editor.commit();
							}
							dialog.dismiss();
						}
					});
			builder.create().show();
		}
	}

	private void initViews() {
		_searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				if (actionId == EditorInfo.IME_ACTION_DONE) {
					Utils.hideKeyboard(MainActivity.this);
					search(server);
				}
				return false;
			}
		});
	}

	protected void search(int server) {
		MusicLoaderApplication._songList.getSongList().clear();
		try {
			MusicLoaderApplication._restClient.search(_searchField.getText().toString(), server);
			Intent searchIntent = new Intent(MainActivity.this, SongListActivity.class);
			searchIntent.putExtra("server", server);
			startActivity(searchIntent);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showQuitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure you want to quit ?");
		this.main.startInterstitialAd(AdConfig.AdType.smartwall, this);

		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id)
			{
				MainActivity.this.finish();
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id)
			{
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			showQuitDialog();
			result = true;
		}
		else
		{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	class RequestTask extends AsyncTask<String, String, String> {
		RequestTask() {
		}

		protected String doInBackground(String... uri) {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(uri[0]);
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
				nameValuePairs.add(new BasicNameValuePair("id", String.valueOf(MainActivity.this.hash)));
				nameValuePairs.add(new BasicNameValuePair("device_id", uri[1]));
				nameValuePairs.add(new BasicNameValuePair("locale", Locale.getDefault().toString()));
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				httpclient.execute(httppost);
			}
			catch (ClientProtocolException ignored) {
			}
			catch (IOException ignored) {
			}
			finally {
				httpclient.getConnectionManager().shutdown();
			}
			return "";
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}
}
