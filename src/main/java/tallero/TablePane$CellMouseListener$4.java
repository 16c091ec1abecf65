package tallero;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TablePane$CellMouseListener$4 implements ActionListener
{
	final TablePane$CellMouseListener listener;
	private final ST st;

	TablePane$CellMouseListener$4(final TablePane$CellMouseListener listener, final ST st)
	{
		this.listener = listener;
		this.st = st;
	}

	/**
	 * YY.XC may return null, and then no graph is made. Every data column is added to the graph
	 * definition, and only the clicked column's ST is flagged true.
	 */
	public void actionPerformed( ActionEvent ae )
	{
		YY sg = YY.XC( listener.pane );
		if (sg == null)
			return;
					
		sg.UC( new XU() );
					
		HU gdef = sg.EC();
		CX ds = listener.pane.getShownDataSet();
		int ecols = ds.E9();
		for (int i = 0; i < ecols; i++)
			if (ds.G9(i).M9().WH(st.M9()))
				gdef.ZC( st.M9(), true );
			else
				gdef.ZC( ds.G9(i).M9(), false );
					
		sg.RC( gdef.QN() );
	}
}
