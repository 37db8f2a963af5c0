/*
 * Checks how an interval string is read: the leading letter gives the type (h gives 0, m gives 2)
 * and the digits give the number, an empty string gives type -1, and isValid needs both an
 * interval and an FTP address at that index.
 */
package systemSetting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The interval forms the FTP upload timers are set from (DataUploadThread.setupTimer). */
class DataUploadSettingContainerTest {

    @Test
    void intervalGivesTypeAndNumberAndOnlyAServerWithAnIntervalIsScheduled() {
        DataUploadSettingContainer setting = new DataUploadSettingContainer();
        setting.m_FTPAddress[0] = "127.0.0.1";
        setting.m_interval[0] = "h12";
        setting.m_interval[1] = "m28";
        assertEquals(0, setting.getIntervalType(0));
        assertEquals(12, setting.getInterval(0));
        assertEquals(2, setting.getIntervalType(1));
        assertEquals(28, setting.getInterval(1));
        assertTrue(setting.isValid(0));
        assertFalse(setting.isValid(1));   // no address
        setting.m_interval[0] = "";
        assertEquals(-1, setting.getIntervalType(0));
        assertFalse(setting.isValid(0));
    }
}
