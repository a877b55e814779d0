/*
 * Drives the MIDlet through Emulator to check the start-up pages: the loading bar fills, the page
 * turns to intro, and SELECT opens the menu. The second test holds image loading back with a latch
 * and paints the canvas by hand to show that the loading page stays until the images are in.
 */
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class StartTest
{
    @Test
    public void loadingBarGivesWayToTheIntroPageAndSelectOpensTheMenu()
    {
        MonkeyBusiness midlet = Emulator.start();
        assertSame(midlet.intro, Emulator.current());
        // Menupage must still read loading once count has started to rise.
        Emulator.waitFor("the bar to fill", () -> midlet.intro.count > 0);
        assertEquals("loading", midlet.intro.Menupage);
        Emulator.waitFor("the intro page", () -> midlet.intro.Menupage.equals("intro"));
        // The switch to intro is expected only after count reaches at least 105.
        assertTrue(midlet.intro.count >= 105);
        // SELECT is pressed only once small_btn is set, so the key meets a fully loaded page.
        Emulator.waitFor("the images", () -> midlet.intro.small_btn != null);

        Emulator.press(Emulator.SELECT);
        assertEquals("menu", midlet.intro.Menupage);
        assertEquals(0, midlet.intro.mitem);
    }

    @Test
    public void aSlowLoaderKeepsTheLoadingPageUntilTheImagesAreIn() throws Exception
    {
        MonkeyBusiness midlet = Emulator.start();
        CountDownLatch slowHandset = new CountDownLatch(1);
        // run() waits on the latch before doing its normal work, so small_btn stays null until
        // countDown; an interrupt lets it go ahead anyway.
        Intro intro = new Intro(midlet)
        {
            public void run()
            {
                try
                {
                    slowHandset.await();
                }
                catch(InterruptedException e)
                {
                }
                super.run();
            }
        };
        // An off-screen image of the canvas size gives paint a Graphics without showing this
        // canvas.
        Image screen = Image.createImage(intro.getWidth(), intro.getHeight());
        Emulator.onEventThread(() -> {
            // Thirty paints while run() is blocked must not leave the loading page.
            for(int i = 0; i < 30; i++)
                intro.paint(screen.getGraphics());
        });
        assertEquals("loading", intro.Menupage);

        slowHandset.countDown();
        Emulator.waitFor("the images", () -> intro.small_btn != null);
        // Once the images are set, two paints are expected to reach intro and set introimg.
        Emulator.onEventThread(() -> {
            intro.paint(screen.getGraphics());
            intro.paint(screen.getGraphics());
        });
        assertEquals("intro", intro.Menupage);
        assertNotNull(intro.introimg);
    }
}
