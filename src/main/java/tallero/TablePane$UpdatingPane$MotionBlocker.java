package tallero;

import java.awt.event.MouseMotionAdapter;

/**
 * Takes the overlay's mouse motion, so the table under it shows no hover while it shows.
 */
class TablePane$UpdatingPane$MotionBlocker extends MouseMotionAdapter
{
	/**
	 * Overrides nothing: a registered listener alone makes the overlay receive the events instead
	 * of the table.
	 */
	final TablePane$UpdatingPane updatingPane;

	TablePane$UpdatingPane$MotionBlocker( final TablePane$UpdatingPane updatingPane )
	{
		this.updatingPane = updatingPane;
	}
}
