/*
 * Content of one tab of a JTabbedPane: it wraps a PanManager wired to its own MBSController and
 * puts a TabOptionPane in the tab header, which setName later relabels.
 */
package it.mbs.main;

import controller.Controller;
import controller.MBSController;

import gui.PanManager;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import util.ResourceManager;

public class InnerTabPanel extends JPanel
{

	private static final long serialVersionUID = 1L;
	private JTabbedPane tabbedPane;

	public InnerTabPanel(JTabbedPane tabbedPane)
	{
		this.tabbedPane = tabbedPane;
		setLayout(new BorderLayout(0, 0));
		
		PanManager panDevice = createPanDevice();
		add(panDevice);
		// Targets the last tab, so that tab must already exist when this panel is built; with no
		// tabs the index is -1 and setTabComponentAt throws.
		tabbedPane.setTabComponentAt(tabbedPane.getComponentCount() -1, new TabOptionPane());						
	}
	
	@Override
	public void setName(String name)
	{
		// Acts on the header of the currently selected tab, cast to TabOptionPane, and not on a
		// tab looked up from this panel.
		TabOptionPane optpane = (TabOptionPane) tabbedPane.getTabComponentAt(
					tabbedPane.getSelectedIndex());
		if(name != null)
		{
			optpane.setName(name);
			super.setName(name);
		}
		else
		{
			// A null name becomes a default based on the selected position; for example, index 0
			// gives "MR 1".
			name = "MR " +  (tabbedPane.getSelectedIndex()+1);
			optpane.setName(name);
			super.setName(name);
		}
	}
	
	private PanManager createPanDevice() 
	{
		MBSController controller = new MBSController();
		// Messages the controller sends are reported to the routing buffer obtained from
		// ResourceManager.
		controller.addSentMessageListener(ResourceManager.getRoutingBuffer());
		PanManager pm = new PanManager(Controller.STATIONS_NUMBER);
		pm.setMBSController(controller);				
		return pm;
	}

}
