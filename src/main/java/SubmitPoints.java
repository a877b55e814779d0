/*
 * Form that sends the player's score to an online scoreboard over HTTP, together with the nick,
 * e-mail and country already stored on the MIDlet. OK starts a new thread on run(), which keeps
 * the blocking network call off the thread that delivers commands. run() clears the form, shows
 * what is being sent, issues the request, and on success returns Intro to its "menu" page. On an
 * exception the form shows "Connection Failed" instead, and the finally block closes any open
 * connection. Cancel returns to the menu without sending anything.
 */
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

class SubmitPoints extends Form implements CommandListener, Runnable
{
    MonkeyBusiness midlet;
    TextField name, email, country;
    Command ok, cancel;
    Thread connect;
    HttpConnection conn;
    Alert al;

    SubmitPoints(MonkeyBusiness midlet)
    {
        super("Submit Points");
        this.midlet = midlet;

        al = new Alert("Submit Points");
        al.setString("Please enter mandatory fields marked with '*'.");
        al.setType(AlertType.ERROR);
        al.setTimeout(1000);

        ok = new Command("OK", Command.OK, 1);
        cancel = new Command("Cancel", Command.CANCEL, 2);

        addCommand(ok);
        addCommand(cancel);
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable s)
    {
        if(c == ok)
        {
            // OK is removed as soon as the thread starts, so a second press cannot start a second
            // submission; after a failure the form offers only Cancel.
            connect = new Thread(this);
            connect.start();
            removeCommand(ok);
        }

        else if(c == cancel)
        {
            ok = null;
            cancel = null;
            name = null;
            email = null;
            midlet.intro.Menupage = "menu";
            midlet.intro.mitem = 0;
            midlet.display.setCurrent(midlet.intro);
        }
    }

    /**
     * Appends a single summary item with the stored details and the current game score, below
     * whatever the form already holds.
     */
    public void showInfo()
    {
        append("Name: " + midlet.name + "\n" +
               "Email: " + midlet.email +
               "\nCountry: " + midlet.country +
               "\n" +
               "Score : " + midlet.game.score);
    }

    public void run()
    {
        try
        {
            System.out.println(size());
            // Deletes from the last item down, so each index passed to delete is still valid.
            while(size() > 0)
            {
                delete(size() - 1);
            }

            append("\nsubmitting your score...");
            append("\nNick " + midlet.name + "\nScore " + midlet.game.score + "\ne-mail Address " + midlet.email + "\nCountry " + midlet.country + "\n");

            // Data goes in the query string. Spaces in the name and the country are replaced with
            // underscores; other values are sent as entered.
            conn = (HttpConnection)Connector.open("http://www.scores.example/backend/scoresubmission.asp?game=MonkeyBusiness&name=" + midlet.name.replace(' ', '_') + "&score=" + midlet.game.score + "&series=N60" + "&email=" + midlet.email + "&country=" + midlet.country.replace(' ', '_'));
            System.out.println("Connection accepted "+ conn);
            // Asking for the response code makes the connection send the request, and throws when
            // it fails; the response body is never read.
            conn.getResponseCode();

            while(size() > 0)
            {
                delete(size() - 1);
            }

            // OK was already removed when the thread started; the remaining references are dropped
            // before control returns to the menu.
            removeCommand(ok);
            ok = null;
            cancel = null;
            name = null;
            email = null;
            country = null;
            midlet.intro.Menupage = "menu";
            midlet.display.setCurrent(midlet.intro);
        }

        catch(Exception e)
        {
            System.out.println("Exception caught " + e);
            e.printStackTrace();
            // Clears the progress text so that only the failure message remains on the form.
            while(size() >= 1)
            {
                delete(size() - 1);
            }
			append("Connection Failed\n");
        }

        finally
        {
            // Closes the connection on both the success and the failure path; an error while
            // closing is ignored.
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
