/*
 * Plays level 1 to its end with the fruit count preset to 19 and the keepers parked. The boy
 * collects fruit until the key appears, then reaches cell 1,1 to complete the level. The test
 * checks the level score, then that two selects show the tally and then level 2's story page with
 * the score carried over.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class LevelTest
{
    static final int UP = Emulator.UP, DOWN = Emulator.DOWN, LEFT = Emulator.LEFT, SELECT = Emulator.SELECT;

    MonkeyBusiness midlet = Emulator.menu();
    Game game = midlet.game;

    @Test
    public void freeingRossAddsTheLevelScoreAndSelectShowsTheTallyThenTheNextStory()
    {
        Emulator.choose(0);
        assertSame(game, Emulator.current());
        assertEquals(1, game.level);
        assertEquals(0, game.selection);
        assertEquals(0, game.score);
        // Holding down on the story page scrolls its text, so scrolly goes negative.
        Emulator.hold(DOWN);
        Emulator.waitFor("the story to scroll", () -> game.scrolly < 0);
        Emulator.release(DOWN);
        Emulator.onEventThread(() -> game.fruit_cnt = 19);
        Emulator.parkKeepers();
        Emulator.play();
        // The down key held on the story page walks the boy one cell, onto a banana.
        Emulator.waitFor("the first step", () -> game.dir_flag == 0 && game.cnt == 0);
        assertEquals("4,5", Emulator.cell());
        // Four ups from 4,5 collect the fruit that brings the count to 21.
        for(int key : new int[]{UP, UP, UP, UP})
            Emulator.step(key);
        assertTrue("the key shows after the 21st fruit", game.key_flag);
        for(int key : new int[]{LEFT, LEFT, LEFT})
            Emulator.step(key);
        assertEquals("1,1", Emulator.cell());
        assertEquals(1, game.success);
        Emulator.waitFor("the level score", () -> game.s_flag);
        assertEquals(1, game.apple_cnt);
        assertEquals(2, game.banana_cnt);
        // Worked total: one apple at 3 and two bananas at 2 each, plus the seconds left and 10.
        // With 45 seconds left that is 3 + 4 + 45 + 10 = 62.
        assertEquals(3 * 1 + 2 * 2 + game.timer1 + 10, game.total);
        assertEquals(game.total, game.score);
        assertTrue(game.timer1 > 0 && game.timer1 < 60);

        // The first select shows the tally; the second opens level 2's story page, keeping the
        // score.
        Emulator.press(SELECT);
        assertEquals(1, game.score_menu);
        Emulator.press(SELECT);
        assertEquals(2, game.level);
        assertEquals(0, game.selection);
        assertEquals(game.total, game.score);
    }
}
