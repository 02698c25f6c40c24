package se.valbetor.loegui;

import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Paints the picture of a scene, "intro", "hospital", "inn", "shop" or "dungeon", stretched to fill
 * the panel. It is a lightweight JPanel rather than an AWT Canvas, so the inventory and equipment
 * overlays above it in the layered pane are not painted over.
 */
public class GraphicCanvas extends JPanel {

	private Image scene;

	public GraphicCanvas(String scene) {
		setName(scene);
		this.scene = loadPicture("scenes/" + scene);
	}

	/**
	 * Reads a picture of the assets/grafic folder on the classpath, such as "scenes/inn".
	 */
	static Image loadPicture(String picture) {
		try {
			return ImageIO.read(GraphicCanvas.class.getResource("/se/valbetor/loegui/assets/grafic/" + picture + ".png"));
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(null, "Error loading picture");
			return null;
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(scene, 0, 0, getWidth(), getHeight(), this);
	}
}
