import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the menu and in-game text with the device's font: MenuFont in dark text, MenuFont1 in
 * light text.
 */
public class Fontclass
{
    static final int MenuFont = 0;
    static final int MenuFont1 = 1;
    static Font font;

    static void initFontclass()
    {
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    /**
     * x is the text's left edge when anchor is 0 and its centre otherwise; y is its top. The
     * device font keeps its own spacing, so space is not used.
     */
    static void drawMenuString(Graphics g, String s, int x, int y, int anchor, int space, int menuFont)
    {
        g.setFont(font);
        g.setColor(menuFont == MenuFont1 ? 0xFFFFFF : 0x000000);
        g.drawString(s, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : Graphics.TOP | Graphics.HCENTER);
    }
}
