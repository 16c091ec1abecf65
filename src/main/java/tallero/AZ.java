package tallero;

class AZ
{
	/** A column of this type cannot be graphed: a text. */
	static boolean V5( int type )
	{
		return type == Column.TEXT;
	}
}
