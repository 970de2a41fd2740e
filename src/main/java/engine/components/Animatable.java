/*
 * The position, alpha and scale that tweens set, and that painters read when this object is a
 * parent.
 */
package engine.components;

/** What an animation drives and a painter takes as its parent: alpha 0..255, position, scale. */
public interface Animatable
{
	int getAlpha();

	int getX();

	int getY();

	void setAlpha(int alpha);

	void setX(int x);

	void setY(int y);

	float getScaleX();

	float getScaleY();

	void setScaleX(float scaleX);

	void setScaleY(float scaleY);
}
