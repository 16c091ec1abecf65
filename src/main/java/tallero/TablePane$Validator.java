/*
 * Runnable that calls validate on the pane, so layout can be redone from a queued task.
 */
package tallero;

class TablePane$Validator implements Runnable
{
	final TablePane pane;
	
	TablePane$Validator(final TablePane pane)
	{
		this.pane = pane;
	}

	public void run()
	{
		pane.validate();
	}
}
