/*
 * A Swing window that converts every .csv file in a source folder into a .trk file in a
 * destination folder. Two buttons fill the source and destination path fields through one shared
 * directory-only chooser. The convert button first lists the matching files in the text area, then
 * calls convert for each one. convert reads the source file line by line, turns each line with
 * TrackWriter.processLine, feeds the bytes to a TrackWriter named after the destination path, and
 * then shuts down both the reader and the writer. Paths are read from the text fields each time
 * convert is called, so editing a field mid-run changes later files.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import traking.TrackWriter;

public class CSV2TRK extends JFrame {

	private JPanel contentPane;
	private JTextField txtDest;
	/**
	 * The one chooser serves both buttons and is set to directories only, so both fields always
	 * receive folder paths.
	 */
	protected JFileChooser fc;
	private JTextArea textArea;
	private JTextField txtSrc;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// The frame is built and shown on the event dispatch thread, as Swing requires.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					CSV2TRK frame = new CSV2TRK();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public CSV2TRK() {
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 450, 335);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(new BorderLayout(0, 0));
		fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		setContentPane(contentPane);
		
		JPanel panel = new JPanel();
		contentPane.add(panel, BorderLayout.CENTER);
		// With a null layout, every component is placed by its own setBounds call and does not
		// reflow when the frame is resized.
		panel.setLayout(null);
		
		txtSrc = new JTextField("dfssdf");
		txtSrc.setBounds(10, 14, 294, 20);
		panel.add(txtSrc);
		
		JButton btnNewButton = new JButton("Origine");
		btnNewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
	            //Handle open button action.
				int returnVal = fc.showOpenDialog(CSV2TRK.this);

		            if (returnVal == JFileChooser.APPROVE_OPTION) {
		                File file = fc.getSelectedFile();
		                txtSrc.setText(file.getAbsolutePath());
		            }
		            
	        }
		});
		btnNewButton.setFont(new Font("Dialog", Font.PLAIN, 11));
		btnNewButton.setBounds(316, 11, 98, 26);
		panel.add(btnNewButton);
		
		txtDest = new JTextField();
		txtDest.setBounds(10, 61, 293, 20);
		panel.add(txtDest);
		txtDest.setColumns(10);
		
		JButton btnDestinazione = new JButton("Destinazione");
		btnDestinazione.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int returnVal = fc.showOpenDialog(CSV2TRK.this);

			    if (returnVal == JFileChooser.APPROVE_OPTION) {
			                File file = fc.getSelectedFile();
			                txtDest.setText(file.getAbsolutePath());
			    }
			}
		});
		btnDestinazione.setFont(new Font("Dialog", Font.PLAIN, 11));
		btnDestinazione.setBounds(316, 58, 98, 26);
		panel.add(btnDestinazione);
		
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(10, 92, 404, 149);
		panel.add(scrollPane);
		
		textArea = new JTextArea();
		scrollPane.setViewportView(textArea);
		JButton btnConverti = new JButton("Converti");
		btnConverti.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// listFiles returns null when the source path is not a readable directory, so a
				// missing or wrong folder is reported and nothing is converted.
				File folder = new File(txtSrc.getText());
				final File[] listOfFiles = folder.listFiles();
				if (listOfFiles == null) {
					textArea.append("cartella di origine non valida: " + txtSrc.getText() + "\n");
					return;
				}
				textArea.append("I seguenti files verranno convertiti:\n");
				// The first pass only lists the matching files, so the full list appears before
				// any conversion messages.
				for (int i = 0; i < listOfFiles.length; i++) {
				    if (listOfFiles[i].isFile() && listOfFiles[i].toString().toLowerCase().endsWith(".csv")) {
				    	textArea.append( "   "+listOfFiles[i].getName()+"\n");
				    }
				}
				for (int i = 0; i < listOfFiles.length; i++) {
					try {
					    // Subdirectories and non-.csv names are skipped; "DATA.CSV" matches
					    // because the path is lower-cased before the test.
					    if (listOfFiles[i].isFile() && listOfFiles[i].toString().toLowerCase().endsWith(".csv")) {
					    	convert(listOfFiles[i].getName());
					    }
					} catch (IOException ex) {
						textArea.append("errore di conversione: "+ex.getMessage()+"\n");
					}
				}
			}
		});
		btnConverti.setFont(new Font("Dialog", Font.PLAIN, 11));
		btnConverti.setBounds(314, 253, 98, 26);
		panel.add(btnConverti);
	}
	/**
	 * name is a bare file name, which is joined to both folder fields: "Run.CSV" reads from
	 * source/Run.CSV and writes to dest/Run.trk.
	 */
	public void convert(final String name) throws IOException{
		// the .csv extension is matched case-insensitively, as in the file filter
		final String dest = txtDest.getText() + File.separator
				+ name.replaceAll("(?i)\\.csv$", ".trk");
		final String src = txtSrc.getText() + File.separator + name;
		TrackWriter writer = new TrackWriter();
		writer.setCapacity(10);
		textArea.append(src+" --> "+dest+"\n");
		writer.setName(dest);
		BufferedReader br = new BufferedReader(new FileReader(src));
		try {
			String line = br.readLine();
			while (line != null) {
				// getBytes() with no argument encodes the converted line in the platform default
				// charset.
				writer.dataAvailable(TrackWriter.processLine(line).getBytes());

				line = br.readLine();
			}
		} finally {
			br.close();
			writer.exit();
		}

	}
}
