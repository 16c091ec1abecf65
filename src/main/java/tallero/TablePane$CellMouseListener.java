package tallero;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Mouse handling for the data table. Events from child components are first converted to table
 * coordinates so that row and column lookups agree.
 */
class TablePane$CellMouseListener implements MouseListener, MouseMotionListener
{
	final TablePane pane;
	
	TablePane$CellMouseListener( final TablePane pane )
	{
		this.pane = pane;
	}
	
	/**
	 * A left click on the time column opens the detail for that row. It looks for the column whose
	 * id is "recid" and uses that row's value.
	 */
	public void mouseClicked( MouseEvent e )
	{
		MouseEvent me = SwingUtilities.convertMouseEvent( e.getComponent(), e, pane.table );

		// A right click is the popup gesture, which mousePressed already handles.
		if (SwingUtilities.isRightMouseButton( me ))
			return;

		int row = pane.table.rowAtPoint( me.getPoint() );
		int col = pane.table.columnAtPoint( me.getPoint() );	

		if (row == -1 || col != 0)
			return;

		// Sorting reorders view rows, so the row is mapped back to the model before the data set
		// is read.
		row = pane.rowModel.convertRowIndexToModel(row);
		DataSet ds = pane.getShownDataSet();
		// No detail link is offered when there is no data set, when getType() is 1, or when
		// getRequest().getRecid() is set; mouseMoved and StringCell use the same test for the hand
		// cursor and blue text.
		if (ds == null ||
			ds.getType() == 1 ||
			ds.getRequest().getRecid() != null )
			return;

		Element ridelem = null;
		Column[] sts = ds.getColumns();
		for (int i = 0, len = sts.length; i < len; i++)
			if ("recid".equals( sts[i].getId() ))
				ridelem = ds.getColumnValue( i, row );		

		// No column named "recid", so the problem is logged and no detail is opened.
		if (ridelem == null)
		{
			Util.log( "Problem opening detail for" +
					" row=" + row + ", col=" + col );
			return;
		}

		TalleRo.getInstance().openDetail( ridelem.toString() );
	}

	public void mouseEntered( MouseEvent e ) {}

	public void mouseExited( MouseEvent e )
	{
		pane.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
	}

	/**
	 * Ctrl adds a cell, Shift extends a rectangle from the focus cell, and a plain press starts a
	 * new selection. Clicks outside any cell are ignored.
	 */
	public void mousePressed( MouseEvent e )
	{
		MouseEvent me = SwingUtilities.convertMouseEvent( e.getComponent(), e, pane.table );

		if (SwingUtilities.isRightMouseButton( me ))
		{
			showPopup( me );
			return;
		}

		int row = pane.table.rowAtPoint( me.getPoint() );
		int col = pane.table.columnAtPoint( me.getPoint() );

		if (row == -1 || col == -1)
			return;

		if (me.isControlDown())
			pane.selectionModel.addSelection( row, col );
		else if (me.isShiftDown())
			pane.selectionModel.shiftPressSelection( row, col );
		else
			pane.selectionModel.setSelection( row, col );

		pane.selectionPane.repaint();		
	}	

	public void mouseReleased( MouseEvent e ) {}
	
	/**
	 * Dragging extends the same transient rectangle that a shift-press does.
	 */
	public void mouseDragged( MouseEvent e )
	{
		MouseEvent me = SwingUtilities.convertMouseEvent( e.getComponent(), e, pane.table );
		int row = pane.table.rowAtPoint( me.getPoint() );
		int col = pane.table.columnAtPoint( me.getPoint() );

		if (row == -1 || col == -1)
			return;
		
		pane.selectionModel.shiftPressSelection( row, col );
		pane.selectionPane.repaint();
	}

	public void mouseMoved( MouseEvent e )
	{
		MouseEvent me = SwingUtilities.convertMouseEvent( e.getComponent(), e, pane.table );
		int row = pane.table.rowAtPoint( me.getPoint() );
		int col = pane.table.columnAtPoint( me.getPoint() );

		if (row == -1 || col == -1)
			return;
		
		if (col == 0 &&
			pane.getShownDataSet().getType() != 1 &&
			pane.getShownDataSet().getRequest().getRecid() == null)
			pane.setCursor( new Cursor( Cursor.HAND_CURSOR ) );
		else
			pane.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );		
	}
	
	/**
	 * Builds the right-click menu. Copy-selected is disabled when nothing is selected, and
	 * copy-cell is disabled when the click missed a cell.
	 */
	public void showPopup( MouseEvent me )
	{
		int row = pane.table.rowAtPoint( me.getPoint() );
		int column = pane.table.columnAtPoint( me.getPoint() );
		
		JPopupMenu popup = new JPopupMenu();
		
		JMenuItem item = new JMenuItem( pane.getText( "copyall" ) );
		popup.add( item );

		item.addActionListener( new TablePane$CellMouseListener$CopyAll( this ) );		
				
		item = new JMenuItem( pane.getText( "copyselected" ) );
		item.setEnabled( !pane.selectionModel.isEmptySelection() );
		popup.add( item );
			
		item.addActionListener( new TablePane$CellMouseListener$CopySelected( this ) );		
			
		item = new JMenuItem( pane.getText( "copycell" ) );
		popup.add( item );
		item.setEnabled( row != -1 && column != -1 );
			
		item.addActionListener( new TablePane$CellMouseListener$CopyCell( this, row, column ) );
			
		// Model columns are offset by one because model column 0 is the time column. The time
		// column, and a click beside the columns, have no column to graph.
		Column st = column > 0 ? pane.getShownDataSet().getColumn(pane.table.convertColumnIndexToModel(column) - 1) : null;
		if (column > 0 && !ColumnTypes.cannotGraph(st.getType()))
		{
			popup.addSeparator();

			item = new JMenuItem( pane.getText( "graphthis" ) );
			popup.add( item );

			item.addActionListener( new TablePane$CellMouseListener$GraphThis( this, st ) );						
		}
		
		popup.show( pane.table, me.getPoint().x, me.getPoint().y );
	}
}
