/*
 * Mouse handler for the main table header. It tracks which header column the pointer is over, so
 * ColumnHeading can draw the hover background. A plain left click sorts by that column; with Alt
 * held, the click adds the column as another sort key. A Ctrl press toggles whole-column selection
 * and a Shift press extends it; those modified clicks are then ignored in mouseClicked.
 */
package tallero;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.SwingUtilities;

class TablePane$ColumnMouseListener implements MouseListener, MouseMotionListener
{
	private Vector hidden;
	/**
	 * View index of the header column under the pointer, or -1; ColumnHeading compares it with the
	 * column being rendered.
	 */
	private int m_colMouseIn;	
	final TablePane pane;
	
	TablePane$ColumnMouseListener( TablePane pane )
	{
		this.pane = pane;
		hidden = new Vector();
		m_colMouseIn = -1;
	}

	/**
	 * Clears the hover state, for example when a new data set replaces the columns.
	 */
	public void reset()
	{
		hidden.removeAllElements();
		m_colMouseIn = -1;
	}

	public int getColMouseIn()
	{
		return m_colMouseIn;
	}

	public void mouseClicked
		( MouseEvent e )
	{
		// Ctrl and Shift clicks were already handled as selections in mousePressed, and right
		// clicks are ignored, so only plain or Alt clicks sort.
		if (e.isControlDown() || SwingUtilities.isRightMouseButton( e ) || e.isShiftDown())
			return;

		sortColumn( e );
		// Row headers and column headers are repainted because sorting reorders rows and moves the
		// sort marks.
		pane.rowHeaderPane.repaint();
		pane.table.getTableHeader().repaint();
	}

	public void mouseEntered( MouseEvent e ) {}

	public void mouseExited( MouseEvent e )
	{
		if (m_colMouseIn == -1)
			return;

		// The header rectangle is taken before the index is cleared, so the old column can be
		// repainted without its hover background.
		Rectangle r = pane.table.getTableHeader().getHeaderRect( m_colMouseIn );
		m_colMouseIn = -1;
		pane.table.getTableHeader().repaint( r );			
	}

	public void mousePressed( MouseEvent e )
	{
		if (SwingUtilities.isRightMouseButton( e ))
			return;

		if (e.isControlDown())			
		{
			int col = pane.table.getTableHeader().columnAtPoint( e.getPoint() );
			if (col == -1)
				return;
			
			// The table header is repainted too, because ColumnHeading draws whole-column
			// selection with a different fill.
			pane.selectionModel.toggleSelectAllColumn( col );
			pane.selectionPane.repaint();
			pane.table.getTableHeader().repaint();
		}
		else if (e.isShiftDown())
		{
			int col = pane.table.getTableHeader().columnAtPoint( e.getPoint() );
			if (col == -1)
				return;	
			
			pane.selectionModel.shiftSelectColumn( col );
			pane.table.getTableHeader().repaint();
			pane.selectionPane.repaint();
			pane.table.getTableHeader().repaint();
		}
	}

	public void mouseReleased( MouseEvent e ) {}

	public void mouseDragged( MouseEvent e ) {}

	public void mouseMoved( MouseEvent e )
	{
		int c = pane.table.getTableHeader().columnAtPoint( e.getPoint() );
		// Only the old and new header cells are repainted, and only when the hovered column
		// changes, not on every pointer move.
		if (m_colMouseIn != c)	// different from the rect we are mousing in
		{
			Rectangle o = null;
			if (m_colMouseIn != -1)			
				o = pane.table.getTableHeader().getHeaderRect( m_colMouseIn );

			Rectangle n = pane.table.getTableHeader().getHeaderRect( c );	

			m_colMouseIn = c;

			if (o != null)
				pane.table.getTableHeader().repaint( o );

			pane.table.getTableHeader().repaint( n );			
		}
	}

	private void sortColumn
		( MouseEvent e )
	{
		int col = pane.table.getTableHeader().columnAtPoint( e.getPoint() );

		if (col == -1)
			return;

		// Alt adds a secondary sort key, or flips its direction if the column is already a key;
		// otherwise the column becomes the only key.
		if (e.isAltDown())
		{
			pane.columnSorter.addColumn( col );
		}
		else
			pane.columnSorter.setColumn( col );
	}
}
