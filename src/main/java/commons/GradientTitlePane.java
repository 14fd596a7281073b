package commons;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * Panel painting a rounded vertical gradient from the top colour to the bottom colour, framed by
 * the border colour. Until setGradientColors is called it paints nothing of its own.
 */
@SuppressWarnings("serial")
public class GradientTitlePane extends JPanel {

	private Color top;
	private Color bottom;
	private Color border;

	public GradientTitlePane(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	public void setGradientColors(Color top, Color bottom, Color border) {
		this.top = top;
		this.bottom = bottom;
		this.border = border;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Only top is tested, so setGradientColors must be given all three colours together.
		if (top == null) {
			return;
		}
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// The gradient runs from y 0 to the panel height, so the bottom colour reaches the last
		// row.
		g2.setPaint(new GradientPaint(0, 0, top, 0, getHeight(), bottom));
		// Width and height minus one keep the border line inside the panel; both arcs are 20
		// pixels.
		g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 20, 20);
		g2.setColor(border);
		g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 20, 20);
	}
}
