/*
 * Shows a form with a waiting line, and the constructor starts a thread that reads the global
 * score list over HTTP. That thread then replaces the form's contents with the response text, or
 * with a failure line. Back sends the display to the intro canvas on its menu page, but the thread
 * keeps running and still updates the form.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Fetches the global score list over HTTP on its own thread, so the UI event thread is not held
 * during the network call, and shows the text that comes back.
 */
class GetGlobal extends Form implements CommandListener, Runnable
{
    MonkeyBusiness midlet;
    Command back;
    Thread connect;
    HttpConnection conn;

    GetGlobal(MonkeyBusiness midlet)
    {
        super("Global Scorecard");
        this.midlet = midlet;

        back = new Command("Back", Command.BACK, 1);

        addCommand(back);
        setCommandListener(this);
        append("\nretrieving the scorecard...");
        connect = new Thread(this);
        connect.start();
    }

    public void commandAction(Command c, Displayable s)
    {
        if(c == back)
        {
            // Set before setCurrent, so the intro canvas is already on its menu page when it is
            // shown.
            midlet.intro.Menupage = "menu";
            midlet.display.setCurrent(midlet.intro);
        }
    }

    public void run()
    {
        try
        {
            conn = (HttpConnection)Connector.open("http://www.scores.example/backend/globalscores.asp?game=MonkeyBusiness&series=N60");
            InputStream in = conn.openInputStream();
            StringBuffer text = new StringBuffer();
            int ch;
            // Each byte becomes one char, until read returns -1 at the end of the stream.
            while((ch = in.read()) != -1)
            {
                text.append((char)ch);
            }
            in.close();

            // Clears the waiting line, so only the response text shows.
            deleteAll();
            append(text.toString());
        }

        catch(Exception e)
        {
            System.out.println("Exception caught " + e);
            deleteAll();
            append("Connection Failed\n");
        }

        finally
        {
            // conn stays null when Connector.open fails; a failing close is ignored because the
            // form already shows its result.
            if(conn != null)
            {
                try
                {
                    conn.close();
                }

                catch(Exception ex) {}
            }
        }
    }
}
