/*
 * Static methods serve lookups from the hero table, which loadTable must fill before any of them
 * or an instance is used. BagObtainExp reads and writes levels and experience through DataManager.
 * Each instance takes its skills, picture and stats from those tables and from the worn items. It
 * builds an Actor and a HeroAI, pushes its attack cool-down and speed into the AI, and then starts
 * it. The battle calls update with the elapsed time so that the skill cool-downs run down. loadRes
 * and disposeRes load and free the skill art as a group around a battle.
 */
package com.joymasterrocks.ThreeKTD;

import java.io.IOException;

import engine.ai.AIListener;
import engine.ai.HeroAI;
import engine.game.Actor;

import game.consts.ConstAnimation;
import game.consts.ConstGame;
import game.consts.ConstSkill;
import game.data.DataManager;
import game.data.ExcelReader;
import game.ui.LStore;

/**
 * A hero. The hero table gives, for each hero (1 to 8) and level, the base attack, the attack
 * cool-down (ms), the move speed and the experience the next level needs; a hero's last level in
 * the table is its max level. Levels and experience are kept by DataManager. An instance is the
 * hero fielded in a battle: its stats, its skills' cool-downs and its actor on the map.
 */
public class Hero
{
	/** the hero table's id for ExcelReader: table/1.csv, after two header lines */
	private static final int TABLE = 1;

	/**
	 * Column indexes into one table row; columns 0 and 1 are not read here.
	 */
	private static final int ATTACK = 2, CD = 3, SPEED = 4, LEVELUP_EXP = 5;

	/** rows by hero id, then by level; index 0 is unused in both */
	private static int[][][] table = new int[9][1][];

	public static void loadTable()
	{
		try
		{
			// Nine keys, so that hero ids 1 to 8 index the array directly and key 0 is left
			// unused.
			table = ExcelReader.byKeyAndLevel(TABLE, 9);
		}
		catch (IOException e)
		{
			// On a read failure the error is only printed, and table keeps whatever it held
			// before.
			e.printStackTrace();
		}
	}

	public static int getBasicAttack(int heroId, int level)
	{
		return table[heroId][level][ATTACK];
	}

	public static int getBasicCD(int heroId, int level)
	{
		return table[heroId][level][CD];
	}

	public static int getSpeed(int heroId, int level)
	{
		return table[heroId][level][SPEED];
	}

	public static int getLevelUpExpNeeded(int heroId, int level)
	{
		return table[heroId][level][LEVELUP_EXP];
	}

	public static boolean isMaxLevel(int heroId)
	{
		// Row 0 is unused, so the last level is length - 1; a hero with rows 0 to 10 is at its max
		// level at level 10.
		return DataManager.instance.getHeroLevel(heroId) >= table[heroId].length - 1;
	}

	/**
	 * Adds exp to the hero's experience and levels it up while the experience reaches the next
	 * level's need; what is left counts toward the next level. A hero at max level keeps none.
	 * Returns whether the hero levelled up.
	 */
	public static boolean BagObtainExp(int heroId, int exp)
	{
		// For example, level 2 with 30 experience stored gains 100, so have is 130. Level 2 needs
		// 80, leaving 50 at level 3. Level 3 needs 120, so the loop stops, and the hero is saved
		// at level 3 with 50 experience and true is returned.
		int level = DataManager.instance.getHeroLevel(heroId);
		int max = table[heroId].length - 1;
		int have = DataManager.instance.getHeroExp(heroId) + exp;
		while (level < max && have >= getLevelUpExpNeeded(heroId, level))
		{
			have -= getLevelUpExpNeeded(heroId, level);
			level++;
		}
		boolean up = level > DataManager.instance.getHeroLevel(heroId);
		// The leftover is saved only below the max level; at max, experience is reset to 0 so
		// nothing builds up.
		DataManager.instance.setHeroLevel(heroId, level, level < max ? have : 0);
		return up;
	}

	/** the hero's AnimationEx by type (1 to 8) */
	static final int[] ANIMEX = { 0, 22, 39, 47, 27, 56, 48, 51, 50 };

	/** skill art: icons, ready frame, blueprints and the heroes' shade icons */
	private static final int[] RES = {
			ConstAnimation.index_skill_icons, ConstAnimation.index_skill_ready_frame,
			ConstAnimation.index_wrath_indicator, ConstAnimation.index_skill_blueprint,
			ConstAnimation.index_skill_blueprint_icon, ConstAnimation.index_skill_XiaHou_BluePrint,
			ConstAnimation.index_skill_GanNing_shade_icon, ConstAnimation.index_skill_CaoCao_shade_icon,
			ConstAnimation.index_skill_SunQuan_shade_icon, ConstAnimation.index_skill_LiuBei_shade_icon,
			ConstAnimation.index_skill_MengHuo_shade_icon, ConstAnimation.index_skill_ZhangJiao_shade_icon,
			ConstAnimation.index_skill_fire_blade_icon, ConstAnimation.index_skill_earth_quake,
			ConstAnimation.index_skill_LiuBei_Jump_Indicator };

	/** the hero fielded on the map */
	private int type;

	/** its stats: attack, ms between blows and speed in px/s, with the worn items' effects */
	public int attack, cd, speed;

	/** its skill types */
	public final int[] skills;

	/** by skill type: ms until the skill is ready again */
	private final long[] prepare = new long[16];

	/** the hero on the battlefield and the AI that drives it */
	public final Actor actor;

	private final HeroAI ai;

	/** fields a hero of the type standing at (x, y) */
	public Hero(int type, AIListener listener, int x, int y)
	{
		this.type = type;
		skills = ConstSkill.hero_skills[type];
		// The AnimationEx is loaded before the actor is made from the same id.
		LMain.loadAnimationEx(ANIMEX[type]);
		actor = new Actor(ANIMEX[type], Actor.STAND, x, y);
		ai = new HeroAI(listener, actor, ConstGame.hero_reach, ConstGame.hero_guard);
		// refresh runs before ai.start, so the AI starts with this hero's cd and speed rather than
		// its defaults.
		refresh();
		ai.start();
	}

	public int getType()
	{
		return type;
	}

	/**
	 * Reads the hero's level and worn items again and works out its stats as LBag.calcAttr does:
	 * the table's at its level, plus the worn weapon's effect on attack (kind 0) or CD (kind 1)
	 * and the mount's on speed (kind 2).
	 */
	public void refresh()
	{
		DataManager d = DataManager.instance;
		int level = d.getHeroLevel(type);
		// Index 0 is -1 because hero types start at 1; -1 means nothing is worn, and the checks
		// below then skip the item.
		int equip = new int[] { -1, d.GuanYu_curEquipEquip, d.XiaHouDun_curEquipEquip, d.GanNing_curEquipEquip,
				d.CaoCao_curEquipEquip, d.SunQuan_curEquipEquip, d.LiuBei_curEquipEquip, d.MengHuo_curEquipEquip,
				d.ZhangJiao_curEquipEquip }[type];
		int mount = new int[] { -1, d.GuanYu_CurEquipMount, d.XiaHouDun_CurEquipMount, d.GanNing_CurEquipMount,
				d.CaoCao_CurEquipMount, d.SunQuan_CurEquipMount, d.LiuBei_CurEquipMount, d.MengHuo_CurEquipMount,
				d.ZhangJiao_CurEquipMount }[type];
		attack = getBasicAttack(type, level);
		cd = getBasicCD(type, level);
		speed = getSpeed(type, level);
		if (equip >= 0 && LStore.itemEffect[equip][0] == LStore.type_attack) attack += LStore.itemEffect[equip][1];
		// A weapon of the attack-speed kind changes cd, the ms between blows, by its effect value
		// rather than changing attack.
		if (equip >= 0 && LStore.itemEffect[equip][0] == LStore.type_attack_speed) cd += LStore.itemEffect[equip][1];
		if (mount >= 0 && LStore.itemEffect[mount][0] == LStore.type_move_speed) speed += LStore.itemEffect[mount][1];
		// The AI keeps its own copies, so every refresh must push the new values or the hero keeps
		// fighting at the old ones.
		ai.cd = cd;
		ai.speed = speed;
	}

	boolean hasSkill(int skillType)
	{
		for (int s : skills)
		{
			if (s == skillType) return true;
		}
		return false;
	}

	boolean isSkillReady(int skillType)
	{
		// A type the hero lacks is never ready, even though its prepare slot also runs down in
		// update.
		return hasSkill(skillType) && prepare[skillType] <= 0;
	}

	/** ms until the skill is ready */
	long getPrepareTime(int skillType)
	{
		// prepare keeps falling below zero in update, so it is clamped for display; any value of 0
		// or less means ready.
		return Math.max(0, prepare[skillType]);
	}

	/** the skill is cast: its cool-down begins */
	void cast(int skillType)
	{
		prepare[skillType] = ConstSkill.skill_cd[skillType];
	}

	/** the cool-downs go on dt ms */
	void update(long dt)
	{
		// Every slot runs down, used or not. A cast resets its slot to the full skill_cd, so time
		// spent past zero is never carried over.
		for (int i = 0; i < prepare.length; i++)
			prepare[i] -= dt;
	}

	/** loads the battle's hero resources */
	public static void loadRes()
	{
		for (int id : RES)
			LMain.loadAnimation(id);
	}

	/** frees the battle's hero resources */
	public static void disposeRes()
	{
		for (int id : RES)
			LMain.disposeAnimation(id);
	}
}
