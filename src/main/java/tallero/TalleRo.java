package tallero;

import java.awt.Image;
import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * The program: a window with a table pane that shows the data server's answer to a request.
 * Usage: TalleRo DATAFILE [MINUTES]. The data server is the stand-in in stubs/, which serves the
 * data file; with MINUTES the request asks for the last MINUTES minutes, else for the whole range.
 */
public class TalleRo
{
	/**
	 * Created on first call; every window shares this instance and its server.
	 */
	private static TalleRo instance;
	private DataServer m_server;
	private Request m_rq;

	static TalleRo getInstance()
	{
		if (instance == null)
			instance = new TalleRo();
		return instance;
	}

	static ServerParams getServerParams()
	{
		// Valid only after connect has set m_server.
		return getInstance().m_server.params();
	}

	Image getImageFromJar( String name )
	{
		return new ImageIcon( TalleRo.class.getResource( name ) ).getImage();
	}

	/** Connects to the data server and opens the main window on the answer to the request. */
	TablePane connect( String[] args ) throws IOException
	{
		if (args.length == 0 || args.length > 2)
			throw new IOException( "usage: TalleRo DATAFILE [MINUTES]" );

		// A non-number parses as 0 and is refused below; "15" asks for the last 15 minutes.
		int minutes = args.length > 1 ? Util.parseInt( args[1], 0 ) : 0;
		if (args.length > 1 && minutes <= 0)
			throw new IOException( "MINUTES must be a positive whole number, not " + args[1] );

		m_server = new DataServer( new File( args[0] ) );
		// The minutes form sends no range; otherwise the request covers the server's whole range.
		m_rq = new Request( minutes > 0 ? null : m_server.range(), minutes, null );
		// Closing the main window ends the program.
		return show( args[0], m_rq, JFrame.EXIT_ON_CLOSE );
	}

	/** A new window showing that record's rows in the range of the main request. */
	void openDetail( String recid )
	{
		// A detail request keeps the main range or minutes; closing its window ends only that
		// window.
		show( recid, new Request( m_rq.getRange(), m_rq.getMinutes(), recid ), JFrame.DISPOSE_ON_CLOSE );
	}

	private TablePane show( String title, Request rq, int close )
	{
		TablePane pane = new TablePane();
		JFrame frame = new JFrame( title );
		frame.setDefaultCloseOperation( close );
		frame.setContentPane( pane );
		frame.setSize( 900, 600 );
		frame.setLocationByPlatform( true );
		frame.setVisible( true );
		// Requested after the frame shows, so the overlay is visible during the transfer.
		pane.setDataSet( m_server.request( rq ) );
		return pane;
	}

	public static void main( String[] args )
	{
		try
		{
			getInstance().connect( args );
		}
		catch (IOException e)
		{
			System.err.println( "tallero: " + e.getMessage() );
			// Exit code 1 on a usage or I/O error.
			System.exit( 1 );
		}
	}
}
