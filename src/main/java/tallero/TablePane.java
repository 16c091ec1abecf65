package tallero;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The table pane: shows a data set from the data server in a sortable, selectable table, with a
 * row header, an overlay while the answer arrives and, when the set spans more than one hour, a
 * slider that picks one hour.
 */
class TablePane extends JPanel
{
	/**
	 * An overlay box alpha of 200 leaves what lies under the box faintly visible.
	 */
	Color headingTextColour = Color.black, selectedHeadingColour = new Color( 170, 195, 240 ),
		gridColour = new Color( 190, 190, 190 ), selectedRowHeaderColour = new Color( 140, 165, 230 ),
		rowHeaderColour = new Color( 232, 232, 232 ), hoveredRowHeaderColour = new Color( 250, 225, 140 ),
		overlayBoxColour = new Color( 60, 60, 60, 200 ), overlayTextColour = Color.white;

	DataSet dataSet;
	/**
	 * True until sizeColumns runs; reset sets it again.
	 */
	boolean columnsUnsized = true;
	/**
	 * These are built before the constructor body runs, so table, scrollPane and rowHeaderPane are
	 * still null while they are built.
	 */
	final TablePane$MyTableModel tableModel = new TablePane$MyTableModel( this );
	final TablePane$SelectionModel selectionModel = new TablePane$SelectionModel( this );
	final TablePane$RowModel rowModel = new TablePane$RowModel( this );
	final TablePane$RowHeaderListener rowHeaderListener = new TablePane$RowHeaderListener( this );
	final TablePane$ColumnMouseListener columnMouseListener = new TablePane$ColumnMouseListener( this );
	final TablePane$SelectionPane selectionPane = new TablePane$SelectionPane( this );
	final TablePane$ColumnSorter columnSorter = new TablePane$ColumnSorter( this );
	final TablePane$RowHeaderPane rowHeaderPane;
	final JTable table;
	final JScrollPane scrollPane;
	private final TablePane$UpdatingPane m_updating;
	private final TablePane$StringCell m_cell = new TablePane$StringCell( this );
	private final TablePane$ColumnHeading m_heading = new TablePane$ColumnHeading( this );

	TablePane()
	{
		super( new GridBagLayout() );

		table = new JTable( tableModel )
		{
			public void doLayout()
			{
				super.doLayout();
				selectionPane.setSize( getSize() );	// the selection lies over the cells
			}
		};
		// Columns keep their set widths and scroll sideways instead of being squeezed to fit.
		table.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		table.setDefaultRenderer( Element.class, m_cell );
		table.setDefaultEditor( Element.class, new TablePane$StringCell( this ) );	// a label of its own: painting re-parents the renderer's
		// Rows take the renderer's preferred height.
		table.setRowHeight( m_cell.getPreferredHeight() );
		table.setGridColor( gridColour );
		// Headings cannot be dragged to reorder columns.
		table.getTableHeader().setReorderingAllowed( false );
		table.getTableHeader().setDefaultRenderer( m_heading );
		table.getTableHeader().addMouseListener( columnMouseListener );
		table.getTableHeader().addMouseMotionListener( columnMouseListener );
		TablePane$CellMouseListener cells = new TablePane$CellMouseListener( this );
		table.addMouseListener( cells );
		table.addMouseMotionListener( cells );
		// Replaces the table's own copy action with copySelected.
		table.getActionMap().put( "copy", new TablePane$CopyAction( this, "copy" ) );
		// A child of the table, sized to it in doLayout.
		table.add( selectionPane );

		rowHeaderPane = new TablePane$RowHeaderPane( this );
		scrollPane = new JScrollPane( table );
		scrollPane.setRowHeaderView( rowHeaderPane );

		m_updating = new TablePane$UpdatingPane( this );
		// Both fill cell 0,0. The overlay, added first, is higher in z-order and paints over the
		// scroll pane; that overlap is why isOptimizedDrawingEnabled returns false.
		GuiUtil.add( this, m_updating, 0, 0, "x1y1f3" );
		GuiUtil.add( this, scrollPane, 0, 0, "x1y1f3" );
	}

	/** The overlay lies over the table. */
	public boolean isOptimizedDrawingEnabled() { return false; }

	/**
	 * Hands the pane the data set of a request that has started: the overlay shows the transfer
	 * until the answer is complete, then the table is loaded.
	 */
	void setDataSet( final DataSet ds )
	{
		dataSet = ds;
		// A Swing timer fires on the event thread every 100 ms and polls isComplete while rows
		// arrive from the server's thread.
		final Timer timer = new Timer( 100, null );
		timer.addActionListener( e -> {
			// Repainted each tick so the overlay shows the transfer as it goes.
			m_updating.repaint();
			if (ds.isComplete())
			{
				timer.stop();
				// The overlay stays up only when the answer has no rows.
				m_updating.setVisible( ds.getRowCount() == 0 );
				showPeriods();
			}
		} );
		timer.start();
	}

	/** Shows dataSet, under a slider of its one-hour periods when there is more than one. */
	private void showPeriods()
	{
		// Rows counted per period in time order: rows at 10:05, 10:40 and 11:10 give {10:00=2,
		// 11:00=1}.
		TreeMap<Long, Integer> periods = new TreeMap<>();
		for (int r = 0; r < dataSet.getRowCount(); r++)
			periods.merge( DataSet.period( dataSet.getTime( r ).longValue() ), 1, Integer::sum );

		// With one period, or none, there is no slider.
		if (periods.size() < 2)
		{
			showDataSet( dataSet );
			return;
		}

		// Option 0 is the whole set and options 1 to n the periods, so slider positions match
		// indices.
		Object[] options = new Object[periods.size() + 1];
		options[0] = new Object[] { getText( "all" ), dataSet.getRowCount(), null };
		JSlider slider = new JSlider( 0, periods.size(), 0 );
		Hashtable<Integer, JLabel> labels = new Hashtable<>();
		SimpleDateFormat format = new SimpleDateFormat( "HH:mm" );
		int k = 0;
		for (Map.Entry<Long, Integer> p : periods.entrySet())
			options[++k] = new Object[] { format.format( new Date( p.getKey() ) ), p.getValue(), p.getKey() };
		for (k = 0; k < options.length; k++)
			labels.put( k, new JLabel( (String) ((Object[]) options[k])[0] ) );

		slider.setLabelTable( labels );
		slider.setPaintLabels( true );
		TablePane$PeriodListener listener = new TablePane$PeriodListener( this, slider, options );
		slider.addChangeListener( listener );
		// The slider goes in row 1, under the table; revalidate lays it out.
		GuiUtil.add( this, slider, 0, 1, "f1" );
		revalidate();
		// Shows the first choice, the whole set, without waiting for a slider change.
		listener.stateChanged( null );
	}

	/** The data set shown now: the slider's choice, or the whole dataSet. */
	DataSet getShownDataSet()
	{
		// Falls back to dataSet while the model holds none.
		return tableModel.m_ds != null ? tableModel.m_ds : dataSet;
	}

	void showDataSet( DataSet ds )
	{
		// Loading runs later on the event thread.
		SwingUtilities.invokeLater( new TablePane$Loader( this, ds ) );
	}

	void reset()
	{
		tableModel.reset();
		columnSorter.reset();
		columnMouseListener.reset();
		rowHeaderListener.reset();
		columnsUnsized = true;	// new columns are sized to their content again
	}

	void loadDataSet( DataSet ds )
	{
		tableModel.setDataSet( ds );
		tableModel.setColumnOrder();
		rowHeaderPane.update();
		// Queued after the load, so the relayout follows the model change.
		SwingUtilities.invokeLater( new TablePane$Relayout( this ) );
	}

	/** Sizes each column to its heading and cells. */
	void sizeColumns()
	{
		for (int c = 0; c < table.getColumnCount(); c++)
		{
			int m = table.convertColumnIndexToModel( c );
			int w = m_heading.getPreferredWidth( tableModel.getColumnName( m ) );
			for (int r = 0; r < table.getRowCount(); r++)
				w = Math.max( w, m_cell.getPreferredWidth( tableModel.getValueAt( r, m ) ) );
			// 20 pixels of padding: a widest cell of 80 gives 100.
			table.getColumnModel().getColumn( c ).setPreferredWidth( w + 20 );
		}
		columnsUnsized = false;
		// validate runs later, after the widths are set.
		SwingUtilities.invokeLater( new TablePane$Validator( this ) );
	}

	/** The visible cells in view indices, {{firstRow, firstCol}, {endRow, endCol}}; empty when none. */
	int[][] getVisibleCells()
	{
		Rectangle v = table.getVisibleRect();
		// The last pixel inside the visible area; width and height count past it.
		Point end = new Point( v.x + v.width - 1, v.y + v.height - 1 );
		int row = table.rowAtPoint( v.getLocation() ), col = table.columnAtPoint( v.getLocation() );
		int endRow = table.rowAtPoint( end ), endCol = table.columnAtPoint( end );
		// No cell at the top-left means the table is empty.
		if (row == -1 || col == -1)
			return new int[0][];

		// Ends are exclusive. -1 at the bottom-right means the view reaches past the last row or
		// column, so the count is used: rows 5 to 9 of 10 give endRow 10.
		return new int[][] { { row, col },
			{ endRow == -1 ? table.getRowCount() : endRow + 1, endCol == -1 ? table.getColumnCount() : endCol + 1 } };
	}

	String getText( String key )
	{
		// ResourceBundle throws MissingResourceException for an unknown key.
		return ResourceBundle.getBundle( "tallero.text" ).getString( key );
	}

	void copyAll() { copy( true ); }

	void copySelected() { copy( false ); }

	/**
	 * Copies every cell (with the heading line first) or the selected ones in the order shown,
	 * tab-separated, one line a row.
	 */
	private void copy( boolean all )
	{
		StringBuilder sb = new StringBuilder();
		// Row -1 is the heading line, taken only when copying all.
		for (int r = all ? -1 : 0; r < table.getRowCount(); r++)
		{
			// line stays null until a cell of the row is taken, so rows without selected cells add
			// no line.
			String line = null;
			for (int c = 0; c < table.getColumnCount(); c++)
				if (all || selectionModel.isSelected( r, c ))
				{
					// getJustValueAt takes the view row and the model column.
					Object o = r < 0 ? table.getColumnName( c ) : tableModel.getJustValueAt( r, table.convertColumnIndexToModel( c ) );
					// Null cells copy as nothing, which keeps the tab positions.
					line = (line == null ? "" : line + "\t") + (o == null ? "" : o);
				}
			if (line != null)
				sb.append( line ).append( '\n' );
		}
		setClipboard( sb.toString() );
	}

	void setClipboard( String text )
	{
		StringSelection s = new StringSelection( text );
		// The selection is also its own clipboard owner.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents( s, s );
	}

	void openDetail( String recid )
	{
		TalleRo.getInstance().openDetail( recid );
	}
}
