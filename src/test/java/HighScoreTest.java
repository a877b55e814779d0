/*
 * Tests the local high-score table. A game-end score above the fifth entry opens the TopScore
 * form, whose OK requires a name and then stores the entry in order. A tie with the fifth entry,
 * or a Cancel, leaves the table unchanged and goes straight to the submit page. The tests write
 * and read the table through RMS directly.
 */
import javax.microedition.lcdui.Alert;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class HighScoreTest
{
    MonkeyBusiness midlet = Emulator.menu();
    Intro intro = midlet.intro;

    /** Stores the table as the record store holds it: six entries, the first five shown. */
    static void table(int... scores)
    {
        RMS.savescore(new String[]{"A", "B", "C", "D", "E", "F"}, scores);
    }

    /**
     * Fills names from the record store and returns all six stored scores.
     */
    static int[] storedScores(String[] names)
    {
        int[] scores = new int[6];
        RMS.readscore(names, scores);
        return scores;
    }

    void endGameWith(int score)
    {
        // Sets the score and calls End on the event thread, so no paint sees one without the
        // other.
        Emulator.onEventThread(() -> {
            midlet.game.score = score;
            midlet.game.End();
        });
    }

    void waitForSubmitPage()
    {
        Emulator.waitFor("the submit page", () -> Emulator.current() == intro && intro.Menupage.equals("wannacompete"));
    }

    @Test
    public void aScoreThatBeatsOneOfTheFiveIsNamedAndSavedInOrderThenTheSubmitPageFollows()
    {
        // 25 beats 20, so Zed becomes fourth and pushes D and E down; F and its 0 drop off the
        // end.
        table(50, 40, 30, 20, 10, 0);
        endGameWith(25);
        Emulator.waitFor("the Top Score form", () -> Emulator.current() instanceof TopScore);
        TopScore form = midlet.topscore;

        // OK with an empty name shows an error alert before the form comes back.
        Emulator.command(form.ok, form);
        Emulator.waitFor("the error alert", () -> Emulator.current() instanceof Alert);
        Emulator.waitFor("the form again", () -> Emulator.current() == form);

        form.name.setString("Zed");
        Emulator.command(form.ok, form);
        waitForSubmitPage();
        String[] names = new String[6];
        assertArrayEquals(new int[]{50, 40, 30, 25, 20, 10}, storedScores(names));
        assertArrayEquals(new String[]{"A", "B", "C", "Zed", "D", "E"}, names);
    }

    @Test
    public void aScoreThatTiesTheFifthOrIsCancelledGoesToTheSubmitPageUnsaved()
    {
        table(50, 40, 30, 20, 10, 0);
        // 10 only ties the fifth entry, so the game ends straight at the submit page. 11 then
        // beats it, but Cancel leaves the stored table as it was.
        endGameWith(10);
        waitForSubmitPage();
        assertEquals(1, midlet.game.gameend);

        endGameWith(11);
        Emulator.waitFor("the Top Score form", () -> Emulator.current() instanceof TopScore);
        Emulator.command(midlet.topscore.cancel, midlet.topscore);
        waitForSubmitPage();
        assertArrayEquals(new int[]{50, 40, 30, 20, 10, 0}, storedScores(new String[6]));
    }
}
