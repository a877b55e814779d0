/*
 * Runs a MIDP game screen on a 9×9 isometric board. paint both advances the game and draws it,
 * while keyPressed and keyReleased only set flags that the next paint acts on. For each level,
 * tile and item maps are copied into working grids. The player walks from tile to tile collecting
 * fruit, and after 21 items a key appears; reaching row 1, column 1 then clears the level. A guard
 * sharing the player's cell, or a step onto a hazard tile, costs a life. screenState chooses
 * between intro text (0) and play (1), overlayState layers the score screen (1) and the game over
 * screen (2), and finishGame hands control to a high score form or the menu.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Our canvas for the game
public final class GameCanvas extends Canvas {

    /**
     * Owning midlet; paint and the key handlers use its menu, settings, music and display
     * directly.
     */
    private MonkeyBusiness_M2 midlet;
    Random random;
    /**
     * Three guards are built once in the constructor and reused. Only the first guardCount are
     * drawn and checked for collisions, while resetLevel returns all three to their start cells.
     */
    private ZooKeeper[] guards;
    public static TitlePainter textRenderer;
    private int screenWidth;
    private int screenHeight;
    /**
     * Toggled by the pound key. While true, paint skips every game update and draws only the pause
     * panel, so the clock, animations and movement freeze.
     */
    private boolean paused = false;
    boolean soundEnabled = true;
    int totalScore = 0;
    int mode = 0;
    int returnToMenu = 0;
    /**
     * Counts paint calls, including paused ones. Timers divide it: every 15th paint ticks the
     * clock, every 2nd advances walk frames, and every 8th hides the scroll arrows.
     */
    private int frameTick;
    private int boardOriginX;
    private int boardOriginY;
    /**
     * Cycles 0..12: values 0-5 draw the first hazard image and 6-12 the second. It advances inside
     * the tile loop once per hazard tile drawn on an even tick, so boards with more hazard tiles
     * cycle faster.
     */
    private int hazardFrame;
    /**
     * Walking direction and sprite set: 1 moves to row-1, 2 to row+1, 3 to column-1, 4 to
     * column+1.
     */
    private int facing;
    /**
     * 1 while walking. paint clears it when the next cell blocks, at the board edge, or at a tile
     * boundary after the key is released.
     */
    private int moving;
    /**
     * Set on stepping onto a hazard tile. paint then sinks the sprite by shrinking its clip, and
     * movement and the clock stay stopped until resetLevel clears it.
     */
    boolean caught;
    private int blockedUp;
    private int blockedDown;
    private int blockedLeft;
    private int blockedRight;
    int scrollX;
    int scrollY;
    private int playerX;
    private int playerY;
    /**
     * Height of the clip around the sprite while caught. It starts at 30, and a value of 0 or less
     * marks the sink as finished, which paint tests when choosing the loss panel, the gotcha image
     * or nothing.
     */
    private int clipHeight;
    private int clipWidth;
    private int animFrame;
    private int itemsCollected;
    /**
     * Frames taken in the current tile step, 0..2. A tile move takes three frames, and direction
     * keys only start a move when this is 0, so the player is always on a tile before turning.
     */
    private int stepCount;
    /**
     * Set by keyReleased and cleared by each direction key. When it is 1, the current walk stops
     * at the next tile boundary instead of continuing.
     */
    private int stopAtTile;
    int playerCol;
    int playerRow;
    int lives;
    private int timeLeft;
    /**
     * Set when an active guard shares the player's cell. It costs one life once and freezes
     * movement and the clock until resetLevel.
     */
    boolean playerSpotted;
    /**
     * Set in paint when the player is spotted, or has fully sunk, with no lives left. It drives
     * loss scoring and the end overlays, and only startLevel clears it.
     */
    private int gameLost;
    /**
     * 1 once the key has been carried to row 1, column 1. It stops the clock, lifts the cage front
     * and triggers scoring and the score overlay.
     */
    int levelComplete;
    /**
     * False makes the next play paint copy the level's maps into the working grids. Only
     * startLevel clears it, so a retry after resetLevel keeps the fruit already eaten.
     */
    private boolean gridLoaded;
    /**
     * Working tiles indexed [row][col]: 0 floor, 1 wall, 2 hazard, and 5 a cell that blocks
     * movement like a wall but has no image drawn.
     */
    int[][] tileGrid;
    /**
     * Working items: 0 none, 1 apple, 2 banana, 3 modak. Cells are zeroed as they are picked up,
     * which is why the level arrays are copied rather than used directly.
     */
    private int[][] itemGrid;
    private int textScroll;
    private int scrollDir;
    /**
     * 0 shows the current level's intro text and 1 runs the board. The select key moves from 0 to
     * 1, and clearing a level drops back to 0 for the next intro.
     */
    private int screenState;
    /**
     * Keeps the end-of-level score from being added to totalScore more than once, because the
     * scoring block runs on every paint after the level ends.
     */
    private boolean levelScored;
    int levelScore;
    private boolean keyAvailable;
    /**
     * Pixels the cage front has been lifted; it grows by 5 per paint after the level is cleared,
     * up to 100.
     */
    private int cageOpenOffset;
    private boolean monkeyBlink;
    private int monkeyBlinkTimer;
    /**
     * Counts paints after the level ends; at 50 the score overlay appears, giving the end image
     * time to be seen.
     */
    private int endAnimTimer;
    private int appleCount;
    private int bananaCount;
    private int modakCount;
    /**
     * 0 means no overlay, 1 the score breakdown, 2 game over. It is set by paint's end timer and
     * by the select key.
     */
    private int overlayState;
    private boolean endMusicStarted;
    /**
     * Tile maps for levels 1 to 5, indexed [row][col]. Each starts with the blocking code 5 in its
     * [0][0] corner.
     */
    private int[][] level1Tiles = {
        { 5, 0, 0, 1, 0, 0, 0, 1, 0 }, { 0, 0, 0, 1, 0, 0, 0, 1, 0 },
        { 0, 0, 0, 1, 0, 0, 0, 1, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
        { 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
        { 0, 1, 0, 0, 0, 1, 0, 0, 0 }, { 0, 1, 0, 0, 0, 1, 0, 0, 0 },
        { 0, 1, 0, 0, 0, 1, 0, 0, 0 } };
    private int[][] level2Tiles = { { 5, 0, 0, 0, 0, 0, 0, 0, 0 },
        { 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 1, 1, 1, 1, 0, 0, 2, 0, 0 },
        { 0, 0, 0, 0, 0, 0, 2, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
        { 0, 2, 0, 0, 0, 0, 0, 0, 0 }, { 0, 2, 0, 1, 1, 1, 0, 1, 0 },
        { 0, 0, 0, 1, 0, 0, 0, 1, 0 }, { 0, 0, 0, 1, 0, 0, 0, 0, 0 } };
    private int[][] level3Tiles = { { 5, 0, 0, 0, 0, 0, 0, 0, 0 },
        { 0, 0, 0, 0, 0, 1, 1, 1, 0 }, { 0, 0, 1, 0, 0, 0, 0, 0, 0 },
        { 0, 0, 0, 1, 0, 0, 2, 0, 0 }, { 2, 2, 0, 1, 0, 0, 2, 0, 0 },
        { 0, 0, 0, 1, 0, 0, 2, 0, 0 }, { 0, 0, 1, 0, 0, 0, 0, 0, 0 },
        { 0, 0, 0, 0, 0, 1, 1, 1, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0 } };
    private int[][] level4Tiles = { { 5, 0, 0, 0, 0, 0, 0, 0, 0 },
        { 0, 0, 0, 0, 0, 1, 1, 1, 0 }, { 0, 0, 2, 2, 0, 0, 0, 1, 0 },
        { 0, 0, 0, 0, 0, 1, 0, 1, 0 }, { 0, 0, 0, 1, 0, 1, 0, 0, 0 },
        { 0, 1, 0, 1, 0, 0, 0, 0, 0 }, { 0, 1, 0, 0, 0, 2, 2, 0, 0 },
        { 0, 1, 1, 1, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0 } };
    private int[][] level5Tiles = { { 5, 0, 0, 0, 2, 0, 0, 0, 0 },
        { 0, 0, 0, 0, 2, 0, 0, 1, 0 }, { 0, 0, 1, 0, 0, 0, 1, 0, 0 },
        { 0, 0, 0, 1, 0, 1, 0, 0, 0 }, { 2, 2, 0, 0, 0, 0, 0, 2, 2 },
        { 0, 0, 0, 1, 0, 1, 0, 0, 0 }, { 0, 0, 1, 0, 0, 0, 1, 0, 0 },
        { 0, 1, 0, 0, 2, 0, 0, 1, 0 }, { 0, 0, 0, 0, 2, 0, 0, 0, 0 } };
    /**
     * Item maps for levels 1 to 5, holding only codes 0 to 3, copied into itemGrid when a level
     * loads.
     */
    private int[][] level1Items = { { 0, 0, 1, 0, 1, 0, 0, 0, 2 },
        { 0, 0, 0, 0, 3, 0, 2, 0, 0 }, { 2, 1, 3, 0, 0, 0, 1, 0, 0 },
        { 1, 0, 3, 0, 1, 0, 0, 2, 3 }, { 0, 2, 0, 0, 0, 2, 3, 1, 0 },
        { 0, 0, 0, 1, 0, 3, 0, 0, 0 }, { 1, 0, 0, 2, 0, 0, 2, 1, 2 },
        { 0, 0, 0, 0, 0, 0, 0, 2, 0 }, { 1, 0, 0, 2, 3, 0, 2, 0, 0 } };
    private int[][] level2Items = { { 0, 0, 1, 2, 0, 3, 0, 1, 0 },
        { 0, 0, 0, 0, 1, 0, 0, 0, 3 }, { 0, 0, 0, 0, 2, 1, 0, 0, 0 },
        { 1, 0, 2, 0, 1, 0, 0, 3, 2 }, { 3, 1, 0, 0, 0, 2, 0, 3, 0 },
        { 0, 0, 1, 2, 0, 3, 1, 0, 0 }, { 3, 0, 0, 0, 0, 0, 2, 0, 3 },
        { 0, 0, 0, 0, 1, 2, 0, 0, 1 }, { 0, 0, 2, 0, 1, 0, 1, 0, 0 } };
    private int[][] level3Items = { { 0, 0, 2, 0, 1, 0, 2, 3, 1 },
        { 0, 0, 0, 2, 0, 0, 0, 0, 0 }, { 0, 2, 0, 0, 0, 3, 1, 0, 2 },
        { 0, 1, 3, 0, 0, 1, 0, 2, 0 }, { 0, 0, 1, 0, 0, 2, 0, 1, 3 },
        { 2, 0, 0, 0, 1, 0, 0, 0, 0 }, { 0, 3, 0, 0, 1, 0, 3, 0, 0 },
        { 0, 2, 1, 0, 0, 0, 0, 0, 1 }, { 3, 0, 0, 2, 0, 0, 3, 2, 0 } };
    private int[][] level4Items = { { 0, 0, 3, 0, 0, 3, 0, 1, 0 },
        { 0, 0, 0, 3, 2, 0, 0, 0, 1 }, { 1, 2, 0, 0, 0, 0, 2, 0, 3 },
        { 3, 0, 2, 0, 3, 0, 0, 0, 0 }, { 1, 0, 1, 0, 0, 0, 3, 1, 2 },
        { 0, 0, 0, 0, 0, 2, 0, 3, 0 }, { 0, 0, 3, 0, 1, 0, 0, 0, 2 },
        { 0, 0, 0, 0, 2, 0, 0, 1, 1 }, { 1, 0, 2, 0, 3, 0, 3, 0, 0 } };
    private int[][] level5Items = { { 0, 0, 1, 3, 0, 0, 1, 2, 3 },
        { 0, 0, 2, 0, 0, 1, 3, 0, 0 }, { 2, 3, 0, 0, 3, 0, 0, 0, 1 },
        { 1, 0, 0, 0, 0, 0, 0, 3, 2 }, { 0, 0, 0, 1, 0, 0, 1, 0, 0 },
        { 0, 0, 3, 0, 2, 0, 0, 1, 0 }, { 3, 0, 0, 1, 0, 0, 0, 0, 3 },
        { 0, 0, 0, 0, 0, 3, 1, 0, 0 }, { 2, 1, 3, 2, 0, 0, 0, 3, 0 } };
    /**
     * Level 1 intro lines are drawn 15 pixels apart from y 70 and scroll with the up and down
     * keys, because the 14 lines do not fit the window.
     */
    private String[] introText = { "Ross the monkey", "has been put in a",
        "small cage at the", "local zoo. Help Ross",
        "escape his evil", "captors and taste",
        "freedom again.", "Collect fruit for",
        "Ross' journey back", "to the jungle and",
        "don't forget to pick", "up the key to unlock",
        "him. Watch out for", "the evil zoo keepers " };
    private Image tileFloor;
    private Image tileWall;
    private Image tileHazardA;
    private Image tileHazardB;
    /**
     * Six slots per direction, but only indexes 1 to 5 are loaded: animFrame 1..4 is the walk
     * cycle and 5 is the standing or caught pose.
     */
    private Image[] boyLeftFrames;
    private Image[] boyRightFrames;
    private Image[] boyUpFrames;
    private Image[] boyDownFrames;
    /**
     * Guard sprites are package visible so the guards can draw from them; like the player's, they
     * are loaded at indexes 1 to 5.
     */
    Image[] keeperLeftFrames;
    Image[] keeperRightFrames;
    Image[] keeperUpFrames;
    Image[] keeperDownFrames;
    private Image appleImage;
    private Image modakImage;
    private Image bananaImage;
    private Image fruitShadow;
    Image playerShadow;
    private Image background;
    private Image lifeImage;
    private Image timeImage;
    private Image hudPanel;
    private Image keyImage;
    private Image gotchaImage;
    private Image freeImage;
    private Image[] cageFrames;
    private Image monkeyImage;
    private Image lockImage;
    private Image treeImage;
    Image monkeyHeadImage;
    int level;
    /**
     * How many guards are active: 2 for levels 1 and 2, 3 from level 3 on. It is set whenever the
     * grid loads.
     */
    private int guardCount;

    /**
     * Builds the guards, fixes the screen and board geometry and loads only the two scenery
     * images; every other image waits for showNotify. The player values set here are the same ones
     * resetLevel restores.
     */
    GameCanvas(MonkeyBusiness_M2 midlet) {
        guards = new ZooKeeper[3];

        boyLeftFrames = new Image[6];
        boyRightFrames = new Image[6];
        boyUpFrames = new Image[6];
        boyDownFrames = new Image[6];
        keeperLeftFrames = new Image[6];
        keeperRightFrames = new Image[6];
        keeperUpFrames = new Image[6];
        keeperDownFrames = new Image[6];
        cageFrames = new Image[4];
        tileGrid = new int[9][9];
        itemGrid = new int[9][9];

        // These values match the screenX, screenY, row, col and facing that resetLevel assigns to
        // each guard.
        guards[0] = new ZooKeeper(85, 18, 1, 1, 4, this);
        guards[1] = new ZooKeeper(85, 142, 8, 8, 1, this);
        guards[2] = new ZooKeeper(85, 124, 7, 7, 3, this);
        guardCount = 2;
        random = new Random();
        TextPainter.init();
        textRenderer = new TitlePainter();
        this.midlet = midlet;
        // Fixed screen size: all layout below uses these values rather than the canvas's reported
        // size.
        screenWidth = 176;
        screenHeight = 204;
        // Screen position of tile [0][0] before scrolling. playerX and playerY below stay fixed
        // while the board scrolls under the sprite.
        boardOriginX = 75;
        boardOriginY = 25;
        playerX = 85;
        playerY = 70;
        clipHeight = 30;
        clipWidth = 25;
        animFrame = 1;
        playerCol = 2;
        playerRow = 2;
        facing = 4;
        moving = 0;
        scrollX = 0;
        scrollY = 0;
        stepCount = 0;
        stopAtTile = 0;
        playerCol = 4;
        playerRow = 4;
        lives = 5;
        timeLeft = 60;
        level = 1;
        screenState = 0;
        cageOpenOffset = 0;
        monkeyBlink = false;

        // A load failure is ignored here and leaves the image null.
        try {
        	// Scenery elements used in the game
            monkeyHeadImage = Image.createImage("/monkeyhead.png");
            treeImage = Image.createImage("/tree3.png");
        } catch (Exception exception) {
        	
        }
    }

    /**
     * Drops the large board background while the canvas is hidden; paint reloads it when it finds
     * it null.
     */
    public final void hideNotify() {
        background = null;
    }

    /**
     * Loads the rest of the game images the first time the canvas is shown. A non-null tileFloor
     * means this loading has already run.
     */
    public final void showNotify() {
        try {
            if (tileFloor == null) {
                tileFloor = Image.createImage("/tile1.png");
                tileWall = Image.createImage("/tile2.png");
                tileHazardA = Image.createImage("/tile3.png");
                tileHazardB = Image.createImage("/tile4.png");
                // Frames are numbered from 1, so slot 0 of each array stays empty.
                for (int i = 1; i < 6; i++) {
                    boyLeftFrames[i] = Image.createImage("/boy/boy_left" + i + ".png");
                    boyRightFrames[i] = Image.createImage("/boy/boy_right" + i + ".png");
                    boyUpFrames[i] = Image.createImage("/boy/boy_up" + i + ".png");
                    boyDownFrames[i] = Image.createImage("/boy/boy_down" + i + ".png");
                }

                for (int i = 1; i < 6; i++) {
                    keeperLeftFrames[i] = Image.createImage("/ZooKeeper/zkeep_left" + i + ".png");
                    keeperRightFrames[i] = Image.createImage("/ZooKeeper/zkeep_right" + i + ".png");
                    keeperUpFrames[i] = Image.createImage("/ZooKeeper/zkeep_up" + i + ".png");
                    keeperDownFrames[i] = Image.createImage("/ZooKeeper/zkeep_down" + i + ".png");
                }

                for (int i = 1; i < 4; i++) {
                    cageFrames[i] = Image.createImage("/cage/cage" + i + ".png");
                }

                monkeyImage = Image.createImage("/cage/monkey.png");
                lockImage = Image.createImage("/cage/lock.png");
                appleImage = Image.createImage("/apple.png");
                modakImage = Image.createImage("/modak.png");
                bananaImage = Image.createImage("/banana.png");
                fruitShadow = Image.createImage("/shado.png");
                playerShadow = Image.createImage("/shadow.png");
                lifeImage = Image.createImage("/life.png");
                timeImage = Image.createImage("/time.png");
                hudPanel = Image.createImage("/unit.png");
                keyImage = Image.createImage("/key.png");
                gotchaImage = Image.createImage("/gotcha.png");
                freeImage = Image.createImage("/rossisfree.png");
            }
        } catch (Exception exception) {
            // A missing file ends loading at that image and leaves the later images null.
            System.out.println("Image Not Found" + exception);
        }
    }

    /**
     * Advances and draws one frame. During play it loads the grid if needed, ticks the clock,
     * draws scenery, board, items, cage, HUD and guards, checks collisions, moves the player,
     * scores an ended level and draws end messages and overlays. Otherwise it draws the pause
     * panel or the current level's intro.
     */
    public final void paint(Graphics g) {
        frameTick++;

        if (!paused && screenState == 1) {
            // Frees the menu image during play; the overlays and the intro reload it when needed.
            midlet.menu.background = null;
            g.setColor(57, 150, 8);
            g.fillRect(0, 0, screenWidth, screenHeight);
            try {
                if (overlayState != 1 || overlayState != 2 || screenState == 1) {
                    if (background == null) {
                        background = Image.createImage("/bg2.png");
                    }
                }
            } catch (Exception exception) {
            }
            // Runs once after each startLevel. A level number outside 1 to 5 copies nothing and
            // leaves the previous grids in place.
            if (!gridLoaded) {
                for (int i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        if (level == 1) {
                            tileGrid[i][j] = level1Tiles[i][j];
                            itemGrid[i][j] = level1Items[i][j];
                        } else if (level == 2) {
                            tileGrid[i][j] = level2Tiles[i][j];
                            itemGrid[i][j] = level2Items[i][j];
                        } else if (level == 3) {
                            tileGrid[i][j] = level3Tiles[i][j];
                            itemGrid[i][j] = level3Items[i][j];
                        } else if (level == 4) {
                            tileGrid[i][j] = level4Tiles[i][j];
                            itemGrid[i][j] = level4Items[i][j];
                        } else if (level == 5) {
                            tileGrid[i][j] = level5Tiles[i][j];
                            itemGrid[i][j] = level5Items[i][j];
                        }
                    }

                }

                gridLoaded = true;
                if (level >= 3) {
                    guardCount = 3;
                } else {
                    guardCount = 2;
                }
                // These per-level values reset here rather than in resetLevel, so losing a life
                // keeps the fruit counts and the remaining time.
                timeLeft = 60;
                levelScored = false;
                cageOpenOffset = 0;
                appleCount = 0;
                bananaCount = 0;
                modakCount = 0;
            }
            // The clock loses one second every 15 paints, so 60 lasts 900 paints. It holds while
            // the player is spotted, caught or done, and it stops at 0.
            if (frameTick % 15 == 0 && levelComplete != 1 && !playerSpotted && !caught
                    && timeLeft > 0) {
                timeLeft--;
            }
            // Trees are offset by the scroll, so they stay fixed relative to the board.
            g.drawImage(treeImage, -130 + scrollX, scrollY + 35, 20);
            g.drawImage(treeImage, -10 + scrollX, scrollY + 165, 20);
            g.drawImage(treeImage, -45 + scrollX, scrollY, 20);
            g.drawImage(treeImage, scrollX, scrollY - 45, 20);
            g.drawImage(treeImage, -140 + scrollX, scrollY - 10, 20);
            g.drawImage(treeImage, -100 + scrollX, 110 + scrollY, 20);
            g.drawImage(treeImage, -131 + scrollX, scrollY + 131, 20);
            g.drawImage(treeImage, -75 + scrollX, scrollY - 40, 20);
            g.drawImage(treeImage, -50 + scrollX, scrollY + 165, 20);
            g.drawImage(treeImage, 210 + scrollX, scrollY + 143, 20);
            g.drawImage(treeImage, 260 + scrollX, scrollY + 158, 20);
            g.drawImage(treeImage, 273 + scrollX, scrollY + 96, 20);
            g.drawImage(treeImage, 175 + scrollX, scrollY + 170, 20);
            g.drawImage(treeImage, 100 + scrollX, scrollY + 200, 20);
            g.drawImage(treeImage, 10 + scrollX, scrollY + 230, 20);
            if (overlayState != 1 || overlayState != 2 || screenState == 1) {
                g.drawImage(background, screenWidth / 2 + scrollX, -(screenHeight / 2)
                        + scrollY, 20);
            }
            // Isometric placement puts tile [i][j] at x = 75 + 18(i - j) and y = 25 + 9(i + j),
            // plus scroll. Tile [4][4] lands at (75, 97), and [5][4] is 18 pixels right and 9
            // pixels down from it.
            for (int i = 0; i < 9; i++) {
                for (int j = 0; j < 9; j++) {
                    if (tileGrid[i][j] == 0) {
                        g.drawImage(tileFloor, boardOriginX + j * -18 + i * 18 + scrollX,
                                boardOriginY + j * 9 + i * 9 + scrollY, 20);
                    } else if (tileGrid[i][j] == 1) {
                        g.drawImage(tileWall, boardOriginX + j * -18 + i * 18 + scrollX,
                                boardOriginY + j * 9 + i * 9 + scrollY, 20);
                    } else if (tileGrid[i][j] == 2) {
                        if (hazardFrame <= 5) {
                            g.drawImage(tileHazardA, boardOriginX + j * -18 + i * 18
                                    + scrollX, boardOriginY + j * 9 + i * 9 + scrollY, 20);
                        } else if (hazardFrame <= 12) {
                            g.drawImage(tileHazardB, boardOriginX + j * -18 + i * 18
                                    + scrollX, boardOriginY + j * 9 + i * 9 + scrollY, 20);
                        }
                        if (frameTick % 2 == 0) {
                            hazardFrame++;
                        }
                        if (hazardFrame > 12) {
                            hazardFrame = 0;
                        }
                    }
                    // Fruit is drawn 10 pixels into its tile, with its shadow 11 pixels lower.
                    if (itemGrid[i][j] == 1) {
                        g.drawImage(fruitShadow, boardOriginX + j * -18 + i * 18 + scrollX + 10,
                                boardOriginY + j * 9 + i * 9 + scrollY + 4, 20);
                        g.drawImage(appleImage, boardOriginX + j * -18 + i * 18 + scrollX + 10,
                                boardOriginY + j * 9 + i * 9 + scrollY - 7, 20);
                    } else if (itemGrid[i][j] == 2) {
                        g.drawImage(fruitShadow, boardOriginX + j * -18 + i * 18 + scrollX + 10,
                                boardOriginY + j * 9 + i * 9 + scrollY + 4, 20);
                        g.drawImage(bananaImage, boardOriginX + j * -18 + i * 18 + scrollX + 10,
                                boardOriginY + j * 9 + i * 9 + scrollY - 7, 20);
                    } else if (itemGrid[i][j] == 3) {
                        g.drawImage(fruitShadow, boardOriginX + j * -18 + i * 18 + scrollX + 10,
                                boardOriginY + j * 9 + i * 9 + scrollY + 4, 20);
                        g.drawImage(modakImage, boardOriginX + j * -18 + i * 18 + scrollX + 10,
                                boardOriginY + j * 9 + i * 9 + scrollY - 7, 20);
                    }
                }

            }
            
            // Cage and cage animation
            if (levelComplete == 1 && cageOpenOffset < 100) {
                // Starts only once the level is cleared, raising the cage front drawn below.
                cageOpenOffset += 5;
            }
            // Roughly one paint in 50 starts a bounce. The remainder ranges from -49 to 49, and
            // Math.abs maps both 25 and -25 to 25.
            if (!monkeyBlink && Math.abs(random.nextInt() % 50) == 25) {
                monkeyBlink = true;
            }
            g.drawImage(cageFrames[1], 35 + scrollX, -113 + scrollY, 20);
            // During a bounce the monkey is raised one pixel on every third paint, until the timer
            // passes 30.
            if (monkeyBlink) {
                if (frameTick % 3 == 0) {
                    g.drawImage(monkeyImage, 51 + scrollX, -23 + scrollY, 20);
                } else {
                    g.drawImage(monkeyImage, 51 + scrollX, -22 + scrollY, 20);
                }
                if (monkeyBlinkTimer > 30) {
                    monkeyBlink = false;
                    monkeyBlinkTimer = 0;
                } else {
                    monkeyBlinkTimer++;
                }
            } else {
                g.drawImage(monkeyImage, 51 + scrollX, -23 + scrollY, 20);
            }
            g.drawImage(cageFrames[2], 35 + scrollX, -86 + scrollY, 20);
            // The cage front is drawn higher by cageOpenOffset.
            g.drawImage(cageFrames[3], 35 + scrollX, -35 + scrollY - cageOpenOffset,
                    20);
            if (levelComplete != 1) {
                g.drawImage(lockImage, 62 + scrollX, -21 + scrollY, 20);
            }
            
            // Display key when its available
            if (keyAvailable && levelComplete == 0) {
                g.drawImage(keyImage, 88 + scrollX, 40 + scrollY, 20);
            }
            
            // Display lives on the screen
            for (int i = 0; i < lives; i++) {
                // One heart per remaining life, 20 pixels apart from the top-left corner.
                g.drawImage(lifeImage, 0 + i * 20, 0, 20);
            }
            
            // Display timer on the screen
            g.drawImage(hudPanel, screenWidth - 60, 0, 20);
            g.drawImage(timeImage, screenWidth - 57, 2, 20);
            TitlePainter.drawText(g, "" + timeLeft,
                    screenWidth - 38, 5, 0, TitlePainter.mainStyle);
            // Restores the full-screen clip before the guards draw, because the caught animation
            // below narrows it.
            g.setClip(0, 0, screenWidth, screenHeight);
            // A guard on the player's cell costs one life. The playerSpotted test limits this to
            // one life per encounter.
            for (int i = 0; i < guardCount; i++) {
                guards[i].draw(g, i);
                if (guards[i].row == playerRow && guards[i].col == playerCol && !playerSpotted) {
                    playerSpotted = true;
                    lives--;
                }
            }

            // Draw the boy between the tiles according to the direction he is facing
            if (facing == 1) {
                if (!caught) {
                    g.drawImage(playerShadow, playerX - 8, playerY + 3 + 27, 20);
                    g.drawImage(boyLeftFrames[animFrame], playerX, playerY + 3, 20);
                } else {
                    // While caught, the clip shrinks while the sprite moves down by the same
                    // amount, so it sinks out of view. From 30 at 2 pixels per paint this
                    // direction takes 15 paints; the others, at 3, take 10.
                    clipHeight -= 2;
                    playerY += 2;
                    g.setClip(playerX, playerY, clipWidth, clipHeight);
                    g.drawImage(playerShadow, playerX - 8, playerY + 3 + 27, 20);
                    g.drawImage(boyLeftFrames[5], playerX, playerY + 3, 20);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
            } else if (facing == 2) {
                if (!caught) {
                    g.drawImage(playerShadow, playerX - 7, playerY + 29, 20);
                    g.drawImage(boyRightFrames[animFrame], playerX - 3, playerY, 20);
                } else {
                    clipHeight -= 3;
                    playerY += 3;
                    g.setClip(playerX, playerY, clipWidth, clipHeight);
                    g.drawImage(playerShadow, playerX - 7, playerY + 29, 20);
                    g.drawImage(boyRightFrames[5], playerX - 3, playerY, 20);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
            } else if (facing == 3) {
                if (!caught) {
                    g.drawImage(playerShadow, playerX - 7, playerY + 29, 20);
                    g.drawImage(boyUpFrames[animFrame], playerX - 3, playerY + 3, 20);
                } else {
                    clipHeight -= 3;
                    playerY += 3;
                    g.setClip(playerX, playerY, clipWidth, clipHeight);
                    g.drawImage(playerShadow, playerX - 7, playerY + 29, 20);
                    g.drawImage(boyUpFrames[5], playerX - 3, playerY + 3, 20);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
            } else if (facing == 4) {
                if (!caught) {
                    g.drawImage(playerShadow, playerX - 6, playerY + 31, 20);
                    g.drawImage(boyDownFrames[animFrame], playerX, playerY, 20);
                } else {
                    clipHeight -= 3;
                    playerY += 3;
                    g.setClip(playerX, playerY, clipWidth, clipHeight);
                    g.drawImage(playerShadow, playerX - 6, playerY + 31, 20);
                    g.drawImage(boyDownFrames[5], playerX, playerY, 20);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
            }
            // Standing still shows frame 5. While walking, every second paint advances frames 1 to
            // 4 and moves a third of a tile.
            if (moving == 0 && !playerSpotted && levelComplete == 0 && !caught) {
                animFrame = 5;
            } else if (frameTick % 2 == 0 && moving == 1 && !playerSpotted
                    && levelComplete == 0 && !caught) {
                if (animFrame < 4) {
                    animFrame++;
                } else {
                    animFrame = 1;
                }
                // A wall (1) or the blocking code (5) in the next cell ends the walk before any
                // scroll starts; board edges are handled in the move branches below.
                if (facing == 1 && playerRow > 0
                        && (tileGrid[playerRow - 1][playerCol] == 1 || tileGrid[playerRow - 1][playerCol] == 5)) {
                    blockedUp = 1;
                    moving = 0;
                } else {
                    blockedUp = 0;
                }
                if (facing == 2 && playerRow < 8
                        && (tileGrid[playerRow + 1][playerCol] == 1 || tileGrid[playerRow + 1][playerCol] == 5)) {
                    blockedDown = 1;
                    moving = 0;
                } else {
                    blockedDown = 0;
                }
                if (facing == 3 && playerCol > 0
                        && (tileGrid[playerRow][playerCol - 1] == 1 || tileGrid[playerRow][playerCol - 1] == 5)) {
                    blockedLeft = 1;
                    moving = 0;
                } else {
                    blockedLeft = 0;
                }
                if (facing == 4 && playerCol < 8
                        && (tileGrid[playerRow][playerCol + 1] == 1 || tileGrid[playerRow][playerCol + 1] == 5)) {
                    blockedRight = 1;
                    moving = 0;
                } else {
                    blockedRight = 0;
                }
                // Each third of a step scrolls the board by 6 and 3 pixels. Three of them make 18
                // and 9, exactly one tile offset, so the target tile lands under the fixed sprite;
                // row and column change only on the third frame.
                if (facing == 1 && blockedUp == 0) {
                    if (playerRow <= 0) {
                        moving = 0;
                    } else {
                        stepCount++;
                        scrollX += 6;
                        scrollY += 3;
                        if (stepCount >= 3) {
                            // Entering a hazard costs a life at once and sets caught, which stops
                            // further movement on later paints.
                            if (tileGrid[playerRow - 1][playerCol] == 2 && !caught) {
                                caught = true;
                                lives--;
                            }
                            playerRow--;
                            stepCount = 0;
                            // With the key released, the walk ends on this tile; while the key is
                            // held it carries on to the next one.
                            if (stopAtTile == 1) {
                                moving = 0;
                            }
                        }
                    }
                } else if (facing == 2 && blockedDown == 0) {
                    if (playerRow >= 8) {
                        moving = 0;
                    } else {
                        stepCount++;
                        scrollX -= 6;
                        scrollY -= 3;
                        if (stepCount >= 3) {
                            if (tileGrid[playerRow + 1][playerCol] == 2 && !caught) {
                                caught = true;
                                lives--;
                            }
                            playerRow++;
                            stepCount = 0;
                            if (stopAtTile == 1) {
                                moving = 0;
                            }
                        }
                    }
                } else if (facing == 3 && blockedLeft == 0) {
                    if (playerCol <= 0) {
                        moving = 0;
                    } else {
                        stepCount++;
                        scrollX -= 6;
                        scrollY += 3;
                        if (stepCount >= 3) {
                            if (tileGrid[playerRow][playerCol - 1] == 2 && !caught) {
                                caught = true;
                                lives--;
                            }
                            playerCol--;
                            stepCount = 0;
                            if (stopAtTile == 1) {
                                moving = 0;
                            }
                        }
                    }
                } else if (facing == 4 && blockedRight == 0) {
                    if (playerCol < 8) {
                        stepCount++;
                        scrollX += 6;
                        scrollY -= 3;
                        if (stepCount >= 3) {
                            if (tileGrid[playerRow][playerCol + 1] == 2 && !caught) {
                                caught = true;
                                lives--;
                            }
                            playerCol++;
                            stepCount = 0;
                            if (stopAtTile == 1) {
                                moving = 0;
                            }
                        }
                    } else {
                        moving = 0;
                    }
                }
                // The current cell is checked on each walking paint, so an item is taken as soon
                // as the row or column reaches it, and clearing the cell keeps it from counting
                // twice.
                if (itemGrid[playerRow][playerCol] != 0) {
                    if (itemGrid[playerRow][playerCol] == 1) {
                        appleCount++;
                    }
                    if (itemGrid[playerRow][playerCol] == 2) {
                        bananaCount++;
                    }
                    if (itemGrid[playerRow][playerCol] == 3) {
                        modakCount++;
                    }
                    itemGrid[playerRow][playerCol] = 0;
                    itemsCollected++;
                }
                // The 21st item shows the key. resetLevel clears keyAvailable but not
                // itemsCollected, so the key reappears on the next walking paint.
                if (itemsCollected > 20) {
                    keyAvailable = true;
                }
                // Arriving on row 1, column 1 with the key clears the level; this is checked only
                // while walking.
                if (keyAvailable && playerRow == 1 && playerCol == 1) {
                    levelComplete = 1;
                }
            }
            // A cleared level scores 3 per apple, 2 per banana, 1 per modak, the seconds left,
            // plus 10. For example, 5 apples, 4 bananas, 3 modaks and 20 seconds give 15 + 8 + 3 +
            // 20 + 10 = 56.
            if (levelComplete == 1 && gameLost != 1) {
                if (!levelScored) {
                    if (timeLeft > 0) {
                        levelScore = appleCount * 3 + (bananaCount << 1) + modakCount
                                + timeLeft + 10;
                        totalScore += levelScore;
                    } else {
                        levelScore = appleCount * 3 + (bananaCount << 1) + modakCount
                                + 10;
                        totalScore += levelScore;
                    }
                    levelScored = true;
                }
            } else if (itemsCollected <= 30 && gameLost == 1) {
                if (!levelScored) {
                    levelScore = appleCount * 3 + (bananaCount << 1) + modakCount;
                    totalScore += levelScore;
                }
                levelScored = true;
            }
            // End messages: a freed image after levels 1 to 4, and a closing text after level 5.
            if (!playerSpotted && levelComplete == 1) {
                if (level <= 4) {
                    g.drawImage(freeImage, screenWidth / 2, screenHeight / 2 + 50, 3);
                } else if (level > 4) {
                    g.setColor(255, 255, 255);
                    g.fillRoundRect(10, 115, screenWidth - 20, 87, 15, 15);
                    g.setColor(0, 100, 0);
                    g.fillRoundRect(12, 117, screenWidth - 24, 83, 15, 15);
                    TextPainter.drawText(g, "Ross is free.", screenWidth / 2, 123, 20, 0, TextPainter.lightStyle);
                    TextPainter.drawText(g, "He can roam", screenWidth / 2, 136, 20, 0, TextPainter.lightStyle);
                    TextPainter.drawText(g, "carefree in his native", screenWidth / 2, 149, 20, 0,
                            TextPainter.lightStyle);
                    TextPainter.drawText(g, "jungles and feed", screenWidth / 2, 162, 20, 0, TextPainter.lightStyle);
                    TextPainter.drawText(g, "on the sweet fruit.", screenWidth / 2, 175, 20, 0,
                            TextPainter.lightStyle);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
            } else if (!playerSpotted && (!caught || clipHeight > 0) || lives < 1) {
                if ((playerSpotted || caught && clipHeight <= 0) && lives < 1) {
                    gameLost = 1;
                    g.setColor(255, 255, 255);
                    g.fillRoundRect(10, 120, screenWidth - 20, 80, 15, 15);
                    g.setColor(0, 100, 0);
                    g.fillRoundRect(12, 122, screenWidth - 24, 76, 15, 15);
                    TextPainter.drawText(g, "All your attempts", screenWidth / 2, 135, 20, 0,
                            TextPainter.lightStyle);
                    TextPainter.drawText(g, "have failed and the", screenWidth / 2, 150, 20, 0,
                            TextPainter.lightStyle);
                    TextPainter.drawText(g, "zoo keepers are", screenWidth / 2, 165, 20, 0,
                            TextPainter.lightStyle);
                    TextPainter.drawText(g, "onto you.", screenWidth / 2, 180, 20, 0,
                            TextPainter.lightStyle);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
            } else {
                g.drawImage(gotchaImage, screenWidth / 2, screenHeight / 2 + 50, 3);
            }
            // Once the level has ended, 50 more paints pass before the score overlay covers the
            // board; an overlay already at 2 stays as it is.
            if ((levelComplete == 1 || gameLost == 1) && endAnimTimer >= 50
                    && overlayState != 2) {
                overlayState = 1;
            } else if ((levelComplete == 1 || gameLost == 1) && endAnimTimer < 50) {
                endAnimTimer++;
            }

            // Score breakdown over the menu image. The products repeat the scoring weights, and
            // timeLeft is shown even after a loss, although only a cleared level adds it.
            if (overlayState == 1) {
                background = null;
                try {
                    if (midlet.menu.background == null) {
                        midlet.menu.background = Image.createImage("/menu.png");
                    }
                } catch (Exception exception) {
                }
                g.drawImage(midlet.menu.background, 0, 0, 20);
                g.drawImage(monkeyHeadImage, 30, 45, 20);
                g.drawImage(appleImage, 30, 65, 20);
                g.drawImage(bananaImage, 30, 85, 20);
                g.drawImage(modakImage, 30, 105, 20);
                g.drawImage(timeImage, 30, 125, 20);
                TextPainter.drawText(g, "3 x " + appleCount,
                        screenWidth / 2 - 20, 68, 0, 0, TextPainter.darkStyle);
                TextPainter.drawText(g, "2 x " + bananaCount,
                        screenWidth / 2 - 20, 88, 0, 0, TextPainter.darkStyle);
                TextPainter.drawText(g, "1 x " + modakCount,
                        screenWidth / 2 - 20, 108, 0, 0, TextPainter.darkStyle);
                TextPainter.drawText(g, "10", screenWidth / 2 + 35, 48, 0, 0, TextPainter.darkStyle);
                TextPainter.drawText(g, "" + 3 * appleCount,
                        screenWidth / 2 + 35, 68, 0, 0, TextPainter.darkStyle);
                TextPainter.drawText(g, "" + 2 * bananaCount,
                        screenWidth / 2 + 35, 88, 0, 0, TextPainter.darkStyle);
                TextPainter.drawText(g, "" + 1 * modakCount,
                        screenWidth / 2 + 35, 108, 0, 0, TextPainter.darkStyle);
                TextPainter.drawText(g, "" + timeLeft,
                        screenWidth / 2 + 35, 128, 0, 0, TextPainter.darkStyle);
                TextPainter.drawText(g, "Level Score : ", 30, 148, 0, 0, TextPainter.darkStyle);
                TextPainter.drawText(g, "Total Score : ", 30, 163, 0, 0, TextPainter.darkStyle);
                TextPainter.drawText(g,
                        "" + levelScore,
                        screenWidth / 2 + 35, 148, 0, 0, TextPainter.darkStyle);
                TextPainter.drawText(g,
                        "" + totalScore,
                        screenWidth / 2 + 35, 163, 0, 0, TextPainter.darkStyle);
                g.setClip(0, 0, screenWidth, screenHeight);
            } else if (overlayState == 2) {
                background = null;
                // Music starts once per game over screen, and only when sound is enabled in
                // settings; resetLevel allows it to start again.
                if (!endMusicStarted) {
                    if (midlet.settings.soundEnabled) {
                        try {
                            midlet.music.start();
                        } catch (Exception exception1) {
                            System.out.println("exception caught");
                        }
                    }
                    endMusicStarted = true;
                }
                try {
                    if (midlet.menu.background == null) {
                        midlet.menu.background = Image.createImage("/menu.png");
                    }
                } catch (Exception exception) {
                }
                g.drawImage(midlet.menu.background, 0, 0, 20);
                TitlePainter.drawText(g, "GAME OVER", screenWidth / 2,
                        screenHeight / 2 - 25, 20, TitlePainter.mainStyle);
                TitlePainter.drawText(g, "Score : " + totalScore,
                        screenWidth / 2, screenHeight / 2, 20, TitlePainter.mainStyle);
            }
        } else if (paused || screenState != 0) {
            if (paused) {
                // System face, bold style, medium size.
                g.setFont(Font.getFont(0, 1, 0));
                g.setColor(255, 255, 255);
                g.fillRoundRect(5, screenHeight / 2 - 10, screenWidth - 10, 20, 10, 10);
                g.setColor(0, 0, 0);
                TextPainter.drawText(g, "PAUSED", screenWidth / 2, screenHeight / 2 - 4,
                        20, 0, TextPainter.darkStyle);
                TextPainter.drawText(g, "Continue", screenWidth - 30, screenHeight - 15,
                        20, 0, TextPainter.lightStyle);
                g.setClip(0, 0, screenWidth, screenHeight);
            }
        } else {
            // Intro for the current level over the menu image; only level 1's text scrolls.
            background = null;
            g.setColor(231, 77, 255);
            g.fillRect(0, 0, screenWidth, screenHeight);
            try {
                if (midlet.menu.background == null) {
                    midlet.menu.background = Image.createImage("/menu.png");
                }
            } catch (Exception exception) {
            }
            g.drawImage(midlet.menu.background, 0, 0, 20);
            if (level == 1) {
                for (int i = 0; i < introText.length; i++) {
                    // Lines are drawn only inside the window 65 < y < 144, where 144 is
                    // screenHeight minus 60.
                    if (70 + i * 15 + textScroll < screenHeight - 60
                            && 70 + i * 15 + textScroll > 65) {
                        TextPainter.drawText(g, introText[i], screenWidth / 2, 70 + i
                                * 15 + textScroll, 20, 0, TextPainter.darkStyle);
                    }
                }

                g.setClip(0, 0, screenWidth, screenHeight);
                // The 14 lines end at y 280, past 184, so scrolling is active. Holding up raises
                // textScroll by 5 up to 0; holding down lowers it while the last line is below
                // 144, stopping at -140.
                if (70 + introText.length * 15 > screenHeight - 20) {
                    if (scrollDir == 1) {
                        if (textScroll < 0) {
                            textScroll += 5;
                        }
                    } else if (scrollDir == 2
                            && 70 + introText.length * 15 + textScroll > screenHeight - 60) {
                        textScroll -= 5;
                    }
                }
                if (70 + introText.length * 15 > screenHeight - 20) {
                    // Arrows appear only where more text exists, and they blink by being skipped
                    // every eighth paint.
                    if (textScroll < 0 && frameTick % 8 != 0) {
                        g.drawImage(midlet.menu.upArrow, screenWidth / 2, 50, 17);
                    }
                    if (70 + introText.length * 15 + textScroll > screenHeight - 60
                            && frameTick % 8 != 0) {
                        g.drawImage(midlet.menu.downArrow, screenWidth / 2, screenHeight - 45 + 8, 33);
                    }
                }
            } else if (level == 2) {
                TextPainter.drawText(g, "Ross has been", screenWidth / 2, 70, 20, 0, TextPainter.darkStyle);
                TextPainter.drawText(g, "captured once again", screenWidth / 2, 85, 20, 0,
                        TextPainter.darkStyle);
                TextPainter.drawText(g, "and the zoo keepers", screenWidth / 2, 100, 20, 0,
                        TextPainter.darkStyle);
                TextPainter.drawText(g, "have strengthened", screenWidth / 2, 115, 20, 0,
                        TextPainter.darkStyle);
                TextPainter.drawText(g, "their guard.", screenWidth / 2, 130, 20, 0, TextPainter.darkStyle);
                TextPainter.drawText(g, "Free Ross", screenWidth / 2, 145, 20, 0, TextPainter.darkStyle);
                g.setClip(0, 0, screenWidth, screenHeight);
            } else if (level == 3) {
                TextPainter.drawText(g, "Ross escape was", screenWidth / 2, 70, 20, 0, TextPainter.darkStyle);
                TextPainter.drawText(g, "aborted when he", screenWidth / 2, 85, 20, 0, TextPainter.darkStyle);
                TextPainter
                        .drawText(g, "attempted to buy a", screenWidth / 2, 100, 20, 0, TextPainter.darkStyle);
                TextPainter.drawText(g, "train ticket", screenWidth / 2, 115, 20, 0, TextPainter.darkStyle);
                TextPainter.drawText(g, "to the ,jungle.", screenWidth / 2, 130, 20, 0, TextPainter.darkStyle);
                TextPainter.drawText(g, "Free Ross", screenWidth / 2, 145, 20, 0, TextPainter.darkStyle);
                g.setClip(0, 0, screenWidth, screenHeight);
            } else if (level == 4) {
                TextPainter.drawText(g, "Greedy Ross finished", screenWidth / 2, 70, 20, 0,
                        TextPainter.darkStyle);
                TextPainter.drawText(g, "his fruit supply", screenWidth / 2, 85, 20, 0, TextPainter.darkStyle);
                TextPainter.drawText(g, "and was caught", screenWidth / 2, 100, 20, 0, TextPainter.darkStyle);
                TextPainter.drawText(g, "raiding a fruit stall.", screenWidth / 2, 115, 20, 0,
                        TextPainter.darkStyle);
                TextPainter.drawText(g, "Free Ross", screenWidth / 2, 130, 20, 0, TextPainter.darkStyle);
                g.setClip(0, 0, screenWidth, screenHeight);
            } else if (level == 5) {
                TextPainter.drawText(g, "Ross lost his", screenWidth / 2, 70, 20, 0, TextPainter.darkStyle);
                TextPainter.drawText(g, "way and was", screenWidth / 2, 85, 20, 0, TextPainter.darkStyle);
                TextPainter.drawText(g, "caught asking", screenWidth / 2, 100, 20, 0, TextPainter.darkStyle);
                TextPainter.drawText(g, "for directions.", screenWidth / 2, 115, 20, 0, TextPainter.darkStyle);
                TextPainter.drawText(g, "Free Ross", screenWidth / 2, 130, 20, 0, TextPainter.darkStyle);
                g.setClip(0, 0, screenWidth, screenHeight);
            }
        }
    }

    /**
     * Returns the player, scroll, flags, overlays and all three guards to their starting state,
     * for a retry or a new level. It leaves lives, timeLeft, itemsCollected, gameLost, the grids
     * and the fruit counts alone; startLevel or the grid reload resets those.
     */
    public final void resetLevel() {
        frameTick = 0;
        boardOriginX = 75;
        boardOriginY = 25;
        playerX = 85;
        playerY = 70;
        clipHeight = 30;
        clipWidth = 25;
        animFrame = 1;
        playerCol = 2;
        playerRow = 2;
        facing = 4;
        moving = 0;
        scrollX = 0;
        scrollY = 0;
        stepCount = 0;
        stopAtTile = 0;
        playerCol = 4;
        playerRow = 4;
        // Clearing these lets movement, collisions and the clock resume.
        playerSpotted = false;
        levelComplete = 0;
        caught = false;
        textScroll = 0;
        keyAvailable = false;
        cageOpenOffset = 0;
        endAnimTimer = 0;
        overlayState = 0;
        // All three guards are reset, including the third, which is only active from level 3.
        for (int i = 0; i < 3; i++) {
            guards[i].moving = 0;
            guards[i].animFrame = 1;
            guards[i].stepCount = 0;
            guards[i].waitCount = 0;
        }

        guards[0].screenX = 85;
        guards[0].screenY = 18;
        guards[0].facing = 4;
        guards[0].row = 1;
        guards[0].col = 1;
        guards[1].screenX = 85;
        guards[1].screenY = 142;
        guards[1].facing = 1;
        guards[1].row = 8;
        guards[1].col = 8;
        guards[2].screenX = 85;
        guards[2].screenY = 124;
        guards[2].facing = 3;
        guards[2].row = 7;
        guards[2].col = 7;
        endMusicStarted = false;
    }

    /**
     * Prepares a new level, so the next play paint reloads both maps and resets the clock, guard
     * count and fruit counts. The select key calls it after resetLevel when advancing a level.
     */
    public final void startLevel() {
        itemsCollected = 0;
        gameLost = 0;
        tileGrid[0][0] = 1;
        gridLoaded = false;
    }


    /**
     * Leaves the game. It stops the music, loads the stored score table and opens the high score
     * form if totalScore beats any stored score; otherwise it returns to the main menu.
     */
    private void finishGame() {
        try {
            midlet.music.stop();
        } catch (Exception exception) {
        }
        returnToMenu = 1;
        ScoreTable.load(ScoreTable.names, ScoreTable.scores);
        // Beating any one of the five stored scores is enough, not only the lowest.
        if (totalScore > ScoreTable.scores[0] || totalScore > ScoreTable.scores[1] || totalScore > ScoreTable.scores[2]
                || totalScore > ScoreTable.scores[3] || totalScore > ScoreTable.scores[4]) {
            midlet.highScoreForm = new HighScoreForm(midlet);
            midlet.display.setCurrent(midlet.highScoreForm);
        } else {
            midlet.menu.menuIndex = 0;
            midlet.menu.mode = "menu";
            midlet.display.setCurrent(midlet.menu);
        }
    }

    /**
     * Any key release ends the current walk at the next tile boundary and stops intro scrolling.
     */
    public final void keyReleased(int key) {
        stopAtTile = 1;
        scrollDir = 0;
    }
    
    // scrollDir: 1 while the up key is held, 2 while the down key is held

    public final void keyPressed(int key) {
        switch (key) {
        // These codes and the star key switch to the menu screen in its submenu mode.
        case -21:
        case 21: 
        case KEY_STAR:
            midlet.menu.subMenuIndex = 0;
            midlet.menu.mode = "submenu";
            midlet.display.setCurrent(midlet.menu);
            break;

        // These codes and the pound key toggle pause.
        case -22:
        case 22:
        case KEY_POUND:
            if (paused) {
                paused = false;
            } else if (!paused) {
                paused = true;
            }
            break;

        // Key 2 walks toward column-1, which on this board is up and to the right on screen; while
        // held it also scrolls the intro up.
        case -1:
        case 1:
        case KEY_NUM2:
            scrollDir = 1;
            if (stepCount == 0 && !playerSpotted) {
                facing = 3;
                moving = 1;
                stopAtTile = 0;
            }
            break;

        // Select starts play from the intro. During play it steps through the end screens: score
        // overlay, then next level or game over, then finishGame.
        case -20:
        case 20:
        case KEY_NUM5:
            textScroll = 0;
            if (screenState == 0) {
                screenState = 1;
            } else if (screenState == 1) {
                // After a cleared level: from the score overlay it moves to the next intro, or to
                // game over after level 5; from game over it leaves the game; before the overlay
                // appears it skips the wait.
                if (levelComplete == 1 && overlayState == 1) {
                    level++;
                    screenState = 0;
                    if (level <= 5) {
                        resetLevel();
                        startLevel();
                    }
                    // After the fifth level, play mode stays on and the game over overlay covers
                    // the board.
                    if (level > 5) {
                        screenState = 1;
                        overlayState = 2;
                    }
                } else if (levelComplete == 1 && overlayState == 2) {
                    finishGame();
                } else if (levelComplete == 1) {
                    overlayState = 1;
                }
                // After a spot or a fall with lives left, it retries the level, keeping eaten
                // fruit and the clock. Once the game is lost it steps from the score overlay to
                // game over and then to finishGame.
                if (playerSpotted || caught) {
                    if (gameLost == 1) {
                        if (overlayState == 0) {
                            overlayState = 1;
                        } else if (overlayState == 1) {
                            screenState = 1;
                            overlayState = 2;
                        } else if (overlayState == 2) {
                            finishGame();
                        }
                    } else {
                        resetLevel();
                    }
                }
            }
            break;

        // Key 4 walks toward row-1, up and to the left on screen.
        case -2:
        case 2:
        case KEY_NUM4:
            if (stepCount == 0 && !playerSpotted) {
                facing = 1;
                moving = 1;
                stopAtTile = 0;
            }
            break;

        // Key 6 walks toward row+1, down and to the right on screen.
        case -5:
        case 5:
        case KEY_NUM6:
            if (stepCount == 0 && !playerSpotted) {
                facing = 2;
                moving = 1;
                stopAtTile = 0;
            }
            break;

        // Key 8 walks toward column+1, down and to the left on screen; while held it also scrolls
        // the intro down.
        case -6:
        case 6:
        case KEY_NUM8:
            scrollDir = 2;
            if (stepCount == 0 && !playerSpotted) {
                facing = 4;
                moving = 1;
                stopAtTile = 0;
            }
            break;
        }
    }
}
