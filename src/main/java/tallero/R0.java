package tallero;

import java.math.BigDecimal;
import java.math.RoundingMode;

class R0
{
	static void L1( String problem )
	{
		System.err.println( "tallero: " + problem );
	}

	/** The int in s, or def when s holds none. */
	static int R2( String s, int def )
	{
		try
		{
			return Integer.parseInt( s.trim() );
		}
		catch (RuntimeException e)
		{
			return def;
		}
	}

	static BigDecimal I2( Element elem, int digits )
	{
		return BigDecimal.valueOf( elem.value() ).setScale( digits, RoundingMode.HALF_UP );
	}

	static String H2( BigDecimal value )
	{
		return value.toPlainString();
	}
}
