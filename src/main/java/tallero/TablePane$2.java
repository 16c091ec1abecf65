package tallero;

import java.awt.event.ActionEvent;

import javax.swing.text.TextAction;

/**
 * Text action that routes a keyboard binding to the same WWQ call as the popup's copy-selected
 * item.
 */
class TablePane$2 extends TextAction
{
	final PR pane;
	
	TablePane$2(final PR pane, String id)
	{
		super(id);
		this.pane = pane;
	}

	public void actionPerformed( ActionEvent ae )
	{
		pane.WWQ();
	}
}
