/*
 * A hero with high stamina and two allowedAttacks, whose special is a coin-flip poison attempt and
 * whose only buff is stealth. isStealth and returnNormal must be called in pairs, since each adds
 * or removes a flat 5 defence with no flag to check.
 */
package se.valbetor.loegui.gameengine.hero;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;

import se.valbetor.loegui.gameengine.Locations;

public class Assassin extends Hero {

	private static final long serialVersionUID = 7732788696047227702L;

	public Assassin(String name, ImageIcon heroImage) {

		super.name = name;
		super.healthPoints = 30;
		super.maxHp = 30;
		super.level = 1;
		super.keys = 0;
		super.strength = 6;
		super.stamina = 14;
		super.maxStamina = 14;
		super.allowedAttacks = 2;
		super.defence = 0;
		super.exp = 0;
		super.intro = true;
		super.Gold = 5;
		super.killCounter = 0;
		super.heroImage = heroImage;

		dead = false;
		killedBoss = false;
		super.heroClass = "Assassin";
		super.location = Locations.VILLAGE;
		super.backpack = new DefaultListModel<>();
		super.equipment = new DefaultListModel<>();
		

	}

	@Override
	public boolean levelUp() {

		if (super.levelUp()) {

			// Growth uses the new level, so reaching level 2 adds 6 max HP, 6 max stamina and 2
			// strength. Current HP and stamina stay as they were.
			super.maxHp = super.maxHp + (super.level * 3);
			super.maxStamina = super.maxStamina + (super.level * 3);
			super.strength = super.strength + super.level;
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

		// Costs one stamina whether or not the roll lands. A true result tells the caller the
		// poison took.
		stamina--;
		int tryToPoison = rand.nextInt(2);// 1/2
		if (tryToPoison == 0)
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
        
		stamina--;
		System.out.println("You gained stealth");		
		super.defence = super.defence + 5;
        

	}

	@Override
	public void isStoneArmor() {

		// NOT AVAIBLE OPTION

	}

	@Override
	public void isRage() {

		// NOT AVAIBLE OPTION

	}
	
	@Override
	public void returnNormal() {
		
		System.out.println("You return from stealth");
		super.defence = super.defence - 5;
		
	}

}
