/*
 * STAND-IN, not part of the program: a small simulator of the 8-station analyzer ("multireader"),
 * speaking the serial protocol the program's controller/ and it/mbs/messages/ code implements.
 * It reads commands on stdin and writes replies on stdout, so socat can put it behind a
 * pseudo-terminal that jssc lists as a serial port:
 *
 *   socat pty,raw,echo=0,link=/dev/ttyUSB90 EXEC:"java stubs/DeviceSimulator.java"
 *
 * Commands understood (one ASCII byte after the other, no terminator):
 *   I (or any other byte outside the commands)  init request: replies with the init, producer and
 *                                               id/firmware segments
 *   S                                           status request: replies with the running stations
 *   F                                           no-op (a run of them resets the command parser)
 *   Z n t T D                                   start station n, temperature code T (1=30, 2=37,
 *                                               3=44 C, other=ambient 25 C)
 *   z n t 0 0                                   stop station n
 *   M n c D D D                                 set LED DAC (0..255) of colour c (r/g/b) of station n
 * While a station runs, a data line is sent for it every MBS_SIM_PERIOD_MS milliseconds.
 *
 * Readings are computed, never canned. Colour model, per channel c of a station:
 *   measured_c = min(1023, round(4 * DAC_c * T_c(t)))
 *   T_c(t)     = T0_c + (T1_c - T0_c) * g(t),  g(t) = 1 / (1 + exp(-(t - lag) / (lag / 8)))
 * with t the seconds since the station's start (g = 0 while the station is idle), T0 the clear
 * medium (0.85, 0.75, 0.40) and T1 the grown sample (0.40, 0.30, 0.70) for (r, g, b).
 * Temperature is the one asked by the start command, the lid is always closed.
 *
 * Settings (environment): MBS_SIM_ID device id (digits, default 424242), MBS_SIM_PERIOD_MS data
 * period (default 5000), MBS_SIM_LAG_S seconds until half of the colour change (default 1800).
 * Every reply is followed by spaces up to a multiple of 64 bytes (at least 63), so the program's
 * 64-character parsing window recognises it at once. Received commands are logged on stderr.
 */
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class DeviceSimulator {

    static final String ESC = "\u001b";
    static final String END = "\r\n\u0000";
    static final double[] T0 = {0.85, 0.75, 0.40};
    static final double[] T1 = {0.40, 0.30, 0.70};

    final String id = env("MBS_SIM_ID", "424242");
    final long period = Long.parseLong(env("MBS_SIM_PERIOD_MS", "5000"));
    final double lag = Double.parseDouble(env("MBS_SIM_LAG_S", "1800"));

    final boolean[] running = new boolean[9];
    final long[] startedAt = new long[9];
    final int[] temperature = new int[9];
    final int[][] dac = new int[9][3];

    final OutputStream out = new FileOutputStream(FileDescriptor.out);
    final StringBuilder command = new StringBuilder();

    static String env(String name, String def) {
        String v = System.getenv(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public static void main(String[] args) throws Exception {
        new DeviceSimulator().run();
    }

    void run() throws IOException {
        for (int[] d : dac) java.util.Arrays.fill(d, 128);
        Thread data = new Thread(this::sendDataLoop, "data");
        data.setDaemon(true);
        data.start();
        InputStream in = System.in;
        int b;
        while ((b = in.read()) != -1) receive((char) b);
        System.exit(0);
    }

    synchronized void receive(char c) throws IOException {
        if (command.length() == 0) {
            switch (c) {
                case 'S': log("S"); send(status()); return;
                case 'F': return;
                case 'Z': case 'z': case 'M': command.append(c); return;
                default:
                    if (c <= ' ') return;
                    log("init " + c);
                    send(ESC + "[2J" + END + ESC + "[2;4H\u0000SIMULATOR" + END
                            + ESC + "[2;21H" + END + id + " SIM10" + END);
                    return;
            }
        }
        if (c == 'F') { command.setLength(0); return; }
        command.append(c);
        char kind = command.charAt(0);
        if ((kind == 'M' && command.length() < 6) || (kind != 'M' && command.length() < 5)) return;
        String cmd = command.toString();
        command.setLength(0);
        log(cmd);
        int n = cmd.charAt(1) - '0';
        if (n < 1 || n > 8) return;
        if (kind == 'Z') {
            running[n] = true;
            startedAt[n] = System.currentTimeMillis();
            int t = cmd.charAt(3) - '0';
            temperature[n] = t == 1 ? 30 : t == 2 ? 37 : t == 3 ? 44 : 25;
            send(ESC + "[19;30H\u0000" + n + END);
        } else if (kind == 'z') {
            running[n] = false;
            send(ESC + "[24;01H" + END);
        } else {
            int channel = "rgb".indexOf(Character.toLowerCase(cmd.charAt(2)));
            if (channel >= 0) dac[n][channel] = Math.min(255, Integer.parseInt(cmd.substring(3, 6)));
        }
    }

    String status() {
        StringBuilder bits = new StringBuilder();
        for (int n = 8; n >= 1; n--) bits.append(running[n] ? '1' : '0');
        return "\tS\t0\t" + bits + END;
    }

    int statusByte() {
        int s = 0;
        for (int n = 1; n <= 8; n++) if (running[n]) s |= 1 << (n - 1);
        return s;
    }

    /** The data line of station n: id, measured r g b, LED DAC r g b, temperature, lid, status. */
    String dataLine(int n, long now) {
        double t = (now - startedAt[n]) / 1000.0;
        double g = 1 / (1 + Math.exp(-(t - lag) / (lag / 8)));
        StringBuilder line = new StringBuilder("\t" + n + "\t");
        for (int c = 0; c < 3; c++) {
            double transmittance = T0[c] + (T1[c] - T0[c]) * g;
            line.append(Math.min(1023, Math.round(4 * dac[n][c] * transmittance))).append('\t');
        }
        for (int c = 0; c < 3; c++) line.append(dac[n][c]).append('\t');
        line.append(temperature[n]).append("\t0\t").append(statusByte()).append('\t');
        return line + END;
    }

    void sendDataLoop() {
        try {
            while (true) {
                Thread.sleep(period);
                synchronized (this) {
                    StringBuilder lines = new StringBuilder();
                    long now = System.currentTimeMillis();
                    for (int n = 1; n <= 8; n++) if (running[n]) lines.append(dataLine(n, now));
                    if (lines.length() > 0) send(lines.toString());
                }
            }
        } catch (Exception e) {
            System.exit(1);
        }
    }

    /** Writes the segments, then spaces up to a multiple of 64 bytes, at least 63 of them. */
    void send(String segments) throws IOException {
        int pad = 64 - segments.length() % 64;
        if (pad < 63) pad += 64;
        StringBuilder s = new StringBuilder(segments);
        for (int i = 0; i < pad; i++) s.append(' ');
        out.write(s.toString().getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    void log(String what) {
        System.err.println("simulator " + id + " <- " + what);
    }
}
