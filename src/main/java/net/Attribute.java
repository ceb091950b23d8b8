/*
 * Holds one user's profile as public mutable fields preset with sample values, plus its own
 * BattleEntity. The full constructor overwrites every field except be, which keeps the freshly
 * created default.
 */
package net;

/**
 * 用户属性
 */
public class Attribute {
	public BattleEntity be = new BattleEntity();//角色
	public int id = 2002;//用户ID
	public String name = "sampleuser";//用户名
	public int sex = 0;//性别
	public int level = 1;//等级
    public String map = "2-1";//用户地图
    public int gold  = 10;//金币
    public int money = 20;//游戏点
    public int pag   = 5;//背包数目
    public String group = "1001";//队伍
    public int spirit = 2;//精灵币
    
    public Attribute(){};//构造函数
    
    public Attribute(int id, String name, int sex, int level, String map, int gold, int money, int pag, String group, int spirit) {
		this.id = id;
		this.name = name;
		this.sex = sex;
		this.level = level;
		this.map = map;
		this.gold = gold;
		this.money = money;
		this.pag = pag;
		this.group = group;
		this.spirit = spirit;
	}
}
