package tallero;

class TablePane$Loader implements Runnable
{
	final TablePane pane;
	private final DataSet dataSet;
	
	TablePane$Loader(final TablePane pane, final DataSet dataSet)
	{
		this.pane = pane;
		this.dataSet = dataSet;
	}

	/**
	 * reset runs before loadDataSet so the pane is cleared before the new data set is loaded;
	 * sizeColumns follows only when columnsUnsized is set.
	 */
	public void run()
	{
		pane.reset();
		pane.loadDataSet(dataSet);

		// reset always sets columnsUnsized, so every load sizes the columns again.
		if (pane.columnsUnsized)
		{
			pane.sizeColumns();			
		}
	}
}
