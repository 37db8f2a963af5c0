/*
 * Starts the stub web server once for the class and points it, through jetty_param.csv, at a free
 * web port and at a local ServerSocket that plays the command port. device() serves exactly one
 * connection per call. The tests send commands through CommandURL and check the bytes that arrive
 * and the error returned. They read a day's sensor file through OrgData from the served directory,
 * and with a display they open IxneNo and wait for the sensor from etc/devicelist.csv. All tests
 * share one web tree and one command port through the static fields.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import devicestub.WebServer;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import javax.swing.JList;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The screens' commands and files through the device's web server (stubs' devicestub.WebServer) to a command port
 * that reads and answers as the server's ServerThread does: Shift_JIS, one line up to LF, one reply, then close.
 */
class ThroughWebServerTest {
    static final Charset MS932 = Charset.forName("MS932");
    @TempDir
    static Path dir;
    static ServerSocket cmdPort;
    static URL base;

    @BeforeAll
    static void startWebServer() throws Exception {
        cmdPort = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // With this accept timeout, device() fails with an exception after 10 seconds if nothing
        // connects, so a test cannot hang.
        cmdPort.setSoTimeout(10000);
        int web;
        // Binding and then closing a socket yields a free port number, which the web server is
        // then given to listen on.
        try (ServerSocket free = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) { web = free.getLocalPort(); }
        Files.createDirectories(dir.resolve("web/etc"));
        // The file holds one line: the web port, then the command port the relay forwards to.
        Files.writeString(dir.resolve("jetty_param.csv"), web + "," + cmdPort.getLocalPort());
        WebServer.main(new String[] {dir.resolve("web").toString(), dir.resolve("jetty_param.csv").toString()});
        base = new URL("http://127.0.0.1:" + web + "/");
    }

    @AfterAll
    static void stop() throws Exception { cmdPort.close(); }

    /** The device server for one command: the bytes it read, after answering reply (null: closes unanswered). */
    static CompletableFuture<byte[]> device(String reply) {
        return CompletableFuture.supplyAsync(() -> {
            // Try-with-resources closes the connection after the reply, which is how the reply
            // ends, since no newline is added to it.
            try (Socket s = cmdPort.accept(); InputStream in = s.getInputStream()) {
                ByteArrayOutputStream got = new ByteArrayOutputStream();
                // The loop tests the previous byte before reading the next one, so the LF is
                // written into got and reading stops there or at end of stream.
                for (int b = 0; b != '\n' && (b = in.read()) != -1; ) got.write(b);
                if (reply != null) s.getOutputStream().write(reply.getBytes("Shift_JIS"));
                return got.toByteArray();
            } catch (Exception e) { throw new RuntimeException(e); }
        });
    }

    @Test
    void commandReachesTheCommandPortAsOneMs932LineAndTheDevicesAnswerComesBack() throws Exception {
        CommandURL cmdurl = new CommandURL(base);
        // The future is started before the command is sent, so accept is already waiting when the
        // relay connects.
        CompletableFuture<byte[]> read = device("?cmd=SET_SENSOR&result=NG&msg=名称が重複しています");
        CommandURLException e = assertThrows(CommandURLException.class,
                () -> cmdurl.SendCommandSplit("cmd=SET_SENSOR&id=000000000000A128_1#name=事務所～室温 A+B", "SET_SENSOR", "&"));
        assertArrayEquals("?cmd=SET_SENSOR&id=000000000000A128_1#name=事務所～室温 A+B\n".getBytes(MS932), read.get());
        assertEquals(2, e.getCode());
        assertEquals("名称が重複しています", e.getMessage());

        read = device(null);    // no answer: the screens' communication error
        // A port that closes without answering makes SendCommandSplit return null rather than
        // throw, although the command line still arrived.
        assertNull(cmdurl.SendCommandSplit("cmd=GET_STATUS", "GET_STATUS", "&"));
        assertArrayEquals("?cmd=GET_STATUS\n".getBytes(MS932), read.get());
    }

    @Test
    void sensorReadingsOfADayComeFromTheServersDataFile() throws Exception {
        // The path is web/data/<data ID>/<yyyyMM>/<data ID>_<type>_<yyyyMMdd>.txt, matching the
        // arguments "0001", "28" and the day passed to GetOrgData.
        Path file = dir.resolve("web/data/0001/202401/0001_28_20240105.txt");
        Files.createDirectories(file.getParent());
        Files.write(file, List.of("データID,0001", "日付,2024/01/05", "センサ名称,室温", "測定名称,温度",
                "ID_CH,000000000000A128_1", "単位,℃", "2024/01/05 00:00:00,20.5", "2024/01/05 00:01:00,21.5",
                "2024/01/05 00:10:00,"),   // a minute the sensor did not answer
                Charset.forName("Shift_JIS"));
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.JANUARY, 5, 12, 0);

        OrgData data = OrgData.GetOrgData("0001", "28", day.getTime(), base);

        assertEquals("℃", data.Unit);
        // Three data lines are counted, yet max, min and total are all 21.5, so only the 00:01
        // value enters them; neither the 00:00 line nor the empty 00:10 line does.
        assertEquals(3, data.dataCount);
        assertEquals(21.5, data.DataMax);
        assertEquals(21.5, data.DataMin);
        assertEquals(21.5, data.DataTotal);
    }

    /** Runs only with a display (e.g. under xvfb-run): IxneNo opens and lists the sensors of etc/devicelist.csv. */
    @Test
    void ixneNoOpensAndListsTheSensorsItReads() throws Exception {
        // Without a display the test is skipped, not failed, because creating the Swing screen
        // would fail when headless.
        assumeFalse(GraphicsEnvironment.isHeadless());
        String[] row = new String[40];
        java.util.Arrays.fill(row, "");
        System.arraycopy(new String[] {"000000000000A128", "1", "0001", "事務所 室温", "1"}, 0, row, 0, 5);
        Files.write(dir.resolve("web/etc/devicelist.csv"), List.of(";header", String.join(",", row)), MS932);
        IxneNo screen = new IxneNo();
        // The stub gives base as both document base and code base, so the applet reaches files and
        // commands through the stub web server.
        screen.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return base; }
            public URL getCodeBase() { return base; }
            public String getParameter(String name) { return null; }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) { }
        });

        screen.init();
        screen.start();

        // The list fills after start returns, so the test polls every 100 ms for up to 20 seconds
        // before asserting.
        long end = System.currentTimeMillis() + 20000;
        while (!listed(screen.getContentPane()).contains("事務所 室温") && System.currentTimeMillis() < end) Thread.sleep(100);
        // An entry shows the data ID in brackets before the name, for example "[0001] 事務所 室温".
        assertTrue(listed(screen.getContentPane()).contains("[0001] 事務所 室温"), listed(screen.getContentPane()));
        screen.stop();
        screen.destroy();
    }

    /** The entries of every list on the screen. */
    static String listed(Container c) {
        StringBuilder sb = new StringBuilder();
        for (Component child : c.getComponents()) {
            if (child instanceof JList) {
                JList<?> list = (JList<?>) child;
                for (int i = 0; i < list.getModel().getSize(); i++) sb.append(list.getModel().getElementAt(i)).append('\n');
            }
            if (child instanceof Container) sb.append(listed((Container) child));
        }
        return sb.toString();
    }
}
