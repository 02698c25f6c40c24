/*
 * An enemy whose allowedAttacks of 2 adds 2 to each basicEnemyAttack roll. Only fire hurts it, at
 * 4 HP per burn.
 */
package se.valbetor.loegui.gameengine.enemy;

public class Skeleton extends Enemy {

    public Skeleton() {

        this.name = "Skeleton";
        this.healthPoints = 50;
        this.MAX_HP = 50;
        // A 1 in 21 key roll. The gold below is 10 to 19.
        this.keys = keyOrNoKey(21);// 1/21
        this.strength = 6;
        this.allowedAttacks = 2;
        this.defence = 1;
        this.exp = 7;
        this.gold = rand.nextInt(10) + 10;
    }

	@Override
	public boolean notImmunePoison() {

		 // false here means immune, which is why isOnPoison is empty.
		 return false;
	}

	@Override
	public boolean notImmuneFire() {

		return true;
	}

	@Override
	public boolean notImmuneStun() {

		return false;
	}

	@Override
	public boolean keyOrNoKey(int i) {

		return super.keyOrNoKey(i);
	}

	@Override
	public void isOnPoison() {

		// Immune to poison
	}

	@Override
	public void isOnFire() {

		int fireDamage = 4;
		System.out.println(name + " takes " + fireDamage + " fire damage");
		this.healthPoints = this.healthPoints - fireDamage;

	}

	@Override
	public void isOnStun() {

	}

}
