package tallero;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TablePane$CellMouseListener$GraphThis implements ActionListener
{
	final TablePane$CellMouseListener listener;
	private final Column st;

	TablePane$CellMouseListener$GraphThis(final TablePane$CellMouseListener listener, final Column st)
	{
		this.listener = listener;
		this.st = st;
	}

	/**
	 * GraphWindow.create may return null, and then no graph is made. Every data column is added to
	 * the graph definition, and only the clicked column is flagged true.
	 */
	public void actionPerformed( ActionEvent ae )
	{
		// The window takes the pane's shown data set, the same one read below.
		GraphWindow window = GraphWindow.create( listener.pane );
		if (window == null)
			return;
					
		window.setGraph( new Graph() );
					
		GraphDefinition gdef = window.newDefinition();
		DataSet ds = listener.pane.getShownDataSet();
		int ecols = ds.getColumnCount();
		// Matching is by id, so every column sharing the clicked one's id puts the clicked key,
		// flagged true.
		for (int i = 0; i < ecols; i++)
			if (ds.getColumn(i).getSeriesKey().equalTo(st.getSeriesKey()))
				gdef.addSeries( st.getSeriesKey(), true );
			else
				gdef.addSeries( ds.getColumn(i).getSeriesKey(), false );
					
		window.display( gdef.getSeries() );
	}
}
