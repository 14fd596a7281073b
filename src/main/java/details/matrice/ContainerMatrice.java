package details.matrice;

import commons.CommonUtils;

import condition.Condition;

import datatypes.Analysis;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JToolBar;

import organizer.PanConfigurazione;

/**
 * Modal dialog that edits the limit and the lid-open stop flag of an Analysis. On Accetta it
 * passes the result back to the PanConfigurazione.
 */
public class ContainerMatrice extends JDialog {
	
	
	
	private JToolBar panButtons;
	private JButton btnAnnulla;
	private JButton btnAccetta;
	private PanMatrice panMatrice;
	private PanConfigurazione panConfigurazione;
	private Analysis analysis;
	
	
	public ContainerMatrice(Analysis analysis){
		super();
		// Modal, so setVisible(true) blocks the caller until one of the two buttons disposes the
		// dialog.
		setModal(true);
		
		getContentPane().setLayout(new BorderLayout(0, 0));
		
		panMatrice = new PanMatrice();
		this.analysis = analysis;
		panMatrice.setAnalysis(analysis);
		
		
		panButtons = new JToolBar();
		// With right-to-left orientation the toolbar fills from the right, so the first button
		// added (Annulla) sits rightmost.
		panButtons.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		panButtons.setFloatable(false);
		getContentPane().add(panMatrice, BorderLayout.CENTER);
		getContentPane().add(panButtons, BorderLayout.SOUTH);
		
		btnAnnulla = new JButton(LangTranslator.getString("MBS.commonstring.msg.4"));
		btnAnnulla.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				ContainerMatrice.this.setVisible(false);
				ContainerMatrice.this.dispose();
			}
		});
		btnAnnulla.setAlignmentX(Component.CENTER_ALIGNMENT);
		panButtons.add(btnAnnulla);
		
		btnAccetta = new JButton(LangTranslator.getString("MBS.button.label.3"));
		btnAccetta.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				 // The analysis is read from the panel once (each read queries the matrice and
				 // warns on a missing one). A new Condition is then built from the current one,
				 // updated with the lid-open flag and set back, before the configuration is told
				 // the matrix is configured.
				 Analysis configured = panMatrice.getAnalysis();
				 // null after the panel has shown why it cannot be saved; the dialog stays open.
				 if (configured == null)
					 return;
				 Condition c = new Condition(configured.getCondition());
				 c.setLidOpen(panMatrice.getStopOnLidOpen());
				 configured.setCondition(c);
				 // panConfigurazione must be set with setPanConfigurazione before Accetta is
				 // pressed. If it is still null, this line throws NullPointerException.
				 panConfigurazione.matriceConfigured(configured);
				
				ContainerMatrice.this.setVisible(false);
				ContainerMatrice.this.dispose();
				
			}
		});
		btnAccetta.setAlignmentX(Component.CENTER_ALIGNMENT);
		panButtons.add(btnAccetta);
		
		this.setSize(new Dimension(600, 270));
		
		// Centering runs after setSize, so the window is placed using its final 600x270 size.
		CommonUtils.centerWindowOnScreen(this);
	}
	
	public void setPanConfigurazione(PanConfigurazione pc){
		this.panConfigurazione = pc; 
	}
	
	
}//End ContainerMatrice
