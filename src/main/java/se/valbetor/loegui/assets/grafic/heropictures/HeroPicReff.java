package se.valbetor.loegui.assets.grafic.heropictures;

/**
 * Marks the folder of the bundled hero pictures on the classpath: they are looked up beside this
 * class, starting with default_pic.png.
 */
public class HeroPicReff {

}
