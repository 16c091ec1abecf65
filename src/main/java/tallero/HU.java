package tallero;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A graph definition: the series to draw, each flagged when it is the one to draw strong.
 */
class HU extends LinkedHashMap<Column, Boolean>
{
	void ZC( Column key, boolean flag )
	{
		put( key, flag );
	}

	Map<Column, Boolean> QN()
	{
		return this;
	}
}
