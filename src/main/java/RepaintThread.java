// This thread repaints the current canvas every 50 ms.

final class RepaintThread extends Thread
{
	private MonkeyBusiness_M2 game;
	RepaintThread ( MonkeyBusiness_M2 game )
	{
		this.game = game;
	}
	
	public void run()
	{
		// Runs forever. An exception is logged and the loop carries on.
		while (1==1)
		{
			try
			{
				if ( game.display.getCurrent() == game.menuCanvas )
				{
					game.menuCanvas.repaint();
				}
				else if ( game.display.getCurrent() == game.gameCanvas )
				{
					game.gameCanvas.repaint();
				}
				// 50 ms gives about 20 frames per second, which sets all frame-counted timings.
				Thread.sleep(50);
			}
			catch ( Exception e )
			{
				System.out.println("Exception caught "+e);
			}
		}
	}
}
