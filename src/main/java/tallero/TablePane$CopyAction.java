package tallero;

import java.awt.event.ActionEvent;

import javax.swing.text.TextAction;

/**
 * Text action that routes a keyboard binding to the same copySelected call as the popup's
 * copy-selected item.
 */
class TablePane$CopyAction extends TextAction
{
	final TablePane pane;
	
	/**
	 * Registered as "copy" in the table's action map, so the table's copy keystroke runs
	 * copySelected.
	 */
	TablePane$CopyAction(final TablePane pane, String id)
	{
		super(id);
		this.pane = pane;
	}

	public void actionPerformed( ActionEvent ae )
	{
		pane.copySelected();
	}
}
