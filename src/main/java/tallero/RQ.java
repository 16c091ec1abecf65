package tallero;

/**
 * A request to the data server: a time range {start, end} (end exclusive) or, without one, the
 * last minutes up to the newest row; a detail request also names a record id.
 */
class RQ
{
	private final long[] m_range;
	private final int m_minutes;
	private final String m_recid;

	RQ( long[] range, int minutes, String recid )
	{
		m_range = range;
		m_minutes = minutes;
		m_recid = recid;
	}

	boolean HC() { return m_range != null; }

	long[] IC() { return m_range; }

	int JC() { return m_minutes; }

	String H3() { return m_recid; }
}
