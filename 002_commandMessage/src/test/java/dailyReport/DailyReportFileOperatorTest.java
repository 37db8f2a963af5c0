/*
 * Writes one day of half-hour data through TotalDailyReportFileOperator and
 * DemandDailyReportFileOperator in a child JVM. Each day is read back through the same operator.
 * The CSV each operator wrote is then parsed the way the screens read it. main checks the total
 * report first, then the demand report. In both, sensor() fills slot j with base + j and list()
 * pads the given sensors to the manager's full list before it is handed to DailyDataManager.
 */
package dailyReport;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import common.DailyDataManager;
import common.SystemBehavior;
import common.WorkDirJvm;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ixneNo.IxneNoContainer;
import measurementData.DailyData;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A day of half-hour data written by the two report operators, read back by them and as the screens read it. */
class DailyReportFileOperatorTest {
    /**
     * JUnit creates and removes this directory for each test.
     */
    @TempDir
    Path tmp;

    @Test
    void aDayWrittenByBothOperatorsIsReadBackWithTheRowsTheScreensRead() throws Exception {
        // The working directory is one level down, so the settings file the server places one
        // level above it still falls inside the temporary directory.
        Path work = Files.createDirectories(tmp.resolve("app"));
        WorkDirJvm.run(work, DailyReportFileOperatorTest.class);
    }

    /** Runs in the working directory the test made. */
    public static void main(String[] args) {
        // Any failure is printed and exits 1, so the parent's exit-code check fails with the trace
        // in its output.
        try {
            SystemBehavior.getInstance().initialize();
            checkTotal();
            checkDemand();
        } catch (Throwable t) {
            t.printStackTrace();
            System.exit(1);
        }
        System.exit(0);
    }

    private static void checkTotal() throws Exception {
        // Thirty minutes ago: ten minutes after midnight this is still the previous day.
        Date day = new Date(System.currentTimeMillis() - 30 * 60 * 1000);    // the day updateFile writes
        // Slots of 受電 hold 0.25 to 47.25 with a day total of 1234.5. Slots of 温度 (type 2, ℃) hold
        // 20 to 67.
        DailyData[] list = list(day, sensor("受電", "00000001", 1, 0.25, 1234.5), sensor("温度", "00000002", 2, 20, 0));
        // One invalid slot, which must stay blank in the file and come back invalid.
        list[0].m_isValid[5] = false;
        DailyDataManager.getInstance().setTotalDailyDataList(list);
        TotalDailyReportFileOperator op = new TotalDailyReportFileOperator();
        assertEquals(1, op.updateFile());

        // Read-back targets carry only the data ID and type, with names empty and values zero.
        DailyData[] back = {sensor("", "00000001", 1, 0, 0), sensor("", "00000002", 2, 0, 0)};
        assertEquals(2, op.readFile(back, day));
        for (int i = 0; i < 2; i++) {
            assertArrayEquals(list[i].m_isValid, back[i].m_isValid);
            for (int j = 0; j < 48; j++) {
                // Only valid slots are compared, since the invalid slot holds no value in the
                // file.
                if (list[i].m_isValid[j]) assertEquals(list[i].m_periodVal[j], back[i].m_periodVal[j]);
            }
        }
        assertEquals(1234.5, back[0].m_nowKWh);

        // DailyFile: name, ID and unit lines, then lines whose HHMM label picks slot 3 + HH*2 (+1 at
        // MM=30), then total, min, max, average; DeviceList reads those as columns 3-50 and 51-54.
        List<String> lines = lines("daily", day);
        // Three header lines, 48 half-hour lines and four summary lines make 55.
        assertEquals(55, lines.size());
        assertEquals("名称,受電,温度", lines.get(0));
        assertEquals("データID,00000001,00000002", lines.get(1));
        assertEquals("単位,kWh,℃", lines.get(2));
        for (int k = 0; k < 48; k++) {
            String label = lines.get(3 + k).split(",", -1)[0];
            // Label "0130" gives 3 + 1×2 + 1 = 6, which must be the line index 3 + k for k = 3.
            int zone = 3 + Integer.parseInt(label.substring(0, 2)) * 2 + (Integer.parseInt(label.substring(2, 4)) == 30 ? 1 : 0);
            assertEquals(3 + k, zone, label);
        }
        // split with limit -1 keeps empty trailing fields, so a blank cell reads as "".
        assertEquals("", lines.get(3 + 5).split(",", -1)[1]);     // the invalid slot stays blank
        String[] labels = {"合計", "最小値", "最大値", "平均値"};
        for (int k = 0; k < 4; k++) {
            assertEquals(labels[k], lines.get(51 + k).split(",")[0]);
        }
        // The first sensor's total is its day value 1234.5, not a sum of its slots.
        assertEquals(1234.5, Double.parseDouble(lines.get(51).split(",", -1)[1]));
        // The thermometer's minimum is its base of 20, and its maximum below is 20 + 47 = 67.
        assertEquals(20.0, Double.parseDouble(lines.get(52).split(",", -1)[2]));
        assertEquals(67.0, Double.parseDouble(lines.get(53).split(",", -1)[2]));
    }

    private static void checkDemand() throws Exception {
        Date day = new Date(System.currentTimeMillis() - 30 * 60 * 1000);
        // Three kWh sensors. The first is the demand target, the second is marked as not an
        // other-line sensor, and the third keeps the default.
        DailyData[] list = list(day, sensor("受電", "00000011", 1, 100, 5000), sensor("A棟", "00000012", 1, 10, 800),
                sensor("B棟", "00000013", 1, 1.5, 90));
        list[0].m_isDemandTarget = true;
        list[1].m_isOtherLine = false;
        DailyDataManager.getInstance().setDemandDailyDataList(list);
        DemandDailyReportFileOperator op = new DemandDailyReportFileOperator();
        assertEquals(1, op.updateFile());

        DailyData[] back = {sensor("", "00000011", 1, 0, 0), sensor("", "00000012", 1, 0, 0), sensor("", "00000013", 1, 0, 0)};
        assertEquals(3, op.readFile(back, day));
        for (int i = 0; i < 3; i++) {
            // All slots are valid here, so the whole arrays must match.
            assertArrayEquals(list[i].m_periodVal, back[i].m_periodVal);
            assertEquals(list[i].m_nowKWh, back[i].m_nowKWh);
        }

        // ElectricFile: name line, ID line, 48 HHMM lines, then total, rate and max lines.
        List<String> lines = lines("demand", day);
        // Two header lines, 48 half-hour lines and three summary lines make 53.
        assertEquals(53, lines.size());
        // Expected column order: the target as a total, the sensor with m_isOtherLine false, その他,
        // the maximum, then the remaining sensor.
        assertEquals("名称,受電(合計),A棟,その他,最大値[kW],B棟", lines.get(0));
        assertEquals("データID,00000011,00000012,,,00000013", lines.get(1));
        assertEquals("0000-0030[kW]", lines.get(2).split(",")[0]);
        assertEquals("2330-2400[kW]", lines.get(49).split(",")[0]);
        assertEquals("合計[kWh]", lines.get(50).split(",")[0]);
        assertEquals("割合[%]", lines.get(51).split(",")[0]);
        assertEquals("最大値[kW]", lines.get(52).split(",")[0]);
    }

    /** A sensor whose slot j holds base + j. */
    private static DailyData sensor(String name, String dataID, int type, double base, double nowKWh) {
        DailyData d = new DailyData();
        d.m_name = name;
        d.m_dataID = dataID;
        d.m_sensorType = type;
        // Type 1 gets kWh; any other type gets ℃.
        d.m_unit = (type == 1) ? "kWh" : "℃";
        for (int j = 0; j < 48; j++) {
            d.m_periodVal[j] = base + j;
            d.m_isValid[j] = true;
        }
        d.m_nowKWh = nowKWh;
        return d;
    }

    /** The manager's list: the given sensors stamped with the day, then empty entries. */
    private static DailyData[] list(Date day, DailyData... sensors) {
        // Sized like the manager's list, with a fresh DailyData after the given sensors.
        DailyData[] list = new DailyData[IxneNoContainer.getMaxValidSensorCount()];
        for (int i = 0; i < list.length; i++) {
            list[i] = (i < sensors.length) ? sensors[i] : new DailyData();
            // Every entry is stamped with the day, including the empty ones.
            list[i].m_time.setTime(day.getTime());
        }
        return list;
    }

    private static List<String> lines(String prefix, Date day) throws Exception {
        // The pattern is ./web/day/<prefix>/<yyyyMM>/<prefix>_<yyyyMMdd>.csv.
        Path file = Paths.get("./web/day/" + prefix + "/" + new SimpleDateFormat("yyyyMM").format(day) + "/" + prefix + "_"
                + new SimpleDateFormat("yyyyMMdd").format(day) + ".csv");
        // The reports are read as Shift_JIS, matching their Japanese labels.
        return Files.readAllLines(file, Charset.forName("SJIS"));
    }
}
