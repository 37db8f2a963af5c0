/*
 * Saves demand, FTP upload, miscellaneous and mail settings through SystemSettingManager in a
 * child JVM. A fresh SystemSettingFileOperator then reads each block back from config.ini. Each
 * pair is compared as a dump of its public instance fields. Before that, the test copies the
 * shipped ecoweb.ini with MaskTime changed to 7, and main first checks that SystemBehavior read
 * that copy from its working directory.
 */
package common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import systemSetting.DataUploadSettingContainer;
import systemSetting.DemandSettingContainer;
import systemSetting.EtcSettingContainer;
import systemSetting.MailSendSettingContainer;
import systemSetting.SystemSettingFileOperator;

/**
 * Settings saved through SystemSettingManager come back the same from config.ini; the shipped
 * ecoweb.ini's demand settings are what SystemBehavior reads at start.
 */
class SystemSettingManagerTest {

    @Test
    void settingsSavedToConfigIniReadBackTheSame(@TempDir Path workDir) throws Exception {
        // Read from the project tree relative to the test JVM's own working directory, not the
        // child's.
        String ecoweb = Files.readString(Path.of("src/main/dist/web/default/ecoweb.ini"));
        // Changing 5 to 7 lets the MaskTime assertion prove the child read this copy rather than a
        // default.
        Files.writeString(workDir.resolve("ecoweb.ini"), ecoweb.replace("MaskTime=5", "MaskTime=7"));
        WorkDirJvm.run(workDir, SystemSettingManagerTest.class);
    }

    /** Start order of SystemManagerThread.main and SystemMonitor. */
    public static void main(String[] args) throws IllegalAccessException {
        SystemBehavior.getInstance().initialize();
        assertEquals(7, SystemBehavior.getInstance().getMaskTime());
        SystemSettingManager manager = SystemSettingManager.getInstance();
        manager.initialize();

        DemandSettingContainer demand = manager.getDemandSetting();
        demand.m_dataID = "0012";
        demand.m_level4 = 612.5;
        demand.m_level3 = 480.25;
        demand.m_level2 = 300;
        demand.m_alarmCtrlMode = 2;
        manager.setDemandSetting(demand);

        DataUploadSettingContainer upload = manager.getDataUploadSetting();
        // An empty interval for FTP server 1, next to a filled-in server 2.
        upload.m_interval[0] = "";
        upload.m_FTPAddress[1] = "127.0.0.1";
        upload.m_userName[1] = "user";
        // The password contains "=", so the value must survive a key=value file intact.
        upload.m_password[1] = "pa=ss";
        upload.m_FTPMode[1] = 1;
        upload.m_transDays[1] = 60;
        upload.m_interval[1] = "m15";
        upload.m_startTime[1] = 23;
        manager.setDataUploadSetting(upload);

        EtcSettingContainer etc = manager.getEtcSetting();
        // Japanese text with a space, to round-trip through the file's encoding.
        etc.m_ecoWeb3Name = "第2工場 ライン";
        manager.setEtcSetting(etc);

        MailSendSettingContainer mail = manager.getMailSendSetting();
        mail.m_sendTo[0] = "a@example.com";
        // Recipients 1 and 5 are set, with the slots between them left as they were.
        mail.m_sendTo[4] = "e@example.com";
        mail.m_SMTPAddress = "127.0.0.1";
        mail.m_SMTPPort = 2525;
        mail.m_needAuthenticate = true;
        mail.m_userName = "smtpuser";
        mail.m_password = "secret";
        mail.m_from = "board@example.com";
        manager.setMailSendSetting(mail);

        // A separate operator reads the file directly, so the comparison does not see the
        // manager's in-memory copies.
        SystemSettingFileOperator file = new SystemSettingFileOperator();
        assertEquals(fields(demand), fields(file.readFileDemand()));
        assertEquals(fields(upload), fields(file.readFileDataUpload()));
        assertEquals(fields(etc), fields(file.readFileEtcSetting()));
        assertEquals(fields(mail), fields(file.readFileMailSend()));
    }

    /** The public instance fields of a setting container, arrays spelled out, for comparing. */
    static String fields(Object container) throws IllegalAccessException {
        // Prefixing the class name keeps dumps of different container types from ever matching.
        StringBuilder sb = new StringBuilder(container.getClass().getSimpleName());
        for (Field f : container.getClass().getFields()) {
            // Static fields, such as constants, are left out of the comparison.
            if (!Modifier.isStatic(f.getModifiers())) {
                // Wrapping the value in Object[] makes deepToString print arrays element by
                // element. For example, an int[] {1, 2} gives "[[1, 2]]" and null gives "[null]".
                sb.append(' ').append(f.getName()).append('=').append(Arrays.deepToString(new Object[] {f.get(container)}));
            }
        }
        return sb.toString();
    }
}
