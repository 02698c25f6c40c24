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
		Equipment helmet = new Equipment();
		helmet.name = "Helmet";
		helmet.cost = 15;
		helmet.defValue = 1;
		return helmet;
	}

	public Equipment chest() {
		Equipment chest = new Equipment();
		chest.name = "Chest";
		chest.cost = 30;
		chest.defValue = 3;
		return chest;
	}

	public Equipment legs() {
		Equipment legs = new Equipment();
		legs.name = "Leg armor";
		legs.cost = 20;
		legs.defValue = 2;
		return legs;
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
