/*
 * A full-screen shop level that shows the player's honor point total and one purchasable card, and
 * opens an external billing activity when the card's buy area is tapped. perform() blocks while
 * the level runs: it loads animations and the digit font, fades in over 350 ms, then waits in
 * frames of sync(40) until a release sets hasInput or the back action sets levelExit, and acts on
 * the committed focus. Touch callbacks only record which region was pressed and released;
 * doKeyEvent acts on it later, and onActivityResult credits the purchase through LMain.cashTrade
 * using the index stored in payIndex. The nested LDialog follows the same load, fade, wait and
 * fade-out sequence for a yes/no or success message over a translucent white backdrop.
 */
package game.ui;

import android.content.Intent;
import android.os.Bundle;

import com.joymasterrocks.ThreeKTD.BillingDemo;
import com.joymasterrocks.ThreeKTD.LMain;

import engine.components.Animatable;
import engine.components.AnimatableObject;
import engine.components.AnimationAlpha;
import engine.components.AnimationEndListener;
import engine.components.NumberDictionary;

import framework.ui.Graphics;
import framework.ui.Level;
import framework.ui.ProgressEx;

import game.consts.Const;
import game.consts.ConstAnimation;
import game.data.DataManager;
import game.tool.Trace;
import game.tool.UT;

/**
 * Implements Animatable so the AnimationAlpha fades can write alpha and position into this level,
 * which onDraw passes as the parent of every animation it paints.
 */
public class LCashTrade extends Level implements Animatable, Const,
		ConstAnimation {
	private final String tag = "KLCashTrade";
	private final int shakeTime = 100;

	/**
	 * Number of cards drawn and hit-tested; getFocus only yields focus values 1 to module_num for
	 * cards, so with 1 only focus_by_0 can come from a tap.
	 */
	private final int module_num = 1;

	/**
	 * Assigned in initData before start(); the fades and every paint call use it, so it must be
	 * set before levelFadeIn runs.
	 */
	private LCashTrade self;

	/**
	 * Once true, getFocus returns -1 for every point and perform fades out and returns null on its
	 * next check.
	 */
	protected boolean levelExit = false;

	/**
	 * Focus committed by the last press and release; -1 when the release landed on a different
	 * region, and after focusReset.
	 */
	private int mouseFocus = -1;

	/**
	 * Moves 1, 2, 3, 4 through LoadData and initData; paint draws nothing until it reaches 4.
	 */
	private byte level_state = 1;

	private byte lan;

	private boolean hasInput = false;

	/**
	 * onDraw treats both states the same, but getFocus and doKeyEvent respond only in item select,
	 * so taps made during the fade-in do nothing.
	 */
	private int game_state = 0;

	private long frames = 0;

	private int selectIndex = -1;

	private int curMouseFocus = -1;

	/**
	 * Built in LoadData and drawn by onDraw, so LoadData must run before paint sees level_state 4.
	 */
	private NumberDictionary dictPrice = null;

	private boolean fadingIn = false;
	private boolean fadingOut = false;

	private final static int game_state_fade_in = 0;
	private final static int game_state_item_select = 1;

	/**
	 * Offset of each card's exchange button from the card's own coordinate in cashTrade_coord.
	 */
	int[] buyOffset = new int[] { 26, 144 };
	int[] icon_right_down_offset = new int[] { -3, -3 };
	private int[] by_button_coord = new int[2];

	private int pressedFocus = -1;
	private int[] pressedPos = new int[2];
	private int arrowState = 0;

	{
		// Places the point three pixels in from the 480 by 320 corner: 480 + -3 = 477 and 320 + -3
		// = 317.
		by_button_coord[0] = icon_right_down_offset[0] + 480;
		by_button_coord[1] = icon_right_down_offset[1] + 320;
	}

	/**
	 * Focus codes from getFocus: 0 is back and 1 to 3 are cards; doKeyEvent subtracts 1 to get the
	 * item index.
	 */
	private final static int focus_back = 0;

	private final static int focus_by_0 = 1;
	private final static int focus_by_1 = 2;
	private final static int focus_by_2 = 3;
	
	/**
	 * Static, so the outer level and every LDialog share one value; LDialog's press, release, key
	 * handling and focusReset all read or write it.
	 */
	private static int dialogFocus = -1;

	// alpha and position used by the fade animations
	private int alpha = 255;
	private int x = 0;
	private int y = 0;

	public LCashTrade() {
		Trace.println("---KLCashTrade.construct");
	}

	/**
	 * Runs the base cleanup first, then releases the cash-trade animation range; the setting
	 * animations loaded in loadRes are outside that range and are not released here.
	 */
	public void dispose() {
		super.dispose();
		disposeRes();
	}

	public static void disposeRes() {
		// Covers every index from index_cashTrade_0 through index_cashTrade_by_word inclusive, so
		// those constants must stay contiguous and in this order.
		for (int i = index_cashTrade_0; i <= index_cashTrade_by_word; i++) {
			LMain.disposeAnimation(i);
		}
	}

	public static void loadRes() {
		for (int i = index_cashTrade_0; i <= index_cashTrade_by_word; i++) {
			LMain.loadAnimation(i);
		}
		// Also loads the setting background, black bar and back button that onDraw and getFocus
		// rely on.
		LMain.loadAnimation(index_setting_background);
		LMain.loadAnimation(index_setting_black_bar);
		LMain.loadAnimation(index_setting_back);
	}

	protected void LoadData(ProgressEx prog) {
		Trace.println("---KLCashTrade.loadData");

		level_state = 2;

		loadRes();

		// Glyph set for the ten digit characters, used only to draw the honor point total.
		dictPrice = new NumberDictionary("shop_num", "0123456789", 8, 12);
	}

	protected void initData(ProgressEx prog) {

		Trace.println("LStore.initData");
		level_state = 3;
		game_state = game_state_fade_in;
		
		self = this;
		// start() comes after self is assigned; level_state reaches 4 only after it returns, which
		// enables paint.
		start();

		level_state = 4;

	}

	private void doNormalKey() {
		// Polled once per frame inside perform's wait loop, so action 4 ends the shop on the next
		// check without any tap.
		if (Level.action == 4) {
			Trace.println("action b return");
			levelExit = true;
		}
	}

	/**
	 * Credits the item at payIndex directly, the same call onActivityResult makes after a
	 * successful result.
	 */
	public static void pay() {
		LMain.cashTrade(payIndex);

	}
	public static final boolean paypalOpen = true;
	public static final String appIdDebug = "YOUR_PAYPAL_DEBUG_APP_ID";
	public static final String appIdOffical = "YOUR_PAYPAL_APP_ID";
	public static final String recipientOffical = "payments@studio.example";
	public static final String recipientDebug = "example-merchant-1@paypal.com";
	
	public static final String merchantName = "ExampleStudio.TD";
	public static String  appId = "  ";
	public static final int mode_debug_version = 0;
	public static final int mode_offical_version = 1;
	/**
	 * Starts as the debug mode; nothing in this class changes it.
	 */
	public static int mode = mode_debug_version;
	/**
	 * hpCount, usdPrice_string, usdPrice_float and itemDescription are parallel arrays for item
	 * indexes 0 to 2; index 0 pairs 0.99 with 120000.
	 */
	public static final int[] hpCount = new int[] {120000,250000,380000};
	public static final String[] usdPrice_string = new String[] { "0.99", "1.99", "2.99" };
	public static final float[] usdPrice_float = new float[] { 0.99f, 1.99f, 2.99f };
	/**
	 * usdBuyHero and itemHero are a separate parallel pair with two entries.
	 */
	public static final float[] usdBuyHero = new float[] { 0.99f,2.99f};
	public static final String[] itemDescription = new String[] { "3KTD:$0.99=120,000战功", "3KTD:$1.99=250,000战功", "3KTD:$2.99=380,000战功" };
	public static final String[] itemHero = new String[] { "3KTD:$0.99 = 1个武将", "3KTD:$2.99 = 所有武将" };
	private static boolean paypalInit = false;
	/**
	 * Item chosen by the last buy tap, mouseFocus minus 1; read by onActivityResult, which runs
	 * after the billing activity returns.
	 */
	public static int payIndex = 0;



	/**
	 * Each outer pass clears hasInput, spins at sync(40) until a release sets hasInput or
	 * levelExit turns true, then handles the focus and either fades out and returns null or resets
	 * focus for the next tap.
	 */
	protected Level perform() throws Exception {
		LoadData(null);
		initData(null);
		levelFadeIn();

		while (true) {
			hasInput = false;

			while (!(hasInput) && !levelExit) {
				update1();
				sync(40);
				doNormalKey();
			}

			// Runs before the exit check so a back tap, which sets levelExit inside doKeyEvent,
			// exits in this same pass.
			doKeyEvent();

			if (levelExit) {
				levelFadeOut();
				dispose();

				return null;
			}

			// Clears mouseFocus so the same focus cannot be acted on again in the next pass.
			focusReset();
		}
	}

	/**
	 * Example: pressing and releasing on card 1 gives mouseFocus 1, logs item index 0, opens
	 * BillingDemo with the id extra 2 under request code 1, and stores payIndex 0.
	 */
	private void doKeyEvent() {
		switch (game_state) {
		case game_state_item_select:
			switch (mouseFocus) {
			case focus_back:
				levelExit = true;
				break;
			case focus_by_0:
			case focus_by_1:
			case focus_by_2:
				Trace.println("--itemPrice index:" + (mouseFocus - 1));
				try {
					Trace.println("--now confirm to cash trade");
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("id", 2);
					intent.putExtras(bundle);
					intent.setClass(application, BillingDemo.class);
					// Request code 1 is the only one onActivityResult handles; if launching
					// throws, the exception is printed and the payIndex assignment below is
					// skipped.
					application.startActivityForResult(intent, 1);
					payIndex = mouseFocus - 1;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			break;
		}
	}

	/**
	 * Fades this level's alpha from 0 to 255 over 350 ms and blocks until the end listener clears
	 * fadingIn; only then does game_state become item select.
	 */
	private void levelFadeIn() {
		Trace.println(tag, "now menu fade in");
		long logoFadeIn = 350;
		AnimationAlpha fadeIn = new AnimationAlpha(self, 0, 255, 0,
				(int) logoFadeIn);

		add(fadeIn);
		fadeIn.AdjustAnimationStartParam();
		fadeIn.setAnimationEndListener(new AnimationEndListener() {
			public void onActionEndEvent() {
				fadingIn = false;
			}
		});

		// The loop below ends only when the end listener clears this flag.
		fadingIn = true;

		while (fadingIn) {
			update1();
			sync(40);
		}
		game_state = game_state_item_select;

	}

	private void levelFadeOut() {
		// Clearing first leaves the fade-out as the only animation writing alpha while it falls
		// from 255 to 0.
		animController.clear();
		long logoFadeIn = 350;
		AnimationAlpha fadeOut = new AnimationAlpha(self, 255, 0, 0,
				(int) logoFadeIn);

		add(fadeOut);
		fadeOut.setAnimationEndListener(new AnimationEndListener() {
			public void onActionEndEvent() {
				fadingOut = false;
			}
		});

		fadingOut = true;

		while (fadingOut) {
			update1();
			sync(40);
		}
	}

	/**
	 * Result codes follow Android's: -1 is RESULT_OK and 0 is RESULT_CANCELED; 2 is treated as
	 * failure. Only a successful result credits payIndex.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		case 1:
			switch (resultCode) {
			case -1:
				Trace.println("KLCashTrade paypal buy success"," ");
				LMain.cashTrade(payIndex);
				break;

			case 0:
				Trace.println("KLCashTrade paypal buy result canceled");
				break;

			case 2:
				// data is read only for code 2; the other cases do not touch the returned Intent.
				String errorID = data.getStringExtra("com.paypal.android.ERROR_ID");
				String errorMessage = data.getStringExtra("com.paypal.android.ERROR_MESSAGE");
				Trace.println("paymentFailed",errorID+","+errorMessage);
				Trace.println("KLCashTrade paypal buy result failure");
				break;

			default:
				Trace.println("KLCashTrade paypal buy default case");
				break;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Advances animations by one step of 1.0 and counts the frame; an exception is printed and
	 * that frame is not counted, so the calling wait loops keep running.
	 */
	private void update1() {
		try {
			update(updator.update(1.0f));
			frames++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears to black each time; until initData sets level_state to 4 nothing else is drawn.
	 */
	protected void paint(Graphics g) {
		if (level_state == 4) {
			UT.clearCanvas(g, 0, 0, 0);
			try {
				onDraw(g);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void onDraw(Graphics g) {
		switch (game_state) {
		case game_state_fade_in:
		case game_state_item_select: {
			// render background
			LMain.animations[index_setting_background].paint(g, self, 0, 0, 0);
			LMain.animations[index_setting_black_bar].paint(g, self, 0, 0, 0);
			LMain.animations[index_setting_black_bar].paint(g, self, 0, 0, 320, 1, 36);

			int[] wordTipOffset = new int[2];
			wordTipOffset[1] = -1;
			LMain.animations[index_store_hp_tips_word].paint(g, self, 0, 0, 320 + wordTipOffset[1],
					0, 36);

			// The x comes from the tip word's matrix entry for the current language, so the
			// number's position follows that word's size in each language.
			dictPrice.drawString(g, self, Integer
					.toString(DataManager.instance.game_honor_point),
					ConstAnimation.matrix_list[index_store_hp_tips_word][DataManager.instance
							.getLanIndex()][0][0]
							+ 0, 320, 36);

			// paint purchase items
			LMain.animations[index_cashTrade_by_word].paint(g, self, 0,
					480 - cashTrade_coord[0][0], cashTrade_coord[0][1], 0,
					24);
			// Card i is drawn at cashTrade_coord[i + 1], since row 0 holds the title position; its
			// exchange button uses frame 1 while mouseFocus equals i + 1, which pointerPressed
			// sets as soon as the card is touched.
			for(int i=0;i<module_num;i++){
				LMain.animations[i+index_cashTrade_0].paint(g, self, 0, cashTrade_coord[i+ 1][0],
						cashTrade_coord[i + 1][1]);
				
				LMain.animations[index_store_exchange].paint(g, self,
						mouseFocus == (i + 1) ? 1 : 0,
								cashTrade_coord[i + 1][0] + buyOffset[0],
								cashTrade_coord[i + 1][1] + buyOffset[1]);
			}


			// render button
			LMain.animations[index_bag_back_Frame].paint(g, self, 0, bag_coord[23][0],
					bag_coord[23][1]);
			// Highlight follows curMouseFocus, which getFocus updates on press and drag and
			// pointerReleased clears.
			LMain.animations[index_setting_back].paint(g, self,
					curMouseFocus == focus_back ? 1 : 0, setting_coord[10][0],
					setting_coord[10][1]);

		}
			break;
		}
	}

	/**
	 * Draws up to module_num entries of a five-entry page; entry pageIndex * 5 + i is skipped once
	 * it passes the word-tip count for the current language. Example: page 1 with i 0 draws entry
	 * 5 at store_coord[0] plus zero steps of store_coord[1].
	 */
	@SuppressWarnings("unused")
	private void renderModule(Graphics g, Animatable parent, int pageIndex) {
		for (int i = 0; i < module_num; i++) {
			if (pageIndex * 5 + i < ConstAnimation.matrix_list[index_store_word_tip][DataManager.instance
					.getLanIndex()].length) {
				int[] moduleCoord = new int[] {
						(store_coord[0][0] + store_coord[1][0] * i),
						(store_coord[0][1] + store_coord[1][1] * i) };
				LMain.animations[index_store_black_shade].paint(g, parent, 0, moduleCoord[0],
						moduleCoord[1]);

				// paint module lvl
				LMain.animations[index_store_icons].paint(g, parent, pageIndex * 5 + i,
						moduleCoord[0] + store_coord[3][0], moduleCoord[1]
								+ store_coord[3][1]);

				// paint module name
				int[] enTextOffset = new int[2];
				enTextOffset[0] = 0;
				enTextOffset[1] = -10;
				// Language index 2 moves the name up 10 pixels; any other language resets the
				// offset to zero.
				if (DataManager.instance.getLanIndex() != 2) {
					enTextOffset[0] = 0;
					enTextOffset[1] = 0;
				}
				LMain.animations[index_store_item_name].paint(g, parent, pageIndex * 5 + i,
						moduleCoord[0] + store_coord[2][0] + enTextOffset[0],
						moduleCoord[1] + store_coord[2][1] + enTextOffset[1]);

				// paint hp icon
				int[] hp_icon_coord = new int[] {
						moduleCoord[0] + store_coord[4][0],
						moduleCoord[1] + store_coord[4][1] };
				LMain.animations[index_store_hp_icon].paint(g, parent, 0, hp_icon_coord[0],
						hp_icon_coord[1]);

				// paint hp value
				int[] enValueOffset = new int[2];
				enValueOffset[0] = 10;
				// Language index 2 moves the value 10 pixels right; any other language uses no
				// offset.
				if (DataManager.instance.getLanIndex() != 2) {
					enValueOffset[0] = 0;
					enValueOffset[1] = 0;
				}
				LMain.animations[index_store_word_tip].paint(g, parent, pageIndex * 5 + i,
						hp_icon_coord[0] + store_coord[6][0] + enValueOffset[0],
						hp_icon_coord[1] + store_coord[6][1] + enValueOffset[1]);

				// paint module buy icon
				LMain.animations[index_store_exchange].paint(
						g,
						parent,
						0,
						moduleCoord[0] + store_coord[7][0],
						moduleCoord[1]
								+ ConstAnimation.matrix_list[index_store_black_shade][0][0][1]
								+ store_coord[7][1]);
			}
		}
	}

	/**
	 * Clears both this level's committed focus and the base level's key state before the next
	 * wait.
	 */
	private void focusReset() {
		mouseFocus = -1;
		keyReset();
	}

	/**
	 * Returns the focus under (x, y) and mirrors it in curMouseFocus for highlighting; back is
	 * tested before the cards, so an overlap goes to back, and any state other than item select
	 * yields -1.
	 */
	protected int getFocus(int x, int y) {

		if (levelExit) {
			curMouseFocus = -1;
			return curMouseFocus;
		} else {
			curMouseFocus = -1;
			switch (game_state) {
			case game_state_item_select:
				if (UT.isIn(x, y, setting_coord[10][0], setting_coord[10][1],
						ConstAnimation.matrix_list[index_setting_back][0][0][0],
						ConstAnimation.matrix_list[index_setting_back][0][0][1], 50, 50)) {
					curMouseFocus = focus_back;
				} else {
					for(int i=0;i<module_num;i++){
						if (UT.isIn(x, y, cashTrade_coord[1 + i][0],
							cashTrade_coord[1 + i][1],
							ConstAnimation.matrix_list[index_cashTrade_0][0][0][0],
							ConstAnimation.matrix_list[index_cashTrade_0][0][0][1], 20, 40)) {
							Trace.println("--now find focus:"+(i+1));
							curMouseFocus = 1 + i;
							break;
						}
					}
				}
				break;
			}

			return curMouseFocus;
		}

	}

	/**
	 * Remembers the focus at press time; pointerReleased commits only when the release resolves to
	 * the same focus.
	 */
	protected boolean pointerPressed(int x, int y) {
		mouseFocus = getFocus(x, y);

		pressedFocus = mouseFocus;
		pressedPos[0] = x;
		pressedPos[1] = y;

		return true;
	}

	/**
	 * Refreshes curMouseFocus for highlighting without touching mouseFocus; the 80 ms sleep blocks
	 * the calling thread on every drag event.
	 */
	protected boolean pointerDragged(int x, int y) {
		getFocus(x, y);
		try {
			Thread.sleep(80);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return true;
	}

	/**
	 * Example: press on card 1 (focus 1) and release on back (focus 0) gives a mismatch, so
	 * mouseFocus becomes -1 and false is returned; press and release both on card 1 sets hasInput,
	 * ending perform's wait loop.
	 */
	protected boolean pointerReleased(int x, int y) {
		mouseFocus = getFocus(x, y);

		if (pressedFocus != mouseFocus) {
			mouseFocus = -1;
		}
		curMouseFocus = -1;
		arrowState = 0;

		if (mouseFocus >= 0) {
			hasInput = true;
			return true;
		}
		return false;
	}

	/**
	 * Animatable accessors written by the fades; scale is fixed at 1 and its setters ignore their
	 * input.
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
		return 1;
	}

	public float getScaleY() {
		return 1;
	}

	public void setScaleX(float sx) {
	}

	public void setScaleY(float sy) {
	}

	/**
	 * dialog_type chooses which message is drawn and which buttons are hit-tested: confirm and
	 * cash-trade dialogs show yes and no, the success dialog shows one button.
	 */
	private class LDialog extends Level implements Animatable, Const,
			ConstAnimation {

		/**
		 * Duration in ms of both fades; backgroundAlpha is the backdrop's final alpha after
		 * fade-in.
		 */
		private long levelFadeIn = 200;
		private int backgroundAlpha = 70;

		protected boolean levelExit = false;

		private byte level_state = 1;

		private byte lan;

		private boolean hasInput = false;

		private int game_state = 0;

		private int dialog_type = 0;

		private int item_index = 0;

		private int curMouseFocus = -1;

		private boolean fadingIn = false;
		private boolean fadingOut = false;

		private final static int game_state_fade_in = 0;
		private final static int game_state_dialog_select = 1;

		public final static int index_type_confirm_by = 0;
		public final static int index_type_by_success = 1;
		public final static int index_type_cash_trade = 2;

		/**
		 * Carries only the backdrop alpha that the second fade animates; paint clears to white at
		 * that alpha.
		 */
		private AnimatableObject animObjBackground = null;

		private LDialog self;

		private final static int focus_back = 0;
		private final static int focus_yes = 1;
		private final static int focus_no = 2;

		private int pressedFocus = -1;
		private int arrowState = 0;

		// alpha used by the fade animations
		private int alpha = 255;

		public LDialog(int type, int tab_index) {
			Trace.println("---LDialog.construct");
			dialog_type = type;
			item_index = tab_index;
		}

		/**
		 * Only clears the animation controller; it releases no animation resources and does not
		 * call the base dispose.
		 */
		public void dispose() {
			animController.clear();
		}

		protected void LoadData(ProgressEx prog) {
			Trace.println("---LDialog.loadData");

			level_state = 2;
		}

		protected void initData(ProgressEx prog) {
			Trace.println("---LDialog.initData");
			level_state = 3;
			game_state = game_state_fade_in;
			self = this;
			animObjBackground = new AnimatableObject();
			start();

			level_state = 4;

		}

		/**
		 * Back action ends the dialog and records a default answer in curMouseFocus: yes for the
		 * success message, no for the confirm and cash-trade dialogs.
		 */
		private void doNormalKey() {
			if (Level.action == 4) {
				Trace.println("action b return");
				levelExit = true;
				switch(dialog_type){
				case index_type_by_success:
					curMouseFocus = focus_yes;
					break;
				case index_type_confirm_by:
				case index_type_cash_trade:
					curMouseFocus = focus_no;
					break;
				}
			}
		}

		private void doKeyEvent() {
			switch (game_state) {
			case game_state_dialog_select:
				// Reads the static dialogFocus set by pointerReleased; back, yes and no all end
				// the dialog.
				switch(dialogFocus){
				case focus_back:
					levelExit = true;
					break;
				case focus_yes:
					levelExit = true;

					break;
				case focus_no:
					levelExit = true;
					break;
				}
				break;
			}
		}

		protected Level perform() throws Exception {
			LoadData(null);
			initData(null);

			levelFadeIn();

			while (true) {
				hasInput = false;

				while (!(hasInput) && !levelExit) {
					update1();
					sync(40);
					doNormalKey();
				}

				doKeyEvent();

				if (levelExit) {
					levelFadeOut();
					dispose();

					return null;
				}

				focusReset();
			}

		}

		/**
		 * Runs two 200 ms fades, the level from 0 to 255 and the backdrop from 0 to
		 * backgroundAlpha; both listeners clear fadingIn, so the wait ends when either finishes.
		 */
		private void levelFadeIn() {
			Trace.println("---now dialog fade in");
			animController.clear();
			AnimationAlpha fadeIn = new AnimationAlpha(self, 0, 255, 0,
					(int) levelFadeIn);

			add(fadeIn);
			fadeIn.AdjustAnimationStartParam();
			fadeIn.setAnimationEndListener(new AnimationEndListener() {
				public void onActionEndEvent() {
					fadingIn = false;
				}
			});

			AnimationAlpha backgroundFade = new AnimationAlpha(
					animObjBackground, 0, backgroundAlpha, 0, (int) levelFadeIn);
			add(backgroundFade);
			backgroundFade.AdjustAnimationStartParam();
			backgroundFade.setAnimationEndListener(new AnimationEndListener() {
				public void onActionEndEvent() {
					fadingIn = false;
				}
			});

			fadingIn = true;

			while (fadingIn) {
				update1();
				sync(40);
			}
			game_state = game_state_dialog_select;

		}

		/**
		 * The wait below ends when the level's own fade-out listener clears fadingOut.
		 */
		private void levelFadeOut() {
			animController.clear();
			AnimationAlpha fadeOut = new AnimationAlpha(self, 255, 0, 0,
					(int) levelFadeIn);

			add(fadeOut);
			fadeOut.setAnimationEndListener(new AnimationEndListener() {
				public void onActionEndEvent() {
					fadingOut = false;
				}
			});
			AnimationAlpha backgroundFade = new AnimationAlpha(
					animObjBackground, backgroundAlpha, 0, 0,
					(int) levelFadeIn);
			add(backgroundFade);
			backgroundFade.setAnimationEndListener(new AnimationEndListener() {
				public void onActionEndEvent() {
					fadingIn = false;
				}
			});

			fadingOut = true;

			while (fadingOut) {
				update1();
				sync(40);
			}
		}

		/**
		 * Clears to white at the backdrop's current alpha, which rises from 0 to 70 during
		 * fade-in, then draws the dialog over it.
		 */
		protected void paint(Graphics g) {
			if (level_state == 4) {
				UT.clearCanvas(g, 255, 255, 255,
						animObjBackground.getAlpha());
				try {
					onDraw(g);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * The panel is centred on store_coord[10]; with half its width w/2 and height h/2 from
		 * matrix_list for the current language, yes (frame 0) sits at centre x - w/2 +
		 * store_coord[11][0] and no (frame 2) at centre x + w/2 - store_coord[11][0], both at
		 * centre y + h/2 + store_coord[11][1].
		 */
		private void onDraw(Graphics g) {
			switch (game_state) {
			case game_state_fade_in:
			case game_state_dialog_select: {
				// render background

				LMain.animations[index_store_msg_background].paint(g, self, 0,
						store_coord[10][0], store_coord[10][1], 0,
						3);
				switch(dialog_type){
				case index_type_cash_trade:
					LMain.animations[index_store_cash_exchage].paint(g, self, 0,
							store_coord[10][0],
							store_coord[10][1]-ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][1]/2 + store_coord[12][1],
							0, 17);
					LMain.animations[index_store_yes_no].paint(g, self, 0,
					store_coord[10][0]-ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][0]/2+ store_coord[11][0],
					store_coord[10][1]+ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][1]/2+ store_coord[11][1],
							0, 20);
					LMain.animations[index_store_yes_no].paint(g, self, 2,
					store_coord[10][0]+ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][0]/2- store_coord[11][0],
					store_coord[10][1]+ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][1]/2+ store_coord[11][1],
				0, 24);
					break;
				case index_type_confirm_by:
					LMain.animations[index_store_confirm_by].paint(g, self, 0,
							store_coord[10][0],
							store_coord[10][1]-ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][1]/2 + store_coord[12][1],
							0, 17);
					LMain.animations[index_store_yes_no].paint(g, self, 0,
					store_coord[10][0]-ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][0]/2+ store_coord[11][0],
					store_coord[10][1]+ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][1]/2+ store_coord[11][1],
							0, 20);
					LMain.animations[index_store_yes_no].paint(g, self, 2,
					store_coord[10][0]+ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][0]/2- store_coord[11][0],
					store_coord[10][1]+ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][1]/2+ store_coord[11][1],
				0, 24);
					break;
				case index_type_by_success:
					LMain.animations[index_store_by_success].paint(g, self, 0,
							store_coord[10][0],
							store_coord[10][1]-ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][1]/2 + store_coord[12][1],
							0, 17);
					LMain.animations[index_store_yes_no].paint(g, self, 0,
							store_coord[10][0],store_coord[10][1]+ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][1]/2+ store_coord[11][1],
							0, 17);
					break;
				}
			}
				break;
			}
		}

		private void focusReset() {
			dialogFocus = -1;
			keyReset();
		}

		/**
		 * The yes region starts at its draw point, while the no region starts one button width
		 * left of its draw point; the success dialog's single button is tested at the panel's
		 * centre x.
		 */
		protected int getFocus(int x, int y) {

			if (levelExit) {
				curMouseFocus = -1;
				return curMouseFocus;
			} else {
				curMouseFocus = -1;
				switch (game_state) {
				case game_state_dialog_select:
					switch(dialog_type){
					case index_type_cash_trade:
					case index_type_confirm_by:
						if (UT.isIn(x, y,
								store_coord[10][0]-ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][0]/2+ store_coord[11][0],
								store_coord[10][1]+ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][1]/2+ store_coord[11][1],
								ConstAnimation.matrix_list[index_store_yes_no][DataManager.instance
								.getLanIndex()][0][0],
								ConstAnimation.matrix_list[index_store_yes_no][DataManager.instance
								.getLanIndex()][0][1], 40, 50)) {
							curMouseFocus = focus_yes;
						}else if (UT.isIn(x, y,
								store_coord[10][0]+ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][0]/2
								- store_coord[11][0]-ConstAnimation.matrix_list[index_store_yes_no][DataManager.instance
								  .getLanIndex()][0][0],
								store_coord[10][1]+ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][1]/2
								+ store_coord[11][1],
								ConstAnimation.matrix_list[index_store_yes_no][DataManager.instance
								.getLanIndex()][0][0],
								ConstAnimation.matrix_list[index_store_yes_no][DataManager.instance
								.getLanIndex()][0][1], 40, 50)) {
							curMouseFocus = focus_no;
						}
						break;
					case index_type_by_success:
						if(UT.isIn(x, y,
								store_coord[10][0], store_coord[10][1]+ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][1]/2
								+ store_coord[11][1],
								ConstAnimation.matrix_list[index_store_yes_no][DataManager.instance
								.getLanIndex()][0][0],
								ConstAnimation.matrix_list[index_store_yes_no][DataManager.instance
								.getLanIndex()][0][1], 60, 80)){
							curMouseFocus = focus_yes;
						}
						break;
					}
					break;
				}

				return curMouseFocus;
			}

		}

		/**
		 * Hit-tests the dialog only when the base level does not handle the press; it always
		 * reports the press as handled.
		 */
		protected boolean pointerPressed(int x, int y) {
			if (!super.pointerPressed(x, y)) {
				dialogFocus = getFocus(x, y);
				pressedFocus = dialogFocus;
			}
			return true;
		}

		protected boolean pointerDragged(int x, int y) {
			if (!super.pointerDragged(x, y)) {
				getFocus(x, y);
				try {
					Thread.sleep(80);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return true;
		}

		/**
		 * A release the base level handles returns at once; otherwise the same rule as the outer
		 * level applies, committing dialogFocus only when it matches the pressed focus.
		 */
		protected boolean pointerReleased(int x, int y) {

			if (super.pointerReleased(x, y))
				return true;

			dialogFocus = getFocus(x, y);

			if (pressedFocus != dialogFocus) {
				dialogFocus = -1;
			}
			curMouseFocus = -1;
			arrowState = 0;

			if (dialogFocus >= 0) {
				hasInput = true;
				return true;
			}
			return false;
		}

		/**
		 * Position is fixed at 0, 0 and scale at 1, and their setters ignore input; only alpha is
		 * animated.
		 */
		public int getAlpha() {
			return alpha;

		}

		public int getX() {
			return 0;
		}

		public int getY() {
			return 0;
		}

		public void setAlpha(int alpha) {
			this.alpha = alpha;

		}

		public void setX(int x) {
		}

		public void setY(int y) {
		}

		public float getScaleX() {
			return 1;
		}

		public float getScaleY() {
			return 1;
		}

		public void setScaleX(float sx) {
		}

		public void setScaleY(float sy) {
		}
	}
}
