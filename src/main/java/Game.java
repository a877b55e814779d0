/*
 * Runs the monkey-escape game on one full-screen canvas. Each paint call both advances the game
 * state and draws it, and key events only set flags that the next paint acts on. With selection 0,
 * paint shows the story text for the current level. With selection 1, it loads that level's
 * obstacle and fruit grids, walks the player across a 9x9 isometric grid by panning the board
 * under a fixed sprite, moves the zoo keepers, and checks hazards, keeper contact, fruit, the key
 * and the cage goal. After a win or the last lost life, the centre key steps through a score panel
 * and a game-over screen, and End passes control to the high-score screens.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The grid cell of the player is (no1, no2) and the first index of every grid is no1. Each
 * gameplay paint reads the key flags set by keyPressed and keyReleased, then updates this shared
 * state.
 */
public class Game extends FullCanvas implements Const {
	MonkeyBusiness midlet;
	Random rnd;
	/**
	 * Three keepers are always built, but paint only moves and collision-checks the first obj_no
	 * of them.
	 */
	ZooKeeper z_keeper[] = new ZooKeeper[3];
public static FP fp;
	int W, H;
	/**
	 * While true, paint draws only the pause overlay, so the timer, walking and keepers are all
	 * frozen.
	 */
	boolean pause = false;
	boolean sound = true;
	int score = 0;
	int gameentered = 0;
	int gameend = 0;

	/**
	 * Counts paint calls. The timer ticks on every 15th paint, walking advances on even paints,
	 * and blinking effects are keyed to it.
	 */
	int gc;
	/**
	 * bg_x and bg_y place grid cell (0,0) before panning. tile_cnt drives the two-image animation
	 * of hazard cells.
	 */
	int bg_x, bg_y, d_x, d_y, tile_cnt;
	/**
	 * dir_flag is 1 while a walk has been requested and 0 once the player stops or is blocked.
	 */
	int dir, dir_flag; //1=left 2=right 3=up 4=down
	/**
	 * Set when a completed step lands on a hazard cell. From then on paint sinks the sprite
	 * instead of walking it.
	 */
	boolean duck_flag;
	/**
	 * Each flag is 1 when the next cell in that direction holds a blocking value (1 or 5), in the
	 * order left, right, up, down.
	 */
	int flag1, flag2, flag3, flag4;
	/**
	 * The board offset in pixels. The player sprite stays at boy_x/boy_y, and walking shifts the
	 * whole board the opposite way.
	 */
	int pan_x, pan_y;
	/**
	 * chi_h and chi_w size the clip box used while sinking; chi_h shrinks each paint until the
	 * sprite disappears.
	 */
	int boy_x, boy_y, chi_h, chi_w;
	/**
	 * img is the sprite frame: 1-4 while walking and 5 when standing. cnt counts the three
	 * sub-steps of one cell move. steady_flag is 1 after a key release, so the walk stops at the
	 * next cell. level runs from 1 to 5.
	 */
	int img, fruit_cnt, cnt, steady_flag, no2, no1, life, timer1, level;
	/**
	 * Set when a keeper reaches the player's cell. It blocks direction keys, stops the timer and
	 * stops walking until Reset.
	 */
	boolean life_flag;
	/**
	 * game_end becomes 1 once the last life is gone. success becomes 1 when the player reaches
	 * cell (1,1) holding the key.
	 */
	int game_end, success;
	
	/**
	 * False means the next gameplay paint copies the current level's tables and resets the timer
	 * and fruit counters.
	 */
	boolean initilize_flag;
	
	/**
	 * Working copies of the level tables. Eaten fruit is zeroed here, so the level tables keep
	 * their original layout.
	 */
	int obst_arr[][] = new int[9][9];
	int fruit_arr[][] = new int[9][9];
	
	/**
	 * scrolly offsets the level 1 story text. press is 1 or 2 while up or down is held. selection
	 * 0 means story screen and 1 means play.
	 */
	int scrolly, press, selection;
	/**
	 * Ensures the level score is added to score only once per level outcome.
	 */
	boolean s_flag;
	int total;
	
	/**
	 * Becomes true after more than 20 fruits have been eaten in the current level.
	 */
	boolean key_flag;
	int key_cnt;
	int cage_cnt;
	boolean cage_rnd_flag;
	int c_cnt;
	/**
	 * success_cnt counts paints before the score panel appears. score_menu is 0 for none, 1 for
	 * the level summary and 2 for game over.
	 */
	int success_cnt, apple_cnt, banana_cnt, modak_cnt, score_menu;
	/**
	 * Guards the game-over start call so it runs once until Reset clears it.
	 */
	boolean sd;
	/**
	 * The number of active keepers: 2 on levels 1-2 and 3 from level 3 on.
	 */
	int obj_no;
	
	/**
	 * Level layouts indexed [no1][no2]. 0 is a plain tile, 1 a blocking tile, 2 an animated hazard
	 * that costs a life, and 5 a blocking cell at (0,0) for which paint draws no tile.
	 */
	int obst_arr1[][]={{5, 0, 0, 1, 0, 0, 0, 1, 0},
					   {0, 0, 0, 1, 0, 0, 0, 1, 0},
					   {0, 0, 0, 1, 0, 0, 0, 1, 0},
					   {0, 0, 0, 0, 0, 0, 0, 0, 0},
					   {0, 0, 0, 0, 0, 0, 0, 0, 0},
					   {0, 0, 0, 0, 0, 0, 0, 0, 0},
					   {0, 1, 0, 0, 0, 1, 0, 0, 0},
					   {0, 1, 0, 0, 0, 1, 0, 0, 0},
					   {0, 1, 0, 0, 0, 1, 0, 0, 0}};
					   
	int obst_arr2[][]={{5, 0, 0, 0, 0, 0, 0, 0, 0},
					   {0, 0, 0, 0, 0, 0, 0, 0, 0},
					   {1, 1, 1, 1, 0, 0, 2, 0, 0},
					   {0, 0, 0, 0, 0, 0, 2, 0, 0},
					   {0, 0, 0, 0, 0, 0, 0, 0, 0},
					   {0, 2, 0, 0, 0, 0, 0, 0, 0},
					   {0, 2, 0, 1, 1, 1, 0, 1, 0},
					   {0, 0, 0, 1, 0, 0, 0, 1, 0},
					   {0, 0, 0, 1, 0, 0, 0, 0, 0}};
	
	int obst_arr3[][]={{5, 0, 0, 0, 0, 0, 0, 0, 0},
					   {0, 0, 0, 0, 0, 1, 1, 1, 0},
					   {0, 0, 1, 0, 0, 0, 0, 0, 0},
					   {0, 0, 0, 1, 0, 0, 2, 0, 0},
					   {2, 2, 0, 1, 0, 0, 2, 0, 0},
					   {0, 0, 0, 1, 0, 0, 2, 0, 0},
					   {0, 0, 1, 0, 0, 0, 0, 0, 0},
					   {0, 0, 0, 0, 0, 1, 1, 1, 0},
					   {0, 0, 0, 0, 0, 0, 0, 0, 0}};

	int obst_arr4[][]={{5, 0, 0, 0, 0, 0, 0, 0, 0},
					   {0, 0, 0, 0, 0, 1, 1, 1, 0},
					   {0, 0, 2, 2, 0, 0, 0, 1, 0},
					   {0, 0, 0, 0, 0, 1, 0, 1, 0},
					   {0, 0, 0, 1, 0, 1, 0, 0, 0},
					   {0, 1, 0, 1, 0, 0, 0, 0, 0},
					   {0, 1, 0, 0, 0, 2, 2, 0, 0},
					   {0, 1, 1, 1, 0, 0, 0, 0, 0},
					   {0, 0, 0, 0, 0, 0, 0, 0, 0}};
	
	int obst_arr5[][]={{5, 0, 0, 0, 2, 0, 0, 0, 0},
					   {0, 0, 0, 0, 2, 0, 0, 1, 0},
					   {0, 0, 1, 0, 0, 0, 1, 0, 0},
					   {0, 0, 0, 1, 0, 1, 0, 0, 0},
					   {2, 2, 0, 0, 0, 0, 0, 2, 2},
					   {0, 0, 0, 1, 0, 1, 0, 0, 0},
					   {0, 0, 1, 0, 0, 0, 1, 0, 0},
					   {0, 1, 0, 0, 2, 0, 0, 1, 0},					   
					   {0, 0, 0, 0, 2, 0, 0, 0, 0}};
	
	
	/**
	 * Fruit layouts indexed like the obstacle grids. 1 is an apple worth 3 points, 2 a banana
	 * worth 2 and 3 a modak worth 1. The level 1 table holds 30 fruits, so its key needs 21 of
	 * them.
	 */
	int fruit_arr1[][]={{0, 0, 1, 0, 1, 0, 0, 0, 2},
						{0, 0, 0, 0, 3, 0, 2, 0, 0},						
						{2, 1, 3, 0, 0, 0, 1, 0, 0},
						{1, 0, 3, 0, 1, 0, 0, 2, 3},
						{0, 2, 0, 0, 0, 2, 3, 1, 0},
						{0, 0, 0, 1, 0, 3, 0, 0, 0},
						{1, 0, 0, 2, 0, 0, 2, 1, 2},
						{0, 0, 0, 0, 0, 0, 0, 2, 0},
						{1, 0, 0, 2, 3, 0, 2, 0, 0}};
	
	int fruit_arr2[][]={{0, 0, 1, 2, 0, 3, 0, 1, 0},
			            {0, 0, 0, 0, 1, 0, 0, 0, 3},
			            {0, 0, 0, 0, 2, 1, 0, 0, 0},
			            {1, 0, 2, 0, 1, 0, 0, 3, 2},
			            {3, 1, 0, 0, 0, 2, 0, 3, 0},
			            {0, 0, 1, 2, 0, 3, 1, 0, 0},
			            {3, 0, 0, 0, 0, 0, 2, 0, 3},
			            {0, 0, 0, 0, 1, 2, 0, 0, 1},
			            {0, 0, 2, 0, 1, 0, 1, 0, 0}};
	
	int fruit_arr3[][]={{0, 0, 2, 0, 1, 0, 2, 3, 1},
						{0, 0, 0, 2, 0, 0, 0, 0, 0},						
						{0, 2, 0, 0, 0, 3, 1, 0, 2},
						{0, 1, 3, 0, 0, 1, 0, 2, 0},
						{0, 0, 1, 0, 0, 2, 0, 1, 3},
						{2, 0, 0, 0, 1, 0, 0, 0, 0},
						{0, 3, 0, 0, 1, 0, 3, 0, 0},
						{0, 2, 1, 0, 0, 0, 0, 0, 1},
						{3, 0, 0, 2, 0, 0, 3, 2, 0}};
	
	int fruit_arr4[][]={{0, 0, 3, 0, 0, 3, 0, 1, 0},
						{0, 0, 0, 3, 2, 0, 0, 0, 1},
						{1, 2, 0, 0, 0, 0, 2, 0, 3},
						{3, 0, 2, 0, 3, 0, 0, 0, 0},
						{1, 0, 1, 0, 0, 0, 3, 1, 2},
						{0, 0, 0, 0, 0, 2, 0, 3, 0},
						{0, 0, 3, 0, 1, 0, 0, 0, 2},
						{0, 0, 0, 0, 2, 0, 0, 1, 1},
						{1, 0, 2, 0, 3, 0, 3, 0, 0}};
	
	int fruit_arr5[][]={{0, 0, 1, 3, 0, 0, 1, 2, 3},
			            {0, 0, 2, 0, 0, 1, 3, 0, 0},
			            {2, 3, 0, 0, 3, 0, 0, 0, 1},
			            {1, 0, 0, 0, 0, 0, 0, 3, 2},
			            {0, 0, 0, 1, 0, 0, 1, 0, 0},
			            {0, 0, 3, 0, 2, 0, 0, 1, 0},
			            {3, 0, 0, 1, 0, 0, 0, 0, 3},
			            {0, 0, 0, 0, 0, 3, 1, 0, 0},
			            {2, 1, 3, 2, 0, 0, 0, 3, 0}};
	
	
	/**
	 * Shown only on the level 1 story screen, which scrolls when these 14 lines do not fit.
	 */
	String into_text[]={"Ross the monkey", "has been put in a", "small cage at the", "local zoo. Help Ross", "escape his evil", 
			 			"captors and taste", "freedom again.", "Collect fruit for", "Ross journey back", "to the jungle and", 
			 "don't forget to pick", "up the key to unlock", "him. Watch out for", "the evil zoo keepers "}; 
	
	Image tile1, tile2, tile3, tile4;
	/**
	 * The sprite arrays are filled at indexes 1-5 only. Indexes 1-4 are walk frames and 5 is the
	 * standing and sinking frame.
	 */
	Image[] boy_left = new Image[6];
	Image[] boy_right = new Image[6];
	Image[] boy_up = new Image[6];
	Image[] boy_down = new Image[6];
	Image[] zkeep_left = new Image[6];
	Image[] zkeep_right = new Image[6];
	Image[] zkeep_up = new Image[6];
	Image[] zkeep_down = new Image[6];	
	Image apple, modak, banana, shado, shadow, bg1, bg2, bg3, bg4, life1, time1, unit1, key,
	gotcha, rossisfree;
	Image[] cage = new Image[4];
	Image monkey, lock, monkeyhead;

/**
 * Sets up the keepers, start positions and images. Play starts at level 1 on the story screen.
 */
Game(MonkeyBusiness midlet) {
      // The five numbers given to each keeper are the same ones Reset writes back into zkeep_x,
      // zkeep_y, n1, n2 and dir.
      z_keeper[0] = new ZooKeeper(85, 18, 1, 1, 4, this);
      z_keeper[1] = new ZooKeeper(85, 142, 8, 8, 1, this);
      z_keeper[2] = new ZooKeeper(85, 124, 7, 7, 3, this);
   obj_no=2;
	rnd = new Random();
	Fontclass.initFontclass();
	fp = new FP();
	this.midlet = midlet;
	W = getWidth();
	H = getHeight();

	bg_x = 75;
	bg_y = 25;
	d_x = bg_x;
	d_y = bg_y;

	boy_x = 85;
	boy_y = 70;
	chi_h = 30;
	chi_w = 25;
	img = 1;
	no2 = 2; //boy
	no1 = 2; //boy
	dir = 4; //down 
	dir_flag = 0;
	pan_x = 0;
	pan_y = 0;
	cnt = 0;
	steady_flag = 0;
	// These later assignments override the earlier ones, so the player starts at cell (4,4).
	no2 = 4;//boy
	no1 = 4;//boy
	life = 5;
	timer1 = 60;
	
	level = 1;
	selection = 0;
	cage_cnt = 0;
	cage_rnd_flag = false;

	// All images load inside one try block, so a failure on any image leaves every image after it
	// null.
	try {
		tile1 = Image.createImage("/tile1.png");
		tile2 = Image.createImage("/tile2.png");
		tile3 = Image.createImage("/tile3.png");
		tile4 = Image.createImage("/tile4.png");
		bg1 = Image.createImage("/bg1.png");
		bg2 = Image.createImage("/bg2.png");
		bg3 = Image.createImage("/bg3.png");
		bg4 = Image.createImage("/bg4.png");
		
		for (int i = 1; i < 6; i++) {
			boy_left[i] = Image.createImage("/boy/boy_left" + i + ".png");
			boy_right[i] = Image.createImage("/boy/boy_right" + i + ".png");
			boy_up[i] = Image.createImage("/boy/boy_up" + i + ".png");
			boy_down[i] = Image.createImage("/boy/boy_down" + i + ".png");
		}
		
		for (int i = 1; i < 6; i++) {
			zkeep_left[i] = Image.createImage("/ZooKeeper/zkeep_left" + i + ".png");
			zkeep_right[i] = Image.createImage("/ZooKeeper/zkeep_right" + i + ".png");
			zkeep_up[i] = Image.createImage("/ZooKeeper/zkeep_up" + i + ".png");
			zkeep_down[i] = Image.createImage("/ZooKeeper/zkeep_down" + i + ".png");
		}	
		
		for(int i=1; i<4; i++){
			cage[i] = Image.createImage("/cage/cage" + i + ".png");	
		}
		
		monkey = Image.createImage("/cage/monkey.png");	
		lock = Image.createImage("/cage/lock.png");	
		apple = Image.createImage("/apple.png");
		modak = Image.createImage("/modak.png");
		banana = Image.createImage("/banana.png");
		shado = Image.createImage("/shado.png");
		shadow = Image.createImage("/shadow.png");
		life1 = Image.createImage("/life.png");
		time1 = Image.createImage("/time.png");
		unit1 = Image.createImage("/unit.png");
		key = Image.createImage("/key.png");
		gotcha = Image.createImage("/gotcha.png");
		rossisfree = Image.createImage("/rossisfree.png");
		monkeyhead = Image.createImage("/monkeyhead.png");
	} catch (Exception e) {
		System.out.println("Image Not Found" + e);
	}
}

/**
 * Draws and updates one frame. Paused, it shows only the overlay. In play, the order is: grid
 * reload, timer, board, cage, HUD, keepers, player, movement, scoring, then the end panels. On the
 * story screen it shows the level's text.
 */
public void paint(Graphics g) {
	gc++;
	if(!pause && selection == 1) {	
	g.setColor(57,150,8);//green water
	g.fillRect(0, 0, W, H);
	
	// Runs once per level after ResetLevel. It picks the tables by level and resets the timer,
	// score guard and fruit counts. fruit_cnt is not touched here.
	if(!initilize_flag){			
		for(int i=0; i<9; i++){
			for(int j=0; j<9; j++){	
				if(level==1){
					obst_arr[i][j]=obst_arr1[i][j];	
					fruit_arr[i][j]=fruit_arr1[i][j];		
				}
				else if(level==2){
					obst_arr[i][j]=obst_arr2[i][j];
					fruit_arr[i][j]=fruit_arr2[i][j];
				}
				else if(level==3){
					obst_arr[i][j]=obst_arr3[i][j];
					fruit_arr[i][j]=fruit_arr3[i][j];
				}
				else if(level==4){
					obst_arr[i][j]=obst_arr4[i][j];
					fruit_arr[i][j]=fruit_arr4[i][j];
				}
				else if(level==5){
					obst_arr[i][j]=obst_arr5[i][j];
					fruit_arr[i][j]=fruit_arr5[i][j];
				}
			}
		}	
		initilize_flag=true;
		
		if(level>=3){
			obj_no=3;
		}
		else{
			obj_no=2;
		}
		timer1 = 60;
		s_flag=false;
		
		cage_cnt=0;
		apple_cnt = 0;
		banana_cnt = 0;
		modak_cnt = 0;
		
	}			
					
			// The timer counts down from 60 on every 15th paint, but only while the player is
			// free, alive and not sinking. Reaching zero only removes the time bonus; nothing here
			// ends the attempt on it.
			if(	gc%15 == 0 && success!=1 && !life_flag &&!duck_flag && timer1>0){
				timer1--;			
			}
			
			//background
			g.drawImage(bg1, -W/2 -59+pan_x, -H/2+pan_y, Graphics.TOP|Graphics.LEFT);
			g.drawImage(bg2, W/2+ pan_x, -H/2+pan_y, Graphics.TOP|Graphics.LEFT);
			g.drawImage(bg3, W/2+ pan_x, H/2+pan_y , Graphics.TOP|Graphics.LEFT);
			g.drawImage(bg4, -W/2 -59+pan_x , H/2 +pan_y, Graphics.TOP|Graphics.LEFT);		
		
			// Isometric placement: x = bg_x + 18*(i - j) + pan_x and y = bg_y + 9*(i + j) + pan_y.
			// For example, cell (2,5) with no pan lands at x = 75 + 36 - 90 = 21 and y = 25 + 63 =
			// 88.
			for(int i=0; i<9; i++){
				for(int j=0; j<9; j++){
					if(obst_arr[i][j]==0){
					g.drawImage(tile1, (bg_x + j*(-18) + i*18 + pan_x), (bg_y + j*9 +  i*9 + pan_y),Graphics.TOP|Graphics.LEFT );					
					}						
					else if(obst_arr[i][j]==1){
					g.drawImage(tile2, (bg_x + j*(-18) + i*18 + pan_x), (bg_y + j*9 + i*9 + pan_y),Graphics.TOP|Graphics.LEFT);					
					}
					else if(obst_arr[i][j]==2){				
					// tile_cnt goes up once per hazard cell drawn on even paints, not once per
					// frame. Values 0-5 show tile3, 6-12 show tile4, and it wraps after 12, so
					// hazard cells in one frame can show different images.
					if(tile_cnt==0 ||tile_cnt<=5){
					g.drawImage(tile3, (bg_x + j*(-18) + i*18 + pan_x), (bg_y + j*9 + i*9 + pan_y), Graphics.TOP|Graphics.LEFT);											
					}
					else if(tile_cnt<=12){
					g.drawImage(tile4,(bg_x + j*(-18) + i*18 + pan_x), (bg_y + j*9 + i*9 + pan_y), Graphics.TOP|Graphics.LEFT);						
					}
					
					if(gc%2 ==0) tile_cnt++;
					if(tile_cnt>12) tile_cnt =0;			
					}
					
					// The shadow is drawn first, and the fruit 11 pixels above it, so the fruit
					// sits on top.
					if(fruit_arr[i][j]==1){
						g.drawImage(shado, (bg_x + j*(-18) + i*18  + pan_x+10), (bg_y + j*9 + i*9 + pan_y +4), Graphics.TOP|Graphics.LEFT); 
						g.drawImage(apple, (bg_x + j*(-18) + i*18  + pan_x+10), (bg_y + j*9 + i*9 + pan_y -7), Graphics.TOP|Graphics.LEFT);
					}
					else if(fruit_arr[i][j]==2){
						g.drawImage(shado, (bg_x + j*(-18) + i*18  + pan_x+10), (bg_y + j*9 + i*9 + pan_y +4), Graphics.TOP|Graphics.LEFT); 
						g.drawImage(banana, (bg_x + j*(-18) + i*18  + pan_x+10), (bg_y + j*9 + i*9 + pan_y -7), Graphics.TOP|Graphics.LEFT);
					}
					else if(fruit_arr[i][j]==3){
						g.drawImage(shado, (bg_x + j*(-18) + i*18  + pan_x+10), (bg_y + j*9 + i*9 + pan_y +4), Graphics.TOP|Graphics.LEFT); 
						g.drawImage(modak, (bg_x + j*(-18) + i*18  + pan_x+10), (bg_y + j*9 + i*9 + pan_y -7), Graphics.TOP|Graphics.LEFT);
					}
				
				}
				}
			
			// After a win, the front cage piece rises 5 pixels per paint until it is 100 pixels
			// up.
			if(success==1 && cage_cnt < 100){
				cage_cnt += 5;
			}
			
			if(cage_rnd_flag == false){
				// The remainder lies in -49..49, so about one paint in fifty starts a short jiggle
				// of the monkey.
				if(Math.abs(rnd.nextInt()%50)==25){
					cage_rnd_flag =true;
				}
			}
			
			//cage
			g.drawImage(cage[1], 35+pan_x , -113 + pan_y, Graphics.TOP|Graphics.LEFT);	
		
			if(cage_rnd_flag == true){				
			if(gc%3==0) {
				g.drawImage(monkey, 51 + pan_x , -23 + pan_y, Graphics.TOP|Graphics.LEFT);				
			}
			else g.drawImage(monkey, 51 + pan_x , -22 + pan_y, Graphics.TOP|Graphics.LEFT);
			
			// The jiggle alternates the monkey between two rows on gc%3, and the count reset ends
			// it after about 30 paints.
			if(c_cnt>30){
				cage_rnd_flag = false;
				c_cnt = 0;
			}
			else c_cnt++;
			}
			else {
				g.drawImage(monkey, 51 + pan_x , -23 + pan_y, Graphics.TOP|Graphics.LEFT);				
			}
			
			g.drawImage(cage[2], 35+pan_x , -86 + pan_y, Graphics.TOP|Graphics.LEFT);
			g.drawImage(cage[3], 35+pan_x , -35 + pan_y - cage_cnt, Graphics.TOP|Graphics.LEFT);			
			
			//lock
			if(success !=1)g.drawImage(lock, 62+pan_x , -21 + pan_y, Graphics.TOP|Graphics.LEFT);
			
			//key
			if(key_flag && success == 0){
            g.drawImage(key, 88+pan_x , 40 + pan_y, Graphics.TOP|Graphics.LEFT);	
			}		
			
		    //life
		    for(int i=0; i<life ;i++){
		    	
			g.drawImage(life1, 0+i*20 , 0, Graphics.TOP|Graphics.LEFT);				
			}					
			
			//Units Timer
			g.drawImage(unit1, W-60  , 0, Graphics.TOP|Graphics.LEFT);			
			g.drawImage(time1, W-57  , 2, Graphics.TOP|Graphics.LEFT);
			fp.drawString(g, ""+timer1 , W-38 , 5, 0,
                           false, fp.MenuFont);					
	
			g.setClip(0,0,W,H);	
			
			//Zoo Keeper
			for(int j=0; j<obj_no; j++){
				z_keeper[j].zkeep_mov(g,j);		
            if(z_keeper[j].n1==no1 && z_keeper[j].n2==no2 && !life_flag){
            		life_flag=true;
            		life--;
            	}
				
			}  
			
			
						
			//Boy
			if(dir==1){
				if(!duck_flag){
				g.drawImage(shadow, boy_x - 8, boy_y +3+27, Graphics.TOP|Graphics.LEFT);
				g.drawImage(boy_left[img], boy_x, boy_y+3, Graphics.TOP|Graphics.LEFT);							 	
				}
				else{
					// Sinking: each paint moves the clip top down and shrinks its height, so frame
					// 5 vanishes downward. Facing left it drops 2 per paint, so chi_h goes 30 to 0
					// in 15 paints; other directions drop 3 and take 10.
					chi_h -=2;
					boy_y +=2;
					g.setClip(boy_x, boy_y, chi_w, chi_h);
					g.drawImage(shadow, boy_x - 8, boy_y +3+27, Graphics.TOP|Graphics.LEFT);
					g.drawImage(boy_left[5], boy_x, boy_y+3, Graphics.TOP|Graphics.LEFT);							 					
					g.setClip(0, 0, W, H);
				}
			}
			else if(dir==2){	
				if(!duck_flag){
				g.drawImage(shadow, boy_x-7, boy_y+29, Graphics.TOP|Graphics.LEFT);
				g.drawImage(boy_right[img], boy_x-3, boy_y, Graphics.TOP|Graphics.LEFT);	
				}
				else {
					chi_h -=3;
					boy_y +=3;
					g.setClip(boy_x, boy_y, chi_w, chi_h);
					g.drawImage(shadow, boy_x-7, boy_y+29, Graphics.TOP|Graphics.LEFT);
					g.drawImage(boy_right[5], boy_x-3, boy_y, Graphics.TOP|Graphics.LEFT);						
					g.setClip(0, 0, W, H);
				}
			}
			else if(dir==3){
				if(!duck_flag){
				g.drawImage(shadow, boy_x-7, boy_y +29, Graphics.TOP|Graphics.LEFT);
				g.drawImage(boy_up[img], boy_x-3, boy_y+3, Graphics.TOP|Graphics.LEFT);	
				}
				else {
					chi_h -=3;
					boy_y +=3;
					g.setClip(boy_x, boy_y, chi_w, chi_h);
					g.drawImage(shadow, boy_x-7, boy_y +29, Graphics.TOP|Graphics.LEFT);
					g.drawImage(boy_up[5], boy_x-3, boy_y+3, Graphics.TOP|Graphics.LEFT);							 					
					g.setClip(0, 0, W, H);
				}
			}
			else if(dir==4){
				if(!duck_flag){
				g.drawImage(shadow, boy_x-6, boy_y+31, Graphics.TOP|Graphics.LEFT);
				g.drawImage(boy_down[img], boy_x, boy_y, Graphics.TOP|Graphics.LEFT);				
				}
				else{
					chi_h -=3;
					boy_y +=3;
					g.setClip(boy_x, boy_y, chi_w, chi_h);
					g.drawImage(shadow, boy_x-6, boy_y+31, Graphics.TOP|Graphics.LEFT);
				    g.drawImage(boy_down[5], boy_x, boy_y, Graphics.TOP|Graphics.LEFT);										
					g.setClip(0, 0, W, H);					
				}
			}
			
			// A standing player shows frame 5. Walking is handled only on even paints and only
			// while no win, capture or sinking is in progress.
			if(dir_flag==0 && life_flag==false && success==0 && !duck_flag){
				img = 5;
			}
			
			else if(gc%2 ==0 && dir_flag==1 && life_flag==false && success==0 && !duck_flag){								
				
				if(img<4)
				img++;
				else img = 1;												
				
				// The blocked checks look at the next cell in the facing direction. Values 1 and 5
				// stop the walk, but hazard value 2 does not, so the player can walk onto it.
				if(dir==1 && no1>0 && (obst_arr[no1-1][no2] ==1 || obst_arr[no1-1][no2] ==5)){
				flag1=1;
				dir_flag = 0;
				}
				else flag1=0;
				if(dir==2 && no1<8 && (obst_arr[no1+1][no2] ==1 || obst_arr[no1+1][no2] ==5)){
					flag2=1;
					dir_flag = 0;
					}
				else flag2=0;
				if(dir==3 && no2>0  && (obst_arr[no1][no2-1] ==1 || obst_arr[no1][no2-1] ==5)){
					flag3=1;
					dir_flag = 0;
					}	
				else flag3=0;
				if(dir==4 && no2<8  && (obst_arr[no1][no2+1] ==1 || obst_arr[no1][no2+1] ==5)){
					flag4=1;
					dir_flag = 0;
					}
				else flag4=0;
					
				// Each sub-step pans 6 by 3 pixels, so three sub-steps give 18 by 9, exactly one
				// cell's offset. Moving left pans +18,+9 while no1 drops by one, which keeps the
				// new cell under the fixed sprite.
				if(dir==1 && flag1==0){
					if(no1>0){
						cnt++;
						pan_x+=6;
						pan_y+=3;
						if(cnt>=3){	
							// The hazard is checked as the third sub-step lands. One life is lost
							// and sinking starts, which stops further walking.
							if(obst_arr[no1-1][no2] ==2 && !duck_flag) {
								duck_flag = true;
								life--;															
							}
							
							no1--;
							cnt=0;	

							// After a key release, the walk stops on the cell just reached instead
							// of continuing.
							if(steady_flag==1) dir_flag = 0;
							
						}
					}
					else dir_flag = 0;
				}
				
				else if(dir==2 && flag2==0){
					if(no1<8){
						cnt++;
						pan_x-=6;
						pan_y-=3;
						if(cnt>=3){
							
							if(obst_arr[no1+1][no2] ==2 && !duck_flag) {
								duck_flag = true;								
								life--;
							}							
							
							no1++;
							cnt=0;	 						
							
							if(steady_flag==1) dir_flag = 0;
							
						}
					}
					else dir_flag = 0;
				}
				
				else if(dir==3 && flag3==0){
					if(no2>0){
						cnt++;
						pan_x-=6;
						pan_y+=3;
						if(cnt>=3){																						
							if(obst_arr[no1][no2-1] ==2 && !duck_flag) {
								duck_flag = true;
								life--;
							}														
							
							no2--;
							cnt=0;	

							if(steady_flag==1) dir_flag = 0;
							
						}
					}
					else dir_flag = 0;
				}	
				
				else if(dir==4 && flag4==0){
					if(no2<8){
						cnt++;
						pan_x+=6;
						pan_y-=3;
						if(cnt>=3){									
							
							if(obst_arr[no1][no2+1] ==2 && !duck_flag) {
								duck_flag = true;							
								life--;
							}							
						
							no2++;
							cnt=0;	

							if(steady_flag==1) dir_flag = 0;
							
						}
					}
					else dir_flag = 0;
				}	
				
				// Whatever fruit is on the current cell is counted by type, cleared from the
				// working grid and added to fruit_cnt. fruit_cnt survives Reset, so eaten fruit
				// stays eaten across lives in a level.
				if(fruit_arr[no1][no2]!=0){
				if(fruit_arr[no1][no2]==1){					
				apple_cnt++;
				}
				if(fruit_arr[no1][no2]==2){
				banana_cnt++;
				}
				if(fruit_arr[no1][no2]==3){
				modak_cnt++;
				}
				
				
				fruit_arr[no1][no2]=0;
				fruit_cnt++;
				}
				
				if(fruit_cnt>20){
							
					key_flag = true;					
				}
				// The goal is cell (1,1). It only counts once the key is available.
				if(key_flag && no1==1 && no2==1){
					success=1;					
				}
			}
		
			// On a win, the level score is 3 per apple, 2 per banana and 1 per modak, plus the
			// remaining time and a bonus of 10. For example, 5 apples, 4 bananas, 3 modaks and 20
			// time left give 15+8+3+20+10 = 56.
			if(success == 1 && game_end !=1){								
				if(!s_flag){
					if(timer1>0){
					total = apple_cnt*3 + banana_cnt*2 + modak_cnt*1 + timer1 + 10 ;
					score += total;
					}
					else {
						total =  apple_cnt*3 + banana_cnt*2 + modak_cnt*1 + 10 ;
						score += total;
					}
					s_flag=true;	
				}						
			}
			else if(fruit_cnt<=30 && game_end ==1){
				if(!s_flag){
					total =  apple_cnt*3 + banana_cnt*2 + modak_cnt*1 ;
					score  += total;
				}
				s_flag=true;				
			}				
		
			// Levels 1-4 show the freed image, and level 5 shows the closing text instead.
			if(life_flag==false && success == 1){		
					if(level<=4){
						g.drawImage(rossisfree, W/2  , H/2+50, Graphics.HCENTER|Graphics.VCENTER);
						
					}
					else if(level>4){
						g.setColor(255, 255, 255);
						g.fillRoundRect(10, 115, W-20, 87, 15, 15);
						
						g.setColor(0,100,0);
						g.fillRoundRect(12, 117, W-24, 83, 15, 15);
						
							Fontclass.drawMenuString(g, "Ross is free.", (W / 2) , 123, Graphics.TOP | Graphics.LEFT ,
									0, Fontclass.MenuFont1);
							Fontclass.drawMenuString(g, "He can roam", (W / 2) , 136, Graphics.TOP | Graphics.LEFT ,
									0, Fontclass.MenuFont1);
							Fontclass.drawMenuString(g, "carefree in his native", (W / 2) , 149, Graphics.TOP | Graphics.LEFT ,
									0, Fontclass.MenuFont1);	
							Fontclass.drawMenuString(g, "jungles and feed", (W / 2) , 162, Graphics.TOP | Graphics.LEFT ,
									0, Fontclass.MenuFont1);
							Fontclass.drawMenuString(g, "on the sweet fruit.", (W / 2) , 175, Graphics.TOP | Graphics.LEFT ,
									0, Fontclass.MenuFont1);	
							
							g.setClip(0,0,W,H);
					}
				
			}
			
			else if(life_flag==false && (!duck_flag || chi_h >0) || life<1){
				
			// The enclosing test reads as (free and not fully sunk) or no lives left. With no
			// lives, the failure panel appears once the capture happened or the sinking finished.
			// With lives left, a capture or a finished sinking falls to the else branch, which
			// draws the caught image.
			if((life_flag || (duck_flag && chi_h<=0)) && life<1){
              	game_end = 1;
  				
  				g.setColor(255, 255, 255);
				g.fillRoundRect(10, 120, W-20, 80, 15, 15);
				
				g.setColor(0,100,0);
				g.fillRoundRect(12, 122, W-24, 76, 15, 15);

					Fontclass.drawMenuString(g, "All your attempts", (W / 2) , 135, Graphics.TOP | Graphics.LEFT ,
							0, Fontclass.MenuFont1);
					Fontclass.drawMenuString(g, "have failed and the", (W / 2) , 150, Graphics.TOP | Graphics.LEFT ,
							0, Fontclass.MenuFont1);
					Fontclass.drawMenuString(g, "zoo keepers are", (W / 2) , 165, Graphics.TOP | Graphics.LEFT ,
							0, Fontclass.MenuFont1);	
					Fontclass.drawMenuString(g, "onto you.", (W / 2) , 180, Graphics.TOP | Graphics.LEFT ,
							0, Fontclass.MenuFont1);	
					

					g.setClip(0,0,W,H);
            }
		}
			else g.drawImage(gotcha, W/2  , H/2+50, Graphics.HCENTER|Graphics.VCENTER);

			// The score panel appears automatically 50 paints after a win or game over, unless
			// game over is already showing.
			if(success == 1 || game_end ==1){		
				if(success_cnt<50) success_cnt++;	
				else if(score_menu!=2) score_menu = 1;
			}		
			// The level summary lists each fruit count with its points, the remaining time, the
			// level total and the running score.
			if(score_menu==1){				
				g.drawImage(midlet.intro.menu, 0, 0, Graphics.TOP|Graphics.LEFT);				
				g.drawImage(monkeyhead, 30 , 45, Graphics.TOP|Graphics.LEFT);	
				
				g.drawImage(apple, 30 , 65, Graphics.TOP|Graphics.LEFT);
				g.drawImage(banana, 30 , 85, Graphics.TOP|Graphics.LEFT);
				g.drawImage(modak, 30 , 105, Graphics.TOP|Graphics.LEFT);
				g.drawImage(time1, 30 , 125, Graphics.TOP|Graphics.LEFT);
				
							
		Fontclass.drawMenuString(g, "3 x "+ apple_cnt, W / 2 -20, 68, 0, 0, Fontclass.MenuFont);
		Fontclass.drawMenuString(g, "2 x "+ banana_cnt, W / 2 -20 , 88, 0, 0, Fontclass.MenuFont);
		Fontclass.drawMenuString(g, "1 x "+ modak_cnt, W / 2 -20 , 108, 0, 0, Fontclass.MenuFont);			
		
		Fontclass.drawMenuString(g, "10", W / 2 +35 , 48, 0, 0, Fontclass.MenuFont);
		Fontclass.drawMenuString(g, ""+3*apple_cnt, W / 2 +35 , 68, 0, 0, Fontclass.MenuFont);
		Fontclass.drawMenuString(g, ""+2*banana_cnt, W / 2 +35, 88, 0, 0, Fontclass.MenuFont);
		Fontclass.drawMenuString(g, ""+1*modak_cnt, W / 2 +35, 108, 0, 0, Fontclass.MenuFont);							
		Fontclass.drawMenuString(g, ""+timer1, W / 2 +35, 128, 0, 0, Fontclass.MenuFont);
		
		Fontclass.drawMenuString(g, "Level Score : ", 30, 148, 0, 0, Fontclass.MenuFont);
		Fontclass.drawMenuString(g, "Total Score : ", 30, 163, 0, 0, Fontclass.MenuFont);
		
		Fontclass.drawMenuString(g, ""+total, W / 2 +35, 148, 0, 0, Fontclass.MenuFont);		
        Fontclass.drawMenuString(g, ""+score, W / 2 + 35 , 163, 0, 0, Fontclass.MenuFont);
        g.setClip(0,0,W,H);
			}
			
			else if(score_menu==2){
			
				// Runs the start call once per game over, and only when sound is enabled.
				if(sd == false){
					if(midlet.game.sound){
						try{
							midlet.intros.start();
						}catch(Exception e){System.out.println("exception caught");}
					}
					 sd = true;
				}
				
				g.drawImage(midlet.intro.menu, 0, 0, Graphics.TOP|Graphics.LEFT);				
				fp.drawString(g, "GAME OVER", W/2, H/2-25, Graphics.TOP|Graphics.LEFT, false, fp.MenuFont);
				fp.drawString(g, "Score : "+score, W/2, H/2, Graphics.TOP|Graphics.LEFT, false, fp.MenuFont);

			}
	}

	
	else if(!pause && selection == 0){
	// Story screen layout: text starts at y 70 with 15 pixels per line.
	int padding = 15;
	int starty = 70;
	int space = 15;

	g.setColor(231, 77, 255);
	g.fillRect(0, 0, W, H);


	g.drawImage(midlet.intro.menu, 0, 0, Graphics.TOP|Graphics.LEFT);

	if(level==1){				
		for(int i=0; i<into_text.length; i++){
			if(starty+i*space+scrolly < H-60 && starty+i*space+scrolly > starty-5)
				Fontclass.drawMenuString(g, into_text[i], (W / 2) , starty+i*space+  scrolly, 
						Graphics.TOP | Graphics.LEFT ,0, Fontclass.MenuFont);
		}		
		g.setClip(0,0,W,H);
		// Scrolling applies only when 70 + 14*15 = 280 exceeds H - 20. Each paint with up held
		// moves the text back toward 0, and each paint with down held moves it 5 pixels further
		// while its bottom is still below H - 60.
		if(starty+into_text.length*space>H-20){ 
			if(press == 1){
			if(scrolly<0) scrolly +=5;
			}
			else if(press == 2){
				if(starty+into_text.length*space + scrolly > H-60) scrolly -=5;
			}																									
		}					

		if(starty+into_text.length*space>H-20){ 
			// The arrows skip every 8th paint so they blink. Each one shows only while more text
			// lies in its direction.
			if(scrolly<0 && gc%8!=0)g.drawImage(midlet.intro.arrup, W/2, starty-10, Graphics.HCENTER|Graphics.TOP);
			
			if(starty+into_text.length*space+ scrolly > H-60 && gc%8!=0)g.drawImage(midlet.intro.arrdown, W/2, H-45+8,Graphics.HCENTER|Graphics.BOTTOM);
		}						
	}
		 else if(level==2){
			
			Fontclass.drawMenuString(g,"Ross has been", (W / 2) , 70, Graphics.TOP | Graphics.LEFT ,0, Fontclass.MenuFont);
			Fontclass.drawMenuString(g,"captured once again", (W / 2) , 85, Graphics.TOP | Graphics.LEFT ,0, Fontclass.MenuFont);
			Fontclass.drawMenuString(g,"and the zoo keepers", (W / 2) , 100, Graphics.TOP | Graphics.LEFT ,0, Fontclass.MenuFont);
			Fontclass.drawMenuString(g,"have strengthened", (W / 2) , 115, Graphics.TOP | Graphics.LEFT ,0, Fontclass.MenuFont);
			Fontclass.drawMenuString(g,"their guard.", (W / 2) , 130, Graphics.TOP | Graphics.LEFT ,0, Fontclass.MenuFont);
			Fontclass.drawMenuString(g,"Free Ross", (W / 2) , 145, Graphics.TOP | Graphics.LEFT ,0, Fontclass.MenuFont);			
			
			g.setClip(0,0,W,H);
		}	
		 else if(level==3){
			 
				Fontclass.drawMenuString(g,"Ross' escape was", (W / 2) , 70, Graphics.TOP | Graphics.LEFT ,0, Fontclass.MenuFont);
				Fontclass.drawMenuString(g,"aborted when he", (W / 2) , 85, Graphics.TOP | Graphics.LEFT ,0, Fontclass.MenuFont);
				Fontclass.drawMenuString(g,"attempted to buy a", (W / 2) , 100, Graphics.TOP | Graphics.LEFT ,0, Fontclass.MenuFont);
				Fontclass.drawMenuString(g,"train ticket", (W / 2) , 115, Graphics.TOP | Graphics.LEFT ,0, Fontclass.MenuFont);
				Fontclass.drawMenuString(g,"to the ,jungle.", (W / 2) , 130, Graphics.TOP | Graphics.LEFT ,0, Fontclass.MenuFont);
				Fontclass.drawMenuString(g,"Free Ross", (W / 2) , 145, Graphics.TOP | Graphics.LEFT ,0, Fontclass.MenuFont);			
			 
				g.setClip(0,0,W,H);
		 }
		 
		 else if(level==4){
			 
				Fontclass.drawMenuString(g,"Greedy Ross finished", (W / 2) , 70, Graphics.TOP | Graphics.LEFT ,0, Fontclass.MenuFont);
				Fontclass.drawMenuString(g,"his fruit supply", (W / 2) , 85, Graphics.TOP | Graphics.LEFT ,0, Fontclass.MenuFont);
				Fontclass.drawMenuString(g,"and was caught", (W / 2) , 100, Graphics.TOP | Graphics.LEFT ,0, Fontclass.MenuFont);
				Fontclass.drawMenuString(g,"raiding a fruit stall.", (W / 2) , 115, Graphics.TOP | Graphics.LEFT ,0, Fontclass.MenuFont);
				Fontclass.drawMenuString(g,"Free Ross", (W / 2) , 130, Graphics.TOP | Graphics.LEFT ,0, Fontclass.MenuFont);			
			 
				g.setClip(0,0,W,H);
				}
		 
		 else if(level==5){
			 
				Fontclass.drawMenuString(g,"Ross lost his", (W / 2) , 70, Graphics.TOP | Graphics.LEFT ,0, Fontclass.MenuFont);
				Fontclass.drawMenuString(g,"way and was", (W / 2) , 85, Graphics.TOP | Graphics.LEFT ,0, Fontclass.MenuFont);
				Fontclass.drawMenuString(g,"caught asking", (W / 2) , 100, Graphics.TOP | Graphics.LEFT ,0, Fontclass.MenuFont);
				Fontclass.drawMenuString(g,"for directions.", (W / 2) , 115, Graphics.TOP | Graphics.LEFT ,0, Fontclass.MenuFont);
				Fontclass.drawMenuString(g,"Free Ross", (W / 2) , 130, Graphics.TOP | Graphics.LEFT ,0, Fontclass.MenuFont);			
			 
				g.setClip(0,0,W,H);
		 }
	}

 else if(pause){	
	
	// The overlay is drawn over the last frame without clearing the screen.
	g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
			Font.SIZE_MEDIUM));
	
	g.setColor(255,255,255);
	g.fillRoundRect(5, H/2-10, W-10, 20, 10, 10);
	g.setColor(0);	
	Fontclass.drawMenuString(g, "PAUSED", (W / 2) , H/2-5, Graphics.TOP | Graphics.LEFT ,
			0, Fontclass.MenuFont);
	
	
	Fontclass.drawMenuString(g, "Continue", W-30 , H-15, Graphics.TOP | Graphics.LEFT, 0, Fontclass.MenuFont1);
			
	g.setClip(0,0,W,H);
 }
}

/**
 * Puts the player and keepers back at their start cells for another attempt or level. Lives,
 * timer, score and the fruit grid are left as they are, so a retry continues the same level state.
 */
public void Reset(){
	gc = 0;
	bg_x = 75;
	bg_y = 25;
	d_x = bg_x;
	d_y = bg_y;
	boy_x = 85;
	boy_y = 70;
	chi_h = 30;
	chi_w = 25;
	img = 1;
	no2 = 2; //boy
	no1 = 2; //boy
	dir = 4; //down 
	dir_flag = 0;
	pan_x = 0;
	pan_y = 0;
	cnt = 0;
	steady_flag = 0;
	no2 = 4;//boy
	no1 = 4;//boy
	
	life_flag=false;	
	success=0;
	duck_flag=false;
	
	scrolly=0;

	key_flag=false;	
	key_cnt=0;
	
	cage_cnt=0;
	success_cnt=0;
	score_menu=0;
	
	// All three keepers are reset even when only two are active.
	for(int j=0; j<3; j++){
		z_keeper[j].gc1 = 0;
		z_keeper[j].img = 1; //Zoo keeper movement
		z_keeper[j].cnt = 0;
		z_keeper[j].rnd_m_cnt = 0;
	}
	z_keeper[0].zkeep_x =85;
	z_keeper[0].zkeep_y =18;
	z_keeper[0].dir =4; //Zoo keeper movement
	z_keeper[0].n1=1; 
	z_keeper[0].n2=1; 
	
	z_keeper[1].zkeep_x =85;
	z_keeper[1].zkeep_y =142;
	z_keeper[1].dir =1; //Zoo keeper movement
	z_keeper[1].n1=8; 
	z_keeper[1].n2=8;
	
	z_keeper[2].zkeep_x =85;
	z_keeper[2].zkeep_y =124;
	z_keeper[2].dir =3; //Zoo keeper movement
	z_keeper[2].n1=7; 
	z_keeper[2].n2=7;	

  sd = false; 	
}

/**
 * Makes the next gameplay paint reload the grids for the current level. fruit_cnt and game_end are
 * cleared here because that reload does not clear them.
 */
public void ResetLevel(){
	fruit_cnt =0;
	game_end = 0;
	obst_arr[0][0]=1;	
	initilize_flag=false;
}

/**
 * Called from the game-over screen. It stops the start call's effect, then reads the stored scores
 * and chooses the next screen.
 */
public void End(){
    
	try{
		midlet.intros.stop();
	}
	catch(Exception e){
	}
	    
	    gameend = 1;
        RMS.readscore(RMS.names, RMS.scores);                       

			// The score qualifies only if it beats at least one of the five stored scores. Ties
			// with all five do not qualify.
			if(score <= RMS.scores[0] && score <= RMS.scores[1] && score <= RMS.scores[2] && score <= RMS.scores[3] && score <= RMS.scores[4]){
			
				//not qualified
				midlet.intro.scrolly=0;
				midlet.intro.Menupage="wannacompete";
				midlet.display.setCurrent(midlet.intro);
			}
			
			else {
				
				//qualified
				midlet.topscore = new TopScore(midlet);				
				midlet.display.setCurrent(midlet.topscore);
			}
	
}

/**
 * Releasing any key makes the current walk stop at its next cell and stops story scrolling.
 */
public void keyReleased(int keyCode) {
	steady_flag=1;
	press = 0;
}

/**
 * The number keys and the negative codes are paired, so both steer alike. Direction changes are
 * accepted only between cell moves (cnt 0) and never while captured.
 */
public void keyPressed(int keyCode) {
switch (keyCode) {

case Canvas.KEY_NUM2:
case -1:
	press = 1;
	if(cnt==0 	 && !life_flag){
	dir=3;
	dir_flag=1;
	steady_flag =0;
	}		            	
	break;
	
case Canvas.KEY_NUM8:
case -2:
	press = 2;
	if(cnt==0 && !life_flag){
	dir=4;
	dir_flag=1;
	steady_flag =0;
	}									
	break;

case Canvas.KEY_NUM4:	
case -3:
	if(cnt==0 && !life_flag){
	dir=1;
	dir_flag=1;
	steady_flag =0;
	}			
	break;	
case Canvas.KEY_NUM6:	
case -4:
	if(cnt==0 && !life_flag){
	dir=2;
	dir_flag=1;
	steady_flag =0;
	}								
	break;	

// The centre key advances screens. On the story screen it starts play. After a win it shows the
// summary early; from the summary it moves to the next level's story, or to game over after level
// 5; from game over it calls End.
case Canvas.KEY_NUM5:
case -5:
scrolly = 0;
if(selection==0){
	selection = 1;
}
else if(selection==1){
	// From the summary, level goes up. Up to level 5, both resets run before the story screen.
	// Past level 5, the game-over screen is shown instead.
	if(success==1 && score_menu == 1) {
		level++;
		selection = 0;		
		if(level<=5){
			Reset();
			ResetLevel();
		}
		if(level>5){
			selection=1;
			score_menu=2;
		}
	}
	else if(success==1 && score_menu == 2) {
		End();
	}
	
	else {
 	if(success==1){
 		score_menu= 1;
 	}		
 	}
					// After a capture or a hazard with lives left, the key retries via Reset. With
					// no lives, it steps from the summary to game over to End.
					if(life_flag || duck_flag){
					
						if(game_end == 1){
							if(score_menu==0) score_menu= 1;	
							else if(score_menu==1) {
								selection=1;
								score_menu=2;
							}
							else if(score_menu==2){
								End();
							}
							
						}
						else{
							Reset();
						}				
					}	
}
break;

default:
				
				// This key leaves play for the intro submenu and keeps the current game state.
				if(keyCode == -6)
				{
					midlet.intro.mitem = 0;
					midlet.intro.Menupage="submenu";
					midlet.display.setCurrent(midlet.intro);
				}
				
				
				else if(keyCode ==-7){					
					// This key toggles pause. While paused, paint draws only the overlay, so
					// nothing advances.
					if(pause){
						pause=false;
					}
					else if(!pause){
						pause=true;
					}
				}
				
				break;
}
}

}
