/*
 * Two-way row permutation: map turns a view row into a model row, and inv_map turns a model row
 * back into a view row. init resets both to identity for a data set, and switchRows swaps two view
 * rows while keeping the maps inverse to each other.
 */
package tallero;

class TablePane$RowModel
{
	private int[] map, inv_map;
	private int len;
	final TablePane pane;
	
	TablePane$RowModel( TablePane pane )
	{
		this.pane = pane;	
		len = 0;	
	}
	
	/**
	 * For 3 rows, both maps become {0, 1, 2}.
	 */
	public void init( DataSet ds )
	{
		int rows = ds.getRowCount();

		map = new int[rows];
		for (int i = 0; i < map.length; i++)
			map[i] = i;

		inv_map = new int[rows];
		for (int i = 0; i < inv_map.length; i++)
			inv_map[i] = i;

		len = rows;
	}	
	
	public int getRowCount() { return len; }	
	
	public int convertRowIndexToView( int i )
	{
		// An index past the end gives -1 rather than an exception.
		if (i >= inv_map.length)
			return -1;
		
		return inv_map[i];
	}

	public int convertRowIndexToModel( int i )
	{
		if (i >= map.length)
			return -1;
		
		return map[i];		
	}

	public void switchRows( int r1, int r2 )
	{
		if ((r1 >= map.length) && (r2 >= map.length))
			return;

		int tmp = map[r1];
		map[r1] = map[r2];
		map[r2] = tmp;

		// Example: from the identity on 3 rows, switchRows(0, 2) gives map {2, 1, 0}, and these
		// lines set inv_map[2]=0 and inv_map[0]=2.
		inv_map[map[r1]] = r1;
		inv_map[map[r2]] = r2;			
	}
}
