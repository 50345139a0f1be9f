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

	/** Removes what earlier runs wrote into the data folder, leaving the shipped files. */
	public static void resetData() {
		for (String name : new String[] { "Profiles", "Recipes", "rpl", "settings.ini", "custom_db.xml", "recipe_db.xml" }) {
			delete(new File(name));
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
		final Throwable[] failure = new Throwable[1];
		whenOpen(1, shells -> {
			try {
				// the shopping list page loads at start; its callbacks need the window
				pause(1500);
				step.accept(shells[0], app);
			} catch (Throwable t) {
				failure[0] = t;
			}
			if (!shells[0].isDisposed()) {
				shells[0].close();
			}
		});
		new weightgain.gui.MainWindow(app).run();
		app.close();
		if (failure[0] instanceof Error) {
			throw (Error) failure[0];
		} else if (failure[0] != null) {
			throw new AssertionError(failure[0]);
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
					step.accept(open.toArray(new Shell[0]));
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
