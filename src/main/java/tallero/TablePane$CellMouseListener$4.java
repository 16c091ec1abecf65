package tallero;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TablePane$CellMouseListener$4 implements ActionListener
{
	final TablePane$CellMouseListener listener;
	private final Column st;

	TablePane$CellMouseListener$4(final TablePane$CellMouseListener listener, final Column st)
	{
		this.listener = listener;
		this.st = st;
	}

	/**
	 * YY.XC may return null, and then no graph is made. Every data column is added to the graph
	 * definition, and only the clicked column's Column is flagged true.
	 */
	public void actionPerformed( ActionEvent ae )
	{
		YY sg = YY.XC( listener.pane );
		if (sg == null)
			return;
					
		sg.UC( new XU() );
					
		HU gdef = sg.EC();
		DataSet ds = listener.pane.getShownDataSet();
		int ecols = ds.getColumnCount();
		for (int i = 0; i < ecols; i++)
			if (ds.getColumn(i).getSeriesKey().equalTo(st.getSeriesKey()))
				gdef.ZC( st.getSeriesKey(), true );
			else
				gdef.ZC( ds.getColumn(i).getSeriesKey(), false );
					
		sg.RC( gdef.QN() );
	}
}
