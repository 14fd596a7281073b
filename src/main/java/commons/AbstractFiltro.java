/*
 * Base panel for filter controls; it keeps a list of row filters for subclasses to combine in
 * applyFilter and paints a blue gradient background.
 */
package commons;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.RowFilter;

public abstract class AbstractFiltro extends JPanel {
	
	//colori sfondo del filtro 
	static final Color COLOR_1 = new Color(236,242,247);
    static final Color COLOR_2 = new Color(206,228,255);
    
    protected ArrayList<RowFilter<Object, Object>> filters;
	   
	public AbstractFiltro() {
		super();
		

		// Only this constructor creates the list; the other constructors leave filters null.
		filters = new ArrayList<RowFilter<Object, Object>>();
		
	}

	public AbstractFiltro(LayoutManager layout) {
		super(layout);
	}

	public AbstractFiltro(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	public AbstractFiltro(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}
	
	public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        // The gradient is cyclic: COLOR_1 at the top, COLOR_2 at half height, then back to COLOR_1
        // at the bottom.
        g2.setPaint(new GradientPaint(0, 0, COLOR_1, 0, getHeight()/2, COLOR_2, true));
        g2.fillRect(0, 0, getWidth(), getHeight());
    }
	

	/**
	 * applica i filtri correnti.
	 */
	public abstract void applyFilter();

	public abstract boolean isEnabled();
	

}
