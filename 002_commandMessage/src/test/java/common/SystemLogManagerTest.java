/*
 * Writes four kinds of system-log entries in a child JVM and checks the HTML table rows in the
 * Shift_JIS log file. Group, FTP-setting, name-change and scan-completion entries are written
 * through the singleton. The checks cover the message texts, a change summary that lists only the
 * real difference, and the escaping of markup characters. A second, new manager instance then adds
 * one entry, and the first four rows must come back unchanged in front of it.
 */
package common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import commandMessage.ScanSensorReqParamContainer;
import systemManager.DeviceServer;
import systemSetting.DataUploadSettingContainer;
import systemSetting.GroupSettingContainer;

/**
 * System log entries, with the texts of the shipped message.ini, are written as HTML rows that a
 * restarted manager reads back.
 */
class SystemLogManagerTest {

    @Test
    void entriesAreWrittenAsHtmlAndReadBackInOrderAfterReload(@TempDir Path workDir) throws Exception {
        // The working directory is laid out before the child JVM starts, so the message texts the
        // rows use are present.
        DeviceServer.layOut(workDir);
        WorkDirJvm.run(workDir, SystemLogManagerTest.class);
    }

    public static void main(String[] args) throws IOException {
        SystemBehavior.getInstance().initialize();
        SystemLogManager manager = SystemLogManager.getInstance();

        GroupSettingContainer group = new GroupSettingContainer();
        group.m_ID = 3;
        // The expected row names only GroupID:3, not the second, default container.
        manager.addSystemLog(new GroupSettingContainer[] {group, new GroupSettingContainer()});
        // A command fills the interval with an equal String of its own: only the day changed.
        DataUploadSettingContainer before = new DataUploadSettingContainer();
        DataUploadSettingContainer after = (DataUploadSettingContainer) before.clone();
        // A new String object with the same text: the expected row reports only the day change
        // 3→7, not the interval.
        after.m_interval[0] = new String("n1");
        after.m_transDays[0] = 7;
        manager.addSystemLog(before, after);
        // The old and new names carry <, > and &, which must appear as entities in the row.
        manager.addSystemLog("旧<名>", "新&名");
        ScanSensorReqParamContainer scan = new ScanSensorReqParamContainer();
        scan.m_type = "D0";
        scan.m_id = "1";
        manager.addSystemLog(scan, SystemLogManager.SYSTEM_LOG_TYPE_SCAN_SENSOR_COMPLETION);

        List<String> rows = rows();
        assertEquals(4, rows.size(), String.join("\n", rows));
        assertTrue(rows.get(0).endsWith("グループ設定の内容が変更されました。[GroupID:3]</td></tr>"), rows.get(0));
        assertTrue(rows.get(1).endsWith("FTP転送設定の内容が変更されました。【FTP1】[day:3→7]</td></tr>"), rows.get(1));
        assertTrue(rows.get(2).endsWith("旧&lt;名&gt;→新&amp;名</td></tr>"), rows.get(2));
        // A scan-completion row carries its type label in the first, centered cell.
        assertTrue(rows.get(3).startsWith("<tr><td align=\"center\">センサスキャン完了</td>"), rows.get(3));
        assertTrue(rows.get(3).endsWith("センサのスキャンが完了しました。[通信種別:D0][アドレス:1]</td></tr>"), rows.get(3));

        // As after a restart: the rows are read back and written out again with one more.
        new SystemLogManager().addSystemLog(SystemLogManager.SYSTEM_LOG_TYPE_WDT_START, null);
        List<String> reloaded = rows();
        // The earlier rows come back first, in the same order, followed by exactly one new row.
        assertEquals(rows, reloaded.subList(0, 4));
        assertEquals(5, reloaded.size());
    }

    private static List<String> rows() throws IOException {
        Path log = Path.of(SystemBehavior.getInstance().getLogFile(SystemLogManager.LOG_SYSTEM));
        // Only table rows are kept, so the log file's other HTML lines do not count.
        return Files.readAllLines(log, Charset.forName("Shift_JIS")).stream()
                .filter(line -> line.startsWith("<tr><td align=\"center\">")).collect(Collectors.toList());
    }
}
