package tallero;

class TablePane$3 implements Runnable
{
	final PR pane;
	private final CX dataSet;
	
	TablePane$3(final PR pane, final CX dataSet)
	{
		this.pane = pane;
		this.dataSet = dataSet;
	}

	/**
	 * XO runs before FJ so the pane is cleared before the new data set is loaded; RWQ follows only
	 * when NWQ is set.
	 */
	public void run()
	{
		pane.XO();
		pane.FJ(dataSet);

		if (pane.NWQ)
		{
			pane.RWQ();			
		}
	}
}
