/*
 * Tests play on the game canvas through real key presses: walls, the corner and the grid edge,
 * fruit pickup and the key, lives lost to a keeper or to water, the last life ending the game,
 * finishing level 5, and pausing. Each test starts a new game at a chosen level with newGameAt.
 * Most tests park the keepers in the far corner so that only the boy moves. step waits until each
 * move ends on a cell, and cells are written as "no1,no2".
 */
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class PlayTest
{
    static final int UP = Emulator.UP, DOWN = Emulator.DOWN, LEFT = Emulator.LEFT, SELECT = Emulator.SELECT;

    MonkeyBusiness midlet = Emulator.menu();
    Game game = midlet.game;

    @Test
    public void wallsTheCornerAndTheGridEdgeStopTheWalk()
    {
        Emulator.newGameAt(1);
        Emulator.parkKeepers();
        Emulator.play();
        // The boy starts on 4,4.
        assertEquals("4,4", Emulator.cell());
        // Three ups and four lefts reach 0,1. From there, up, left and the second down are each
        // refused, and the cell stays the same.
        for(int key : new int[]{UP, UP, UP, LEFT, LEFT, LEFT, LEFT})
            Emulator.step(key);
        assertEquals("0,1", Emulator.cell());
        Emulator.step(UP); // the corner (0,0)
        assertEquals("0,1", Emulator.cell());
        Emulator.step(LEFT); // the grid's edge
        assertEquals("0,1", Emulator.cell());
        Emulator.step(DOWN);
        assertEquals("0,2", Emulator.cell());
        Emulator.step(DOWN); // a wall on (0,3)
        assertEquals("0,2", Emulator.cell());
        // No refused move counts as finishing the level.
        assertEquals(0, game.success);
    }

    @Test
    public void eachFruitIsTakenOnceAndTheKeyShowsAfterTwentyOne()
    {
        Emulator.newGameAt(1);
        // With 19 fruit already counted, the second fruit taken here is the 21st, which shows the
        // key.
        Emulator.onEventThread(() -> game.fruit_cnt = 19);
        Emulator.parkKeepers();
        Emulator.play();
        Emulator.step(DOWN); // a banana on (4,5)
        assertEquals(1, game.banana_cnt);
        assertEquals(20, game.fruit_cnt);
        // Stepping off and back onto the banana's cell adds nothing, because its fruit is gone.
        Emulator.step(UP);
        Emulator.step(DOWN);
        assertEquals(1, game.banana_cnt);
        assertEquals(20, game.fruit_cnt);
        assertFalse(game.key_flag);
        Emulator.step(DOWN); // a modak on (4,6)
        assertEquals(1, game.modak_cnt);
        assertEquals(21, game.fruit_cnt);
        assertTrue(game.key_flag);
    }

    @Test
    public void aKeeperCatchCostsOneLifeOnlyAndSelectRetriesFromTheStartCells()
    {
        Emulator.newGameAt(1);
        // Without parking, a keeper walks to the boy and catches him.
        Emulator.play();
        assertEquals(2, game.obj_no);
        // Waiting for the timer to reach 59 confirms that play and the countdown have begun.
        Emulator.waitFor("the timer to count down from 60", () -> game.timer1 == 59);
        Emulator.waitFor("a keeper to catch the boy", () -> game.life_flag);
        assertEquals(4, game.life);
        // After the catch, 40 more ticks must take no further life and leave the timer still, and
        // an arrow key must not start a move.
        int timer = game.timer1;
        Emulator.ticks(40);
        assertEquals(4, game.life);
        assertEquals(timer, game.timer1);
        Emulator.step(LEFT);
        assertEquals(0, game.dir_flag);

        // Select retries: the boy returns to 4,4 and the keepers to their start columns, with
        // lives and timer as the catch left them.
        Emulator.press(SELECT);
        assertFalse(game.life_flag);
        assertEquals("4,4", Emulator.cell());
        assertEquals(1, game.z_keeper[0].n1);
        assertEquals(8, game.z_keeper[1].n1);
        assertEquals(4, game.life);
        assertEquals(timer, game.timer1);
    }

    @Test
    public void waterCostsALifeAndARetryPutsAllThreeKeepersBackOnTheirCells()
    {
        Emulator.newGameAt(3);
        Emulator.play();
        assertEquals(3, game.obj_no);
        Emulator.step(DOWN);
        // On level 3, two downs from 4,4 reach water on 4,6, which costs a life at once. The boy
        // then sinks until chi_h reaches 0.
        Emulator.step(DOWN); // water on (4,6)
        assertTrue(game.duck_flag);
        assertEquals(4, game.life);
        Emulator.waitFor("the boy to sink", () -> game.chi_h <= 0);
        // A keeper caught between two cells keeps its step count until the retry.
        Emulator.onEventThread(() -> game.z_keeper[2].cnt = 1);

        Emulator.press(SELECT);
        assertFalse(game.duck_flag);
        assertEquals("4,4", Emulator.cell());
        assertEquals(4, game.life);
        // The three keepers' start cells on level 3, which the retry must restore along with a
        // zero step count.
        int[][] starts = {{1, 1}, {8, 8}, {7, 7}};
        for(int j = 0; j < 3; j++)
        {
            assertEquals(0, game.z_keeper[j].cnt);
            assertEquals(starts[j][0], game.z_keeper[j].n1);
            assertEquals(starts[j][1], game.z_keeper[j].n2);
        }
    }

    @Test
    public void theLastLifeEndsTheGameAndSelectStepsThroughTallyGameOverAndTheHighScoreCheck()
    {
        Emulator.newGameAt(2);
        // With one life left, reaching the water on level 2 ends the game.
        Emulator.onEventThread(() -> game.life = 1);
        Emulator.parkKeepers();
        Emulator.play();
        for(int key : new int[]{LEFT, LEFT, DOWN, DOWN}) // water on (2,6)
            Emulator.step(key);
        Emulator.waitFor("the failure text", () -> game.game_end == 1);
        assertEquals(0, game.life);
        Emulator.waitFor("the fruit to be scored", () -> game.s_flag);
        // Three selects in turn show the tally, then GAME OVER, and then the high-score check,
        // which sets gameend to 1.
        Emulator.press(SELECT);
        assertEquals(1, game.score_menu);
        Emulator.press(SELECT);
        assertEquals(2, game.score_menu);
        assertEquals(8, game.score); // an apple, a banana and an apple on the way
        Emulator.press(SELECT);
        assertEquals(1, game.gameend);
        Emulator.waitFor("the Top Score form", () -> Emulator.current() instanceof TopScore);
    }

    @Test
    public void afterLevelFiveGameOverPlaysTheTuneAndLeadsToTheHighScoreCheck()
    {
        Emulator.newGameAt(5);
        // With 21 fruit the key is already out, so the six steps lead straight to the exit.
        Emulator.onEventThread(() -> game.fruit_cnt = 21);
        Emulator.parkKeepers();
        Emulator.play();
        for(int key : new int[]{UP, UP, LEFT, UP, LEFT, LEFT})
            Emulator.step(key);
        assertEquals(1, game.success);
        // The recording starts here, so the tune's start can only come from the GAME OVER after
        // level 5.
        List<String> calls = Emulator.recordTune();
        try
        {
            Emulator.press(SELECT);
            Emulator.press(SELECT);
            assertEquals(2, game.score_menu);
            Emulator.waitFor("the tune at GAME OVER", () -> calls.contains("start"));
            Emulator.press(SELECT);
            assertEquals(1, game.gameend);
            Emulator.waitFor("the Top Score form", () -> Emulator.current() instanceof TopScore);
        }
        finally
        {
            midlet.intros = null;
        }
    }

    @Test
    public void theRightSoftKeyPausesTheGameAndResumesIt()
    {
        Emulator.newGameAt(1);
        Emulator.parkKeepers();
        Emulator.play();
        Emulator.waitFor("the keepers to walk", () -> game.z_keeper[1].cnt > 0 || game.z_keeper[1].n1 != 8 || game.z_keeper[1].n2 != 8);
        Emulator.press(Emulator.RIGHT_SOFT);
        assertTrue(game.pause);
        // Takes a snapshot while paused. Forty ticks and a DOWN press must change none of these
        // values, move the boy, or pan the view.
        int timer = game.timer1, x = game.z_keeper[0].zkeep_x, y = game.z_keeper[1].zkeep_y;
        Emulator.press(DOWN);
        Emulator.ticks(40);
        assertEquals(timer, game.timer1);
        assertEquals(x, game.z_keeper[0].zkeep_x);
        assertEquals(y, game.z_keeper[1].zkeep_y);
        assertEquals("4,4", Emulator.cell());
        assertEquals(0, game.pan_x);

        // A second press resumes play: the timer counts down again and the boy leaves 4,4.
        Emulator.press(Emulator.RIGHT_SOFT);
        assertFalse(game.pause);
        Emulator.waitFor("the timer to go on", () -> game.timer1 < timer);
        Emulator.waitFor("the boy to walk", () -> !Emulator.cell().equals("4,4"));
    }
}
