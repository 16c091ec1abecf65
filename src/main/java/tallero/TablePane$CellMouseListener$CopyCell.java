/*
 * Popup menu action that copies one cell's plain value to the clipboard, for the row and view
 * column fixed when the menu was built.
 */
package tallero;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TablePane$CellMouseListener$CopyCell implements ActionListener
{
	final TablePane$CellMouseListener listener;
	private final int row;
	private final int column;
	
	TablePane$CellMouseListener$CopyCell(final TablePane$CellMouseListener listener, int row, int column)
	{
		this.listener = listener;
		this.row = row;
		this.column = column;
	}

	public void actionPerformed( ActionEvent ae )
	{
		// The stored column is a view index, so it is mapped to the model first; getJustValueAt
		// drops the colour and decimals and maps the row itself.
		Object elem = listener.pane.tableModel.getJustValueAt( row, listener.pane.table.convertColumnIndexToModel( column ) );
		// A null element, such as an empty cell or a hidden value, copies nothing.
		if (elem != null)
			listener.pane.setClipboard( elem.toString() );					
	}
}
