/*
 * Tests the main menu canvas. The pointer wraps, and Exit's row is scrolled into view; both are
 * checked from painted pixels. Instructions and About scroll only within their text. Sound toggles
 * its label, its button and the intro tune, seen through a recording Player proxy. Top Score shows
 * the five best entries from the record store.
 */
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MenuTest
{
    static final int POINTER = 0x603010; // the monkey head's placeholder colour

    MonkeyBusiness midlet = Emulator.menu();
    Intro intro = midlet.intro;

    @Test
    public void upAndDownMoveThePointerAndWrapAndTheLastItemsScrollTheList()
    {
        // Moves to item 0 from wherever an earlier test left the shared MIDlet. UP from 0 then
        // wraps to item 6, Exit.
        while(intro.mitem != 0)
            Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.UP);
        assertEquals(6, intro.mitem);
        // Exit's row is scrolled up to y = 135, inside the visible window that ends at 155.
        assertEquals(POINTER, Emulator.pixel(intro, intro.W / 2 + 50, 145));
        Emulator.press(Emulator.DOWN);
        assertEquals(0, intro.mitem);
        // After wrapping back to 0, the list is no longer scrolled: the pointer is on the top row
        // and nothing is drawn on Exit's row.
        assertEquals(POINTER, Emulator.pixel(intro, intro.W / 2 + 50, 65));
        assertNotEquals(POINTER, Emulator.pixel(intro, intro.W / 2 + 50, 145));
    }

    @Test
    public void instructionsScrollWithinTheTextAndBackReturnsToTheMenu()
    {
        Emulator.choose(1);
        assertEquals("instruction", intro.Menupage);
        assertTextScrolls();
    }

    @Test
    public void aboutScrollsAndBackReturnsToTheMenu()
    {
        Emulator.choose(5);
        assertEquals("about", intro.Menupage);
        assertTextScrolls();
    }

    void assertTextScrolls()
    {
        // Each text page opens at the top.
        assertEquals(0, intro.scrolly);
        Emulator.hold(Emulator.DOWN);
        // Holding the key scrolls continuously. The test first waits for some scrolling, then for
        // scrolly to stay the same across 300 ms, which marks the end of the text.
        Emulator.waitFor("the text to scroll down", () -> intro.scrolly <= -30);
        int bottom = intro.scrolly;
        Emulator.waitFor("the text to stop at its end", () -> {
            int before = intro.scrolly;
            Emulator.sleep(300);
            return before == intro.scrolly;
        });
        // The end lies further down than the first reading, so scrolling went past 30 before it
        // stopped.
        assertTrue(intro.scrolly < bottom);
        Emulator.release(Emulator.DOWN);
        Emulator.hold(Emulator.UP);
        // Scrolling back stops at 0 and stays there while the key is still held.
        Emulator.waitFor("the text to scroll back", () -> intro.scrolly == 0);
        Emulator.sleep(300);
        assertEquals(0, intro.scrolly);
        Emulator.release(Emulator.UP);
        Emulator.press(Emulator.RIGHT_SOFT);
        assertEquals("menu", intro.Menupage);
    }

    @Test
    public void soundTogglesItsLabelAndButtonAndTheTunePlaysOnTheIntroPageOnlyWithSoundOn()
    {
        // The recording proxy replaces midlet.intros. The finally block sets it back to null for
        // later tests.
        List<String> calls = Emulator.recordTune();
        try
        {
            // The first toggle turns sound off, so showing the intro page must not start the tune.
            Emulator.choose(2);
            assertEquals("Sound(off)", intro.mmenu[2]);
            assertFalse(midlet.game.sound);
            Emulator.waitFor("the sound-off button", () -> intro.menuButtons[3] == intro.soundOffButton);
            showIntroPage();
            assertFalse(calls.contains("start"));

            // Select leaves the intro page; a second toggle turns sound on, and then the intro
            // page does start the tune.
            Emulator.press(Emulator.SELECT);
            Emulator.choose(2);
            assertEquals("Sound(on)", intro.mmenu[2]);
            assertTrue(midlet.game.sound);
            Emulator.waitFor("the sound-on button", () -> intro.menuButtons[3] == intro.soundOnButton);
            showIntroPage();
            Emulator.waitFor("the tune to start", () -> calls.contains("start"));

            calls.clear();
            // Leaving the intro page with select stops the tune.
            Emulator.press(Emulator.SELECT);
            Emulator.waitFor("the menu to stop the tune", () -> calls.contains("stop"));
        }
        finally
        {
            midlet.intros = null;
        }
    }

    void showIntroPage()
    {
        Emulator.onEventThread(() -> intro.Menupage = "intro");
        int shown = intro.introcnt;
        // Waits until introcnt has risen by at least three, so the page has had time to act on the
        // sound setting.
        Emulator.waitFor("the intro page to be painted", () -> intro.introcnt > shown + 2);
    }

    @Test
    public void topScoreShowsTheFiveBestOfTheRecordStore()
    {
        String[] names = {"Cy", "Al", "Bo", "Di", "Ed", "Fe"};
        int[] scores = {30, 90, 60, 20, 10, 5};
        // Saves an unsorted table, then clears the in-memory copy. A filled table afterwards
        // therefore proves Top Score read it back from the store, sorted best first, with the
        // sixth score, Fe's 5, left out.
        RMS.savescore(names, scores);
        for(int i = 0; i < 6; i++)
        {
            RMS.names[i] = "";
            RMS.scores[i] = 0;
        }
        Emulator.choose(3);
        assertEquals("topscore", intro.Menupage);
        assertSame(intro, Emulator.current());
        Emulator.waitFor("the table to be read", () -> RMS.scores[0] == 90);
        assertEquals("Al", RMS.names[0]);
        assertEquals("Bo", RMS.names[1]);
        assertEquals(60, RMS.scores[1]);
        assertEquals("Ed", RMS.names[4]);
        assertEquals(10, RMS.scores[4]);
        Emulator.press(Emulator.RIGHT_SOFT);
        assertEquals("menu", intro.Menupage);
    }
}
