/*
 * Multi-key row sorter for the main table. Sort keys are stored as model column indices, each with
 * its own direction flag. Calls from the header listener change the keys and then run sort(),
 * which reorders the pane's row model and fires a data-changed event. ColumnHeading queries it by
 * view column to draw each column's sort position and direction. Access to the key arrays is
 * synchronized on this object.
 */
package tallero;

class TablePane$ColumnSorter
{
	/**
	 * m_cols and m_bA2Zs are parallel arrays: entry i is the model column and direction (true for
	 * ascending) of the i-th sort key.
	 */
	private int[] m_cols;
	private boolean[] m_bA2Zs;	
	final TablePane pane;
	
	public TablePane$ColumnSorter( TablePane pane )
	{
		this.pane = pane;			
		// The starting key is model column 0, the time column, ascending, but no sort is applied
		// until a key is set or added.
		m_cols = new int[1];
		m_bA2Zs = new boolean[1];
		m_bA2Zs[0] = true;		
	}

	public void reset()
	{
		m_cols = new int[1];
		m_bA2Zs = new boolean[1];
		m_bA2Zs[0] = true;		
	}

	public void addColumn( int col )
	{
		synchronized (this)
		{
			col = mapToModelIndex( col );

			if (m_cols.length == 0)
			{
				m_cols = new int[] { col };
				return;
			}

			// For example, with keys {3, 5}, Alt-clicking column 5 only flips the direction of key
			// 5, while Alt-clicking column 7 appends it to give {3, 5, 7}.
			for (int i = 0; i < m_cols.length; i++)	// already sorting on this column - invert sort only
				if (m_cols[i] == col)
				{				
					m_bA2Zs[i] = !m_bA2Zs[i];
					sort();
					return;
				}			

			int[] its = new int[m_cols.length + 1];
			System.arraycopy( m_cols, 0, its, 0, m_cols.length );
			its[its.length - 1] = col;
			m_cols = its;

			boolean[] zbs = new boolean[m_bA2Zs.length + 1];
			System.arraycopy( m_bA2Zs, 0, zbs, 0, m_bA2Zs.length );
			zbs[zbs.length - 1] = true;
			m_bA2Zs = zbs;

			sort();
		}
	}

	/**
	 * Returns the key priority of the given view column, or -1 when the column is not a sort key.
	 */
	public int getSortedColumn( int col )
	{
		synchronized (this)
		{
			col = mapToModelIndex( col );

			for (int i = 0; i < m_cols.length; i++)
				if (col == m_cols[i])
					return i;

			return -1;
		}
	}

	public boolean isMultiSort()
	{
		synchronized (this)
		{
			if (m_cols == null || m_cols.length <= 1)
				return false;

			return true;
		}
	}

	public boolean isA2ZSorted( int col )
	{
		synchronized (this)
		{
			col = mapToModelIndex( col );
			for (int i = 0; i < m_cols.length; i++)
				if (col == m_cols[i])
					return m_bA2Zs[i];

			return false;
		}
	}

	public void setColumn( int col )
	{
		synchronized (this)
		{
			// Clicking the sole key column again reverses its direction; any other click replaces
			// all keys with that column, ascending.
			if (m_cols.length == 1 && m_cols[0] == mapToModelIndex( col ))
			{			
				m_bA2Zs[0] = !m_bA2Zs[0];
				sort();
			}
			else
			{
				m_cols = new int[] { mapToModelIndex( col ) };
				m_bA2Zs = new boolean[1];
				m_bA2Zs[0] = true;
				sort();
			}
		}
	}

	private int mapToModelIndex( int col )
	{
		return pane.table.convertColumnIndexToModel( col );
	}

	/**
	 * Bubble sort over view rows. getModelValue maps each view row through rowModel, so after
	 * switchRows the next comparison already sees the swapped values. Passes repeat until one
	 * makes no swap, which takes quadratic time in the number of rows.
	 */
	private void sort()
	{
		int rows = pane.table.getRowCount();
		boolean swapped = true;

		while (swapped)
		{
			swapped = false;
			for (int i = 0; i < rows - 1; i++)
			{
				Object[] os = getValues( i, m_cols );
				Object[] os0 = getValues( i + 1, m_cols );
				if (swap( os, os0 ))
				{
					pane.rowModel.switchRows( i, i + 1 );
					swapped = true;					
				}
			}
		}		

		// Sorting only permutes the row map, so listeners are told all cell values changed.
		pane.tableModel.fireTableDataChanged();		
	}

	private Object[] getValues( int row, int[] cols )
	{
		Object[] oss = new Object[cols.length];
		for (int i = 0; i < oss.length; i++)			
			oss[i] = pane.tableModel.getModelValue( row, cols[i] );
		return oss;
	}

	/**
	 * The first key whose values differ decides the order; rows equal on every key are never
	 * swapped, so earlier order is kept among ties.
	 */
	private boolean swap( Object[] os, Object[] os0 )
	{
		// find first mismatch
		for (int i = 0; i < os.length; i++)
			if (!equals( os[i], os0[i] ))
				return swap( os[i], os0[i], m_bA2Zs[i] );

		return false;
	}

	/**
	 * Both null counts as equal; otherwise values are compared as Element through equalTo.
	 */
	private boolean equals( Object a, Object b )
	{
		if (a == null && b == null)
			return true;

		if (a == null || b == null)
			return false;

		return ((Element) a).equalTo( ((Element) b) );			
	}

	/**
	 * Returns true when a should come after b. Nulls sort first when ascending and last when
	 * descending, and so do elements whose hasValue() is false, as against elements where it is
	 * true.
	 */
	private boolean swap( Object a, Object b, boolean bA2Z )
	{
		if (a == null && b == null)
			return false;

		if (a == null && b != null)
			if (bA2Z)
				return false;
			else
				return true;

		if (a != null && b == null)
			if (bA2Z)
				return true;
			else
				return false;

		if (!((Element) a).hasValue() && !((Element) b).hasValue())
			return false;

		if (!((Element) a).hasValue())
			return !bA2Z;

		if (!((Element) b).hasValue())
			return bA2Z;

		// Descending case: swap when b is greater than a, so larger values move up.
		if (!bA2Z && ((Element) b).greaterThan( ((Element) a) ))
			return true;

		// Ascending case: swap when b is not greater than a; values equal under equalTo do not
		// arrive here from the array comparison.
		if (bA2Z && !((Element) b).greaterThan( ((Element) a) ))
			return true;

		return false;
	}
}
