/*
 * Describes one item listed for trade: id, owner, name, asking price, count, state and a stored
 * time string. All fields are public and preset with sample values that the full constructor
 * overwrites.
 */
package net;

/**
 * 交易道具信息
 */
public class ItemSells {
	public int id = 412;//道具ID,唯一
	public String ownerID = "sampleowner";//拥有者
	public String itemname = "绿风战将";//道具名称
	public int price = 1200;	//道具标价
	public int num = 1;	//道具数量
	public int state = 0;	//道具状态
	public String times = "20130715";//道具  --数据存入时间
	
	public ItemSells (){};

	public ItemSells(int id, String ownerID, String itemname, int price,
			int num, int state, String times) {
		this.id = id;
		this.ownerID = ownerID;
		this.itemname = itemname;
		this.price = price;
		this.num = num;
		this.state = state;
		this.times = times;
	}
}
