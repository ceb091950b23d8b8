/*
 * Plain holder of four public ints set by its constructor: the id, index, value and type of one
 * record.
 */
package garlaro.save;

/** 一条待保存的数据 */
public class Things {
	public int saveId;
	public int saveIndex;
	public int saveValue;
	public int type;

	public Things(int saveId, int saveIndex, int saveValue, int type) {
		this.saveId = saveId;
		this.saveIndex = saveIndex;
		this.saveValue = saveValue;
		this.type = type;
	}
}
