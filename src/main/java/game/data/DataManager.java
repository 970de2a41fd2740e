/*
 * Holds the player's record in plain fields and saves or restores it by reflection. fields()
 * gathers every non-static, non-final field of this class plus the named statics of other classes.
 * record() maps each field to its key, and apply() writes such a map back into the fields. The
 * constructor takes a snapshot of the initial values before reading the save, so a missing or
 * broken save falls back to those defaults. The accessors index heroes from 1 and countries from
 * 0, and passCampaign and keepFreeWaves update the per-country arrays picked by the country index.
 */
package game.data;

import android.content.Context;

import com.joymasterrocks.ThreeKTD.SoundManager;

import game.ui.LAchievement;
import game.ui.LDifficultyChoose;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The player's record: language, country, heroes and their levels, equipment, bag, purchases,
 * honour points, campaign progress and the saved battle. LMain creates it at start, which reads
 * the save back; saveGameConfigData writes it. Every field of this class that is not static or
 * final is saved, by name, with the statics of other classes listed in STATICS.
 */
public class DataManager
{
	/**
	 * Static, so fields() leaves it out of the save.
	 */
	public static DataManager instance;

	/** the save, in the app's private files */
	static final String SAVE = "save.dat";

	/** Statics of other classes that the screens change and then save: class, then field names. */
	private static final Object[][] STATICS = {
		{ SoundManager.class, "bgmOpen", "sfxOpen", "musicVolume", "sfxVolume" },
		{ LAchievement.class, "shu_archivement_steps", "wei_archivements", "wu_archivements" },
		{ LDifficultyChoose.class, "game_difficulty" } };

	/** the context the game started with; ExcelReader reads its assets through it too */
	final Context context;

	/** mount worn by each hero, an item index, -1 for none */
	public int GuanYu_CurEquipMount = -1, XiaHouDun_CurEquipMount = -1, GanNing_CurEquipMount = -1,
			CaoCao_CurEquipMount = -1, SunQuan_CurEquipMount = -1, LiuBei_CurEquipMount = -1,
			MengHuo_CurEquipMount = -1, ZhangJiao_CurEquipMount = -1;

	/** weapon worn by each hero, an item index, -1 for none */
	public int GuanYu_curEquipEquip = -1, XiaHouDun_curEquipEquip = -1, GanNing_curEquipEquip = -1,
			CaoCao_curEquipEquip = -1, SunQuan_curEquipEquip = -1, LiuBei_curEquipEquip = -1,
			MengHuo_curEquipEquip = -1, ZhangJiao_curEquipEquip = -1;

	/** bag slots, 8 a page: item index or -1 for empty, and the stack count of each */
	public int[] bagItems = filled(20, -1);
	public int[] bagItemCount = new int[20];

	/** heroes drawn in the store (4 to 8), in draw order, -1 for not yet drawn */
	public int buyHeroNum;
	/**
	 * Five slots, for the drawn heroes 4 to 8.
	 */
	public int[] hero_order = filled(5, -1);
	/** by hero id - 4: the draw position of that hero plus 4 */
	public int[] heroOrderIndex = new int[5];

	/** hero books bought, by country; the full game; items already bought */
	public boolean[] isBuyHero = new boolean[3];
	public boolean isBuyGames;
	public boolean[] itemBought = new boolean[17];

	public int game_honor_point;
	public boolean hero_gofight;
	public boolean joincountry;
	public int cur_achievement_page;
	public boolean firstTimeShowSetting = true;

	/** the battle saved for "continue" */
	public boolean gameSaved, levelFinish;
	public int cache_map_level, cache_map_mode, cache_using_Hero, cache_map_country;

	/** by campaign, for each country: best difficulty passed, its value before, changed since */
	public int[] shu_passed_difficulties = new int[7], wei_passed_difficulties = new int[7],
			wu_passed_difficulties = new int[7];
	public int[] shu_passed_difficulties_pre = new int[7], wei_passed_difficulties_pre = new int[7],
			wu_passed_difficulties_pre = new int[7];
	public boolean[] shu_difficulty_changes = new boolean[7], wei_difficulty_changes = new boolean[7],
			wu_difficulty_changes = new boolean[7];
	/** by campaign, for each country: best wave reached in free mode */
	public int[] shu_game_free_top_waves = new int[7], wei_game_free_top_waves = new int[7],
			wu_game_free_top_waves = new int[7];

	/** 0 traditional Chinese, 1 simplified Chinese, 2 English */
	private int lanIndex = 2;
	/** 0 Shu, 1 Wei, 2 Wu */
	private int countryIndex;
	/** hero to play, 1 to 8 */
	private int heroType = 1;
	/** by hero id - 1 */
	private int[] heroLevel = filled(8, 1), heroExp = new int[8];
	/** by country: first campaign (0 to 3) not yet won, and the same for campaigns 4 to 6 */
	private int[] newestLevel = new int[3], g_x_level = filled(3, 4);

	/** Starts from the save in the context's files, or from the defaults when it is missing or unreadable. */
	public DataManager(Context context)
	{
		this.context = context;
		// Taken before the save is read, because apply may set some fields and then throw;
		// applying these defaults afterwards resets every key, so no half-read save survives.
		Map<String, Object> defaults = record();
		try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(SAVE)))
		{
			// A save that holds anything but a map throws ClassCastException, which is caught
			// below with the other failures.
			apply((Map<?, ?>) in.readObject());
		}
		catch (IOException | ClassNotFoundException | RuntimeException e)
		{
			apply(defaults);
		}
		// Runs on both paths, after the achievement statics have been restored.
		LAchievement.updateAchievement();
	}

	public void saveGameConfigData()
	{
		// MODE_PRIVATE replaces the whole file, so each save holds only the current record.
		try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(SAVE, Context.MODE_PRIVATE)))
		{
			out.writeObject(record());
		}
		catch (IOException e)
		{
			// A failed write is only printed; the values in memory stay as they are.
			e.printStackTrace();
		}
	}

	private static int[] filled(int n, int v)
	{
		int[] a = new int[n];
		Arrays.fill(a, v);
		return a;
	}

	private static List<Field> fields()
	{
		List<Field> list = new ArrayList<Field>();
		for (Field f : DataManager.class.getDeclaredFields())
		{
			// Masking with both flags drops context, instance, SAVE and STATICS, so only player
			// data is saved.
			if ((f.getModifiers() & (Modifier.STATIC | Modifier.FINAL)) == 0) list.add(f);
		}
		try
		{
			for (Object[] c : STATICS)
			{
				// Entry 0 of each row is the class; the rest are its field names.
				for (int i = 1; i < c.length; i++)
					list.add(((Class<?>) c[0]).getDeclaredField((String) c[i]));
			}
		}
		catch (NoSuchFieldException e)
		{
			// A listed name that no longer exists makes every load and save fail at once, instead
			// of silently dropping that value.
			throw new IllegalStateException(e);
		}
		for (Field f : list)
			f.setAccessible(true);
		return list;
	}

	private static String key(Field f)
	{
		// Gives "lanIndex" for this class but "SoundManager.bgmOpen" for others, so fields with
		// the same name in different classes cannot collide.
		return f.getDeclaringClass() == DataManager.class ? f.getName()
				: f.getDeclaringClass().getSimpleName() + "." + f.getName();
	}

	/** every saved value by its key */
	private HashMap<String, Object> record()
	{
		HashMap<String, Object> r = new HashMap<String, Object>();
		try
		{
			for (Field f : fields())
				r.put(key(f), f.get(this));
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
		return r;
	}

	/** sets every value the record holds; a value of the wrong type throws */
	private void apply(Map<?, ?> r)
	{
		try
		{
			for (Field f : fields())
			{
				// Keys missing from an older save leave the current value. A stored value of the
				// wrong type, or null for an int field, throws IllegalArgumentException, which the
				// constructor catches.
				if (r.containsKey(key(f))) f.set(this, r.get(key(f)));
			}
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public int getLanIndex()
	{
		return lanIndex;
	}

	public void setLanIdx(byte lan)
	{
		// The byte widens to int, so the stored value ranges from -128 to 127.
		lanIndex = lan;
	}

	public int getCountryIndex()
	{
		return countryIndex;
	}

	public void setCountryIndex(int country)
	{
		countryIndex = country;
	}

	public int getHeroType()
	{
		return heroType;
	}

	public void setHeroType(int hero)
	{
		heroType = hero;
	}

	public int getHeroLevel(int heroId)
	{
		// heroId runs from 1 to 8; 0 or 9 throws ArrayIndexOutOfBoundsException.
		return heroLevel[heroId - 1];
	}

	public int getHeroExp(int heroId)
	{
		return heroExp[heroId - 1];
	}

	/** what Hero.BagObtainExp leaves: the level and the experience gathered toward the next */
	public void setHeroLevel(int heroId, int level, int exp)
	{
		heroLevel[heroId - 1] = level;
		heroExp[heroId - 1] = exp;
	}

	public int getNewestLevel(int country)
	{
		return newestLevel[country];
	}

	/** on the 4 to 7 scale of campaigns 4 to 6; the hero book opens their page */
	public int getG_X_Level(int country)
	{
		return g_x_level[country];
	}

	/**
	 * The country's campaign (0 to 6) is won on difficulty 1 to 3: a difficulty above the one
	 * passed before becomes the passed one, the one before is kept and the change is flagged for
	 * the campaign screen; the next campaign opens (getNewestLevel for 0 to 3, getG_X_Level for 4
	 * to 6).
	 */
	public void passCampaign(int country, int campaign, int difficulty)
	{
		// Picks the country's array; a country outside 0 to 2 throws.
		int[] passed = new int[][] { shu_passed_difficulties, wei_passed_difficulties, wu_passed_difficulties }[country];
		if (difficulty > passed[campaign])
		{
			// Example: passed 1, now won on 3, so the previous value becomes 1, passed becomes 3
			// and the flag is set. A later win on 2 changes none of these.
			new int[][] { shu_passed_difficulties_pre, wei_passed_difficulties_pre, wu_passed_difficulties_pre }[country][campaign] = passed[campaign];
			passed[campaign] = difficulty;
			new boolean[][] { shu_difficulty_changes, wei_difficulty_changes, wu_difficulty_changes }[country][campaign] = true;
		}
		// Example: winning campaign 2 sets newestLevel to 3, and winning campaign 5 sets g_x_level
		// to max(4, 6) = 6. Because of the max, replaying an earlier campaign never closes one
		// already opened.
		int[] opened = campaign < 4 ? newestLevel : g_x_level;
		opened[country] = Math.max(opened[country], campaign + 1);
	}

	/** A free-mode run of the country's campaign survived waves; the best run is kept. */
	public void keepFreeWaves(int country, int campaign, int waves)
	{
		int[] top = new int[][] { shu_game_free_top_waves, wei_game_free_top_waves, wu_game_free_top_waves }[country];
		// A shorter run leaves the stored best unchanged.
		top[campaign] = Math.max(top[campaign], waves);
	}
}
