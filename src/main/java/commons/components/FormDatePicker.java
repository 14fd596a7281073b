/*
 * A read-only HTML text pane that shows a chosen start date, or a start and end range, with a
 * strip on its right holding a reset label and two icon-only calendar pickers. Committing a date
 * in a picker calls setStartDate or setEndDate, which store the date and rewrite the pane's text,
 * and the end setter refuses while no start is set. A TargetedMouseHandler, registered with the
 * toolkit only between addNotify and removeNotify, calls mouseOn and mouseOut to show or hide the
 * strip. The pickers' popup listeners tell that handler to keep the strip shown while a calendar
 * is open.
 */
package commons.components;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.jdesktop.swingx.JXDatePicker;

/**
 * A user defined component representing a DateTime picker with a label for
 * display the chosen date and a reset button.
 * 
 */
public class FormDatePicker extends JTextPane {
	/**
	 * Date picker for start date
	 */
	private JXDatePicker pickBegin;
	/**
	 * Date picker for end date
	 */
	private JXDatePicker pickEnd;
	/**
	 * Reset button label.
	 */
	private JLabel lblreset;
	/**
	 * Reset image.
	 */
	private ImageIcon reset_img;
	/**
	 * Pick date image.
	 */
	private ImageIcon pick_img;
	/**
	 * Start date.
	 */
	private Date beginDate;
	/**
	 * Date formatter.
	 */
	private SimpleDateFormat sdf;
	/**
	 * End date.
	 */
	private Date endDate;
	/**
	 * Mouse over handler;
	 */
	private TargetedMouseHandler mouseHandler;
	
	/**
	 * Constructor.
	 */
	public FormDatePicker() {
		super();
		setEditable(false);
		
		setMargin(new Insets(0, 0, 0, 0));
		
		setPreferredSize(new Dimension(89, 20));
		setBorder( UIManager.getBorder("TextField.border"));
		
		// The display pattern comes from the translation table, so the shown date format follows
		// the active language strings.
		sdf = new SimpleDateFormat(LangTranslator.getString("MBS.date"));
		
		// The HTML content type lets the font markup written by setStartDate and setEndDate render
		// as styling instead of literal tags.
		setContentType("text/html"); //$NON-NLS-1$

		setLayout(new BorderLayout());
		JPanel p = new JPanel();
		p.setOpaque(false);
		
		// Created here but only registered in addNotify, so no hover tracking happens before the
		// pane is displayed.
		mouseHandler = new TargetedMouseHandler(this);
		

		reset_img = new ImageIcon(
				FormDatePicker.class.getResource("/resources/resetField.png")); //$NON-NLS-1$
		pick_img = new ImageIcon(
				FormDatePicker.class.getResource("/resources/datePick.png")); //$NON-NLS-1$
		lblreset = new JLabel();
		lblreset.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblreset.setPreferredSize(new Dimension(20, 20));
		lblreset.setMinimumSize(new Dimension(20, 14));

		lblreset.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				reset();
			}
		});
		
		addCaretListener(new CaretListener() {
			
			@Override
			public void caretUpdate(CaretEvent arg0) {
				// The reset icon is set when getText returns anything, and removed otherwise;
				// revalidate lets the label's layout follow the icon change.
				if (!getText().isEmpty()){
					lblreset.setIcon(reset_img);
					lblreset.revalidate();	
				}
				else {
					lblreset.setIcon(null);
					lblreset.revalidate();
				}
			}
		});

		pickBegin = new JXDatePicker();
		pickEnd = new JXDatePicker();
		

		pickBegin.addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuWillBecomeVisible(PopupMenuEvent arg0) {
				// The calendar popup lies outside this pane, so without this hold, moving onto it
				// would trigger mouseOut and hide the picker strip.
				mouseHandler.mantainMouseOver(true);
			}

			public void popupMenuWillBecomeInvisible(PopupMenuEvent arg0) {
				mouseHandler.mantainMouseOver(false);
			}

			public void popupMenuCanceled(PopupMenuEvent arg0) {}
		});

		pickEnd.addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuWillBecomeVisible(PopupMenuEvent arg0) {
				mouseHandler.mantainMouseOver(true);
				// Reset on every opening so the end calendar's lower bound tracks the latest start
				// date.
				pickEnd.getMonthView().setLowerBound(beginDate);
			}

			public void popupMenuWillBecomeInvisible(PopupMenuEvent arg0) {
				mouseHandler.mantainMouseOver(false);
			}

			public void popupMenuCanceled(PopupMenuEvent arg0) {}
		});

		formatPicker(pickBegin, pick_img);
		formatPicker(pickEnd, pick_img);

		pickBegin.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only a commit stores the date; any other action command from the picker leaves
				// the dates untouched.
				if (JXDatePicker.COMMIT_KEY.equals(e.getActionCommand())) {
					setStartDate(pickBegin.getDate());
				}
			}
		});

		pickEnd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (JXDatePicker.COMMIT_KEY.equals(e.getActionCommand())) {
					setEndDate(pickEnd.getDate());
				}
			}
		});
		
		// Laid out left to right as reset, start picker, end picker, docked at the pane's east
		// edge.
		p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
		p.add(lblreset);
		p.add(pickBegin);
		p.add(pickEnd);

		add(p, BorderLayout.EAST);
	}

	@Override
	public void addNotify() {
		super.addNotify();
		// This listener is application-wide and sees every mouse event. That is needed because
		// enter and exit events on the child components would never reach this pane. It is held
		// only while the picker is shown, so a closed form's picker is let go.
		Toolkit.getDefaultToolkit().addAWTEventListener(mouseHandler,
				AWTEvent.MOUSE_EVENT_MASK);
	}

	@Override
	public void removeNotify() {
		Toolkit.getDefaultToolkit().removeAWTEventListener(mouseHandler);
		super.removeNotify();
	}

	public Date getStartDate() {
		return beginDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setStartDate(Date date) {
		// A null start only blanks the text; beginDate and endDate keep their previous values.
		if (date == null) {
			setText(""); //$NON-NLS-1$
			return;
		}
		beginDate = date;
		// With both dates the text reads as start, a red arrow, then end; without an end only the
		// start is shown.
		if (endDate == null) {
			setText(new StringBuilder("<font face='dialog' style='font-size: 12pt'>")
			.append(sdf.format(beginDate)).append("</font>").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			setText(new StringBuilder("<font face='dialog' style='font-size: 12pt'>")
			.append(sdf.format(beginDate))
			.append("<font color='red'> &#x21a6; </font>")  //$NON-NLS-1$
			.append(sdf.format(endDate))
			.append("</font>").toString()); //$NON-NLS-1$
		}
	}

	public void setEndDate(Date date) {
		// A null end returns at once, leaving the text and both fields as they were.
		if (date == null) {
			return;
		}
		if (beginDate == null) {
			// Without a start the user is warned and endDate stays unchanged.
			JOptionPane.showMessageDialog(SwingUtilities.getRoot(this),
					LangTranslator.getString("MBS.dialogs.msg.6"), //$NON-NLS-1$
					LangTranslator.getString("MBS.dialogs.msg.1"),  //$NON-NLS-1$
					JOptionPane.WARNING_MESSAGE); 
		} else {
			endDate = date;
			setText(new StringBuilder("<font face='dialog' style='font-size: 12pt'>").append(sdf.format(beginDate)) //$NON-NLS-1$
					.append("<font color='red'> &#x21a6; </font>") //$NON-NLS-1$
					.append(sdf.format(endDate))
					.append("</font>").toString()); //$NON-NLS-1$
		}
	}

	private void reset() {
		// Clears one date per click: with both set, the first click drops the end and setStartDate
		// redraws the start alone while setEndDate(null) returns; the next click drops the start
		// and setStartDate(null) blanks the text.
		if (endDate != null) {
			endDate = null;
		} else {
			beginDate = null;
		}
		setStartDate(beginDate);
		setEndDate(endDate);
	}

	private static void formatPicker(JXDatePicker picker, ImageIcon icon) {
		// Relies on the picker's second child being its popup button; the cast throws otherwise.
		JButton btn = (JButton) picker.getComponent(1);
		btn.setIcon(icon);
		btn.setBorder(null);
		btn.setFocusPainted(false);
		btn.setMargin(new Insets(0, 0, 0, 0));
		btn.setContentAreaFilled(false);
		btn.setBorderPainted(false);
		btn.setOpaque(false);
		// The same 18 by 20 size for all three hints keeps the box layout from stretching the
		// picker, and hiding the editor leaves only the button visible.
		picker.setPreferredSize(new Dimension(18, 20));
		picker.setMaximumSize(new Dimension(18, 20));
		picker.setMinimumSize(new Dimension(18, 20));
		picker.getEditor().setVisible(false);
		picker.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	/**
	 * Show options on mouse over.
	 */
	public void mouseOn() {
		// Shows the whole strip together; the handler calls this on the first enter event after
		// the pointer was outside.
		pickBegin.setVisible(true);
		pickEnd.setVisible(true);
		lblreset.setVisible(true);
	}

	/**
	 * Hide options on mouse move away.
	 */
	public void mouseOut() {
		// Called by the handler for mouse events outside the pane unless a calendar popup is
		// holding the strip open.
		pickBegin.setVisible(false);
		pickEnd.setVisible(false);
		lblreset.setVisible(false);
	}
}
