/*
 * Shows an undecorated, always-on-top dialog with a progress bar while a database upgrade and a
 * server synchronisation run in the background, then reports the outcome in a message box.
 * splashASync opens the dialog and starts two SwingWorkers: one advances the bar by one step a
 * second, the other does the work. The workers share only progressSync, whose value doubles as the
 * result. The work worker writes 100 on success or 99 on failure. The animation worker stops on
 * either value, picks the error or success message from it and disposes the dialog. showSyncScreen
 * must run first, since both workers read progressSync without creating it.
 */
package gui;

import dataAccess.DataAccess;
import dataAccess.DataAccessUpgrade;
import dataAccess.RowSet;
import dataAccess.adapters.ReaderAdapter;

import datatypes.Reader;

import it.mbs.analyzer.util.LangTranslator;
import it.mbs.http.MBSHttpService;
import it.mbs.http.MBSHttpServiceSingleton;
import it.mbs.http.SyncServerDataService;
import it.mbs.http.dto.MultireaderDTO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Window;
import java.io.File;
import java.net.MalformedURLException;
import java.sql.SQLException;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.LineBorder;

import org.apache.log4j.Logger;

public class SplashSync {
	private static final Logger logger = Logger.getLogger(SplashSync.class);
	
	private JDialog dialogSync;
	private JProgressBar progressSync; 
	private JLabel backgroundSync;
	/**
	 * When true, the work worker only waits ten seconds and then reports success, with no upgrade
	 * and no network access; main sets it.
	 */
	private boolean skipSync = false;
	
	
	/**
	 * Runs checkForUpgradeAndMobile off the event thread. Any failure, including a failed
	 * connection check, becomes the value 99 instead of an exception, so the animation worker is
	 * what notices it. Only the general case is logged.
	 */
	private void initSync() throws MalformedURLException {
		SwingWorker<Void, Integer> worker = new SwingWorker<Void, Integer>() {

			@Override
			protected Void doInBackground() throws Exception {
				
				if (skipSync){
					// In skip mode the bar animates for about ten seconds before the success value
					// is written.
					Thread.sleep(10000);
				} else{
					try{
						checkForUpgradeAndMobile();
					}catch(MBSHttpConnectionException e){
						progressSync.setValue(99);
						return null;
					}catch(Exception e){
						logger.error(e.getMessage(), e);
						progressSync.setValue(99);
						return null;
					}
				}
				// Reached after the skip wait or a full sync. The value 100 ends the animation
				// loop and selects the success message.
				progressSync.setValue(100);
				return null;
			}

			@Override
			protected void process(List<Integer> chunks) {
			}

			@Override
			protected void done() {
			}

		};
		worker.execute();
	}
	
	/**
	 * Order matters: showSyncScreen creates the dialog and progressSync before either worker
	 * starts. main calls this through SwingUtilities.invokeLater, so the Swing components are
	 * built on the event thread.
	 */
	public void splashASync(Window w) throws MalformedURLException {
		showSyncScreen(w);
		SwingWorker<Void, Integer> worker = getWorkerLoadAnimation();
		System.out.println("Syncing with server");
		worker.execute();
		initSync();
		
	}
	
	private SwingWorker<Void, Integer> getWorkerLoadAnimation() {
		SwingWorker<Void, Integer> worker = new SwingWorker<Void, Integer>() {

			@Override
			protected Void doInBackground() throws Exception {
				// Counts 1 to 98 at one step per second, then jumps back to 50, spending one
				// second without publishing. After 98 seconds the bar therefore cycles between 50
				// and 98 until the work worker writes 99 or 100.
				int i = 1;
				while((progressSync == null || progressSync.getValue() != 100) && progressSync.getValue() != 99){
					if (i <= 98){
						publish(i);
						i++;
					}else{
						i = 50;
					}
					Thread.sleep(1000);
				}
				return null;
			}

			@Override
			protected void process(List<Integer> chunks) {
				// Ignores chunks that arrive once a final value is set, so a queued step cannot
				// overwrite 99 or 100. Only the last chunk of a batch is shown, because publish
				// may coalesce several values.
				if (progressSync == null || (progressSync.getValue() == 100 || (progressSync.getValue() == 99)))
					return ;
				progressSync.setValue(chunks.get(chunks.size()-1).intValue());
			}

			@Override
			protected void done() {
				// Always-on-top is dropped first so the message box is not stuck behind the
				// dialog. A final value of 99 gives the error text and anything else the success
				// text. showMessageDialog blocks, so the dialog is disposed only after the user
				// closes the message.
				if (dialogSync != null){
					dialogSync.setAlwaysOnTop(false);
					if (progressSync != null && progressSync.getValue() == 99){
						JOptionPane.showMessageDialog(null,
								LangTranslator.getString("MBS.mobile.label.2"),
								LangTranslator.getString("MBS.mobile.label.1"),
								JOptionPane.ERROR_MESSAGE );
					}else{
						JOptionPane.showMessageDialog(null,
								LangTranslator.getString("MBS.mobile.label.6"),
								LangTranslator.getString("MBS.mobile.label.1"),
								JOptionPane.INFORMATION_MESSAGE );
					}
					hideSyncScreen();
				}
			}

		};
		return worker;
	}
	
	/**
	 * Runs in two phases. First, it migrates a database file once if one is found under
	 * backupUpgrade/persistence. Then it ensures the local reader table exists and registers or
	 * reuses a reader on the server before syncing. Returns the elapsed milliseconds. Upgrade
	 * errors are only logged, a failed connection check throws MBSHttpConnectionException, and an
	 * SQLException is rethrown wrapped in RuntimeException.
	 */
	private long checkForUpgradeAndMobile() throws MBSHttpConnectionException{
		long start = System.currentTimeMillis();
		/* upgrade: vecchio path db */
		String filePathString = new StringBuilder("backupUpgrade").append(File.separator).append("persistence").append(File.separator).append("mbs_ristrutturato.sqlite").toString();
		/* nuovo path db e file rinominato */
		String fileNewPathString = new StringBuilder("backupUpgrade").append(File.separator).append("persistence").append(File.separator).append("mbs_ristrutturatoUPGRATED.sqlite").toString();
		
		File f = new File(filePathString);
		if(f.exists() && !f.isDirectory()) { 
		    /* controlla che il db sia vecchio */
		   RowSet analisiRowSet = DataAccessUpgrade.getAnalisiRowSet();
		    // The upgrade runs only when DataAccessUpgrade.getAnalisiRowSet returns records. With
		    // none, the file is left where it is.
		    if (!analisiRowSet.getRecords().isEmpty()){
		    	/* va fatto upgrade */
		    	
		    	boolean renamed = false;
		    	boolean upgraded = false;
		    	try {
					DataAccessUpgrade.executeUpgrade();
					upgraded = true;
					File fNew = new File(fileNewPathString);
					// An existing target is deleted first because File.renameTo can fail when the
					// target exists. Once the file is renamed, the exists check above fails on the
					// next run, so the upgrade is not repeated.
					if(fNew.exists()) { 
					    fNew.delete();
					}
					renamed = f.renameTo(fNew);
				} catch (Exception e) {
					e.printStackTrace();
					logger.error(e.getMessage(), e);
				}
		    	try {
		    		// If the upgrade ran through but the rename failed, the upgrade data is
		    		// cleared instead; after a failure half-way the old db is kept.
		    		if (upgraded && !renamed){
		    			logger.info("UPGRADE: not renamed old db file, clearing db");
		    			DataAccessUpgrade.deleteAll();
		    		}
					logger.info("Upgrade executed correctly");
				}catch(Exception e){
					e.printStackTrace();
		    		logger.error(e.getMessage(),e);
		    	}
		    }
		}
		
		try {
			// The reader table is created once. The server-id column is added to the nine listed
			// tables only in that same run, and each table's error is caught on its own so one
			// failure does not stop the rest.
			if (!DataAccess.isTableExist("reader")){
				DataAccess.createReaderTable();
				String[] tables = {"recapito", "cliente", "impiegati", "campione",
						"bacteria", "analisi", "classe", "procedura_campionamento", "prodotto"};
				for (String table:tables){
					try {
						DataAccess.addIdServerColumn(table);
					} catch (Exception e) {
						e.printStackTrace();
						logger.error(e.getMessage(), e);
					}
				}
			}
			// Local readers are loaded before the connection check, so a database error surfaces
			// as RuntimeException even when offline.
			List<Reader> readers = ReaderAdapter.getReaders();
			MBSHttpService httpService = MBSHttpServiceSingleton.getInstance(); 
			boolean checkConnection = SyncServerDataService.checkConnection(httpService);
			System.out.println("Checking connection..."+ checkConnection);
			if (!checkConnection){
				throw new MBSHttpConnectionException();
			}
			// With no local reader, the server creates one. Its id and serial are stored as one
			// key joined by an underscore, together with its connection key. For example, id 42
			// and serial AB1 become "42_AB1".
			if (readers.isEmpty()){
				MultireaderDTO createMultireader = httpService.createMultireader();
				DataAccess.insertReader(
						new StringBuilder(createMultireader.getId().toString()).append("_").append(createMultireader.getSerial()).toString(),
						createMultireader.getConnectionKey()
						);
				populateRemoteServer(createMultireader.getId());
				 
			}else{
				// Uses the last reader in the list and splits its key on the underscore back into
				// id and serial. A key without an underscore throws ArrayIndexOutOfBoundsException
				// at the serial.
				Reader reader = readers.get(readers.size() - 1);
				String id = reader.getId_reader().split("_")[0];
				String serial = reader.getId_reader().split("_")[1];
				httpService = MBSHttpServiceSingleton.getInstance();
				httpService.setLogInfo(serial, reader.getNome());
				System.out.println("Found server on local db  with serial " +  serial);
				populateRemoteServer(new Long(id));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			throw new RuntimeException(e);
		}
		
		long end = System.currentTimeMillis();
		
		return end - start;
		
	}
	
	private void populateRemoteServer(Long idMR) throws SQLException {
		SyncServerDataService.executeSync(idMR);
	}

	/**
	 * Called from the animation worker's done, which runs on the event thread.
	 */
	protected void hideSyncScreen() {
		dialogSync.setVisible(false);
		dialogSync.dispose();
	}
	
	/**
	 * The image path is resolved relative to the working directory. The caption sits in the NORTH
	 * slot with a wide empty border and the bar in SOUTH. The dialog is non-modal, so setVisible
	 * returns at once and the workers can start.
	 */
	protected void showSyncScreen(Window w) throws MalformedURLException {
		dialogSync = new JDialog(w);
		dialogSync.setModal(false);
		dialogSync.setUndecorated(true);

		backgroundSync = new JLabel(new ImageIcon(new StringBuilder("resources").append(File.separator).append("images").append(File.separator).append("sync.png").toString()));
		backgroundSync.setBorder(new LineBorder(Color.LIGHT_GRAY));
		backgroundSync.setLayout(new BorderLayout());
		dialogSync.getContentPane().add(backgroundSync);

		JLabel text = new JLabel(LangTranslator.getString("MBS.mobile.label.4"));
		text.setForeground(Color.BLACK);
		text.setBorder(BorderFactory.createEmptyBorder(10,50,100,50));
		text.setFont(new Font(Font.DIALOG, Font.PLAIN, 20));

		progressSync = new JProgressBar();
		backgroundSync.add(progressSync, BorderLayout.SOUTH);
		backgroundSync.add(text, BorderLayout.NORTH);

		dialogSync.pack();
		dialogSync.setLocationRelativeTo(null);
		dialogSync.setVisible(true);
		dialogSync.setAlwaysOnTop(true);

	}

	public boolean isSkipSync() {
		return skipSync;
	}

	public void setSkipSync(boolean skipSync) {
		this.skipSync = skipSync;
	}
	//Avvio standalone tester splashsync
	
	public static void main(String[] args) throws ClassNotFoundException,
			InstantiationException, IllegalAccessException,
			UnsupportedLookAndFeelException {
		// Standalone run with skipSync set. It shows the dialog for about ten seconds, then the
		// success message, without touching the database or the network.
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					SplashSync splashSync = new SplashSync();
					splashSync.setSkipSync(true);
					splashSync.splashASync(null);
					
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}

			}
		});
	}
}
