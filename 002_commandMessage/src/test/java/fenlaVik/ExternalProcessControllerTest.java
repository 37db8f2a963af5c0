package fenlaVik;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import systemManager.DeviceServer;

/**
 * The helper process and the device server as the board runs them (systemManager.DeviceServer), in one temporary
 * install directory inside the device sandbox: ExternalProcessController on 127.0.0.1:10500 beside the server, the
 * OS command stand-ins of stubs/bin keeping the device's network and clock in ./device-os.state, the web server's
 * files in the install directory (ecoweb.ini JettyConfig). Started once; the jobs run in order, RESET_ECOWEB last.
 */
@TestMethodOrder(OrderAnnotation.class)
class ExternalProcessControllerTest {
    /**
     * The directory is static so that start and kill, which run once per class, and every test all
     * see the same install directory.
     */
    @TempDir
    static Path s_dir;

    private static Process s_helper;
    private static Process s_server;
    /**
     * This is the server's command port, read by send. setSocketMovesTheListener sets it to 5970
     * and back so that send follows the listener.
     */
    private static int s_port = 5963;

    @BeforeAll
    static void start() throws Exception {
        DeviceServer.assumeSandbox();
        DeviceServer.layOut(s_dir);
        // These files are copied into s_dir/WEB-INF, which ecoweb.ini's JettyConfig is pointed at
        // below. SET_SOCKET and SET_SYSTEM therefore rewrite these copies, which orders 5 and 6
        // then read.
        Path webInf = Files.createDirectories(s_dir.resolve("WEB-INF"));
        for (String f : new String[] { "jetty_param.csv", "realm.properties" }) {
            Files.copy(Paths.get("src/main/dist/web/WebContent/WEB-INF", f), webInf.resolve(f));
        }
        // hourly clock sync and daily NTP run due in 30 and 40 s; trace level 1 shows the helper's requests
        LocalDateTime sync = LocalDateTime.now().plusSeconds(30);
        // NTP is set 10 s after the clock sync so that order 1 sees clock=200 (hardware clock
        // taken) before both offsets drop to 0.
        LocalDateTime ntp = sync.plusSeconds(10);
        // The regexes match only when the keys follow their section header in exactly this order
        // with \n line ends. Otherwise the text stays as it was and neither job is due within the
        // test.
        Files.writeString(s_dir.resolve("ecoweb.ini"), read(s_dir.resolve("web/default/ecoweb.ini"))
                .replace("Level=2", "Level=1")
                .replace("JettyConfig=/home/ecoweb3/web/WebContent/WEB-INF/", "JettyConfig=" + webInf + "/")
                .replaceAll("\\[NTP]\nRunHour=\\d+\nRunMinute=\\d+\nRunSecond=\\d+",
                        "[NTP]\nRunHour=" + ntp.getHour() + "\nRunMinute=" + ntp.getMinute() + "\nRunSecond=" + ntp.getSecond())
                .replaceAll("\\[CLOCK_SYNC]\nRunMinute=\\d+\nRunSecond=\\d+",
                        "[CLOCK_SYNC]\nRunMinute=" + sync.getMinute() + "\nRunSecond=" + sync.getSecond()));
        Files.writeString(Files.createDirectories(s_dir.resolve("web/etc")).resolve("config.ini"), "[NTP]\nntp=127.0.0.1\n");
        // WDT starts at 0 here, so the WDT=1 that order 8 finds first was written by the server at
        // boot.
        Files.writeString(s_dir.resolve("IncJniEco.state"), "DIP1=0\nDIP2=0\nDIP3=0\nDIP4=0\nBATTERY=2\nWDT=0\n");
        // the device: its MAC, another host on 192.168.0.50, system clock 500 s and hardware clock 200 s ahead
        Files.writeString(s_dir.resolve("device-os.state"), "ip=192.168.0.3\nmask=255.255.255.0\ngw=192.168.0.1\n"
                + "mtu=1500\nmac=02:00:00:00:00:42\ndhcp_ip=192.168.0.100\nothers=192.168.0.50\nclock=500\nrtc=200\n"
                + "hostname=device\nntp_down=\nrestarts=0\n");

        // The helper's output goes to helper.out, which helperOut reads in conditions and failure
        // messages.
        s_helper = DeviceServer.java(s_dir, ExternalProcessController.class, "helper.out");
        // A refused connect throws IOException, which call turns into "not yet", so this retries
        // until the helper listens.
        await("helper listening", () -> {
            new Socket("127.0.0.1", 10500).close();
            return true;
        });
        // The server is started only after the helper accepts. Until then s_server is null, and
        // await skips its liveness check.
        s_server = DeviceServer.start(s_dir);
    }

    @AfterAll
    static void kill() throws InterruptedException {
        // The server is stopped before the helper. The null check covers a start that failed
        // before both processes existed. waitFor makes sure each process has exited before the
        // temporary directory is removed.
        for (Process p : new Process[] { s_server, s_helper }) {
            if (p != null) {
                p.destroyForcibly().waitFor();
            }
        }
    }

    @Test
    @Order(1)
    void hourlyClockSyncThenDailyNtpRun() throws Exception {
        // hwclock --hctosys: the system clock takes the hardware clock's 200 s
        await("clock sync", () -> state().contains("\nclock=200\n") && helperOut().contains("message = CLOCK_SYNC"));
        // ntpdate -u 127.0.0.1 (config.ini [NTP] ntp), then hwclock --systohc
        await("NTP run", () -> state().contains("\nclock=0\nrtc=0\n") && helperOut().contains("message = NTP_SYNC,127.0.0.1"));
    }

    @Test
    @Order(2)
    void getMacIsTheHelpersAnswer() throws Exception {
        // The MAC comes from device-os.state's mac line.
        assertEquals("?cmd=GET_MAC&result=OK&val=02:00:00:00:00:42", send("?cmd=GET_MAC"));
    }

    @Test
    @Order(3)
    void setNetworkRefusesATakenAddressThenWritesTheDeviceFiles() throws Exception {
        String set = "?cmd=SET_NETWORK&mask=255.255.255.0&gw=192.168.0.254&dns=192.168.0.2&mtu=1500&httpport=80"
                + "&cmdport=5963&dhcp=0";
        assertEquals("?cmd=SET_NETWORK&result=NG&msg=IPアドレスが重複しています。", send(set + "&ip=192.168.0.50"));
        assertEquals("?cmd=SET_NETWORK&result=OK", send(set + "&ip=192.168.0.60"));
        // The saving happens after the OK answer, so it is polled. The /etc checks that follow run
        // only once config.ini shows all three values.
        await("config.ini saved", () -> config().contains("\nip=192.168.0.60\n") && config().contains("\ngw=192.168.0.254\n")
                && config().contains("\ndns=192.168.0.2\n"));
        assertTrue(read(Paths.get("/etc/sysconfig/network-scripts/ifcfg-eth0"))
                .contains("BOOTPROTO=static\nIPADDR=192.168.0.60\nNETMASK=255.255.255.0\nGATEWAY=192.168.0.254\n"));
        assertTrue(state().startsWith("ip=192.168.0.60\n"));
        assertEquals("nameserver 192.168.0.2\n", read(Paths.get("/etc/resolv.conf")));
        assertTrue(read(Paths.get("/etc/sysconfig/network")).startsWith("NETWORKING=yes\nHOSTNAME="));
    }

    @Test
    @Order(4)
    void setMtuIsKeptOnlyWhenTheInterfaceTakesIt() throws Exception {
        assertEquals("?cmd=SET_MTU&result=OK", send("?cmd=SET_MTU&val=1400"));
        await("MTU 1400", () -> send("?cmd=GET_MTU").equals("?cmd=GET_MTU&result=OK&val=1400"));
        assertTrue(state().contains("\nmtu=1400\n") && config().contains("\nmtu=1400\n"));
        // 1600 passes the command's range but eth0 refuses it: the helper answers failure, nothing is saved
        send("?cmd=SET_MTU&val=1600");
        // The wait ends on either outcome, the failure message in server.out or 1600 in
        // config.ini. If 1600 was saved, the asserts below fail instead of timing out.
        await("answer to 1600", () -> read(s_dir.resolve("server.out")).contains("MTU setting is fail!")
                || config().contains("\nmtu=1600\n"));
        assertEquals("?cmd=GET_MTU&result=OK&val=1400", send("?cmd=GET_MTU"));
        assertTrue(state().contains("\nmtu=1400\n") && config().contains("\nmtu=1400\n"));
    }

    @Test
    @Order(5)
    void setSocketMovesTheListener() throws Exception {
        assertEquals("?cmd=SET_SOCKET&result=OK", send("?cmd=SET_SOCKET&val=5970"));
        // s_port changes right after the OK so that the polling send reaches the new listener.
        // Refusals while it moves count as retries through call.
        s_port = 5970;
        await("listener on 5970", () -> send("?cmd=GET_SOCKET").equals("?cmd=GET_SOCKET&result=OK&val=5970"));
        // The rewritten file holds the HTTP port (80) and the new command port. restarts going
        // from 0 to 1 in the state shows one restart.
        assertEquals("80,5970\n", read(s_dir.resolve("WEB-INF/jetty_param.csv")));
        assertTrue(state().contains("\nrestarts=1\n"));
        // The command port is put back to 5963, which order 9's GET_NETWORK reply expects.
        send("?cmd=SET_SOCKET&val=5963");
        s_port = 5963;
        await("listener back on 5963", () -> send("?cmd=GET_SOCKET").equals("?cmd=GET_SOCKET&result=OK&val=5963"));
    }

    @Test
    @Order(6)
    void setSystemWritesThePasswords() throws Exception {
        assertEquals("?cmd=SET_SYSTEM&result=OK",
                send("?cmd=SET_SYSTEM&name=dev&passadmin=adm1&passguest=gst1&ntp=127.0.0.1&usbday=40"));
        await("admin password", () -> send("?cmd=GET_PASSA").equals("?cmd=GET_PASSA&result=OK&val=adm1"));
        assertEquals("?cmd=GET_PASSG&result=OK&val=gst1", send("?cmd=GET_PASSG"));
        String realm = read(s_dir.resolve("WEB-INF/realm.properties"));
        // realm.properties must start with a comment line and end with exactly the two user lines
        // in this order.
        assertTrue(realm.startsWith("# ") && realm.endsWith("\nadministrator: adm1, admin\nguest: gst1, guest\n"), realm);
    }

    @Test
    @Order(7)
    void setTimeThenTestNtp() throws Exception {
        assertEquals("?cmd=SET_TIME&result=OK", send("?cmd=SET_TIME&val=20300102_030405"));
        // ahead is the number of seconds from now to 2030-01-02 03:04:05 local time. The clock
        // offset must come within 30 s of it, and the hardware clock must equal it because both
        // are set together.
        long ahead = LocalDateTime.of(2030, 1, 2, 3, 4, 5).atZone(ZoneId.systemDefault()).toEpochSecond()
                - System.currentTimeMillis() / 1000;
        await("clock set", () -> Math.abs(offset("clock") - ahead) < 30 && offset("rtc") == offset("clock"));
        assertEquals("?cmd=TEST_NTP&result=OK", send("?cmd=TEST_NTP"));
        // TEST_NTP brings both offsets back to 0, the same effect as order 1's NTP run.
        await("clock from NTP", () -> offset("clock") == 0 && offset("rtc") == 0);
        assertTrue(helperOut().contains("message = NTP_TEST,127.0.0.1"));
    }

    @Test
    @Order(8)
    void stopAndStartWatchdog() throws Exception {
        Path board = s_dir.resolve("IncJniEco.state");
        assertTrue(read(board).contains("\nWDT=1\n"), "started at boot ([WDT] WdtEnable=1)");
        assertEquals("?cmd=STOP_WDT&result=OK", send("?cmd=STOP_WDT"));
        await("WDT off", () -> read(board).contains("\nWDT=0\n"));
        assertEquals("?cmd=START_WDT&result=OK", send("?cmd=START_WDT"));
        await("WDT on", () -> read(board).contains("\nWDT=1\n"));
    }

    @Test
    @Order(9)
    void udpSettingTool() throws Exception {
        String mac = "02:00:00:00:00:42";
        // The IP is the one order 3 set.
        assertEquals("ECOWEB," + mac + ",192.168.0.60,1.06.06", udp("CALL_ECOWEB"));
        assertEquals("NETWORK," + mac + ",192.168.0.60,5963,192.168.0.254,255.255.255.0,,0,192.168.0.2,,,80,",
                udp("GET_NETWORK," + mac));
        assertTrue(udp("GET_TIME," + mac).matches("GET_TIME," + mac + ",\\d\\d/\\d\\d/\\d\\d,\\d\\d:\\d\\d:\\d\\d"));
        // The empty field after the MAC is what a successful SET_TIME answers. The await then
        // shows a positive clock offset copied to the hardware clock.
        assertTrue(udp("SET_TIME," + mac + ",29/03/04,05:06:07").startsWith("SET_TIME," + mac + ",,"));
        await("clock set", () -> offset("clock") > 0 && offset("rtc") == offset("clock"));
        // the admin password field left blank, as GET_NETWORK gave it: the password is kept
        assertEquals("NETWORK_OK," + mac,
                udp("SET_NETWORK," + mac + ",192.168.0.70,5963,192.168.0.1,255.255.255.0,example.jp,0,192.168.0.2,,dev2,80,"));
        await("config.ini saved", () -> config().contains("\nip=192.168.0.70\n"));
        assertTrue(config().contains("\npassadmin=adm1\n"));
        // The hostname is built from the name field (dev2) and the domain field (example.jp).
        assertTrue(read(Paths.get("/etc/sysconfig/network")).contains("HOSTNAME=dev2.example.jp\n"));
    }

    @Test
    @Order(10)
    void helperFailureIsAnEmptyUdpReplyAndSavesNothing() throws Exception {
        // the helper finds 192.168.0.50 taken and answers "SET_NETWORK," (empty payload)
        assertEquals("",
                udp("SET_NETWORK,02:00:00:00:00:42,192.168.0.50,5963,192.168.0.1,255.255.255.0,,0,192.168.0.2,,dev3,80,adm3"));
        // Order 9's address and password are still in place after the refused request, in both
        // config.ini and ifcfg-eth0.
        assertTrue(config().contains("\nip=192.168.0.70\n") && config().contains("\npassadmin=adm1\n"));
        assertTrue(read(Paths.get("/etc/sysconfig/network-scripts/ifcfg-eth0")).contains("IPADDR=192.168.0.70\n"));
    }

    @Test
    @Order(11)
    void resetEcowebStopsThenAsksTheHelperToReboot() throws Exception {
        assertEquals("?cmd=RESET_ECOWEB&result=OK", send("?cmd=RESET_ECOWEB"));
        // The server must exit by itself, with status 0, within 60 s of answering.
        assertTrue(s_server.waitFor(60, SECONDS), "still running after RESET_ECOWEB");
        assertEquals(0, s_server.exitValue());
        String helper = helperOut();
        // split with limit -1 keeps trailing empty pieces, so pieces minus one is the count.
        // Exactly one REBOOT_SYSTEM request gives 2 pieces, and 2 − 1 = 1.
        assertEquals(1, helper.split("message = REBOOT_SYSTEM", -1).length - 1, helper);
        assertTrue(helper.contains("responce = REBOOT_SYSTEM,system reboot done."));
        assertFalse(read(s_dir.resolve("server.out")).contains("UnknownCommandException"));
    }

    private static String send(String line) throws IOException {
        return DeviceServer.send(s_port, line);
    }

    /** One datagram to the setting tool's port 5555 on loopback; the reply broadcast from 5556 to our port. */
    private static String udp(String message) throws IOException {
        // The socket is created unbound because SO_REUSEADDR has to be set before bind. Port 5600
        // is where the reply is sent.
        try (DatagramSocket s = new DatagramSocket(null)) {
            s.setReuseAddress(true);
            s.bind(new InetSocketAddress(5600));
            // If no reply arrives within 40 s, receive throws SocketTimeoutException, which fails
            // the test.
            s.setSoTimeout(40000);
            byte[] b = message.getBytes(StandardCharsets.US_ASCII);
            s.send(new DatagramPacket(b, b.length, InetAddress.getLoopbackAddress(), 5555));
            // A reply longer than 512 bytes would be cut to 512.
            DatagramPacket reply = new DatagramPacket(new byte[512], 512);
            s.receive(reply);
            assertEquals(5556, reply.getPort());
            return new String(reply.getData(), 0, reply.getLength(), StandardCharsets.US_ASCII);
        }
    }

    private static void await(String what, Callable<Boolean> done) throws Exception {
        // The deadline uses nanoTime, so changes to the wall clock don't affect it.
        long end = System.nanoTime() + SECONDS.toNanos(60);
        while (!call(done)) {
            // Each round fails at once, with the job's name, if the server has died, instead of
            // waiting out the 60 s.
            assertTrue(s_server == null || s_server.isAlive(), () -> what + ": server stopped");
            assertTrue(System.nanoTime() < end, () -> what + ": not within 60 s\n" + helperOut());
            Thread.sleep(250);
        }
    }

    /** A refused connection counts as not yet: the listener is moving or not up. */
    private static boolean call(Callable<Boolean> done) throws Exception {
        try {
            return done.call();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns the number after "key=" in device-os.state, or Long.MIN_VALUE when no line has that
     * key.
     */
    private static long offset(String key) throws IOException {
        for (String l : state().split("\n")) {
            if (l.startsWith(key + "=")) {
                return Long.parseLong(l.substring(key.length() + 1));
            }
        }
        return Long.MIN_VALUE;
    }

    private static String state() throws IOException {
        return read(s_dir.resolve("device-os.state"));
    }

    private static String config() throws IOException {
        // CRLF is turned into LF so that the "\n…\n" contains checks work however config.ini's
        // lines end.
        return read(s_dir.resolve("web/etc/config.ini")).replace("\r\n", "\n");
    }

    private static String helperOut() {
        try {
            return read(s_dir.resolve("helper.out"));
        } catch (IOException e) {
            // A missing helper.out reads as empty, so failure messages built before the helper
            // writes anything still work.
            return "";
        }
    }

    private static String read(Path p) throws IOException {
        // ISO-8859-1 maps each byte to one char, so any file content reads without decoding errors
        // and ASCII text compares as written.
        return new String(Files.readAllBytes(p), StandardCharsets.ISO_8859_1);
    }
}
