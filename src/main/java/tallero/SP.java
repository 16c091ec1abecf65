package tallero;

import java.util.Arrays;
import java.util.Properties;

/**
 * The data server's params. {@code nexttotime} lists the ids of the columns shown next to the
 * time column.
 */
class SP
{
	private final Properties m_props;

	SP( Properties props )
	{
		m_props = props;
	}

	boolean O6( String id )
	{
		return Arrays.asList( m_props.getProperty( "nexttotime", "" ).split( "," ) ).contains( id );
	}

	/** [1] is the column whose range colours the series in a live set: the series itself. */
	int[] Q6( int series )
	{
		return new int[] { series, series };
	}
}
