package tallero;

class TablePane$Relayout implements Runnable
{
	final TablePane pane;
	
	TablePane$Relayout(final TablePane pane)
	{
		this.pane = pane;
	}

	/**
	 * The table is invalidated first so that validating scrollPane re-lays it out.
	 */
	public void run()
	{
		pane.table.invalidate();
		// Queued by loadDataSet, so it runs after the model change has been handled.
		pane.scrollPane.validate();													
	}
}
