package se.valbetor.loegui;

import java.awt.Graphics;
import java.awt.Image;

/**
 * The dungeon scene with the monster of the fight drawn in its middle: "goblin", "skeleton",
 * "minotaur" or, in the lair, "boss". With null the dungeon is empty.
 */
public class DungeonCanvas extends GraphicCanvas {

	private Image monster;

	public DungeonCanvas(String enemy) {
		super("dungeon");
		if (enemy != null) {
			setName(enemy);
			monster = loadPicture("monsters/" + enemy);
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (monster != null) {
			// The monster keeps its own size and stands in the centre of the scene.
			g.drawImage(monster, (getWidth() - monster.getWidth(this)) / 2,
					(getHeight() - monster.getHeight(this)) / 2, this);
		}
	}
}
