/*
 * Tests sending a score to a local score server and fetching its global list, using the MIDlet's
 * own forms and pages driven through the emulator. Before the tests, the server script runs as a
 * separate Java process on a free port, and a daemon thread gathers its output until the server
 * reports it is ready. After the tests the process is destroyed. Each test routes the MIDlet's
 * HTTP requests through the JVM proxy properties, pointing them at the server or at an unused port
 * so that the connection fails. The submit tests reach the submit page by ending a game whose
 * score does not reach the local top five.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.lcdui.Alert;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 11 and 12 against the score server stand-in, started from stubs/. */
public class GlobalScorecardTest
{
    /**
     * One server process serves every test in the class and is destroyed after the last one.
     */
    static Process server;
    static int port;
    /**
     * Every line the server prints, in order. Tests search it for the ready line and for
     * "recorded" lines. The list is synchronized because the reader thread appends to it while the
     * tests read it.
     */
    static final List<String> serverOutput = Collections.synchronizedList(new ArrayList<>());

    /**
     * Each test instance first brings the shared MIDlet to its main menu, so no test depends on
     * where an earlier test left it.
     */
    MonkeyBusiness midlet = Emulator.menu();
    Intro intro = midlet.intro;

    /**
     * Binding port 0 lets the system choose an unused port. The socket is closed on return, which
     * frees that port for the caller.
     */
    static int freePort() throws Exception
    {
        try(ServerSocket s = new ServerSocket(0))
        {
            return s.getLocalPort();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception
    {
        port = freePort();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Launches the server source file with the same Java installation as the tests, passing
        // the port as its argument. Error output is merged so the reader thread sees all of it.
        server = new ProcessBuilder(java, "stubs/ScoreServer.java", "" + port).redirectErrorStream(true).start();
        // Copies the server's output into serverOutput until the stream ends. Any read error
        // simply ends the thread.
        Thread reader = new Thread(() -> {
            try(BufferedReader in = new BufferedReader(new InputStreamReader(server.getInputStream())))
            {
                for(String line; (line = in.readLine()) != null; )
                    serverOutput.add(line);
            }
            catch(Exception e) {}
        });
        // A daemon thread, so an open output stream cannot keep the test JVM running.
        reader.setDaemon(true);
        reader.start();
        // The tests start only after the server prints its ready line naming this port.
        Emulator.waitFor("the score server", () -> serverOutput.contains("score server on 127.0.0.1:" + port));
    }

    @AfterClass
    public static void stopServer()
    {
        server.destroy();
    }

    /** Points the emulator's HTTP proxy at the stand-in, or at a port where nothing listens. */
    static void serverUp(boolean up) throws Exception
    {
        // Only the proxy changes; the MIDlet's URLs keep their own host, so requests go to
        // whatever listens on the chosen port. With up false, a newly picked free port is used,
        // where nothing listens.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + (up ? port : freePort()));
    }

    void showSubmitPage()
    {
        // Every shown entry is 500 or more, so a score of 42 skips the name entry and End goes
        // straight to the submit page.
        HighScoreTest.table(900, 800, 700, 600, 500, 0);
        // End runs on the event thread with the score set just before it, as it would during play.
        Emulator.onEventThread(() -> {
            midlet.game.score = 42;
            midlet.game.End();
        });
        Emulator.waitFor("the submit page", () -> Emulator.current() == intro && intro.Menupage.equals("wannacompete"));
    }

    void waitForMenu()
    {
        Emulator.waitFor("the menu", () -> Emulator.current() == intro && intro.Menupage.equals("menu"));
    }

    @Test
    public void aSubmissionReachesTheServerWithTheNickEmailCountryAndScore() throws Exception
    {
        serverUp(true);
        showSubmitPage();
        Emulator.press(Emulator.LEFT_SOFT); // Yes
        Emulator.waitFor("the Global Scorecard form", () -> Emulator.current() instanceof SubmitGlobal);
        SubmitGlobal global = midlet.submitglobal;
        // OK with an empty nick shows an alert, and then the form returns; the test waits for both
        // before filling in the fields.
        Emulator.command(global.ok, global);
        Emulator.waitFor("the alert for an empty nick", () -> Emulator.current() instanceof Alert);
        Emulator.waitFor("the form again", () -> Emulator.current() == global);
        global.name.setString("Ann Lee");
        global.email.setString("ann@mail.example");
        Emulator.command(global.ok, global);
        Emulator.waitFor("the country page", () -> Emulator.current() == intro && intro.Menupage.equals("setcountry"));

        // On the country page, left and right change mci and up and down change ci. Both wrap:
        // left from 0 gives 25, and up from 0 reaches the row whose entry is "other".
        Emulator.press(Emulator.LEFT);
        assertEquals(25, intro.mci);
        Emulator.press(Emulator.RIGHT);
        assertEquals(0, intro.mci);
        Emulator.press(Emulator.UP);
        assertEquals("other", intro.country[0][intro.ci]);
        Emulator.press(Emulator.DOWN);
        assertEquals(0, intro.ci);
        // Starting from the first entry, six lefts and four downs select "United States", which
        // the next form must show.
        for(int i = 0; i < 6; i++)
            Emulator.press(Emulator.LEFT);
        for(int i = 0; i < 4; i++)
            Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.SELECT);
        Emulator.waitFor("the Submit Points form", () -> Emulator.current() instanceof SubmitPoints);
        SubmitPoints points = midlet.submitpoints;
        String shown = Emulator.text(points);
        for(String value : new String[]{"Ann Lee", "ann@mail.example", "United States", "42"})
            assertTrue(shown, shown.contains(value));

        Emulator.command(points.ok, points);
        waitForMenu();
        // The recorded line shows spaces as underscores, so "Ann Lee" and "United States" appear
        // as Ann_Lee and United_States.
        Emulator.waitFor("the server to record the score", () -> serverOutput.stream().anyMatch(line -> line.startsWith("recorded")
                && line.contains("name=Ann_Lee") && line.contains("email=ann@mail.example")
                && line.contains("country=United_States") && line.contains("score=42")));
    }

    @Test
    public void noOrCancelReturnToTheMenuAndAFailedSubmissionSaysSo() throws Exception
    {
        // The whole test runs against the unused port. No and Cancel each return to the menu, and
        // only the final send reports the failure.
        serverUp(false);
        showSubmitPage();
        Emulator.press(Emulator.RIGHT_SOFT); // No
        waitForMenu();

        showSubmitPage();
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.waitFor("the Global Scorecard form", () -> Emulator.current() instanceof SubmitGlobal);
        Emulator.command(midlet.submitglobal.cancel, midlet.submitglobal);
        waitForMenu();

        // Sets the nick and email directly and opens the country page, bypassing the Global
        // Scorecard form.
        Emulator.onEventThread(() -> {
            midlet.name = "Bo";
            midlet.email = "";
            intro.Menupage = "setcountry";
            midlet.display.setCurrent(intro);
        });
        Emulator.waitFor("the country page", () -> Emulator.current() == intro);
        Emulator.press(Emulator.SELECT);
        Emulator.waitFor("the Submit Points form", () -> Emulator.current() instanceof SubmitPoints);
        SubmitPoints points = midlet.submitpoints;
        Emulator.command(points.ok, points);
        // A failed send writes Connection Failed into the same form, which stays shown until
        // Cancel.
        Emulator.waitFor("Connection Failed", () -> Emulator.text(points).contains("Connection Failed"));
        Emulator.command(points.cancel, points);
        waitForMenu();
    }

    @Test
    public void theGlobalScorecardShowsTheServersListBestFirstOrConnectionFailed() throws Exception
    {
        // Seeds the server with two scores by calling its submission URL directly, without the
        // proxy. Each response body is read to the end so the request is complete before the list
        // is fetched.
        for(String score : new String[]{"name=Bo&score=70&country=India", "name=Cy&score=90&country=United_States"})
        {
            URL submit = new URL("http://127.0.0.1:" + port + "/backend/scoresubmission.asp?game=MonkeyBusiness&series=N60&email=&" + score);
            try(InputStream in = submit.openStream())
            {
                while(in.read() != -1) {}
            }
        }
        serverUp(true);
        String list = globalScorecard();
        // Cy's 90 must come before Bo's 70, because the list is ordered best first.
        assertTrue(list, list.indexOf("Cy 90 United_States") >= 0);
        assertTrue(list, list.indexOf("Cy 90 United_States") < list.indexOf("Bo 70 India"));

        serverUp(false);
        // On failure, GetGlobal replaces its retrieving text with exactly this string.
        assertEquals("Connection Failed\n", globalScorecard());
    }

    /** Menu item 4, then Continue: the text that GetGlobal shows once its fetch ends; Back. */
    String globalScorecard()
    {
        Emulator.menu();
        Emulator.choose(4);
        assertEquals("HOF", intro.Menupage);
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.waitFor("the GetGlobal form", () -> Emulator.current() instanceof GetGlobal);
        GetGlobal form = midlet.getglobal;
        // Once the fetch thread has finished, run has already replaced the form's content with the
        // list or the failure text.
        Emulator.waitFor("the fetch to end", () -> !form.connect.isAlive());
        String text = Emulator.text(form);
        Emulator.command(form.back, form);
        waitForMenu();
        return text;
    }
}
