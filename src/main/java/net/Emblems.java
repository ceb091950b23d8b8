/*
 * Pairs an emblem id with a count; both default to 1.
 */
package net;

/**
 * 徽章信息：ID与数量
 */
public class Emblems {
	public int id = 1;
	public int num = 1;
	
	public Emblems(){};

	public Emblems(int id, int num) {
		this.id = id;
		this.num = num;
	}
}
