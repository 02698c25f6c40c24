/*
 * Drives the main menu: the new hero form and its checks, the picture chooser, starting a game,
 * saving, loading and deleting heroes, the Hall of Heroes and Help windows, and Exit. Every test
 * starts from a fresh window with no herolist or hallofheroes.txt, and Play's dialog thread
 * answers each dialog and records its text.
 */
package se.valbetor.loegui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import se.valbetor.loegui.gameengine.GameEngine;

public class MainMenuTest extends Play {

	@Test
	public void theMenuShowsTheLogo() {
		// The logo is the first label on screen and has no text.
		assertEquals(300, find(GUILoE.frame, JLabel.class, null).getIcon().getIconWidth());
	}

	@Test
	public void newHeroRefusesAnEmptyAShortAndATakenName() throws Exception {
		saveHero("Conan", "warrior", hero -> {
		});
		click("New Hero");
		// Start stays disabled while the name is empty.
		assertFalse(find(GUILoE.frame, AbstractButton.class, "Start").isEnabled());
		JTextField name = find(GUILoE.frame, JTextField.class, null);
		// "Bo" fails the length check; "Conan" is taken by the hero saved above.
		onEdt(() -> name.setText("Bo"));
		click("Start");
		onEdt(() -> name.setText("Conan"));
		click("Start");
		assertEquals(List.of("Name must be longer then three letters", "Hero with that name already exist"), messages);
	}

	@Test
	public void browseOffersTheBundledPictureAndShowsThePickedOne() throws Exception {
		new File("assets").mkdir();
		ImageIO.write(new BufferedImage(50, 200, BufferedImage.TYPE_INT_RGB), "png", new File("assets/own.png"));
		// pick tells Play's dialog thread which file to choose in the chooser.
		pick = "own.png";
		click("New Hero");
		click("Browse...");
		// The chooser opens in assets, where Unloader copies the bundled picture.
		assertTrue(Arrays.asList(chooserListing).contains("default_pic.png"));
		// The 50 by 200 picture is shown 25 wide, scaled down for the label.
		assertEquals(25, GUILoE.frame.getLblPicture().getIcon().getIconWidth());
		Files.writeString(Path.of("assets/notes.txt"), "not a picture");
		pick = "notes.txt";
		click("Browse...");
		assertEquals(List.of("Error loading picture"), messages);
		// A file that isn't a picture raises the error and leaves the previous picture in place.
		assertEquals(25, GUILoE.frame.getLblPicture().getIcon().getIconWidth());
	}

	@Test
	public void startOpensTheGameAtTheIntroScene() {
		newHero("Conan");
		// Two empty steps on the event thread let events queued by Start, and any they queue in
		// turn, run before the canvas is measured.
		onEdt(() -> {
		});
		onEdt(() -> {
		});
		assertEquals("intro", scene());
		assertEquals(GUILoE.frame.getLayeredPane().getWidth(),
				find(GUILoE.frame, GraphicCanvas.class, null).getWidth());
		assertEquals("Conan", GUILoE.frame.getLblName().getText());
	}

	@Test
	public void aSavedHeroIsListedLoadedAtTheInnAndDeleted() throws Exception {
		newHero("Conan");
		click("Save");
		click("Main Menu");
		loadHero();
		assertEquals("inn", scene());
		click("Main Menu");
		click("Load Hero");
		// Load stays disabled until a hero is selected.
		assertFalse(find(GUILoE.frame, AbstractButton.class, "Load").isEnabled());
		JList<?> heroes = find(GUILoE.frame, JList.class, null);
		assertEquals("Conan   level: 1   Class: Warrior", heroes.getModel().getElementAt(0).toString());
		onEdt(() -> heroes.setSelectedIndex(0));
		click("Delete");
		assertEquals(0, heroes.getModel().getSize());
		GameEngine saved = new GameEngine();
		saved.loadList();
		// Delete also removes the hero from herolist on disk.
		assertTrue(saved.heroList.isEmpty());
	}

	@Test
	public void hallOfHeroesShowsTheHeaderAndClosesToTheMenu() {
		// invokeLater keeps the test thread from waiting on the click's handler; window then polls
		// until the dialog shows.
		SwingUtilities.invokeLater(find(GUILoE.frame, AbstractButton.class, "Hall of Heroes")::doClick);
		HallOfHeroes hall = window(HallOfHeroes.class);
		// A new file holds only the three header lines.
		assertEquals("HALL OF HEROES\n============\nName Class Score\n", find(hall, JTextArea.class, null).getText());
		// WINDOW_CLOSING acts like the close button, and dispose-on-close makes the dialog
		// undisplayable.
		onEdt(() -> hall.dispatchEvent(new WindowEvent(hall, WindowEvent.WINDOW_CLOSING)));
		assertFalse(hall.isDisplayable());
		assertNotNull(find(GUILoE.frame, AbstractButton.class, "New Hero"));
	}

	@Test
	public void helpShowsHowToPlayAndClosesAlone() {
		click("Help");
		Help help = window(Help.class);
		assertTrue(find(help, JTextArea.class, null).getText().contains("three keys"));
		onEdt(() -> help.dispatchEvent(new WindowEvent(help, WindowEvent.WINDOW_CLOSING)));
		assertFalse(help.isDisplayable());
		assertTrue(GUILoE.frame.isShowing());
	}

	@Test
	public void exitClosesTheWindow() {
		click("Exit Game");
		assertFalse(GUILoE.frame.isDisplayable());
	}
}
