/*
 * Form that collects a nickname (required, up to 10 characters) and an optional e-mail address for
 * the global scoreboard, then hands control back to the Intro screen. OK stores both values on the
 * MIDlet and switches Intro to its "setcountry" page, while Cancel returns Intro to "menu". Both
 * paths reset mitem to 0, so the new page opens on its first item.
 */
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

class SubmitGlobal extends Form implements CommandListener
{
    MonkeyBusiness midlet;
    TextField name, email, country;
    Command ok, cancel;
    Thread connect;
    HttpConnection conn;
    Alert al;
    boolean setcountry1 = false;

    SubmitGlobal(MonkeyBusiness midlet)
    {
        super("Global Scorecard");
        this.midlet = midlet;

        al = new Alert("Global Scorecard");
        al.setString("Please enter mandatory fields marked with '*'.");
        al.setType(AlertType.ERROR);
        al.setTimeout(1000);

        name = new TextField("* Enter your nick:", "", 10, TextField.ANY);
        email = new TextField("Enter your e-mail address:", "", 50, TextField.EMAILADDR);

        ok = new Command("OK", Command.OK, 1);
        cancel = new Command("Cancel", Command.CANCEL, 2);

        append(name);
        append(email);
        addCommand(ok);
        addCommand(cancel);
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable s)
    {
        if(c == ok)
        {
            // An empty nick shows the error alert for one second, after which the display returns
            // to this same form with the e-mail text still in place.
            if(name.getString().equals(""))
            {
                midlet.display.setCurrent(al, this);
            }

            else
            {
                // These values stay on the MIDlet, where SubmitPoints later reads them to build
                // its submission and its summary text.
                midlet.name = name.getString();
                midlet.email = email.getString();

                System.out.println("name : " + midlet.name);
                System.out.println("email : " + midlet.email);

                midlet.intro.Menupage = "setcountry";
                midlet.intro.mitem = 0;
                midlet.display.setCurrent(midlet.intro);
            }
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
}
