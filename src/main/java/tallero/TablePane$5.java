package tallero;

class TablePane$5 implements Runnable
{
	final PR pane;
	
	TablePane$5(final PR pane)
	{
		this.pane = pane;
	}

	/**
	 * The table is invalidated first so that validating DWQ re-lays it out.
	 */
	public void run()
	{
		pane.HM.invalidate();
		pane.DWQ.validate();													
	}
}
