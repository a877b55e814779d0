/*
 * Draws every non-gameplay screen of the game (loading bar, intro, main menu, pause submenu,
 * scrolling text pages, score table and country picker) and turns key presses into screen changes.
 * All screens share one canvas: the string field screenState picks which block paint() runs and
 * which branch keyPressed() takes. paint() also advances state. It grows the loading bar, starts
 * run() on a thread to load images, and applies the scrolling that keyPressed() sets and
 * keyReleased() clears. Some images are loaded lazily in paint() and released when a later screen
 * is shown. Menu choices switch the display to the game canvas or to form screens through the
 * shared game object.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final public class MainCanvas extends Canvas implements Runnable
{
    private MonkeyBusiness_M2 game;
	private int width;
	private int height;
		
	/**
	 * Compared with equals() in paint and keyPressed; a value matching no branch leaves only the
	 * white fill drawn.
	 */
	String screenState = "loading";
	/**
	 * Shared by the main menu (0 to 5) and the submenu (0 to 3); both wrap at their ends, and
	 * choosing Menu in the submenu resets it to 0.
	 */
	int selectedIndex = 0;
	/**
	 * Width in pixels of the blue loading bar, grown by 2 per paint up to 100; the intro screen
	 * keeps incrementing it afterwards.
	 */
	private int loadProgress = 0;
	/**
	 * Vertical shift of the scrolling text pages, never positive and changed in steps of 5;
	 * opening the instruction or about page resets it to 0.
	 */
	int scrollOffset=0;
	/**
	 * Set by keyPressed, cleared to 0 by keyReleased, and read by paint, which moves the text 5
	 * pixels per frame while the key is held.
	 */
	private int scrollDirection = 0; // up=1 down=2
	/**
	 * Counts paint calls; the menu and the text pages use its remainder to blink the scroll
	 * arrows.
	 */
	private int frameCounter=0;
	
	// images
	Image arrowUpImage;
	Image arrowDownImage;
	private Image introImage;
	Image menuBackground;
	private Image logoImage;
		
	/**
	 * Filled at indices 1 to 7 by run(); slot 0 stays null, so menu row i draws slot i+1. paint
	 * later swaps slots 1 and 3 for the continue, play-again and sound-off images.
	 */
	private Image[] menuItemImages = new Image[8];
	/**
	 * Slots 1 to 4 hold the submenu buttons; slot 1 is also reused as the main menu's continue
	 * button.
	 */
	private Image[] submenuButtonImages = new Image[5];
	private Image soundOffImage;
	/**
	 * Keeps the original slot 3 image so it can be put back after slot 3 has been replaced with
	 * the sound-off image.
	 */
	private Image soundOnImage;
	private Image backButtonImage;
	
	/**
	 * Its length sets how many menu rows are drawn and wrapped; slot 2's text doubles as the sound
	 * state toggled in keyPressed, and paint rewrites slot 0.
	 */
	private String[] menuItems = {
		"Start Game" , "Instructions" , "Sound(on)" , "Top Score" ,"About Zentrova" , "Exit"
	};
	
	private String[] submenuItems = {
		"Continue" , "New Game" , "Menu" , "Exit"
	};

	private String[] countryLetters = {
		"a" ,"b", "c", "d", "e","f", "g", "h", "i", "j", "k", "l", "m", "n", "o", 
		"p", "q", "r", "s","t", "u", "v", "w", "x", "y", "z"
	};
	
	/**
	 * One list per entry of countryLetters at the same index, each ending in other; countryIndex
	 * is only valid below the current letter's list length.
	 */
	private String[][] countryNames = {
		{ "Algeria","Argentina","Armenia","Australia","Austria","Azerbaijan","other"},
		{"Bahrain","Bangladesh","Belgium","Bolivia",
			"Bosnia","Botswana","Brazil","Brunei","Bulgaria","other"
		},
		{"Cambodia","Canada","Chile","China","Colombia","Croatia",
			"Cuba","Cyprus","Czech Republic","other"
		},
		{"Denmark","other"},
		{"Ecuador","Egypt","Estonia","Ethiopia","other"},
		{"Finland","France","other"},
		{"Germany","Ghana","Greece","other"},
		{"Hong Kong","Hungary","other"},
		{"India","Indonesia","Iran","Ireland","Israel","Italy","other"},
		{"Jamaica","Japan","Jordan","other"},
		{"Kazakhstan","Kenya","Kuwait","other"},
		{"Latvia","Lebanon","Libya","Lithuania","other"},
		{"Macao","Macedonia","Malaysia","Mauritius","Mexico","Morocco","other"},
		{"Namibia","Nepal","Netherlands","New Zealand","Nigeria","Norway","other"},
		{"Oman","other"},
		{"Pakistan","Paraguay","Peru","Philippines","Poland","Portugal","other"},
		{"Qatar","other"},
		{"Romania","Russia","other"},
		{"Saudi Arabia","Serbia","Singapore","Slovakia","Slovenia","South Africa",
			"Spain","Sri Lanka","Sweden","Switzerland","Syria","other"
		},
		{"Taiwan","Tanzania","Thailand","Turkey","other"},
		{"Uganda","Ukraine","United Arab Emirates","United Kingdom",
			"United States","Uruguay","other"},
		{"Venezuela","Vietnam","other"},
		{"other"},
		{"other"},
		{"Yemen","other"},
		{"Zambia","Zimbabwe","other"}
	};
	
	/**
	 * Position 0 to 25 in countryLetters; the left and right keys wrap it at both ends.
	 */
	private int countryLetterIndex;
	/**
	 * Position in the current letter's name list; reset to 0 whenever the letter changes so it
	 * stays within a shorter list.
	 */
	private int countryIndex;
	
	private String[] aboutLines= {
		"Monkey Business Mobile",
		"", // 1
		"  www.zentrova.example",
		"(c) 2007 Zentrova",
		"All Rights Reserved.",
		"", // 5
		"Zentrova Presents",
		"Monkey Business",
		"", // 8
		"In case of technical",
		"problems, please",
		"contact Zentrova at", // 11
		"support@zentrova.example",
	};
	
	/**
	 * Each text line is drawn 15 pixels below the previous one, starting at y 70, so the number of
	 * lines sets how far a page can scroll.
	 */
	private String[] instructionLines= { 
		"Use the joystick", // 0
		"or your mobile ",
		"phone keypad to",
		"walk around",
		"the zoo and pick ", // 4
		"up fruits for ",
		"Ross . Don't forget",
		"to pick up the",
		"key to open",
		"his cage. Watch ", // 9
		"out for the zoo", 
		"keepers intent",
		"on catching you.", // 12
	};
	
	private String[] hofLines= { 
		"Retrieval of", // 0
		"Global Scorecard",
		"will depend on ",
		"carrier networks",
		"and handset", // 4
		"compatibility .",
	};
	
	private String[] competeLines= { 
		"Submit your score ", // 0 
		"to compete with ",
		"gamers all round ",
		"the globe. ( This ",
		"feature will", // 4
		"depend on carrier ",
		"networks and ",
		"handset ",
		"compatibility . )", // 8
	};
	 	
			
	/**
	 * Fixes the layout size at 176 by 204 instead of asking the canvas for its size. Only the logo
	 * is loaded here because the loading screen draws it on the first paint, before run() has
	 * loaded anything; a failed load is printed and leaves it null.
	 */
	MainCanvas(MonkeyBusiness_M2 game)
	{
		this.game = game;
		width = 176;
		height = 204;
		
		try
		{
		    logoImage = Image.createImage("/logo.png");	   	    
		}
		catch (Exception e)
		{
		    System.out.println("Image Not Found" + e);
		}
	}
	
	/**
	 * Runs on the thread started from the loading screen and fills the image fields the menu and
	 * text pages use. An exception stops loading at that image, leaving the later fields null.
	 */
	public void run()  // load other images
	{
	    try
	    {
	        arrowUpImage = Image.createImage("/arrup.png");
	        arrowDownImage = Image.createImage("/arrdown.png");
	        Image.createImage("/menu_btn_over.png");
	        Image.createImage("/menu_btn.png");
	
	        for (int i=1; i<8; i++)
	        {
	            menuItemImages[i] = Image.createImage("/buttons/a"+i+".png");
	        }

	        for (int i=1; i<5; i++)
	        {
	            submenuButtonImages[i] = Image.createImage("/buttons/b"+i+".png");	            
	        }
	        
	        soundOffImage = Image.createImage("/buttons/a31.png");
	        // Must come after the loop, since it keeps slot 3's image before paint can replace it.
	        soundOnImage = menuItemImages[3];
	        backButtonImage = Image.createImage("/buttons/btn_small.png");
	        
	        System.out.println("images loaded");
	    }
		catch (Exception e)
		{
		    System.out.println("Exception caught "+e);
		}
	}
	
	public void paint(Graphics g)
	{
	    // Every screen starts from a white fill; most then cover it with a full background image.
	    g.setColor(0xffffff);
	    g.fillRect(0, 0, width, height);
	    
		frameCounter++;
	    		
		if (screenState.equals("loading"))
		{
		    g.setColor(0x000000);
		    g.fillRect(0, 0, width, height);
		    g.drawImage(logoImage, width/2, height/2, Graphics.HCENTER | Graphics.VCENTER);

		    // loadProgress goes 0, 2, 4 and so on, so it equals 40 only on the 21st paint and the
		    // loader thread starts once; the bar reaches 100 on the 50th paint and the state moves
		    // to intro.
		    if (loadProgress==40) // at this point a thread starts loading the other images
		    		new Thread(this).start();
		    		    
		    g.setColor(0xffffff);
		    // A white track 100 pixels wide, matching the limit of 100 on loadProgress, with the
		    // blue fill drawn over it.
		    g.fillRect(39, 192, 100, 3);
		    
		    g.setColor(0x0000ff);
		    g.fillRect(39, 192, loadProgress, 3);
		    
		    loadProgress += 2;
		    if (loadProgress >= 100)
		    {
		        screenState="intro";
		        return;
		    }
		}
		
		/////////////////////////////////////////////////////////////////////////////////////////////////
		
		else if (screenState.equals("intro"))
		{
		    // Dropping the logo reference lets the image be collected once the loading screen is
		    // done.
		    logoImage = null;
	        loadProgress++;
		    try
		    {
		        // Loaded on the first intro frame only, and released again by the menu screen; a
		        // failed load is ignored.
		        if (introImage==null)
		        introImage = Image.createImage("/intro.png");
		    }
		    catch (Exception e)
		    {
		    }
		    g.drawImage(introImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		    
		    // start() is called on every intro frame while sound is on; the menu branch calls
		    // stop() on every frame.
		    if (game.gameCanvas.soundOn == true)
		    try
		    {
		        game.introPlayer.start();
		    }
		    catch (Exception e)
		    {
		        System.out.println("exception caught");
		    }
		}
		
		else 
		/////////////////////////////////////////////////////////////////////////////////////////////////
	    	if (screenState.equals("submenu"))
		{
			try
		    {
		        if (menuBackground==null)
		        menuBackground = Image.createImage("/menu.png");
		    }
		    catch (Exception e)
		    {
		    }
			
			g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
			// Button i uses image i+1 and sits 20 pixels below the previous one from y 60; the
			// pointer goes 45 pixels right of center and 2 pixels lower, beside the selected row.
			for (int i=0; i<submenuItems.length; i++)
			{
			    g.drawImage(submenuButtonImages[i+1], width/2, 60 + i*20, Graphics.TOP | Graphics.HCENTER);
			    if (i == selectedIndex)
			    {
			        g.drawImage(game.gameCanvas.pointerImage, width/2 +45, 60 + i*20 + 2, Graphics.TOP | Graphics.LEFT);
			    }
			}			
			g.setClip(0, 0, width, height);
		}
		
		/////////////////////////////////////////////////////////////////////////////////////////////////
		else if (screenState.equals("menu"))
		{
			// Releasing the intro image here means that showing the intro again would reload it.
			introImage = null;
			int i,n;
			int d=55;
			// Six rows at 20 pixels span 120 pixels, but the clip below shows only 100 (y 55 to
			// 155). The last row, at 55+5*20=155, is cut off, so when it is selected the list
			// starts at 35, hiding row 0 and showing rows 1 to 5.
			if (selectedIndex==5) d=35;
			
			try
			{
			    // Stopped on every menu frame, so the intro music ends as soon as the menu shows;
			    // failures are printed.
			    game.introPlayer.stop();
			}
			catch (Exception e)
			{
			    System.out.println("Exception in Playing Intro Sound "+e);
			}
			
			try
		    {
		        if (menuBackground==null)
		        menuBackground = Image.createImage("/menu.png");
		    }
		    catch (Exception e)
		    {
		    }

			g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
			
			// Row 0 becomes Continue while a game runs and Play Again after game over, by
			// overwriting slot 1's image; while gameStarted is 0 the first loaded image stays.
			if (game.gameCanvas.gameStarted==1 && game.gameCanvas.gameOver==0)
			{
			    menuItems[0] = "Continue";
			    menuItemImages[1] = submenuButtonImages[1];
			}

			else if (game.gameCanvas.gameStarted == 1 && game.gameCanvas.gameOver==1)
			{
			    menuItems[0] = "Play Again";
			    menuItemImages[1] = menuItemImages[7];
			}
			
			// Slot 3 follows soundOn on each frame, switching between the saved on image and the
			// off image.
			if (game.gameCanvas.soundOn == false)
			{
			    menuItemImages[3] = soundOffImage;
			}
			
			if (game.gameCanvas.soundOn == true)
			{
			    menuItemImages[3] = soundOnImage;
			}
			
			// Arrows are drawn only when frameCounter is a multiple of 5, one frame in five, which
			// makes them blink; the up arrow appears only while the list is shifted for row 5.
			n=5; // frequency adjust
			if (selectedIndex==5)
			{
			    if (frameCounter%n==0)	
		    		g.drawImage(arrowUpImage, width/2, 40, Graphics.TOP | Graphics.HCENTER);
			    if (frameCounter%n==0)	
		    		g.drawImage(arrowDownImage, width/2, height-45+8, Graphics.BOTTOM | Graphics.HCENTER);
			}
			else
			{
			    if (frameCounter%n==0)	
		    		g.drawImage(arrowDownImage, width/2, height-45+8, Graphics.BOTTOM | Graphics.HCENTER);
			}
			
			// Limits the rows to the 100-pixel window described above; the full clip is restored
			// after the rows.
			g.setClip(0, 55, width, 100);
			for (i=0; i<menuItems.length; i++)
			{
			    g.drawImage(menuItemImages[i+1], width/2, d + i*20, Graphics.TOP | Graphics.HCENTER);
			    if (i == selectedIndex)
			    {
			        g.drawImage(game.gameCanvas.pointerImage, width/2 +45, d + i*20 + 2, Graphics.TOP | Graphics.LEFT);
			    }
			}
			
			g.setClip(0, 0, width, height);
		}
		
		/////////////////////////////////////////////////////////////////////////////////////////////////
		else if (screenState.equals("instruction"))
		{
			try
		    {
		        if (menuBackground==null)
		        menuBackground = Image.createImage("/menu.png");
		    }
		    catch (Exception e)
		    {
		    }
			
			int x = width/2;
			
			g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);

			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
			g.setColor(0x000000);
			TitlePainter.draw( g ,  "Instructions" , width/2 , 45 , Graphics.TOP|Graphics.LEFT , TitlePainter.titleStyle );
			
			for (int i=0; i<instructionLines.length; i++)
			{
				if (	((70+i*15+scrollOffset) < (height-60))
							&& 
					((70+i*15+scrollOffset) > 69 )
					
				)
				
				TextPainter.draw( g , instructionLines[i] , x , 70+i*15+scrollOffset+5 , Graphics.TOP | Graphics.LEFT , 0 , TextPainter.textStyle ); 				
			}
			
			g.setClip(0, 0, width, height);
			
			// Scrolling is enabled only when the text bottom (70 plus 15 per line) passes
			// height-70 = 134. For 13 lines the bottom is 265, so scrolling down continues while
			// 265+scrollOffset > 134 and stops at -135, and scrolling up stops at 0.
			if ( (70+instructionLines.length*15 ) > (height-70))
			{
			    if (scrollDirection == 1) // up 
			    {
			        if (scrollOffset < 0)
			            scrollOffset += 5;
			    }
			    else 
			    {
			        if (scrollDirection == 2) // down
			        {
			            if (70+instructionLines.length*15+ scrollOffset > (height-70))
							scrollOffset -= 5;
			        }
			    }
			}
			
			if ((70+instructionLines.length*15) > (height-70))
			{			
				// Arrows are hidden one frame in eight, and each shows only while scrolling that
				// way is still possible.
				if (scrollOffset<0 && frameCounter%8!=0)	
				g.drawImage(arrowUpImage, width/2, 60, Graphics.TOP | Graphics.HCENTER);
	
				if ((70+instructionLines.length*15 + scrollOffset)>(height-70) && frameCounter%8!=0)
				g.drawImage(arrowDownImage, width/2, height-45+8, Graphics.BOTTOM | Graphics.HCENTER);
			}
					
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
			// The Back hint is drawn over the button image anchored at the bottom-right corner;
			// KEY_POUND and its paired codes return to the menu from any screen.
			g.drawImage(backButtonImage , width,height, Graphics.BOTTOM | Graphics.RIGHT );
		    TextPainter.draw( g , "Back" , width-30 , height-15 , Graphics.TOP | Graphics.LEFT , 0 , TextPainter.highlightStyle);
			g.setClip(0, 0, width, height);
		}
		
		/////////////////////////////////////////////////////////////////////////////////////////////////
		else if (screenState.equals("topscore"))
		{	
			try
		    {
		        if (menuBackground==null)
		        menuBackground = Image.createImage("/menu.png");
		    }
		    catch (Exception e)
		    {
		    }
			
			g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
	        g.setColor(0x000000);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));	
			TitlePainter.draw ( g , "Top Score" , width/2 , 45 ,Graphics.TOP |Graphics.LEFT , TitlePainter.titleStyle);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	        // The table is sorted in place on every frame before drawing. Rows are drawn for all
	        // but the last entry, 20 pixels apart from y 70, with the name at x 50 and the score
	        // at x 120.
	        ScoreTable.sort(ScoreTable.names , ScoreTable.scores); // sort the score table
			for (int i=0; i<ScoreTable.scores.length-1; i++)
			{
			    TextPainter.draw( g , ""+ScoreTable.names[i] , 50 , i*20+70 , Graphics.TOP | Graphics.LEFT , 0 , TextPainter.textStyle );
			    TextPainter.draw( g , ""+ScoreTable.scores[i] , 120 , i*20+70 , Graphics.TOP | Graphics.LEFT , 0 , TextPainter.textStyle );
			    g.setClip( 0 , 0 , width , height ); 
			}
			
			g.drawImage(backButtonImage , width,height, Graphics.BOTTOM | Graphics.RIGHT );
	        TextPainter.draw( g , "Back" , width-30 , height-15 , Graphics.TOP |Graphics.LEFT , 0 , TextPainter.highlightStyle  );
		    g.setClip( 0 , 0 , width , height );
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));			
		}
		
		/////////////////////////////////////////////////////////////////////////////////////////////////
		else if (screenState.equals("wannacompete"))
		{
			int x = width/2;
						
			try
		    {
		        if (menuBackground==null)
		        menuBackground = Image.createImage("/menu.png");
		    }
		    catch (Exception e)
		    {
		    }
			
			g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
			// Same visible window and scroll rules as the instruction page; 9 lines give a bottom
			// of 205, so scrolling down stops at scrollOffset -75.
			for (int i =0; i<competeLines.length; i++)
			{
			    if (	(70+i*15+scrollOffset) < (height-60) && 
			            (70+i*15+scrollOffset) > 69 
				)					
					TextPainter.draw( g , competeLines[i] , x , 70+i*15+scrollOffset+5 , Graphics.TOP | Graphics.LEFT , 0 , TextPainter.textStyle  ); 				
			}
			
			g.setClip(0, 0, width, height);
			
			if (	(70+competeLines.length*15 > (height-70))
			)
			{
			    if (scrollDirection == 1) // up 
			    {
			        if (scrollOffset < 0)
			            scrollOffset += 5;
			    }
			    else 
			    {
			        if (scrollDirection == 2) // down
			        {
			            if (70+competeLines.length*15+scrollOffset > (height-70))
							scrollOffset -= 5;
			        }
			    }
			}
			
			if ( (70+competeLines.length*15 > (height-70))
			)
			{			
						if (scrollOffset<0 && frameCounter%8!=0)	
						g.drawImage(arrowUpImage, width/2, 60, Graphics.TOP | Graphics.HCENTER);
	
						if ((70+competeLines.length*15+scrollOffset)>(height-70) && frameCounter%8!=0)
						    g.drawImage(arrowDownImage, width/2, height-45+8, Graphics.BOTTOM | Graphics.HCENTER);
			}
					
			// Both corner buttons are drawn because this page asks yes or no: KEY_STAR opens the
			// compete screen and KEY_POUND returns to the menu.
			g.drawImage(backButtonImage , width,height, Graphics.BOTTOM | Graphics.RIGHT );
			g.drawImage(backButtonImage , 0,height, Graphics.BOTTOM | Graphics.LEFT );
			
	        g.setClip(0, 0, width, height);
	        g.setColor(0x000000);
			g.drawString("Yes(*)", 10, height-1, Graphics.BOTTOM | Graphics.LEFT );
			g.drawString("No(#)", width-10, height-1, Graphics.BOTTOM | Graphics.RIGHT );
			g.setClip(0, 0, width, height);
			
			g.setClip(0, 0, width, height);
		}
		
		/////////////////////////////////////////////////////////////////////////////////////////////////
		else if (screenState.equals("about"))
		{	
			int x = width/2;
			
			try
		    {
		        if (menuBackground==null)
		        menuBackground = Image.createImage("/menu.png");
		    }
		    catch (Exception e)
		    {
		    }
			
			g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
		    
			TitlePainter.draw( g , "About" , width/2 , 45 , Graphics.TOP | Graphics.LEFT , TitlePainter.titleStyle);
			
			// Thirteen lines, as on the instruction page, so the same down limit of -135 applies.
			for (int i=0; i<aboutLines.length; i++)
			{				
			    if ( ( (i*15+70+scrollOffset) < (height-60)) &&  ( (i*15+70+scrollOffset) > 69 )
				)
			        TextPainter.draw( g , aboutLines[i] , x , i*15+70+scrollOffset+5 , Graphics.TOP | Graphics.LEFT , 0 , TextPainter.textStyle  );  
			}
			
			g.setClip(0, 0, width, height);
			
			if (	(70+aboutLines.length*15)	>	(height-70)
			)	
			{
			    if (scrollDirection == 1) // up 
			    {
			        if (scrollOffset < 0)
			            scrollOffset += 5;
			    }
			    else 
			    {
			        if (scrollDirection == 2) // down
			        {
			            if (70+aboutLines.length*15+scrollOffset > (height-70))
							scrollOffset -= 5;
			        }
			    }
			}
			
			if ( 
				(70+aboutLines.length*15)	>	(height-70)
			)	
			{
			    if (scrollOffset<0 && (frameCounter%8)!=0)	
			        g.drawImage(arrowUpImage, width/2, 60, Graphics.TOP | Graphics.HCENTER);
	
			    if 	(	(70+aboutLines.length*15+scrollOffset)	>	(height-70)	&&	((frameCounter%8)!=0)
   			    )
			        g.drawImage(arrowDownImage, width/2, height-45+8, Graphics.BOTTOM | Graphics.HCENTER);
			}
			
			g.drawImage(backButtonImage , width, height, Graphics.BOTTOM | Graphics.RIGHT );
	        TextPainter.draw( g , "Back" , width-30 , height-15 , Graphics.TOP | Graphics.LEFT , 0 , TextPainter.highlightStyle   );	
		    g.setClip(0, 0, width, height);
		}
		
		/////////////////////////////////////////////////////////////////////////////////////////////////
		else if (screenState.equals("HOF"))
		{
			int x = width/2;
			
			try
		    {
		        if (menuBackground == null)
		        menuBackground = Image.createImage("/menu.png");
		    }
		    catch (Exception e)
		    {
		    }
			
			g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
			TitlePainter.draw( g , "Global Scorecard" , width/2 , 45 , Graphics.TOP | Graphics.LEFT, TitlePainter.titleStyle );
			
			for (int i =0; i<hofLines.length; i++)
			{
				if ((70+i*15+scrollOffset) < (height-60) && 
					(70+i*15+scrollOffset) > 69 
				)
					TextPainter.draw( g , hofLines[i] , x , 70+i*15+scrollOffset+5 , Graphics.TOP | Graphics.LEFT , 0 , TextPainter.textStyle  ); 				
			}
			
			// Unlike the other text pages, this one has no outer length check and no arrows; 6
			// lines give a bottom of 160, so scrolling down stops at scrollOffset -30.
			if (scrollDirection == 1 && scrollOffset < 0) // up
				scrollOffset += 5;
			else if (scrollDirection == 2 && 70+hofLines.length*15+scrollOffset > (height-70)) // down
				scrollOffset -= 5;
			
			g.setClip(0, 0, width, height);
			g.drawImage(backButtonImage , width,height, Graphics.BOTTOM | Graphics.RIGHT );
			g.drawImage(backButtonImage , 0,height, Graphics.BOTTOM | Graphics.LEFT );
		    // Continue on the left matches KEY_STAR, which opens the scorecard screen from this
		    // state.
		    TextPainter.draw( g , "Continue" , 5 , height-15 , 0 , 0 , TextPainter.highlightStyle);
		    TextPainter.draw( g , "Back" , width-30 , height-15 , Graphics.TOP | Graphics.LEFT , 0 , TextPainter.highlightStyle  );
			g.setClip(0, 0, width, height);
		}
		
		/////////////////////////////////////////////////////////////////////////////////////////////////
		else if (screenState.equals("setcountry"))
		{
			g.setColor(0x000000);
			g.fillRect(0,0,240 , 320);
			
			TextPainter.draw(g , "select your country" , width/2 , 10 , Graphics.TOP | Graphics.LEFT , 0 , TextPainter.normalStyle);
			
			TextPainter.draw(g , "{" , 10 , 30 , Graphics.TOP | Graphics.LEFT , 0 , TextPainter.highlightStyle);
			TextPainter.draw(g , "}" , width-9 , 30 , Graphics.TOP | Graphics.LEFT , 0 , TextPainter.highlightStyle);

			// The strip shows 15 of the 26 letters, 10 pixels apart from x 18. While the selection
			// is among the first 15 it shows a to o and highlights the selected slot. Past that
			// the strip slides so the selected letter sits in the last slot, e.g. index 20 shows
			// letters 6 to 20 (g to u) with u highlighted.
			for (int d=0 ; d<15 ; d++)
			{
				if (countryLetterIndex < 15 )
				{
					if ( d == countryLetterIndex )
						TextPainter.draw( g , countryLetters[d] ,18 +d*10 ,30 , Graphics.TOP|Graphics.LEFT , 0 , TextPainter.highlightStyle );
					else
						TextPainter.draw( g , countryLetters[d] ,18 +d*10 ,30 , Graphics.TOP|Graphics.LEFT , 0 , TextPainter.normalStyle );
				}
				else
				{
					if (d == 14)
						TextPainter.draw( g , countryLetters[d+(countryLetterIndex-14)] ,18 +d*10 ,30 , Graphics.TOP|Graphics.LEFT , 0 , TextPainter.highlightStyle );
					else
						TextPainter.draw( g , countryLetters[d+(countryLetterIndex-14)] ,18 +d*10 ,30 , Graphics.TOP|Graphics.LEFT , 0 , TextPainter.normalStyle );
				}
			}
			
			// The names for the selected letter are listed 10 pixels apart from y 50, with
			// countryIndex highlighted.
			for (int d=0 ; d<countryNames[countryLetterIndex].length ; d++)
			{
				if ( d == countryIndex)
					TextPainter.draw( g , countryNames[countryLetterIndex][d] ,width/2 ,50+d*10 , Graphics.TOP|Graphics.LEFT , 0 , TextPainter.highlightStyle );
				else
					TextPainter.draw( g , countryNames[countryLetterIndex][d] ,width/2 ,50+d*10 , Graphics.TOP|Graphics.LEFT , 0 , TextPainter.normalStyle );
			}			
		}
	}
	
	/**
	 * Each case group pairs numeric codes with a standard key constant, so one action works from
	 * several keys. Up and down move the menu selection, set the scroll direction on text pages or
	 * step through country names; left and right change the letter only in the country picker.
	 */
	public void keyPressed (int keyCode)
	{
		switch (keyCode)
		{
		    case -21:
		    case  21:
		    case  KEY_STAR:
		    	
		    	// Only the HOF and compete pages react, and each press builds a new screen object
		    	// and shows it.
		    	if (screenState.equals("HOF"))
		    	{
		    		game.scorecardScreen = new ScorecardScreen(game);
		    		game.display.setCurrent( game.scorecardScreen );
		    	}

		    	else if (screenState.equals("wannacompete"))
		    	{
		    		game.competeScreen = new CompeteScreen(game);
		    		game.display.setCurrent( game.competeScreen );
		    	}
		    	break;

		    case -22:
		    case  22:
		    case  KEY_POUND:
		        // Applies in every state, including the intro and the country picker.
		        screenState="menu";
		    	break;
		    	
		    case -1:
		    case  1 :
		    case  KEY_NUM2:
		        if (screenState.equals("menu"))
		        {
			        selectedIndex--;
			        // Wraps to the last item, e.g. from 0 to 5 in the main menu.
			        if (selectedIndex < 0) 
			            selectedIndex = menuItems.length-1;
		        }
		        
			    else
			    {
			        if (screenState.equals("submenu"))
			        {
			            selectedIndex --;
			            if (selectedIndex < 0 )
			                selectedIndex = submenuItems.length-1;
			        }
			        else if ( 	screenState.equals("instruction") || 
			        			screenState.equals("about") || 
					    		screenState.equals("HOF") ||
					    		screenState.equals("wannacompete")
			        )
			        {
			        	scrollDirection =1;
			        }
			        else if (screenState.equals("setcountry"))
			        {
			        	// Wraps from the first name to the last in the current letter's list.
			        	if ( countryIndex <= 0)
			        	{
			        		countryIndex = countryNames[countryLetterIndex].length - 1;
			        	}
			        	else
			        		countryIndex --;
			        }
			    }
				

		    	break;
		    	
		    	
		    case -2:
		    case 2:
		    case KEY_NUM4:
		    	if (screenState.equals("setcountry"))
		    	{
		    		// Wraps from a (0) to z (25).
		    		if ( countryLetterIndex <= 0)
		    			countryLetterIndex +=25;
		    		else
		    			countryLetterIndex --;		
		    	}
		    	// Reset in every state, so a new letter's list always starts at index 0 and the
		    	// index stays within that list.
		    	countryIndex = 0;
		    	break;
		    	
		    case -5:
		    case 5:
		    case KEY_NUM6:
		    	if (screenState.equals("setcountry"))
		    	{
		    		if( countryLetterIndex >= 25)
		    			countryLetterIndex = 0;
		    		else
		    			countryLetterIndex ++;
		    	}
		    	countryIndex = 0;
		    	break;
		    	
		    case -6:
		    case 6:
		    case KEY_NUM8:
			if (screenState.equals("menu"))
			    {
			        selectedIndex++;
			        if (selectedIndex > menuItems.length-1) selectedIndex = 0;
			    }
			    else
			    {
			        if (screenState.equals("submenu"))
			        {
			            selectedIndex ++;
			            if (selectedIndex > submenuItems.length-1)
			                selectedIndex = 0;
			        }
			        else if (  
			        		screenState.equals("instruction")	||	screenState.equals("about") 	||
			        		screenState.equals("HOF")			||	screenState.equals("wannacompete")
			        )
			            	scrollDirection =2;
			        
			        else if (screenState.equals("setcountry"))
				        {
				        	// Wraps from the last name back to 0.
				        	if ( countryIndex >= countryNames[countryLetterIndex].length-1)
				        	{
				        		countryIndex = 0;
				        	}
				        	else
				        		countryIndex ++;
				        }
			    }	    			    
			break;

		case -20:
		case 20:
		case KEY_NUM5:
		    // Confirm key: skips the intro, runs the selected menu or submenu row, or submits the
		    // chosen country.
		    if (screenState.equals("intro"))
		    {
		        screenState = "menu";
		        break;
		    }

			else if (screenState.equals("menu"))
			{				
				if ( selectedIndex == 0)
				{
					// Marks the game as started so the menu shows Continue next time. After game
					// over the score, keys, lives and level are reset and resetGame and loadLevel
					// run before gameOver is cleared and the game canvas is shown.
					game.gameCanvas.gameStarted=1;
					if (game.gameCanvas.gameOver==1)
					{
						game.gameCanvas.score = 0;
						game.gameCanvas.keyCount=0;
						game.gameCanvas.lives=5;
						game.gameCanvas.level=1;
						
						game.gameCanvas.resetGame();
						game.gameCanvas.loadLevel();
						
						game.gameCanvas.gameOver=0;
					}	
					
		            game.display.setCurrent( game.gameCanvas );
					break;
				}
				else if ( selectedIndex == 1 )
				{
				    scrollOffset=0;
				    screenState="instruction";
					break;
				}
				else if ( selectedIndex == 2 )
				{
					// The row text is the toggle state: it flips between Sound(on) and Sound(off)
					// and sets soundOn to match, and paint mirrors that in the row image.
					if ( menuItems[selectedIndex].equals("Sound(on)"))
					{
						menuItems[selectedIndex] = "Sound(off)";
						game.gameCanvas.soundOn = false;
						break;
					}
					
					else if ( menuItems[selectedIndex].equals("Sound(off)"))
					{
						menuItems[selectedIndex]="Sound(on)";
						game.gameCanvas.soundOn = true;
						break;
					}
				}
				else if ( selectedIndex == 3 )
				{
					screenState="topscore";
					break;
				}
				else if ( selectedIndex == 4 )
				{
				    scrollOffset=0;
				    screenState="about";
					break;
				}
				else if ( selectedIndex == 5 )
				{
					WRAPPER.exit(game);
					break;
				}
			}
		
		
		else if ( screenState.equals("submenu") )
			{
				if ( selectedIndex == 0)
				{
		            game.display.setCurrent( game.gameCanvas );
					break;
				}
				else if ( selectedIndex == 1 )
				{
					// New Game always resets score and keys, sets lives to 5 and level to 1, and
					// runs resetGame and loadLevel before showing the game canvas.
					game.gameCanvas.score = 0;
					game.gameCanvas.keyCount=0;
					game.gameCanvas.lives=5;
					game.gameCanvas.level=1;
					
					game.gameCanvas.resetGame();
					game.gameCanvas.loadLevel();
					
					game.gameCanvas.gameOver=0;
		            game.display.setCurrent( game.gameCanvas );
					break;
				}
				else if ( selectedIndex == 2 )
				{
					screenState="menu";
					// Reset so the menu opens on its first row.
					selectedIndex=0;
					break;
				}
				else if ( selectedIndex == 3 )
				{
					WRAPPER.exit(game);
					break;
				}
			}
			
		
		
		else if ( screenState.equals("setcountry") )
		{
			// Stores the highlighted name and shows a new submit screen whose text lists the
			// player's name, email, country and current score.
			game.country = countryNames[countryLetterIndex][countryIndex];
			game.submitScreen = new SubmitScreen(game);
			
	         game.submitScreen.append("Name: "+game.submitScreen.game.playerName
			+"\nEmail: "+game.submitScreen.game.playerEmail
			+"\nCountry: "+game.submitScreen.game.country
			+"\n"+"Score : "+game.submitScreen.game.gameCanvas.score);

			game.display.setCurrent(game.submitScreen);
		}
			
		}
		
	}

	
	
	
	/**
	 * Stops scrolling when up or down is released on a text page, so text moves only while the key
	 * is held.
	 */
	public void keyReleased (int keyCode)
	{
		switch (keyCode)
		{
		    case -1:
		    case KEY_NUM2:
		    case 1 :
		        if (screenState.equals("instruction") || screenState.equals("about")  ||
		        			screenState.equals("HOF") || screenState.equals("wannacompete")) 
		        	scrollDirection = 0; 
		        break;
		        
		        
		    case -6:
		    case 6:
		    case KEY_NUM8:
		        if (screenState.equals("instruction") || screenState.equals("about")   ||
		        		screenState.equals("HOF")	  ||  screenState.equals("wannacompete") )
		        		scrollDirection = 0; 
		        break;
		    			        
		}
	}
}
