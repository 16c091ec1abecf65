package tallero;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A graph definition: the series to draw, each flagged when it is the one to draw strong.
 */
class GraphDefinition extends LinkedHashMap<Column, Boolean>
{
	/**
	 * The map keeps insertion order, so series are drawn in column order; a repeated key keeps its
	 * place but takes the new flag.
	 */
	void addSeries( Column key, boolean flag )
	{
		put( key, flag );
	}

	Map<Column, Boolean> getSeries()
	{
		return this;
	}
}
