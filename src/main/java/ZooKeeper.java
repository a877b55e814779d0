/*
 * Moves and draws one zookeeper walking over a grid of cells indexed 0 to 8 on each axis, with its
 * pixel position and cell indices kept in step. Every call of zkeep_mov draws the sprite; every
 * fourth call also advances the walk animation and moves the sprite one third of a cell. On
 * reaching a new cell the next heading is chosen. In mode 0, ai_mov heads for the cell gm1.no1,
 * gm1.no2 and calls ai_turn when the next cell holds 2 in gm1.obst_arr. Modes 1 and 2 wander at
 * random and turn away from such cells. The grid data, images, Random and pause flags all come
 * from gm1.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class ZooKeeper
{
    /**
     * Counts zkeep_mov calls; its remainder modulo 4 paces both animation and movement.
     */
    int gc1 = 0;
    /**
     * zkeep_x and zkeep_y are pixel coordinates; the gm1.pan_x and gm1.pan_y scroll offsets are
     * added only when drawing.
     */
    int zkeep_x, zkeep_y, move_x, move_y;
    boolean zkeep_col;
    Random rnd;
    Game gm1;
    /**
     * img is the animation frame, 1 to 4. dir is the heading: 1 lowers n1, 2 raises n1, 3 lowers
     * n2 and 4 raises n2. n1 and n2 are the last cell reached, 0 to 8. cnt counts the steps taken
     * toward the next cell, and rnd_m_cnt counts the cells entered.
     */
    int img, dir, n1, n2, cnt, rnd_m_cnt;

    /**
     * x, y are the starting pixel position and m, n the starting cell. Later moves change both
     * together, so they must describe the same spot for the drawing and the grid logic to agree.
     */
    ZooKeeper(int x, int y, int m, int n, int dir, Game gm1)
    {
        this.gm1 = gm1;
        rnd = new Random();
        img = 1;
        zkeep_x = x;
        zkeep_y = y;
        this.dir = dir;
        n1 = m;
        n2 = n;
        cnt = 0;
        rnd_m_cnt = 0;
    }

    public void zkeep_mov(Graphics g, int zm)
    {
        gc1++;
        // Animation and movement freeze while gm1.life_flag or gm1.duck_flag is set or gm1.success
        // is non-zero; the drawing below still happens on every call.
        if((gc1 % 4 == 0) && !gm1.life_flag && !gm1.duck_flag && gm1.success==0)
        {
            if(img < 4)
                img++;
            else
                img = 1;
        }

        if((gc1 % 2 == 0) && !gm1.life_flag && !gm1.duck_flag && gm1.success==0)
        {
            if(gc1 % 4 == 0)
            {
                if(dir == 1)
                {
                    // Heading 1 moves the sprite 6 pixels left and 3 up per step. Three steps make
                    // one cell, so a cell takes 12 calls and covers 18 by 9 pixels.
                    if(n1 > 0)
                    {
                        cnt++;
                        zkeep_x -= 6;
                        zkeep_y -= 3;
                        if(cnt >= 3)
                        {
                            n1--;
                            cnt = 0;
                            rnd_m_cnt++;
                            if(zm == 0)
                            {
                                try
                                {
                                    dir = ai_mov(g, dir, n1, n2);
                                }

                                catch(Exception e)
                                {
                                    System.out.println("Excep1111 " + e);
                                }
                            }

                            else if(zm == 1 || zm == 2)
                            {
                                // In wander mode, a cell holding 2 straight ahead turns heading 1
                                // into 3. Otherwise a random heading is drawn only when rnd_m_cnt
                                // is a multiple of 3, that is on every third cell entered.
                                if((n1 > 0) && gm1.obst_arr[n1 - 1][n2] == 2)
                                {
                                    dir = 3;
                                    System.out.println("11111dir====>" + dir);
                                }

                                else
                                {
                                    if(rnd_m_cnt % 3 == 0)
                                        dir = Math.abs(gm1.rnd.nextInt() % 4) + 1;
                                }
                            }
                        }
                    }

                    else
                    {
                        // At the grid edge the keeper stays in place and a new heading is chosen;
                        // if that heading also points off the grid, the next movement tick chooses
                        // again.
                        if(zm == 0)
                            dir = ai_mov(g, dir, n1, n2);

                        else if(zm == 1 || zm == 2)
                        {
                            dir = Math.abs(gm1.rnd.nextInt() % 4) + 1;
                        }
                    }
                }

                else if(dir == 2)
                {
                    if(n1 < 8)
                    {
                        cnt++;
                        zkeep_x += 6;
                        zkeep_y += 3;
                        if(cnt >= 3)
                        {
                            n1++;
                            cnt = 0;
                            rnd_m_cnt++;
                            if(zm == 0)
                            {
                                try
                                {
                                    dir = ai_mov(g, dir, n1, n2);
                                }

                                catch(Exception e)
                                {
                                    System.out.println("Excep2222 " + e);
                                }
                            }

                            else if(zm == 1 || zm == 2)
                            {
                                // The blocked-ahead turns in wander mode pair up as 1 to 3, 2 to
                                // 4, 3 to 2 and 4 to 1. The new heading gets no obstacle check of
                                // its own.
                                if((n1 < 8) && gm1.obst_arr[n1 + 1][n2] == 2)
                                {
                                    dir = 4;
                                    System.out.println("2222dir====>" + dir);
                                }

                                else
                                {
                                    if(rnd_m_cnt % 3 == 0)
                                        dir = Math.abs(gm1.rnd.nextInt() % 4) + 1;
                                }
                            }
                        }
                    }

                    else
                    {
                        if(zm == 0)
                            dir = ai_mov(g, dir, n1, n2);

                        else if(zm == 1 || zm == 2)
                            dir = Math.abs(gm1.rnd.nextInt() % 4) + 1;
                    }
                }

                else if(dir == 3)
                {
                    // Heading 3 moves right and up and lowers n2; heading 4 below moves left and
                    // down and raises n2.
                    if(n2 > 0)
                    {
                        cnt++;
                        zkeep_x += 6;
                        zkeep_y -= 3;
                        if(cnt >= 3)
                        {
                            n2--;
                            cnt = 0;
                            rnd_m_cnt++;
                            if(zm == 0)
                                dir = ai_mov(g, dir, n1, n2);

                            else if(zm == 1 || zm == 2)
                            {
                                if((n2 > 0) && gm1.obst_arr[n1][n2 - 1] == 2)
                                {
                                    dir = 2;
                                    System.out.println("33333dir====>" + dir);
                                }

                                else
                                {
                                    if(rnd_m_cnt % 3 == 0)
                                        dir = Math.abs(gm1.rnd.nextInt() % 4) + 1;
                                }
                            }
                        }
                    }

                    else
                    {
                        if(zm == 0)
                            dir = ai_mov(g, dir, n1, n2);

                        else if(zm == 1 || zm == 2)
                            dir = Math.abs(gm1.rnd.nextInt() % 4) + 1;
                    }
                }

                else if(dir == 4)
                {
                    if(n2 < 8)
                    {
                        cnt++;
                        zkeep_x -= 6;
                        zkeep_y += 3;
                        if(cnt >= 3)
                        {
                            n2++;
                            cnt = 0;
                            rnd_m_cnt++;
                            if(zm == 0)
                                dir = ai_mov(g, dir, n1, n2);

                            else if(zm == 1 || zm == 2)
                            {
                                if((n2 < 8) && gm1.obst_arr[n1][n2 + 1] == 2)
                                {
                                    dir = 1;
                                    System.out.println("44444dir====>" + dir);
                                }

                                else
                                {
                                    if(rnd_m_cnt % 3 == 0)
                                        dir = Math.abs(gm1.rnd.nextInt() % 4) + 1;
                                }
                            }
                        }
                    }

                    else
                    {
                        if(zm == 0)
                            dir = ai_mov(g, dir, n1, n2);

                        else if(zm == 1 || zm == 2)
                            dir = Math.abs(gm1.rnd.nextInt() % 4) + 1;
                    }
                }
            }
        }

        // Each heading has its own sprite array and shadow offset; a dir outside 1 to 4 draws
        // nothing.
        if(dir == 1)
        {
            g.drawImage(gm1.shadow, zkeep_x + gm1.pan_x - 8, zkeep_y + gm1.pan_y + 27, Graphics.TOP | Graphics.LEFT);
            g.drawImage(gm1.zkeep_left[img], zkeep_x + gm1.pan_x - 3, zkeep_y + gm1.pan_y + 3, Graphics.TOP | Graphics.LEFT);
        }

        else if(dir == 2)
        {
            g.drawImage(gm1.shadow, zkeep_x + gm1.pan_x - 3, zkeep_y + gm1.pan_y + 31, Graphics.TOP | Graphics.LEFT);
            g.drawImage(gm1.zkeep_right[img], zkeep_x + gm1.pan_x - 3, zkeep_y + gm1.pan_y + 3, Graphics.TOP | Graphics.LEFT);
        }

        else if(dir == 3)
        {
            g.drawImage(gm1.shadow, zkeep_x + gm1.pan_x - 3, zkeep_y + gm1.pan_y + 25, Graphics.TOP | Graphics.LEFT);
            g.drawImage(gm1.zkeep_up[img], zkeep_x + gm1.pan_x, zkeep_y + gm1.pan_y, Graphics.TOP | Graphics.LEFT);
        }

        else if(dir == 4)
        {
            g.drawImage(gm1.shadow, zkeep_x + gm1.pan_x - 6, zkeep_y + gm1.pan_y + 31, Graphics.TOP | Graphics.LEFT);
            g.drawImage(gm1.zkeep_down[img], zkeep_x + gm1.pan_x, zkeep_y + gm1.pan_y, Graphics.TOP | Graphics.LEFT);
        }
    }

    // Picks a direction toward the target cell (gm1.no1, gm1.no2), steering around obstacles
    public int ai_mov(Graphics g, int dir, int n_1, int n_2)
    {
        // The four if-chains below run in sequence, so later ones can overwrite earlier ones, but
        // each sign combination of n_1 - no1 and n_2 - no2 always ends with one answer. The keeper
        // heads along the axis that differs, or, when both differ, along the axis with the larger
        // distance. Ties give 4 when both indices are below the target, 3 when only n_2 is above
        // it, and 1 otherwise. On the target cell the incoming dir is returned unchanged.
        int z_diffx, z_diffy;
        z_diffx = Math.abs(gm1.no1 - n_1);
        z_diffy = Math.abs(gm1.no2 - n_2);
        if(n_1 < gm1.no1 && n_2 == gm1.no2)
            dir = 2;

        else if(n_1 == gm1.no1 && n_2 < gm1.no2)
        {
            dir = 4;
            System.out.println("222********************");
        }

        else if(n_1 < gm1.no1 && n_2 < gm1.no2)
        {
            if(z_diffx > z_diffy)
                dir = 2;

            else if(z_diffx < z_diffy)
                dir = 4;
            else if(z_diffx == z_diffy)
                dir = 4;
        }

        if(n_1 > gm1.no1 && n_2 == gm1.no2)
            dir = 1;
        else if(n_1 == gm1.no1 && n_2 > gm1.no2)
        {
            dir = 3;
            System.out.println("1111********************");
        }
        else if(n_1 > gm1.no1 && n_2 > gm1.no2)
        {
            if(z_diffx < z_diffy)
                dir = 3;
            else if(z_diffx > z_diffy)
                dir = 1;
            else if(z_diffx == z_diffy)
                dir = 1;
        }
        if(n_1 < gm1.no1 && n_2 == gm1.no2)
            dir = 2;
        else if(n_1 == gm1.no1 && n_2 > gm1.no2)
            dir = 3;
        else if(n_1 < gm1.no1 && n_2 > gm1.no2)
        {
            if(z_diffx > z_diffy)
                dir = 2;
            else if(z_diffx < z_diffy)
                dir = 3;
            else if(z_diffx == z_diffy)
                dir = 3;
        }

        if(n_1 > gm1.no1 && n_2 == gm1.no2)
            dir = 1;
        else if(n_1 == gm1.no1 && n_2 < gm1.no2)
            dir = 4;
        else if(n_1 > gm1.no1 && n_2 < gm1.no2)
        {
            if(z_diffx > z_diffy)
                dir = 1;
            else if(z_diffx < z_diffy)
                dir = 4;
            else if(z_diffx == z_diffy)
                dir = 1;
        }

        // If the next cell on the chosen heading holds 2, ai_turn turns to the other axis. The
        // index guards keep the lookup inside 0 to 8.
        if(dir == 1)
        {
            if((n_1 > 0) && gm1.obst_arr[n_1 - 1][n_2] == 2)
                dir = ai_turn(g, dir, n_1, n_2);
        }

        else if(dir == 2)
        {
            // Example: at cell (2, 5) with target (6, 3), the distances are 4 and 2, so dir
            // becomes 2. If obst_arr[3][5] is 2, ai_turn sees that n_2 5 >= no2 3 and returns 3.
            if((n_1 < 8) && gm1.obst_arr[n_1 + 1][n_2] == 2)
                dir = ai_turn(g, dir, n_1, n_2);
        }

        else if(dir == 3)
        {
            if((n_2 > 0) && gm1.obst_arr[n_1][n_2 - 1] == 2)
                dir = ai_turn(g, dir, n_1, n_2);
        }

        else if(dir == 4)
        {
            if((n_2 < 8) && gm1.obst_arr[n_1][n_2 + 1] == 2)
                dir = ai_turn(g, dir, n_1, n_2);
        }
        return dir;
    }

    // Turns to the other axis when the chosen way is blocked by an obstacle
    public int ai_turn(Graphics g, int dir, int n_1, int n_2)
    {
        System.out.println("Dir==>  " + dir + "  N1===>  " + n_1 + "   N2===>   " + n_2);
        {
            // A blocked heading along n1 switches to moving n2 toward the target, and a blocked
            // heading along n2 switches to moving n1. When the other index already equals the
            // target, it picks 3 or 2 respectively. When the blocked axis itself already matches
            // the target, dir comes back unchanged. The new heading gets no second obstacle
            // lookup.
            if((dir == 1) || (dir == 2))
            {
                if((n_1 < gm1.no1) || (n_1 > gm1.no1))
                {
                    if(n_2 >= gm1.no2)
                        dir = 3;
                    else if(n_2 <= gm1.no2)
                        dir = 4;
                }
            }

            else if((dir == 3) || (dir == 4))
            {
                if((n_2 > gm1.no2) || (n_2 < gm1.no2))
                {
                    if(n_1 <= gm1.no1)
                        dir = 2;
                    else if(n_1 >= gm1.no1)
                        dir = 1;
                }
            }

            System.out.println("dir==>" + dir);
        }
        return dir;
    }
}
