/*
 * Logs problems to standard error, reads ints leniently and rounds numbers half-up to a column's
 * decimals for display.
 */
package tallero;

import java.math.BigDecimal;
import java.math.RoundingMode;

class Util
{
	static void log( String problem )
	{
		System.err.println( "tallero: " + problem );
	}

	/** The int in s, or def when s holds none. */
	static int parseInt( String s, int def )
	{
		try
		{
			// A null s, or text that is not an int, throws a RuntimeException, and the catch turns
			// that into def.
			return Integer.parseInt( s.trim() );
		}
		catch (RuntimeException e)
		{
			return def;
		}
	}

	static BigDecimal round( Element elem, int digits )
	{
		return BigDecimal.valueOf( elem.value() ).setScale( digits, RoundingMode.HALF_UP );
	}

	static String format( BigDecimal value )
	{
		return value.toPlainString();
	}
}
