/*
 * Serializable shop item with public name, type, effect value and cost; healthPotion and
 * staminaPotion each return a new instance with fixed values, and toString shows only the name.
 */
package se.valbetor.loegui.gameengine;

import java.io.Serializable;

public class Items implements Serializable {

	private static final long serialVersionUID = -8707622950084313867L;
	public String name;
	public String type;
	public int effectValue;
	public int cost;

	public Items healthPotion(){
		Items hpPot = new Items();
		hpPot.name = "Health Potion";
		hpPot.type = "potion";
		hpPot.effectValue = 25;
		hpPot.cost = 10;
		return hpPot;
	}
	
	public Items staminaPotion(){
		Items stamPot = new Items();
		stamPot.name = "Stamina Potion";
		stamPot.type = "potion";
		stamPot.effectValue = 25;
		stamPot.cost = 10;
		return stamPot;
	}
	
	@Override
	public String toString(){
		return name;
	}
}
