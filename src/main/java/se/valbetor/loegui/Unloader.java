package se.valbetor.loegui;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import se.valbetor.loegui.assets.grafic.heropictures.HeroPicReff;

/**
 * Writes the hero pictures bundled beside HeroPicReff into the folder "assets" of the working
 * directory, where the new hero form's file chooser opens.
 */
public class Unloader {

	private static final String[] HERO_PICTURES = { "default_pic.png" };

	public void unload() {
		for (String picture : HERO_PICTURES) {
			try (InputStream pictureIn = HeroPicReff.class.getResourceAsStream(picture)) {
				Files.copy(pictureIn, Paths.get("assets", picture), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException ex) {
				System.out.println("Error: " + ex);
			}
		}
	}
}
