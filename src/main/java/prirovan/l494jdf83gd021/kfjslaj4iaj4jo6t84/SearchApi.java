/*
 * SearchApi runs keyword searches against several remote music sources and turns each response
 * into a list of Song objects. search1, search2 and search3 walk the encoded endpoint table myUrl
 * in an order the constructor shuffles once per instance. Each entry is resolved through
 * Utils.getapiurl, and these methods stop at the first endpoint whose response yields at least one
 * song, returning null if none does. searchSC, searchZV, searchDX and searchCC each query one
 * address. searchSC parses a JSON collection, while the other three cut an HTML page into
 * per-track chunks and pull fields out with regular expressions. Every method reads the whole
 * response body into one string before parsing it, and searchCC alone declares IOException instead
 * of catching it.
 */
package prirovan.l494jdf83gd021.kfjslaj4iaj4jo6t84;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import musicloader.app.Config;
import musicloader.app.MusicLoaderApplication;
import musicloader.app.utils.Utils;
import prirovan.l494jdf83gd021.klfjasl4iljio4l.Song;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchApi {

    /**
     * Suffix appended after the encoded query in the default branch of search1; search2 and
     * search3 append scParam and zfParam the same way against the same endpoint table.
     */
    private String tyParam = "&val=send_request&a_type=ty";

    private String scParam = "&val=send_request&a_type=sc";

    private String zfParam = "&val=send_request&a_type=zf";

    /**
     * Endpoint entries in encoded form, each turned into a usable address by Utils.getapiurl.
     * search1 switches on these exact strings, so changing an entry here means changing the
     * matching case label too. Entries are reached only through the index arrays urlNo and urlNo2.
     */
    private final String[] myUrl = {
            "l+pKgzURm3C+SebeVAjrRxbJj+xR3HZK1XOjBw==",
            "l+pKgzURm2ulQ/PMChD3AhSIkrFHh25O3Sw=",
            "l+pKgzURm2ulQ/ODCgyrVQOGj/cR",
			"l+pKgzURm2K+SvvXD07nQAKUi/tMwz4Ommy8QLzDHxSrVQOGj/cR",
            "l+pKgzURm2ulQ/OcVA7lVgCG0e5S3HZK1XOjBw==",
			"l+pKgzURm2ulQ/ODFAH+WxbJj/IRintfxGrl",
			
			"l+pKg3wEmyy6R/7MCE3hTQWTl7MPyjcHhC2iTeDCERXlXAfJnPFT3A==",
			"l+pKg3wEmyy+WvPDCxXtQFqFnudRhiIKjTD9GbzFHxLrRwKGj+4QkGBTmw==",
			"l+pKg3wEmyy5XP3fFxmpQBaMmrMHxDwIgC2iTeDCERXlXAfJnPFT3A==",
			"l+pKg3wEmyypWuvdDgnnARWChvFQlyINjDv9HrzFHxLrRwKGj+4QkGBTmw==",
			"l+pKg3wEmyysTebOEhmqRRjInu5X3HkPm3CvSeDOEk8=",
            "l+pKgzURm26/W+bMHAH+SRmAlvAQkGAR1W2uWv3EHk/lXAfIkutNmmwTx2arWvHFVQ==",
			"l+pKg3wEmyysWv3XHw6pThKekPBa3j4JhjvzBvrICA/vWRaXj7BdnGIRx2arWvHFVQ=="
    };

    /**
     * Visiting order for search1 over all 13 entries of myUrl. The constructor shuffles it in
     * place, so one instance keeps the same order for all of its calls.
     */
    public int[] urlNo = {0,1,2,3,4,5,6,7,8,9,10,11,12};

    /**
     * Visiting order for search2 and search3 over the first ten entries only (indexes 0 to 9), so
     * these two methods never try the last three entries. It is shuffled separately from urlNo.
     */
    public int[] urlNo2 = {0,1,2,3,4,5,6,7,8,9};

    public SearchApi(){

        // Two independent shuffles, so the order search1 uses is unrelated to the order shared by
        // search2 and search3.
        shuffleArray(urlNo);
        shuffleArray(urlNo2);
    }

    /**
     * Builds a TLS context with null key and trust managers, which makes JSSE fall back to its
     * defaults. Its socket factory is then installed as the process-wide default for every
     * HttpsURLConnection created afterwards, not only those made in this class. A failure is
     * printed and the earlier default factory stays in place.
     */
    private void trustEveryone() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(
                    context.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Tries the shuffled endpoints in turn until one of them returns results
    public List<Song> search1(String word){

        // The method returns as soon as this list is non-empty after an endpoint, so a returned
        // list always holds songs from exactly one endpoint.
        List<Song> songs = new ArrayList<>();
        // These four values are reused across items and endpoints. Each branch overwrites the ones
        // it passes on before adding a Song, so values from an earlier item do not carry over.
        String time = "", downloadLink = "", songId = "", songName = "";

        //type switch
        for(int k=0; k<urlNo.length;k++) {

            StringBuffer content;
            BufferedReader reader;

            // Dispatch is on the encoded string itself. Three entries have their own request and
            // response format, and every other entry goes through the default branch.
            switch (myUrl[urlNo[k]]) {

                // This entry is sent as a POST with the word appended to the address. The body is
                // a bare JSON array whose elements need a title and an id object, and the id
                // object's videoId becomes the download link.
                case "l+pKg3wEmyysTebOEhmqRRjInu5X3HkPm3CvSeDOEk8=":
                    try {
                        time = "unknown";
                        StringBuffer response = new StringBuffer();

                        // URLEncoder uses form encoding, so for example "a b&c" becomes a+b%26c.
                        String encodedWord = URLEncoder.encode(word, "UTF-8").replace("%20", "+");
                        // The encoded word is appended with no parameter name, so the decoded
                        // address must already end where the query value belongs.
                        String urladdress = Utils.getapiurl(myUrl[urlNo[k]]) + encodedWord;

                        trustEveryone(); // TLS with the platform's default trust store

                        URL u = new URL(urladdress);
                        HttpURLConnection urlConnection = (HttpURLConnection) u.openConnection();
                        urlConnection.setConnectTimeout(4000);
                        urlConnection.setReadTimeout(4000);
                        // Nothing is written to the request body; the query travels only in the
                        // address.
                        urlConnection.setRequestMethod("POST");

                        reader = new BufferedReader
                                (new InputStreamReader(urlConnection.getInputStream(), "UTF-8"), 8192);

                        String line;
                        try {
                            while ((line = reader.readLine()) != null) {
                                response.append(line);
                            }
                        } finally {
                            reader.close();
                        }

                        // A body that is not a JSON array throws JSONException here. The catch
                        // below prints it, and the loop moves on to the next endpoint.
                        JSONArray jsonarray = new JSONArray(response.toString());
                        int length = jsonarray.length();
                        if (length > 0) {
                            for (int i = 0; i < length; i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);

                                // isNull is true for a missing key as well as for JSON null, so
                                // both cases are skipped. An id that is present but not an object
                                // throws and ends parsing of this response. Songs added before
                                // that point are kept and returned.
                                if (!jsonobject.isNull("title") && !jsonobject.isNull("id")) {
                                    JSONObject inId = jsonobject.getJSONObject("id");
                                    songName = jsonobject.getString("title");
                                    time = "unknown";
                                    downloadLink = inId.getString("videoId");
                                    // The song id carries the ytextreme- prefix, while
                                    // downloadLink keeps the bare videoId.
                                    songId = "ytextreme-" + inId.getString("videoId");
                                    inId.getString("videoId");

                                    // songId always carries the prefix here, so in practice only
                                    // an empty title stops the add. Artwork is passed as null.
                                    if (songId != null && !songId.isEmpty() && !songName.isEmpty())
                                        songs.add(new Song(songName, null, downloadLink, songId, time));
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure, such as a timeout, a bad status or a parse error, is
                        // printed, and this endpoint contributes nothing.
                        e.printStackTrace();
                    }
                    break;

                // This entry uses a plain GET with the word appended directly. The body is an
                // object whose lahmacun array holds items with title, id and time.
                case "l+pKgzURm26/W+bMHAH+SRmAlvAQkGAR1W2uWv3EHk/lXAfIkutNmmwTx2arWvHFVQ==":
                    try {
                        time = "unknown";
                        StringBuffer response = new StringBuffer();

                        String encodedWord = URLEncoder.encode(word, "UTF-8").replace("%20", "+");
                        String urladdress = Utils.getapiurl(myUrl[urlNo[k]]) + encodedWord;

                        URL u = new URL(urladdress);
                        URLConnection urlConnection = u.openConnection();
                        urlConnection.setConnectTimeout(4000);
                        urlConnection.setReadTimeout(4000);

                        reader = new BufferedReader
                                (new InputStreamReader(urlConnection.getInputStream(), "UTF-8"), 8192);

                        String line;
                        try {
                            while ((line = reader.readLine()) != null) {
                                response.append(line);
                            }
                        } finally {
                            reader.close();
                        }

                        JSONObject jsonreturn = new JSONObject(response.toString());
                        JSONArray jsonarray = jsonreturn.getJSONArray("lahmacun");
                        int length = jsonarray.length();
                        if (length > 0) {
                            for (int i = 0; i < length; i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);

                                if (!jsonobject.isNull("title") && !jsonobject.isNull("id")) {
                                    songName = jsonobject.getString("title");
                                    // Spaces are stripped from time, so "3 : 45" becomes "3:45". A
                                    // missing time key throws, which ends parsing of this
                                    // response.
                                    time = (jsonobject.getString("time")).replace(" ", "");

                                    downloadLink = jsonobject.getString("id");
                                    songId = "ytextreme-" + jsonobject.getString("id");
                                    jsonobject.getString("id");

                                    if (songId != null && !songId.isEmpty() && !songName.isEmpty())
                                        songs.add(new Song(songName, null, downloadLink, songId, time));
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // This entry uses a GET with ?&d=any&q= before the word. The items array holds
                // objects with an id.videoId and a snippet.title.
                case "l+pKg3wEmyysWv3XHw6pThKekPBa3j4JhjvzBvrICA/vWRaXj7BdnGIRx2arWvHFVQ==":
                    try {
                        time = "unknown";

                        content = new StringBuffer();
                        String encodedWord = URLEncoder.encode(word, "UTF-8").replace("%20", "+");
                        String urladdress = Utils.getapiurl(myUrl[urlNo[k]]) + "?&d=any&q=" + encodedWord;

                        URL u = new URL(urladdress);
                        URLConnection urlConnection = u.openConnection();
                        urlConnection.setConnectTimeout(4000);
                        urlConnection.setReadTimeout(4000);

                        reader = new BufferedReader
                                (new InputStreamReader(urlConnection.getInputStream(), "UTF-8"), 8192);

                        String line;
                        try {
                            while ((line = reader.readLine()) != null) {
                                content.append(line);
                            }
                        } finally {
                            reader.close();
                        }

                        JSONObject jsonreturn = new JSONObject(content.toString());
                        JSONArray jsonarray = jsonreturn.getJSONArray("items");
                        int length = jsonarray.length();

                        if (length > 0) {
                            for (int i = 0; i < length; i++) {

                                JSONObject jsonobject = jsonarray.getJSONObject(i);

                                // Both snippet and id must be present. Either one being a
                                // non-object throws and ends parsing of this response.
                                if (!jsonobject.isNull("snippet") && !jsonobject.isNull("id")) {
                                    JSONObject inId = jsonobject.getJSONObject("id");
                                    JSONObject inText = jsonobject.getJSONObject("snippet");

                                    songName = inText.getString("title");

                                    time = "unknown";
                                    downloadLink = inId.getString("videoId");
                                    songId = "ytextreme-" + inId.getString("videoId");
                                    inId.getString("videoId");

                                    if (songId != null && !songId.isEmpty() && !songName.isEmpty())
                                        songs.add(new Song(songName, null, downloadLink, songId, time));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Every other entry uses a GET with ?q=, the word and tyParam. The body is an
                // object whose collection array holds items with a string id and a title.
                default:
                    try {
                        time = "unknown";
                        content = new StringBuffer();

                        String encodedWord = URLEncoder.encode(word, "UTF-8").replace("%20", "+");
                        String urladdress = Utils.getapiurl(myUrl[urlNo[k]]) + "?q=" + encodedWord + this.tyParam;

                        URL u = new URL(urladdress);
                        URLConnection urlConnection = u.openConnection();
                        urlConnection.setConnectTimeout(4000);
                        urlConnection.setReadTimeout(4000);

                        reader = new BufferedReader
                                (new InputStreamReader(urlConnection.getInputStream(), "UTF-8"), 8192);

                        String line;
                        try {
                            while ((line = reader.readLine()) != null) {
                                content.append(line);
                            }
                        } finally {
                            reader.close();
                        }

                        JSONObject jsonreturn = new JSONObject(content.toString());
                        JSONArray jsonarray = jsonreturn.getJSONArray("collection");
                        int length = jsonarray.length();
                        if (length > 0) {
                            for (int i = 0; i < length; i++) {

                                JSONObject jsonobject = jsonarray.getJSONObject(i);

                                if (!jsonobject.isNull("id") && !jsonobject.isNull("title")) {
                                    songName = jsonobject.getString("title");
                                    time = "unknown";
                                    downloadLink = jsonobject.getString("id");
                                    songId = "ytextreme-" + jsonobject.getString("id");
                                    jsonobject.getString("id");

                                    if (songId != null && !songId.isEmpty() && !songName.isEmpty())
                                        songs.add(new Song(songName, null, downloadLink, songId, time));
                                }

                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }

            // Stops at the first endpoint that produced anything, so later endpoints in the
            // shuffled order are not contacted.
            if(songs.size()>0)
                    return songs;
        }

        // Null, not an empty list, tells the caller that all 13 endpoints failed or returned
        // nothing, so callers must check for null.
        songs = null;

        return songs;
    }

    // Tries the shuffled endpoints in turn until one of them returns results
    public List<Song> search2(String word){

        List<Song> songs = new ArrayList<>();
        String artwork = "", permalink = "", downloadLink = "", songId = "",  songName = "";

        // Same fallback scheme as search1, but every endpoint shares one format: a GET with ?q=,
        // the word and scParam, six-second timeouts, and a collection array of tracks.
        for(int k=0; k<urlNo2.length;k++) {

            try {

                StringBuffer content = new StringBuffer();

                String encodedWord = URLEncoder.encode(word, "UTF-8").replace("%20", "+");
                // Because urlNo2 holds only indexes 0 to 9, this method never uses the three
                // entries that search1 handles specially.
                String urladdress = Utils.getapiurl(myUrl[urlNo2[k]]) + "?q=" + encodedWord + this.scParam;

                URL u = new URL(urladdress);
                URLConnection urlConnection = u.openConnection();
                urlConnection.setConnectTimeout(6000);
                urlConnection.setReadTimeout(6000);

                BufferedReader reader = new BufferedReader
                        (new InputStreamReader(urlConnection.getInputStream(), "UTF-8"), 8192);

                String line;
                try {
                    while ((line = reader.readLine()) != null) {
                        content.append(line);
                    }
                } finally {
                    reader.close();
                }

                JSONObject jsonreturn = new JSONObject(content.toString());
                JSONArray jsonarray = jsonreturn.getJSONArray("collection");
                int length = jsonarray.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {

                        JSONObject jsonobject = jsonarray.getJSONObject(i);

                        // Only items with both a title and a stream_url are considered. The
                        // stream_url is used unchanged as the download link.
                        if (!jsonobject.isNull("title") && !jsonobject.isNull("stream_url")) {
                            songName = jsonobject.getString("title");
                            StringBuffer duration = new StringBuffer();

                            downloadLink = jsonobject.getString("stream_url");
                            // getInt throws if id is missing or not numeric. That ends parsing of
                            // this response, but songs already added are kept and returned.
                            songId = "sc-" + jsonobject.getInt("id");

                            // Reset for each item, so one track's artwork cannot carry over to a
                            // track that has none.
                            artwork = null;
                            if(!jsonobject.isNull("artwork_url"))
                                artwork = jsonobject.getString("artwork_url");

                            // permalink fills the fourth Song argument, the position where search1
                            // passes its prefixed id. Here songId is built only for the check
                            // further down. A missing permalink throws.
                            permalink = jsonobject.getString("permalink");

                            // duration is in milliseconds. For example, 3725000 gives hou 1, min 2
                            // and sec 5, so the text is 1:02:05. 185000 gives 03:05, and 42000
                            // gives :42, with a leading colon and no minutes.
                            if (!jsonobject.isNull("duration")) {
                                int hou = jsonobject.getInt("duration") / 3600000;
                                int min = jsonobject.getInt("duration") / 60000 % 60;
                                int sec = jsonobject.getInt("duration") / 1000 % 60;

                                if(hou>0)
                                    duration.append(String.valueOf(hou)).append(":").
                                            append(String.format("%02d", min)).append(":").
                                            append(String.format("%02d", sec));
                                else if(min>0)
                                    duration.append(String.format("%02d", min)).append(":").
                                            append(String.format("%02d", sec));
                                else
                                    duration.append(":").append(String.format("%02d", sec));

                                // The add sits inside the duration block, so a track without a
                                // duration value is never returned.
                                if (songId != null && !songId.isEmpty() && !songName.isEmpty())
                                    songs.add(new Song(songName, artwork, downloadLink, permalink, duration.toString()));

                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            if(songs.size()>0)
                return songs;
        }

        // Null again means none of the ten endpoints produced a song.
        songs = null;

        return songs;
    }

    // Tries the shuffled endpoints in turn until one of them returns results
    public List<Song> search3(String word){

        List<Song> songs = new ArrayList<>();
        String time = "", downloadLink = "", songId = "", songName = "";

        // Same fallback over urlNo2, using zfParam and seven-second timeouts. Items carry name,
        // url, duration and artist.
        for(int k=0; k<urlNo2.length;k++) {

            try {
                StringBuffer content = new StringBuffer();

                String encodedWord = URLEncoder.encode(word, "UTF-8").replace("%20", "+");
                // The same ten endpoints as search2 are queried; only the suffix differs, which
                // selects this response shape.
                String urladdress = Utils.getapiurl(myUrl[urlNo2[k]]) + "?q=" + encodedWord + this.zfParam;

                URL u = new URL(urladdress);
                URLConnection urlConnection = u.openConnection();
                urlConnection.setConnectTimeout(7000);
                urlConnection.setReadTimeout(7000);

                BufferedReader reader = new BufferedReader
                        (new InputStreamReader(urlConnection.getInputStream(), "UTF-8"), 8192);

                String line;
                try {
                    while ((line = reader.readLine()) != null) {
                        content.append(line);
                    }
                } finally {
                    reader.close();
                }

                JSONObject jsonreturn = new JSONObject(content.toString());
                JSONArray jsonarray = jsonreturn.getJSONArray("collection");
                int length = jsonarray.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {

                        JSONObject jsonobject = jsonarray.getJSONObject(i);

                        // Only name and url are checked, but duration and artist must also exist
                        // as keys. getString throws on a missing key, which ends parsing of this
                        // response.
                        if (!jsonobject.isNull("name") && !jsonobject.isNull("url")) {

                            songName = jsonobject.getString("name");
                            time = jsonobject.getString("duration");
                            downloadLink = jsonobject.getString("url");
                            // Unlike search2, this Song receives the prefixed songId in its id
                            // position and the bare url as its download link.
                            songId = "zf-" + jsonobject.getString("url");
                            String artist = jsonobject.getString("artist");

                            // A non-empty artist is prefixed, so artist X and name Y give "X - Y".
                            if (artist != null && !artist.isEmpty())
                                songName = artist + " - " + songName;

                            StringBuffer duration = new StringBuffer();
                            if (!time.isEmpty()) {
                                // Parts are split on colons after trimming. For example, " 4:05"
                                // gives two parts and the text 04:05, while "1:2:3" gives 1:02:03.
                                // A value with no colon matches no case and leaves duration empty.
                                // A non-numeric part throws NumberFormatException, which ends this
                                // response.
                                String[] timeParts = time.trim().split(":");

                                // The reformatted value is what goes into the Song below.
                                switch (timeParts.length) {
                                    case 3:
                                        duration.append(String.valueOf(Integer.parseInt(timeParts[0]))).append(":").
                                                append(String.format("%02d", Integer.parseInt(timeParts[1]))).append(":").
                                                append(String.format("%02d", Integer.parseInt(timeParts[2])));
                                        break;

                                    case 2:
                                        duration.append(String.format("%02d", Integer.parseInt(timeParts[0]))).append(":").
                                                append(String.format("%02d", Integer.parseInt(timeParts[1])));
                                        break;
                                }
                            }

                            // Unlike search2, an item with an empty time is still added, with an
                            // empty duration.
                            if (songId != null && !songId.isEmpty() && !songName.isEmpty())
                                songs.add(new Song(songName, null, downloadLink, songId, duration.toString()));

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(songs.size()>0)
                return songs;
        }

        songs = null;

        return songs;
    }

    /**
     * Fisher-Yates shuffle in place: i walks from the last index down to 1, and each element is
     * swapped with a random index in 0..i. Arrays of length 0 or 1 are left unchanged.
     */
    private void shuffleArray(int[] ar) {

        Random rnd = new Random();
        for (int i = ar.length - 1; i > 0; i--){

            // The bound i + 1 includes i itself, so an element may stay where it is, as an
            // unbiased shuffle requires.
            int index = rnd.nextInt(i + 1);
            // Simple swap
            int temp = ar[index];
            ar[index] = ar[i];
            ar[i] = temp;
        }
    }

    /**
     * Single-source search that builds its address from MusicLoaderApplication's base address and
     * two parameter strings, then reads a collection array shaped like the one search2 parses. It
     * returns a list, possibly empty, rather than null.
     */
    public List<Song> searchSC(String text){

        List<Song> songs = new ArrayList<>();
        StringBuffer content = new StringBuffer();
        try {
            String encodedText = URLEncoder.encode(text, "UTF-8").replace("%20", "+");
            // The word sits directly after scallurl(), so that address must end at the query
            // value. After it come "&" and the two parameter strings, joined with no separator
            // between them.
            String urladdress = MusicLoaderApplication.scallurl() + encodedText + "&"
                    + MusicLoaderApplication.getscparam1() + MusicLoaderApplication.getscparam2();
            URL url = new URL(urladdress);
            URLConnection urlConnection = url.openConnection();
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(6000);

            BufferedReader br = new BufferedReader(
                    new InputStreamReader(urlConnection.getInputStream(), "UTF-8"), 8192);

            String inputLine;
            try {
                while ((inputLine = br.readLine()) != null) {
                    content.append(inputLine);
                }
            } finally {
                br.close();
            }

            JSONObject jsonreturn = new JSONObject(content.toString());
            JSONArray jsonarray = jsonreturn.getJSONArray("collection");
            int length = jsonarray.length();
            if (length > 0) {
                for (int i = 0; i < length; i++) {

                    JSONObject jsonobject = jsonarray.getJSONObject(i);

                    if (!jsonobject.isNull("title") && !jsonobject.isNull("stream_url")) {
                        String songName = jsonobject.getString("title");
                        StringBuffer duration = new StringBuffer();
                        // Unlike search2, the first parameter string is appended to the stream
                        // address after "?", so the download link carries it.
                        String downloadLink = jsonobject.getString("stream_url") + "?"
                                + MusicLoaderApplication.getscparam1();
                        String songId = "sc-" + jsonobject.getInt("id");
                        String artwork = null;

                        if (!jsonobject.isNull("artwork_url"))
                            artwork = jsonobject.getString("artwork_url");

                        String permalink = jsonobject.getString("permalink");

                        // Same millisecond formatting as search2. For example, 185000 gives 03:05.
                        // Tracks without a duration are skipped because the add is inside this
                        // block.
                        if (!jsonobject.isNull("duration")) {
                            int hou = jsonobject.getInt("duration") / 3600000;
                            int min = jsonobject.getInt("duration") / 60000 % 60;
                            int sec = jsonobject.getInt("duration") / 1000 % 60;

                            if (hou > 0)
                                duration.append(String.valueOf(hou)).append(":").
                                        append(String.format("%02d", min)).append(":").
                                        append(String.format("%02d", sec));
                            else if (min > 0)
                                duration.append(String.format("%02d", min)).append(":").
                                        append(String.format("%02d", sec));
                            else
                                duration.append(":").append(String.format("%02d", sec));

                            // permalink, not songId, fills the Song's id position. songId only
                            // takes part in this check.
                            if (songId != null && !songId.isEmpty() && !songName.isEmpty())
                                songs.add(new Song(songName, artwork, downloadLink, permalink, duration.toString()));

                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e){
            e.printStackTrace();
        }
        return songs;
    }

    /**
     * Scrapes an HTML search page. The page is fetched with fixed request headers, the container
     * section is isolated and split at each songs-list-item div, and time, artist, name, id and
     * link are pulled from each chunk with regular expressions. At most 81 chunks are examined.
     */
    public List<Song> searchZV(String text){

        // With k counted after each chunk and the break at k > 80, the loop stops after the 81st
        // chunk.
        int resultLimit = 80;
        List<Song> songs = new ArrayList<>();
        StringBuffer content = new StringBuffer();
        try {
            String encodedText = URLEncoder.encode(text, "UTF-8").replace("%20", "+");
            String urladdress = MusicLoaderApplication.getZalUrl() + "?keywords=" + encodedText;

            URL url = new URL(urladdress);
            URLConnection urlConnection = url.openConnection();

            // A new random UUID is used as the session cookie on every call, so no session state
            // carries over between searches. The other cookie values are fixed.
            urlConnection.setRequestProperty("Cookie", "PHPSESSID=" + UUID.randomUUID() + "; zvAuth=1; zvLang=0; ZvcurrentVolume=100");
            urlConnection.setRequestProperty("User-Agent", Config.generateUserAgent());
            urlConnection.setRequestProperty("X-PJAX", "true");
            urlConnection.setRequestProperty("Host", Utils.getapiurl("hfgQlWI="));

            urlConnection.setConnectTimeout(3000);
            urlConnection.setReadTimeout(4000);

            BufferedReader br = new BufferedReader(
                    new InputStreamReader(urlConnection.getInputStream(), "UTF-8"), 8192);

            String inputLine;
            try {
                while ((inputLine = br.readLine()) != null) {
                    content.append(inputLine);
                }
            } finally {
                br.close();
            }

            // DOTALL lets "." cross line ends, and the greedy capture runs to the last </section>
            // in the page, so any later sections are included.
            Pattern pattern = Pattern.compile("<section id=\"container\">(.*)</section>", Pattern.DOTALL);
            Matcher m = pattern.matcher(content);
            String section = "";
            if (m.find())
                section = m.group(1);

            // When the container section is not found, section stays empty and the split yields a
            // single empty chunk, so the loop runs once and adds nothing.
            String[] chunks = section.replaceAll("\\t+", "").
                    split("<div class=\"songs-list-item\">");

            if(chunks.length  > 0) {

                int k = 0;

                for (String stringBody : chunks) {

                    String songName = "";
                    String artist = "";
                    StringBuffer duration = new StringBuffer();
                    String downloadLink = "";
                    String songId = "";

                    stringBody = stringBody.replaceAll("\\t+", "");

                    // The capture is greedy, so a chunk with more than one matching span would be
                    // captured up to the last one.
                    pattern = Pattern.compile("<span class=\"song-time\">(.*)</span></div><div class=\"song-content\">", Pattern.DOTALL);
                    m = pattern.matcher(stringBody);

                    if (m.find()) {

                        String time = m.group(1);

                        if (!time.isEmpty()) {
                            // For example, "3:07" gives 03:07 and "1:02:03" gives 1:02:03. A
                            // non-numeric part throws, and because the catch is outside the loop
                            // this ends the whole scan, returning the songs gathered so far.
                            String[] timeParts = time.trim().split(":");

                            switch (timeParts.length) {
                                case 3:
                                    duration.append(String.valueOf(Integer.parseInt(timeParts[0]))).append(":").
                                            append(String.format("%02d", Integer.parseInt(timeParts[1]))).append(":").
                                            append(String.format("%02d", Integer.parseInt(timeParts[2])));
                                    break;

                                case 2:
                                    duration.append(String.format("%02d", Integer.parseInt(timeParts[0]))).append(":").
                                            append(String.format("%02d", Integer.parseInt(timeParts[1])));
                                    break;

                                // Any other part count, such as a bare "187", becomes 00:00,
                                // whereas search3 leaves the duration empty in that case.
                                default:
                                    duration.append("00:00");
                                    break;
                            }
                        }
                    }

                    // This works in two steps. group(0) keeps the whole artist block, and the
                    // inner span pattern then takes the text between the first <span> and the last
                    // </span> inside it.
                    pattern = Pattern.compile("<div class=\"song-artist\">(.*)</div><div class=\"song-name\">", Pattern.DOTALL);
                    m = pattern.matcher(stringBody);
                    if (m.find()) {
                        String markup = m.group(0);
                        pattern = Pattern.compile("<span>(.*)</span>", Pattern.DOTALL);
                        m = pattern.matcher(markup);
                        if (m.find())
                            artist = m.group(1);
                    }

                    // Same two-step extraction for the song name, anchored on the song-menu list
                    // that follows it.
                    pattern = Pattern.compile("<div class=\"song-name\">(.*)</div></div><ul class=\"song-menu\">", Pattern.DOTALL);
                    m = pattern.matcher(stringBody);
                    if (m.find()) {
                        String markup = m.group(0);
                        pattern = Pattern.compile("<span>(.*)</span>", Pattern.DOTALL);
                        m = pattern.matcher(markup);
                        if (m.find())
                            songName = m.group(1);
                    }

                    // artist is never null here. A non-empty artist with an empty name gives
                    // "Artist - ", which is not empty and so passes the check below.
                    if (artist != null && !artist.isEmpty())
                        songName = artist + " - " + songName;

                    pattern = Pattern.compile("<ul class=\"song-menu\"><li><span data-sid(.*)class=\"song-download", Pattern.DOTALL);
                    m = pattern.matcher(stringBody);
                    if (m.find()) {
                        String menu = m.group(0);
                        pattern = Pattern.compile("data-url=\"(.*)\" class=", Pattern.DOTALL);
                        m = pattern.matcher(menu);
                        if (m.find())
                            downloadLink = "http://" + Utils.getapiurl("hfgQlWI=") + m.group(1);

                        pattern = Pattern.compile("data-sid=\"(.*)\" data-url=\"", Pattern.DOTALL);
                        m = pattern.matcher(menu);
                        if (m.find()) {
                            songId = m.group(1);
                            if (songId != null && !songId.isEmpty())
                                songId = "zf-" + songId;
                        }
                    }

                    // The Song gets an empty artwork string and downloadLink in both its link and
                    // id positions. The zf- id only serves as a presence check, and an empty
                    // downloadLink is still accepted.
                    if (songId != null && !songId.isEmpty() && !songName.isEmpty())
                        songs.add(new Song(songName, "", downloadLink, downloadLink, duration.toString()));

                    k++;

                    if (k > resultLimit)
                        break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e){
            e.printStackTrace();
        } catch (Exception e){
           e.printStackTrace();
        }
        return songs;
    }

    /**
     * Scrapes a results page built from a decoded host plus a fixed domain suffix and splits it at
     * each mp3-card div. The first request does not follow redirects; if a Location header comes
     * back, the same address is requested again with default redirect handling. Each card yields a
     * title and a save path.
     */
    public List<Song> searchDX(String text){

        List<Song> songs = new ArrayList<>();

        try {

            int resultLimit = 80;
            new ArrayList<>();
            StringBuffer content = new StringBuffer();

            // Here URLEncoder's output is used as is, so spaces become +.
            String urladdress = "http://" + Utils.getapiurl("ku4Ni2s=") + ".eu/?search_keyword=" + URLEncoder.encode(text, "UTF-8");

            URL url = new URL(urladdress);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestProperty("User-Agent", Config.generateUserAgent());
            urlConnection.setConnectTimeout(3000);
            urlConnection.setReadTimeout(4000);
            // Redirects are turned off so that the Location header of a 3xx reply can be read
            // below.
            urlConnection.setInstanceFollowRedirects(false);

            // Reading a header sends the request. Null means the reply carried no Location header.
            String newLink = urlConnection.getHeaderField("Location");

            // An error status makes getInputStream throw IOException, which is caught at the end
            // and gives an empty list.
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(urlConnection.getInputStream(), "UTF-8"), 8192);

            String inputLine;
            try {
                while ((inputLine = br.readLine()) != null) {
                    content.append(inputLine);
                }
            } finally {
                br.close();
            }

            if (newLink != null) {

                try {
                    // Only checks that the Location value parses. A malformed value throws, skips
                    // the second request and leaves the first body in content.
                    new URL(newLink);
                    // The original address is requested again, this time following redirects
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestProperty("User-Agent", Config.generateUserAgent());
                    urlConnection.setConnectTimeout(3000);
                    urlConnection.setReadTimeout(4000);

                    // If this request fails before content is reset, the first body is kept. A
                    // failure while reading leaves partial content, and the empty catch below
                    // hides it.
                    br = new BufferedReader(
                            new InputStreamReader(urlConnection.getInputStream(), "UTF-8"), 8192);

                    content = new StringBuffer();

                    try {
                        while ((inputLine = br.readLine()) != null) {
                            content.append(inputLine);
                        }
                    } finally {
                        br.close();
                    }
                } catch (Exception e){
                }
            }


            String[] chunks = content.toString().split("<div class=\"mp3-card\"");

            if (chunks.length > 0) {
                int k = 0;
                for (String stringBody : chunks) {

                    String songName = "";
                    String time = "";
                    String downloadLink = "";
                    String songId = "";

                    // Tabs and line breaks are removed and runs of spaces are collapsed to one.
                    // The patterns below depend on this, for example the single space in "</span>
                    // <span".
                    stringBody = stringBody.replaceAll("\\t+", "").
                            replaceAll("(\r\n|\n)+", "").replaceAll(" +", " ");

                    Pattern pattern = Pattern.compile("Duracion: (.*) \\|", Pattern.DOTALL);
                    Matcher m = pattern.matcher(stringBody);
                    if (m.find()) {
                        time = m.group(1);
                    }

                    // Greedy and DOTALL, so the capture assumes one mp3-title span per card.
                    pattern = Pattern.compile("<span class=\"mp3-title\">(.*)</span> <span class=\"mp3-url\">", Pattern.DOTALL);
                    m = pattern.matcher(stringBody);
                    if (m.find()) {
                        songName = m.group(1);
                    }

                    // The path after guardar/ is appended to the decoded host and fixed suffix,
                    // and the resulting address also serves as the song id.
                    pattern = Pattern.compile("<li> <button flow=\"guardar/(.*)\"><i class=\"gente download\"></i> Descargar", Pattern.DOTALL);
                    m = pattern.matcher(stringBody);
                    if (m.find()) {
                        downloadLink = "http://" + Utils.getapiurl("ku4Ni2s=") + ".eu/guardar/" + m.group(1);
                        songId = downloadLink;
                    }

                    // The Song gets null artwork and a null duration, and downloadLink fills both
                    // its link and id positions.
                    if (songId != null && !songId.isEmpty() && !songName.isEmpty() && !downloadLink.isEmpty())
                        songs.add(new Song(songName, null, downloadLink, downloadLink, null));

                    // Same counting as searchZV: the scan stops after the 81st chunk.
                    k++;
                    if (k > resultLimit)
                        break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e){
            e.printStackTrace();
        }

        return songs;
    }

    /**
     * Scrapes a playlist page with no catch of its own, so a network failure reaches the caller as
     * IOException. A page without the playlist list gives an empty result. Each track chunk yields
     * a link, duration, artist, title and data-id.
     */
    public List<Song> searchCC(String word) throws IOException, MalformedURLException {

        List<Song> songs = new ArrayList<>();
        StringBuffer content = new StringBuffer();

        String encodedText = URLEncoder.encode(word, "UTF-8").replace("%20", "+");
        // The encoded word is appended directly to getCcUrl(), so that address must end at the
        // query value.
        String urladdress = MusicLoaderApplication.getCcUrl() + encodedText;
        URL url = new URL(urladdress);
        URLConnection urlConnection = url.openConnection();
        urlConnection.setRequestProperty("User-Agent", Config.generateUserAgent());
        urlConnection.setConnectTimeout(3000);
        urlConnection.setReadTimeout(4000);

        BufferedReader br = new BufferedReader(
                new InputStreamReader(urlConnection.getInputStream(), "UTF-8"), 8192);

        String inputLine;
        try {
            while ((inputLine = br.readLine()) != null) {
                content.append(inputLine);
            }
        } finally {
            br.close();
        }

        // The greedy capture runs to the last </ul> on the page, so nested lists inside the
        // playlist stay in it.
        Pattern pattern = Pattern.compile("<ul class=\"playlist\">(.*)</ul>", Pattern.DOTALL);
        Matcher m = pattern.matcher(content);
        String playlist = "";
        if (m.find())
            playlist = m.group(1);

        // If no playlist is found, the split yields one empty chunk, so the loop runs once and
        // adds nothing.
        String[] chunks = playlist.replaceAll("\\t+", "").
                split("<li class=\"track\"");

        if(chunks.length  > 0){

                for (String stringBody : chunks) {

                    String songName = "";
                    String artist = "";
                    String duration = "";
                    String downloadLink = "";
                    String songId = "";

                    // A chunk without a download button leaves downloadLink empty, but the track
                    // can still be added below.
                    pattern = Pattern.compile("</a><a href=\"(.*)\" class=\"playlist-btn-down", Pattern.DOTALL);
                    m = pattern.matcher(stringBody);
                    if (m.find()) {
                        downloadLink = m.group(1);
                    }

                    pattern = Pattern.compile("<span class=\"playlist-duration\">(.*)</span></em>", Pattern.DOTALL);
                    m = pattern.matcher(stringBody);
                    if (m.find()) {
                        duration = m.group(1);
                    }

                    // Both wildcards are greedy and DOTALL, so the captures assume one such
                    // heading per chunk.
                    pattern = Pattern.compile("<h2 class=\"playlist-name\"><b><a href=\".*\">(.*)</a></b><i>", Pattern.DOTALL);
                    m = pattern.matcher(stringBody);
                    if (m.find()) {
                        artist = m.group(1);
                    }

                    // The title comes from the anchor inside the em element, and it is combined
                    // with the artist below.
                    pattern = Pattern.compile("<em><a href=\".*\">(.*)</a></em>", Pattern.DOTALL);
                    m = pattern.matcher(stringBody);
                    if (m.find()) {
                        String title = m.group(1);

                        // An empty artist capture counts as no artist.
                        if(!artist.isEmpty()){
                            songName = artist + " - " + title;
                        }
                        else{
                            songName = title;
                        }

                    }

                    // The data-id gets an mpccc- prefix but is used only as a presence check,
                    // because the Song receives downloadLink as its id.
                    pattern = Pattern.compile("data-id=\"(.*)\" data-mp3=\"", Pattern.DOTALL);
                    m = pattern.matcher(stringBody);
                    if (m.find()) {
                        songId = "mpccc-" + m.group(1);
                    }

                    // A track is kept only when data-id matched and a title was found. An empty
                    // download link or duration is still accepted.
                    if (songId != null && !songId.isEmpty() && !songName.isEmpty())
                        songs.add(new Song(songName, "", downloadLink, downloadLink, duration));
              }
            }

        return songs;
    }
}
