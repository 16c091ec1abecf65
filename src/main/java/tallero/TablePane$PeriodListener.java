package tallero;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TablePane$PeriodListener implements ChangeListener
{
	final TablePane pane;
	private final JSlider slider;
	private final Object[] options;
	
	TablePane$PeriodListener( final TablePane pane, JSlider slider, Object[] options )
	{
		this.pane = pane;
		this.slider = slider;
		this.options = options;
	}
	
	/**
	 * ce is never read, so showPeriods can call this with null.
	 */
	public void stateChanged( ChangeEvent ce )
	{
		// Nothing is shown until a data set has arrived.
		if (pane.dataSet == null)
			return;

		// Slider positions outside the options array are ignored, so a stale slider range cannot
		// index past the end.
		int val = slider.getValue();
		if (val < 0 || val >= options.length)
			return;

		DataSet ds = null;
		// Position 0 shows the whole data set (reduced through getHourlyMeans when getType() is 1);
		// any other position picks the entry whose third element is a Long pivot passed to getHour.
		if (val == 0)
		{
			ds = pane.dataSet;
			if (ds.getType() == 1)
				ds = ds.getHourlyMeans();
		}
		else
		{
			// Entries are {label, row count, period start}, as showPeriods builds them.
			Object[] params = (Object[]) options[val];
			long pivot = ((Long) params[2]).longValue();
			ds = pane.dataSet.getHour( pivot );
		}

		pane.showDataSet( ds );
	}
}
