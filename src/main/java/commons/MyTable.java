package commons;

import java.awt.Graphics;

import javax.swing.JTable;

/**
 * personalization of JTable with optional Painting
 *
 */
public class MyTable extends JTable{

	private boolean paintable;
	
	public void setPaintable(boolean b){
		this.paintable = b;
	}
	
	/**
	 * Draws nothing until setPaintable(true) is called, since paintable starts false.
	 */
	public void paint(Graphics g){
		if(paintable){
			super.paint(g);
		}
	}
	
}
