/*
 * Places a hero can be; move sets them from typed names.
 */
package se.valbetor.loegui.gameengine;

public enum Locations {
	SHOP, DUNGEON, INN, HOSPITAL, VILLAGE, LAIR
}
