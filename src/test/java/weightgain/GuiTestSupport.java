package weightgain;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;

/**
 * Test helpers: a clean copy of the shipped data folder (the working folder of every test run),
 * and ways to find and press the widgets of a running window.
 */
public class GuiTestSupport {

	/** The first failure inside a window's step, reported when the program ends. */
	static Throwable failure;

	/**
	 * Removes what earlier tests wrote into the data folder, and brings back the shipped shop
	 * list, which the tests add to.
	 */
	public static void resetData() {
		for (String name : new String[] { "Profiles", "Recipes", "rpl", "settings.ini", "custom_db.xml", "recipe_db.xml" }) {
			delete(new File(name));
		}
		try {
			java.nio.file.Files.copy(new File("../../data/osDb.xml").toPath(), new File("osDb.xml").toPath(),
					java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Starts the program as Main does, with the given profile last used, runs the step in its
	 * window once it is open, then closes the window; returns the program's controller.
	 */
	public static weightgain.core.AppController runProgram(String profile,
			final java.util.function.BiConsumer<Shell, weightgain.core.AppController> step) throws Exception {
		if (profile != null) {
			saveProfile(profile, true, "AU");
		}
		final weightgain.core.AppController app = new weightgain.core.AppController();
		failure = null;
		whenOpen(1, shells -> {
			try {
				// the shopping list page loads at start; its callbacks need the window
				pause(1500);
				step.accept(shells[0], app);
			} catch (Throwable t) {
				failure = t;
			}
			if (!shells[0].isDisposed()) {
				shells[0].close();
			}
		});
		new weightgain.gui.MainWindow(app).run();
		app.close();
		if (failure instanceof Error) {
			throw (Error) failure;
		} else if (failure != null) {
			throw new AssertionError(failure);
		}
		return app;
	}

	/** Writes a profile the way the wizard's finish does and puts it first in the recent list. */
	public static void saveProfile(String name, boolean metric, String countryCode) {
		weightgain.core.profile.ProfileManager profile = new weightgain.core.profile.ProfileManager(null, null);
		profile.setProfileName(name);
		profile.setGoal("Maintain Weight");
		profile.setCountryCode(countryCode);
		profile.setDayFirst(!"US".equals(countryCode));
		profile.setWeightInKg(metric);
		profile.setLengthInCm(metric);
		profile.setEnergyInKj(metric);
		profile.saveProfile();
		profile.addToRecent();
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}

	/** The n-th visible widget of the given type, counted depth-first. */
	public static <T extends Control> T nth(Composite parent, Class<T> type, int n) {
		java.util.List<T> all = new java.util.ArrayList<T>();
		collect(parent, type, all);
		return all.get(n);
	}

	private static <T extends Control> void collect(Composite parent, Class<T> type, java.util.List<T> all) {
		for (Control c : parent.getChildren()) {
			if (type.isInstance(c) && c.isVisible()) {
				all.add(type.cast(c));
			}
			if (c instanceof Composite) {
				collect((Composite) c, type, all);
			}
		}
	}

	/** Depth-first search for a widget of the given type, whose text, when asked, is the given one. */
	public static <T extends Control> T find(Composite parent, Class<T> type, String text) {
		for (Control c : parent.getChildren()) {
			if (type.isInstance(c) && (text == null || text.equals(textOf(c)))) {
				return type.cast(c);
			}
			if (c instanceof Composite) {
				T found = find((Composite) c, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String textOf(Control c) {
		try {
			// mnemonics, as in "&Next >", are not part of the label
			return ((String) c.getClass().getMethod("getText").invoke(c)).replace("&", "");
		} catch (Exception e) {
			return null;
		}
	}

	public static void press(Widget w) {
		if (w instanceof Button && (w.getStyle() & SWT.RADIO) != 0) {
			((Button) w).setSelection(true);
		}
		w.notifyListeners(SWT.Selection, new Event());
	}

	/**
	 * Runs the step once the given number of shells is open, handing it the open shells in the
	 * order they were made. A window or dialog opened after this call runs the step from its own
	 * event loop.
	 */
	public static void whenOpen(final int count, final java.util.function.Consumer<Shell[]> step) {
		Display.getDefault().timerExec(200, new Runnable() {
			boolean seen;

			public void run() {
				java.util.List<Shell> open = new java.util.ArrayList<Shell>();
				for (Shell s : Display.getDefault().getShells()) {
					if (!s.isDisposed() && s.isVisible()) {
						open.add(s);
					}
				}
				// the main window gets its icon last of all, once it is built and open
				boolean ready = open.size() >= count
						&& (open.get(0).getImage() != null || !open.get(0).getText().startsWith("eFit"));
				if (!ready || !seen) {
					// once open, the window gets a moment to enter its own event loop
					seen = ready;
					Display.getDefault().timerExec(200, this);
				} else {
					try {
						step.accept(open.toArray(new Shell[0]));
					} catch (Throwable t) {
						// closes the dialogs, so the test ends and reports it
						failure = t;
						for (int i = open.size() - 1; i > 0; i--) {
							if (!open.get(i).isDisposed()) {
								open.get(i).close();
							}
						}
					}
				}
			}
		});
	}

	/** Runs the event loop for the given time. */
	public static void pause(long millis) {
		Display d = Display.getDefault();
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			if (!d.readAndDispatch()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
				}
			}
		}
	}
}
