import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/**
 * Runs the real MIDlet in MicroEmulator's headless mode, one a JVM, and sends it keys and
 * commands through the emulator's event queue, as the phone does.
 */
class Emulator
{
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    static MonkeyBusiness midlet;

    static synchronized MonkeyBusiness start()
    {
        if(midlet == null)
        {
            Thread t = new Thread(() -> Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "MonkeyBusiness"}));
            t.setDaemon(true);
            t.start();
            waitFor("the MIDlet to start", () -> MIDletBridge.getCurrentMIDlet() instanceof MonkeyBusiness);
            midlet = (MonkeyBusiness)MIDletBridge.getCurrentMIDlet();
            waitFor("startApp", () -> current() != null);
        }
        return midlet;
    }

    /** Starts the MIDlet if needed and brings it to the main menu page. */
    static MonkeyBusiness menu()
    {
        start();
        waitFor("the intro page", () -> !midlet.intro.Menupage.equals("loading") && midlet.intro.menu != null);
        if(midlet.intro.Menupage.equals("intro"))
            press(SELECT);
        else if(!midlet.intro.Menupage.equals("menu") || current() != midlet.intro)
        {
            midlet.display.setCurrent(midlet.intro);
            press(RIGHT_SOFT);
        }
        waitFor("the menu", () -> midlet.intro.Menupage.equals("menu") && current() == midlet.intro);
        return midlet;
    }

    /** Moves the menu pointer to the item and selects it. */
    static void choose(int item)
    {
        while(midlet.intro.mitem != item)
        {
            int from = midlet.intro.mitem;
            press(DOWN);
            waitFor("the pointer to move", () -> midlet.intro.mitem != from);
        }
        press(SELECT);
    }

    static DisplayAccess display()
    {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static Displayable current()
    {
        return midlet.display.getCurrent();
    }

    static void hold(int key)
    {
        display().keyPressed(key);
    }

    static void release(int key)
    {
        display().keyReleased(key);
    }

    /** Presses and releases the key, and waits until the event queue has handled both. */
    static void press(int key)
    {
        hold(key);
        release(key);
        onEventThread(() -> {});
    }

    static void command(Command c, Displayable d)
    {
        display().commandAction(c, d);
    }

    /** Runs r on the emulator's event thread, between two paints, and waits for it. */
    static void onEventThread(Runnable r)
    {
        CountDownLatch done = new CountDownLatch(1);
        midlet.display.callSerially(() -> {
            try
            {
                r.run();
            }
            finally
            {
                done.countDown();
            }
        });
        try
        {
            if(!done.await(10, TimeUnit.SECONDS))
                fail("the event thread did not run the task");
        }
        catch(InterruptedException e)
        {
            throw new RuntimeException(e);
        }
    }

    /** Waits for n more paints of the game canvas. */
    static void ticks(int n)
    {
        int until = midlet.game.gc + n;
        waitFor(n + " game ticks", () -> midlet.game.gc >= until);
    }

    static void waitFor(String what, BooleanSupplier condition)
    {
        long end = System.currentTimeMillis() + 15000;
        while(!condition.getAsBoolean())
        {
            if(System.currentTimeMillis() > end)
                fail("timed out waiting for " + what);
            try
            {
                Thread.sleep(10);
            }
            catch(InterruptedException e)
            {
                throw new RuntimeException(e);
            }
        }
    }

    /** The text of a form's string items, one after another. */
    static String text(Form f)
    {
        StringBuilder s = new StringBuilder();
        for(int i = 0; i < f.size(); i++)
            if(f.get(i) instanceof StringItem)
                s.append(((StringItem)f.get(i)).getText());
        return s.toString();
    }
}
