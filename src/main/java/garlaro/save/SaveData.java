/*
 * Queues save requests as Things entries and works through them as a state machine, moving one
 * step on each logic() call. start() arms the machine. In SEND, saving(...) applies the current
 * entry to a NeedSave static copy and stores the table as a string in saveStr. In END, change
 * writes that copy back to the game table and moves to the next entry. After the last entry,
 * sendSave builds one record and writes it to SharedPreferences. SAVING then ends in SUCCESS or
 * FAILED, which clear the queue and set stop.
 */
package garlaro.save;

import android.content.SharedPreferences;

import java.util.Random;
import java.util.Vector;

import garlaro.data.NeedSaveData;
import garlaro.data.SavePetData;
import garlaro.main.MainActivity;
import garlaro.main.MainCanvas;
import garlaro.utils.DDeBug;
import garlaro.utils.Tools;

public class SaveData {
	public MainCanvas mc;
	public int sendState;
	public NeedSave needSave;
	/**
	 * Pending Things entries, handled in insertion order; saveLoop indexes the current one.
	 */
	public Vector things;
	public boolean isSaving;
	public boolean stop;
	public int loop;
	public int saveLoop;
	public static boolean danji = true;
	/**
	 * Set to 1 on success and 2 on failure, the same values that sendType takes; sendType is 0
	 * while a run is going.
	 */
	public static int isEndSaveing;
	public final int SEND = 0;
	public final int SAVING = 1;
	public final int END = 2;
	public final int SUCCESS = 3;
	public final int FAILED = 4;
	/**
	 * One slot per save id: ids 0, 1, 2, 3 and 6 fill slots 0 to 4.
	 */
	public String saveStr[] = new String[5];
	/**
	 * Slot 0 holds the header fields; slots 1 to 3 hold a saveString result, chosen by
	 * gameLoginNum.
	 */
	public String strNum[] = new String[4];
	public boolean getData = false;
	public int sendType;
	public static boolean needShow;

	public SaveData(MainCanvas mc) {

		this.mc = mc;

		needSave = new NeedSave();

		things = new Vector();

	}

	/**
	 * Joins the five slots after markers "1==" to "5=="; an unset slot is added as the text
	 * "null".
	 */
	private String saveString() {
		String str = "1==" + saveStr[0];
		str += "2==" + saveStr[1];
		str += "3==" + saveStr[2];
		str += "4==" + saveStr[3];
		str += "5==" + saveStr[4];
		return str;
	}

	/**
	 * Id 1 has no case because its data is taken straight from SavePetData and there is no copy to
	 * write back.
	 */
	public void change(int saveId) {
		switch (saveId) {
		case 0:
			needSave.updateShopData();
			break;
		case 2:
			needSave.updateMOVE_CARD();
			break;
		case 3:
			needSave.updateTECHE_GUANKA();
			break;
		case 6:
			needSave.updatePROP_NUM();
			break;
		default:
			break;
		}
	}

	public void changeState(int state) {
		switch (sendState) {
		default:
			sendState = state;
			switch (sendState) {
			case END:
				// Two queued entries trace as SEND(0), END, saveLoop 1 and SEND; on the next logic
				// call SEND(1), END, then sendSave and SAVING.
				change(((Things) (things.elementAt(saveLoop))).saveId);
				if (saveLoop < things.size() - 1) {
					saveLoop++;
					changeState(SEND);
				} else {
					sendSave();
					changeState(SAVING);
				}
				break;
			case FAILED:
				MainCanvas.sendSaving = false;
				// Resetting saveLoop lets the next run start from the head of the queue.
				saveLoop = 0;
				stop = true;
				things.removeAllElements();
				sendType = 2;
				isEndSaveing = 2;
				break;
			case SUCCESS:
				MainCanvas.sendSaving = false;
				saveLoop = 0;
				stop = true;
				things.removeAllElements();
				sendType = 1;
				isEndSaveing = 1;
				break;
			}
			break;
		}

	}

	public String[] getSaveArrayTwo(int data[][]) {
		String[] saveData = new String[data.length * data[0].length];
		for (int i = 0; i < saveData.length; i++) {
			saveData[i] = Tools
					.getString(data[i / data[0].length][i % data[0].length]);
		}
		return saveData;
	}

	public String[] getSaveData(int data[]) {
		String[] saveData = new String[data.length];
		for (int i = 0; i < saveData.length; i++) {
			saveData[i] = Tools.getString(data[i]);
		}
		return saveData;
	}

	/**
	 * Must be called repeatedly, and each call moves at most one step; it does nothing unless
	 * start() has set isSaving and cleared stop.
	 */
	public void logic() {
		if (isSaving && !stop) {
			switch (sendState) {
			case SEND:
				if (things.isEmpty()) {
					changeState(SUCCESS);
				} else {
					Things item = ((Things) (things.elementAt(saveLoop)));
					saving(item.saveId, item.saveIndex, item.saveValue,
							item.type);
					changeState(END);
				}
				break;
			case SAVING:
				// single-player mode finishes without waiting for a save result
				if (danji) {
					changeState(SUCCESS);
					break;
				}
				// SUCCESS needs saving() to return 1 and FAILED needs it to return 2; any other
				// value keeps the state at SAVING.
				if (saving() == 1) {
					changeState(SUCCESS);
				} else if (saving() == 2) {

					changeState(FAILED);
				}
				break;
			}
		}
	}

	/**
	 * For ids 0, 2, 3 and 6, index, value and type change the matching NeedSave static copy. Id 1
	 * ignores them and stores the SavePetData string, and other ids leave saveStr unchanged.
	 */
	public void saving(int id, int index, int value, int type) {
		DDeBug.pl("id:" + id + " index " + index + " value " + value);
		switch (id) {
		case 0:
			saveStr[0] = sendValueState(NeedSave.smbb_ID_01, index, NeedSave.ShopData,
					value, type);
			break;
		case 1:
			saveStr[1] = sendValueState(NeedSave.smbb_ID_02, SavePetData.getAllToString());
			break;
		case 2:
			saveStr[2] = sendValueState(NeedSave.smbb_ID_03, index, NeedSave.MOVE_CARD,
					value, type);
			break;
		case 3:
			saveStr[3] = sendValueState(NeedSave.smbb_ID_04, index, NeedSave.TECHE_GUANKA,
					value, type);
			break;
		case 6:
			saveStr[4] = sendValueState(NeedSave.smbb_ID_05, index, NeedSave.PROP_NUM,
					value, type);
			break;
		}

	}

	public String sendValueState(String id, int index, int[] value, int add,
			int type) {
		// getData is set on every variant, whatever the id argument.
		getData = true;
		return Tools.addString(",", setValueState(index, value, add, type));
	}

	public String sendValueState(String id, int index0, int index1,
			int[][] value, int add, int type) {
		getData = true;

		return Tools.addString(",",
				setValueState(index0, index1, value, add, type));
	}

	public String sendValueState(String id, String state) {
		getData = true;
		return state;
	}

	public void saveShopData(int index, int add, int type) {
		// Refreshes the copy from the game table when the entry is queued, so the later change
		// starts from current values.
		needSave.makeShopData();
		things.addElement(new Things(0, index, add, type));
	}

	public void saveMOVE_CARD(int index, int add, int type) {
		needSave.makeMOVE_CARD();
		things.addElement(new Things(2, index, add, type));
	}

	public void savePROP_NUM(int index, int add, int type) {
		needSave.makePROP_NUM();
		things.addElement(new Things(6, index, add, type));
	}

	public void savePetData(int index, int add, int type) {
		things.addElement(new Things(1, index, add, type));
	}

	public void saveTECHE_GUANKA(int index, int add, int type) {
		needSave.makeTECHE_GUANKA();
		things.addElement(new Things(3, index, add, type));
	}

	// type 0 adds to the stored value, any other type overwrites it
	public String[] setValueState(int index0, int index1, int[][] value,
			int add, int type) {
		// For example, with value[1] = 5 and add 3, type 0 gives 8 and type 1 gives 3. The whole
		// updated table is returned as strings.
		if (type == 0) {
			value[index0][index1] += add;
			return getSaveArrayTwo(value);
		} else {
			value[index0][index1] = add;
			return getSaveArrayTwo(value);
		}
	}

	public String[] setValueState(int index, int[] value, int add, int type) {
		if (type == 0) {
			value[index] += add;
			return getSaveData(value);
		} else {
			value[index] = add;
			return getSaveData(value);
		}
	}

	public int saving() {
		return 0;
	}

	public void sendSave() {
		// The header holds money, three name parts, four time fields and the music flag, joined by
		// commas.
		strNum[0] = MainCanvas.gameMoney + "," + MainCanvas.gameName[0] + ","
				+ MainCanvas.gameName[1] + "," + MainCanvas.gameName[2] + ","
				+ MainCanvas.gameTime[0] + "," + MainCanvas.gameTime[1] + ","
				+ MainCanvas.gameTime[2] + "," + MainCanvas.gameTime[3] + ","
				+ MainCanvas.isHaveMusic;
		String str = "";
		str += "1**" + strNum[0];
		// A gameLoginNum from 0 to 2 picks strNum slot 1 to 3; the other slots keep their earlier
		// contents, and an unset slot is added as "null".
		if (MainCanvas.gameLoginNum != -1) {
			strNum[MainCanvas.gameLoginNum + 1] = saveString();
		}

		str += "2**" + strNum[1];
		str += "3**" + strNum[2];
		str += "4**" + strNum[3];
		saveZJData(str);

	}
	public static void savingEnd()
	{
		// Each entry adds 0 to index 0, so the run rewrites the shop, move card, tutorial and pet
		// tables without changing them and stores them in the record.
		MainCanvas.saveData.saveShopData(0, 0, 0);
		MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
		MainCanvas.saveData.saveTECHE_GUANKA(0, 0, 0);
		MainCanvas.saveData.savePetData(0, 0, 0);
		MainCanvas.saveData.start();
	}
	

	/**
	 * Returns true once every 100 calls: calls 1 to 99 return false, call 100 returns true and
	 * resets loop.
	 */
	public boolean isTiaoGuo() {
		boolean is = false;
		loop++;
		if (loop % 100 == 0) {
			loop = 0;
			is = true;
		}
		return is;
	}

	public void send_Consume(String id, int giftId, int giftSum, String consume) {

	}

	public void saveZJData(String name) {
		String string = "" + NeedSaveData.getOffset();
		// Mode 0 is Context.MODE_PRIVATE; commit writes synchronously.
		SharedPreferences.Editor editor = MainActivity.gactiviy
				.getSharedPreferences("MSSJ", 0).edit();
		editor.putString("MSSJ", name);
		editor.putString("MLGB",
				string + (new Random().nextInt(90000) + 10000));
		editor.commit();

	}

	public void readSave() {

	}

	public void start() {
		// With an empty queue nothing is armed; sendType goes back to 0 after the first
		// changeState call.
		if (!things.isEmpty()) {
			stop = false;
			isSaving = true;
			needShow = true;
			MainCanvas.sendSaving = true;
			changeState(SEND);
			sendType = 0;
		}

	}

	public void stop() {
		// Only isSaving is cleared; the queue, the stop flag and sendState stay as they are.
		isSaving = false;

	}

}
