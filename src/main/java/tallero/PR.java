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
class PR extends JPanel
{
	Color XVQ = Color.black, YVQ = new Color( 170, 195, 240 ), CWQ = new Color( 190, 190, 190 ),
		ZWQ = new Color( 140, 165, 230 ), AWQ = new Color( 232, 232, 232 ), BWQ = new Color( 250, 225, 140 ),
		ZM = new Color( 60, 60, 60, 200 ), BM = Color.white;

	CX TD;
	boolean NWQ = true;
	final TablePane$MyTableModel EWQ = new TablePane$MyTableModel( this );
	final TablePane$SelectionModel FWQ = new TablePane$SelectionModel( this );
	final TablePane$RowModel GWQ = new TablePane$RowModel( this );
	final TablePane$RowHeaderListener HWQ = new TablePane$RowHeaderListener( this );
	final TablePane$ColumnMouseListener JWQ = new TablePane$ColumnMouseListener( this );
	final TablePane$SelectionPane LWQ = new TablePane$SelectionPane( this );
	final TablePane$ColumnSorter MWQ = new TablePane$ColumnSorter( this );
	final TablePane$RowHeaderPane IWQ;
	final JTable HM;
	final JScrollPane DWQ;
	private final TablePane$UpdatingPane m_updating;
	private final TablePane$StringCell m_cell = new TablePane$StringCell( this );
	private final TablePane$ColumnHeading m_heading = new TablePane$ColumnHeading( this );

	PR()
	{
		super( new GridBagLayout() );

		HM = new JTable( EWQ )
		{
			public void doLayout()
			{
				super.doLayout();
				LWQ.setSize( getSize() );	// the selection lies over the cells
			}
		};
		HM.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		HM.setDefaultRenderer( RW.class, m_cell );
		HM.setDefaultEditor( RW.class, new TablePane$StringCell( this ) );	// a label of its own: painting re-parents the renderer's
		HM.setRowHeight( m_cell.getPreferredHeight() );
		HM.setGridColor( CWQ );
		HM.getTableHeader().setReorderingAllowed( false );
		HM.getTableHeader().setDefaultRenderer( m_heading );
		HM.getTableHeader().addMouseListener( JWQ );
		HM.getTableHeader().addMouseMotionListener( JWQ );
		TablePane$CellMouseListener cells = new TablePane$CellMouseListener( this );
		HM.addMouseListener( cells );
		HM.addMouseMotionListener( cells );
		HM.getActionMap().put( "copy", new TablePane$2( this, "copy" ) );
		HM.add( LWQ );

		IWQ = new TablePane$RowHeaderPane( this );
		DWQ = new JScrollPane( HM );
		DWQ.setRowHeaderView( IWQ );

		m_updating = new TablePane$UpdatingPane( this );
		BZ.V0( this, m_updating, 0, 0, "x1y1f3" );
		BZ.V0( this, DWQ, 0, 0, "x1y1f3" );
	}

	/** The overlay lies over the table. */
	public boolean isOptimizedDrawingEnabled() { return false; }

	/**
	 * Hands the pane the data set of a request that has started: the overlay shows the transfer
	 * until the answer is complete, then the table is loaded.
	 */
	void setDataSet( final CX ds )
	{
		TD = ds;
		final Timer timer = new Timer( 100, null );
		timer.addActionListener( e -> {
			m_updating.repaint();
			if (ds.AB())
			{
				timer.stop();
				m_updating.setVisible( ds.R1() == 0 );
				showPeriods();
			}
		} );
		timer.start();
	}

	/** Shows TD, under a slider of its one-hour periods when there is more than one. */
	private void showPeriods()
	{
		TreeMap<Long, Integer> periods = new TreeMap<>();
		for (int r = 0; r < TD.R1(); r++)
			periods.merge( CX.period( TD.K8( r ).L8() ), 1, Integer::sum );

		if (periods.size() < 2)
		{
			L9( TD );
			return;
		}

		Object[] options = new Object[periods.size() + 1];
		options[0] = new Object[] { T1( "all" ), TD.R1(), null };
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
		TablePane$1 listener = new TablePane$1( this, slider, options );
		slider.addChangeListener( listener );
		BZ.V0( this, slider, 0, 1, "f1" );
		revalidate();
		listener.stateChanged( null );
	}

	/** The data set shown now: the slider's choice, or the whole TD. */
	CX OC()
	{
		return EWQ.m_ds != null ? EWQ.m_ds : TD;
	}

	void L9( CX ds )
	{
		SwingUtilities.invokeLater( new TablePane$3( this, ds ) );
	}

	void XO()
	{
		EWQ.reset();
		MWQ.reset();
		JWQ.reset();
		HWQ.reset();
		NWQ = true;	// new columns are sized to their content again
	}

	void FJ( CX ds )
	{
		EWQ.setDataSet( ds );
		EWQ.setColumnOrder();
		IWQ.update();
		SwingUtilities.invokeLater( new TablePane$5( this ) );
	}

	/** Sizes each column to its heading and cells. */
	void RWQ()
	{
		for (int c = 0; c < HM.getColumnCount(); c++)
		{
			int m = HM.convertColumnIndexToModel( c );
			int w = m_heading.getPreferredWidth( EWQ.getColumnName( m ) );
			for (int r = 0; r < HM.getRowCount(); r++)
				w = Math.max( w, m_cell.getPreferredWidth( EWQ.getValueAt( r, m ) ) );
			HM.getColumnModel().getColumn( c ).setPreferredWidth( w + 20 );
		}
		NWQ = false;
		SwingUtilities.invokeLater( new TablePane$4( this ) );
	}

	/** The visible cells in view indices, {{firstRow, firstCol}, {endRow, endCol}}; empty when none. */
	int[][] UWQ()
	{
		Rectangle v = HM.getVisibleRect();
		Point end = new Point( v.x + v.width - 1, v.y + v.height - 1 );
		int row = HM.rowAtPoint( v.getLocation() ), col = HM.columnAtPoint( v.getLocation() );
		int endRow = HM.rowAtPoint( end ), endCol = HM.columnAtPoint( end );
		if (row == -1 || col == -1)
			return new int[0][];

		return new int[][] { { row, col },
			{ endRow == -1 ? HM.getRowCount() : endRow + 1, endCol == -1 ? HM.getColumnCount() : endCol + 1 } };
	}

	String T1( String key )
	{
		return ResourceBundle.getBundle( "tallero.text" ).getString( key );
	}

	void VWQ() { copy( true ); }

	void WWQ() { copy( false ); }

	/**
	 * Copies every cell (with the heading line first) or the selected ones in the order shown,
	 * tab-separated, one line a row.
	 */
	private void copy( boolean all )
	{
		StringBuilder sb = new StringBuilder();
		for (int r = all ? -1 : 0; r < HM.getRowCount(); r++)
		{
			String line = null;
			for (int c = 0; c < HM.getColumnCount(); c++)
				if (all || FWQ.isSelected( r, c ))
				{
					Object o = r < 0 ? HM.getColumnName( c ) : EWQ.getJustValueAt( r, HM.convertColumnIndexToModel( c ) );
					line = (line == null ? "" : line + "\t") + (o == null ? "" : o);
				}
			if (line != null)
				sb.append( line ).append( '\n' );
		}
		PWQ( sb.toString() );
	}

	void PWQ( String text )
	{
		StringSelection s = new StringSelection( text );
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents( s, s );
	}

	void TWQ( String recid )
	{
		TalleRo.getInstance().openDetail( recid );
	}
}
