/*
 * Runs one OCR round trip off the UI thread. doInBackground gets an image path and a result file
 * name, posts the image to the server named in preferences, and stores the reply in the app's
 * private files. onPostExecute then passes the true or false outcome to the calling
 * ResultsActivity on the main thread.
 */
package mitavik.ocrsdk.android;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.mitavik.ocrsdk.TextFieldSettings;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Sends the image at the first path to the OCR server and writes the recognized text to the private
 * file named by the second; then reports to ResultsActivity.updateResults.
 */
public class AsyncProcessTask extends AsyncTask<String, Void, Boolean> {

    private final ResultsActivity activity;

    public AsyncProcessTask(ResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... args) {
        // Without a saved serverUrl, the request goes to port 8080 on the device itself. The tests
        // store their local server's address here before each run.
        String server = PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("serverUrl", "http://localhost:8080");
        TextFieldSettings settings = new TextFieldSettings();
        settings.setLanguage("German");
        try {
            // With the German setting, the URL ends in
            // /processTextField?language=German&textType=normal,handprinted, which is the query
            // the settings test expects from asUrlParams.
            HttpURLConnection connection = (HttpURLConnection)
                    new URL(server + "/processTextField?" + settings.asUrlParams()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                Files.copy(Paths.get(args[0]), out);
            }
            // Any status other than 200 counts as failure, and the result file is then not opened
            // at all.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return false;
            try (InputStream in = connection.getInputStream();
                 OutputStream file = activity.openFileOutput(args[1], Context.MODE_PRIVATE)) {
                in.transferTo(file);
            }
            return true;
        } catch (Exception e) {
            // Every exception, such as a missing image or an unreachable server, ends as false.
            // updateResults therefore sees the same outcome as for a bad status.
            Log.e("AsyncProcessTask", "OCR failed", e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        activity.updateResults(result);
    }
}
