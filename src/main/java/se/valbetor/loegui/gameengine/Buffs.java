package se.valbetor.loegui.gameengine;

/**
 * The buffs a hero can use in a fight. Every hero class implements all of them and leaves the ones
 * it doesn't have empty. returnNormal takes the active buff off again.
 */
public interface Buffs {

	public void isHeal();

	public void isStealth();

	public void isStoneArmor();

	public void isRage();

	public void returnNormal();
}
