package tallero;

class ColumnTypes
{
	/** A column of this type cannot be graphed: a text. */
	static boolean cannotGraph( int type )
	{
		// Only TEXT is refused; NUMBER and any other code can be graphed.
		return type == Column.TEXT;
	}
}
