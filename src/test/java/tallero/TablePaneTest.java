/*
 * Tests the pane end to end. Each test starts the program through TalleRo.connect on a CSV file,
 * waits in loaded until the table model holds a data set, then calls the pane's listeners directly
 * with synthetic mouse events instead of real input. It checks the table and selection models, the
 * clipboard and any frames that open. TalleRo is a single shared instance, so each connect
 * replaces the server and request that later detail windows use.
 */
package tallero;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * What the table pane does, run as the program joins it to the data server stand-in (under a
 * display: xvfb-run).
 */
public class TablePaneTest
{
	// model columns of stubs/records.csv
	static final int TIME = 0, RECID = 1, USER = 2, IP = 3, LOAD = 4;

	/**
	 * The rule gives each test a fresh folder and deletes it afterwards, so CSV and properties
	 * files written here do not carry over between tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Starts the program on args as main does and waits until the pane shows its table. */
	static TablePane load( String... args ) throws Exception
	{
		// connect returns as soon as the request starts, while rows still reach the table through
		// a Timer and invokeLater, hence the wait.
		return loaded( TalleRo.getInstance().connect( args ) );
	}

	static TablePane loaded( TablePane pane ) throws Exception
	{
		// This polls for up to about ten seconds (200 × 50 ms). If the wait times out, the method
		// returns anyway and the assertions that follow fail.
		for (int i = 0; i < 200 && pane.tableModel.m_ds == null; i++)
			Thread.sleep( 50 );
		// Empty invokeAndWait calls let the tasks that the Loader and sizeColumns queue with
		// invokeLater run before the test reads the table.
		for (int i = 0; i < 3; i++)
			SwingUtilities.invokeAndWait( () -> {} );
		return pane;
	}

	/** A mouse event on the middle of r. */
	static MouseEvent event( Component c, int id, int mods, Rectangle r )
	{
		// The button follows the modifiers, so a press built with the right-button mask reads as a
		// right click.
		int button = (mods & InputEvent.BUTTON3_DOWN_MASK) != 0 ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
		// The event is a single click that is not flagged as a popup trigger, placed at the centre
		// of r; a rect at x 0 with width 100 gives x 50.
		return new MouseEvent( c, id, 0, mods, r.x + r.width / 2, r.y + r.height / 2, 1, false, button );
	}

	/** The cells' listener that the pane registers (last on the table). */
	static MouseListener cells( TablePane pane )
	{
		// JTable installs its own UI listeners in its constructor, before the pane adds the cells
		// listener, so the pane's listener is the last one.
		MouseListener[] ls = pane.table.getMouseListeners();
		return ls[ls.length - 1];
	}

	static void press( TablePane pane, int mods, int row, int col )
	{
		cells( pane ).mousePressed( event( pane.table, MouseEvent.MOUSE_PRESSED, mods, pane.table.getCellRect( row, col, true ) ) );
	}

	static void clickHeading( TablePane pane, int mods, int col )
	{
		pane.columnMouseListener.mouseClicked( event( pane.table.getTableHeader(), MouseEvent.MOUSE_CLICKED, mods, pane.table.getTableHeader().getHeaderRect( col ) ) );
	}

	/** Right-clicks a cell and gives the menu item of that key, null when the menu has none. */
	static JMenuItem menuItem( TablePane pane, int row, int col, String key )
	{
		press( pane, InputEvent.BUTTON3_DOWN_MASK, row, col );
		// This expects the right press to have opened a popup, which heads the menu selection
		// path. Hiding it at once lets the next press start afresh.
		JPopupMenu popup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
		popup.setVisible( false );
		for (Component c : popup.getComponents())
			if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals( pane.getText( key ) ))
				return (JMenuItem) c;
		return null;
	}

	static String shown( TablePane pane, int row, int col )
	{
		// This returns the text as the renderer paints it, formatting and padding included, not
		// the model value.
		return ((JLabel) pane.table.prepareRenderer( pane.table.getCellRenderer( row, col ), row, col )).getText();
	}

	static Frame frame( String title )
	{
		// Only showing frames count, so disposed windows from earlier tests with the same title
		// are skipped.
		for (Frame f : Frame.getFrames())
			if (f.isShowing() && title.equals( f.getTitle() ))
				return f;
		return null;
	}

	@Test
	public void showsTheRecordSample() throws Exception
	{
		TablePane pane = load( "stubs/records.csv" );
		assertEquals( 60, pane.table.getRowCount() );
		// The view order differs from the model order (TIME, RECID, USER, IP, LOAD): ip comes
		// right after time.
		assertEquals( "ip", pane.table.getColumnName( 1 ) );	// flagged in stubs/server.properties
		assertEquals( "recid", pane.table.getColumnName( 2 ) );
		assertEquals( "30/11/26 08:00:20", pane.tableModel.getValueAt( 0, TIME ) );
		// A number cell's model value is an array: the server's text, a second entry that is null
		// when the cell is empty, and 2, while the rendered cell shows "2.10 ".
		Object[] load = (Object[]) pane.tableModel.getValueAt( 13, LOAD );
		assertEquals( "2.1", load[0].toString() );
		assertNotNull( load[1] );
		assertEquals( 2, load[2] );
		assertEquals( "2.10 ", shown( pane, 13, 4 ) );
		assertEquals( "bruno", pane.tableModel.getJustValueAt( 0, USER ).toString() );
		assertEquals( " bruno", shown( pane, 0, 3 ) );
		// Row 5 has an empty load, which renders as an empty string and leaves the array's second
		// entry null.
		assertFalse( ((Element) pane.tableModel.getJustValueAt( 5, LOAD )).hasValue() );
		assertEquals( "", shown( pane, 5, 4 ) );
		assertNull( ((Object[]) pane.tableModel.getValueAt( 5, LOAD ))[1] );

		// The properties file goes in the same folder as the data file. The view then puts c
		// before a, although the list names a first.
		File flagged = tmp.newFile( "flagged.csv" );	// the first data column and a later one
		Files.writeString( flagged.toPath(), "time,a,b,c\n2026-11-30 08:00:00,1,2,3\n" );
		Files.writeString( tmp.newFile( "server.properties" ).toPath(), "nexttotime=a,c\n" );
		pane = load( flagged.getPath() );
		assertEquals( "c", pane.table.getColumnName( 1 ) );
		assertEquals( "a", pane.table.getColumnName( 2 ) );
	}

	@Test
	public void minutesAskForTheLastMinutes() throws Exception
	{
		// Forty-five minutes back from 10:57:52 is 10:12:52, and the first row in that window is
		// 10:15:51, leaving 15 rows.
		TablePane pane = load( "stubs/records.csv", "45" );	// the newest row is at 10:57:52
		assertEquals( 15, pane.table.getRowCount() );
		assertEquals( "30/11/26 10:15:51", pane.tableModel.getValueAt( 0, TIME ) );
	}

	@Test
	public void emptyAnswerAndBadFiles() throws Exception
	{
		File empty = tmp.newFile( "empty.csv" );
		Files.writeString( empty.toPath(), "time,a,b\n" );
		TablePane pane = load( empty.getPath() );
		assertEquals( 0, pane.table.getRowCount() );
		// Component 0 is the overlay, added first in the constructor. setDataSet keeps it visible
		// when the complete answer has no rows.
		assertTrue( pane.getComponent( 0 ) instanceof TablePane$UpdatingPane && pane.getComponent( 0 ).isVisible() );

		File bad = tmp.newFile( "bad.csv" );
		Files.writeString( bad.toPath(), "time,a\n2026-11-30 08:00:00,1\nyesterday,2\n" );
		// A missing file and a file with an unreadable time must both make connect throw an
		// IOException whose message names the file.
		for (String file : new String[] { "stubs/missing.csv", bad.getPath() })
			try
			{
				TalleRo.getInstance().connect( new String[] { file } );
				fail( file );
			}
			catch (IOException e)
			{
				assertTrue( e.getMessage(), e.getMessage().contains( new File( file ).getName() ) );
			}
	}

	@Test
	public void headingClicksSortAndAltAddsAKey() throws Exception
	{
		TablePane pane = load( "stubs/records.csv" );
		clickHeading( pane, 0, 3 );
		// The plain click sorts by user, and the alt click adds load as a further key, for which
		// getSortedColumn returns 1.
		clickHeading( pane, InputEvent.ALT_DOWN_MASK, 4 );
		assertTrue( pane.columnSorter.isMultiSort() );
		assertEquals( 1, pane.columnSorter.getSortedColumn( 4 ) );
		for (int r = 0; r + 1 < pane.table.getRowCount(); r++)
		{
			int users = pane.tableModel.getModelValue( r, USER ).toString().compareTo( pane.tableModel.getModelValue( r + 1, USER ).toString() );
			Element load = pane.tableModel.getModelValue( r, LOAD ), next = pane.tableModel.getModelValue( r + 1, LOAD );
			// Users must not decrease. Within one user, an empty load may come anywhere before a
			// value, and loads that have values must not decrease.
			assertTrue( "row " + r, users < 0 || users == 0 && (!load.hasValue() || next.hasValue() && load.value() <= next.value()) );
		}

		// Two more plain clicks on user leave a single-key sort that puts elena first.
		clickHeading( pane, 0, 3 );
		clickHeading( pane, 0, 3 );
		assertFalse( pane.columnSorter.isMultiSort() );
		assertEquals( "elena", pane.tableModel.getModelValue( 0, USER ).toString() );
	}

	@Test
	public void pressesSelectCellsColumnsAndRows() throws Exception
	{
		TablePane pane = load( "stubs/records.csv" );
		press( pane, 0, 1, 2 );
		// The shift press extends the press at (1, 2) to the rectangle of rows 1–3 and columns
		// 2–4, and the ctrl press adds (6, 1). The second assertion checks cells just outside the
		// rectangle.
		press( pane, InputEvent.SHIFT_DOWN_MASK, 3, 4 );
		press( pane, InputEvent.CTRL_DOWN_MASK, 6, 1 );
		assertTrue( pane.selectionModel.isSelected( 1, 2 ) && pane.selectionModel.isSelected( 2, 3 ) && pane.selectionModel.isSelected( 3, 4 ) && pane.selectionModel.isSelected( 6, 1 ) );
		assertFalse( pane.selectionModel.isSelected( 0, 2 ) || pane.selectionModel.isSelected( 4, 4 ) || pane.selectionModel.isSelected( 3, 5 ) );

		// A ctrl press on a heading adds the whole column, so a far row such as 50 counts as
		// selected.
		pane.columnMouseListener.mousePressed( event( pane.table.getTableHeader(), MouseEvent.MOUSE_PRESSED, InputEvent.CTRL_DOWN_MASK, pane.table.getTableHeader().getHeaderRect( 5 ) ) );
		assertTrue( pane.selectionModel.isSelected( 50, 5 ) && pane.selectionModel.isColumnSelectAll( 5 ) );

		// A plain press on row header 10 and a shift press on 12 select rows 10–12 whole,
		// replacing the earlier selection, so (1, 2) and column 5 are no longer selected.
		for (int row : new int[] { 10, 12 })
			pane.rowHeaderListener.mousePressed( event( pane.rowHeaderPane.jt, MouseEvent.MOUSE_PRESSED, row == 10 ? 0 : InputEvent.SHIFT_DOWN_MASK, pane.rowHeaderPane.jt.getCellRect( row, 0, true ) ) );
		assertTrue( pane.selectionModel.isSelected( 10, 0 ) && pane.selectionModel.isSelected( 11, 6 ) && pane.selectionModel.isRowSelectAll( 12 ) );
		assertFalse( pane.selectionModel.isSelected( 1, 2 ) || pane.selectionModel.isSelected( 50, 5 ) || pane.selectionModel.isSelected( 13, 0 ) );
	}

	@Test
	public void rightClickOnTheTimeColumnCopies() throws Exception
	{
		TablePane pane = load( "stubs/records.csv" );
		JMenuItem selected = menuItem( pane, 0, 0, "copyselected" );
		// With nothing selected the copy item is disabled, and the time column offers no graph
		// item.
		assertFalse( selected.isEnabled() );
		assertNull( menuItem( pane, 0, 0, "graphthis" ) );

		press( pane, 0, 0, 1 );
		press( pane, InputEvent.SHIFT_DOWN_MASK, 1, 2 );
		menuItem( pane, 0, 0, "copyselected" ).doClick();
		// The selection runs from (0, 1) to (1, 2), covering ip and recid of the first two rows,
		// one tab-separated line per row.
		assertEquals( "10.0.2.3\t1001\n10.0.2.3\t1001\n", Toolkit.getDefaultToolkit().getSystemClipboard().getData( DataFlavor.stringFlavor ) );

		menuItem( pane, 0, 0, "copyall" ).doClick();
		String all = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData( DataFlavor.stringFlavor );
		assertTrue( all, all.startsWith( "time\tip\trecid\tuser\tload\ttemp\tbytes\n30/11/26 08:00:20\t10.0.2.3\t1001\tbruno\t3.80\t" ) );
		// The result is one heading line plus 60 rows, with headings in view order.
		assertEquals( 61, all.split( "\n" ).length );
	}

	@Test
	public void graphThisDrawsEveryColumnWithTheClickedOneFlagged() throws Exception
	{
		// A new pane shows no data set, so no window is made.
		assertNull( GraphWindow.create( new TablePane() ) );
		TablePane pane = load( "stubs/records.csv" );
		assertNull( menuItem( pane, 0, 3, "graphthis" ) );	// user: a text

		menuItem( pane, 0, 4, "graphthis" ).doClick();
		GraphWindow window = (GraphWindow) frame( "load" );
		Graph graph = (Graph) window.getContentPane();
		// Data-set column c is model column c + 1, because the model's column 0 is time. LOAD - 1
		// is therefore the load column, the only one flagged.
		assertEquals( pane.getShownDataSet().getColumnCount(), graph.m_def.size() );
		for (int c = 0; c < pane.getShownDataSet().getColumnCount(); c++)
			assertEquals( c == LOAD - 1, graph.m_def.get( pane.getShownDataSet().getColumn( c ) ) );
		window.dispose();
	}

	@Test
	public void timeCellClickOpensTheRecordsDetail() throws Exception
	{
		TablePane pane = load( "stubs/records.csv" );
		// A plain click on a time cell opens a window titled with that row's recid, which shows
		// the record's rows over the main request's range.
		cells( pane ).mouseClicked( event( pane.table, MouseEvent.MOUSE_CLICKED, 0, pane.table.getCellRect( 5, 0, true ) ) );
		Frame window = frame( "1002" );
		TablePane detail = loaded( (TablePane) ((javax.swing.JFrame) window).getContentPane() );
		// In the detail window, each row has recid 1002 and getJustValueAt gives null for ip.
		assertEquals( 4, detail.table.getRowCount() );
		for (int r = 0; r < 4; r++)
		{
			assertEquals( "1002", detail.tableModel.getJustValueAt( r, RECID ).toString() );
			assertNull( detail.tableModel.getJustValueAt( r, IP ) );
		}
		assertEquals( Color.black, ((JLabel) detail.table.prepareRenderer( detail.table.getCellRenderer( 0, 0 ), 0, 0 )).getForeground() );
		window.dispose();

		// The rows run from 0 to 59, so row 60 lies below the table and the click must open
		// nothing.
		cells( pane ).mouseClicked( event( pane.table, MouseEvent.MOUSE_CLICKED, 0, pane.table.getCellRect( 60, 0, true ) ) );	// below the last row
		assertNull( frame( "1016" ) );
	}

	@Test
	public void sliderShowsOneHourAndASeriesHourlyMeans() throws Exception
	{
		TablePane pane = load( "stubs/records.csv" );
		((JSlider) pane.getComponent( 2 )).setValue( 2 );
		// tableModel.m_ds is already set, so only the drain of the queued reload matters here.
		loaded( pane );
		assertEquals( 20, pane.table.getRowCount() );
		for (int r = 0; r < 20; r++)
			assertTrue( ((String) pane.tableModel.getValueAt( r, TIME )).contains( " 09:" ) );

		TablePane series = load( "stubs/series.csv" );
		// The table shows 4 hourly rows, while dataSet keeps the raw rows it is checked against.
		assertEquals( 4, series.table.getRowCount() );
		double sum = 0;
		int n = 0;
		for (int r = 12; r < 24; r++)	// 07:00 to 07:55, one cpu value empty
			if (series.dataSet.getValue( 0, r ).hasValue())
			{
				sum += series.dataSet.getValue( 0, r ).value();
				n++;
			}
		// One of the 12 cpu values from 07:00 to 07:55 is empty and is left out of the mean, so n
		// is 11.
		assertEquals( 11, n );
		// Model column 1 is the first data column, dataSet column 0. The small tolerance allows
		// for differences in summation.
		assertEquals( sum / n, series.tableModel.getModelValue( 1, 1 ).value(), 1e-9 );
		assertEquals( "30/11/26 07:00:00", series.tableModel.getValueAt( 1, TIME ) );
	}
}
