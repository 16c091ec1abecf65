package tallero;

class TablePane$4 implements Runnable
{
	final PR pane;
	
	TablePane$4(final PR pane)
	{
		this.pane = pane;
	}

	/**
	 * Posted as a Runnable so that validate runs later, on whichever thread the caller queues it
	 * to.
	 */
	public void run()
	{
		pane.validate();
	}
}
