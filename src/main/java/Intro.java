/*
 * Draws and drives the game's front-end pages on a full-screen canvas: a loading bar, an intro
 * picture, the main menu, an in-game menu, text pages, a top-score list and a country picker. The
 * string in Menupage picks which page paint() draws. keyPressed() changes that string, the
 * selection indexes and the scroll state that the next paint reads. The first paint of the loading
 * page starts run() on a new thread to load the images, and the page only moves on once run() has
 * set loaded. Choices that leave the front end hand the display to the game or to other screens
 * held by the midlet.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Intro extends FullCanvas implements Runnable,Const {
	/**
	 * The midlet whose display, game object and other screens this canvas reads and switches
	 * between.
	 */
	MonkeyBusiness midlet;
	int W, H;
	/**
	 * Compared with equals() in paint(), keyPressed() and keyReleased(); it starts as "loading" so
	 * the first paint starts the image loader.
	 */
	String Menupage = "loading";
	/**
	 * Index of the highlighted row, shared by the main menu (0 to 6) and the in-game menu (0 to
	 * 3); keyPressed() wraps it at both ends.
	 */
	int mitem = 0;
	int count = 0;
	/**
	 * Offset added to every text row on the scrolling pages; it stays at or below 0, moves in
	 * steps of 5, and is set back to 0 when a text page is opened from the menu.
	 */
	int scrolly;
	/**
	 * 0 when no scroll key is held, 1 while up is held and 2 while down is held; paint() scrolls 5
	 * pixels on each frame while it is non-zero, so holding a key keeps scrolling.
	 */
	int press = 0;
	/**
	 * Counts every paint on every page; the arrow hints use its remainders to blink.
	 */
	int introcnt = 0;
	Image arrup,arrdown;
	Image unselbutton, selbutton, introimg,
			menu, fugulogo;
	/**
	 * Slots 1 to 8 are used and slot 0 stays empty, so menu row i draws slot i+1. paint()
	 * overwrites slots 1 and 3 for the continue or play-again state and the sound state; slot 8 is
	 * only shown by being copied into slot 1.
	 */
	Image[] menuButtons = new Image[9];
	/**
	 * Slots 1 to 4 hold the in-game menu buttons, row i drawing slot i+1; slot 1 is also copied
	 * into the main menu for the continue state.
	 */
	Image[] submenuButtons = new Image[5];
	/**
	 * soundOnButton keeps the image first loaded into menuButtons[3], so that slot can be switched
	 * back after soundOffButton has replaced it.
	 */
	Image soundOffButton, soundOnButton;
	Image small_btn;
	/**
	 * Set by run() when it is done, so the loading page waits for the images.
	 */
	volatile boolean loaded;

	/**
	 * Row 0's text is rewritten in paint() once a game has been entered, and row 2's text is
	 * flipped by the select key.
	 */
	String[] mmenu = { "Start Game", "Instructions", "Sound(on)", "Top Score",
			"Global Scorecard", "About Pufferworks", "Exit" };
	String[] submenu = { "Continue", "New Game", "Menu", "Exit" };
	public String[] about ={

			   "Did you know that",
			   " Fugu is a fatal",
			   "delicacy? Now ",
			   "experience the ",
			   "same heart pounding ",
			   "but yet deliciously", 			 
			   "prepared menu of",
			   "games @",
			   "www.pufferworks.example.",
			   "What r u waiting",
			   "for ? Get Hooked!",
			};
	public String[] instruction = {

	"Use the joystick",
	"or your mobile ",
	"phone keypad to",
	"walk around",
	"the zoo and pick ",
	"up fruits for ",
	"Ross . Don't forget",
	"to pick up the",
	"key to open",
	"his cage. Watch ",
	"out for the zoo",
	"keepers intent",
	"on catching you.",
	};
	
	public String[] global = {
			"Retrieval of",
			"Global Scorecard",
			"will depend on ",
			"carrier networks",
			"and handset",
			"compatibility .",
			};

			public String[] submit = {
					"Submit your score ",
					"to compete with ",
					"gamers all round ",
					"the globe. ( This ",
					"feature will",
					"depend on carrier ",
					"networks and ",
					"handset ",
					"compatibility . )",
					};
	/**
	 * One letter per row of country, in the same order, so mci indexes both arrays; both have 26
	 * entries, which is why mci wraps between 0 and 25.
	 */
	String[] mcountry = {"a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z"};
	/**
	 * Every row ends with "other", so each letter offers at least one entry for ci to pick.
	 */
	String[][] country = new String[][]{
			{"Algeria", "Argentina", "Armenia", "Australia", "Austria", "Azerbaijan","other"},
			{"Bahrain", "Bangladesh", "Belgium", "Bolivia", "Bosnia", "Botswana", "Brazil","Brunei","Bulgaria","other"},
			{"Cambodia","Canada","Chile","China","Colombia","Croatia","Cuba","Cyprus","Czech Republic","other"},
			{"Denmark","other"},
			{"Ecuador", "Egypt", "Estonia", "Ethiopia","other"},
			{"Finland","France","other"},
			{"Germany","Ghana","Greece","other"},
			{"Hong Kong","Hungary","other"},
			{"India","Indonesia","Iran","Ireland","Israel","Italy","other"},
			{"Jamaica","Japan","Jordan","other"},
			{"Kazakhstan","Kenya","Kuwait","other"},
			{"Latvia","Lebanon","Libya","Lithuania","other"},
			{"Macao", "Macedonia", "Malaysia", "Mauritius", "Mexico","Morocco","other"},
			{"Namibia","Nepal","Netherlands","New Zealand","Nigeria","Norway","other"},
			{"Oman","other"},
			{"Pakistan", "Paraguay", "Peru", "Philippines", "Poland", "Portugal", "other"},
			{"Qatar","other"},
			{"Romania","Russia","other"},
			{"Saudi Arabia", "Serbia", "Singapore", "Slovakia", "Slovenia", "South Africa", "Spain","Sri Lanka","Sweden","Switzerland","Syria","other"},
			{"Taiwan","Tanzania","Thailand","Turkey","other"},
			{"Uganda","Ukraine","United Arab Emirates","United Kingdom", "United States","Uruguay","other"},
			{"Venezuela","Vietnam","other"},
			{"other"},
			{"other"},
			{"Yemen","other"},
			{"Zambia","Zimbabwe","other"},
	};
	String countrystr;
	/**
	 * mci is the letter column in the country picker and ci the entry within that letter's row.
	 */
	int mci,ci;
	/**
	 * Only the logo is loaded here, so the loading page has something to show while run() loads
	 * the rest; on failure the message is printed and fugulogo stays null.
	 */
	Intro(MonkeyBusiness mid) {
		midlet = mid;
		W=getWidth();
		H=getHeight();
		try{
		    fugulogo= Image.createImage("/fugulogo.gif");
		    }catch (Exception e) {
		       System.out.println("Image Not Found" + e);
		    }
	}

	/**
	 * Loads the remaining images on the thread started by the loading page; button files are
	 * numbered from 1, matching the unused slot 0 in the button arrays.
	 */
	public void run() {
		try {
			arrup = Image.createImage("/arrup.png");
			arrdown = Image.createImage("/arrdown.png");
			unselbutton = Image.createImage("/menu_btn_over.png");
			selbutton = Image.createImage("/menu_btn.png");
			introimg = Image.createImage("/intro.png");
			menu = Image.createImage("/menu.png");
			for (int i = 1; i < 9; i++)
				menuButtons[i] = Image.createImage("/buttons/a" + i + ".png");
			for (int i = 1; i < 5; i++)
				submenuButtons[i] = Image.createImage("/buttons/b" + i + ".png");
			soundOffButton = Image.createImage("/buttons/a31.png");
			soundOnButton=menuButtons[3];
			small_btn= Image.createImage("/buttons/btn_small.png");
			System.out.println("images loaded");
		} catch (Exception e) {
			System.out.println("Exception caught " + e);
		}
		// Set even after a failed load, so the loading page still moves on; any image after the
		// failing one is then left null.
		loaded = true;
	}

	public void paint(Graphics g) {
		int fontY;
        int fontX;
        int space;
        
		// Every page starts from a white screen.
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, W, H);
		introcnt++;
		//***********************************************************************
		//                            STARTING LOADING
		//***********************************************************************
		if (Menupage.equals("loading")) {
			g.drawImage(fugulogo, W/2, H/2, Graphics.VCENTER |Graphics.HCENTER);
			// count is raised to 5 later in this same paint, so the loader thread is started only
			// on the first loading frame.
			if (count == 0) {
				Thread t = new Thread(this);
				t.start();
			}
			g.setColor(0, 0, 0);
			g.fillRect(39,192, 105, 8);
			g.setColor(255, 0, 0);
			g.fillRect(39, 192, count, 8);
			// The bar fills 5 pixels per paint, so after 21 paints count reaches 105, the width of
			// the black frame, and the intro page follows once run() has loaded the images.
			if (count < 105)
				count += 5;
			if (count >= 105 && loaded) {
				Menupage = "intro";

			}
		}
		//***********************************************************************
		//                            STARTING INTRO
		//***********************************************************************
		else if (Menupage.equals("intro")) {
			count++;
			g.drawImage(introimg, 0, 0, Graphics.TOP | Graphics.LEFT);
			// Started on each intro paint while sound is on; the menu page stops it, and
			// exceptions from either call are only printed.
			if (midlet.game.sound) {
				try {
					midlet.intros.start();
				} catch (Exception e) {
					System.out.println("exception caught");
				}
			}
		}
		//***********************************************************************
        //                            STARTING HOT KEY STATE
        //***********************************************************************
		else if (Menupage.equals("submenu")) {
			space = 20;
			fontY = 60;
			
			g.drawImage(menu, 0, 0, Graphics.TOP| Graphics.LEFT);
			for (int i = 0; i < submenu.length; i++) {
				g.drawImage(submenuButtons[i+1], W/2, fontY + i * space, Graphics.TOP |Graphics.HCENTER);
				if (i == mitem) {
					g.drawImage(midlet.game.monkeyhead, W/2+45, fontY + i * space+2,
							Graphics.TOP | Graphics.LEFT);
				} 
			}
			g.setClip(0, 0, W, H);
		}

		//***********************************************************************
        //                            STARTING MAIN MENU
        //***********************************************************************
		else if (Menupage.equals("menu")) {
			// Rows are 20 pixels apart and the clip below shows 100 pixels from y 55, so five rows
			// fit; for the last two rows the list starts higher to bring the highlight into view.
			// With mitem 6, fontY is 15: row 6 sits at 15 + 6 * 20 = 135, inside the clip, while
			// rows 0 and 1 at 15 and 35 fall above it.
			space = 20;
			fontY = 55;
			
			if(mitem == 5){
				fontY=35;
			}
			if(mitem == 6){
				fontY=15;
			}
			// Called on every menu paint, so the intro sound ends as soon as the menu appears.
			try {
				midlet.intros.stop();
			} catch (Exception e) {
				System.out.println("Exception in Playing Intro Sound " + e);
			}
			g.drawImage(menu, 0, 0, Graphics.TOP| Graphics.LEFT);
			// gameentered is set by choosing row 0; while that game is unfinished the first row
			// shows the continue button, and once it has ended it shows the play-again image from
			// slot 8.
			if ((midlet.game.gameentered == 1) && (midlet.game.gameend == 0)) {
				mmenu[0] = "Continue";
				menuButtons[1] = submenuButtons[1];
			} else if ((midlet.game.gameentered == 1)
					&& (midlet.game.gameend == 1)) {
				mmenu[0] ="Play Again";
				menuButtons[1] =menuButtons[8];
			}
			// The sound button image is picked from midlet.game.sound on each paint, so it follows
			// the select key's toggle from the next frame.
			if (midlet.game.sound == false) {
				menuButtons[3] = soundOffButton;
			}
			if (midlet.game.sound == true) {
				menuButtons[3] = soundOnButton;
			}
			if (mitem == 5 ||mitem == 6) {// list is scrolled, so it can also scroll back up
				// Each arrow is drawn on one paint in five, which makes it blink.
				if((introcnt%5)==0)
					g.drawImage(arrup, W/2, 40, Graphics.HCENTER|Graphics.TOP);
				if((introcnt%5)==0)
					g.drawImage(arrdown, W/2, H-45+8, Graphics.BOTTOM|Graphics.HCENTER);
			}else{
				if((introcnt%5)==0)
					g.drawImage(arrdown, W/2, H-45+8, Graphics.BOTTOM|Graphics.HCENTER);
			}
			
			// Rows moved up for the last items are cut off above y 55 and below y 155; the clip is
			// reset after the loop.
			g.setClip(0, 55, W, 100);
			for (int i = 0; i < mmenu.length; i++) {
				g.drawImage(menuButtons[i+1], W/2, fontY + i * space, Graphics.TOP |Graphics.HCENTER);
				if (i == mitem) {
					g.drawImage(midlet.game.monkeyhead, W/2+45, fontY + i * space+2,
							Graphics.TOP | Graphics.LEFT);
				} 
			}
			g.setClip(0, 0, W, H);
		}

        //***********************************************************************
        //                            STARTING INSTRUCTION STATE
        //***********************************************************************
		else if (Menupage.equals("instruction")) {
			 fontX= W/2;
			 fontY=70;
			 space=15;
			g.drawImage(menu, 0, 0, Graphics.TOP| Graphics.LEFT);
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
			g.setColor(0, 0, 0);
			midlet.game.fp.drawString(g, "Instructions", W / 2, 45,
                    Graphics.TOP|Graphics.LEFT, false, FP.MenuFont);
			for (int i = 0; i < instruction.length; i++) {
				// A row is drawn only between y 70 and H - 60, so scrolled rows vanish at both
				// edges. With H = 208, rows 0 to 5 show at first (y 70 to 145), and row 6 at y 160
				// appears once scrolly reaches -15.
				if ((fontY + i * space+scrolly) < H-60 && (fontY + i * space+scrolly) > fontY-1) {
					Fontclass.drawMenuString(g, instruction[i], fontX, fontY+ i * space + scrolly+5,
                            Graphics.TOP | Graphics.LEFT, 0,
                            Fontclass.MenuFont);
				}
			}
			g.setClip(0, 0, W, H);
			// Scrolling only happens when the text is taller than H - fontY. Up stops once scrolly
			// is back at 0; down stops once the text bottom, fontY + length * space + scrolly, is
			// no longer past H - fontY. With H = 208, the 13 lines give 70 + 195 = 265 against
			// 138, so down runs in steps of 5 until scrolly is -130, where the bottom is 135.
			if (((fontY + instruction.length * space) > H-fontY)) {
				if (press == 1) {
					if(scrolly<0){
						scrolly +=5;
					}
				} else if(press == 2){
					if((fontY + instruction.length * space +scrolly) > H-fontY){
						scrolly -=5;
					}
				}
			}	
			// The same bounds pick the hints: the up arrow whenever scrolled down at all, the down
			// arrow while text is left below; each is skipped on one paint in eight, so it
			// flickers.
			if (((fontY + instruction.length * space) > H-fontY)) {
				if(scrolly<0){
					if(((introcnt)%8!=0))
					g.drawImage(arrup, W / 2, fontY-10, Graphics.HCENTER|Graphics.TOP);
				}
				if((fontY + instruction.length * space +scrolly) > H-fontY){
					if(((introcnt)%8!=0))
					g.drawImage(arrdown, W / 2, H-45+8, Graphics.BOTTOM|Graphics.HCENTER);
				}
				
			}
		    g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
		      // soft key button
				g.drawImage(small_btn, W, H, Graphics.BOTTOM|Graphics.RIGHT);
				Fontclass.drawMenuString(g, "Back", W-30, H-15, Graphics.TOP | Graphics.LEFT, 0,Fontclass.MenuFont1); 
			g.setClip(0, 0, W, H);
		}

		//***********************************************************************
		//                            STARTING SHOW TOP SCORE
		//***********************************************************************
		else if (Menupage.equals("topscore")) {
			space = 20;
			fontY = 70;
			g.drawImage(menu, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.setColor(0, 0, 0);
			g.setFont(Font.getFont(Font.FACE_SYSTEM,
					Font.STYLE_BOLD, Font.SIZE_SMALL));
			midlet.game.fp.drawString(g, "Top Score", W / 2, 45,
                    Graphics.TOP | Graphics.LEFT, false, FP.MenuFont);
			g.setFont(Font.getFont(Font.FACE_SYSTEM,
					Font.STYLE_PLAIN, Font.SIZE_SMALL));
			// RMS.readscore is called on every paint of this page, before the rows are drawn from
			// RMS.names and RMS.scores.
			RMS.readscore(RMS.names, RMS.scores);
			for (int i = 0; i < RMS.scores.length - 1; i++) {
				Fontclass.drawMenuString(g, "" + RMS.names[i], 50,
						(i * space) + fontY, Graphics.TOP | Graphics.LEFT,
						0, Fontclass.MenuFont);
				Fontclass.drawMenuString(g, ""+RMS.scores[i], 120,
						(i * space) + fontY, Graphics.TOP | Graphics.LEFT,
						0, Fontclass.MenuFont);

				g.setClip(0, 0, W, H);
			}
			g.drawImage(small_btn, W, H, Graphics.BOTTOM|Graphics.RIGHT);
			Fontclass.drawMenuString(g, "Back", W-30, H-15, Graphics.TOP | Graphics.LEFT, 0,Fontclass.MenuFont1); 
			g.setClip(0, 0, W, H);
			g.setFont(Font.getFont(Font.FACE_SYSTEM,
					Font.STYLE_BOLD, Font.SIZE_SMALL));
		}

		else if (Menupage.equals("wannacompete")) {
			 fontX= W/2;
			 fontY=70;
			 space=15;
			g.drawImage(menu, 0, 0, Graphics.TOP| Graphics.LEFT);
			for (int i = 0; i < submit.length; i++) {
				if ((fontY + i * space+scrolly) < H-60 && (fontY + i * space+scrolly) > fontY-1) {
					Fontclass.drawMenuString(g, submit[i], fontX, fontY+ i * space + scrolly+5,
                            Graphics.TOP | Graphics.LEFT, 0,
                            Fontclass.MenuFont);
				}
			}
			g.setClip(0, 0, W, H);
			// The same scroll bounds as the instructions page apply to the submit text.
			if (((fontY + submit.length * space) > H-fontY)) {
				if (press == 1) {
					if(scrolly<0){
						scrolly +=5;
					}
				} else if(press == 2){
					if((fontY + submit.length * space +scrolly) > H-fontY){
						scrolly -=5;
					}
				}
			}	
			if (((fontY + submit.length * space) > H-fontY)) {
				if(scrolly<0){
					if(((introcnt)%8!=0))
					g.drawImage(arrup, W / 2, fontY-10, Graphics.HCENTER|Graphics.TOP);
				}
				if((fontY + submit.length * space +scrolly) > H-fontY){
					if(((introcnt)%8!=0))
					g.drawImage(arrdown, W / 2, H-45+8, Graphics.BOTTOM|Graphics.HCENTER);
				}
				
			}
			 // soft key buttons
		       g.drawImage(small_btn, W, H, Graphics.BOTTOM|Graphics.RIGHT);
		       // Yes sits over the left soft key, which keyPressed() handles as -6 by opening
		       // SubmitGlobal; No sits over the right soft key, whose -7 returns to the menu.
		       g.drawImage(small_btn, 0, H, Graphics.BOTTOM|Graphics.LEFT);
		       Fontclass.drawMenuString(g, "Yes", 15, H-15, 0, 0,Fontclass.MenuFont1); 
		       Fontclass.drawMenuString(g, "No", W-35, H-15, 0, 0,Fontclass.MenuFont1); 
		       g.setClip(0, 0, W, H);
		       g.setClip(0, 0, W, H);
		}

        //***********************************************************************
        //                            STARTING ABOUT
        //***********************************************************************
		else if (Menupage.equals("about")) {
			 fontX= W/2;
			 fontY=70;
			 space=15;
			g.drawImage(menu, 0, 0, Graphics.TOP| Graphics.LEFT);
			midlet.game.fp.drawString(g, "About", W / 2, 45,
                    Graphics.TOP|Graphics.LEFT, false, FP.MenuFont);
			for (int i = 0; i < about.length; i++) {
				if ((fontY + i * space+scrolly) < H-60 && (fontY + i * space+scrolly) > fontY-1) {
					Fontclass.drawMenuString(g, about[i], fontX, fontY+ i * space + scrolly+5,
                            Graphics.TOP | Graphics.LEFT, 0,
                            Fontclass.MenuFont);
				}
			}
			g.setClip(0, 0, W, H);
			if (((fontY + about.length * space) > H-fontY)) {
				if (press == 1) {
					if(scrolly<0){
						scrolly +=5;
					}
				} else if(press == 2){
					if((fontY + about.length * space +scrolly) > H-fontY){
						scrolly -=5;
					}
				}
			}	
			if (((fontY + about.length * space) > H-fontY)) {
				if(scrolly<0){
					if(((introcnt)%8!=0))
					g.drawImage(arrup, W / 2, fontY-10, Graphics.HCENTER|Graphics.TOP);
				}
				if((fontY + about.length * space +scrolly) > H-fontY){
					if(((introcnt)%8!=0))
					g.drawImage(arrdown, W / 2, H-45+8, Graphics.BOTTOM|Graphics.HCENTER);
				}
				
			}
			 // soft key button
		        g.drawImage(small_btn, W, H, Graphics.BOTTOM|Graphics.RIGHT);
		        Fontclass.drawMenuString(g, "Back", W-30, H-15, Graphics.TOP | Graphics.LEFT, 0,Fontclass.MenuFont1); 
		        g.setClip(0, 0, W, H);
		}

		//***********************************************************************
		//                            STARTING HALL FAME
		//***********************************************************************
		else if (Menupage.equals("HOF")) {
			 // This page has no scroll step, so the press set by the arrow keys does nothing here;
			 // the left soft key opens GetGlobal and the right one returns to the menu.
			 fontX= W/2;
			 fontY=70;
			 space=15;
			g.drawImage(menu, 0, 0, Graphics.TOP| Graphics.LEFT);
			midlet.game.fp.drawString(g, "Global Scorecard", W / 2, 45,
                    Graphics.TOP|Graphics.LEFT, false, FP.MenuFont);
			for (int i = 0; i < global.length; i++) {
				if ((fontY + i * space+scrolly) < H-60 && (fontY + i * space+scrolly) > fontY-1) {
					Fontclass.drawMenuString(g, global[i], fontX, fontY+ i * space + scrolly+5,
                            Graphics.TOP | Graphics.LEFT, 0,
                            Fontclass.MenuFont);
				}
			}
			g.setClip(0, 0, W, H);
			 // soft key buttons
		        g.drawImage(small_btn, W, H, Graphics.BOTTOM|Graphics.RIGHT);
		        g.drawImage(small_btn, 0, H, Graphics.BOTTOM|Graphics.LEFT);
		        Fontclass.drawMenuString(g, "Continue", 5, H-15, 0, 0,Fontclass.MenuFont1); 
		        Fontclass.drawMenuString(g, "Back", W-30, H-15, Graphics.TOP | Graphics.LEFT, 0,Fontclass.MenuFont1); 
		        g.setClip(0, 0, W, H);
		}
		else if (Menupage.equals("setcountry")) {
			g.setColor(231, 89, 0);
			g.fillRect(0,0,W,H);
			Fontclass.drawMenuString(g, "select your country", W/2, 10, Graphics.TOP | Graphics.LEFT, 0,Fontclass.MenuFont);
			Fontclass.drawMenuString(g, "{", 10, 30, Graphics.TOP | Graphics.LEFT, 0,Fontclass.MenuFont);
			Fontclass.drawMenuString(g, "}", W-9, 30, Graphics.TOP | Graphics.LEFT, 0,Fontclass.MenuFont);
			// The letter strip shows 15 of the 26 letters, 10 pixels apart, between the brace
			// marks.
			for(int i=0;i<15;i++){
				// For the first 15 letters the strip shows a to o and highlights slot mci; past
				// that it shifts so the chosen letter stays in the last slot. With mci 20 it shows
				// g to u, with u highlighted in slot 14.
				if(mci<15){
					if(i == mci)
						Fontclass.drawMenuString(g,mcountry[i] , 18+i*10, 30, Graphics.TOP | Graphics.LEFT, 0,Fontclass.MenuFont1);
					else
						Fontclass.drawMenuString(g,mcountry[i] , 18+i*10, 30, Graphics.TOP | Graphics.LEFT, 0,Fontclass.MenuFont);
				}	else{
					if(i==14) 
						Fontclass.drawMenuString(g,mcountry[i+(mci-14)] , 18+i*10, 30, Graphics.TOP | Graphics.LEFT, 0,Fontclass.MenuFont1);
					else
						Fontclass.drawMenuString(g,mcountry[i+(mci-14)] , 18+i*10, 30, Graphics.TOP | Graphics.LEFT, 0,Fontclass.MenuFont);
				}
			}
			// Lists the chosen letter's row from y 50, 10 pixels apart, drawing entry ci in
			// MenuFont1 to mark it.
			for(int i=0;i<country[mci].length;i++){
				if(i == ci)
					Fontclass.drawMenuString(g, country[mci][i], W/2, 50+i*10, Graphics.TOP | Graphics.LEFT, 0,Fontclass.MenuFont1); 
				else
					Fontclass.drawMenuString(g, country[mci][i], W/2, 50+i*10, Graphics.TOP | Graphics.LEFT, 0,Fontclass.MenuFont); 
			}
			 
		}
	}

	// negative codes are the device's raw arrow, select and soft keys
	public void keyPressed(int keyCode) {
		// Down and up move the highlight on the two menus, set press on the text pages and step ci
		// in the picker; left and right only move mci in the picker.
		switch (keyCode) {
		case KEY_NUM8:
		case -2:
			if (Menupage.equals("menu")) {
				mitem++;
				if (mitem > mmenu.length - 1)
					mitem = 0;
			} else if (Menupage.equals("submenu")) {
				mitem++;
				if (mitem > submenu.length - 1)
					mitem = 0;
			}else if(Menupage.equals("instruction") || Menupage.equals("about")|| Menupage.equals("HOF")|| Menupage.equals("wannacompete")){
				press=2;
			}else if(Menupage.equals("setcountry")){
				// Down from the last entry of the current row wraps to entry 0.
				ci = (ci>=(country[mci].length-1))?0:ci+1;
			}
			break;
		case KEY_NUM2:
		case -1:
			if (Menupage.equals("menu")) {
				mitem--;
				if (mitem < 0)
					mitem = mmenu.length - 1;
			}else if (Menupage.equals("submenu")) {
				mitem--;
				if (mitem < 0)
					mitem = submenu.length - 1;
			}else if(Menupage.equals("instruction") || Menupage.equals("about")|| Menupage.equals("HOF")|| Menupage.equals("wannacompete")){
				press=1;
			}else if(Menupage.equals("setcountry")){
				// Up from entry 0 wraps to the last entry of the current letter's row.
				ci = (ci<=0)?(country[mci].length-1):ci-1;
			}
			break;
		case KEY_NUM4:
		case -3:
			if(Menupage.equals("setcountry"))
			mci = (mci<=0)?mci+25:mci-1;
			// ci goes back to 0 because the new letter's row may be shorter, and an old ci past
			// its end would index outside country[mci] in paint().
			ci=0;
			break;
		case KEY_NUM6:
		case -4:
			if(Menupage.equals("setcountry"))
			mci = (mci>=25)?0:mci+1;
			ci=0;
			break;
		
		case KEY_NUM5:
		case -5:
			if (Menupage.equals("intro")) {
				Menupage = "menu";
			} else if (Menupage.equals("menu")) {
				// Row 0 starts or resumes the game; only a finished game (gameend 1) has its
				// score, total, lives and level reset first, so an unfinished one resumes where it
				// left off.
				if (mitem == 0) {
					midlet.game.gameentered = 1;
					if (midlet.game.gameend == 1) {
						midlet.game.score = 0;
						midlet.game.total = 0;
						midlet.game.life = 5;
						midlet.game.level = 1;
						midlet.game.Reset();
						midlet.game.ResetLevel();
						midlet.game.gameend = 0;
					}
					midlet.display.setCurrent(midlet.game);
				} else if (mitem == 1) {
					scrolly=0;
					Menupage = "instruction";
				} else if (mitem == 2) {
					// The row text and the sound flag are flipped together, and paint() then picks
					// the button image from the flag.
					if (mmenu[mitem].equals("Sound(on)")) {
						mmenu[mitem] = "Sound(off)";
						midlet.game.sound = false;

					} else if (mmenu[mitem].equals("Sound(off)")) {
						mmenu[mitem] = "Sound(on)";
						midlet.game.sound = true;
					}

				} else if (mitem == 3) {
					Menupage = "topscore";
				} else if (mitem == 4) {
					scrolly=0;
					Menupage = "HOF";
				}
				else if (mitem == 5) {
					scrolly=0;
					Menupage = "about";
				}
				else if (mitem == 6) {
					destroy();
				}
			} else if (Menupage.equals("submenu")) {
				if (mitem == 0) {
					midlet.display.setCurrent(midlet.game);
				} else if (mitem == 1) {
					// Unlike the main menu's row 0, this row resets the game whether or not it had
					// ended.
					midlet.game.score = 0;
					midlet.game.total = 0;
					midlet.game.life = 5;
					midlet.game.level = 1;
					midlet.game.Reset();
					midlet.game.ResetLevel();
					midlet.game.gameend = 0;
					midlet.display.setCurrent(midlet.game);
				} else if (mitem == 2) {
					Menupage = "menu";
					// mitem is set to 0 so the main menu opens on its first row instead of keeping
					// the in-game menu's index.
					mitem = 0;
				} else if (mitem == 3) {
					destroy();

				}
			}
			else if(Menupage.equals("setcountry")){
				// The chosen name is stored on the midlet before a new SubmitPoints screen is
				// built and shown.
				midlet.country = country[mci][ci];
				midlet.submitpoints = new SubmitPoints(midlet);
				midlet.submitpoints.showInfo();
				midlet.display.setCurrent(midlet.submitpoints);
			}
			break;
		default :
			// -6 only acts on the global scorecard and submit pages, building a new screen object
			// each time before showing it.
			if(keyCode==-6){
				if (Menupage.equals("HOF")){
					midlet.getglobal = new GetGlobal(midlet);
					midlet.display.setCurrent(midlet.getglobal);
				}else if (Menupage.equals("wannacompete")){
					midlet.submitglobal = new SubmitGlobal(midlet);
					midlet.display.setCurrent(midlet.submitglobal);
				}
			}
			else if(keyCode == -7){
				// -7 returns to the menu from whichever page is showing, leaving mitem as it was.
				Menupage = "menu";
			}
			break;
		}

	}
	/**
	 * Letting go of up or down clears press, which ends the scrolling that paint() does while a
	 * key is held; left and right only clear it in the picker.
	 */
	public void keyReleased(int keyCode){
		switch (keyCode) {
		case KEY_NUM8:
		case -2:
			if(Menupage.equals("instruction") || Menupage.equals("about")|| Menupage.equals("HOF")|| Menupage.equals("wannacompete")|| Menupage.equals("setcountry")){
				press=0;
			}
			break;
		case KEY_NUM2:
		case -1:
			if(Menupage.equals("instruction") || Menupage.equals("about")|| Menupage.equals("HOF")|| Menupage.equals("wannacompete")|| Menupage.equals("setcountry")){
				press=0;
			}
			break;
			case KEY_NUM4:
			case -3:
				if(Menupage.equals("setcountry")){
				press=0;
				}
				break;
			case KEY_NUM6:
			case -4:
				if(Menupage.equals("setcountry")){
					press=0;
					}
				break;
		}
	}
	/**
	 * destroyApp(false) runs first because the platform does not call destroyApp after a MIDlet
	 * reports its own end with notifyDestroyed().
	 */
	void destroy() {
		midlet.destroyApp(false);
		midlet.notifyDestroyed();
	}
}
