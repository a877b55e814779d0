import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.media.Player;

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
        point(item);
        press(SELECT);
    }

    static void point(int item)
    {
        while(midlet.intro.mitem != item)
            press(DOWN);
    }

    /** Shows the level's story page of a new game, as the in-game menu's New Game does. */
    static void newGameAt(int level)
    {
        Game game = midlet.game;
        onEventThread(() -> {
            game.pause = false;
            game.score = 0;
            game.total = 0;
            game.life = 5;
            game.level = level;
            game.Reset();
            game.ResetLevel();
            game.gameend = 0;
            game.gameentered = 1;
            game.selection = 0;
            midlet.display.setCurrent(game);
        });
        waitFor("the story page", () -> current() == game);
    }

    /** Select on the story page: play starts and the level's map is loaded. */
    static void play()
    {
        press(SELECT);
        if(midlet.game.selection != 1)
            fail("select did not start play");
        waitFor("the map", () -> midlet.game.initilize_flag);
    }

    /** Moves every keeper to the far corner, out of the boy's way for a few seconds. */
    static void parkKeepers()
    {
        onEventThread(() -> {
            for(ZooKeeper k : midlet.game.z_keeper)
            {
                k.n1 = 8;
                k.n2 = 8;
                k.cnt = 0;
            }
        });
    }

    /** Presses the key and waits until the boy stands on a cell again. */
    static void step(int key)
    {
        press(key);
        waitFor("the step to end", () -> midlet.game.dir_flag == 0 && midlet.game.cnt == 0);
    }

    static String cell()
    {
        return midlet.game.no1 + "," + midlet.game.no2;
    }

    /** Presses select on an item that ends the MIDlet, and its event queue with it. */
    static void selectToEnd()
    {
        DisplayAccess keys = display();
        keys.keyPressed(SELECT);
        keys.keyReleased(SELECT);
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

    /**
     * Presses and releases the key, and waits until the event queue has handled both and the
     * screen that they show, if any.
     */
    static void press(int key)
    {
        hold(key);
        release(key);
        onEventThread(() -> {});
        onEventThread(() -> {});
    }

    static void command(Command c, Displayable d)
    {
        display().commandAction(c, d);
        onEventThread(() -> {});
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

    /** Puts a player in place of the tune that records the names of the calls made on it. */
    static List<String> recordTune()
    {
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        midlet.intros = (Player)Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[]{Player.class},
                (player, method, args) -> {
                    calls.add(method.getName());
                    Class<?> type = method.getReturnType();
                    return type == int.class ? (Object)0 : type == long.class ? (Object)0L : null;
                });
        return calls;
    }

    static void sleep(int ms)
    {
        try
        {
            Thread.sleep(ms);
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
            sleep(10);
        }
    }

    /** The colour, as 0xRRGGBB, that a paint of the menu canvas leaves at (x, y). */
    static int pixel(Intro canvas, int x, int y)
    {
        Image screen = Image.createImage(canvas.getWidth(), canvas.getHeight());
        onEventThread(() -> canvas.paint(screen.getGraphics()));
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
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
