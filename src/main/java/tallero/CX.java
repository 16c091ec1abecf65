package tallero;

import java.awt.Color;
import java.util.TimeZone;
import java.util.Vector;

/**
 * A data set: the server's answer to a request, rows over time with one column per series. Rows
 * arrive from the server's thread in time order; AB() tells when the answer is complete.
 */
class CX
{
	static final long HOUR = 60 * 60 * 1000L;
	private static final Color[] COLOURS = { new Color( 0, 90, 200 ), new Color( 200, 60, 0 ),
		new Color( 0, 150, 60 ), new Color( 150, 0, 160 ), new Color( 190, 150, 0 ), new Color( 0, 150, 160 ) };

	private final RQ m_rq;
	private final ST[] m_cols;
	private final Vector<RW[]> m_rows = new Vector<>();	// {time, one value a column}
	private RW[][] m_ranges;	// HB of each column, once complete
	private volatile boolean m_complete;

	CX( RQ rq, ST[] cols )
	{
		m_rq = rq;
		m_cols = cols;
	}

	void addRow( RW[] row ) { m_rows.add( row ); }

	void setComplete()
	{
		m_ranges = new RW[E9()][];
		for (int c = 0; c < E9(); c++)
			m_ranges[c] = range( c );
		m_complete = true;
	}

	/** The start of the one-hour period that holds the time t. */
	static long period( long t )
	{
		return t - Math.floorMod( t + TimeZone.getDefault().getOffset( t ), HOUR );
	}

	int R1() { return m_rows.size(); }

	RW K8( int row ) { return m_rows.get( row )[0]; }

	int E9() { return m_cols.length; }

	ST G9( int i ) { return m_cols[i]; }

	String H6( int i ) { return m_cols[i].U9(); }

	RW JB( int col, int row ) { return m_rows.get( row )[col + 1]; }

	ST[] J8() { return m_cols; }

	RW N8( int i, int row ) { return JB( i, row ); }

	RQ E7() { return m_rq; }

	/** {first, last} time received, null before any row. */
	RW[] T8()
	{
		int n = R1();
		return n == 0 ? null : new RW[] { K8( 0 ), K8( n - 1 ) };
	}

	boolean AB() { return m_complete; }

	/** 0 for records, 1 for a series of samples: it has no recid column. */
	int Q8()
	{
		for (ST st : m_cols)
			if ("recid".equals( st.U9() ))
				return 0;
		return 1;
	}

	/** The set reduced to one row per one-hour period, each number the mean of that period. */
	CX R8()
	{
		CX ds = new CX( m_rq, m_cols );
		for (int r = 0, end; r < R1(); r = end)
		{
			long p = period( K8( r ).L8() );
			for (end = r; end < R1() && period( K8( end ).L8() ) == p; end++);

			RW[] row = new RW[m_cols.length + 1];
			row[0] = new RW( String.valueOf( p ), p );
			for (int c = 0; c < m_cols.length; c++)
			{
				row[c + 1] = JB( c, r );
				if (AZ.V5( m_cols[c].Q8() ))
					continue;

				double sum = 0;
				int n = 0;
				for (int i = r; i < end; i++)
					if (JB( c, i ).Y8())
					{
						sum += JB( c, i ).value();
						n++;
					}
				row[c + 1] = n == 0 ? new RW( "", Double.NaN ) : new RW( String.valueOf( sum / n ), sum / n );
			}
			ds.addRow( row );
		}
		ds.setComplete();
		return ds;
	}

	/** The rows of the one-hour period that starts at periodStart. */
	CX ZB( long periodStart )
	{
		CX ds = new CX( m_rq, m_cols );
		for (RW[] row : m_rows)
			if (period( row[0].L8() ) == periodStart)
				ds.addRow( row );
		ds.setComplete();
		return ds;
	}

	Color GB( int col ) { return COLOURS[col % COLOURS.length]; }

	/** {min, max} of the column's values in the complete set, nulls when it holds none. */
	RW[] HB( int col ) { return m_ranges[col]; }

	private RW[] range( int col )
	{
		RW[] range = new RW[2];
		for (int r = 0; r < R1(); r++)
		{
			RW v = JB( col, r );
			if (!v.Y8())
				continue;
			if (range[0] == null || range[0].Z9( v ))
				range[0] = v;
			if (range[1] == null || v.Z9( range[1] ))
				range[1] = v;
		}
		return range;
	}

	/** A live set; only the server's live feed makes one, and the stand-in serves none. */
	boolean RA() { return false; }

	/** The column's parent series: each column is its own series. */
	String BB( int col ) { return H6( col ); }

	/** The series number that a live series' name carries. */
	static int SA( String name ) { return R0.R2( name, -1 ); }
}
