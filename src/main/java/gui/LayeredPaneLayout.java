package gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Layout di un JLayeredPane: ogni livello occupa l'intera area del contenitore, cosi' il pannello
 * di blocco copre esattamente il pannello della stazione. Le dimensioni vengono dal target.
 */
public class LayeredPaneLayout implements LayoutManager {

	private final Container target;

	public LayeredPaneLayout(Container target) {
		this.target = target;
	}

	/**
	 * Nothing is tracked here; layoutContainer reads the components straight from the parent.
	 */
	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	/**
	 * Both sizes are the target's preferred size, so the layers always ask for exactly that size.
	 */
	public Dimension preferredLayoutSize(Container parent) {
		return target.getPreferredSize();
	}

	public Dimension minimumLayoutSize(Container parent) {
		return target.getPreferredSize();
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int w = parent.getWidth() - in.left - in.right;
		int h = parent.getHeight() - in.top - in.bottom;
		for (Component c : parent.getComponents()) {
			c.setBounds(in.left, in.top, w, h);
		}
	}
}
