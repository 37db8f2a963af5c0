/*
 * Stand-in for the network signal tower (the lamp/buzzer device at config.ini [DEMAND] phnip:phnport).
 * It is a device, so it is not rebuilt: this peer only speaks the bytes alarm.NetworkPatliteController
 * sends and keeps the state byte. Each packet: 0x52 = read status, answered 0x52 + state byte;
 * 0x57 + byte = write that byte as the new state (0x00 init, 0xE8 test), answered "ACK".
 * After each change the state byte is written in hex to the state file, e.g. "state=0x1a".
 * Usage: java devicestub.SignalTower PORT [STATEFILE]   (default ./signaltower.txt)
 */
package devicestub;

import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class SignalTower {
    private static int state = 0;

    public static void main(String[] args) throws Exception {
        String stateFile = args.length > 1 ? args[1] : "signaltower.txt";
        save(stateFile);
        try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getByName("127.0.0.1"))) {
            while (true) {
                try (Socket s = server.accept()) {
                    InputStream in = s.getInputStream();
                    OutputStream out = s.getOutputStream();
                    byte[] buf = new byte[16];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        if (buf[0] == 0x52) {
                            out.write(new byte[] {0x52, (byte) state});
                        } else if (buf[0] == 0x57 && n >= 2) {
                            state = buf[1] & 0xff;
                            save(stateFile);
                            out.write("ACK".getBytes("US-ASCII"));
                        } else {
                            out.write("NAK".getBytes("US-ASCII"));
                        }
                        out.flush();
                    }
                } catch (Exception e) {
                    System.err.println("signal tower: " + e);
                }
            }
        }
    }

    private static void save(String stateFile) throws Exception {
        try (FileWriter w = new FileWriter(stateFile)) {
            w.write(String.format("state=0x%02x%n", state));
        }
    }
}
