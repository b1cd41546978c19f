package options;

/**
 * Declares no methods: OptionAdapter casts its listener to the draw tool panel (EraserToolPanel).
 */
public interface OptionListener {
}
