package se.valbetor.loegui.gameengine;

import java.io.Serializable;

/**
 * The armor sold in the shop. Defence rises by defValue when a hero equips a piece.
 */
public class Equipment implements Serializable {

	/**
	 * Kept fixed so serialized instances stay readable after the class changes.
	 */
	private static final long serialVersionUID = 3127714956416384019L;
	public String name;
	public int cost;
	public int defValue;

	/**
	 * Each call returns a new instance, like the potions in Items.
	 */
	public Equipment helmet() {
		return piece("Helmet", 15, 1);
	}

	public Equipment chest() {
		return piece("Chest", 30, 3);
	}

	public Equipment legs() {
		return piece("Leg armor", 20, 2);
	}

	private Equipment piece(String name, int cost, int defValue) {
		Equipment piece = new Equipment();
		piece.name = name;
		piece.cost = cost;
		piece.defValue = defValue;
		return piece;
	}

	/**
	 * Pieces with the same name are equal, so a piece loaded from the save file matches the
	 * village's piece of that name.
	 */
	@Override
	public boolean equals(Object other) {
		return other instanceof Equipment && ((Equipment) other).name.equals(name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
