/*
 * Runs a song search in two background steps. search stores the query and source index on the
 * client, raises MusicLoaderApplication.searching and starts Checker, which reads a gate page
 * under the app's enter URL. On the answer "1" it starts SearchEngine, which queries SearchApi
 * sources chosen by server, publishes the songs through the shared song list and then clears the
 * flag. Any other answer empties the list and clears the flag two seconds later.
 */
package prirovan.l494jdf83gd021.kfjslaj4iaj4jo6t84;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import musicloader.app.MusicLoaderApplication;
import prirovan.l494jdf83gd021.klfjasl4iljio4l.Song;

public class RestClient {
    private static final String CONTENT_TYPE = "Content-Type";
    private static final String X_WWW_FORM_URLENCODED = "application/x-www-form-urlencoded";
    private Map<String, String> _headers;
    private String text;
    /**
     * Chooses the source group in SearchEngine: 0, 1, 2 or 3; any other value queries nothing and
     * publishes an empty list.
     */
    private int server = 0;
    /**
     * Holds the gate's answer. It starts as "1" and is never reset, so a failed or empty read
     * keeps the previous answer, which is "1" the first time.
     */
    String bodyContent = "1";

    private RequestQueue _requestQueue;

    public RestClient(Context context) {
        _requestQueue = Volley.newRequestQueue(context);
        fillHeaders();
    }

    private void fillHeaders() {
        _headers = new HashMap<>();
        _headers.put(CONTENT_TYPE, X_WWW_FORM_URLENCODED);
    }

    /**
     * Raises the shared searching flag before the task starts; SearchEngine, or Checker when the
     * gate refuses, clears it later. server and
     * text are kept on this client, so a second call before the first task runs overwrites them.
     */
    public void search(String text, int server) {
        MusicLoaderApplication.searching = true;
        this.server = server;
        this.text = text;
        Checker checker = new Checker();
        checker.execute();
    }

    /**
     * As an inner class it reads and writes the client's text and bodyContent; a new instance is
     * made per search because an AsyncTask can execute only once.
     */
    public class Checker extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // Reads the response line by line; bodyContent keeps the last line.
        @Override
        protected Object doInBackground(Object[] objects) {
            String gateUrl = MusicLoaderApplication.getEnterUrl() + "enter3.php";
            try {
                URLConnection conn = openConnection(gateUrl);
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8192);

                String inputLine;
                try {
                    while ((inputLine = br.readLine()) != null) {
                        addContent(inputLine);
                    }
                } finally {
                    br.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        private URLConnection openConnection(String gateUrl) throws java.io.IOException {
            URL url = new URL(gateUrl);
            URLConnection conn = url.openConnection();
            setTimeouts(conn);
            return conn;
        }

        private void addContent(String inputLine) {
            bodyContent = inputLine;
        }

        private void setTimeouts(URLConnection conn) {
            // 3000 ms for connecting and 3000 ms for each read, so an unreachable gate gives up
            // after about three seconds.
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
        }

        // The gate's answer decides: "1" runs the search for the kept text; any other answer clears
        // the song list and ends the search after a short delay.
        @Override
        protected void onPostExecute(Object o) {
            if (bodyContent.equals("1")) {
                new SearchEngine().execute(text);
                return;
            }
            // new Handler() binds to the current thread's looper; onPostExecute runs on the main
            // thread, so the delayed reset runs there as well.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MusicLoaderApplication._songList.setList(new ArrayList<Song>());
                    MusicLoaderApplication.searching = false;
                }
            }, 2000L);
            super.onPostExecute(o);
        }
    }

    class SearchEngine extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            String text = params[0];

            List<Song> songs = new ArrayList<>();

            // Server 0 uses search1 alone and server 3 uses searchCC alone; servers 1 and 2 add
            // fallbacks below.
            if (server == 0) {
                SearchApi api = new SearchApi();
                List<Song> tmp_songs = api.search1(text);
                if (tmp_songs != null) {
                    if (tmp_songs.size() > 0) {
                        try {
                            songs.addAll(tmp_songs);
                        } catch (Exception e) {
                        }
                    }
                }
            } else if (server == 1) {
                SearchApi api = new SearchApi();
                List<Song> tmp_songs = api.search2(text);
                if (tmp_songs != null) {
                    if (tmp_songs.size() > 0) {
                        try {
                            songs.addAll(tmp_songs);
                        } catch (Exception e) {
                        }
                    }
                }

                // searchSC runs only when search2 found nothing, and searchDX only when both found
                // nothing. A null from a fallback makes addAll throw, the empty catch swallows it,
                // and the list stays empty for the next check.
                if (songs.size() <= 0) {
                    tmp_songs = api.searchSC(text);
                    try {
                        songs.addAll(tmp_songs);
                    } catch (Exception e) {
                    }
                }

                if (songs.size() <= 0) {
                    tmp_songs = api.searchDX(text);
                    try {
                        songs.addAll(tmp_songs);
                    } catch (Exception e) {
                    }
                }

            } else if (server == 2) {
                SearchApi api = new SearchApi();
                List<Song> tmp_songs = api.search3(text);
                if (tmp_songs != null) {
                    if (tmp_songs.size() > 0) {
                        try {
                            songs.addAll(tmp_songs);
                        } catch (Exception e) {
                        }
                    }
                }

                // Same pattern for server 2: searchZV runs only when search3 found nothing.
                if (songs.size() <= 0) {
                    tmp_songs = api.searchZV(text);
                    try {
                        songs.addAll(tmp_songs);
                    } catch (Exception e) {
                    }
                }

            } else if (server == 3) {
                SearchApi api = new SearchApi();
                List<Song> tmp_songs = null;
                try {
                    tmp_songs = api.searchCC(text);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (tmp_songs != null) {
                    if (tmp_songs.size() > 0) {
                        try {
                            songs.addAll(tmp_songs);
                        } catch (Exception e) {
                        }
                    }
                }

            }

            // This runs on the worker thread, so the song list's listener fires off the main
            // thread. An empty result is still published and replaces earlier songs.
            MusicLoaderApplication._songList.setList(songs);


            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The flag drops only after setList has run in doInBackground, so a reader that sees
            // searching false finds the new list already in place.
            MusicLoaderApplication.searching = false;
            super.onPostExecute(s);
        }
    }
}
