package se.valbetor.loegui;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

import se.valbetor.loegui.gameengine.GameEngine;
import se.valbetor.loegui.gameengine.hero.Hero;

/**
 * Test-only: starts the game in the scratch working directory and plays it as a person would. A
 * thread answers every modal dialog: a JOptionPane gets its first button (OK or Yes) and its
 * message is kept; a file chooser keeps the listing of the folder it opened in and picks the file
 * named in pick.
 */
public abstract class Play {

	static final List<String> messages = new CopyOnWriteArrayList<>();
	static volatile String pick;
	static volatile String[] chooserListing;
	private static final Set<Object> answered = Collections.newSetFromMap(new WeakHashMap<>());

	static {
		Thread answerer = new Thread(() -> {
			while (true) {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing()) {
						answer((JDialog) window);
					}
				}
				pause(20);
			}
		});
		answerer.setDaemon(true);
		answerer.start();
	}

	private static void answer(JDialog dialog) {
		JOptionPane pane = find(dialog, JOptionPane.class, null);
		JFileChooser chooser = find(dialog, JFileChooser.class, null);
		if (pane != null && answered.add(pane)) {
			messages.add(String.valueOf(pane.getMessage()));
			SwingUtilities.invokeLater(find(pane, AbstractButton.class, null)::doClick);
		} else if (chooser != null && answered.add(chooser)) {
			chooserListing = chooser.getCurrentDirectory().list();
			SwingUtilities.invokeLater(() -> {
				chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), pick));
				chooser.approveSelection();
			});
		}
	}

	/** The first showing component of that type in root, with that text when text isn't null. */
	static <T extends Component> T find(Component root, Class<T> type, String text) {
		if (root == null || !root.isShowing()) {
			return null;
		}
		if (type.isInstance(root) && (text == null || text.equals(textOf(root)))) {
			return type.cast(root);
		}
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				T found = find(child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String textOf(Component c) {
		return c instanceof AbstractButton ? ((AbstractButton) c).getText()
				: c instanceof JLabel ? ((JLabel) c).getText() : null;
	}

	static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	static void onEdt(Runnable step) {
		try {
			SwingUtilities.invokeAndWait(step);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Presses the button with that text on screen, as a click does, once its dialogs are answered. */
	static void click(String text) {
		onEdt(() -> {
			AbstractButton button = find(GUILoE.frame, AbstractButton.class, text);
			assertTrue(text + " can be pressed",
					button != null && button.isEnabled() && !button.getVisibleRect().isEmpty());
			button.doClick();
		});
	}

	/** The name of the scene on screen: "intro", "inn", "dungeon", "goblin", "boss" and so on. */
	static String scene() {
		GraphicCanvas canvas = find(GUILoE.frame, GraphicCanvas.class, null);
		return canvas != null ? canvas.getName() : null;
	}

	/** A private field of the game window, such as a label or the engine. */
	@SuppressWarnings("unchecked")
	static <T> T field(String name) {
		try {
			Field field = GUILoE.class.getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(GUILoE.frame);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static GameEngine engine() {
		return field("ge");
	}

	/** The text of a private label of the game window. */
	static String text(String label) {
		return Play.<JLabel>field(label).getText();
	}

	/** Saves a hero past its intro to "herolist", as the game would, after setup has changed it. */
	static void saveHero(String name, String heroClass, Consumer<Hero> setup) throws Exception {
		GameEngine ge = new GameEngine();
		ge.loadList();
		ge.createNewHero(name, heroClass, null);
		ge.player.setIntro(false);
		setup.accept(ge.player);
		ge.save();
	}

	/** Main menu, New Hero, types the name and starts with the preselected warrior. */
	static void newHero(String name) {
		click("New Hero");
		onEdt(() -> find(GUILoE.frame, JTextField.class, null).setText(name));
		click("Start");
	}

	/** Waits for a window of that type to show. */
	static <T extends Window> T window(Class<T> type) {
		for (int tries = 0; tries < 250; tries++) {
			for (Window window : Window.getWindows()) {
				if (type.isInstance(window) && window.isShowing()) {
					return type.cast(window);
				}
			}
			pause(20);
		}
		throw new AssertionError("no " + type.getSimpleName() + " showed");
	}

	/** Main menu, Load Hero, picks the first hero in the list and loads it. */
	static void loadHero() {
		click("Load Hero");
		onEdt(() -> find(GUILoE.frame, JList.class, null).setSelectedIndex(0));
		click("Load");
	}

	/** Raises a hero to that level, with the growth its class gets, at full health. */
	static void raise(Hero hero, int level) {
		while (hero.getLevel() < level) {
			hero.setExp(1000000);
			hero.levelUp();
		}
		hero.setHealthPoints(hero.getMaxHp());
	}

	@Before
	public void startGame() throws Exception {
		for (String file : new String[] { "herolist", "hallofheroes.txt" }) {
			new File(file).delete();
		}
		messages.clear();
		GUILoE.frame = null;
		GUILoE.main(null);
		while (GUILoE.frame == null || !GUILoE.frame.isShowing()) {
			pause(20);
		}
	}

	@After
	public void closeGame() {
		onEdt(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		});
	}
}
