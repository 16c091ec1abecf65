/*
 * Popup menu action that copies the whole table by calling copyAll on the pane reached through the
 * enclosing cell mouse listener.
 */
package tallero;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TablePane$CellMouseListener$CopyAll implements ActionListener
{
	final TablePane$CellMouseListener listener;
	
	TablePane$CellMouseListener$CopyAll( final TablePane$CellMouseListener listener )
	{
		this.listener = listener;
	}

	public void actionPerformed( ActionEvent ae )
	{
		listener.pane.copyAll();
	}
}
