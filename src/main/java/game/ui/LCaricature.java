/*
 * Shows a campaign's comic pages before a battle, lets the player page through them with left and
 * right arrows, then returns a loading level for the fight. perform drives everything: it loads
 * the page animation for the current country and campaign, fades in, then loops at 40 ms per frame
 * until a pointer release on an arrow sets hasInput or an exit is flagged. doKeyEvent then either
 * slides to the neighbouring page or, past the last page, picks the hero type, saves and exits.
 * game_state gates both drawing and input, and during a slide onDraw reads the positions of
 * AnimMain and AnimSupport. A campaign with zero pages skips the screen and goes straight to
 * loading.
 */
package game.ui;

import com.joymasterrocks.ThreeKTD.LMain;

import engine.components.Animatable;
import engine.components.AnimatableObject;
import engine.components.AnimationAlpha;
import engine.components.AnimationEndListener;
import engine.components.AnimationTranslate;
import engine.physics.BaseBody;

import framework.ui.Graphics;
import framework.ui.Level;
import framework.ui.ProgressEx;

import game.consts.Const;
import game.consts.ConstAnimation;
import game.data.DataManager;
import game.tool.Trace;
import game.tool.UT;

public class LCaricature extends Level implements Animatable, Const,
		ConstAnimation {
	/**
	 * Focus codes returned by getFocus and stored in mouseFocus; -1 means no arrow is touched.
	 */
	public static final int focus_next = 1;
	public static final int focus_previous = 0;
	/**
	 * While scrolling, input is ignored and both pages are drawn at their animated offsets.
	 */
	private static final int game_state_fade_in = 0;
	private static final int game_state_interactive = 1;
	private static final int game_state_scrolling = 2;
	/**
	 * 0 when built for a campaign, otherwise 1; passed unchanged to LLoadingGame.
	 */
	public static int mode;
	private static final String tag = "KLCaricature";
	/**
	 * Static so the static loadRes can index the page table; the constructor overwrites it.
	 */
	public static int currentCampaign = 0;
	// per country, per campaign: { page count, animation id }
	private static final int caricatureTotalpage[][][] = {
			{{ 2,index_caricature_1 },{ 1,index_caricature_2 },{ 1,index_caricature_3 },{ 2,index_caricature_4 },{ 1,index_caricature_5 },{ 1,index_caricature_6 },{ 1,index_caricature_7 }}, 
			{ {2,index_wei_caricature_1},{0,0},{0,0},{1,index_wei_caricature_4},{1,index_wei_caricature_5},{0,0},{1,index_wei_caricature_7},}, 
			{{3,index_wu_caricature_1},{0,0},{0,0},{1,index_wu_caricature_4},{3,index_wu_caricature_5},{0,0},{1,index_wu_caricature_7},},
			};
	
	/**
	 * During a slide this carries the position of the page being shown (caricaturePage);
	 * AnimSupport carries the page being replaced (caricatureSupportPage).
	 */
	private AnimatableObject AnimMain;
	private AnimatableObject AnimSupport;
	
	protected boolean levelExit = false;
	public int mouseFocus = -1;
	/**
	 * paint draws only once this reaches 4, which initData sets last.
	 */
	private byte level_state = 1;
	/**
	 * Cleared before each input wait and set by pointerReleased to end the inner loop in perform.
	 */
	private boolean hasInput = false;
	private int game_state = 0;
	private long frames = 0;
	private int curMouseFocus = -1;
	/**
	 * x and y of the left arrow; the right arrow is mirrored at 480 - 10 = 470 and anchored on its
	 * right edge.
	 */
	private final int[] focus_left_coord = { 10, 260 };
	protected GashaponSystem gashaponSystem;
	/**
	 * One-based; drawn as caricaturePage - 1.
	 */
	private int caricaturePage = 1;
	private int caricatureSupportPage = 1;
	/**
	 * Duration of each page slide, shared by both translate animations so they finish together.
	 */
	private int tranTime = 400;
	private boolean fadingIn = false;
	private boolean fadingOut = false;
	private int priviousFocus = -1;
	private boolean focusChanged = false;
	/**
	 * Written by AnimationAlpha through setAlpha during the fades.
	 */
	private int alpha = 255;
	/**
	 * Offset applied around background painting by the two paint hooks at the end.
	 */
	int x = 0, y = 0;
	/*
	 * Constructor
	 */
	public LCaricature(int campainIndex, boolean isCampaign) {
		currentCampaign = campainIndex;
		if (isCampaign)
			mode = 0;
		else
			mode = 1;
	}

	/**
	 * Frees the campaign's page animation plus every id from index_caricature_1 to
	 * index_caricature_7 and across the arrow id range, mirroring loadRes.
	 */
	public void disposeRes() {
		LMain.disposeAnimation(caricatureTotalpage[DataManager.instance
		                          .getCountryIndex()][currentCampaign][1]);
		for (int i = index_caricature_1; i <= index_caricature_7; ++i)
			LMain.disposeAnimation(i);
		for (int i = index_caricature_arrow_right_green; i <= index_caricature_arrow_left_green; ++i)
			LMain.disposeAnimation(i);
	}

	public void dispose() {
		super.dispose();
		disposeRes();
	}

	/**
	 * Must run after currentCampaign is set, because the table lookup uses it with the current
	 * country index.
	 */
	public static void loadRes() {
		LMain.loadAnimation(caricatureTotalpage[DataManager.instance
		                          .getCountryIndex()][currentCampaign][1]);
		for (int i = index_caricature_1; i <= index_caricature_7; ++i)
			LMain.loadAnimation(i);
		for (int i = index_caricature_arrow_right_green; i <= index_caricature_arrow_left_green; ++i)
			LMain.loadAnimation(i);
	}

	protected void LoadData(ProgressEx prog) {
		level_state = 2;
		loadRes();

	}

	/**
	 * self must be set before levelFadeIn, which uses it as the fade target; raising level_state
	 * to 4 last keeps paint idle until setup is done.
	 */
	protected void initData(ProgressEx arg0) {
		level_state = 3;
		game_state = game_state_fade_in;
		self = this;
		start();
		level_state = 4;
	}

	/**
	 * Called after the fade-in so arrows become usable only once the screen is fully visible.
	 */
	private void initAnimation() {
		game_state = game_state_interactive;
		AnimMain = new AnimatableObject();
		AnimSupport = new AnimatableObject();

	}

	/**
	 * Polled every frame, so this exit does not need a pointer release. Countries 0, 1 and 2 map
	 * to hero types 1, 2 and 3; other indexes keep the current type.
	 */
	private void doNormalKey() {
		if (action == 4) {
			Trace.println("action b return");
			switch (DataManager.instance.getCountryIndex()) {
			case 0:
				DataManager.instance.setHeroType(1);
				break;
			case 1:
				DataManager.instance.setHeroType(2);
				break;
			case 2:
				DataManager.instance.setHeroType(3);
				break;
			default:
				break;
			}
			DataManager.instance.saveGameConfigData();
			levelExit = true;
		}
	}

	/**
	 * Runs once per accepted release. With a page count of 2, a next press on page 1 slides to
	 * page 2, and another next press on page 2 meets 2 >= 2 and exits.
	 */
	private void doKeyEvent() {
		switch (game_state) {
		case game_state_fade_in:
			break;
		case game_state_interactive:
			switch (mouseFocus) {
			case focus_next:
				if (caricaturePage >= caricatureTotalpage[DataManager.instance
				                          .getCountryIndex()][currentCampaign][0]) {
					switch (DataManager.instance.getCountryIndex()) {
					case 0:
						DataManager.instance.setHeroType(1);
						break;
					case 1:
						DataManager.instance.setHeroType(2);
						break;
					case 2:
						DataManager.instance.setHeroType(3);
						break;
					default:
						break;
					}
					DataManager.instance.saveGameConfigData();
					levelExit = true;
				
					return;
				}
				// The state is set before the animations are added, so drawing and input switch to
				// scrolling at once.
				game_state = game_state_scrolling;
				caricatureSupportPage = caricaturePage;
				caricaturePage++;
				AnimationTranslate AnimationTran = new AnimationTranslate(
						AnimSupport, (byte) 0, 0, 0, -480, 0, 0, tranTime);
				AnimationTran.AdjustAnimationStartParam();
				add(AnimationTran);
				// Only one of the two animations has a listener; since both last tranTime, its end
				// marks the end of the slide.
				AnimationTran
						.setAnimationEndListener(new AnimationEndListener() {

							public void onActionEndEvent() {
								game_state = game_state_interactive;
							}

						});

				AnimationTranslate AnimationPage = new AnimationTranslate(
						AnimMain, (byte) 0, 480, 0, 0, 0, 0, tranTime);
				AnimationPage.AdjustAnimationStartParam();
				add(AnimationPage);

				break;
			case focus_previous:
				// getFocus returns focus_previous only when caricaturePage > 1, so the page never
				// drops below 1.
				game_state = game_state_scrolling;
				caricatureSupportPage = caricaturePage;
				caricaturePage--;
				AnimationTran = new AnimationTranslate(AnimMain, (byte) 0, -480,
						0, 0, 0, 0, tranTime);
				AnimationTran.AdjustAnimationStartParam();
				add(AnimationTran);
				AnimationTran
						.setAnimationEndListener(new AnimationEndListener() {

							public void onActionEndEvent() {
								game_state = game_state_interactive;
							}

						});

				AnimationPage = new AnimationTranslate(AnimSupport, (byte) 0,
						0, 0, 480, 0, 0, tranTime);
				AnimationPage.AdjustAnimationStartParam();
				add(AnimationPage);
				break;
			default:
				break;
			}
			break;
		case game_state_scrolling:
		default:
			break;
		}
	}

	protected Level perform() throws Exception {
		// A page count of 0 in the table marks a campaign with no comic.
		if (caricatureTotalpage[DataManager.instance
		                            .getCountryIndex()][currentCampaign][0] != 0) {
			LoadData(null);
			initData(null);
			levelFadeIn();
			initAnimation();
			while (true) {
				hasInput = false;
				// Spins at 40 ms frames until a release lands on an arrow or doNormalKey flags
				// exit.
				while (!hasInput && !levelExit) {
					sync(40);
					update();
					doNormalKey();
				}

				doKeyEvent();
				if(levelExit)
				{
					// The fade runs before dispose so the page is still drawn while it fades;
					// resources are released only afterward.
					levelFadeOut();
					dispose();
					LMain.disposeAll();
					
					DataManager.instance.hero_gofight = true;
					
					
					DataManager.instance.saveGameConfigData();
					Trace.println(tag, "getHeroType=" + DataManager.instance.getHeroType());
					return new LLoadingGame(true, currentCampaign, mode == 0 ? 0 : 1,DataManager.instance.getHeroType(),DataManager.instance.getCountryIndex());
				}
				// Clearing the focus turns the arrows back to red until the next touch.
				focusReset();
			}

		} else {
			// no caricature pages for this campaign: go straight to the battle
			DataManager.instance.hero_gofight = true;
			// Same country-to-hero-type mapping as the exit path, applied without showing any
			// page.
			switch (DataManager.instance.getCountryIndex()) {
			case 0:
				DataManager.instance.setHeroType(1);
				break;
			case 1:
				DataManager.instance.setHeroType(2);
				break;
			case 2:
				DataManager.instance.setHeroType(3);
				break;
			default:
				break;
			}
			DataManager.instance.saveGameConfigData();
			Trace.println(tag, "getHeroType==" + DataManager.instance.getHeroType());
		}

		// Reached only from the no-pages branch, since the loop above leaves only by returning.
		return new LLoadingGame(true, currentCampaign, mode == 0 ? 0 : 1,DataManager.instance.getHeroType(),DataManager.instance.getCountryIndex());
	}

	/**
	 * Exceptions from a single frame are printed and swallowed so the blocking loops keep running.
	 */
	private void update() {
		try {
			int roomNum = game_state;
			update(updator.update(1f));
			frames++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private LCaricature self;

	/**
	 * Clears pending animations, then animates this level's alpha from 0 to 255 over 350 ms,
	 * blocking until the end listener clears fadingIn.
	 */
	private void levelFadeIn() {
		animController.clear();
		long fadeTime = 350;
		{
			AnimationAlpha aalpha = new AnimationAlpha(self,
					0, 255, 0, (int) fadeTime);
			add(aalpha);
			aalpha.AdjustAnimationStartParam();
			aalpha
					.setAnimationEndListener(new AnimationEndListener() {

						public void onActionEndEvent() {
							fadingIn = false;
						}

					});
			fadingIn = true;
		}
		while (fadingIn) {
			sync(40);
			update();
		}

	}

	/**
	 * The reverse fade from 255 to 0; it blocks the same way on fadingOut.
	 */
	private void levelFadeOut() {
		animController.clear();
		long fadeTime = 350;
		{
			AnimationAlpha aalpha = new AnimationAlpha(self,
					255, 0, 0, (int) fadeTime);
			add(aalpha);

			aalpha
					.setAnimationEndListener(new AnimationEndListener() {

						public void onActionEndEvent() {

							fadingOut = false;
						}

					});
			fadingOut = true;
		}

		while (fadingOut) {
			update();
			sync(40);
		}
	}

	protected void paint(Graphics g) {
		if (level_state == 4)
			try {
				onDraw(g);
			} catch (Exception e) {
				e.printStackTrace();
			}

	}

	/**
	 * An arrow is drawn green while mouseFocus equals its code and red otherwise; the left arrow
	 * appears only after the first page.
	 */
	private void onDraw(Graphics g) {
		switch (game_state) {
		case game_state_fade_in:
		case game_state_interactive:
			LMain.animations[caricatureTotalpage[DataManager.instance
			                         .getCountryIndex()][currentCampaign][1]].paint(g, this,
					caricaturePage - 1, 0, 0, 0, Graphics.LEFT
							| Graphics.TOP);
			if (caricaturePage > 1)
				LMain.animations[mouseFocus != focus_previous ? index_caricature_arrow_left_red : index_caricature_arrow_left_green]
						.paint(g, this, 0, focus_left_coord[0],
								focus_left_coord[1], 0, Graphics.LEFT
										| Graphics.TOP);
			LMain.animations[mouseFocus != focus_next ? index_caricature_arrow_right_red : index_caricature_arrow_right_green].paint(g,
					this, 0, 480 - focus_left_coord[0],
					focus_left_coord[1], 0, Graphics.RIGHT | Graphics.TOP);
			break;
		// Both pages are drawn at their translated positions with both arrows red, because input
		// is ignored during the slide.
		case game_state_scrolling:
			LMain.animations[caricatureTotalpage[DataManager.instance
			                         .getCountryIndex()][currentCampaign][1]].paint(g, this,
					caricaturePage - 1, AnimMain.getX(), AnimMain.getY(), 0,
					Graphics.LEFT | Graphics.TOP);
			LMain.animations[caricatureTotalpage[DataManager.instance
			                         .getCountryIndex()][currentCampaign][1]].paint(g, this,
					caricatureSupportPage - 1, AnimSupport.getX(), AnimSupport
							.getY(), 0, Graphics.LEFT | Graphics.TOP);
			if (caricaturePage > 1)
				LMain.animations[index_caricature_arrow_left_red].paint(g, this, 0, focus_left_coord[0],
						focus_left_coord[1], 0, Graphics.LEFT | Graphics.TOP);
			LMain.animations[index_caricature_arrow_right_red].paint(g, this, 0, 480
					- focus_left_coord[0], focus_left_coord[1], 0,
					Graphics.RIGHT | Graphics.TOP);

			break;
		}
		
	}
	
	private void focusReset() 
	{
		mouseFocus = -1;
			keyReset();
	}

	/**
	 * Hit-tests both arrows with the left arrow's sprite size. The right box starts at 480 - 10 -
	 * width, so its right edge lands at 470, matching the right-anchored drawing. The left arrow
	 * counts only past page 1.
	 */
	protected int getFocus(int px, int py) {
		if (levelExit)
			return (curMouseFocus = -1);
		curMouseFocus = -1;

		// previous / next page arrows
		if ((UT.isIn(px, py, focus_left_coord[0], focus_left_coord[1],
				matrix_list[index_caricature_arrow_left_red][0][0][0],
				matrix_list[index_caricature_arrow_left_red][0][0][1], 50, 50))) {
			if (caricaturePage > 1) {
				curMouseFocus = focus_previous;
			}
		} else if ((UT.isIn(px, py, 480 - focus_left_coord[0]
				- matrix_list[index_caricature_arrow_left_red][0][0][0],
				focus_left_coord[1], matrix_list[index_caricature_arrow_left_red][0][0][0],
				 matrix_list[index_caricature_arrow_left_red][0][0][1], 50, 50))) {
			curMouseFocus = focus_next;
		}

		return curMouseFocus;
	}

	/**
	 * Records the pressed focus so a later drag can tell whether the touch left its arrow.
	 */
	protected boolean pointerPressed(int px, int py) {
		mouseFocus = getFocus(px, py);
		priviousFocus = mouseFocus;
		return true;
	}

	protected boolean pointerDragged(int px, int py) {
		mouseFocus = getFocus(px, py);

		if (priviousFocus != mouseFocus)
			focusChanged = true;
		try {
			// Sleeps the calling thread for 80 ms on every drag event.
			Thread.sleep(80);
		} catch (InterruptedException e) {

			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Only a release on an arrow counts as input, so a tap elsewhere leaves the wait loop running.
	 */
	protected boolean pointerReleased(int px, int py) {

		mouseFocus = getFocus(px, py);
		
		Trace.println("PointerReleased:"+mouseFocus);

		boolean flag = false;
		curMouseFocus = -1;

		if (mouseFocus >= 0) {
			hasInput = true;
			flag = true;
		}

		return flag;
	}

	/**
	 * Creates particles at random positions from 50 to 430 with velocities from -64 to 64, then
	 * steps them together.
	 */
	protected class GashaponSystem {
		private Gashapon gashapons[];

		public GashaponSystem(int particleNum) {
			gashapons = new Gashapon[particleNum];
			for (int i = 0; i < particleNum; ++i) {
				gashapons[i] = new Gashapon();
				gashapons[i].setPos(UT.randomInt(50,430 ), UT.randomInt(50, 430));
				gashapons[i].setVelocity(UT.randomInt(-64, 64), UT.randomInt(-64, 64));
			}
		}

		public void update(long dt) {
			// Visits each unordered pair once: i runs from the last index down to 1, and j covers
			// every index below i.
			for (int i = gashapons.length - 1; i > 0; --i) {
				Gashapon p1 = gashapons[i];
				for (int j = i - 1; j >= 0; --j) {
					Gashapon p2 = gashapons[j];
					p1.isCollideWith(p2);
				}
			}
			for (int i = gashapons.length - 1; i >= 0; --i) {
				Gashapon p = gashapons[i];
				p.update(dt);
			}
		}

		public void render(Graphics g) {
			for (int i = gashapons.length - 1; i >= 0; --i) {
				Gashapon p = gashapons[i];
				p.render(g);
			}
		}
	}

	protected class Gashapon extends BaseBody {
		private final static float frictionCoefficient = 2.5f;
		private final static float elasticityCoefficient = 1.0f;
		private final static int Size = 36;

		public Gashapon() {
			super.setMass(10);
		}

		/**
		 * Compares squared centre distance with 36 squared to avoid a square root; for dx 20 and
		 * dy 30 the result is 400 + 900 = 1300, not below 1296, so false.
		 */
		public boolean isCollideWith(Gashapon another) {
			return ((getPos()[0] - another.getPos()[0])
					* (getPos()[0] - another.getPos()[0]) + (getPos()[1] - another
					.getPos()[1]) * (getPos()[1] - another.getPos()[1])) < ((Size) * (Size));
		}

		protected void onRender(Graphics g) {
			LMain.animations[index_menu_openFeintIcon].paint(g, 0, 0, 0);
		}

		public void update(long dt) {
			Trace.println("KLCaricature.update", "pos:" + getPos()[0] + "," + pos[1] + " v:" + getVelocity()[0] + "," + getVelocity()[1]);
			// The body moves first, then is clamped. With elasticity 1.0 only the sign of the
			// velocity flips; for example x = 450 gives 450 + 36 > 480, so x becomes 444 and vx
			// turns negative.
			super.update(dt);
			// bounce off the 480x320 screen edges
			if (getPos()[0] < 0) {
				setPosX(0);
				setVelocityX(Math.abs(getVelocity()[0]) * elasticityCoefficient);
			}
			if (getPos()[0] + Size > 480) {
				setPosX( 480 - Size);
				setVelocityX( - Math.abs(getVelocity()[0]) * elasticityCoefficient);
			}
			if (getPos()[1] < 0) {
				setPosY(0);
				setVelocityY(Math.abs(getVelocity()[1]) * elasticityCoefficient);
			}
			if (getPos()[1] + Size > 320) {
				setPosY( 320 - Size);
				setVelocityY(- Math.abs( getVelocity()[1]) * elasticityCoefficient);
			}
		}
	}

	/**
	 * Animatable accessors; the fade animations read and write alpha through these.
	 */
	public int getAlpha() {
		return alpha;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public void setX(int x) {
		this.x = x;
		
	}

	public void setY(int y) {
		this.y = y;
	}

	public float getScaleX() {
		return 0;
	}

	public float getScaleY() {
		return 0;
	}

	public void setScaleX(float scaleX) {
		
	}

	public void setScaleY(float scaleY) {
		
	}

	@Override
	protected void onBackgroundLevelPaintBegin(Graphics g) {
		// Shifts the background by the level's x and y; the end hook undoes it so later drawing is
		// unaffected.
		g.translate(getX(), getY());

	}

	@Override
	protected void onBackgroundLevelPaintEnd(Graphics g) {
		g.translate(-getX(), -getY());

	}
}
