/*
 * Writes a one-sensor device list with data ID 0002, plus a daily file in the server's layout. It
 * reads that file through DeviceList.ReadDailyFile and checks the half-hour values stored for that
 * sensor under the key "20240105".
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** day/daily/yyyyMM/daily_yyyyMMdd.csv in the layout the server's TotalDailyReportFileOperator writes. */
class DailyFileTest {
    @TempDir
    Path web;

    @Test
    void readsEachSensorsHalfHourValuesFromTheServersDailyFile() throws Exception {
        String[] sensor = new String[40];
        Arrays.fill(sensor, "");
        sensor[0] = "000000000000A128"; sensor[1] = "1"; sensor[2] = "0002"; sensor[3] = "temp"; sensor[4] = "1";
        sensor[38] = "parent"; sensor[39] = "127.0.0.1:1111";
        Files.createDirectories(web.resolve("etc"));
        Files.write(web.resolve("etc/devicelist.csv"), List.of(";header", String.join(",", sensor)), Charset.forName("MS932"));

        // Name, data ID and unit lines, 48 half-hour lines, then total, min, max and average lines.
        List<String> lines = new ArrayList<>(List.of("名称,other,temp", "データID,0009,0002", "単位,kWh,C"));
        for (int k = 0; k < 48; k++) {
            // Row k covers half hour k: k = 0 gives "0000-0030,1.00,0.50" and k = 47 gives
            // "2330-2400,1.00,47.50". The third column belongs to data ID 0002.
            lines.add(String.format("%02d%02d-%02d%02d,1.00,%d.50", k / 2, k % 2 * 30, (k + 1) / 2, (k + 1) % 2 * 30, k));
        }
        Files.createDirectories(web.resolve("day/daily/202401"));
        Files.write(web.resolve("day/daily/202401/daily_20240105.csv"), lines, Charset.forName("SJIS"));

        DeviceList list = DeviceList.GetDeviceList(web.toUri().toURL());
        Calendar day = Calendar.getInstance();
        // Only year, month and day are set; the time of day stays as Calendar.getInstance returned
        // it.
        day.set(2024, Calendar.JANUARY, 5);
        assertTrue(list.ReadDailyFile(day.getTime(), web.toUri().toURL(), true));

        DailyData data = (DailyData) list.Sensors[0].dayDataHash.get("20240105");
        // 0.5 comes from the 0002 column, not from the 1.00 of 0009, so the column is chosen by
        // matching the sensor's data ID.
        assertEquals(0.5, data.dayDatas[0]);
        assertEquals(47.5, data.dayDatas[47]);
    }
}
