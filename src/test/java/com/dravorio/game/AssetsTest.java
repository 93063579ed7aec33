/*
 * Checks that the texture atlases under assets/data contain every region name listed for them,
 * reading only the pack data with TextureAtlasData and loading no textures. Each row of ATLASES
 * gives a pack file's base name and then name patterns. expand turns each pattern into concrete
 * names, and every page image named in a pack must also exist on disk.
 */
package com.dravorio.game;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;

/**
 * Every atlas under assets/data holds each region the screens look up in it with findRegion.
 * "{a,b}" stands for each alternative and "[m-n]" for each number from m to n.
 */
public class AssetsTest {
	/**
	 * Shared colour alternatives; COLOUR adds any to the five gem colours, so a pattern that uses
	 * it yields six names.
	 */
	private static final String GEM = "{red,violet,green,pink,orange}", COLOUR = "{red,violet,green,pink,orange,any}";

	/**
	 * Element 0 of each row is the pack name and the rest are patterns. An empty alternative, as
	 * in swing{,rotate}, yields the bare prefix, so both swing and swingrotate are required.
	 */
	private static final String[][] ATLASES = {
		{"startscreenatlas", "comingsoon_{c,co,com,comi,comin,coming,coming_s,coming_so,coming_soo,coming_soon}", "lifebar", "lock",
			"moreapps", "parentlevel[1-15]", "rewardedvideo{coins,instruction,notready,ready}",
			"rewardgemsnotification{no,screen,yes}", "settingicon", "startscreenbackground[1-3]", "store",
			"swing{,rotate}"},
		{"gamescreenatlas", GEM + "gem{,small}", COLOUR + "ballsmall", "{red,blue,green}ball",
			"cell{,allpath,selected}", "gameover", "balloonscore", "barbase", "progressbar{goals,moves}", "goal",
			"score", "level", "pause", "coin", "star{disabled,enabled,settled}", "moves", "time",
			"{moves,times}leftfitting", "movestimesflash",
			"iconbase{time,move,doubleheadarrow,magicwand,stopspawn,destroy50perc}{,lock}", "iconbasehammer",
			"Iconbasehammerlock", "iconbase{locktransparent,successflash}", "iconlock",
			"{hammer,doubleheadarrow,magicwand}{,big}", "destroy50percbig", "{move,time,stopspawn}big",
			"stopspawnnotes", "{left,right,top,bottom}arrow", "fire{left,right,top,bottom}", "smoke", "magicstars",
			"plusten", "{glass,wood,brick}celllayer[1-3]", "marblewalllayer[1-3]", "glassbreak",
			"{wood,marble,brick}break[1-3]", "goalleftfitting{square,rectangle,plus,cross}" + COLOUR,
			"goalleftfittingtoy"},
		{"storescreenatlas", "addcoins", "bigsale", "close", "comboitemcount[2-3]", "dealbar", "dealboardheading",
			"gemsitemcount{30,87,158,210,343,402,799,1100,2170}", "heart{break,full}", "lifeboardheading", "lifebuy",
			"lifescreen{firstmessage,secondmessage,thirdmessage,hearttween,timebar}", "lifewatchavideo",
			"plus{1,2,3,10,25,50,100,130,200}", "store{bar,board,boardheading,buy,claim,coin}",
			"store{coins,combo,sale}{selected,unselected}", "storecombo{arrow,destroy,hammer,magicwand,stopspawn}"},
		{"startscreenlevelpopup", "level[1-150]", "levelballoon", "loading"},
		{"startscreensettingpopupatlas", "{music,notification,sound}setting", "ok", "setting", "toggle{on,off}"},
		{"startscreencommonpopupboard", "close", "popupboard"},
		{"ratingscreenatlas", "feedback", "later", "rateus5stars", "ratingscreen"},
		{"gamescreenpause", "exit", "help", "resume", "setting"},
		{"helpscreenatlas", "finger", "gotit", "helpscreenline[1-3]",
			"helpscreen{cellselected,magicstars,model,modelcellallpath,notes,pinkball}", "howtoplay", "youtube"},
		{"gameScreenStatisticsPopupAtlas", "add{move,power,time}", "tick", "cross", "facebook{icon,inviteicon}",
			"gameccontroller", "googleappinviteicon", "gplusshare", "leaderboardicon",
			"goalstatistics{brick,marble}[1-3]wall", "goalstatistics{cross,plus,rectangle,square}" + COLOUR,
			"goalstatistics{score,toy}", "levelcleared{,score}", "next", "retry",
			"star{disabled,enabled}levelcleared", "twinkle[1-2]"}};

	@Test
	public void everyAtlasHoldsTheRegionsTheCodeLooksUp() {
		for (String[] atlas : ATLASES) {
			FileHandle pack = new FileHandle("assets/data/" + atlas[0] + ".pack");
			// Page images are looked up in the pack's own folder, and false leaves the regions
			// unflipped.
			TextureAtlasData data = new TextureAtlasData(pack, pack.parent(), false);
			for (TextureAtlasData.Page page : data.getPages())
				assertTrue(page.textureFile.path(), page.textureFile.exists());
			Set<String> names = new HashSet<String>();
			for (TextureAtlasData.Region region : data.getRegions())
				names.add(region.name);
			// Patterns start at index 1 because index 0 is the pack name; a failure names both the
			// atlas and the missing region.
			for (int i = 1; i < atlas.length; i++)
				for (String name : expand(atlas[i]))
					assertTrue(atlas[0] + " lacks " + name, names.contains(name));
		}
	}

	/**
	 * Expands the leftmost group first, whichever of braces or brackets comes earlier, and
	 * recurses on each result so that later groups expand too. For example a{b,c}[1-2] becomes
	 * ab1, ab2, ac1 and ac2. Groups cannot nest, since the closing mark used is the first one
	 * after the opening mark.
	 */
	private static List<String> expand(String s) {
		List<String> out = new ArrayList<String>();
		int b = s.indexOf('{'), r = s.indexOf('[');
		if (b < 0 && r < 0) {
			out.add(s);
		} else if (r < 0 || (b >= 0 && b < r)) {
			int e = s.indexOf('}', b);
			// A limit of -1 keeps empty alternatives, including a trailing one that a plain split
			// would drop.
			for (String alt : s.substring(b + 1, e).split(",", -1))
				out.addAll(expand(s.substring(0, b) + alt + s.substring(e + 1)));
		} else {
			int e = s.indexOf(']', r);
			String[] range = s.substring(r + 1, e).split("-");
			// Both bounds are inclusive, so [1-3] yields 1, 2 and 3.
			for (int n = Integer.parseInt(range[0]); n <= Integer.parseInt(range[1]); n++)
				out.addAll(expand(s.substring(0, r) + n + s.substring(e + 1)));
		}
		return out;
	}
}
