/*
 * Loads CSV tables from the app's assets as grids of trimmed text cells and, for int tables, files
 * each row by its first two cells. getData opens the asset, drops a fixed count of leading lines,
 * and splits every non-blank line after them. byKeyAndLevel passes that result through UT.toInt
 * and places each row in a jagged array indexed by key, then level.
 */
package game.data;

import android.content.Context;

import game.tool.UT;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the game's tables: spreadsheets saved as CSV under assets/table, one file a table named by
 * its id (table/3.csv is the item table). A table's first lines are headers, its names for the
 * columns; every line after them is a row of cells separated by commas.
 */
public class ExcelReader
{
	/**
	 * The rows of the table after its first skip lines, each split into trimmed cells; blank lines
	 * are left out. The assets are read through context, or, when it is null, through the context
	 * the game started with. A missing or unreadable table throws.
	 */
	public static String[][] getData(int table, int skip, Context context) throws IOException
	{
		// The fallback reads DataManager.instance, so that instance must exist before any call
		// made without a context.
		if (context == null) context = DataManager.instance.context;
		List<String[]> rows = new ArrayList<String[]>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				context.getAssets().open("table/" + table + ".csv"), "UTF-8")))
		{
			String line;
			for (int i = 0; (line = in.readLine()) != null; i++)
			{
				// The pattern swallows spaces around commas, so "1 , 2,3" gives {"1", "2", "3"};
				// String.split drops trailing empty strings, so a trailing comma adds no cell.
				if (i >= skip && line.trim().length() > 0) rows.add(line.trim().split("\\s*,\\s*"));
			}
		}
		return rows.toArray(new String[rows.size()][]);
	}

	/**
	 * The int rows of a table with two header lines, by their first cell, a key below keys, then
	 * by their second, a level: [key][level] is the row, null where the table has none.
	 */
	public static int[][][] byKeyAndLevel(int table, int keys) throws IOException
	{
		// Every key starts with a one-slot level array, so a key with no rows gives a null row at
		// level 0, not a null array; a key at or above keys throws.
		int[][][] t = new int[keys][1][];
		for (int[] row : UT.toInt(getData(table, 2, null)))
		{
			// The level array grows only far enough to fit row[1]: a level-3 row on a one-slot
			// array makes it four long with levels 1 and 2 null. A repeated key and level keeps
			// the later row.
			if (t[row[0]].length <= row[1]) t[row[0]] = Arrays.copyOf(t[row[0]], row[1] + 1);
			t[row[0]][row[1]] = row;
		}
		return t;
	}
}
