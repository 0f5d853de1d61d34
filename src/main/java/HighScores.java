/*
 * Keeps an eight-row high-score table in static arrays and stores it in the record store
 * "HIGHSCORE", one record per row, each holding an int score followed by a UTF name. load fills
 * the arrays from records 1 to 8, or creates those eight records with defaults when the store is
 * empty. insertScore reloads and then puts pendingScore with the typed name into place. save
 * writes the rows back with setRecord, so it relies on load having made the records. drawScreen
 * draws the table, and while entering it draws the typed name in row cursor with a blinking
 * underline.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/**
 * Static functions and data for the high-score table
 */
public final class HighScores {
    
    /**
     * Kept in descending order by insertScore; names holds the matching row names.
     */
    public static int[] scores = new int[8];
    private static String[] names = new String[8];
    public static boolean entering = false;
    /**
     * Row where the typed name is drawn while entering; 9 is past the eight rows, so drawScreen
     * then skips none of them.
     */
    public static int cursor = 9;
    private static boolean blink = false;
    /**
     * Score waiting to be placed by insertScore and drawn in the entry row.
     */
    public static int pendingScore = 0;
    
    public static void load() {
        RecordStore rs = null;
        int numRecords = 0;
        try {
            // Passing true creates the store when it does not exist yet, which then has no
            // records.
            rs = RecordStore.openRecordStore("HIGHSCORE", true);
            numRecords = rs.getNumRecords();
        } catch (Exception e) {}
        
        // An empty store is seeded with eight default rows and the method returns without reading
        // any back.
        if (rs == null || numRecords == 0) {
            // Create default records
            try {
                // Records in a new store get IDs 1, 2 and so on, so row i lands in record i + 1,
                // which the reading loop and save depend on.
                for (int i = 0; i < 8; i++) {
                    names[i] = "__________";
                    scores[i] = 0;
                    ByteArrayOutputStream byteOut = new ByteArrayOutputStream(11);
                    DataOutputStream dataOut = new DataOutputStream(byteOut);
                    dataOut.writeInt(scores[i]);
                    dataOut.writeUTF(names[i]);
                    dataOut.flush();
                    dataOut.close();
                    byte[] data = byteOut.toByteArray();
                    rs.addRecord(data, 0, data.length);
                }
                rs.closeRecordStore();
            } catch (Exception e) {}
            return;
        }
        
        try {
            for (int i = 0; i < 8; i++) {
                // A failed read ends the loop, leaving the remaining rows with their earlier
                // values.
                byte[] data = rs.getRecord(i + 1);
                ByteArrayInputStream byteIn = new ByteArrayInputStream(data, 0, data.length);
                DataInputStream dataIn = new DataInputStream(byteIn);
                scores[i] = dataIn.readInt();
                names[i] = dataIn.readUTF();
            }
        } catch (Exception e) {}
        try { rs.closeRecordStore(); } catch (Exception e) {}
    }
    
    public static void insertScore() {
        // Reloads first so the insertion works on the stored table; any change not yet saved is
        // replaced.
        load();
        try {
            int insertIdx = 0;
            // A score must beat a row to go above it, so ties go below. With scores 50, 40, 40, 0
            // and a pending 40, the index stops at 3.
            while (insertIdx < 8 && pendingScore <= scores[insertIdx]) {
                insertIdx++;
            }
            // An index of 8 means the score beat no row and the table is left as it was.
            if (insertIdx < 8) {
                // Shifts rows down from the bottom, so the old last row is dropped and nothing is
                // overwritten before it is copied.
                for (int i = 7; i > insertIdx; i--) {
                    scores[i] = scores[i - 1];
                    names[i] = names[i - 1];
                }
                scores[insertIdx] = pendingScore;
                // The name is built from the whole chars array, not only the characters before
                // position.
                names[insertIdx] = new String(TextBuffer.chars);
            }
        } catch (ArrayIndexOutOfBoundsException e) {}
    }
    
    public static void save() {
        RecordStore rs = null;
        try {
            // The record IDs written by setRecord must already exist, which load makes sure of on
            // an empty store.
            rs = RecordStore.openRecordStore("HIGHSCORE", true);
        } catch (Exception e) {}
        
        try {
            for (int i = 0; i < 8; i++) {
                ByteArrayOutputStream byteOut = new ByteArrayOutputStream(11);
                DataOutputStream dataOut = new DataOutputStream(byteOut);
                dataOut.writeInt(scores[i]);
                dataOut.writeUTF(names[i]);
                dataOut.flush();
                dataOut.close();
                byte[] data = byteOut.toByteArray();
                rs.setRecord(i + 1, data, 0, data.length);
            }
        } catch (Exception e) {}
        try { rs.closeRecordStore(); } catch (Exception e) {}
    }
    
    public static void drawScreen(Graphics g) {
        DrawUtil.clearBackground(g);
        
        g.setColor(ScreenSettings.textColor);
        g.setFont(Fonts.mediumBoldFont);
        String title = MenuLabels.getLabel(2);
        // Centres the title by starting it half its width left of centerX.
        g.drawString(title, ScreenSettings.centerX - Fonts.mediumBoldFont.stringWidth(title) / 2, 20, Graphics.LEFT | Graphics.TOP);
        
        g.setFont(Fonts.smallFont);
        int i = 0;
        try {
            while (i < 8) {
                if (entering) {
                    if (i != cursor) {
                        // Rows are spaced one pixel more than the small bold font's height,
                        // starting at y = 50.
                        g.drawString(names[i], 10, 50 + i * (Fonts.smallBoldFontHeight + 1), Graphics.LEFT | Graphics.TOP);
                        DrawUtil.drawNumber(g, scores[i], ScreenSettings.width - 10, 50 + i * (Fonts.smallBoldFontHeight + 1));
                    }
                } else if (!entering) {
                    g.drawString(names[i], 10, 50 + i * (Fonts.smallBoldFontHeight + 1), Graphics.LEFT | Graphics.TOP);
                    DrawUtil.drawNumber(g, scores[i], ScreenSettings.width - 10, 50 + i * (Fonts.smallBoldFontHeight + 1));
                }
                i++;
            }
            
            if (entering) {
                // The entry row shows the live TextBuffer text and pendingScore in place of the
                // stored row.
                TextBuffer.draw(g, 10, 50 + cursor * (Fonts.smallBoldFontHeight + 1));
                DrawUtil.drawNumber(g, pendingScore, ScreenSettings.width - 10, 50 + cursor * (Fonts.smallBoldFontHeight + 1));
                
                // Sums the widths of the typed characters so the underline starts right after the
                // last one.
                TextBuffer.textWidth = 0;
                for (int j = 0; j < TextBuffer.position; j++) {
                    TextBuffer.textWidth += Fonts.smallFont.charWidth(TextBuffer.chars[j]);
                }
                TextBuffer.cursorX = TextBuffer.textWidth;
                
                // Ticker.every keeps one counter for all callers, so the blink rate also depends
                // on any other calls made each frame.
                if (Ticker.every(5)) {
                    blink = !blink;
                }
                
                if (blink) {
                    // The underline width comes from chars[position], so chars must be longer than
                    // position. Otherwise the catch-all ends drawing quietly.
                    g.drawLine(
                        10 + TextBuffer.cursorX,
                        50 + cursor * (Fonts.smallBoldFontHeight + 1) + (Fonts.smallBoldFontHeight - 1),
                        10 + TextBuffer.cursorX + Fonts.smallFont.charWidth(TextBuffer.chars[TextBuffer.position]),
                        50 + cursor * (Fonts.smallBoldFontHeight + 1) + (Fonts.smallBoldFontHeight - 1)
                    );
                }
                
                // Three hint lines are stacked up from the bottom edge, one font height apart.
                g.drawString("0-9 Key to insert character", 10, ScreenSettings.height - Fonts.smallBoldFontHeight * 3, Graphics.LEFT | Graphics.TOP);
                g.drawString("# Key to select next character", 10, ScreenSettings.height - (Fonts.smallBoldFontHeight << 1), Graphics.LEFT | Graphics.TOP);
                g.drawString("* Key to finish", 10, ScreenSettings.height - Fonts.smallBoldFontHeight, Graphics.LEFT | Graphics.TOP);
            }
        } catch (Exception e) {}
    }
}
