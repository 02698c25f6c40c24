/*
 * Shared state and rules for the player's character. Subclasses set the starting stats and
 * backpack models. Combat code then calls basicAttack or specialAttack and reads getDealDamage,
 * die refreshes the dead flag, and levelUp checks exp against a curve. Items enter the backpack
 * through putInBackPack and are spent by useItem.
 */
package se.valbetor.loegui.gameengine.hero;

import java.io.Serializable;
import java.util.Random;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import se.valbetor.loegui.gameengine.Buffs;
import se.valbetor.loegui.gameengine.Equipment;
import se.valbetor.loegui.gameengine.Items;
import se.valbetor.loegui.gameengine.Locations;

public abstract class Hero implements Serializable, Buffs{
	
	private static final long serialVersionUID = 1L;

	protected Random rand = new Random();

	protected String name;

	protected int healthPoints;
	protected int maxHp;

	protected int level;

	protected int keys;
	protected int strength;
	protected int stamina;
	protected int maxStamina;
	protected int allowedAttacks;
	protected int defence;
	protected int exp;
	/**
	 * Holds the result of the last basicAttack, read through getDealDamage. It is refreshed only
	 * when basicAttack runs.
	 */
	protected int dealDamage;
	protected int Gold;
	protected int killCounter;
	protected int totalExp;
	
	protected ImageIcon heroImage;
	
	
	//                                         SCORES
	protected int totalScore;
	/**
	 * Exp needed for the next level, written by each levelUp call and read through getTotal.
	 */
	protected int total;
	
	//						NUMBER VALUES
	final int MAX_BACKPACK_SLOTS = 15;
	final int MAX_EQUIPMENT_SLOTS = 3;
	final int MAX_LEVEL = 50;
	final int XP_FOR_FIRST_LEVEL =100;
	final int XP_FOR_LAST_LEVEL = 100000;
	
	protected boolean dead;
	protected boolean intro;
	protected boolean killedBoss;
	
	protected String heroClass;
	protected Locations location;
	
	protected DefaultListModel<Items> backpack;
	protected DefaultListModel<Equipment> equipment;

	public void basicAttack() {

		// Adds 0 to 5, so a new Warrior (1 + 10) hits for 11 to 16.
		dealDamage = allowedAttacks + strength + rand.nextInt(6);// 0-5
	}
	
	/**
	 * Computes the experience needed for the next level on an exponential
	 * curve and stores it in total. If the hero has reached it and is below
	 * MAX_LEVEL, the level goes up and exp is reset to 0.
	 */
	
	public boolean levelUp() {
		
		
		// B spreads a 1000-fold rise over the 49 steps up to MAX_LEVEL, and A scales the curve.
		// For a level 1 hero, i = 2 and x is about 87.6.
		double B = Math.log(1000.0)/(MAX_LEVEL-1);
		double A = 10.0 / (Math.exp(B) -1);
		
		int i = this.level+1;
		double x = (A * Math.exp(B*i));
		
		double y = (10.0) *((Math.log(x)/Math.log(10))-2.2 );
		// (x/y)*y comes back to x, so total is x rounded: 88 for a level 1 hero.
		total = (int) Math.round((x/y)*y);
		
		// Only one level is gained per call, and any exp above total is dropped by the reset.
		if(exp >= total && level < MAX_LEVEL) {
		
			level++;
			exp =0;
			return true;
		}
		return false;		
	}
	
	public boolean putInBackPack(Items i){
     
        // At 15 items a dialog says so and the item is not added.
        if(backpack.size() >= MAX_BACKPACK_SLOTS){
             JOptionPane.showMessageDialog(null, "Backpack is full");
	     return false;
	} 
        backpack.addElement(i);
           return true; 
	}

	public void equipArmor(Equipment armor){
		equipment.addElement(armor);
        // Defence goes up by the armor's defValue, and nothing in this class takes it back off.
        defence = defence + armor.defValue;		
	}
	
	public boolean useItem(Items item) {
		
		for(int i = 0; i < backpack.size(); i++){
			// Matching is by name, so any item with the same name counts and only the first match
			// is used up. Null slots are skipped.
			if( backpack.get(i) != null && backpack.get(i).name.equals(item.name)){
				
						//=====================         Is healthPotion?
				
				if(backpack.get(i).name.contains("Health Potion")){
					
					// Overshoot is capped: 25 of 30 HP plus a 10 potion ends at 30, not 35.
					if(healthPoints+backpack.get(i).effectValue > maxHp){
						healthPoints = maxHp;
						backpack.removeElementAt(i);
						return true;
					} else {
						// effectValue is read before removeElementAt, which shifts later items
						// down into slot i.
						healthPoints = healthPoints+ backpack.get(i).effectValue;
						backpack.removeElementAt(i);
						return true;
					}
				}else {
					if(stamina+backpack.get(i).effectValue > maxStamina){
						stamina = maxStamina;
						backpack.removeElementAt(i);
						return true;
					} else {
						stamina = stamina+backpack.get(i).effectValue;
						backpack.removeElementAt(i);
						return true;
					}
				}
			}
		}
		
		
		return false;
	}
	
	public boolean die() {
		
		// Recomputed on every call, so healing above 0 clears dead again.
		if(healthPoints <= 0) {
			dead = true;
			return dead;
		}
		dead = false;
		return dead;
	}

	public boolean specialAttack(){
		
		System.out.println("DEFAULT: Not used as an attack. CHANGE if this shows");
		return false;
	}
		
	public int countTotalScore() {
		
		int bosskill = 0;
		if(killedBoss)bosskill = 500;
		// The boss bonus is 500 per level, and without the boss, level adds nothing. For example,
		// level 10 with the boss dead, 100 gold, 2000 totalExp, 2 keys and 30 kills scores 5000 +
		// 100 + 2000 + 2 + 30 = 7132.
		totalScore = (level*bosskill) + Gold + totalExp + keys + killCounter;
		
		return totalScore;
		
	}
    // =====================================================================================================================================================
	//                                                Getters and Setters
    // =====================================================================================================================================================
	public int getHealthPoints() {
		return healthPoints;
	}
	
	public int getLevel() {
		return level;
	}

	public int getKeys() {
		return keys;
	}

	public int getStrength() {
		return strength;
	}

	public int getStamina() {
		return stamina;
	}

	public int getExp() {
		return exp;
	}

	public boolean isDead() {
		return dead;
	}

	public boolean isIntro() {
		return intro;
	}

	public String getHeroClass() {
		return heroClass;
	}
	

	public int getDefence() {
		return defence;
	}

	public String getName() {
		return name;
	}

	public int getMaxHp() {
		return maxHp;
	}
	
	public int getMaxStamina() {
		return maxStamina;
	}
	
	
	public Locations getLocation() {
		return location;
	}

	public void setLocation(Locations location) {
		this.location = location;
	}

	public void setDefence(int defence) {
		this.defence = defence;
	}
	public int getDealDamage() {
		return dealDamage;
	}
	


	public void setHealthPoints(int healthPoints) {
		this.healthPoints = healthPoints;
	}

	public void setKeys(int keys) {
		this.keys = keys;
	}


	public void setStamina(int stamina) {
		this.stamina = stamina;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public void setDead(boolean dead) {
		this.dead = dead;
	}

	public void setIntro(boolean intro) {
		this.intro = intro;
	}

	public int getGold() {
		return Gold;
	}

	public void setGold(int gold) {
		Gold = gold;
	}

	public int getKillCounter() {
		return killCounter;
	}

	public void setKillCounter(int killCounter) {
		this.killCounter = killCounter;
	}

	public void setKilledBoss(boolean killedBoss) {
		this.killedBoss = killedBoss;
	}

	public boolean isKilledBoss() {
		return killedBoss;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public DefaultListModel<Equipment> getEquipment() {
		return equipment;
	}

	public DefaultListModel<Items> getBackpack() {
		return backpack;
	}
	public int getTotalExp() {
		return totalExp;
	}

	public void setTotalExp(int totalExp) {
		this.totalExp = totalExp;
	}

	public int getTotal() {
		return total;
	}

	public ImageIcon getHeroImage() {
		return heroImage;
	}

	public void setHeroImage(ImageIcon heroImage) {
		this.heroImage = heroImage;
	}

	@Override
	public String toString() {
		return name +"   " + "level: " + level +"   " + "Class: "+ heroClass;
	}
	
	

	
	

	
	
}
