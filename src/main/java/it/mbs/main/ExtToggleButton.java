/*
 * Toggle button that draws its own background while selected: a vertical gradient between the
 * color stored through setBackground and a brighter shade, with the button text in black, followed
 * by the normal toggle button painting. When not selected it paints as a plain JToggleButton, and
 * the constructors only forward to JToggleButton's.
 */
package it.mbs.main;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToggleButton;

public class ExtToggleButton extends JToggleButton 
{
	public static void main(String[] args) {
	}

	private Color bgColor;
	
	@Override
	public void setBackground(Color bg) 
	{
		// The color is kept only in bgColor and not passed to the superclass, so the inherited
		// background property and the unselected look stay unchanged.
		bgColor = bg;
	}

	public ExtToggleButton() {
		super();
	}

	public ExtToggleButton(Action a) {
		super(a);
	}

	public ExtToggleButton(Icon icon, boolean selected) {
		super(icon, selected);
	}

	public ExtToggleButton(Icon icon) {
		super(icon);
	}

	public ExtToggleButton(String text, boolean selected) {
		super(text, selected);
	}

	public ExtToggleButton(String text, Icon icon, boolean selected) {
		super(text, icon, selected);
	}

	public ExtToggleButton(String text, Icon icon) {
		super(text, icon);
	}

	public ExtToggleButton(String text) {
		super(text);
	}
	
	@Override
	protected void paintComponent(Graphics g)
	{
		// Paint background
	    if(this.isSelected())
	    {
	    	// Without a prior setBackground call a pale yellow is used, and it stays stored for
	    	// later paints.
	    	if(bgColor == null)
	    		bgColor = new Color(255, 255, 153);
		    Graphics2D g2d = (Graphics2D)g.create();
		    // Cyclic gradient: with a height of 30, bgColor is at y 0, the brighter shade at y 15
		    // and bgColor again at y 30.
		    GradientPaint gp = new GradientPaint(0, 0, bgColor, 0, getHeight()/2, bgColor.brighter(), true);
		    g2d.setPaint(gp);
		    g2d.fillRect(0,0,getWidth(),getHeight()); 
		    g2d.setPaint(Color.BLACK);
		    // The text is drawn at a fixed spot, x 0 with its baseline at y 10.
		    g2d.drawString(this.getText(), 0, 10);
	    	g2d.dispose();
	    	super.paintComponent(g2d);	    
	    }
	    else
	    {
	      // Paint normal background
	    	super.paintComponent(g);
	    }
	}
	
}
