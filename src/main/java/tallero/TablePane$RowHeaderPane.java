/*
 * Panel holding the narrow row header table shown beside the data grid, built in init with the
 * pane's shared header renderer, row cell renderer and row header listener.
 */
package tallero;

import java.awt.Dimension;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

class TablePane$RowHeaderPane extends JPanel
{
	JTable jt;
	AbstractTableModel dtm;
	final TablePane pane;
	
	public TablePane$RowHeaderPane( TablePane pane )
	{
		super();			
		this.pane = pane;
		init();
	}
	
	public void init()
	{
		setLayout( new GridBagLayout() );
				
		dtm = new TablePane$RowHeaderPane$HeaderModel( this );
		jt = new JTable( dtm );
		jt.getTableHeader().setReorderingAllowed( false );
		jt.getTableHeader().setResizingAllowed( false );
		jt.getTableHeader().setDefaultRenderer( new TablePane$ColumnHeading( pane ) );
		// Row height comes from StringCell's measured height, so header rows use the same height
		// measure as data cells.
		jt.setRowHeight( new TablePane$StringCell( pane ).getPreferredHeight() );
		jt.setDefaultRenderer( String.class, new TablePane$RowHeaderCell( pane ) );
		jt.setGridColor( pane.gridColour );
		jt.addMouseListener( pane.rowHeaderListener );
		jt.addMouseMotionListener( pane.rowHeaderListener );
		// The listener gets this table so it can map pointer points to rows; without this, hover
		// tracking does nothing.
		pane.rowHeaderListener.setTable( jt );
		
		GuiUtil.add( this, jt, 0, 0, "x1y1f3" );
	}

	public Dimension getMinimumSize()
	{
		// The minimum and preferred widths are both fixed at 30 pixels; only the height follows
		// the table.
		return new Dimension( 30, super.getMinimumSize().height );
	}

	public Dimension getPreferredSize()
	{
		return new Dimension( 30, super.getPreferredSize().height );
	}
	
	public void update()
	{
		// Call after the row count changes, so the header table picks up the new row count from
		// rowModel.
		dtm.fireTableDataChanged();
	}
}
