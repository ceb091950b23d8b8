/*
 * Maps pet and skill data to display values: quality colours and labels, series colours, names and
 * icon paths, skill icon names and descriptions, and the player portrait paths. It also draws a
 * pet's name and quality text through Tools.drawString. Quality and series values outside the
 * known cases fall back to 0, empty strings or fixed default file names.
 */
package garlaro.data;

import javax.microedition.lcdui.Graphics;

import garlaro.utils.Tools;

public class UIData {
	/**
	 * Indexed by the first element of ziZhi, which is 0 to 2.
	 */
	public static String[] pinZhiStr = { "普通", "珍品", "史诗" };


	/*
	 * 品质的颜色
	 */
	public static int color(int _i) {
		// Quality 1, 2 and 3 map to the three colours; any other value gives 0.
		int color = 0;
		switch (_i - 1) {
			case 0:
				color = 0x4dad00;
				break;
			case 1:
				color = 0x2edaf4;
				break;
			case 2:
				color = 0xff00ff;
				break;
		}
		return color;
	}


	/*
	 * 画一个名字 靠左画
	 */
	public static void drawPetName1(Graphics g, int x, int y, PetData _pd) {
		g.setFont(g.getFont());

		// Every draw method takes its colour from ziZhi, so an unknown quality is drawn in colour
		// 0.
		Tools.drawString(g, PetDataBase.getPetName(_pd.getPetId()), x + 5, y - 5, ziZhi(_pd)[1], Tools.SIZE_LARGE, false,
				0, 0);
	}


	/*
	 * 画一个名字 中间画
	 */
	public static void drawPetName2(Graphics g, int x, int y, PetData _pd) {
		g.setFont(g.getFont());
		Tools.drawString(g, PetDataBase.getPetName(_pd.getPetId()), x, y - 5, ziZhi(_pd)[1], Tools.SIZE_LARGE, false,
				0, Graphics.HCENTER);
	}


	/*
	 * 画一个名字 靠右画
	 */
	public static void drawPetName3(Graphics g, int x, int y, PetData _pd) {
		g.setFont(g.getFont());
		// The width is measured with the current Graphics font, so the text ends near x + 5 only
		// while that font matches the one used to draw.
		int w = g.getFont().stringWidth(PetDataBase.getPetName(_pd.getPetId()));
		Tools.drawString(g, PetDataBase.getPetName(_pd.getPetId()), x + 5 - w, y - 5, ziZhi(_pd)[1], Tools.SIZE_LARGE, false,
				0, 0);

	}


	/*
	 * 画一下品质的内容通过文字
	 */
	public static void drawPetPinZhi(Graphics g, int x, int y, PetData _pd) {
		// 判断品质
		Tools.drawString(g, pinZhiStr[ziZhi(_pd)[0]], x + 5, y - 5, ziZhi(_pd)[1], Tools.SIZE_LARGE, false, 0,
				0);
	}


	/*
	 * return the skillMingStr
	 */
	public static String getJiNengNAME(int _type) {
		// Skill types are grouped in blocks of 100, one block per series array, and the offset
		// within the block is the array index. A type outside 0 to 699 keeps the default file
		// name, and the "/ui_tubiao/" prefix is added in every case.
		String s = "gy11.png";
		if (_type >= 0 && _type < 100) {
			s = SkillData.tongYongNAME[_type];
		} else if (_type >= 100 && _type < 200) {
			s = SkillData.tuXiNAME[_type - 100];
		} else if (_type >= 200 && _type < 300) {
			s = SkillData.huoXiNAME[_type - 200];
		} else if (_type >= 300 && _type < 400) {
			s = SkillData.shuiXiNAME[_type - 300];
		} else if (_type >= 400 && _type < 500) {
			s = SkillData.dianXiNAME[_type - 400];
		} else if (_type >= 500 && _type < 600) {
			s = SkillData.caoXiNAME[_type - 500];
		} else if (_type >= 600 && _type < 700) {
			s = SkillData.fengXiNAME[_type - 600];
		}
		return "/ui_tubiao/" + s;
	}


	/*
	 * 得到宠物的属性颜色
	 */
	public static String[] getPetColor(PetData _pd) {
		// Series 0 to 5 give a colour, held as a decimal string, and one character; any other
		// series gives two empty strings.
		String[] s = new String[] { "", "" };
		switch (_pd.getSeriesNum()) {
			case 0:
				s[0] = "16626690";
				s[1] = "土";
				break;
			case 1:
				s[0] = "16731183";
				s[1] = "火";
				break;
			case 2:
				s[0] = "49914";
				s[1] = "水";
				break;
			case 3:
				s[0] = "13454845";
				s[1] = "电";
				break;
			case 4:
				s[0] = "2859010";
				s[1] = "草";
				break;
			case 5:
				s[0] = "11706766";
				s[1] = "风";
				break;

		}

		return s;
	}


	/*
	 * background getPlayer Icon
	 */
	public static String getPlayerIcon() {
		// SHOP_NUM[9] is a zero-based portrait index; for example, 0 gives "/touxiang/rtx1.png".
		return "/touxiang/rtx" + (NeedSaveData.SHOP_NUM[9] + 1) + ".png";
	}


	/*
	 * background getPlayer TU
	 */
	public static String getPlayerTu() {
		// Uses the same numbering as getPlayerIcon, with "d" added before the extension.
		return "/touxiang/rtx" + (NeedSaveData.SHOP_NUM[9] + 1) + "d.png";
	}


	/*
	 * series index to icon path
	 */
	public static String getShuXingTu(int n) {
		// Uses the same series-to-icon table as the PetData overload below, so the two must change
		// together.
		String str = "";
		switch (n) {
			case 0:
				str = "/ui/tub10.png";
				break;
			case 1:
				str = "/ui/tub06.png";
				break;
			case 2:
				str = "/ui/tub07.png";
				break;
			case 3:
				str = "/ui/tub08.png";
				break;
			case 4:
				str = "/ui/tub05.png";
				break;
			case 5:
				str = "/ui/tub09.png";
				break;

		}

		return str;
	}


	/*
	 * pet series to icon path
	 */
	public static String getShuXingTu(PetData _pd) {
		// Looks up the pet's series and returns the same paths as getShuXingTu(int); an unknown
		// series gives "".
		String str = "";
		switch (_pd.getSeriesNum()) {
			case 0:
				str = "/ui/tub10.png";
				break;
			case 1:
				str = "/ui/tub06.png";
				break;
			case 2:
				str = "/ui/tub07.png";
				break;
			case 3:
				str = "/ui/tub08.png";
				break;
			case 4:
				str = "/ui/tub05.png";
				break;
			case 5:
				str = "/ui/tub09.png";
				break;

		}

		return str;
	}


	/*
	 * return the TuBiaoStr
	 */
	public static String skill(int n) {
		// Unlike getJiNengNAME, this returns a bare file name with no folder prefix, and
		// "kong.png" for a type outside 0 to 699.
		String str = "kong.png";
		if (n >= 0 && n < 100) {
			str = SkillData.tongYongTuBiao[n];
		} else if (n >= 100 && n < 200) {
			str = SkillData.tuXiTuBiao[n - 100];
		} else if (n >= 200 && n < 300) {
			str = SkillData.huoXiTuBiao[n - 200];
		} else if (n >= 300 && n < 400) {
			str = SkillData.shuiXiTuBiao[n - 300];
		} else if (n >= 400 && n < 500) {
			str = SkillData.dianXiTuBiao[n - 400];
		} else if (n >= 500 && n < 600) {
			str = SkillData.caoXiTuBiao[n - 500];
		} else if (n >= 600 && n < 700) {
			str = SkillData.fengXiTuBiao[n - 600];
		}
		return str;
	}


	/*
	 * return the SkillString
	 */
	public static String skillMiaoShu(int _type) {
		// A type outside the known blocks, such as an empty slot, keeps the default text saying no
		// skill has been learned in this slot.
		String s = "此技能栏未领悟技能";
		if (_type >= 0 && _type < 100) {
			s = SkillData.tongYongMiaoShu[_type];
		} else if (_type >= 100 && _type < 200) {
			s = SkillData.tuXiMiaoShu[_type - 100];
		} else if (_type >= 200 && _type < 300) {
			s = SkillData.huoXiMiaoShu[_type - 200];
		} else if (_type >= 300 && _type < 400) {
			s = SkillData.shuiXiMiaoShu[_type - 300];
		} else if (_type >= 400 && _type < 500) {
			s = SkillData.dianXiMiaoShu[_type - 400];
		} else if (_type >= 500 && _type < 600) {
			s = SkillData.caoXiMiaoShu[_type - 500];
		} else if (_type >= 600 && _type < 700) {
			s = SkillData.fengXiMiaoShu[_type - 600];
		}
		return s;
	}


	/*
	 * 通过数据获取宠物品质
	 */
	public static int[] ziZhi(PetData _pd) {
		// Element 0 is the index into pinZhiStr, and it stays 0 for an unknown quality because new
		// int arrays start at zero. Element 1 is the colour from color.
		int[] s = new int[2];
		switch (_pd.getQuality()) {
			case 1:
				s[0] = 0;
				break;
			case 2:
				s[0] = 1;
				break;
			case 3:
				s[0] = 2;
				break;
		}
		s[1] = color(_pd.getQuality());
		return s;
	}


	/**
	 * An instance method, unlike the rest of the class, so it needs a UIData object; an unknown
	 * series gives "".
	 */
	public String zhongZu(PetData _pd) {
		String s = "";
		switch (_pd.getSeriesNum()) {
			case 0:
				s = "/ui_rollegg/st.png";
				break;
			case 1:
				s = "/ui_rollegg/sh.png";
				break;
			case 2:
				s = "/ui_rollegg/ss.png";
				break;
			case 3:
				s = "/ui_rollegg/sd.png";
				break;
			case 4:
				s = "/ui_rollegg/sc.png";
				break;
			case 5:
				s = "/ui_rollegg/sf.png";
				break;

		}

		return s;
	}
}
