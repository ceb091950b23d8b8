/*
 * Static skill tables as parallel arrays: one group of 11 for the general skills and one group of
 * 7 per series, each indexed by the last two digits of the skill id. Skill 203, for example, reads
 * index 3 of the fire arrays: power 60, type 1, effect /huo/zhuore.role. Only the series groups
 * carry a WeiLi power table, and across them every entry of GaiLvType 1 has a nonzero power, while
 * zeros appear only on other types. The fire group spells its two type arrays "Ttpe", so lookups
 * must use those names.
 */
package garlaro.data;

/**
 * 技能表：通用 0..10，土 100..106，火 200..206，水 300..306，电 400..406，草 500..506，风 600..606。
 * NAME / TuBiao 为 /ui_tubiao/ 下的图名，裸名数组为战斗特效 .role 路径。
 * GaiLvType：1 攻击 3 加血 4 加增益 5 减益 6 持续回血 7 持续伤害；ChuFaGaiLv 为触发概率，GaiLv 为命中概率（%）。
 */
public class SkillData {
	// ================= 通用 =================
	public static String[] tongYongNAME = { "gy00.png", "gy01.png", "gy02.png", "gy03.png", "gy04.png", "gy05.png", "gy06.png", "gy07.png", "gy08.png", "gy09.png", "gy10.png" };
	/**
	 * Shares its index with tongYongNAME; each icon is the same name with a tb_ prefix.
	 */
	public static String[] tongYongTuBiao = { "tb_gy00.png", "tb_gy01.png", "tb_gy02.png", "tb_gy03.png", "tb_gy04.png", "tb_gy05.png", "tb_gy06.png", "tb_gy07.png", "tb_gy08.png", "tb_gy09.png", "tb_gy10.png" };
	public static String[] tongYong = { "", "/gongyong/nu.role", "", "", "", "", "", "", "", "", "" };
	/**
	 * Indices 0..3 and 9 are type 1, indices 4..8 are type 5, and index 10 is type 4.
	 */
	public static int[] tongYongGaiLvType = { 1, 1, 1, 1, 5, 5, 5, 5, 5, 1, 4 };
	/**
	 * Index 0 is the only entry in any ChuFa table that is above 50.
	 */
	public static int[] tongYongChuFaGaiLvType = { 100, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50 };
	/**
	 * Every entry in each GaiLv table is 95.
	 */
	public static int[] tongYongGaiLv = { 95, 95, 95, 95, 95, 95, 95, 95, 95, 95, 95 };
	public static String[] tongYongMiaoShu = { "普通攻击", "自身生命越低威力越大的攻击", "进入克制状态，下次攻击造成1.5倍伤害", "双方生命变为两者的平均值", "使对方蓄气降低", "降低对方防御", "降低对方速度", "降低对方攻击", "使对方陷入沉睡", "复制对方的增益状态", "锁定对方，攻击必定命中" };
	// ================= 土 =================
	public static String[] tuXiNAME = { "tu00.png", "tu01.png", "tu02.png", "tu03.png", "tu04.png", "tu05.png", "tu06.png" };
	public static String[] tuXiTuBiao = { "tb_tu00.png", "tb_tu01.png", "tb_tu02.png", "tb_tu03.png", "tb_tu04.png", "tb_tu05.png", "tb_tu06.png" };
	public static String[] tuXi = { "/tu/hou.role", "/tu/tumingzhong.role", "/tu/tumingzhong.role", "", "/tu/hou.role", "/tu/tumingzhong.role", "/tu/hou.role" };
	/**
	 * Index 2 has the highest earth power at 100, and index 4, the only non-attack earth skill,
	 * has 0.
	 */
	public static int[] tuXiWeiLi = { 60, 70, 100, 80, 0, 70, 60 };
	public static int[] tuXiGaiLvType = { 1, 1, 1, 1, 4, 1, 1 };
	public static int[] tuXiChuFaGaiLvType = { 50, 50, 50, 50, 50, 50, 50 };
	public static int[] tuXiGaiLv = { 95, 95, 95, 95, 95, 95, 95 };
	public static String[] tuXiMiaoShu = { "土系攻击", "土系重击", "强力攻击，大量增加魂技值", "生命低于三分之一时威力变为150", "怒吼，提升自身攻击", "有几率额外造成对方最大生命五分之一的伤害", "攻击并有几率降低对方速度" };
	// ================= 火 =================
	public static String[] huoXiNAME = { "huo00.png", "huo01.png", "huo02.png", "huo03.png", "huo04.png", "huo05.png", "huo06.png" };
	public static String[] huoXiTuBiao = { "tb_huo00.png", "tb_huo01.png", "tb_huo02.png", "tb_huo03.png", "tb_huo04.png", "tb_huo05.png", "tb_huo06.png" };
	public static String[] huoXi = { "/huo/huoshao.role", "/huo/huoshao.role", "", "/huo/zhuore.role", "", "", "/huo/nuhuo.role" };
	/**
	 * Fire has zero power at indices 2, 4 and 5, all three of type 4, while index 6 is the
	 * strongest at 90.
	 */
	public static int[] huoXiWeiLi = { 60, 70, 0, 60, 0, 0, 90 };
	public static int[] huoXiGaiLvTtpe = { 1, 1, 4, 1, 4, 4, 1 };
	public static int[] huoXiChuFaGaiLvTtpe = { 50, 50, 50, 50, 50, 50, 50 };
	public static int[] huoXiGaiLv = { 95, 95, 95, 95, 95, 95, 95 };
	public static String[] huoXiMiaoShu = { "攻击并有几率使对方烧伤", "攻击并有几率使对方烧伤", "获得灼炎状态", "攻击并使对方持续受到伤害", "提升自身暴击", "获得自燃状态", "强力攻击，有几率烧伤对方，自身攻击降低" };
	// ================= 水 =================
	public static String[] shuiXiNAME = { "shui00.png", "shui01.png", "shui02.png", "shui03.png", "shui04.png", "shui05.png", "shui06.png" };
	public static String[] shuiXiTuBiao = { "tb_shui00.png", "tb_shui01.png", "tb_shui02.png", "tb_shui03.png", "tb_shui04.png", "tb_shui05.png", "tb_shui06.png" };
	public static String[] shuiXi = { "/shui/qiuxiao.role", "/shui/qiusan.role", "/shui/qiuxiao.role", "", "/shui/qiusan.role", "/shui/mingzhongshui.role", "/shui/qiuxiao.role" };
	/**
	 * Water has zero power at index 3 (type 6) and index 6 (type 5).
	 */
	public static int[] shuiXiWeiLi = { 60, 60, 100, 0, 70, 60, 0 };
	public static int[] shuiXiGaiLvType = { 1, 1, 1, 6, 1, 1, 5 };
	public static int[] shuiXiChuFaGaiLvType = { 50, 50, 50, 50, 50, 50, 50 };
	public static int[] shuiXiGaiLv = { 95, 95, 95, 95, 95, 95, 95 };
	public static String[] shuiXiMiaoShu = { "攻击并有几率冰冻对方", "攻击并降低对方命中", "强力攻击，之后自身禁锢一回合", "持续恢复生命", "攻击并恢复造成伤害四分之一的生命", "攻击并有几率使对方持续受到伤害", "使对方变为水系" };
	// ================= 电 =================
	public static String[] dianXiNAME = { "dian00.png", "dian01.png", "dian02.png", "dian03.png", "dian04.png", "dian05.png", "dian06.png" };
	public static String[] dianXiTuBiao = { "tb_dian00.png", "tb_dian01.png", "tb_dian02.png", "tb_dian03.png", "tb_dian04.png", "tb_dian05.png", "tb_dian06.png" };
	public static String[] dianXi = { "/dian/mingzhongdx.role", "/dian/chongdian.role", "/dian/dianzimaichong.role", "/dian/mingzhongdx.role", "", "/dian/mingzhongdx.role", "/dian/mingzhongdx.role" };
	/**
	 * Index 3 is a type-5 skill that still carries power 50, the one non-attack series entry with
	 * nonzero power.
	 */
	public static int[] dianXiWeiLi = { 60, 60, 70, 50, 0, 60, 50 };
	public static int[] dianXiGaiLvType = { 1, 1, 1, 5, 4, 1, 1 };
	public static int[] dianXiChuFaGaiLvType = { 50, 50, 50, 50, 50, 50, 50 };
	public static String[] dianXiMiaoShu = { "攻击并有几率麻痹对方", "冲向对方并降低其命中", "电子脉冲，攻击并有几率麻痹对方", "攻击并禁锢对方", "充电，提升电系伤害", "攻击并有几率麻痹对方", "有几率造成4倍伤害" };
	// ================= 草 =================
	public static String[] caoXiNAME = { "cao00.png", "cao01.png", "cao02.png", "cao03.png", "cao04.png", "cao05.png", "cao06.png" };
	public static String[] caoXiTuBiao = { "tb_cao00.png", "tb_cao01.png", "tb_cao02.png", "tb_cao03.png", "tb_cao04.png", "tb_cao05.png", "tb_cao06.png" };
	public static String[] caoXi = { "/cao/caoxiao.role", "/cao/caoxiao.role", "/cao/huan.role", "", "/cao/du.role", "", "/cao/feiwu.role" };
	/**
	 * Grass has zero power at indices 3, 5 and 6, whose types are 4, 7 and 4.
	 */
	public static int[] caoXiWeiLi = { 60, 80, 70, 0, 60, 0, 0 };
	public static int[] caoXiGaiLvType = { 1, 1, 1, 4, 1, 7, 4 };
	public static int[] caoXiChuFaGaiLvType = { 50, 50, 50, 50, 50, 50, 50 };
	public static String[] caoXiMiaoShu = { "草系攻击", "攻击并大量增加魂技值", "攻击并吸取造成伤害四分之一的生命", "获得光环状态", "首次使用获得花伴状态，之后进行攻击", "使对方中毒，对草系无效", "使对方持续受到伤害" };
	// ================= 风 =================
	public static String[] fengXiNAME = { "feng00.png", "feng01.png", "feng02.png", "feng03.png", "feng04.png", "feng05.png", "feng06.png" };
	public static String[] fengXiTuBiao = { "tb_feng00.png", "tb_feng01.png", "tb_feng02.png", "tb_feng03.png", "tb_feng04.png", "tb_feng05.png", "tb_feng06.png" };
	public static String[] fengXi = { "/feng/fengxiao.role", "/feng/fengyi.role", "/feng/fengxiao.role", "", "/feng/fengxiao.role", "/feng/fengxiao.role", "/feng/fengyi.role" };
	/**
	 * Wind is the only series whose seven entries are all type 1 with nonzero power.
	 */
	public static int[] fengXiWeiLi = { 60, 70, 60, 60, 70, 80, 60 };
	public static int[] fengXiGaiLvType = { 1, 1, 1, 1, 1, 1, 1 };
	public static int[] fengXiChuFaGaiLvType = { 50, 50, 50, 50, 50, 50, 50 };
	public static int[] fengXiGaiLv = { 95, 95, 95, 95, 95, 95, 95 }; // 电系、草系也用此表
	public static String[] fengXiMiaoShu = { "风系攻击", "攻击并大量增加魂技值", "必定施放的风系攻击", "攻击并获得风移状态", "有几率额外造成对方速度五分之一的伤害", "攻击并大量增加魂技值", "攻击并使对方混乱" };
}
