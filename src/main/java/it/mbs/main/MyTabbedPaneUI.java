/*
 * Paints each tab's background with a vertical gradient whose colour depends on that tab's own
 * background colour, which serves as a status marker. paintTabBackground maps that colour to one
 * of the TabbedPaneDevices connected, disconnected or running colours, picking the _SELECTED
 * variant for the selected tab. paintTab then fills the tab rectangle with a gradient built from
 * the chosen colour.
 */
package it.mbs.main;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

class MyTabbedPaneUI extends BasicTabbedPaneUI {

    @Override
    public void paint(final Graphics g, final JComponent c) {
        super.paint(g, c);
    }

    /**
     * The gradient is anchored at y = 0 of the graphics context, not at the tab's y, and it is
     * cyclic. With h = 30 it runs from bgColor at 0 to white at 15 and back to bgColor at 30, then
     * repeats beyond that.
     */
    protected void paintTab(final Color bgColor, final Graphics g, final int x,
            final int y, final int tabPlacement, final int w, final int h) {
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);
        GradientPaint gp = new GradientPaint(0, 0, bgColor, 0, h / 2,
                Color.WHITE, true);
        g2d.setPaint(gp);
        // Each placement trims the rectangle by a different number of pixels on each side; TOP and
        // any unknown placement share the last branch.
        switch (tabPlacement) {
            case LEFT:
                g.fillRect(x + 1, y + 1, w - 2, h - 3);
                break;
            case RIGHT:
                g.fillRect(x, y + 1, w - 2, h - 3);
                break;
            case BOTTOM:
                g.fillRect(x + 1, y, w - 3, h - 1);
                break;
            case TOP:
            default:
                g.fillRect(x + 1, y + 1, w - 2, h - 1);
        }
    }

    @Override
    protected void paintTabBackground(final Graphics g,
            final int tabPlacement, final int tabIndex, final int x,
            final int y, final int w, final int h, final boolean isSelected) {
        // Both the plain and the _SELECTED form of a status colour are accepted, so a tab keeps
        // its status whichever form was stored, and the selected state decides which form is
        // painted. A colour matching none of the six constants paints no background at all, since
        // the superclass method is not called.
        Color unselectedColor = tabPane.getBackgroundAt(tabIndex);
        if (isSelected) {
            if (unselectedColor.equals(TabbedPaneDevices.CONNECTED)
                    || unselectedColor
                            .equals(TabbedPaneDevices.CONNECTED_SELECTED)) {
                paintTab(TabbedPaneDevices.CONNECTED_SELECTED, g, x, y,
                        tabPlacement, w, h);
            } else if (unselectedColor
                    .equals(TabbedPaneDevices.DISCONNECTED)
                    || unselectedColor
                            .equals(TabbedPaneDevices.DISCONNECTED_SELECTED)) {
                paintTab(TabbedPaneDevices.DISCONNECTED_SELECTED, g, x, y,
                        tabPlacement, w, h);
            } else if (unselectedColor.equals(TabbedPaneDevices.RUNNING)
                    || unselectedColor
                            .equals(TabbedPaneDevices.RUNNING_SELECTED)) {
                paintTab(TabbedPaneDevices.RUNNING_SELECTED, g, x, y,
                        tabPlacement, w, h);
            }

        } else {
            if (unselectedColor.equals(TabbedPaneDevices.CONNECTED)
                    || unselectedColor
                            .equals(TabbedPaneDevices.CONNECTED_SELECTED)) {
                paintTab(TabbedPaneDevices.CONNECTED, g, x, y, tabPlacement, w,
                        h);
            } else if (unselectedColor
                    .equals(TabbedPaneDevices.DISCONNECTED)
                    || unselectedColor
                            .equals(TabbedPaneDevices.DISCONNECTED_SELECTED)) {
                paintTab(TabbedPaneDevices.DISCONNECTED, g, x, y, tabPlacement,
                        w, h);
            } else if (unselectedColor.equals(TabbedPaneDevices.RUNNING)
                    || unselectedColor
                            .equals(TabbedPaneDevices.RUNNING_SELECTED)) {
                paintTab(TabbedPaneDevices.RUNNING, g, x, y, tabPlacement, w, h);
            }
        }
    }
}
