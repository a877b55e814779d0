/*
 * Form that asks for a name of up to 8 characters after a game and writes it, with the game's
 * score, into the saved high-score table in RMS. OK with a name and Cancel both return to Intro on
 * its "wannacompete" page, with scrolling and the menu item reset. Only OK saves.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

class TopScore extends Form implements CommandListener
{
    MonkeyBusiness midlet;
    TextField name;
    Command ok, cancel;
    Alert al;

    TopScore(MonkeyBusiness midlet)
    {
        super("Top Score");
        this.midlet = midlet;

        al = new Alert("Top Score");
        al.setString("Please enter your name.");
        al.setType(AlertType.ERROR);
        al.setTimeout(1000);

        name = new TextField("Enter your name", "", 8, TextField.ANY);
        ok = new Command("OK", Command.OK, 1);
        cancel = new Command("Cancel", Command.CANCEL, 1);

        append(name);
        addCommand(ok);
        addCommand(cancel);
        setCommandListener(this);
    }
    public void commandAction(Command c, Displayable s)
    {

        if(c == ok)
        {
            if(name.getString().equals(""))
                midlet.display.setCurrent(al, this);

            else
            {
                // The new entry replaces the last of the six slots, and savescore then sorts it
                // into place. With scores {50, 40, 30, 20, 10, 0} and a new score of 35, the table
                // is saved as {50, 40, 35, 30, 20, 10}.
                RMS.scores[5] = midlet.game.score;
                RMS.names[5] = name.getString();
                RMS.savescore(RMS.names, RMS.scores);
                name = null;
                ok = null;
                midlet.intro.scrolly = 0;
                midlet.display.setCurrent(midlet.intro);
                midlet.intro.Menupage = "wannacompete";
                midlet.intro.mitem = 0;
            }

        }

        else if(c == cancel)
        {
            ok = null;
            cancel = null;
            name = null;
            midlet.intro.scrolly = 0;
            midlet.intro.Menupage = "wannacompete";
            midlet.intro.mitem = 0;
            midlet.display.setCurrent(midlet.intro);

        }
    }
}
