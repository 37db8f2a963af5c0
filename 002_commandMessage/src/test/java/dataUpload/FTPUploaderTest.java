/*
 * Starts a local pyftpdlib server on a free port with user "user" and password "secret". It then
 * runs main twice in a child JVM. With the right password the upload must succeed and the file
 * must appear under the base path, with its directories made. With a wrong password, upload() must
 * return false. main writes one data file under web/ and points FTP server slot 0 at the address
 * given in args.
 */
package dataUpload;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import common.SystemBehavior;
import common.SystemSettingManager;
import common.WorkDirJvm;
import systemSetting.DataUploadSettingContainer;

/**
 * FTPUploader (through dataUpload.FTPClient) stores the day's files on an FTP server (Debian python3-pyftpdlib
 * on 127.0.0.1), making their directories there; a refused login fails the upload.
 */
class FTPUploaderTest {

    /**
     * The file's path below web/ locally and below the upload base on the server, dated today.
     */
    static final String FILE = "data/0001/ch_0001_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".csv";

    @Test
    void uploadMakesTheDirectoriesAndRefusedLoginFails(@TempDir Path tmp) throws Exception {
        Path root = Files.createDirectories(tmp.resolve("ftp"));
        Path work = Files.createDirectories(tmp.resolve("work"));
        int port = WorkDirJvm.freePort();
        // -w grants write access, -d sets the served root, and -u/-P set the single login.
        Process ftpd = new ProcessBuilder("/usr/bin/python3", "-m", "pyftpdlib", "-i", "127.0.0.1", "-p", "" + port,
                "-w", "-d", root.toString(), "-u", "user", "-P", "secret")
                .redirectErrorStream(true).redirectOutput(tmp.resolve("ftpd.log").toFile()).start();
        try {
            // Waits until the server accepts connections before the child tries to log in.
            WorkDirJvm.awaitPort(port);
            WorkDirJvm.run(work, FTPUploaderTest.class, "127.0.0.1:" + port + "/base/up", "secret");
            // base/up and the data directories did not exist on the server before the upload.
            assertEquals("1,2,3\n", Files.readString(root.resolve("base/up/" + FILE)));
            // The child itself asserts that the upload failed, so a zero exit here means the
            // refused login was reported.
            WorkDirJvm.run(work, FTPUploaderTest.class, "127.0.0.1:" + port + "/base/up", "wrong");
        } finally {
            // Stops the server even when an assertion above fails.
            ftpd.destroy();
            ftpd.waitFor();
        }
    }

    /** In the working directory: one data file of today, FTP server 1 set to args[0] with password args[1]. */
    public static void main(String[] args) throws Exception {
        SystemBehavior.getInstance().initialize();
        SystemSettingManager manager = SystemSettingManager.getInstance();
        manager.initialize();
        Path file = Path.of("web", FILE);
        Files.createDirectories(file.getParent());
        Files.writeString(file, "1,2,3\n");

        DataUploadSettingContainer setting = manager.getDataUploadSetting();
        setting.m_FTPAddress[0] = args[0];
        setting.m_userName[0] = "user";
        setting.m_password[0] = args[1];
        setting.m_FTPMode[0] = 1;
        setting.m_transDays[0] = 1;
        manager.setDataUploadSetting(setting);

        // Index 0 selects the server slot filled in above.
        FTPUploader uploader = new FTPUploader(0);
        uploader.setup();
        // The upload must return true exactly when the password is the one the server accepts.
        assertEquals(args[1].equals("secret"), uploader.upload());
        System.exit(0);
    }
}
