package net;

/**
 * 战斗精灵
 */
public class BattleEntity {
	public int id = 1001;//精灵ID
	public String name = "maomao";//精灵名称
	public int num = 1;//精灵的数量
	public String icon = "mao.png";	//精灵头像
	public String res = "mao.role";	//精灵资源名称
	
	public int type = 0;	//精灵类型，可能更具属性与技能的对应值来定义
	
	public int rare = 1;//精灵稀有度
	public int level = 2;//精灵等级
	public int exp = 4;		//精灵经验
	public int tvalue = 1;	//投票值
	
	public int hp = 4;		//精灵HP值
	public int spirit = 4;	//精灵精度
	public int speed = 4;	//精灵速度
	public int att = 4;		//精灵物攻
	public int dfen = 4;	//精灵防御
	public int apt = 4;		//精灵法攻
	public int grow = 4;	//精灵成长
	
	/**
	 * There are four fixed skill slots and no count field, so every slot always holds an ID.
	 */
	public int skill1 = 20201;	//技能ID
	public int skill2 = 20202;	//技能ID
	public int skill3 = 20203;	//技能ID
	public int skill4 = 20204;	//技能ID
	
	/**
	 * Leaves every field at the sample values declared above.
	 */
	public BattleEntity (){};
	
	/**
	 * Arguments follow field declaration order; many neighbouring ints share a type, so swapping
	 * two compiles silently and only shows up as wrong stats.
	 */
	public BattleEntity(int id, String name, int num, String icon, String res,
			int type, int rare, int level, int exp, int tvalue, int hp,
			int spirit, int speed, int att, int dfen, int apt, int grow,
			int skill1, int skill2, int skill3, int skill4) {
		this.id = id;//精灵ID
		this.name = name;//精灵名称
		this.num = num;//精灵的数量
		this.icon = icon;	//精灵头像
		this.res = res;	//精灵资源名称
		this.type = type;	//精灵类型，可能更具属性与技能的对应值来定义
		this.rare = rare;//精灵稀有度
		this.level = level;//精灵等级
		this.exp = exp;		//精灵经验
		this.tvalue = tvalue;	//投票值
		this.hp = hp;		//精灵HP值
		this.spirit = spirit;	//精灵精度
		this.speed = speed;	//精灵速度
		this.att = att;		//精灵物攻
		this.dfen = dfen;	//精灵防御
		this.apt = apt;		//精灵法攻
		this.grow = grow;	//精灵成长
		this.skill1 = skill1;	//技能ID
		this.skill2 = skill2;//技能ID
		this.skill3 = skill3;	//技能ID
		this.skill4 = skill4;	//技能ID
	}
	
}
