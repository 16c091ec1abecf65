package tallero;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Header mouse handling: a plain click sorts, Ctrl toggles whole-column selection, Shift extends
 * the column selection, and hover is tracked for highlighting.
 */
class TablePane$ColumnMouseListener implements MouseListener, MouseMotionListener
{
	private Vector hidden;
	private int m_colMouseIn;	
	final PR pane;
	
	TablePane$ColumnMouseListener( PR pane )
	{
		this.pane = pane;
		hidden = new Vector();
		m_colMouseIn = -1;
	}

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
		// Modifier clicks are for selection, which mousePressed handles, so they must not also
		// re-sort.
		if (e.isControlDown() || SwingUtilities.isRightMouseButton( e ) || e.isShiftDown())
			return;

		sortColumn( e );
		pane.IWQ.repaint();
		pane.HM.getTableHeader().repaint();
	}

	public void mouseEntered( MouseEvent e ) {}

	public void mouseExited( MouseEvent e )
	{
		if (m_colMouseIn == -1)
			return;

		// The header rect is fetched before m_colMouseIn is cleared so the old hover cell can
		// still be repainted.
		Rectangle r = pane.HM.getTableHeader().getHeaderRect( m_colMouseIn );
		m_colMouseIn = -1;
		pane.HM.getTableHeader().repaint( r );			
	}

	public void mousePressed( MouseEvent e )
	{
		if (SwingUtilities.isRightMouseButton( e ))
			return;

		if (e.isControlDown())			
		{
			int col = pane.HM.getTableHeader().columnAtPoint( e.getPoint() );
			if (col == -1)
				return;
			
			pane.FWQ.toggleSelectAllColumn( col );
			pane.LWQ.repaint();
			pane.HM.getTableHeader().repaint();
		}
		else if (e.isShiftDown())
		{
			int col = pane.HM.getTableHeader().columnAtPoint( e.getPoint() );
			if (col == -1)
				return;	
			
			pane.FWQ.shiftSelectColumn( col );
			pane.HM.getTableHeader().repaint();
			pane.LWQ.repaint();
			pane.HM.getTableHeader().repaint();
		}
	}

	public void mouseReleased( MouseEvent e ) {}

	public void mouseDragged( MouseEvent e ) {}

	public void mouseMoved( MouseEvent e )
	{
		int c = pane.HM.getTableHeader().columnAtPoint( e.getPoint() );
		// Both the old and new header cells are repainted so the hover highlight moves without a
		// full repaint. A column of -1 yields an empty rect.
		if (m_colMouseIn != c)	// different from the rect we are mousing in
		{
			Rectangle o = null;
			if (m_colMouseIn != -1)			
				o = pane.HM.getTableHeader().getHeaderRect( m_colMouseIn );

			Rectangle n = pane.HM.getTableHeader().getHeaderRect( c );	

			m_colMouseIn = c;

			if (o != null)
				pane.HM.getTableHeader().repaint( o );

			pane.HM.getTableHeader().repaint( n );			
		}
	}

	private void sortColumn
		( MouseEvent e )
	{
		int col = pane.HM.getTableHeader().columnAtPoint( e.getPoint() );

		if (col == -1)
			return;

		// Alt adds the column as a further sort key, or flips its direction if it is already a
		// key; otherwise the column replaces the sort.
		if (e.isAltDown())
		{
			pane.MWQ.addColumn( col );
		}
		else
			pane.MWQ.setColumn( col );
	}
}
