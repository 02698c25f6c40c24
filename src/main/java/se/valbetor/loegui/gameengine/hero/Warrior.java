/*
 * The sturdiest starting hero, whose special is a 1 in 3 stun attempt and whose one buff is rage,
 * raising strength and defence until returnNormal takes them back.
 */
package se.valbetor.loegui.gameengine.hero;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;

import se.valbetor.loegui.gameengine.Locations;

public class Warrior extends Hero {

	private static final long serialVersionUID = 5096331869688985944L;

	public Warrior(String name, ImageIcon heroImage) {

		super.name = name;
		super.healthPoints = 50;
		super.maxHp = 50;
		super.level = 1;
		super.keys = 0;
		super.strength = 10;
		super.stamina = 10;
		super.maxStamina = 10;
		super.allowedAttacks = 1;
		super.defence = 1;
		super.exp = 0;
		super.intro = true;
		super.Gold = 5;
		super.killCounter = 0;
		super.heroImage = heroImage;

		dead = false;
		killedBoss = false;
		super.heroClass = "Warrior";
		super.location = Locations.VILLAGE;
		super.backpack = new DefaultListModel<>();
		super.equipment = new DefaultListModel<>();
	}

	@Override
	public boolean levelUp() {

		if (super.levelUp()) {

			// At new level 2, adds 8 max HP, 4 max stamina and 3 strength.
			super.maxHp = super.maxHp + (super.level * 4);
			super.maxStamina = super.maxStamina + (super.level * 2);
			super.strength = super.strength + super.level + 1;
			return true;
		}
		return false;
	}

	@Override
	public void basicAttack() {

		super.basicAttack();
	}

	@Override
	public boolean specialAttack() {

		stamina = stamina - 1;

		int tryToStun = rand.nextInt(3); // 1/3

		// Only a roll of 0 out of 0 to 2 stuns, while stamina is spent either way.
		if (tryToStun == 0)
			return true;
		else
			return false;
	}

	@Override
	public void isHeal() {

		// NOT AVAIBLE OPTION

	}

	@Override
	public void isStealth() {

		// NOT AVAIBLE OPTION

	}

	@Override
	public void isStoneArmor() {

		// NOT AVAIBLE OPTION

	}

	@Override
	public void isRage() {

		// Both gains scale with level: at level 1, rage gives 6 strength and 4 defence.
		this.strength = this.strength + 5 + this.level;

		this.defence = this.defence + 5 + this.level - 2;

	}

	@Override
	public void returnNormal() {
		
		// Undoes isRage using the current level and no flag, so it must follow exactly one isRage
		// at the same level.
		this.strength = this.strength - (5 + this.level);
		this.defence = this.defence - (5 + this.level - 2);
		
	}

}
