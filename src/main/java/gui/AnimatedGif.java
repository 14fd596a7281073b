/*
 * Plays the frames of a GIF as a sequence of label icons on a worker thread. Each constructor
 * decodes every frame into memory and then starts a thread that waits on this object's monitor
 * until start() raises the start flag and notifies it. The worker then calls execute, which swaps
 * the icon every interval milliseconds, either once through the frames or endlessly while loop is
 * set. stop() clears blinker, which the worker checks only between playbacks.
 */
package gui;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AnimatedGif extends JLabel implements Runnable {
	
	private static final long serialVersionUID = 1L;
	private ArrayList<BufferedImage> frames;
	private int w;
	private int h;
	private volatile Thread blinker = null;
	private int interval = 100;
	private volatile boolean loop = false;
	private boolean start, running;
	
	public AnimatedGif(File file) throws IOException{
		setMaximumSize(new Dimension(90, 120));
		setPreferredSize(new Dimension(90, 120));
		readFrames(file);
		setSize(new Dimension(90, 120));
		blinker = new Thread(this);
		blinker.start();
	}
	
	public AnimatedGif(InputStream in) throws IOException{
		setMaximumSize(new Dimension(90, 120));
		setPreferredSize(new Dimension(90, 120));
		readFrames(in);
		setSize(new Dimension(90, 120));
		blinker = new Thread(this);
		blinker.start();
	}
	
	public void start(){
			
		// The unsynchronized running check lets start return at once during playback, since the
		// worker holds the monitor until execute ends.
		if(running){
			// Don't start if this is already running
			return;
		}
		synchronized(this){
			start = true;
			notify();
		}
	}
	
	public void stop(){
		blinker = null;
	}
	
	public void setLoop(boolean value){
		this.loop = value;
	}
	
	public void run() {

		Thread thisThread = Thread.currentThread();
		// running this Thread
		while ( blinker == thisThread ){
			synchronized(this){
				// Take a nap
				while(!start){
					try{
						wait();
					}catch(InterruptedException e){
						e.printStackTrace();
					}
				}
				
				running = true;
				execute();
				start = false;
				running = false;
			}
		}
	}

	public void execute() {
		// With 3 frames and loop false, i runs 0 to 2 and each frame shows once, about 300 ms at
		// interval 100. With loop true, i % 3 cycles 0,1,2,0,... until another thread clears the
		// volatile loop flag.
		for (int i=0;
			 (i<frames.size()) || loop;
			 i++) {
			setIcon(new ImageIcon(frames.get(i % frames.size())));
			repaint();
			try {
				Thread.sleep(interval);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void readFrames(File gif) throws IOException{
		frames = new ArrayList<BufferedImage>();
		// Takes the first reader registered for the GIF suffix; getNumImages(true) scans the whole
		// stream to count the frames.
		ImageReader reader = ImageIO.getImageReadersBySuffix(
				"GIF").next();
		ImageInputStream in = ImageIO.createImageInputStream(gif);
		reader.setInput(in);
		
		w = 0;
		h = 0;
		
		int count = reader.getNumImages(true);
		for (int i = 0; i < count; i++) {
			BufferedImage image = reader.read(i);
			// w and h end as the largest frame width and height: frames of 80x100 and 90x95 give w
			// 90 and h 100.
			h = (reader.getHeight(i) > h)?reader.getHeight(i):h;
			w = (reader.getWidth(i) > w)?reader.getWidth(i):w;
			frames.add(image);
		}
	}
	
	/**
	 * Reads the frames from a stream
	 * @param gif
	 * @throws IOException
	 */
	public void readFrames(InputStream gif) throws IOException{
		frames = new ArrayList<BufferedImage>();
		ImageReader reader = ImageIO.getImageReadersBySuffix(
				"GIF").next();
		ImageInputStream in = ImageIO.createImageInputStream(gif);
		reader.setInput(in);
		
		w = 0;
		h = 0;
		
		int count = reader.getNumImages(true);
		for (int i = 0; i < count; i++) {
			BufferedImage image = reader.read(i);
			h = (reader.getHeight(i) > h)?reader.getHeight(i):h;
			w = (reader.getWidth(i) > w)?reader.getWidth(i):w;
			frames.add(image);
		}
	}

	public static void main(String[] args) throws IOException {
		JFrame f = new JFrame();
		AnimatedGif gif = new AnimatedGif(new File(
				"resources"+File.separator+"bolle.dat"));
		JPanel p = new JPanel();
		p.add(gif);
		gif.setLoop(true);
		f.getContentPane().add(p);
		f.setSize(90, 120);
		f.setVisible(true);
		gif.start();
	}
	
	

}
