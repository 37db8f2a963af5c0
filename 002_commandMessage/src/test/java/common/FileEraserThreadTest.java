package common;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The erase pass of thread 26 on the demand logs and daily reports, as a file-erase request (message 160) starts it. */
class FileEraserThreadTest {
    @TempDir
    Path tmp;

    @Test
    void purgeDeletesReportsPastTheirKeepTimeAndGetsPastStrayFilesAndMissingFolders() throws Exception {
        // The app directory is created fresh and empty inside tmp.
        Path work = Files.createDirectories(tmp.resolve("app"));
        WorkDirJvm.run(work, FileEraserThreadTest.class);
    }

    /** Runs in the working directory the test made; ./web/data is left missing. */
    public static void main(String[] args) {
        try {
            SystemBehavior.getInstance().initialize();
            Calendar old = Calendar.getInstance();
            old.add(Calendar.YEAR, -5);                     // well past the 25 months kept by default
            Calendar now = Calendar.getInstance();
            File[] oldFiles = {report("daily", old), report("demand", old), demandLog(old)};
            File[] newFiles = {report("daily", now), report("demand", now), demandLog(now)};
            // A plain file among the month folders of each kind (the daily pass runs before the demand one).
            File[] strays = {new File("./web/day/daily/readme.txt"), new File("./web/day/demand/readme.txt")};
            for (File f : strays) {
                // The report calls above have already made the parent folders; createNewFile would
                // fail without them.
                f.createNewFile();
            }

            FileEraserThread thread = new FileEraserThread();
            // Initialized before sending, so both messages are queued before start: the erase
            // (160) first, then the exit at the context's exit level.
            assertTrue(thread.initialize(ThreadContextManager.THREAD_NO_FILE_ERASER));
            ThreadContext context = ThreadContextManager.getInstance().getContext(ThreadContextManager.THREAD_NO_FILE_ERASER);
            MessageContainer erase = new MessageContainer();
            erase.m_messageType = 160;
            context.sendMessage(erase);
            MessageContainer exit = new MessageContainer();
            exit.m_messageType = 0;
            exit.m_detail = context.getExitLevel();
            context.sendMessage(exit);
            thread.start();
            // Waits up to 100 s; a timeout shows up through the assertions that follow.
            thread.join(100000);

            for (File f : oldFiles) {
                assertFalse(f.getParentFile().exists(), f.getPath());     // the emptied folder goes too
            }
            // The emptied yyyyMM folder above the demand day folder is removed too.
            assertFalse(oldFiles[2].getParentFile().getParentFile().exists());
            for (File f : newFiles) {
                assertTrue(f.exists(), f.getPath());
            }
            for (File f : strays) {
                assertTrue(f.exists(), f.getPath());
            }
        } catch (Throwable t) {
            // Any failure exits with 1 so the parent JVM sees it.
            t.printStackTrace();
            System.exit(1);
        }
        System.exit(0);
    }

    /** ./web/demand/yyyyMM/yyyyMMdd/demandyyyyMMddHHmm.txt, as JallaTiaOperator logs a demand period (kept 32 days). */
    private static File demandLog(Calendar day) throws Exception {
        File dir = new File("./web/demand/" + new SimpleDateFormat("yyyyMM/yyyyMMdd").format(day.getTime()));
        dir.mkdirs();
        // The period time is fixed at 1200, so one file per day.
        File file = new File(dir, "demand" + new SimpleDateFormat("yyyyMMdd").format(day.getTime()) + "1200.txt");
        file.createNewFile();
        return file;
    }

    /** ./web/day/KIND/yyyyMM/KIND_yyyyMMdd.csv, as the report operators name them. */
    private static File report(String kind, Calendar day) throws Exception {
        File dir = new File("./web/day/" + kind + "/" + new SimpleDateFormat("yyyyMM").format(day.getTime()));
        dir.mkdirs();
        File file = new File(dir, kind + "_" + new SimpleDateFormat("yyyyMMdd").format(day.getTime()) + ".csv");
        file.createNewFile();
        return file;
    }
}
