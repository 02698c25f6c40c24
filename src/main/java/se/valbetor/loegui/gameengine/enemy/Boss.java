/*
 * Builds the final enemy. Its defence, health and strength come from one of four bands chosen by
 * the hero's level, while exp and gold are fixed. Of its immunities, only fire gets through.
 */
package se.valbetor.loegui.gameengine.enemy;

import se.valbetor.loegui.gameengine.hero.Hero;

public class Boss extends Enemy {
	
	public Boss(Hero player) {
		
		this.name = "Oculusor";
		this.keys = false;
		this.allowedAttacks = 1;
		
		// These are separate ifs whose ranges never overlap, so at most one band applies. Level 15
		// or lower, zero included, gets the weakest band.
		if(player.getLevel() <= 15) {
			
			this.defence = 10;
			this.healthPoints = 550;
			this.MAX_HP = 550;
			this.strength = 120;
			
		}if(player.getLevel() > 15 && player.getLevel() <=30) {
			
			this.defence = 16;
			this.healthPoints = 1123;
			this.MAX_HP = 1123;
			this.strength = 176;
			
		}if(player.getLevel() > 30 && player.getLevel() <=45) {
			
			this.defence = 24;
			this.healthPoints = 2248;
			this.MAX_HP = 2248;
			this.strength = 242;
			
		}if(player.getLevel() > 45 && player.getLevel() <= 50) {
			
			this.defence = 38;
			this.healthPoints = 4513;
			this.MAX_HP = 4513;
			this.strength = 486;
			
		}
		
		this.exp = 1000;
		this.gold = 1337;

	}

	@Override
	public boolean notImmunePoison() {
		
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
	public void isOnPoison() {
		
	}

	@Override
	public void isOnFire() {
		
		// nextInt(5) is 0 to 4, so each burn costs 1 to 5 HP; a roll of 3 takes 2.
		int randomInt = rand.nextInt(5);
		
		System.out.println(name+" takes "+(5-randomInt)+" fire damage");
		this.healthPoints = this.healthPoints - (5-randomInt);
		
	}

	@Override
	public void isOnStun() {
		
	}

}
