// This thread repaints the current canvas every 50 ms.

final class RepaintThread extends Thread
{
	private MonkeyBusiness midlet;
	RepaintThread ( MonkeyBusiness midlet )
	{
		this.midlet = midlet;
	}
	
	public void run()
	{
		while (true)
		{
			try
			{
				// Only the intro and game canvases are repainted, each checked against the
				// displayable now shown; other screens get no repaint from this loop.
				if ( midlet.display.getCurrent() == midlet.intro )
				{
					midlet.intro.repaint();
				}
				else if ( midlet.display.getCurrent() == midlet.game )
				{
					midlet.game.repaint();
				}
				Thread.sleep(50);
			}
			catch ( Exception e )
			{
				// The exception is printed and the loop keeps running.
				System.out.println("Exception caught "+e);
			}
		}
	}
}
