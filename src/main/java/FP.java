import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the page titles, the timer and GAME OVER in the device's bold font, in dark text.
 */
public class FP
{
    static Font MenuFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    /**
     * x is the text's left edge when anchor is 0 and its centre otherwise; y is its top. The
     * callers always pass false for flag, and it changes nothing here.
     */
    void drawString(Graphics g, String s, int x, int y, int anchor, boolean flag, Font font)
    {
        g.setFont(font);
        g.setColor(0x000000);
        g.drawString(s, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : Graphics.TOP | Graphics.HCENTER);
    }
}
