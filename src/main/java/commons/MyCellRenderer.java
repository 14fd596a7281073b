package commons;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * override of JTable column's cellRenderer, based on JLabel's setText method
 */
class MyCellRenderer extends JPanel implements TableCellRenderer {
	private static final Color COLOR_1=new Color(236,242,247);
	private static final Color COLOR_2=new Color(206,228,255);
	private JLabel label=new JLabel();
	private HashMap<String, String> aliases=new HashMap<String, String>();

	public MyCellRenderer(){
		setOpaque(true);
		setLayout(new BorderLayout());
		add(label, BorderLayout.CENTER);
		label.setHorizontalAlignment(JLabel.CENTER);
	}
	/**
	 * adiunge una voce per la traduzione
	 * @param key
	 * @param value
	 */
	public void setAlias(String key, String value){
		aliases.put(key,value);
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocused, int row, int column) {
		// An aliased value shows its translation, any other its toString, and a null value without
		// an alias shows as empty text.
		if(aliases.containsKey(value)){
			label.setText(aliases.get(value));
		} else {
			label.setText(value == null ? "" : value.toString());
		}
		
		label.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.WHITE));
		return this;
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		
		// Cyclic gradient over half the label height, so it repeats down cells taller than that.
		g2.setPaint(new GradientPaint(0,0,COLOR_1,0,label.getHeight()/2,COLOR_2, true));
		g2.fillRect(0,0,getWidth(),getHeight());
	};
}
