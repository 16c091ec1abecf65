package tallero;

import java.awt.Color;
import java.util.TimeZone;
import java.util.Vector;

/**
 * A data set: the server's answer to a request, rows over time with one column per series. Rows
 * arrive from the server's thread in time order; isComplete() tells when the answer is complete.
 */
class DataSet
{
	/**
	 * Milliseconds in an hour: 3,600,000.
	 */
	static final long HOUR = 60 * 60 * 1000L;
	private static final Color[] COLOURS = { new Color( 0, 90, 200 ), new Color( 200, 60, 0 ),
		new Color( 0, 150, 60 ), new Color( 150, 0, 160 ), new Color( 190, 150, 0 ), new Color( 0, 150, 160 ) };

	private final Request m_rq;
	private final Column[] m_cols;
	private final Vector<Element[]> m_rows = new Vector<>();	// {time, one value a column}
	private Element[][] m_ranges;	// getRange of each column, once complete
	private volatile boolean m_complete;

	DataSet( Request rq, Column[] cols )
	{
		m_rq = rq;
		m_cols = cols;
	}

	void addRow( Element[] row ) { m_rows.add( row ); }

	void setComplete()
	{
		// Ranges are computed once here, so rows added after this call are not in them.
		m_ranges = new Element[getColumnCount()][];
		for (int c = 0; c < getColumnCount(); c++)
			m_ranges[c] = range( c );
		// Set only after m_ranges is filled: as the flag is volatile, a thread that sees
		// isComplete true also sees the ranges.
		m_complete = true;
	}

	/** The start of the one-hour period that holds the time t. */
	static long period( long t )
	{
		// Floors to the hour in local time, so zones with half-hour offsets still start periods at
		// local :00. E.g. offset +5:30 and local 10:45: floorMod gives 45 minutes, so the period
		// starts at local 10:00.
		return t - Math.floorMod( t + TimeZone.getDefault().getOffset( t ), HOUR );
	}

	int getRowCount() { return m_rows.size(); }

	Element getTime( int row ) { return m_rows.get( row )[0]; }

	int getColumnCount() { return m_cols.length; }

	Column getColumn( int i ) { return m_cols[i]; }

	String getHeading( int i ) { return m_cols[i].getId(); }

	Element getValue( int col, int row ) { return m_rows.get( row )[col + 1]; }

	Column[] getColumns() { return m_cols; }

	Element getColumnValue( int i, int row ) { return getValue( i, row ); }

	Request getRequest() { return m_rq; }

	/** {first, last} time received, null before any row. */
	Element[] getTimeRange()
	{
		int n = getRowCount();
		return n == 0 ? null : new Element[] { getTime( 0 ), getTime( n - 1 ) };
	}

	boolean isComplete() { return m_complete; }

	/** 0 for records, 1 for a series of samples: it has no recid column. */
	int getType()
	{
		// The id must equal "recid" exactly, case included.
		for (Column st : m_cols)
			if ("recid".equals( st.getId() ))
				return 0;
		return 1;
	}

	/** The set reduced to one row per one-hour period, each number the mean of that period. */
	DataSet getHourlyMeans()
	{
		DataSet ds = new DataSet( m_rq, m_cols );
		// A period's rows must be contiguous, which time order gives; rows out of order would
		// yield several rows for one hour.
		for (int r = 0, end; r < getRowCount(); r = end)
		{
			long p = period( getTime( r ).longValue() );
			// end always passes r, since row r lies in its own period, so the outer loop always
			// advances.
			for (end = r; end < getRowCount() && period( getTime( end ).longValue() ) == p; end++);

			Element[] row = new Element[m_cols.length + 1];
			// The time cell holds the period start, its text the millisecond number.
			row[0] = new Element( String.valueOf( p ), p );
			for (int c = 0; c < m_cols.length; c++)
			{
				// Text columns keep the period's first value.
				row[c + 1] = getValue( c, r );
				if (ColumnTypes.cannotGraph( m_cols[c].getType() ))
					continue;

				double sum = 0;
				int n = 0;
				for (int i = r; i < end; i++)
					if (getValue( c, i ).hasValue())
					{
						sum += getValue( c, i ).value();
						n++;
					}
				// Empty cells are left out of the mean: 2, empty, 4 gives 3 from n = 2. A period
				// with no values gets an empty number cell (NaN).
				row[c + 1] = n == 0 ? new Element( "", Double.NaN ) : new Element( String.valueOf( sum / n ), sum / n );
			}
			ds.addRow( row );
		}
		ds.setComplete();
		return ds;
	}

	/** The rows of the one-hour period that starts at periodStart. */
	DataSet getHour( long periodStart )
	{
		DataSet ds = new DataSet( m_rq, m_cols );
		for (Element[] row : m_rows)
			if (period( row[0].longValue() ) == periodStart)
				ds.addRow( row );
		ds.setComplete();
		return ds;
	}

	/**
	 * Colours repeat after six columns: column 6 takes column 0's.
	 */
	Color getColour( int col ) { return COLOURS[col % COLOURS.length]; }

	/** {min, max} of the column's values in the complete set, nulls when it holds none. */
	Element[] getRange( int col ) { return m_ranges[col]; }

	private Element[] range( int col )
	{
		Element[] range = new Element[2];
		for (int r = 0; r < getRowCount(); r++)
		{
			Element v = getValue( col, r );
			if (!v.hasValue())
				continue;
			// Texts compare by char value, so a text column's range is its first and last text in
			// that order; ties keep the earliest row.
			if (range[0] == null || range[0].greaterThan( v ))
				range[0] = v;
			if (range[1] == null || v.greaterThan( range[1] ))
				range[1] = v;
		}
		return range;
	}

	/** A live set; only the server's live feed makes one, and the stand-in serves none. */
	boolean isLive() { return false; }

	/** The column's parent series: each column is its own series. */
	String getParentSeries( int col ) { return getHeading( col ); }

	/** The series number that a live series' name carries. */
	static int getSeriesNumber( String name ) { return Util.parseInt( name, -1 ); }
}
