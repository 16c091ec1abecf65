/*
 * Mouse handler for the row header table. It records the view row under the pointer so
 * RowHeaderCell can highlight it. A non-right press selects whole rows: Ctrl toggles a row, Shift
 * extends from the anchor, and a plain press selects a single row. The table must be set through
 * setTable before hover tracking does anything.
 */
package tallero;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

class TablePane$RowHeaderListener implements MouseListener, MouseMotionListener
{
	/**
	 * View row under the pointer, or -1 when the pointer is over no row.
	 */
	private int rowMouseIn;
	private JTable jt;
	final TablePane pane;
	
	TablePane$RowHeaderListener( TablePane pane )
	{
		super();		
		this.pane = pane;
		rowMouseIn = -1;
	}

	public void reset()
	{
		rowMouseIn = -1;
	}
		
	public void setTable( JTable jt )
	{
		this.jt = jt;
	}
	
	public void mouseClicked( MouseEvent e ) {}

	public void mouseEntered( MouseEvent e )
	{
		updateMouseIn( e );
	}

	public void mouseExited( MouseEvent e )
	{	
		updateMouseIn( e );
	}
		
	public void mousePressed( MouseEvent e )
	{
		// Right presses change no selection.
		if (!SwingUtilities.isRightMouseButton( e ))
		{
			int row = jt.rowAtPoint( e.getPoint() );

			if (row == -1)
				return;

			if (e.isControlDown())
				pane.selectionModel.controlSelectRow( row );
			else if (e.isShiftDown())
				pane.selectionModel.shiftSelectRow( row );
			else
				pane.selectionModel.setSelectedRow( row );

			// Both the selection overlay and the row headers are repainted, since each draws row
			// selection.
			pane.selectionPane.repaint();		
			pane.rowHeaderPane.repaint();
		}
	}
		
	public void mouseReleased( MouseEvent e ) {}

	public void mouseDragged( MouseEvent e )
	{
		updateMouseIn( e );
	}

	public void mouseMoved( MouseEvent e )
	{
		updateMouseIn( e );
	}

	public int getMouseIn() { return rowMouseIn; }
	
	private void updateMouseIn( MouseEvent e )
	{
		if (jt == null)
			return;	

		int row = -1;

		// On exit the row stays -1, so the highlight is cleared even if the last point still maps
		// to a row.
		if (e.getID() != MouseEvent.MOUSE_EXITED)
			row = jt.rowAtPoint( e.getPoint() );		

		if (row == -1)
		{
			rowMouseIn = -1;
			jt.repaint();
			return;
		}

		// The table is repainted only when the hovered row actually changes, not on every move
		// within a row.
		if (row != rowMouseIn)
		{
			rowMouseIn = row;
			jt.repaint();
		}
	}
}
