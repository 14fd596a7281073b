package testsupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import dataAccess.DataAccess;

/**
 * Drives the program's screens from a test: runs code on the event thread, finds components and the
 * windows the screens open (modal ones included), answers option panes, and reads or seeds the test
 * database.
 */
public final class Gui {

	public interface Action {
		void run() throws Exception;
	}

	private Gui() {
	}

	/** Runs on the event thread and waits; what it throws is thrown here. */
	public static void edt(Action action) throws Exception {
		get(() -> {
			action.run();
			return null;
		});
	}

	/**
	 * Must not be called on the event thread, since invokeAndWait throws an Error there; use edt
	 * or get only from the test thread.
	 */
	public static <T> T get(Callable<T> callable) throws Exception {
		// The array carries the result out of the lambda, which can only capture effectively final
		// locals.
		Object[] result = new Object[1];
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					result[0] = callable.call();
				} catch (Exception e) {
					// Runnable cannot throw checked exceptions, so they are wrapped here and
					// unwrapped below.
					throw new RuntimeException(e);
				}
			});
		} catch (InvocationTargetException e) {
			// A RuntimeException that has a cause is replaced by that cause. This applies both to
			// the wrapper above and to one the callable threw itself.
			Throwable cause = e.getCause() instanceof RuntimeException && e.getCause().getCause() != null ? e.getCause().getCause() : e.getCause();
			if (cause instanceof Error)
				throw (Error) cause;
			throw (Exception) cause;
		}
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	/** Clicks later on the event thread, for buttons that open a modal window. */
	public static void clickLater(AbstractButton button) {
		// doClick on a button that opens a modal dialog blocks until the dialog closes, so it is
		// queued; the test then finds the dialog with window or answer.
		SwingUtilities.invokeLater(button::doClick);
	}

	public static JFrame show(Component content) throws Exception {
		return get(() -> {
			JFrame frame = new JFrame();
			frame.getContentPane().add(content);
			frame.setSize(1200, 800);
			frame.setVisible(true);
			return frame;
		});
	}

	public static <T extends Component> T find(Container root, Class<T> type) {
		return find(root, type, c -> true);
	}

	public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
		// Gives null when nothing matches, otherwise the first match in walk order.
		return all(root, type).stream().filter(test).findFirst().orElse(null);
	}

	/** Every component of the given type under root, in the order of the walk. */
	public static <T extends Component> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		// Depth first, each parent before its children; root itself is never included.
		for (Component child : root.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	public static AbstractButton button(Container root, String text) {
		// Exact text match; null when no button has it.
		return find(root, AbstractButton.class, b -> text.equals(b.getText()));
	}

	/** Waits up to 5 s for a showing window that holds a component of the given type. */
	public static Window window(Class<? extends Component> holding) throws Exception {
		// 250 tries with 20 ms sleeps give about 5 s. Each lookup runs on the event thread.
		for (int i = 0; i < 250; i++) {
			Window w = get(() -> {
				for (Window candidate : Window.getWindows())
					if (candidate.isShowing() && find(candidate, holding) != null)
						return candidate;
				return null;
			});
			if (w != null)
				return w;
			Thread.sleep(20);
		}
		throw new AssertionError("no window with " + holding.getSimpleName());
	}

	/** Waits for a showing option pane, answers it with the given value and returns its message. */
	public static String answer(int value) throws Exception {
		Window w = window(JOptionPane.class);
		return get(() -> {
			JOptionPane pane = find(w, JOptionPane.class);
			// Setting the value closes the dialog the pane was shown in, as with a user's choice
			// (e.g. JOptionPane.YES_OPTION).
			pane.setValue(value);
			return String.valueOf(pane.getMessage());
		});
	}

	public static void disposeAll() throws Exception {
		edt(() -> {
			// Hidden windows are disposed too, not only the showing ones.
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	public static void sql(String sql, Object... params) throws Exception {
		try (Connection c = connect(); PreparedStatement s = c.prepareStatement(sql)) {
			// JDBC parameters are 1-based, bound in the order given.
			for (int i = 0; i < params.length; i++)
				s.setObject(i + 1, params[i]);
			s.executeUpdate();
		}
	}

	/** The first column of the first row, or null. */
	public static Object value(String sql, Object... params) throws Exception {
		try (Connection c = connect(); PreparedStatement s = c.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++)
				s.setObject(i + 1, params[i]);
			try (ResultSet rs = s.executeQuery()) {
				return rs.next() ? rs.getObject(1) : null;
			}
		}
	}

	private static Connection connect() throws Exception {
		// Same file as TestDatabase.create, resolved against the working folder.
		return DriverManager.getConnection("jdbc:sqlite:" + DataAccess.getProperties().getProperty("mbs_db"));
	}
}
