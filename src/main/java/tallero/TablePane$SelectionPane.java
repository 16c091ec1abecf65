/*
 * Transparent overlay that paints the current selection over the visible table cells. It joins the
 * rectangles of all selected cells into one area, fills it with translucent blue and outlines it
 * in black.
 */
package tallero;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Area;

import javax.swing.JPanel;

class TablePane$SelectionPane extends JPanel
{
	final TablePane pane;
	
	public TablePane$SelectionPane( TablePane pane )
	{
		super();
		this.pane = pane;		
		setOpaque( false );
	}

	public void paintComponent( Graphics g )
	{
		super.paintComponent( g );

		// An empty selection returns early, before any visible cell is tested.
		if (pane.selectionModel.isEmptySelection())
			return;
		
		int[][] target = pane.getVisibleCells();
		
		if (target.length == 0)
			return;
		
		Area a = new Area();
		// getVisibleCells gives the visible cell range, [0] inclusive and [1] exclusive, and only
		// those cells are tested. The indices are view indices.
		for (int col = target[0][1]; col < target[1][1]; col++)
			for (int row = target[0][0]; row < target[1][0]; row++)
			{
				if (pane.selectionModel.isSelected( row, col ))
				{				
					Rectangle r = pane.table.getCellRect( row, col, true );
					// The union merges neighbouring cells, so a block gets one outer outline
					// instead of a border per cell.
					a.add( new Area( r ) );
				}
			}

		// Alpha 25 of 255 keeps the tint light enough for cell text to stay readable.
		g.setColor( new Color( 0, 0, 255, 25 ) );
		((Graphics2D) g).fill( a );
		g.setColor( Color.black );
		((Graphics2D) g).draw( a );
	}
}
