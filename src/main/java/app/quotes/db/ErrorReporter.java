/*
 * Sends an error report in the background as form-encoded data to a fixed URL. The report carries
 * the app name and version from preferences, the caller's tag and message, and the device brand,
 * model and API level. Callers create a new instance and call execute with a tag and a message.
 * doInBackground returns true only if the request was written and the response stream opened
 * without an exception.
 */
package app.quotes.db;

import android.os.AsyncTask;
import android.os.Build;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public final class ErrorReporter extends AsyncTask {

    @Override
    public Object doInBackground(Object[] params) {

            // Callers pass either a String[], which becomes the varargs array itself, or the two
            // strings as separate arguments, which arrive in an Object[].
            Object[] strings = params;
            Boolean response;

            try {

                String urlString = "https://errors.example/error.php";
                // Both preference values default to an empty string, so a missing name and version
                // yield " ()".
                String data = URLEncoder.encode("appname", "UTF-8") + "=" + URLEncoder.encode(AppConstant.INSTANCE.getPreferences().getString("appname","") + " ("+AppConstant.INSTANCE.getPreferences().getString("version","")+")", "UTF-8");
                data += "&" + URLEncoder.encode("classname", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(strings[0]), "UTF-8");
                // getLocalizedMessage can return null, which is sent as "null".
                data += "&" + URLEncoder.encode("error", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(strings[1]), "UTF-8");
                data += "&" + URLEncoder.encode("brand", "UTF-8") + "=" + URLEncoder.encode(Build.BRAND, "UTF-8");
                data += "&" + URLEncoder.encode("model", "UTF-8") + "=" + URLEncoder.encode(Build.MODEL, "UTF-8");
                data += "&" + URLEncoder.encode("apilevel", "UTF-8") + "=" + URLEncoder.encode("" + Build.VERSION.SDK_INT, "UTF-8");

                URL url = new URL(urlString);
                URLConnection conn = url.openConnection();
                // Only the connect timeout is set here: 25000 ms, which is 25 seconds.
                conn.setConnectTimeout(25000);

                // Enabling output makes an HTTP connection send the data as a POST body.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

                wr.write(data);
                wr.flush();

                // Opening the input stream completes the request. The response body itself is
                // never read. For HTTP, an error status makes this call throw, which lands in the
                // catch block.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                response = true;
            } catch (Exception ex) {
                response = false;
            }

		return response;
    }
}
