/*
 * The callback KAnimation.update calls the first time the animation passes its end time.
 */
package engine.components;

/** Told once, when an animation reaches its end time. */
public interface AnimationEndListener
{
	void onActionEndEvent();
}
