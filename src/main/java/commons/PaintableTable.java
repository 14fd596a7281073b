/*
 * Gives unselected cells one of four background colors chosen by row and column parity, and gives
 * selected rows a highlight color with a thin top and bottom border. A flag set through paintable
 * can suppress all painting of the table.
 */
package commons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

class PaintableTable extends JTable {
	private final Color selectedColor = new Color(250, 233, 158);
	private final Color evenRowEvenColumnColor = new Color(227,239,255);
	private final Color oddRowEvenColumnColor = Color.WHITE;
	private final Color evenRowOddColumnColor = new Color(204,225,237);
	private final Color oddRowOddColumnColor = new Color(229,240,246);

	private final Border selectedBorder = BorderFactory.createMatteBorder(1,0,1,0, new Color(244, 198, 100));

	/**
	 * Starts true; when false, paint skips the superclass call, so neither cells nor grid are
	 * drawn.
	 */
	private boolean ispaintable = true;

	public boolean isPaintable() {
		return ispaintable;
	}

	public void paintable(boolean ispaintable) {
		this.ispaintable = ispaintable;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.JTable#paint(java.awt.Graphics)
	 */
	@Override
	public void paint(Graphics g) {
		if (ispaintable) {
			super.paint(g);
		}
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		try {
			// Cells are colored in a checkerboard pattern by row and column parity
			JLabel c = (JLabel) super.prepareRenderer(renderer, row, column);
			if (isRowSelected(row)) {
				c.setBackground(selectedColor);
				c.setBorder(selectedBorder);
			} else {
				if (row % 2 == 0) {
					if (column % 2 == 0) {
						c.setBackground(evenRowEvenColumnColor);
					} else {
						c.setBackground(evenRowOddColumnColor);
					}
				} else {
					if (column % 2 == 0) {
						c.setBackground(oddRowEvenColumnColor);
					} else {
						c.setBackground(oddRowOddColumnColor);
					}
				}
				// Removes a selection border the reused renderer component may still carry from an
				// earlier selected cell.
				c.setBorder(null);
			}

			return c;
		} catch (Exception e) {
			return null;
		}
	}
}
