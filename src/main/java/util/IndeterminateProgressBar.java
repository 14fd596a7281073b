/*
 * An always-on-top, fixed-size window showing a message line, an indeterminate progress bar and a
 * Timeout: label with a value that can be changed. The constructor places the components at
 * absolute bounds in a transparent panel and centers the window. start sets the title, shows the
 * window and then sets the message; setTimeout changes the text next to Timeout:, and closing the
 * window disposes it.
 */
package util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class IndeterminateProgressBar extends JFrame {

	private static final long serialVersionUID = 1L;
	private JProgressBar progressBar;
	private JLabel lblConnessioneInCorso;
	private JPanel panel;
	private JLabel lblTimeout;

	public void setTimeout(String string) {
		lblTimeout.setText(string);		
	}

	public void start(String title, String body) {
		setTitle(title);
		setVisible(true);
		lblConnessioneInCorso.setText(body);
	}

	public IndeterminateProgressBar() {
		getContentPane().setBackground(new Color(245, 245, 245));
		lblConnessioneInCorso = new JLabel();
		lblConnessioneInCorso.setFont(new Font("Dialog", Font.PLAIN, 12));
		setResizable(false);
		setAlwaysOnTop(true);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		panel = new JPanel();
		panel.setOpaque(false);
		// With no layout manager every component needs setBounds, or it keeps zero size and
		// doesn't show.
		panel.setLayout(null);
		getContentPane().add(panel, BorderLayout.CENTER);
		lblConnessioneInCorso.setBounds(10, 11, 265, 14);
		panel.add(lblConnessioneInCorso);
		setSize(new Dimension(320, 110));
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		
		progressBar = new JProgressBar();
		progressBar.setBounds(10, 36, 265, 14);
		panel.add(progressBar);
		progressBar.setStringPainted(false);
		// Indeterminate mode animates without a value, so no progress is ever set.
		progressBar.setIndeterminate(true);
		
		JLabel lblNewLabel = new JLabel("Timeout:");
		lblNewLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
		lblNewLabel.setBounds(10, 57, 45, 14);
		panel.add(lblNewLabel);
		
		lblTimeout = new JLabel("");
		lblTimeout.setFont(new Font("Dialog", Font.PLAIN, 11));
		lblTimeout.setHorizontalAlignment(SwingConstants.LEFT);
		lblTimeout.setBounds(56, 57, 154, 14);
		panel.add(lblTimeout);
		
		// Centering reads the current size, so it must come after setSize.
		CommonUtils.centerWindowOnScreen(this);
		
	}
	
	

}
