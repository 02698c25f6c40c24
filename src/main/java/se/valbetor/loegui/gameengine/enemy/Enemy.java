/*
 * Base for every enemy. Subclass constructors fill the protected stats. Combat code calls
 * basicEnemyAttack and then reads getDealDamage, and calls die to refresh the dead flag; the
 * Debuffs hooks are left to each subclass.
 */
package se.valbetor.loegui.gameengine.enemy;

import java.util.Random;

import se.valbetor.loegui.gameengine.Debuffs;

public abstract class Enemy implements Debuffs{
	
	/**
	 * This field is initialised before any subclass constructor body runs, so the key and gold
	 * rolls made there can use it.
	 */
	protected Random rand = new Random();
	
	protected String name;

	protected int healthPoints;
	protected int MAX_HP;

	protected boolean keys;
	
	protected int strength;
	protected int allowedAttacks;
	protected int defence;
	
	protected int exp;
	protected int dealDamage;
	protected boolean dead;
	protected int gold;

    public void basicEnemyAttack(){
        // Adds 0 to 7 to the fixed part, so a Goblin (1 + 5) hits for 6 to 13.
        dealDamage = allowedAttacks + strength + rand.nextInt(8);
    }

	public boolean die() {
		if(healthPoints <= 0) {
			dead = true;
			return dead;
		}
		dead = false;
		return dead;
	}

	public boolean keyOrNoKey(int x) {

		// Gives a 1 in x chance. x must be positive or nextInt throws.
		int i = rand.nextInt(x);

		if (i == 0) {
			return true;
		} else 
			return false;
	}
	
	// ================================================Getters and Setters===============================================================================

	public String getName() {
		return name;
	}

	public int getHealthPoints() {
		return healthPoints;
	}

	public int getMAX_HP() {
		return MAX_HP;
	}

	public int getDefence() {
		return defence;
	}

	public int getExp() {
		return exp;
	}


	public int getDealDamage() {
		return dealDamage;
	}


	public boolean isDead() {
		return dead;
	}


	public int getGold() {
		return gold;
	}


	public void setHealthPoints(int healthPoints) {
		this.healthPoints = healthPoints;
	}

	public boolean isKeys() {
		return keys;
	}

	

}
