package tallero;

/**
 * A column of a data set. Each column is its own series, so it serves as its own key.
 */
class Column
{
	static final int NUMBER = 0, TEXT = 1;

	private final String m_id;
	private final int m_type, m_decimals;

	Column( String id, int type, int decimals )
	{
		m_id = id;
		m_type = type;
		m_decimals = decimals;
	}

	String getId() { return m_id; }

	int getDecimals() { return m_decimals; }

	int getType() { return m_type; }

	Column getSeriesKey() { return this; }

	/**
	 * Columns match by id alone, so two column objects with the same id count as one series.
	 */
	boolean equalTo( Column o ) { return m_id.equals( o.m_id ); }
}
