/*
 * Walks the in-game menu that the left soft key opens during play. Continue keeps the game as it
 * was, and New Game resets score, lives and level. Menu returns to the main menu with Continue as
 * its first item; after a game end that item reads Play Again and starts a fresh game. Exit ends
 * the MIDlet.
 */
import org.junit.Test;

import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class InGameMenuTest
{
    @Test
    public void continueNewGameMenuAndExit()
    {
        MonkeyBusiness midlet = Emulator.menu();
        Game game = midlet.game;
        Intro intro = midlet.intro;
        Emulator.choose(0);
        Emulator.play();
        // Values that Continue must keep and New Game must reset.
        Emulator.onEventThread(() -> {
            game.score = 40;
            game.life = 2;
            game.level = 3;
        });

        openInGameMenu(midlet);
        Emulator.choose(0); // Continue
        assertSame(game, Emulator.current());
        assertEquals(40, game.score);

        openInGameMenu(midlet);
        Emulator.choose(1); // New Game
        assertSame(game, Emulator.current());
        assertEquals(0, game.score);
        assertEquals(5, game.life);
        assertEquals(1, game.level);

        openInGameMenu(midlet);
        Emulator.choose(2); // Menu
        assertEquals("menu", intro.Menupage);
        assertEquals(0, intro.mitem);
        Emulator.waitFor("Continue as the first item", () -> intro.mmenu[0].equals("Continue"));

        // Ending the game and answering No on the submit page returns to the menu, whose first
        // item then becomes Play Again.
        Emulator.onEventThread(game::End);
        Emulator.waitFor("the submit page", () -> intro.Menupage.equals("wannacompete") && Emulator.current() == intro);
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.waitFor("Play Again as the first item", () -> intro.mmenu[0].equals("Play Again"));

        Emulator.choose(0);
        assertSame(game, Emulator.current());
        assertEquals(0, game.gameend);
        openInGameMenu(midlet);
        // Item 3 is Exit. selectToEnd is used because the MIDlet ends along with its event queue.
        Emulator.point(3);
        Emulator.selectToEnd(); // Exit
        Emulator.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }

    /** The left soft key opens the in-game menu at its first item. */
    void openInGameMenu(MonkeyBusiness midlet)
    {
        Emulator.press(Emulator.LEFT_SOFT);
        assertSame(midlet.intro, Emulator.current());
        assertEquals("submenu", midlet.intro.Menupage);
        assertEquals(0, midlet.intro.mitem);
    }
}
