package tallero;

import java.util.Arrays;
import java.util.Properties;

/**
 * The data server's params. {@code nexttotime} lists the ids of the columns shown next to the
 * time column.
 */
class ServerParams
{
	private final Properties m_props;

	ServerParams( Properties props )
	{
		m_props = props;
	}

	boolean isNextToTime( String id )
	{
		// Ids match exactly after splitting on commas, so a space beside a comma becomes part of
		// an id.
		return Arrays.asList( m_props.getProperty( "nexttotime", "" ).split( "," ) ).contains( id );
	}

	/** [1] is the column whose range colours the series in a live set: the series itself. */
	int[] getSeriesInfo( int series )
	{
		// Both entries are the series number itself.
		return new int[] { series, series };
	}
}
