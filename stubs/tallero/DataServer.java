package tallero;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the data server, which is not part of this program. It serves one data file: a
 * heading line "time,id,..." then one row a line, the time as yyyy-MM-dd HH:mm:ss and an empty
 * field a missing value. A column is a number when every filled value parses as one. The server
 * params come from server.properties beside the data file.
 */
class DataServer
{
	private final Column[] m_cols;
	private final List<Element[]> m_rows = new ArrayList<>();
	private final ServerParams m_params;

	DataServer( File file ) throws IOException
	{
		List<String[]> lines = new ArrayList<>();
		try (BufferedReader in = new BufferedReader( new FileReader( file ) ))
		{
			for (String line; (line = in.readLine()) != null;)
				if (!line.isEmpty())
					lines.add( line.split( ",", -1 ) );
		}
		if (lines.isEmpty())
			throw new IOException( file + ": no heading line" );

		String[] heads = lines.remove( 0 );
		m_cols = new Column[heads.length - 1];
		for (int c = 1; c < heads.length; c++)
		{
			boolean num = true;
			int decimals = 0;
			for (String[] f : lines)
			{
				String v = field( f, c );
				if (v.isEmpty())
					continue;
				try
				{
					Double.parseDouble( v );
				}
				catch (NumberFormatException e)
				{
					num = false;
				}
				decimals = Math.max( decimals, v.indexOf( '.' ) < 0 ? 0 : v.length() - v.indexOf( '.' ) - 1 );
			}
			m_cols[c - 1] = num ? new Column( heads[c].trim(), Column.NUMBER, decimals ) : new Column( heads[c].trim(), Column.TEXT, 0 );
		}

		SimpleDateFormat time = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
		for (int r = 0; r < lines.size(); r++)
		{
			String[] f = lines.get( r );
			Element[] row = new Element[heads.length];
			try
			{
				row[0] = new Element( f[0], time.parse( f[0] ).getTime() );
			}
			catch (ParseException e)
			{
				throw new IOException( file + ": line " + (r + 2) + ": bad time \"" + f[0] + "\"" );
			}
			for (int c = 1; c < heads.length; c++)
			{
				String v = field( f, c );
				row[c] = ColumnTypes.cannotGraph( m_cols[c - 1].getType() ) ? new Element( v ) : new Element( v, v.isEmpty() ? Double.NaN : Double.parseDouble( v ) );
			}
			m_rows.add( row );
		}
		m_rows.sort( Comparator.comparingLong( row -> row[0].longValue() ) );

		Properties props = new Properties();
		File pf = new File( file.getAbsoluteFile().getParentFile(), "server.properties" );
		if (pf.exists())
			try (Reader in = new FileReader( pf ))
			{
				props.load( in );
			}
		m_params = new ServerParams( props );
	}

	private static String field( String[] f, int c )
	{
		return c < f.length ? f[c].trim() : "";
	}

	ServerParams params() { return m_params; }

	/** {oldest, newest + 1}: the whole range the server holds. */
	long[] range()
	{
		return m_rows.isEmpty() ? new long[] { 0, 1 } : new long[] { m_rows.get( 0 )[0].longValue(), newest() + 1 };
	}

	private long newest()
	{
		return m_rows.isEmpty() ? 0 : m_rows.get( m_rows.size() - 1 )[0].longValue();
	}

	/**
	 * Answers the request into a new data set from a thread of its own, a row at a time: the rows
	 * in its range (or its last minutes up to the newest row) and, for a detail request, of that
	 * record.
	 */
	DataSet request( Request rq )
	{
		DataSet ds = new DataSet( rq, m_cols );
		long start = rq.hasRange() ? rq.getRange()[0] : newest() - rq.getMinutes() * 60000L;
		long end = rq.hasRange() ? rq.getRange()[1] : newest() + 1;
		int recid = 0;
		for (int c = 0; c < m_cols.length; c++)
			if ("recid".equals( m_cols[c].getId() ))
				recid = c + 1;
		final int id = recid;

		new Thread( () -> {
			for (Element[] row : m_rows)
				if (row[0].longValue() >= start && row[0].longValue() < end && (rq.getRecid() == null || rq.getRecid().equals( row[id].toString() )))
				{
					ds.addRow( row );
					try
					{
						Thread.sleep( 10 );	// a row at a time, as over the network
					}
					catch (InterruptedException e)
					{
						break;
					}
				}
			ds.setComplete();
		} ).start();
		return ds;
	}
}
