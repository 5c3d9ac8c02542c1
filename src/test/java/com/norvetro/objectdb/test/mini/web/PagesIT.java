/*
 * Launches the server jar as a child process on a free port, waits until the application root
 * answers 200, then drives the pages over HttpURLConnection and reads the HTML with regular
 * expressions. The tests expect two seeded projects, each with a source, a model and a child. A
 * default cookie manager keeps the session across requests, which the options test needs to see
 * its setting survive a redirect. Redirects are not followed automatically, so the POST's 302 and
 * its Location can be checked.
 */
package com.norvetro.objectdb.test.mini.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts target/payara-micro.jar with target/mini.war, as the README does,
 * and checks each page's job over HTTP.
 */
public class PagesIT {

    /**
     * Static, shared by all tests; base is set once the port is known.
     */
    private static Process server;
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        int port;
        // Binding port 0 gets a free port, and the socket closes before the server starts so the
        // server can bind it.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        base = "http://localhost:" + port;
        // Output and errors are merged into target/payara-it.log, which the failure messages point
        // to.
        server = new ProcessBuilder("java", "-jar", "target/payara-micro.jar", "--deploy", "target/mini.war",
                "--nocluster", "--port", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(new File("target/payara-it.log")).start();
        // A default handler makes every connection in this JVM store and send back the session
        // cookie.
        CookieHandler.setDefault(new CookieManager());
        // Polls once a second for up to four minutes and fails at once if the process exits; an
        // IOException only means nothing is listening yet.
        long deadline = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(4);
        while (System.currentTimeMillis() < deadline) {
            assertTrue("server stopped, see target/payara-it.log", server.isAlive());
            try {
                if (open("/mini/").getResponseCode() == 200) {
                    return;
                }
            } catch (IOException notYet) {
                // not listening yet
            }
            Thread.sleep(1000);
        }
        throw new AssertionError("not deployed within 4 minutes, see target/payara-it.log");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        if (server != null) {
            server.destroy();
            // destroy asks the process to stop; if it has not ended within 30 seconds it is killed
            // and awaited.
            if (!server.waitFor(30, TimeUnit.SECONDS)) {
                server.destroyForcibly().waitFor();
            }
        }
    }

    private static HttpURLConnection open(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        // Off, so the tests see a 302 and its Location rather than the page it points to.
        c.setInstanceFollowRedirects(false);
        return c;
    }

    private static String read(HttpURLConnection c) throws IOException {
        // Any status other than 200 fails the test, with the URL as the message.
        assertEquals(c.getURL().toString(), 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // With a non-empty buffer read returns -1 only at the end, so the loop copies the
            // whole body.
            for (int n; (n = in.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        }
    }

    private static String get(String path) throws IOException {
        return read(open(path));
    }

    private static String find(String regex, String page) {
        Matcher m = Pattern.compile(regex).matcher(page);
        assertTrue(regex, m.find());
        // Returns the first match's first group with &amp; turned back into &, so a scraped href
        // can be requested as is.
        return m.group(1).replace("&amp;", "&");
    }

    private static int count(String regex, String page) {
        int n = 0;
        for (Matcher m = Pattern.compile(regex).matcher(page); m.find();) {
            n++;
        }
        return n;
    }

    /** @return the id of the first element of that name in the list */
    private static String idOf(String name) throws IOException {
        // Matches a row of three cells: an id, a one-word class, then the quoted name, and returns
        // the first row's id; for example a row with 5, Element and model gives "5", so with two
        // models the first listed one wins.
        return find("<td>\\s*(\\d+)\\s*</td>\\s*<td>\\s*\\w+\\s*</td>\\s*<td>\\s*" + Pattern.quote(name) + "\\s*</td>",
                get("/mini/"));
    }

    @Test
    public void listShowsBothSeededProjects() throws Exception {
        String list = get("/mini/");
        // Two projects with a project, a source, a model and a child each give eight reflect
        // links.
        assertEquals(8, count("reflect\\.xhtml[^\"]*\\?id=\\d+\"", list));
        assertTrue(list.contains("project1"));
        assertTrue(list.contains("project2: separate"));
        // Each kind of entity appears twice, once per project.
        assertEquals(2, count(">\\s*Project\\s*<", list));
        assertEquals(2, count(">\\s*Source\\s*</td>\\s*<td>\\s*source\\s*<", list));
        assertEquals(2, count(">\\s*Element\\s*</td>\\s*<td>\\s*model\\s*<", list));
        assertEquals(2, count(">\\s*Element\\s*</td>\\s*<td>\\s*child\\s*<", list));
    }

    @Test
    public void reflectShowsModelWithOwnerSourceAndChild() throws Exception {
        String model = idOf("model");
        String page = get("/mini/reflect.xhtml?id=" + model);
        assertTrue(page.contains("<h1>[class=Element][id=" + model + "][name=model]</h1>"));
        // The model found first is expected to belong to project1.
        assertTrue(page.contains("[class=Project][id=" + idOf("project1") + "][name=project1]"));
        assertTrue(page.contains("[class=Source]"));
        assertTrue(page.contains("[name=child]"));
        assertTrue(page.contains("testTransient"));
    }

    @Test
    public void linkToChildShowsWhereItCameFrom() throws Exception {
        String model = idOf("model");
        // The child's link is taken from the model's page, with its &amp; already unescaped.
        String link = find("<a href=\"([^\"]*)\">\\[class=Element\\]\\[id=\\d+\\]\\[name=child\\]</a>",
                get("/mini/reflect.xhtml?id=" + model));
        // The link carries the model's id as idFrom.
        assertTrue(link, link.endsWith("&idFrom=" + model));
        String child = get(link);
        assertTrue(child.contains("<h1>[class=Element][id=" + idOf("child") + "][name=child]</h1>"));
        // The child page's From section links back to the model, without an idFrom of its own.
        assertEquals("/mini/reflect.xhtml?id=" + model,
                find("<h2>From</h2><a href=\"([^\"]*)\">\\[class=Element\\]\\[id=" + model + "\\]", child));
    }

    @Test
    public void optionsHideAColumnInTheSession() throws Exception {
        String model = idOf("model");
        String page = get("/mini/reflect.xhtml?id=" + model);
        // The simple column is shown before any option is changed.
        assertTrue(page.contains("<th scope=\"col\">simple</th>"));
        // The %3A sequences encode ':' in the field names; every option box except one for the
        // simple column is sent checked, and the page's ViewState is copied and URL-encoded.
        String form = "options=options&options%3AdoShowValueString=on&options%3AdoShowList=on"
                + "&options%3AdoShowArray=on&options%3AdoShowAnnotations=on&options%3AdoShowElementLinks=on"
                + "&options%3Aapply=apply&javax.faces.ViewState="
                + URLEncoder.encode(find("name=\"javax.faces.ViewState\"[^>]*value=\"([^\"]*)\"", page), "UTF-8");
        // open prefixes base, so the form's action must be a path on the server.
        HttpURLConnection post = open(find("<form[^>]*action=\"([^\"]*)\"", page));
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Applying the options answers with a redirect back to the same reflect page.
        assertEquals(302, post.getResponseCode());
        String location = post.getHeaderField("Location");
        assertTrue(location, location.endsWith("/mini/reflect.xhtml?id=" + model));

        // The redirect is followed by hand on a new connection, and the cookie manager sends the
        // session, so the stored options apply.
        page = read((HttpURLConnection) new URL(location).openConnection());
        // The simple column is gone while the value and links columns still show.
        assertFalse(page.contains("<th scope=\"col\">simple</th>"));
        assertTrue(page.contains("<th scope=\"col\">value</th>"));
        assertTrue(page.contains("<th scope=\"col\">links</th>"));
    }

    @Test
    public void unknownIdSaysThereIsNoSuchElement() throws Exception {
        // An unknown id still answers 200, since read asserts it, with a message naming the id.
        assertTrue(get("/mini/reflect.xhtml?id=999999").contains("There is no element with id 999999."));
    }
}
