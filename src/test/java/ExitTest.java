/*
 * Checks that selecting item 6 on the main menu ends the MIDlet, by waiting until the emulator no
 * longer reports it as current.
 */
import org.junit.Test;

import org.microemu.MIDletBridge;

import static org.junit.Assert.assertSame;

public class ExitTest
{
    @Test
    public void theMenusExitEndsTheMidlet()
    {
        MonkeyBusiness midlet = Emulator.menu();
        assertSame(midlet, MIDletBridge.getCurrentMIDlet());
        Emulator.point(6);
        Emulator.selectToEnd();
        Emulator.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
