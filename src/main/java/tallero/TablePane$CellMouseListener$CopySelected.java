package tallero;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TablePane$CellMouseListener$CopySelected implements ActionListener
{
	final TablePane$CellMouseListener listener;

	TablePane$CellMouseListener$CopySelected( final TablePane$CellMouseListener listener )
	{
		this.listener = listener;
	}

	/**
	 * Popup handler for the copy-selected item; it is the same copySelected call as the text
	 * action.
	 */
	public void actionPerformed( ActionEvent ae )
	{
		// Cells are copied in the order shown: rows top to bottom, columns left to right.
		listener.pane.copySelected();
	}
}
