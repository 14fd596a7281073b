/*
 * Checks the converter from CSV to track files. A semicolon-separated CSV with decimal commas is
 * written to a temporary source folder and converted into a destination folder. The resulting .trk
 * file is then read back record by record with TrackReader. A second test presses the convert
 * button with no folders set and reads the message shown in the text area.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import controller.com.message.AnalyzerInputMessage;
import led.RGB;
import testsupport.Gui;
import traking.TrackReader;

class CSV2TRKTest {

    /**
     * Three hundred rows; the output is expected to be 12 bytes per row, 3600 bytes in all.
     */
    private static final int ROWS = 300;

    @Test
    @Timeout(20)
    void csvBecomesATrackFileThatIsReadBackWhole(@TempDir Path dir) throws Exception {
        File src = dir.resolve("src").toFile();
        File dest = dir.resolve("dest").toFile();
        src.mkdir();
        dest.mkdir();
        // rows as the analysis writes them: hours;R;G;B;temp; with decimal commas
        try (PrintWriter w = new PrintWriter(new File(src, "run.CSV"))) {
            // Row i holds hours i*10/3600 (that is, i*10 seconds), R 100+i with ",5", G 1023-i, B
            // i%7 with ",25", and a fifth field of 37. For i = 3 this gives
            // 0,00833...;103,5;1020;3,25;37;. The checks below expect the fractional parts of R
            // and B to be dropped.
            for (int i = 0; i < ROWS; i++)
                w.println(String.valueOf(i * 10 / 3600.0).replace('.', ',') + ";" + (100 + i) + ",5;" + (1023 - i) + ";" + i % 7 + ",25;37;");
        }

        CSV2TRK frame = new CSV2TRK();
        List<JTextField> fields = Gui.all(frame.getContentPane(), JTextField.class);
        fields.get(0).setText(src.getPath());
        fields.get(1).setText(dest.getPath());
        // convert is called directly with the file name and takes the folders from the first two
        // text fields, set just above.
        frame.convert("run.CSV");
        frame.dispose();

        File trk = new File(dest, "run.trk");
        // The file may still be growing after convert returns, so the test polls for up to about 2
        // s (100 × 20 ms) until it reaches full length.
        for (int i = 0; i < 100 && trk.length() < ROWS * 12; i++)
            Thread.sleep(20);
        assertEquals(ROWS * 12, trk.length());

        TrackReader reader = new TrackReader();
        reader.setName(trk.getPath());
        for (int i = 0; i < ROWS; i++) {
            AnalyzerInputMessage m = reader.getAnalyzerInputMessage();
            RGB rgb = m.getRGB();
            // A tolerance of 1 second allows for the hours value having passed through decimal
            // text.
            assertEquals(i * 10, m.getSeconds(), 1);
            assertEquals(100 + i, rgb.getR());
            assertEquals(1023 - i, rgb.getG());
            assertEquals(i % 7, rgb.getB());
        }
        // A null after the last record shows that no extra record was written.
        assertNull(reader.getAnalyzerInputMessage());
    }

    @Test
    void convertBeforeASourceFolderIsPickedSaysSo() throws Exception {
        // This frame is built through Gui.get, on the event thread, unlike the frame in the first
        // test, which is built directly.
        CSV2TRK frame = Gui.get(CSV2TRK::new);
        Gui.edt(() -> Gui.button(frame.getContentPane(), "Converti").doClick());
        String shown = Gui.get(() -> Gui.find(frame.getContentPane(), JTextArea.class).getText());
        frame.dispose();
        assertTrue(shown.startsWith("cartella di origine non valida"), shown);
    }
}
