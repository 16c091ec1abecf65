package tallero;

import java.util.Map;

import javax.swing.JFrame;

/**
 * The graph window of a data set.
 */
class GraphWindow extends JFrame
{
	private final DataSet m_ds;
	private Graph m_graph;

	private GraphWindow( DataSet ds )
	{
		m_ds = ds;
		setDefaultCloseOperation( DISPOSE_ON_CLOSE );
	}

	/** The graph window for the data set the pane shows, null when it shows none. */
	static GraphWindow create( TablePane pane )
	{
		return pane.getShownDataSet() == null ? null : new GraphWindow( pane.getShownDataSet() );
	}

	void setGraph( Graph graph )
	{
		m_graph = graph;
		setContentPane( graph );
	}

	GraphDefinition newDefinition()
	{
		return new GraphDefinition();
	}

	/** Draws the definition and shows the window, titled with the flagged series. */
	void display( Map<Column, Boolean> def )
	{
		// With several flagged series the last one names the window; with none the title stays
		// unset.
		for (Map.Entry<Column, Boolean> e : def.entrySet())
			if (e.getValue())
				setTitle( e.getKey().getId() );
		// setGraph must have run first, or m_graph is null.
		m_graph.draw( m_ds, def );
		setSize( 700, 400 );
		setLocationByPlatform( true );
		setVisible( true );
	}
}
