package tallero;

/**
 * A column of a data set. Each column is its own series, so it serves as its own key.
 */
class ST
{
	static final int NUMBER = 0, TEXT = 1;

	private final String m_id;
	private final int m_type, m_decimals;

	ST( String id, int type, int decimals )
	{
		m_id = id;
		m_type = type;
		m_decimals = decimals;
	}

	String U9() { return m_id; }

	int ZL() { return m_decimals; }

	int Q8() { return m_type; }

	ST M9() { return this; }

	boolean WH( ST o ) { return m_id.equals( o.m_id ); }
}
