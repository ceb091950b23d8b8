/*
 * Keeps the player's pets in one shared static Vector and converts that list to and from a single
 * pipe-separated save string. It also builds arrays that put the pets chosen for battle at the
 * front, each at its slot index, followed by the others in list order. Some variants leave one or
 * two pets out of the array. Whether a pet is chosen is worked out through isNoChoosePet from
 * NeedSaveData's current chosen list. New unique pet ids come from a counter in
 * NeedSaveData.SHOP_NUM[8]; the counter is saved each time an id is used and reset by removeByAll.
 */
package garlaro.data;

import java.util.Vector;

import garlaro.main.MainCanvas;
import garlaro.utils.DDeBug;
import garlaro.utils.Tools;

public class SavePetData {
	/**
	 * Every method reads this field, and makeAllInfo and removeByAll replace it with a new Vector,
	 * so code holding the old object will not see later changes.
	 */
	public static Vector vector = new Vector(); // 宠物数据组


	/*
	 * add to Vector
	 */
	public static void addPetData(PetData _pd) {
		vector.addElement(_pd);
	}


	/*
	 * get all Pet Class
	 */
	public static PetData[] getAll() {
		// The array is sized once and filled in list order, so it holds the same PetData objects
		// as the Vector, not copies.
		PetData[] _pd = new PetData[getNum()];
		for (int i = 0; i < getNum(); i++) {
			_pd[i] = (PetData) vector.elementAt(i);
		}
		return _pd;
	}


	/*
	 * get all petData Class to allString
	 */
	public static String getAllToString() {
		// With no pets the result is "0"; makeAllInfo treats any string of length 1 or less as
		// empty, so an empty list survives a save and load.
		String str = "0";
		if (getNum() > 0) {
			String[] _str = new String[getNum()];
			for (int i = 0; i < _str.length; i++) {
				_str[i] = ((PetData) vector.elementAt(i)).getAllString();
			}
			// The "|" separator must match the one makeAllInfo splits on.
			str = Tools.addString("|", _str);
		}
		return str;
	}


	/*
	 * getNum
	 */
	public static int getNum() {
		return vector.size();
	}


	/*
	 * get one Pet petAllId by index
	 */
	public static int getOneById(int _i) {
		// The index is a list position, not an id; an index out of range throws from elementAt.
		return ((PetData) vector.elementAt(_i)).getPetAllId();
	}


	/*
	 * 得到一只宠物通过唯一ID
	 */
	public static PetData getOneByPetAllId(int _pai) {
		// A linear search that returns the first pet with a matching id.
		for (int i = 0; i < getNum(); i++) {
			if (((PetData) vector.elementAt(i)).getPetAllId() == _pai) {
				return (PetData) vector.elementAt(i);
			}
		}
		// Returns null when no pet has the id, so callers must check before using the result.
		return null;
	}


	/*
	 * 得到全部PetDAta 的数组 把出战的宠物放在对应的位置上
	 */
	public static PetData[] getPetALL_OneIsChuZhan() {
		PetData[] _pd = new PetData[getNum()];
		// Chosen pets go to their own slot index, and all other pets fill from choosePetNum()
		// upward, so the layout depends on every slot index being below choosePetNum(). Example:
		// chosen ids [7, 3], choosePetNum() of 2, and list [A(3), B(5), C(7)] give [C, A, B].
		int i = NeedSaveData.choosePetNum();
		for (int a = 0; a < getNum(); a++) {
			PetData _pd_new = (PetData) vector.elementAt(a);
			String[] s = isNoChoosePet(_pd_new.getPetAllId());
			if (s[1].equals("false")) {
				_pd[i] = _pd_new;
				i++;
			} else {
				_pd[Integer.parseInt(s[0])] = _pd_new;
			}
		}
		return _pd;
	}


	/*
	 * 删除指定参数的连接的数组
	 * 
	 * 返回删除后的数组
	 */
	public static PetData[] getPetALL_OneIsRemove(int pai, int num) {
		// The caller passes num as the number of entries to drop; the array has exactly getNum() -
		// num places.
		PetData[] _pd = new PetData[getNum() - num];
		// If the removed pet is chosen, its slot disappears: chosen pets after it move down one
		// slot and the others start one place earlier.
		if (isNoChoosePet(pai)[1].equals("true")) {
			// 是出战的宠物
			int i = NeedSaveData.choosePetNum() - 1;
			for (int a = 0; a < getNum(); a++) {
				PetData _pd_new = (PetData) vector.elementAt(a);
				String[] s = isNoChoosePet(_pd_new.getPetAllId());
				if (s[1].equals("false")) {
					_pd[i] = _pd_new;
					i++;
				} else {
					// 是出战的宠物
					int recordI = Integer.parseInt(s[0]);
					// Example: chosen ids [7, 3, 9] and pai 3 at slot 1. Pet 7 stays at 0, pet 9
					// moves from slot 2 to 1, and unchosen pets fill from index 2.
					int recordZ = Integer.parseInt(isNoChoosePet(pai)[0]);
					if (recordZ == recordI) {
						// 跳过
					} else if (recordZ < recordI) {
						// 在后面
						_pd[recordI - 1] = _pd_new;
					} else {
						// 在前面
						_pd[recordI] = _pd_new;
					}
				}
			}
			return _pd;
		} else {
			// 不是出战的宠物
			int i = NeedSaveData.choosePetNum();
			// When the removed pet is not chosen, chosen slots stay where they are, and it is
			// skipped only in the unchosen run that starts at choosePetNum().
			for (int a = 0; a < getNum(); a++) {
				PetData _pd_new = (PetData) vector.elementAt(a);
				String[] s = isNoChoosePet(_pd_new.getPetAllId());
				if (s[1].equals("false")) {

					if (_pd_new.getPetAllId() == pai) {
						// 跳过
					} else {
						_pd[i] = _pd_new;
						i++;
					}
				} else {
					// 是出战的宠物
					_pd[Integer.parseInt(s[0])] = _pd_new;
				}
			}
			return _pd;
		}
	}


	/*
	 * 删除两个指定参数的连接的数组
	 * 
	 * 返回删除后的数组
	 */
	public static PetData[] getPetALL_TwoIsRemove(int pai, int pa2i, int num) {
		// Same layout rules as getPetALL_OneIsRemove, applied for two ids; each of the four chosen
		// or not-chosen combinations has its own branch.
		PetData[] _pd = new PetData[getNum() - num];
		if (isNoChoosePet(pai)[1].equals("true") && isNoChoosePet(pa2i)[1].equals("true")) {
			// 两个都是出战的宠物
			int i = NeedSaveData.choosePetNum() - 2;
			// Two chosen slots vanish, so the unchosen run starts two places earlier.
			for (int a = 0; a < getNum(); a++) {
				PetData _pd_new = (PetData) vector.elementAt(a);
				String[] s = isNoChoosePet(_pd_new.getPetAllId());
				if (s[1].equals("false")) {
					// 不是出战的宠物
					_pd[i] = _pd_new;
					i++;
				} else {
					// 是出战的宠物
					int recordI = Integer.parseInt(s[0]);
					int recordZ = Integer.parseInt(isNoChoosePet(pai)[0]);
					int recordZ2 = Integer.parseInt(isNoChoosePet(pa2i)[0]);
					// A chosen pet keeps its slot if it is before both removed slots, moves down
					// one if it is between them, and moves down two if it is after both. Example:
					// slots [a, b, c, d], removing b(1) and d(3): a stays at 0, c goes to 1, and
					// unchosen pets start at 2.
					if (recordZ == recordI || recordZ2 == recordI) {
						// 跳过
					} else if ((recordZ < recordI && recordI < recordZ2) || (recordZ2 < recordI && recordI < recordZ)) {
						// 在中间
						_pd[recordI - 1] = _pd_new;
					} else if (recordI > recordZ && recordI > recordZ2) {
						// 在最后
						_pd[recordI - 2] = _pd_new;
					} else {
						// 在前面
						_pd[recordI] = _pd_new;
					}
				}
			}
			return _pd;
		} else if (isNoChoosePet(pai)[1].equals("false") && isNoChoosePet(pa2i)[1].equals("false")) {
			// 两个都是非出战的
			int i = NeedSaveData.choosePetNum();
			// Neither removed pet is chosen, so only the unchosen run shrinks, and both ids are
			// skipped there.
			for (int a = 0; a < getNum(); a++) {
				PetData _pd_new = (PetData) vector.elementAt(a);
				String[] s = isNoChoosePet(_pd_new.getPetAllId());
				if (s[1].equals("false")) {
					// 不是出战
					if (_pd_new.getPetAllId() == pai || _pd_new.getPetAllId() == pa2i) {
						// 跳过
					} else {
						_pd[i] = _pd_new;
						i++;
					}
				} else {
					// 是出战的宠物
					_pd[Integer.parseInt(s[0])] = _pd_new;
				}
			}
			return _pd;
		} else if (isNoChoosePet(pai)[1].equals("true") && isNoChoosePet(pa2i)[1].equals("false")) {
			// 第一个是出战的 第二个不是
			int i = NeedSaveData.choosePetNum() - 1;
			// Only pai holds a slot, so slots shift around it as in the single-removal case, while
			// pa2i is skipped in the unchosen run.
			for (int a = 0; a < getNum(); a++) {
				PetData _pd_new = (PetData) vector.elementAt(a);
				String[] s = isNoChoosePet(_pd_new.getPetAllId());
				if (s[1].equals("false")) {
					if (_pd_new.getPetAllId() == pa2i) {
						// 跳过
					} else {
						_pd[i] = _pd_new;
						i++;
					}
				} else {
					// 是出战的宠物
					int recordI = Integer.parseInt(s[0]);
					int recordZ = Integer.parseInt(isNoChoosePet(pai)[0]);
					if (recordZ == recordI) {
						// 跳过
					} else if (recordZ < recordI) {
						// 在后面
						_pd[recordI - 1] = _pd_new;
					} else {
						// 在前面
						_pd[recordI] = _pd_new;
					}
				}
			}
			return _pd;

		} else if (isNoChoosePet(pai)[1].equals("false") && isNoChoosePet(pa2i)[1].equals("true")) {
			// 第一个不是出战的 第二个是
			int i = NeedSaveData.choosePetNum() - 1;
			// This mirrors the previous branch with the roles swapped: pa2i's slot is closed up
			// and pai is skipped in the unchosen run.
			for (int a = 0; a < getNum(); a++) {
				PetData _pd_new = (PetData) vector.elementAt(a);
				String[] s = isNoChoosePet(_pd_new.getPetAllId());
				if (s[1].equals("false")) {
					if (_pd_new.getPetAllId() == pai) {
						// 跳过
					} else {
						_pd[i] = _pd_new;
						i++;
					}
				} else {
					// 是出战的宠物
					int recordI = Integer.parseInt(s[0]);
					int recordZ = Integer.parseInt(isNoChoosePet(pa2i)[0]);
					if (recordZ == recordI) {
						// 跳过
					} else if (recordZ < recordI) {
						// 在后面
						_pd[recordI - 1] = _pd_new;
					} else {
						// 在前面
						_pd[recordI] = _pd_new;
					}
				}
			}
			return _pd;
		}
		return _pd;
	}


	/*
	 * 判断petAllid 中的宠物是否存在
	 */
	public static boolean isHaveByPetAllId(int _paid) {
		boolean b = true;
		// An id of -1 counts as present without a search; any other id is true only if a pet in
		// the list has it.
		if (_paid != -1) {
			b = false;
			for (int i = 0; i < getNum(); i++) {
				if (((PetData) vector.elementAt(i)).getPetAllId() == _paid) {
					b = true;
					break;
				}
			}
		}
		return b;
	}


	/*
	 * 判断pet是否为出战宠物
	 * 
	 * 返回是否为出战 和所在数组的位置
	 */
	public static String[] isNoChoosePet(int _petALL_ID) {
		// Returns { slot index, "true" } for the first slot holding the id, or the default { "0",
		// "false" }; callers must check element 1 before using element 0.
		String[] s = new String[] { "0", "false" };
		for (int i = 0; i < NeedSaveData.getNowChosePet().length; i++) {
			if (_petALL_ID == NeedSaveData.getNowChosePet()[i]) {
				s[0] = i + "";
				s[1] = "true";
				break;
			}
		}
		return s;
	}


	public static boolean isRightPetId() {
		// True only when SHOP_NUM[4] and SHOP_NUM[6] are not -1 and SHOP_NUM[5] is -1.
		if (NeedSaveData.SHOP_NUM[4] != -1 && NeedSaveData.SHOP_NUM[5] == -1 && NeedSaveData.SHOP_NUM[6] != -1) {
			return true;
		}
		return false;
	}


	/*
	 * make allStringInfo to petData Info
	 */
	public static void makeAllInfo(String s) {
		// The previous list is emptied and replaced even when the string holds no pets, so loading
		// "0" leaves no pets.
		vector.removeAllElements();
		vector = null;
		vector = new Vector();
		if (s.length() > 1) {
			String[] str = Tools.split(s, "|");
			for (int i = 0; i < str.length; i++) {
				// Each "|"-separated piece is handed to the PetData string constructor; a piece it
				// cannot parse is not skipped here.
				PetData p = new PetData(str[i]);
				addPetData(p);
			}
		}
	}


	/*
	 * removeAll data
	 */
	public static void removeByAll() {
		vector.removeAllElements();
		vector = null;
		vector = new Vector();
		// Resets the unique id counter that usePetAllid reads, so ids are handed out from 0 again.
		NeedSaveData.SHOP_NUM[8] = 0;
	}


	/*
	 * remove all pets from the Vector
	 */
	public static void removeByAllPet() {
		PetData[] _pd = new PetData[getNum()];
		// Empties the same Vector object, from the end toward the front; unlike removeByAll it
		// leaves the id counter alone.
		for (int i = getNum() - 1; i >= 0; i--) {
			_pd[i] = (PetData) vector.elementAt(i);
			vector.removeElement(_pd[i]);
		}
	}


	/*
	 * 删除OnePet 通过Class
	 */
	public static void removeByOnePet(PetData pd) {
		vector.removeElement(pd);
	}


	/*
	 * show All String
	 */
	public static void showAllString() {
		PetData[] _pd = getAll();
		for (int i = 0; i < _pd.length; i++) {
			DDeBug.pl("pet i :" + i + " info :" + _pd[i].getAllString());
		}
	}


	/*
	 * 使用宠物编号
	 * 
	 * 返回宠物编号 （唯一ID）
	 */
	public static int usePetAllid() {
		// Returns the current counter, then increments it, so the first id is 0, then 1, and so
		// on. The increment happens before the save calls, so the saved value is the next free id.
		int i = NeedSaveData.SHOP_NUM[8];
		NeedSaveData.SHOP_NUM[8]++;
		MainCanvas.saveData.saveShopData(0, 0, 0);
		MainCanvas.saveData.start();
		return i;
	}

}
