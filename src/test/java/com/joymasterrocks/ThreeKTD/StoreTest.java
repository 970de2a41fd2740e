/*
 * Plays through the menu to the store, the cash trade and the bag, and checks honour points, bag
 * slots, equipment and saved data as those screens change them. Most steps tap a screen point and
 * then wait in ready until a level of the expected class is in the expected game_state and done
 * fading in, reading private fields by reflection. ready remembers the last screen and state it
 * returned, so a repeated call waits for a new dialog or state instead of returning the old one at
 * once. BillingDemo.paid decides whether a billing request succeeds, and close resets it so no
 * test inherits a paid answer.
 */
package com.joymasterrocks.ThreeKTD;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import game.data.DataManager;
import game.ui.LBag;
import game.ui.LCampaign;
import game.ui.LCashTrade;
import game.ui.LCcountry;
import game.ui.LMenu;
import game.ui.LStore;
import play.Player;

/**
 * The store, the bag and the cash trade as a player reaches them from the menu; honour points come
 * from a cash trade that the billing stand-in answers paid only when a test says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreTest
{
	/**
	 * The dialog is a nested class, so Class.forName needs its binary name with the dollar sign.
	 */
	private static final String DIALOG = "game.ui.LStore$LDialog";

	private Player player;

	/**
	 * Together with shownState, the last result of ready, which keeps ready from returning the
	 * same screen in the same state twice.
	 */
	private Object shown;

	private int shownState;

	@After
	public void close()
	{
		BillingDemo.paid = false;
		if (player != null) player.close();
	}

	/**
	 * getDeclaredField looks only at o's own class, so a field declared in a superclass throws
	 * NoSuchFieldException here.
	 */
	private static Object get(Object o, String name) throws ReflectiveOperationException
	{
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Lets time pass until a screen of the class takes input in a state (its game_state) and is no
	 * longer fading in, other than the screen and state this returned before, and returns it.
	 */
	private Object ready(String type, int state) throws Exception
	{
		Class<?> c = Class.forName(type);
		for (int t = 0; t < 5000; t += 50)
		{
			Object l = player.current();
			// The fields are boxed, so equals compares them with the boxed state and with false; a
			// screen passes only if it differs from the last result or is wanted in another state.
			if (c.isInstance(l) && (l != shown || state != shownState) && get(l, "game_state").equals(state)
					&& get(l, "fadingIn").equals(false))
			{
				// An extra 100 ms passes before the caller's next tap.
				player.advance(100);
				shownState = state;
				return shown = l;
			}
			player.advance(50);
		}
		throw new AssertionError(type + " does not take input; the game shows " + player.current());
	}

	private Object ready(Class<?> c) throws Exception
	{
		// LBag takes input in state 2 on its hero page; every other screen uses state 1, and
		// LBag's state 1 is asked for by name where a hero's bag is open.
		return ready(c.getName(), c == LBag.class ? 2 : 1);
	}

	private void tap(int x, int y)
	{
		player.tap(x, y);
		// Every tap is followed by 100 ms so the screen handles it before the next step acts.
		player.advance(100);
	}

	/** Plays to the menu and taps its row at y until another screen shows. */
	private void menuRow(int y)
	{
		player.toMenu();
		// Taps every 500 ms for up to 12 s because the menu ignores taps until it is ready; the
		// loop ends as soon as the current level is no longer an LMenu.
		for (int t = 0; t < 12000 && player.current() instanceof LMenu; t += 500)
		{
			player.tap(370, y);
			player.advance(440);
		}
	}

	/** From the store's item pages: the cash trade's module, then back to the store. */
	private void cashTrade() throws Exception
	{
		// (430, 298) opens the cash trade; whether the tap on its module credits points depends on
		// BillingDemo.paid at that moment.
		tap(430, 298);
		ready(LCashTrade.class);
		tap(220, 150);
		player.advance(300);
		player.back();
		ready(LStore.class);
	}

	/** Taps the buy button of module m of the page, yes, and the success dialog's OK. */
	private void buy(int m) throws Exception
	{
		// Buy buttons sit 92 px apart from x = 56, so m = 4 taps x = 424. The question and the
		// success message are both dialogs in state 1, so the second wait passes only for a new
		// dialog object.
		tap(56 + 92 * m, 213);
		ready(DIALOG, 1);
		tap(170, 197);
		ready(DIALOG, 1);
		tap(240, 197);
		ready(LStore.class);
	}

	/** Drags the store's page by dx and lets its turn end. */
	private void drag(int dx)
	{
		// The 900 ms lets the page turn finish before pageIndex is read.
		player.drag(270, 160, 270 + dx, 160);
		player.advance(900);
	}

	@Test
	public void storePagesCashTradeBuyingAndTheBag() throws Exception
	{
		player = new Player();
		menuRow(110);
		Object store = ready(LStore.class);
		drag(-60);
		assertEquals(1, get(store, "pageIndex"));

		tap(56, 213); // item 0 costs 3000: too few points
		ready(DIALOG, 1);
		tap(170, 197); // yes, to the cash trade
		ready(LCashTrade.class);
		tap(220, 150);
		player.advance(300);
		// paid is still false for this first tap, so the trade ends unpaid.
		assertEquals("cancelled credits nothing", 0, DataManager.instance.game_honor_point);
		BillingDemo.paid = true;
		tap(220, 150);
		player.advance(800);
		// One paid tap credits the first module's points exactly once, even with 800 ms for any
		// repeat.
		assertEquals("paid credits once", LCashTrade.hpCount[0], DataManager.instance.game_honor_point);
		player.back();
		ready(LStore.class);

		tap(56, 213);
		ready(DIALOG, 1);
		// Equal to hpCount[0] from the trade: the question alone charges nothing.
		assertEquals("the dialog asks first", 120000, DataManager.instance.game_honor_point);
		tap(170, 197);
		ready(DIALOG, 1); // the success dialog
		// 120000 - 3000 = 117000, and item 0 takes the first bag slot.
		assertEquals(117000, DataManager.instance.game_honor_point);
		assertEquals(0, DataManager.instance.bagItems[0]);
		assertTrue(DataManager.instance.itemBought[0]);
		tap(240, 197);
		ready(LStore.class);
		// A new DataManager reads back what was saved, so the purchase was already stored.
		DataManager saved = new DataManager(player.activity);
		assertEquals(117000, saved.game_honor_point);
		assertEquals(0, saved.bagItems[0]);
		buy(4); // item 5, attack +100, 2000
		drag(-60);
		drag(-60);
		buy(4); // item 8, an experience card, 1000
		drag(-60);
		drag(-60);
		assertEquals("five pages, the last does not wrap", 4, get(store, "pageIndex"));
		drag(60);
		assertEquals(3, get(store, "pageIndex"));
		// 117000 - 2000 for item 5 - 1000 for item 8 = 114000.
		assertEquals(114000, DataManager.instance.game_honor_point);
		// Slots fill in buying order, and the next slot stays empty as -1.
		assertArrayEquals(new int[] {0, 5, 8, -1}, Arrays.copyOf(DataManager.instance.bagItems, 4));
		// The experience card in slot 2 is a stack with a count of 1.
		assertEquals(1, DataManager.instance.bagItemCount[2]);
		assertFalse("an experience card can be bought again", DataManager.instance.itemBought[8]);

		tap(430, 20);
		Object bag = ready(LBag.class);
		tap(86, 140); // Guan Yu
		tap(86, 257); // his bag
		// curAttr is fetched once here; the later assertions read the same array, so they see the
		// screen update it in place.
		ready(LBag.class.getName(), 1);
		int[] attr = (int[]) get(bag, "curAttr");
		player.advance(100);
		assertArrayEquals(new int[] {120, 1200, 40}, attr);
		tap(122, 226); // the experience card: a second tap uses it
		tap(122, 226);
		player.advance(200);
		assertEquals(2, DataManager.instance.getHeroLevel(1));
		// 128000 experience leaves Guan Yu at level 2 with 28000, so the step from level 1 to 2
		// took 100000.
		assertEquals(28000, DataManager.instance.getHeroExp(1));
		assertEquals("the used-up card leaves the bag", -1, DataManager.instance.bagItems[2]);
		assertArrayEquals("level 2 from the hero table", new int[] {132, 1176, 41}, attr);
		tap(78, 226); // the weapon
		tap(78, 226);
		tap(34, 226); // the mount
		tap(34, 226);
		player.advance(200);
		assertEquals(5, DataManager.instance.GuanYu_curEquipEquip);
		assertEquals(0, DataManager.instance.GuanYu_CurEquipMount);
		assertEquals(-1, DataManager.instance.bagItems[0]);
		// Against level 2's values: attack 132 + 100 = 232 and speed 41 + 10 = 51.
		assertArrayEquals("weapon +100 attack, mount +10 speed", new int[] {232, 1176, 51}, attr);
		int[] kept = DataManager.instance.bagItems.clone();
		// With every slot holding 1 there is no room to take the weapon off; kept restores the
		// real bag afterwards.
		Arrays.fill(DataManager.instance.bagItems, 1);
		tap(348, 88);
		tap(348, 88);
		player.advance(200);
		assertEquals("a full bag leaves the weapon worn", 5, DataManager.instance.GuanYu_curEquipEquip);
		System.arraycopy(kept, 0, DataManager.instance.bagItems, 0, kept.length);
		tap(348, 88); // the worn weapon: a second tap takes it off
		tap(348, 88);
		player.advance(200);
		assertEquals(-1, DataManager.instance.GuanYu_curEquipEquip);
		assertEquals(5, DataManager.instance.bagItems[0]);
		// Only the weapon's bonus goes: 232 - 100 = 132, while the mount's speed of 51 stays.
		assertArrayEquals(new int[] {132, 1176, 51}, attr);
		// The saved data still has the mount worn.
		assertEquals(0, new DataManager(player.activity).GuanYu_CurEquipMount);

		tap(430, 20); // the store
		ready(LStore.class);
		player.back();
		player.waitFor(LMenu.class, 3000);
		// Leaving the store disposes its art, so its slot in LMain.animations is null again.
		assertNull("the store's art is released", LMain.animations[161]);
	}

	@Test
	public void billingByIdHeroBookTurntableAndOwnedHeroes() throws Exception
	{
		player = new Player();
		menuRow(110);
		Object store = ready(LStore.class);
		// The same billing intent runs twice: first with paid false, then with paid true.
		Intent fullGame = new Intent(player.activity, BillingDemo.class).putExtra("id", 0);
		player.activity.startActivityForResult(fullGame, 1); // as the trial's result board does
		player.advance(200);
		assertFalse(DataManager.instance.isBuyGames);
		tap(148, 213); // Guan Yu's book is not on sale in the trial
		player.advance(300);
		assertTrue(player.current() instanceof LStore);
		BillingDemo.paid = true;
		player.activity.startActivityForResult(fullGame, 1);
		player.advance(200);
		// The full-game purchase is saved, as a new DataManager reads it back.
		assertTrue(new DataManager(player.activity).isBuyGames);

		tap(148, 213); // too few points: no to the cash trade
		ready(DIALOG, 1);
		// (310, 197) is the dialog's no, (170, 197) its yes.
		tap(310, 197);
		ready(LStore.class);
		assertFalse(DataManager.instance.isBuyHero[0]);
		cashTrade();
		tap(148, 213);
		ready(DIALOG, 1);
		tap(170, 197);
		ready(DIALOG, 1);
		assertTrue(DataManager.instance.isBuyHero[0]);
		// The hero book costs 5000 from the points of one cash trade.
		assertEquals(LCashTrade.hpCount[0] - 5000, DataManager.instance.game_honor_point);
		tap(240, 197);
		ready(LStore.class);
		assertTrue(new DataManager(player.activity).isBuyHero[0]);

		tap(56, 213); // the secret treasure: show, next, buy
		player.advance(300);
		tap(440, 160);
		player.advance(300);
		BillingDemo.paid = false;
		tap(340, 160);
		player.advance(300);
		// peek leaves the intent queued; the unpaid request asked BillingDemo for id 1 and granted
		// no hero.
		Intent asked = shadowOf(player.activity).peekNextStartedActivity();
		assertEquals(BillingDemo.class.getName(), asked.getComponent().getClassName());
		assertEquals(1, asked.getIntExtra("id", -1));
		assertEquals(0, DataManager.instance.buyHeroNum);
		BillingDemo.paid = true;
		tap(340, 160);
		player.advance(300);
		// The drawn hero is in the first place of hero_order and is one of 4 to 8; heroOrderIndex
		// is indexed by hero - 4, so hero 6 is at index 2, holding 4.
		int hero = DataManager.instance.hero_order[0];
		assertTrue(hero >= 4 && hero <= 8);
		assertEquals(4, DataManager.instance.heroOrderIndex[hero - 4]);
		assertEquals(hero, new DataManager(player.activity).hero_order[0]);
		// 120000 - 5000 for the book = 115000, so the paid draw took no honour points.
		assertEquals(115000, DataManager.instance.game_honor_point);
		assertNotNull(LMain.animationExs[62]);
		// Waits up to 15 s for the draw animation's frame to reach 222 before the tap that ends
		// it.
		for (int t = 0; t < 15000 && (int) get(store, "frame") < 222; t += 200)
			player.advance(200);
		tap(240, 160); // the drawn hero fades out
		player.advance(800);
		tap(470, 295); // back to the item pages
		player.advance(300);
		tap(430, 20);
		Object bag = ready(LBag.class);
		player.drag(330, 140, 230, 140); // the page of drawn heroes
		player.advance(900);
		tap(240, 140); // no hero there
		// The page of drawn heroes has an empty middle slot, so choose_hero_id stays -1 until the
		// hero's own slot is tapped.
		assertEquals(-1, get(bag, "choose_hero_id"));
		tap(86, 140);
		player.advance(100);
		assertEquals(hero, get(bag, "choose_hero_id"));
	}

	@Test
	public void freeModeStartsFromTheBag() throws Exception
	{
		player = new Player();
		((int[]) get(DataManager.instance, "newestLevel"))[0] = 1; // Shu's first campaign won: its free mode is open
		// Menu row y = 38 leads to the country choice; y = 110 in the other tests leads to the
		// store.
		menuRow(38);
		ready(LCcountry.class);
		tap(240, 120); // Shu
		ready(LCampaign.class);
		tap(410, 232); // free mode
		player.advance(300);
		tap(340, 296); // start
		ready(LBag.class);
		tap(240, 140); // Xiahou Dun
		tap(240, 296); // start the game
		player.advance(200);
		assertEquals(2, DataManager.instance.getHeroType());
		assertTrue(DataManager.instance.hero_gofight);
		assertTrue(LCampaign.goGame);
		// Waits up to 3 s for the game to replace the bag, campaign and menu screens.
		for (int t = 0; t < 3000 && (player.current() instanceof LBag || player.current() instanceof LCampaign
				|| player.current() instanceof LMenu); t += 100)
			player.advance(100);
		assertFalse("left the menus for the game", player.current() instanceof LMenu);
	}

	/** putInBag: a stack takes one slot however many it holds; the bag refuses what has no place. */
	@Test
	public void bagSlotsAndItemEffects()
	{
		DataManager.instance = new DataManager(RuntimeEnvironment.getApplication());
		int[] bag = DataManager.instance.bagItems;
		// Item 8 goes to slot 0; item 5 then fills every other slot, one slot each because weapons
		// do not stack.
		assertTrue(LBag.putInBag(8));
		for (int i = 1; i < bag.length; i++)
			assertTrue(LBag.putInBag(5));
		assertFalse("full", LBag.putInBag(0));
		// 9 has no stack and no free slot; 8 next succeeds because its stack in slot 0 only grows,
		// to a count of 2.
		assertFalse("a new stack needs a free slot", LBag.putInBag(9));
		assertTrue("an existing stack grows", LBag.putInBag(8));
		assertEquals(8, bag[0]);
		assertEquals(2, DataManager.instance.bagItemCount[0]);
		assertEquals(5, bag[bag.length - 1]);
		assertEquals("a weapon is no stack", 0, DataManager.instance.bagItemCount[1]);

		LStore.loadTable();
		assertArrayEquals(new int[] {2, 10}, LStore.itemEffect[0]); // mount: speed
		assertArrayEquals(new int[] {1, -10}, LStore.itemEffect[2]); // attack interval
		assertArrayEquals(new int[] {0, 100}, LStore.itemEffect[5]); // attack
		assertArrayEquals(new int[] {3, 128000}, LStore.itemEffect[8]); // experience
		assertEquals(3000, LStore.itemPrice[0]);
		// Of the two worn items only item 2 has an interval effect, so only one hero argument
		// gives -10, while item 5's attack effect gives 0.
		DataManager.instance.CaoCao_curEquipEquip = 2;
		DataManager.instance.SunQuan_curEquipEquip = 5;
		assertEquals("the battle's interval bonus of a worn weapon", -10, LStore.getCDPlus(4));
		assertEquals(0, LStore.getCDPlus(5));
		assertEquals(0, LStore.getCDPlus(1));
	}
}
