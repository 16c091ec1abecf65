package tallero;

/**
 * A value of a data set: a number (empty when it holds no value) or a text, kept as the server
 * wrote it.
 */
class Element
{
	private final String m_text;
	private final boolean m_num;
	private final double m_value;

	/** A text. */
	Element( String text )
	{
		// A text carries NaN, so value() of a text is NaN.
		this( text, false, Double.NaN );
	}

	/** A number; NaN when the cell is empty. */
	Element( String text, double value )
	{
		this( text, true, value );
	}

	private Element( String text, boolean num, double value )
	{
		m_text = text;
		m_num = num;
		m_value = value;
	}

	boolean isNumber() { return m_num; }

	/** A number that holds a value, or a text that is not empty. */
	boolean hasValue() { return m_num ? !Double.isNaN( m_value ) : m_text.length() > 0; }

	/**
	 * The cast truncates toward zero; NaN gives 0.
	 */
	long longValue() { return (long) m_value; }

	double value() { return m_value; }

	boolean equalTo( Element o ) { return compare( o ) == 0; }

	boolean greaterThan( Element o ) { return compare( o ) > 0; }

	private int compare( Element o )
	{
		// Double.compare ranks NaN above every number and equal to itself; texts compare by char
		// value.
		return m_num ? Double.compare( m_value, o.m_value ) : m_text.compareTo( o.m_text );
	}

	public String toString() { return m_text; }
}
