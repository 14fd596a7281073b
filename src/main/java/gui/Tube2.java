/*
 * Draws a tube as a stack of image labels in a layered pane and recolours its liquid image on a
 * background thread. Construction configures logging, builds the labels from classpath images,
 * starts the worker thread, then queues white without animation. Callers queue colour changes with
 * changeColor; the worker takes each one, optionally starts the bubble animation, tints the liquid
 * image in place and repaints. imageArray holds the very images the labels display, so tinting
 * those objects changes what is shown; changeTappoColor rebuilds every label around another cap
 * image while the same worker keeps running.
 */
package gui;

import it.mbs.analyzer.util.MBSLoggerUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;

import org.apache.log4j.Logger;

public class Tube2 extends JLayeredPane implements Runnable {
	private static Logger logger = Logger.getLogger(Tube2.class);
	/**
	 * Next child position for addImage; it also decides which imageArray slot gets the image, and
	 * it ends at 5, which becomes the bubble label's layer.
	 */
	private int layerIndex = 0;
	/**
	 * After createDesign, slots 0 and 1 hold the tinted images, slot 1 being the one the worker
	 * recolours; slot 2 holds the cap image, slot 4 the base, and slot 3 is not filled.
	 */
	private BufferedImage[] imageArray = new BufferedImage[5];
	/**
	 * Pending colour changes, filled by changeColor and drained by run; createDesign empties it,
	 * so requests not yet taken before a rebuild are dropped.
	 */
	private LinkedBlockingQueue<NextColor> queue = new LinkedBlockingQueue<NextColor>();
	private AnimatedGif lblBolle;
	JLabel tappo;
	/**
	 * Captured when the first label is added and reused by changeTappoColor to rebuild at the same
	 * size.
	 */
	private int tubeWidth;
	private int tubeHeight;

	public Tube2(int w, int h) {
		MBSLoggerUtil.saveLogProperty();
		createTube(w, h, 0);
	}

	public Tube2(int w, int h, int color) {
		MBSLoggerUtil.saveLogProperty();
		createTube(w, h, color);
	}

	private void createTube(int w, int h, int color) {
		createDesign(w, h, color);
		// The worker is started only here, once per instance; changeTappoColor rebuilds without
		// starting another.
		new Thread(this).start();
		reset();
	}

	private void createDesign(int w, int h, int color) {
		// Restarting at 0 makes the addImage calls below land in the same slots on every rebuild.
		layerIndex = 0;

		ClassLoader cLoader = this.getClass().getClassLoader();

		queue.removeIf(e -> {
			return true;
		});

		// Must come before addImage, which sizes every image and label from getSize().
		this.setSize(w, h);
		this.setPreferredSize(new Dimension(w, h));
		this.setMaximumSize(new Dimension(w, h));
		this.setMinimumSize(new Dimension(w, h));

		Color c = Color.LIGHT_GRAY;

		// Call order matters: the position in this sequence picks the imageArray slot and child
		// position, so the third and fourth calls go to the tinted branches.
		addImage(cLoader.getResource("resources/liquido_ombra.png"), null);
		URL tappoImageFromColor = getTappoImageFromColor(color);
		// Second call, so this cap image is stored in both imageArray[1] and imageArray[2]; slot 1
		// is later replaced by the liquid image, leaving slot 2 for changeLidColor.
		addImage(tappoImageFromColor, null);
		addImage(cLoader.getResource("resources/tappo_ombraVerde.png"), c);
		// Fourth call, stored in imageArray[1], the image the worker recolours for every queued
		// change; it shows light grey until a queued colour is applied.
		addImage(cLoader.getResource("resources/liquido.png"), c);
		addImage(cLoader.getResource("resources/base.png"), null);
		try {
			lblBolle = new AnimatedGif(cLoader.getResource("resources/bolle.dat").openStream());
		} catch (IOException e) {
			e.printStackTrace();
		}
		add(lblBolle);
		lblBolle.setBounds(10, 30, 17, 45);
		// layerIndex is 5 here, so the bubbles sit in a higher layer than the labels, which keep
		// the default layer, and paint above them.
		setLayer(lblBolle, layerIndex);
	}

	/**
	 * Cap indices 0 to 10 each select a cap image resource; any other index falls back to the same
	 * image as 0.
	 */
	private URL getTappoImageFromColor(int color) {
		ClassLoader cLoader = this.getClass().getClassLoader();
		switch (color) {
		case 0:
			return cLoader.getResource("resources/tappo_ombra.png");
		case 1:
			return cLoader.getResource("resources/tappo_ombraBlu.png");
		case 2:
			return cLoader.getResource("resources/tappo_ombraPrugna.png");
		case 3:
			return cLoader.getResource("resources/tappo_ombraRosso.png");
		case 4:
			return cLoader.getResource("resources/tappo_ombraArancione.png");
		case 5:
			return cLoader.getResource("resources/tappo_ombraFucsia.png");
		case 6:
			return cLoader.getResource("resources/tappo_ombraVerde.png");
		case 7:
			return cLoader.getResource("resources/tappo_ombraGiallo.png");
		case 8:
			return cLoader.getResource("resources/tappo_ombraCeleste.png");
		case 9:
			return cLoader.getResource("resources/tappo_ombraNero.png");
		case 10:
			return cLoader.getResource("resources/tappo_ombraBianco.png");
		default:
			return cLoader.getResource("resources/tappo_ombra.png");
		}
	}

	/**
	 * Always returns a new ARGB image of newW by newH with a smooth-scaled copy of img drawn into
	 * it, so the result shares no pixels with img.
	 */
	public BufferedImage resize(BufferedImage img, int newW, int newH) {
		Image tmp = img.getScaledInstance(newW, newH, Image.SCALE_SMOOTH);
		BufferedImage dimg = new BufferedImage(newW, newH, BufferedImage.TYPE_INT_ARGB);

		Graphics2D g2d = dimg.createGraphics();
		g2d.drawImage(tmp, 0, 0, null);
		g2d.dispose();

		return dimg;
	}

	// Layers 2 and 3 are tinted copies; layer 1 (the cap) is also kept in imageArray[2]
	private void addImage(URL url, Color c) {
		JLabel lblBase = null;
		// Positions 2 and 3 store their tinted images in slots 0 and 1 instead of slot layerIndex;
		// every other position uses its own slot.
		switch (layerIndex) {
		case 2:
			imageArray[0] = computedImage(c, url, true);
			lblBase = new JLabel(new ImageIcon(imageArray[0]));
			lblBase.setBounds(0, 0, this.getSize().width, this.getSize().height);
			this.add(lblBase, layerIndex++);
			break;
		case 3:
			imageArray[1] = computedImage(c, url, true);
			lblBase = new JLabel(new ImageIcon(imageArray[1]));
			lblBase.setBounds(0, 0, this.getSize().width, this.getSize().height);
			this.add(lblBase, layerIndex++);
			break;
		default:
			// imageArray[layerIndex] is overwritten by layers 2 and 3, since slots 0 and 1 are
			// shared with the tinted copies.
			imageArray[layerIndex] = computedImage(c, url, false);
			if (layerIndex == 1) {
				imageArray[2] = imageArray[1];
			}
			lblBase = new JLabel(new ImageIcon(imageArray[layerIndex]));
			lblBase.setBounds(0, 0, this.getSize().width, this.getSize().height);
			// add(Component, int) inserts at that child position; the post-increment advances the
			// counter for the next call.
			Component added = add(lblBase, layerIndex++);
			// True only right after the first image is added, so tappo is the first image's label
			// and the tube size is recorded then.
			if (layerIndex == 1) {
				tappo = (JLabel) added;
				tubeWidth = this.getSize().width;
				tubeHeight = this.getSize().height;
			}
			break;
		}
	}

	/**
	 * Only enqueues; the recolour happens later on the worker thread, in queue order.
	 */
	public void changeColor(Color c, boolean animate) {
		queue.add(createNextColor(c, animate));
	}

	public void changeColor(Color c) {
		queue.add(createNextColor(c, true));
	}

	public void changeLidColor(Color c) {
		// imageArray[2] is the cap image shown by the cap label, recoloured in place.
		BufferedImage img = imageArray[2];
		colorImage(img, c);
		this.repaint();
	}

	/**
	 * Clears the queue and rebuilds every label with cap index color; the liquid returns to its
	 * light grey tint since reset is not called, so the colour shown before stays lost until the
	 * next changeColor.
	 */
	public void changeTappoColor(int color) {
		this.removeAll();
		createDesign(tubeWidth, tubeHeight, color);
		this.repaint();
		this.revalidate();
	}

	/**
	 * Recolours image in place and returns that same image: every pixel whose ARGB value is not 0
	 * gets the colour's red, green and blue with 180 as the fourth band, while pixels equal to 0
	 * are left alone. Recoloured pixels are never 0 again, so repeated calls keep the same shape;
	 * for example 0x00000000 stays, while 0x80FFFFFF becomes the new colour at alpha 180.
	 */
	private BufferedImage colorImage(BufferedImage image, Color color) {
		int width = image.getWidth();
		int height = image.getHeight();
		WritableRaster raster = image.getRaster();
		BufferedImage copyOfImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics g = copyOfImage.createGraphics();
		Graphics2D g2 = (Graphics2D) g;
		g2.fillRect(0, 0, width - 1, height - 1);
		g2.dispose();
		g.dispose();
		for (int xx = 0; xx < width; xx++) {
			for (int yy = 0; yy < height; yy++) {
				if (image.getRGB(xx, yy) != 0) {
					raster.setPixel(xx, yy, new int[] { color.getRed(), color.getGreen(), color.getBlue(), 180 });
				}
			}
		}
		return image;
	}

	/**
	 * Tints before scaling when isColored is set, then scales to the pane's current size; the
	 * returned image is the one stored in imageArray and shown.
	 */
	public BufferedImage computedImage(Color c, URL url, boolean isColored) {
		BufferedImage img = null;
		try {
			img = ImageIO.read(url);
			if (isColored) {
				img = colorImage(img, c);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return resize(img, this.getSize().width, this.getSize().height);
	}

	/**
	 * Shows a 60 by 150 tube with cap index 6 in a 400 by 400 frame, then the main thread sleeps
	 * about 11 seconds.
	 */
	public static void main(String[] args)
			throws IOException, ClassNotFoundException, InterruptedException {
		JFrame f = new JFrame();
		Tube2 t = new Tube2(60, 150, 6);
		f.setSize(400, 400);
		f.getContentPane().add(t);
		f.setVisible(true);

		for (int i = 0; i < 11; i++) {
			Thread.currentThread().sleep(1000);
		}
	}

	public void reset() {
		// Queued like any other change, without starting the bubble animation.
		changeColor(Color.WHITE, false);
	}

	/**
	 * Worker loop: take blocks until a change is queued, then imageArray[1] is tinted and
	 * repainted; an interrupt is logged and the loop goes on.
	 */
	@Override
	public void run() {
		NextColor c = null; 
		while (true) {
			try {
				while ((c = queue.take()) != null) {
					if (c.isAnimation()) {
						lblBolle.start();
					}
					
					logger.debug(new StringBuilder("Changed color ").append(c.getColor().getRed()).append("-").append(c.getColor().getGreen()).append("-").append(c.getColor().getBlue()).toString());
					
					// Read again for every change, so after changeTappoColor the rebuilt liquid
					// image is the one tinted.
					BufferedImage img = imageArray[1];
					colorImage(img, c.getColor());
					this.repaint();
				}
				
				logger.info("Returned a null from tube station color, waiting 5s and restarting");
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				logger.error("Tube change color interrupted: ", e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Wraps the two values in a NextColor whose getters return them unchanged.
	 */
	public static NextColor createNextColor(Color color, boolean animate) {
		return new NextColor() {
			boolean animation = animate;
			Color c = color;

			@Override
			public boolean isAnimation() {
				return animation;
			}

			@Override		
			public Color getColor() {
				return c;
			}
		};
	}
}
