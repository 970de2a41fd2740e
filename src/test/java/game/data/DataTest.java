/*
 * Checks the save round trip and the table reader under Robolectric. A new Player restarts the
 * game and builds a fresh DataManager.instance from the save file, so values set before
 * saveGameConfigData must come back on the new instance. Broken saves, whether a file cut short or
 * a map holding a value of the wrong type, must leave the defaults in place. ExcelReader must
 * return a table's rows after its headers and throw IOException for a table that does not exist.
 */
package game.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.joymasterrocks.ThreeKTD.SoundManager;

import play.Player;

/** The saved record across starts of LMain, and the game's tables. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class DataTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void savedRecordComesBackAtTheNextStart()
	{
		new Player();
		DataManager saved = DataManager.instance;
		saved.setLanIdx((byte) 0);
		saved.setCountryIndex(2);
		saved.setHeroType(7);
		saved.setHeroLevel(7, 4, 1234);
		saved.bagItems[3] = 9;
		saved.bagItemCount[3] = 2;
		saved.isBuyHero[1] = true;
		saved.XiaHouDun_CurEquipMount = 11;
		saved.game_honor_point = 777;
		saved.firstTimeShowSetting = false;
		saved.cache_map_country = 1;
		// The sound settings are set before the save and changed after it, so the checks below
		// prove they were read back from the file rather than kept in the static fields.
		SoundManager.sfxOpen = false;
		SoundManager.instance.setMusicVolumn(8);
		saved.saveGameConfigData();
		SoundManager.sfxOpen = true;
		SoundManager.instance.setMusicVolumn(1);

		new Player();
		DataManager read = DataManager.instance;
		assertNotSame(saved, read);
		assertEquals(0, read.getLanIndex());
		assertEquals(2, read.getCountryIndex());
		assertEquals(7, read.getHeroType());
		assertEquals(4, read.getHeroLevel(7));
		assertEquals(1234, read.getHeroExp(7));
		assertEquals(9, read.bagItems[3]);
		assertEquals(2, read.bagItemCount[3]);
		assertTrue(read.isBuyHero[1]);
		assertEquals(11, read.XiaHouDun_CurEquipMount);
		assertEquals(777, read.game_honor_point);
		assertFalse(read.firstTimeShowSetting);
		assertEquals(1, read.cache_map_country);
		assertFalse(SoundManager.sfxOpen);
		assertEquals(8, SoundManager.instance.getMusicVolumn());
	}

	@Test
	public void unreadableSaveStartsFromDefaults() throws Exception
	{
		// A fresh DataManager writes a real save first, so the file can then be cut to half its
		// bytes.
		DataManager.instance = new DataManager(context);
		DataManager.instance.game_honor_point = 500;
		DataManager.instance.saveGameConfigData();
		byte[] save = Files.readAllBytes(context.getFileStreamPath(DataManager.SAVE).toPath());
		try (FileOutputStream out = context.openFileOutput(DataManager.SAVE, 0))
		{
			out.write(save, 0, save.length / 2); // cut short, as by a write that was stopped
		}
		// The half file must give 0, not the 500 that was written.
		assertEquals(0, new DataManager(context).game_honor_point);

		HashMap<String, Object> wrong = new HashMap<String, Object>();
		wrong.put("game_honor_point", 500);
		// game_honor_point itself is well formed, so a 0 below shows that one bad key later in the
		// read drops the whole record, not only that key.
		wrong.put("cache_map_country", "Wu"); // not an int; read after game_honor_point
		try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(DataManager.SAVE, 0)))
		{
			out.writeObject(wrong);
		}
		new Player();
		assertEquals(0, DataManager.instance.game_honor_point);
		// A second field is checked as well, to show the whole record came back at its starting
		// values.
		assertEquals(4, DataManager.instance.getG_X_Level(0));
	}

	@Test
	public void tablesAreReadAfterTheirHeadersAndAMissingOneIsReported() throws Exception
	{
		// Table 3 read after 2 header rows is expected to give 17 rows of 6 strings; row 8 is
		// checked as a sample.
		String[][] items = ExcelReader.getData(3, 2, context);
		assertEquals(17, items.length);
		assertArrayEquals(new String[] { "0", "0", "0", "128000", "0", "1000" }, items[8]);
		try
		{
			ExcelReader.getData(99, 2, context);
			fail("no table 99");
		}
		catch (IOException expected)
		{
		}
	}
}
