package alarm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import common.AlarmEventManager;
import common.CommandMessageCommunicator;
import common.SystemBehavior;
import common.SystemSettingManager;
import common.ThreadContextManager;
import common.WorkDirJvm;
import systemManager.ThreadController;

/**
 * TEST_MAIL through command handling, then a demand alarm: the mail thread sends the texts of web/etc/mailsetting.ini
 * to the SMTP server of SET_MAIL (Python 3.11's smtpd DebuggingServer on 127.0.0.1) and logs them in maillog.html.
 */
class AlarmMailSenderThreadTest {

    static final Charset SJIS = Charset.forName("Shift_JIS");

    @Test
    void testAndAlarmMailsArriveWithTheirTexts(@TempDir Path tmp) throws Exception {
        Path work = tmp.resolve("work");
        Files.createDirectories(work.resolve("web/etc"));
        Files.write(work.resolve("web/etc/mailsetting.ini"), "[MAIL_TEST]\nsubject=試験メール\nbody=本文\n".getBytes(SJIS));
        int port = WorkDirJvm.freePort();
        Process smtpd = new ProcessBuilder("/usr/bin/python3", "-u", "-m", "smtpd", "-n", "-c", "DebuggingServer",
                "127.0.0.1:" + port).redirectErrorStream(true).redirectOutput(tmp.resolve("smtpd.txt").toFile()).start();
        try {
            WorkDirJvm.awaitPort(port);
            WorkDirJvm.run(work, AlarmMailSenderThreadTest.class, "" + port, "sent");
        } finally {
            smtpd.destroy();
            smtpd.waitFor();
        }
        Matcher subject = Pattern.compile("SUBJECT:=\\?ISO-2022-JP\\?B\\?([A-Za-z0-9+/=]+)\\?=")
                .matcher(Files.readString(tmp.resolve("smtpd.txt")));
        assertTrue(subject.find(), Files.readString(tmp.resolve("smtpd.txt")));
        assertEquals("[エコ.WebIII] 試験メール", new String(Base64.getDecoder().decode(subject.group(1)), "ISO-2022-JP"));
        // the alarm mail sent after mailsetting.ini was removed has the default texts, written again
        assertTrue(subject.find());
        assertEquals("[エコ.WebIII] デマンド予測 危険レベル", new String(Base64.getDecoder().decode(subject.group(1)), "ISO-2022-JP"));
        // the danger alarm's value against the danger level
        assertTrue(Files.readString(tmp.resolve("smtpd.txt")).contains("b'3600.00 kW/1000.00 kW'"));
    }

    @Test
    void withNoSmtpServerTheMailIsNotLoggedAsSent(@TempDir Path work) throws Exception {
        WorkDirJvm.run(work, AlarmMailSenderThreadTest.class, "" + WorkDirJvm.freePort(), "failed");
    }

    /**
     * Start order of SystemMonitor for the mail thread, then SET_MAIL (SMTP port args[0]), TEST_MAIL and (args[1]
     * "sent") the mail request AlarmEventManager sends for a rise to the danger level.
     */
    public static void main(String[] args) throws Exception {
        SystemBehavior behavior = SystemBehavior.getInstance();
        behavior.initialize();
        SystemSettingManager.getInstance().initialize();
        AlarmEventManager.getInstance().initialize();
        assertTrue(ThreadController.getInstance().execute(18));
        behavior.setSystemRunLevel(1);

        CommandMessageCommunicator command = new CommandMessageCommunicator();
        assertTrue(command.sendCommand("?cmd=SET_MAIL&ip=127.0.0.1&port=" + args[0]
                + "&mode=0&from=device@example.com&sendto1=ops@example.com"));
        assertTrue(command.sendCommand("?cmd=TEST_MAIL"));

        // sent: maillog.html names the recipient; failed: the error is logged and maillog.html stays empty
        Path log = Path.of("web/log", args[1].equals("sent") ? "maillog.html" : "errorlog.html");
        String expected = args[1].equals("sent") ? "ops@example.com" : "SmtpMailClient";
        for (int i = 0; i < 300 && !(Files.exists(log) && Files.readString(log, SJIS).contains(expected)); i++) {
            Thread.sleep(100);
        }
        assertTrue(Files.readString(log, SJIS).contains(expected));
        if (args[1].equals("sent")) {
            assertTrue(command.sendCommand("?cmd=SET_DEMAND&lv2=1000"));
            Files.delete(Path.of("web/etc/mailsetting.ini"));
            AlarmMailSenderDataIDListMessageContainer alarm = new AlarmMailSenderDataIDListMessageContainer();
            alarm.m_messageType = 80;
            alarm.m_detail = 2;
            alarm.m_detail2 = 1;
            alarm.m_dataIDList = "";
            alarm.m_detail4 = 3600.0;
            ThreadContextManager.getInstance().getContext(18).sendMessage(alarm);
            for (int i = 0; i < 300 && Files.readString(log, SJIS).split(expected, -1).length < 3; i++) {
                Thread.sleep(100);
            }
        } else {
            Thread.sleep(500);
            assertFalse(Files.exists(Path.of("web/log/maillog.html"))
                    && Files.readString(Path.of("web/log/maillog.html"), SJIS).contains("ops@example.com"));
        }
        System.exit(0);
    }
}
