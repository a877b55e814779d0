import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class StartTest
{
    @Test
    public void loadingBarGivesWayToTheIntroPageAndSelectOpensTheMenu()
    {
        MonkeyBusiness midlet = Emulator.start();
        assertSame(midlet.intro, Emulator.current());
        Emulator.waitFor("the bar to fill", () -> midlet.intro.count > 0);
        assertEquals("loading", midlet.intro.Menupage);
        Emulator.waitFor("the intro page", () -> midlet.intro.Menupage.equals("intro"));
        assertTrue(midlet.intro.count >= 105);
        Emulator.waitFor("the images", () -> midlet.intro.small_btn != null);

        Emulator.press(Emulator.SELECT);
        assertEquals("menu", midlet.intro.Menupage);
        assertEquals(0, midlet.intro.mitem);
    }
}
