/*
 * Starts an in-process HTTP server on a free port that serves the POST relay path. It answers each
 * request with the reply the test has set and stores the decoded body, and CommandURL is pointed
 * at it. The tests check that an OK reply is split on the separator, and that a key mismatch or an
 * NG reply raises CommandURLException with code 1 or 2.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A command through the web server's relay (Config.comcommand_post) and the reply's checks. */
class CommandURLTest {
    private HttpServer relay;
    /**
     * Both fields are volatile because the handler runs on the HTTP server's own thread: it reads
     * reply as set by the test thread, and the test thread reads received after the call returns.
     */
    private volatile String reply;
    private volatile String received;
    private CommandURL cmdurl;

    @BeforeEach
    void startRelay() throws Exception {
        relay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        relay.createContext("/" + Config.comcommand_post, ex -> {
            // The body arrives URL-encoded in MS932; decoding it gives back the raw command line,
            // including its leading "?".
            received = URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), "MS932"), "MS932");
            byte[] b = (reply + "\n").getBytes("MS932");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(b); }
        });
        relay.start();
        // The codebase ends in "/", so the relative path "cmd" resolves to the /cmd context
        // created above.
        cmdurl = new CommandURL(new URL("http://127.0.0.1:" + relay.getAddress().getPort() + "/"));
    }

    @AfterEach
    void stopRelay() { relay.stop(0); }

    @Test
    void okReplyGivesItsFields() throws Exception {
        reply = "?cmd=GET_TIME&result=OK&val=20240105 1230";
        assertArrayEquals(new String[] {"?cmd=GET_TIME", "result=OK", "val=20240105 1230"},
                cmdurl.SendCommandSplit("cmd=GET_TIME&x=a&b", "GET_TIME", "&"));
        // The relay receives the command with "?" in front, and the extra &x=a&b pair and the bare
        // b pass through unchanged.
        assertEquals("?cmd=GET_TIME&x=a&b", received);
    }

    @Test
    void keyMismatchIsCode1AndNgIsCode2WithTheDevicesMessage() {
        reply = "?cmd=GET_STATUS&result=OK";
        assertEquals(1, assertThrows(CommandURLException.class,
                () -> cmdurl.SendCommandSplit("cmd=GET_TIME", "GET_TIME", "&")).getCode());
        reply = "?cmd=SET_GROUP&result=NG&msg=group failed";
        CommandURLException e = assertThrows(CommandURLException.class,
                () -> cmdurl.SendCommandSplit("cmd=SET_GROUP", "SET_GROUP", "&"));
        assertEquals(2, e.getCode());
        assertEquals("group failed", e.getMessage());
        reply = "?cmd=SET_GROUP&result=NG";
        // An NG reply without a msg field still throws, with the message "No Message".
        assertEquals("No Message", assertThrows(CommandURLException.class,
                () -> cmdurl.SendCommandSplit("cmd=SET_GROUP", "SET_GROUP", "&")).getMessage());
    }
}
