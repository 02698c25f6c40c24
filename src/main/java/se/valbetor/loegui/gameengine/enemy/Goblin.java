/*
 * A weak enemy that every debuff affects, with fixed poison and fire damage and a key and gold
 * roll made once at construction.
 */
package se.valbetor.loegui.gameengine.enemy;

public class Goblin extends Enemy {

    public Goblin() {

        this.name = "Goblin";        
        this.healthPoints = 20;
        this.MAX_HP = 20;
        // One chance in 30 of carrying a key.
        this.keys = keyOrNoKey(30);
        this.strength = 5;
        this.allowedAttacks = 1;
        this.defence = 0;
        this.exp = 3;
        // Rolls 0 to 9 gold, so a Goblin can drop none.
        this.gold = rand.nextInt(10);
    }
    
	@Override
	public boolean notImmunePoison() {
		
		return true;
	}

	@Override
	public boolean notImmuneFire() {
		
		return true;
	}

	@Override
	public boolean notImmuneStun() {
	
		return true;
	}
	
	@Override
	public boolean keyOrNoKey(int i) {

		return super.keyOrNoKey(i);
	}

	@Override
	public void isOnPoison() {
		
		int poisonDamage = 5;
		// Each call is one tick that takes 5 HP with no floor, so health can go below zero; die()
		// must be checked afterwards.
		System.out.println(this.name+" takes "+poisonDamage+" poison damage");
		this.healthPoints = this.healthPoints - poisonDamage;
		
	}

	@Override
	public void isOnFire() {
		
		int fireDamage = 7;
		System.out.println(this.name+" takes "+fireDamage+" fire damage");
		this.healthPoints = this.healthPoints - fireDamage;
		
	}

	@Override
	public void isOnStun() {
		
		System.out.println(this.name+" is stunned!");
	}
}
