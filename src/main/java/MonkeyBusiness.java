import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

//This is the main MIDlet class
public class MonkeyBusiness extends MIDlet
{
    Display display = Display.getDisplay(this);
    Intro intro = new Intro(this);
    RepaintThread repaintThread = new RepaintThread(this);
    Game game = new Game(this);
    SubmitGlobal submitglobal;
    SubmitPoints submitpoints = new SubmitPoints(this);
    GetGlobal getglobal;
    TopScore topscore;
    String name;
    String email;
    String country;
    Player intros;
    
    public void startApp()
    {
        // startApp runs again when the MIDlet resumes from a pause; the tune and repaintThread are
        // kept from the first start.
        if(intros == null)
        try
        {
			// Media failures are only printed, so startup continues and intros may be left null.
			intros=Manager.createPlayer(getClass().getResourceAsStream("/intros.mid"),"audio/midi");
			intros.prefetch();
			intros.realize();
        }
        catch(IOException ie)
        {
            System.out.println("not created"+ie);
        }
        catch(MediaException me)
        {
            System.out.println("not created"+me);
        }
        catch(Exception ex)
        {
            System.out.println("created"+ex);
        }
        // Loads the saved level into RMS.varlevel before repaintThread starts; with no saved record
        // it stays 1.
        RMS.getLevel();
	    if(!repaintThread.isAlive())
	        repaintThread.start();
	    display.setCurrent(intro);
    }
    public void pauseApp() {}
    public void destroyApp(boolean unconditional) {}
}
