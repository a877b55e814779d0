// Stand-in for Nokia's UI API class FullCanvas, which no registry here serves: a plain MIDP
// Canvas shown full screen, so the soft keys reach keyPressed as -6 and -7.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas
{
    protected FullCanvas()
    {
        setFullScreenMode(true);
    }
}
