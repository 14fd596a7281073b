/*
 * Draws a small test tube as stacked image layers and recolours its liquid on request. The five
 * layer images are packed into tube.dat by serializeResources, then decoded once per JVM into a
 * static map shared by every panel; each panel copies the tube and liquid images so it paints only
 * on its own copies. changeColor hands a colour to a thread started in the constructor, which
 * waits on the panel's monitor, paints the gradient-tinted liquid onto the tube copy, repaints and
 * starts the bubbles. setPositive and reset drive a separate thread that blinks a marker.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RadialGradientPaint;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

import util.ResourceManagerConstants;

public class Tube extends JPanel implements Runnable {

	private static final long serialVersionUID = 1L;
	/**
	 * Keys are the five layer names from initImageMap; values stay null until initImages decodes
	 * tube.dat. Shared by all panels, so images must be copied before drawing on them.
	 */
	private static HashMap<String, BufferedImage> images;
	private static boolean resources_loaded = false;
	private int w, // Larghezza immagine
			h; // Altezza immagine
	private AnimatedGif lblBolle; // Label contenente l'immagine delle bolle
	private Color color; // Colore del liquido della provetta
	private JLayeredPane layeredPane = null;
	private BufferedImage tube, liq; // Immagine della provetta con ed senza
										// liquido
	private JLabel lblBase;
	private volatile Thread positiveBlinker; // Thread del campione rilevato come
										// momentaneamente "positivo"
	private JLabel lblPositivo; // Label che indica se la rilevazione corrente è
								// positiva
	private Thread blinker;
	/**
	 * Set by changeColor and cleared by run once the colour is applied; while it is true, further
	 * changeColor calls return without storing their colour.
	 */
	private Boolean change = false; // Indica se è disponibile un nuovo colore

	// serializza le risorse in un unico file
	public static void serializeResources(String sourcePath, String destPath) throws IOException {
		initImageMap();
		HashMap<String, byte[]> bytes = new HashMap<>();
		// filtro i file delle immagini della provetta
		File dir = new File(sourcePath);
		File[] files = dir.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				// Keeps a file only when its base name is a layer key and its extension is gif,
				// png, bmp or jpg in any case: "liq.PNG" is kept, "Liq.png" is skipped because
				// keys are case-sensitive.
				if (images.containsKey(name.substring(0, name.lastIndexOf(".")))
						&& (name.toLowerCase().endsWith(".gif") || name.toLowerCase().endsWith(".png")
								|| name.toLowerCase().endsWith(".bmp") || name.toLowerCase().endsWith(".jpg")))
					return true;
				return false;
			}
		});
		for (int i = 0; i < files.length; i++) {
			// For "tube.png" name becomes "tube" and fileExt "png"; the image is re-encoded in
			// that same format and stored under the base name, the key initImages looks up.
			String name = files[i].getName().substring(0, files[i].getName().lastIndexOf(".")); // nome
																								// del
																								// file
																								// senza
																								// estensione
			String fileExt = files[i].getName().replace(name + ".", ""); // estensione
																			// del
																			// file
			String source = sourcePath + File.separator + name + "." + fileExt;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(ImageIO.read(new File(source)), fileExt, baos);
			bytes.put(name, baos.toByteArray());
		}
		FileOutputStream fos = new FileOutputStream(destPath + File.separator + "tube.dat");
		ObjectOutputStream oos = new ObjectOutputStream(fos);
		oos.writeObject(bytes);
		oos.flush();
		oos.close();
	}

	public static void initImageMap() {
		if (images == null) {
			images = new HashMap<String, BufferedImage>();
			images.put("tube", null);
			images.put("liq", null);
			images.put("riflesso", null);
			images.put("ombra", null);
			images.put("centro", null);
		}
	}

	@SuppressWarnings("unchecked")
	public static void initImages(String path) throws IOException, ClassNotFoundException {
		// Loads at most once per JVM; later calls, including the one from each new Tube, return at
		// once, so a different path after the first load is ignored.
		if (!resources_loaded) {
			HashMap<String, byte[]> bytes = null;
			initImageMap();
			FileInputStream fis = new FileInputStream(path + File.separator + "tube.dat");
			ObjectInputStream ois = new ObjectInputStream(fis);
			bytes = (HashMap<String, byte[]>) ois.readObject();
			// tube.dat needs an entry for every key, since bytes.get returns null for a missing
			// one and no stream can be built from it.
			for (String key : images.keySet()) {
				BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes.get(key)));
				images.put(key, image);
			}
			ois.close();
			resources_loaded = true;
		}
	}

	private BufferedImage deepCopy(BufferedImage bi) {
		ColorModel cm = bi.getColorModel();
		boolean isAlphaPremultiplied = cm.isAlphaPremultiplied();
		// copyData(null) allocates a new raster holding the same pixels, so painting the copy
		// leaves the shared static image unchanged.
		WritableRaster raster = bi.copyData(null);
		return new BufferedImage(cm, raster, isAlphaPremultiplied, null);
	}

	/**
	 * Crea il pannello per la gestione della provetta.
	 */
	public Tube(String resPath) throws IOException, ClassNotFoundException {

		setMinimumSize(new Dimension(60, 75));
		setMaximumSize(new Dimension(60, 75));
		setSize(new Dimension(60, 75));
		setPreferredSize(new Dimension(60, 75));

		layeredPane = new JLayeredPane();

		layeredPane.setMinimumSize(new Dimension(60, 75));
		layeredPane.setMaximumSize(new Dimension(60, 75));
		layeredPane.setPreferredSize(new Dimension(60, 75));
		layeredPane.setSize(new Dimension(60, 75));

		initImageMap();
		initImages(resPath);

		w = images.get("liq").getWidth();
		h = images.get("liq").getHeight();

		// tube is painted by executeChange and shown through lblBase's icon; liq is recoloured in
		// place by colorImage, so each panel needs its own copies.
		tube = deepCopy(images.get("tube"));
		liq = deepCopy(images.get("liq"));

		lblBase = new JLabel(new ImageIcon(tube));
		lblBase.setBounds(0, 5, 50, 71);
		// Layer order from back to front: base tube 0, bubbles 1, centro 2, riflesso 3, ombra 4,
		// positive marker 5.
		layeredPane.setLayer(lblBase, 0);
		layeredPane.add(lblBase);

		JLabel lblRiflesso = new JLabel("");
		lblRiflesso.setIcon(new ImageIcon(images.get("riflesso")));
		layeredPane.setLayer(lblRiflesso, 3);
		lblRiflesso.setBounds(1, 5, 50, 71);
		layeredPane.add(lblRiflesso);

		JLabel lblCentro = new JLabel("");
		lblCentro.setIcon(new ImageIcon(images.get("centro")));
		layeredPane.setLayer(lblCentro, 2);
		lblCentro.setBounds(2, 5, 50, 71);
		layeredPane.add(lblCentro);

		JLabel label = new JLabel("");

		layeredPane.setLayer(label, 4);
		label.setIcon(new ImageIcon(images.get("ombra")));
		label.setBounds(2, 5, 50, 71);
		layeredPane.add(label);

		setLayout(new BorderLayout(0, 0));
		add(layeredPane);

		lblBolle = new AnimatedGif(new File("resources" + File.separator + "bolle.dat"));
		layeredPane.add(lblBolle);
		lblBolle.setBounds(22, 31, 17, 45);
		layeredPane.setLayer(lblBolle, 1);

		// Marker blinked by setPositive; hidden until then and again after reset.
		lblPositivo = new JLabel(new ImageIcon(ResourceManagerConstants.IMAGES + "true.png"));
		lblPositivo.setBounds(34, 0, 16, 16);
		lblPositivo.setVisible(false);
		layeredPane.setLayer(lblPositivo, 5);
		layeredPane.add(lblPositivo);

		// Started last, once every layer it uses exists; the thread then sleeps in run until the
		// first changeColor.
		blinker = new Thread(this);
		blinker.start();

	}

	public void reset() {
		tube = deepCopy(images.get("tube"));
		// Clearing the field ends the blink loop at its next check, within about 600 ms, and that
		// thread then hides the marker. The fresh tube copy drops any liquid painted earlier.
		positiveBlinker = null;
		lblBase.setIcon(new ImageIcon(tube));
	}

	public void setPositive(boolean positive) {
		// Only true has an effect; false leaves a running blinker alone, so blinking stops only
		// through reset.
		if (positive) {
			// The blinker stops once reset sets positiveBlinker to null.
			positiveBlinker = new Thread() {
				@Override
				public void run() {

					while (positiveBlinker != null) {
						lblPositivo.setVisible(!lblPositivo.isVisible());
						try {
							Thread.sleep(600);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					lblPositivo.setVisible(false);
				}
			};
			positiveBlinker.start();
		}
	}

	public Tube() throws IOException, ClassNotFoundException {
		this("resources");
	}

	public static void main(String[] args) throws IOException, ClassNotFoundException, InterruptedException {

		initImages("resources");
		
		JFrame f = new JFrame();
		f.setSize(90, 120);
		f.setVisible(true);
		Tube t = new Tube("resources");
		JPanel p = new JPanel();
		Tube t2 = new Tube("resources");
		p.add(t);
		p.add(t2);
		f.getContentPane().add(p);
		Thread.sleep(5000);
		t.changeColor(Color.RED);
		Thread.sleep(100);
		t2.changeColor(Color.blue);
	}

	private BufferedImage colorImage(BufferedImage image, Color baseColor) throws IOException {
		final int width = image.getWidth();
		final int height = image.getHeight();
		WritableRaster raster = image.getRaster();
		BufferedImage copyOfImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics graphics = copyOfImage.createGraphics();
		Graphics2D g2d = (Graphics2D) graphics;
		float[] hsbVals = java.awt.Color.RGBtoHSB(baseColor.getRed(), baseColor.getGreen(), baseColor.getBlue(), null);
		// Hue and saturation come from the base colour; highlight brightness is halfway between
		// the base and 1, shadow a quarter of it. For Color.RED, HSB is (0, 1, 1): the highlight
		// is full red and the shadow has brightness 0.25, about (64, 0, 0).
		Color highlight = Color.getHSBColor(hsbVals[0], hsbVals[1], 0.5f * (1.0f + hsbVals[2]));
		Color shadow = Color.getHSBColor(hsbVals[0], hsbVals[1], 0.25f * hsbVals[2]);
		Color[] colors = { highlight, shadow };
		float[] fractions = { 0.4f, 0.9f };
		// Centred at (30, 50) with radius 90, the paint is pure highlight within 36 px of the
		// centre, pure shadow beyond 81 px, and blended in between.
		Paint paint = new RadialGradientPaint(30f, 50f, 90.0f, fractions, colors);
		g2d.setPaint(paint);
		g2d.fillRect(0, 0, width - 1, height - 1);
		g2d.dispose();
		graphics.dispose();
		Raster tmpRaster = copyOfImage.getRaster();

		// Copies only the first three bands from the gradient into the image; any further band
		// such as alpha is kept, so the liquid keeps its outline. The image's own raster is
		// written, so liq itself changes and is returned.
		for (int xx = 0; xx < width; xx++) {
			for (int yy = 0; yy < height; yy++) {
				int[] pixels = raster.getPixel(xx, yy, (int[]) null);
				int[] gPixels = tmpRaster.getPixel(xx, yy, (int[]) null);
				pixels[0] = gPixels[0];
				pixels[1] = gPixels[1];
				pixels[2] = gPixels[2];
				raster.setPixel(xx, yy, pixels);
			}
		}
		return image;
	}

	/**
	 * Permette di modificare il colore del liquido della provetta
	 * 
	 * @param color
	 */

	public void changeColor(Color color) {
		// Checked without the lock: a colour arriving while one is pending or being applied is
		// dropped, not queued.
		if (change)
			return;
		synchronized (this) {
			this.color = color;
			change = true;
			notify();
		}
	}

	// Cambia il colore della provetta ogni volta che un nuovo colore è disponibile
	@Override
	public void run() {
		// The thread holds the monitor except while in wait, so executeChange runs under the lock;
		// change stays true until it finishes, which keeps changeColor from replacing color
		// mid-paint.
		synchronized (this) {
			while (true) {
				while (!change) {
					try {
						wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				executeChange();
				change = false;
			}
		}
	}

	public void executeChange() {
		// Runs on the colour thread. Drawing into tube alters the image lblBase already shows, so
		// repaint is enough to display the new liquid.
		Graphics2D graphics = tube.createGraphics();
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		try {
			graphics.drawImage(colorImage(liq, color), 0, 0, w, h, null);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		graphics.dispose();
		repaint();
		lblBolle.start();
	}

}
