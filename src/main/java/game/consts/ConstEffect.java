package game.consts;

/**
 * Effect constants shared by the battle's buttons; none is read yet.
 */
public interface ConstEffect {
}
