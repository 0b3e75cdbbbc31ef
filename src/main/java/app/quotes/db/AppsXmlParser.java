/*
 * Runs splash-time setup as an AsyncTask. onPreExecute stores the package's private
 * SharedPreferences in AppConstant on the main thread. doInBackground then copies the bundled
 * quotes database if none exists, downloads and parses the app list XML into AppConstant.apps, and
 * posts a view report. parseApps walks the XML with a pull parser, and currentApp is the entry
 * being filled between an app start tag and its end tag. sendView reads the preferences stored in
 * onPreExecute.
 */
package app.quotes.db;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.ixritro.lovequotes.R;
import com.ixritro.lovequotes.SplashActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class AppsXmlParser extends AsyncTask {

    public final SplashActivity activity;
    public App currentApp;

    @Override
    public Object doInBackground(Object[] p0) {
        try {
            // The steps run in order: database copy, app list, view report.
            if (!this.activity.getDatabasePath("quotes").exists()) {
                this.copyDatabase();
            }
            this.parseApps("https://publisher.example/api/apps1.php");
            this.sendView();
        } catch (Exception e) {
            // Each step catches its own Exception, so a failed download or report is reported
            // there rather than through this result.
            return false;
        }
        return true;
    }

    @Override
    public void onPostExecute(Object result) {
        // The true/false result is not acted on here.
        super.onPostExecute(result);
    }

    public AppsXmlParser(SplashActivity activity) {
        super();
        this.activity = activity;
        // currentApp starts as an empty App, so the field is not null before the first app tag.
        this.currentApp = new App();
    }

    // Copies the bundled quotes database from raw resources to the database path
    public final void copyDatabase() {
        try {
            InputStream inputStream = this.activity.getResources().openRawResource(R.raw.quotes);
            File databasePath = this.activity.getDatabasePath("quotes");
            FileOutputStream outputStream = new FileOutputStream(databasePath);
            byte[] b = new byte[512];
            int length;
            // Copies in 512-byte chunks until read signals the end of the resource.
            while ((length = inputStream.read(b)) > 0) {
                outputStream.write(b, 0, length);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();
        } catch (Exception e) {
            new ErrorReporter().execute(new String[]{"AppsXmlDataParser-copyDataBase", e.getLocalizedMessage()});
            // A partial copy is removed, so the next start copies again.
            this.activity.getDatabasePath("quotes").delete();
        }
    }

    public final void parseApps(String url) {
        try {
            String name = "";
            XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
            // With namespace awareness on, getName returns local names without prefixes.
            xmlPullParserFactory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = xmlPullParserFactory.newPullParser();
            URLConnection urlConnection = new URL(url).openConnection();
            xmlPullParser.setInput(new InputStreamReader(urlConnection.getInputStream()));
            boolean done = false;
            int eventType = xmlPullParser.getEventType();
            // The loop ends at the document end or when the apps end tag sets done, so nothing
            // after that tag is read.
            while (eventType != XmlPullParser.END_DOCUMENT && !done) {
                switch (eventType) {
                    case XmlPullParser.START_TAG: {
                        name = xmlPullParser.getName();
                        if (name.equals("apps")) {
                            // An apps start tag replaces the shared list with a new empty one,
                            // which drops any earlier entries.
                            AppConstant.apps = new ArrayList<>();
                        } else if (name.equals("app")) {
                            // Each app tag starts a fresh App, so a field missing from one entry
                            // stays empty instead of carrying over from the previous entry.
                            this.currentApp = new App();
                        } else if (name.equals("appname")) {
                            App currentApp = this.currentApp;
                            // nextText leaves the parser on this element's END_TAG, and the next()
                            // below steps past it. So these elements never reach the END_TAG case.
                            String str = xmlPullParser.nextText();
                            currentApp.name = str;
                        } else if (name.equals("appurl")) {
                            App currentApp = this.currentApp;
                            String url2 = xmlPullParser.nextText();
                            currentApp.url = url2;
                        } else if (name.equals("iconurl")) {
                            App currentApp = this.currentApp;
                            String url3 = xmlPullParser.nextText();
                            currentApp.iconUrl = url3;
                        }
                        eventType = xmlPullParser.next();
                        continue;
                    }
                    case XmlPullParser.END_TAG: {
                        if (xmlPullParser.getName() != null) {
                            name = xmlPullParser.getName();
                        }
                        if (name.equals("app")) {
                            // An entry is added at its closing tag, after its child fields are
                            // filled. Example: <apps><app><appname>A</appname></app></apps> gives
                            // a list with one App named A.
                            AppConstant.apps.add(this.currentApp);
                        } else if (name.equals("apps")) {
                            done = true;
                        }
                        eventType = xmlPullParser.next();
                        continue;
                    }
                    default: {
                        eventType = xmlPullParser.next();
                        continue;
                    }
                }
            }
        } catch (Exception e) {
            // A failure midway keeps the entries added before it, because the list grows as each
            // app closes.
            new ErrorReporter().execute(new String[]{"AppsXmlDataParser - parseXmlDataApps", e.getLocalizedMessage()});
        }
    }

    // Posts app and device info to the server
    public final void sendView() {
        try {
            // Builds a form-encoded body appname=...&packagename=...&brand=...&model=..., with
            // each key and value URL-encoded as UTF-8. The appname value joins the stored name and
            // version as "name (version)". Missing preferences give empty strings.
            StringBuilder urlString = new StringBuilder(URLEncoder.encode("appname", "UTF-8"));
            urlString.append("=");
            urlString.append(URLEncoder.encode(AppConstant.getPreferences().getString("appname", "") + " (" + AppConstant.getPreferences().getString("version", "") + ")", "UTF-8"));
            urlString.append("&");
            urlString.append(URLEncoder.encode("packagename", "UTF-8"));
            urlString.append("=");
            urlString.append(URLEncoder.encode(AppConstant.getPreferences().getString("package", ""), "UTF-8"));
            urlString.append("&");
            urlString.append(URLEncoder.encode("brand", "UTF-8"));
            urlString.append("=");
            urlString.append(URLEncoder.encode(Build.BRAND, "UTF-8"));
            urlString.append("&");
            urlString.append(URLEncoder.encode("model", "UTF-8"));
            urlString.append("=");
            urlString.append(URLEncoder.encode(Build.MODEL, "UTF-8"));
            URL server = new URL("https://publisher.example/api/view.php");
            URLConnection serverConnection = server.openConnection();
            // Enabling output makes an HTTP connection send the written body as a POST.
            serverConnection.setDoOutput(true);
            OutputStreamWriter writerStream = new OutputStreamWriter(serverConnection.getOutputStream());
            writerStream.write(urlString.toString());
            writerStream.flush();
            // Asking for the input stream completes the request and waits for the server's
            // response.
            BufferedReader reader = new BufferedReader(new InputStreamReader(serverConnection.getInputStream()));
        } catch (Exception e) {
            new ErrorReporter().execute(new String[]{"AppsXmlDataParser - SendView", e.getLocalizedMessage()});
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // This runs on the main thread before doInBackground, so the preferences are in place when
        // sendView reads them.
        AppConstant.setPreferences(activity.getSharedPreferences(this.activity.getPackageName(), Context.MODE_PRIVATE));
    }
}
