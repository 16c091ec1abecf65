package tallero;

import java.awt.event.MouseAdapter;

/**
 * Takes the overlay's mouse events, so the table under it cannot be used while it shows.
 */
class TablePane$UpdatingPane$MouseBlocker extends MouseAdapter
{
	/**
	 * Overrides nothing: a registered listener alone makes the overlay receive the events instead
	 * of the table.
	 */
	final TablePane$UpdatingPane updatingPane;

	TablePane$UpdatingPane$MouseBlocker( final TablePane$UpdatingPane updatingPane )
	{
		this.updatingPane = updatingPane;
	}
}
