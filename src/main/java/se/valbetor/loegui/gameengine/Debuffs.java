package se.valbetor.loegui.gameengine;

/**
 * The effects a hero's special attack puts on a monster. The notImmune checks come first; the isOn
 * methods apply one tick of the effect.
 */
public interface Debuffs {

	public boolean notImmunePoison();

	public boolean notImmuneFire();

	public boolean notImmuneStun();

	public void isOnPoison();

	public void isOnFire();

	public void isOnStun();
}
