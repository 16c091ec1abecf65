package tallero;

/**
 * A request to the data server: a time range {start, end} (end exclusive) or, without one, the
 * last minutes up to the newest row; a detail request also names a record id.
 */
class Request
{
	private final long[] m_range;
	private final int m_minutes;
	private final String m_recid;

	/**
	 * range null means the minutes form; recid is null except in a detail request.
	 */
	Request( long[] range, int minutes, String recid )
	{
		m_range = range;
		m_minutes = minutes;
		m_recid = recid;
	}

	boolean hasRange() { return m_range != null; }

	long[] getRange() { return m_range; }

	int getMinutes() { return m_minutes; }

	String getRecid() { return m_recid; }
}
