/*
 * A hero with low health and high stamina whose buffs are a heal and a stone armor. The stoneArmor
 * flag links isStoneArmor to returnNormal, so defence comes off only while the armor is up.
 */
package se.valbetor.loegui.gameengine.hero;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;

import se.valbetor.loegui.gameengine.Locations;

public class Mage extends Hero {

	private static final long serialVersionUID = 8744161556233415519L;
	private boolean stoneArmor;

	public Mage(String name, ImageIcon heroImage) {

		super.name = name;
		super.healthPoints = 15;
		super.maxHp = 15;
		super.level = 1;
		super.keys = 0;
		super.strength = 3;
		super.stamina = 25;
		super.maxStamina = 25;
		super.allowedAttacks = 1;
		super.defence = 0;
		super.exp = 0;
		super.intro = true;
		super.Gold = 5;
		super.killCounter = 0;
		super.heroImage = heroImage;

		dead = false;
		killedBoss = false;
		super.heroClass = "Mage";
		super.location = Locations.VILLAGE;
		super.backpack = new DefaultListModel<>();
		super.equipment = new DefaultListModel<>();
		

	}

	@Override
	public boolean levelUp() {

		if (super.levelUp()) {

			// At new level 3, adds 6 max HP, 12 max stamina and 3 strength.
			super.maxHp = super.maxHp + (super.level * 2);
			super.maxStamina = super.maxStamina + (super.level * 4);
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

		stamina--;
		// nextInt(3) gives 0, 1 or 2, and both 1 and 2 succeed.
		int tryToFire = rand.nextInt(3);// 2/3
		if (tryToFire >= 1)
			return true;
		else
			return false;
	}

	@Override
	public void isHeal() {

		// Heals 5 per level, capped at maxHp: level 3 with 12 of 25 HP ends at 25, not 27.
		int healingPower = 5 * this.level;

		if (this.healthPoints + healingPower >= this.maxHp) {
			this.healthPoints = this.maxHp;
		} else {
			this.healthPoints = this.healthPoints + healingPower;
		}

	}

	@Override
	public void isStealth() {

		// NOT AVAIBLE OPTION

	}

	@Override
	public void isStoneArmor() {

		// Gives 5 defence at level 1 plus one per extra level, so 8 at level 4.
		int armorBuff = 5 + (this.level - 1);
		this.defence = this.defence + armorBuff;
		stoneArmor = true;

	}

	@Override
	public void isRage() {

		// NOT AVAIBLE OPTION

	}
	
	@Override
	public void returnNormal() {
		
		// Heal is a buff too, so this also runs after a heal, when no stone armor is up.
		if (!stoneArmor) {
			return;
		}
		stoneArmor = false;
		// Recomputed from the current level, so the level must not change between the buff and
		// this call or a different amount comes off.
		int armorBuff = 5 + (this.level - 1);
		System.out.println("Your stone armor falls apart");	
		this.defence = this.defence - (armorBuff);
		
	}

}
