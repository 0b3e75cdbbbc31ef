/*
 * Checks two things: a failure inside EditActivity is posted to the error server, and
 * AppsXmlParser follows set rules when it fills the shared AppConstant.apps list from a feed. Each
 * feed is written to a temp file and parsed from that file's URI, so feed parsing needs no server.
 * Each test sets the static list it reads before acting, so its result does not rest on what
 * another test left in AppConstant.
 */
package com.ixritro.lovequotes;

import static com.ixritro.lovequotes.AppDriver.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import app.quotes.db.App;
import app.quotes.db.AppConstant;
import app.quotes.db.AppsXmlParser;

/** Job 10, error reports, and the rules of the "more apps" feed that job 1 reads. */
@RunWith(RobolectricTestRunner.class)
public class FeedAndErrorsTest {

    @Test
    public void aReportedFailureIsPostedToTheErrorServer() throws Exception {
        installed();
        serverUp();
        // An empty quote list makes EditActivity's onCreate fail with "Index 0 out of bounds".
        // setup() still returns, so the activity handles the failure itself and reports it.
        AppConstant.quotes = new ArrayList<>();
        Robolectric.buildActivity(EditActivity.class).setup();
        // The report is picked out by the error path and by the class-method tag; the assert then
        // checks the app name with its version and the exception text.
        String report = serverGot("errors.example/error.php", "classname=EditActivity-onCreate");
        assertTrue(report, report.contains("appname=Love Quotes (1.0)") && report.contains("error=Index 0 out of bounds"));
    }

    /**
     * Writes the feed to a temp file and passes its file URI to parseApps, so the parser reads it
     * like any URL.
     */
    private static void parse(String feed) throws Exception {
        File file = File.createTempFile("feed", ".xml");
        Files.writeString(file.toPath(), feed);
        new AppsXmlParser(null).parseApps(file.toURI().toString());
    }

    private static App app(String name) {
        App app = new App();
        app.name = name;
        return app;
    }

    @Test
    public void anAppsListReplacesTheFeedAndMissingElementsStayBlank() throws Exception {
        // A stale entry goes in first, so the size of 2 below shows that an apps list replaces the
        // list rather than appending to it (1 old + 2 parsed would be 3).
        AppConstant.apps = new ArrayList<>();
        AppConstant.apps.add(app("old"));
        parse("<apps><app><appname>One</appname><appurl>https://one</appurl><iconurl>https://one.png</iconurl></app>"
                + "<app><appname>Two</appname></app></apps>");
        assertEquals(2, AppConstant.apps.size());
        App one = AppConstant.apps.get(0), two = AppConstant.apps.get(1);
        assertEquals("https://one", one.url);
        assertEquals("https://one.png", one.iconUrl);
        assertEquals("Two", two.name);
        // The second app has no appurl or iconurl element, and those fields come back as empty
        // strings, not null.
        assertEquals("", two.url);
        assertEquals("", two.iconUrl);
    }

    @Test
    public void withoutAnAppsListAppsAreAddedAndParsingStopsAtItsEnd() throws Exception {
        // Without an apps wrapper, parsed entries are appended: "kept" stays at index 0 and
        // "Added" lands at index 1.
        AppConstant.apps = new ArrayList<>();
        AppConstant.apps.add(app("kept"));
        parse("<feed><app><appname>Added</appname></app></feed>");
        assertEquals("kept", AppConstant.apps.get(0).name);
        assertEquals("Added", AppConstant.apps.get(1).name);

        // An apps list nested in the feed clears the list, and the app after its closing tag is
        // never read: only "In" remains, so the size is 1.
        parse("<feed><apps><app><appname>In</appname></app></apps><app><appname>After</appname></app></feed>");
        assertEquals(1, AppConstant.apps.size());
        assertEquals("In", AppConstant.apps.get(0).name);
    }
}
