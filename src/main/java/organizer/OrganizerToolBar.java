/*
 * Builds a fixed toolbar with two buttons for a results folder given as filename. The sheet button
 * opens the folder's CSV with the desktop's default application, and the folder button browses the
 * folder itself. Each handler first checks that java.awt.Desktop supports its action and shows a
 * translated warning if not. When the target does not exist, the handler only prints its path.
 */
package organizer;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

public class OrganizerToolBar extends JToolBar {

	public OrganizerToolBar(final String filename) {

		setFloatable(false);
		
		JButton folderButton = new JButton(
				new ImageIcon(OrganizerToolBar.class.getResource("/resources/folder.png")));
		folderButton.setOpaque(false);
		folderButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				boolean browseSupported = Desktop.getDesktop().isSupported(Desktop.Action.BROWSE); 
				if(!browseSupported) {
					if (OrganizerToolBar.this!=null)
						JOptionPane.showMessageDialog(OrganizerToolBar.this, LangTranslator.getString("MBS.organizer.msg.1"), LangTranslator.getString("MBS.organizer.msg.2"), JOptionPane.WARNING_MESSAGE);
					return;
				}

				File file = new File(filename);
				if (file.exists()) {
					try {
						// browse receives the folder's file URI, so the system handler for file
						// URIs shows the folder.
						Desktop.getDesktop().browse(file.toURI());
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				else {
					System.out.println(file.getAbsolutePath() + " does not exist");
				}
			}
		});

		JButton sheetButton = new JButton(
				new ImageIcon(OrganizerToolBar.class.getResource("/resources/sheet.png")));
		sheetButton.setOpaque(false);
		sheetButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				boolean openSupported = Desktop.getDesktop().isSupported(Desktop.Action.OPEN); 
				if(!openSupported) {
					if (OrganizerToolBar.this!=null)
						JOptionPane.showMessageDialog(OrganizerToolBar.this, LangTranslator.getString("MBS.organizer.msg.1"), LangTranslator.getString("MBS.organizer.msg.2"), JOptionPane.WARNING_MESSAGE);
					else
						System.out.println("Browse not supported");
					return;
				}
				// the sheet inside the folder is named after the folder itself
				File file = new File(filename+filename.substring(filename.substring(0,filename.length()-1).lastIndexOf(File.separator)).replace(File.separator, "")+".csv");
				System.out.println(filename+filename.substring(filename.lastIndexOf(File.separator)+1)+".csv");
				if (file.exists()) {
					try {
						Desktop.getDesktop().open(file);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				else {
					System.out.println(file.getAbsolutePath() + " does not exist");
				}
			}
		});
		sheetButton.setOpaque(false);
		// Added in this order, so the sheet button appears before the folder button.
		add(sheetButton);
		add(folderButton);
	}
}
