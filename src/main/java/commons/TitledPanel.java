/*
 * Builds a panel with a rounded white face and a light blue outline, topped by a 28-pixel title
 * bar holding a text label followed by three status lamps. The bar is a nested GradientTitlePane
 * laid out left to right. Fixed struts pad the west, east and south edges. setName rewrites the
 * title text, and switchLed swaps one lamp's icon between its colored image and a white one, or
 * resets all three.
 */
package commons;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TitledPanel extends GradientTitlePane {

	/**
	 * Title bar in the NORTH slot, holding the label, the three lamp labels and the struts between
	 * them.
	 */
	private GradientTitlePane panel;

	private JLabel led_green;

	private JLabel led_yellow;

	private JLabel led_red;

	private JLabel lblTitle;

	/**
	 * Create the panel.
	 */
	public TitledPanel() {
		super(true);
		setOpaque(false);
		setBackground(Color.WHITE);
		this.setLayout(new BorderLayout(0, 0));
		panel = new GradientTitlePane(true);
		panel.setPreferredSize(new Dimension(10, 28));
		panel.setMinimumSize(new Dimension(10, 28));
		panel.setOpaque(false);
		add(panel, BorderLayout.NORTH);
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

		Component horizontalStrut = Box.createHorizontalStrut(20);
		panel.add(horizontalStrut);

		lblTitle = new JLabel("Giulia");
		// The huge maximum size lets BoxLayout give the title all spare width, which pushes the
		// lamps to the right end of the bar.
		lblTitle.setMaximumSize(new Dimension(999999999, 999));
		panel.add(lblTitle);

		led_red = new JLabel();
		led_red.setIcon(new ImageIcon(TitledPanel.class.getResource("/resources/led_white.png")));
		led_red.setPreferredSize((new Dimension(16, 16)));
		led_red.setMinimumSize(new Dimension(100, 25));
		panel.add(led_red);

		Component redYellowStrut = Box.createHorizontalStrut(20);
		redYellowStrut.setPreferredSize(new Dimension(5, 0));
		redYellowStrut.setMinimumSize(new Dimension(10, 0));
		panel.add(redYellowStrut);

		led_yellow = new JLabel();
		led_yellow.setIcon(new ImageIcon(TitledPanel.class.getResource("/resources/led_white.png")));
		led_yellow.setPreferredSize((new Dimension(16, 16)));
		led_yellow.setMinimumSize(new Dimension(100, 25));
		panel.add(led_yellow);

		Component yellowGreenStrut = Box.createHorizontalStrut(20);
		yellowGreenStrut.setMinimumSize(new Dimension(10, 0));
		yellowGreenStrut.setPreferredSize(new Dimension(5, 0));
		panel.add(yellowGreenStrut);

		led_green = new JLabel();
		led_green.setPreferredSize((new Dimension(16, 0)));
		led_green.setMinimumSize(new Dimension(100, 25));
		led_green.setIcon(new ImageIcon(TitledPanel.class.getResource("/resources/led_white.png")));
		panel.add(led_green);

		Component greenEndStrut = Box.createHorizontalStrut(20);
		greenEndStrut.setPreferredSize(new Dimension(10, 0));
		panel.add(greenEndStrut);

		// The 8-pixel side struts and the 10-pixel south strut keep other content clear of the
		// rounded shape, which paintComponent insets by 4 pixels.
		Component westStrut = Box.createHorizontalStrut(20);
		westStrut.setPreferredSize(new Dimension(8, 0));
		westStrut.setMinimumSize(new Dimension(8, 0));
		westStrut.setMaximumSize(new Dimension(8, 32767));
		add(westStrut, BorderLayout.WEST);

		Component eastStrut = Box.createHorizontalStrut(20);
		eastStrut.setPreferredSize(new Dimension(8, 0));
		eastStrut.setMinimumSize(new Dimension(8, 0));
		eastStrut.setMaximumSize(new Dimension(8, 32767));
		add(eastStrut, BorderLayout.EAST);

		Component verticalStrut = Box.createVerticalStrut(20);
		verticalStrut.setPreferredSize(new Dimension(0, 10));
		add(verticalStrut, BorderLayout.SOUTH);
		setGradientColors(new Color(225, 225, 245), new Color(245, 245, 245), Color.LIGHT_GRAY);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Dimension arcs = new Dimension(20, 20);
		Graphics2D graphics = (Graphics2D) g;

		// Enable antialiasing for shapes
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// Paint a white round rectangle
		graphics.setPaint(Color.WHITE);
		// For a 200-pixel-wide panel the fill is 192 wide and spans x = 4 through 195.
		graphics.fillRoundRect(4, 4, getWidth() - 8, getHeight() - 8, arcs.width, arcs.height);

		// Paint a light blue round border around the above filled shape
		graphics.setColor(new Color(208, 228, 254));
		// Uses one pixel less than the fill because drawRoundRect outlines width + 1 pixels; width
		// 191 also ends the stroke at x = 195.
		graphics.drawRoundRect(4, 4, getWidth() - 9, getHeight() - 9, arcs.width, arcs.height);
	}

	/**
	 * Returns the outer panel itself rather than the title bar held in panel.
	 */
	public JPanel getInnerPanel() {
		return this;
	}

	@Override
	public void setName(String name) {
		lblTitle.setText(name);
		super.setName(name);
	}

	/**
	 * Index 0 drives the red lamp, 1 the yellow and 2 the green; true shows the colored icon and
	 * false the white one. Any other index turns all three white, whatever value is. Each call
	 * loads a fresh ImageIcon.
	 */
	public void switchLed(int index, boolean value) {
		switch (index) {
			case 0:
				if (value) {
					led_red.setIcon(new ImageIcon(TitledPanel.class.getResource("/resources/led_red.png")));
				} else {
					led_red.setIcon(new ImageIcon(TitledPanel.class.getResource("/resources/led_white.png")));
				}

				break;
			case 1:
				if (value) {
					led_yellow.setIcon(new ImageIcon(TitledPanel.class.getResource("/resources/led_yellow.png")));
				} else {
					led_yellow.setIcon(new ImageIcon(TitledPanel.class.getResource("/resources/led_white.png")));
				}

				break;
			case 2:
				if (value) {
					led_green.setIcon(new ImageIcon(TitledPanel.class.getResource("/resources/led_green.png")));
				} else {
					led_green.setIcon(new ImageIcon(TitledPanel.class.getResource("/resources/led_white.png")));
				}

				break;
			default:
				led_red.setIcon(new ImageIcon(TitledPanel.class.getResource("/resources/led_white.png")));
				led_yellow.setIcon(new ImageIcon(TitledPanel.class.getResource("/resources/led_white.png")));
				led_green.setIcon(new ImageIcon(TitledPanel.class.getResource("/resources/led_white.png")));
		}
	}

}
