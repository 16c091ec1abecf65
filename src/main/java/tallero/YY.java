package tallero;

import java.util.Map;

import javax.swing.JFrame;

/**
 * The graph window of a data set.
 */
class YY extends JFrame
{
	private final DataSet m_ds;
	private XU m_xu;

	private YY( DataSet ds )
	{
		m_ds = ds;
		setDefaultCloseOperation( DISPOSE_ON_CLOSE );
	}

	/** The graph window for the data set the pane shows, null when it shows none. */
	static YY XC( TablePane pane )
	{
		return pane.getShownDataSet() == null ? null : new YY( pane.getShownDataSet() );
	}

	void UC( XU xu )
	{
		m_xu = xu;
		setContentPane( xu );
	}

	HU EC()
	{
		return new HU();
	}

	/** Draws the definition and shows the window, titled with the flagged series. */
	void RC( Map<Column, Boolean> def )
	{
		for (Map.Entry<Column, Boolean> e : def.entrySet())
			if (e.getValue())
				setTitle( e.getKey().getId() );
		m_xu.draw( m_ds, def );
		setSize( 700, 400 );
		setLocationByPlatform( true );
		setVisible( true );
	}
}
