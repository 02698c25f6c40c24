/*
 * A sturdy enemy that poison and fire hurt, at 1 and 5 HP a tick, while stun has no effect. Its
 * key and gold are rolled once when it is built.
 */
package se.valbetor.loegui.gameengine.enemy;

public class Minotaur extends Enemy {

    public Minotaur() {

        this.name = "Minotaur";
        this.healthPoints = 230;
        this.MAX_HP = 230;
        this.keys = keyOrNoKey(15);// 1/15
        this.strength = 12;
        this.allowedAttacks = 1;
        this.defence = 3;
        this.exp = 10;
        // 10 to 29 gold, so unlike a Goblin it always drops some.
        this.gold = rand.nextInt(20) + 10;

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
	
		// false means immune, which matches the empty isOnStun below.
		return false;
	}
	
	@Override
	public boolean keyOrNoKey(int i) {

		return super.keyOrNoKey(i);
	}

	@Override
	public void isOnPoison() {

		int poisonDamage = 1;
		System.out.println(this.name + " takes " + poisonDamage + " poison damage");
		this.healthPoints = this.healthPoints - poisonDamage;

	}

	@Override
	public void isOnFire() {

		int fireDamage = 5;
		System.out.println(this.name + " takes " + fireDamage + " fire damage");
		this.healthPoints = this.healthPoints - fireDamage;

	}

	@Override
	public void isOnStun() {

	}
}
