package tallero;

import java.awt.Color;

class ColourBand
{
	/**
	 * The colour band of a value: the column's colour, stronger the nearer the value is to the top
	 * of the range {min, max}; null for a cell without a number.
	 */
	static Color get( Color colour, Element[] range, Element elem )
	{
		if (!elem.isNumber() || !elem.hasValue())
			return null;

		double span = range[1].value() - range[0].value();
		// f runs from 0 at the minimum to 1 at the maximum; a flat range counts as full strength.
		double f = span == 0 ? 1 : (elem.value() - range[0].value()) / span;
		// Alpha spans 60 to 255: f 0.5 gives 60 + 97 = 157.
		return new Color( colour.getRed(), colour.getGreen(), colour.getBlue(), 60 + (int) (195 * f) );
	}
}
