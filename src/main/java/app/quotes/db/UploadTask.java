package app.quotes.db;

import android.os.AsyncTask;

import com.ixritro.lovequotes.ShareActivity;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Posts the picture at params[0] with the app name and package to the publisher server, as a
 * multipart form. Returns true once the server answered, false on any exception.
 */
public final class UploadTask extends AsyncTask {

    public final ShareActivity activity;

    public UploadTask(ShareActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object[] params) {
        try {
            String boundary = "quotes" + System.currentTimeMillis();
            URLConnection connection = new URL("https://publisher.example/api/upload.php").openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = connection.getOutputStream();
            String appName = AppConstant.getPreferences().getString("appname", "") + " (" + AppConstant.getPreferences().getString("version", "") + ")";
            String form = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"appname\"\r\n\r\n" + appName + "\r\n"
                    + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"packagename\"\r\n\r\n" + activity.getPackageName() + "\r\n"
                    + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\"save1.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n";
            out.write(form.getBytes("UTF-8"));
            FileInputStream picture = new FileInputStream((String) params[0]);
            new AppConstant().copyStream(picture, out);
            picture.close();
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.flush();
            // Opening the input stream sends the request and waits for the reply.
            connection.getInputStream().close();
            return true;
        } catch (Exception e) {
            new ErrorReporter().execute("UploadTask", e.getLocalizedMessage());
            return false;
        }
    }
}
