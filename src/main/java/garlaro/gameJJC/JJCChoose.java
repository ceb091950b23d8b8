/*
 * Runs the arena selection screen. It keeps 36 generated opponents in three tiers of twelve, shows
 * every third one in a four-by-three grid, and starts a fight when the player taps the already
 * focused cell and has stamina. Opponents are regenerated and saved each time 30 minutes pass
 * since the shared MainCanvas.JJCTIME stamp; this is checked on entry and again from run(). Taps
 * go to the popup message while it is shown, and otherwise to the grid and back button. On
 * construction it checks each tier and grants props once that tier is fully beaten, marking the
 * tier's first entry with 2 so the same list does not pay out again.
 */
package garlaro.gameJJC;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.data.JJCSavePetData;
import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.gameBase.BtnFocus;
import garlaro.gameBase.DrawBack;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class JJCChoose implements Father {

	private Image[] jingjichang;
	// 文字
	private Image[] ziti_ji;

	private Image jmian04;

	private Image jmian03;

	private Image jmian35;

	public PetData[] petDataAll;

	public BtnFocus btnFocus;

	private Image btmdt;

	private Image rwwct;

	private Image[] character;

	public Message msg;

	public int index;

	/**
	 * Refresh period of the opponent list: 30 minutes in milliseconds, which is 1,800,000.
	 */
	public final long reTime = 30 * 60 * 1000;
	public DrawBack drawBack;

	/**
	 * Current colour of the blinking prompt. drawTime picks a new one every 11 frames, using count
	 * as the frame counter.
	 */
	private int coler = 0xFFCC;
	private int count = 0;

	/**
	 * Set by the constructor just before a reward message. getMing maps 3, 5 and 10 to a tier name
	 * and any other value to an empty string.
	 */
	public int pinJieNum;
	public JJCEnemy jjcEnemy;
	public MainCanvas mainCanvas;

	/**
	 * Spends one free stamina point and saves it. Called only right before switching to the fight
	 * screen.
	 */
	private void cutProp() {
		NeedSaveData.MOVE_CARD[0]--;
		MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
		MainCanvas.saveData.start();
	}

	/**
	 * Draws the three tier label panels, one per grid row, 129 units apart vertically.
	 */
	private void drawFenZhi(Graphics g) {
		for (int i = 0; i < jingjichang.length; i++) {
			Tools.drawImage(g, jingjichang[i], 248
					- jingjichang[i].getWidth() / 2, 295
					- jingjichang[i].getHeight() / 2 + i * 129 + 30
					+ Tools.OFFSET_Y, false);
			Tools.drawImage(g, ziti_ji[i], 248 - ziti_ji[i].getWidth() / 2, i
					* 129 + 352 - ziti_ji[i].getHeight() + 30 + Tools.OFFSET_Y,
					false);
		}
	}

	/**
	 * Grid geometry shared by drawing, hit testing and the focus frame. Cells are itemW by itemH,
	 * columns are itemWidh apart and rows are itemHight apart.
	 */
	public int itemX = 455;
	public int itemY = Tools.OFFSET_Y + 239;
	public int itemW = 120;
	public int itemWidh = 175;
	public int itemH = 122;
	public int itemHight = 130;

	/**
	 * Cell i sits in column i%4 and row i/4. For i = 5 that gives x = 455 + 175 = 630 and y =
	 * itemY + 130 + 30. The portrait is centred on x+60 and on a y built from 300, which is the
	 * cell centre because itemY is OFFSET_Y+239 and half of 122 is 61.
	 */
	private void drawPet(Graphics g) {
		for (int i = 0; i < character.length; i++) {
			if (character[i] != null) {
				// 人物背景
				Tools.drawSquares(g, jmian35, 120, 122, (itemX + (i % 4)
						* itemWidh), (itemY + (i / 4) * itemHight) + 30);
				// 人
				Tools.drawImage(
						g,
						character[i],
						(itemX + 60 + (i % 4) * itemWidh)
								- character[i].getWidth() / 2,
						(i / 4) * itemHight + 300
								- character[i].getHeight() / 2 + 30
								+ Tools.OFFSET_Y, false);
				// 已挑战胜利的标记
				if (petDataAll[i * 3].getJjcLose() != 0) {
					Tools.drawImage(g, btmdt,
							(itemX + 60 + (i % 4) * itemWidh)
									- btmdt.getWidth() / 2,
							(i / 4) * itemHight + 300 - btmdt.getHeight() / 2
									+ 30 + Tools.OFFSET_Y, false);
					Tools.drawImage(g, rwwct,
							(itemX + 60 + (i % 4) * itemWidh)
									- rwwct.getWidth() / 2,
							(i / 4) * itemHight + 300 - rwwct.getHeight() / 2
									+ 30 + Tools.OFFSET_Y, false);
				}
			}
		}
	}

	/**
	 * Shows the time left until the next refresh as mm:ss, along with the blinking tap prompt.
	 */
	private void drawTime(Graphics g) {
		count++;
		if (count > 10) {
			count = 0;
			coler = Tools.getColor(0xFFCC, 0x11835F);
		}
		Tools.drawString(g, "刷新时间："+getRefFen()+":"+getRefMiao(), 110, 60,
				0xFFFFFF, 35, false, 0, 0);
		Tools.drawString(g, "点击选择战斗对象", MainMIDlet.WIDTH / 2 + 125, 160,
				coler, 45, false, 0, 1);
	}

	/**
	 * Drops the twelve portraits by the same names initImage used, so it has to run while
	 * petDataAll still holds the old list.
	 */
	private void freeImage() {
		for (int i = 0; i < 12; i++) {
			ImageCreat.removeImage(getCharacterName(petDataAll[i * 3]));
			character[i] = null;
		}
	}

	/**
	 * Cell i shows petDataAll[i*3], so the grid samples entries 0, 3, …, 33. Row 0 comes from the
	 * typ-2 tier (0-11), row 1 from the typ-1 tier (12-23) and row 2 from the typ-0 tier (24-35).
	 */
	private void initImage() {
		character = new Image[12];
		for (int i = 0; i < 12; i++) {
			character[i] = ImageCreat.createImage(getCharacterName(
					petDataAll[i * 3]
					));
		}
	}

	private void mainKey(MotionEvent event) {
		// Touch coordinates are divided by the scale factors to map them back into the logical
		// layout space of the grid constants.
		float x = event.getX() / MainMIDlet.scaleX;
		float y = event.getY() / MainMIDlet.scaleY;
		// Only a release selects. A first tap on a cell moves the focus, and a second tap on the
		// focused cell tries to start that fight.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			for (int i = 0; i < 12; i++) {
				int itemX2 = itemX + (i % 4) * itemWidh;
				int itemY2 = itemY + (i / 4) * itemHight + 30;
				// Strict comparisons exclude taps exactly on a cell's border.
				if (x > itemX2 && x < (itemX2 + itemW)) {
					if (y > itemY2 && y < (itemY2 + itemH)) {
						if (index != i) {
							index = i;
							MainCanvas.playClickSound();
						} else {
							if (petDataAll[index * 3].getJjcLose() == 0) {
								mainCanvas.petAllId = index * 3;
								// Free stamina is used first. Otherwise a reply prompt with event
								// 10 offers to buy stamina if the crystals cover PropData.move; if
								// they do not, event 30 leads to the shop.
								if (NeedSaveData.getMove() > 0) {
									MainCanvas.playClickSound();
									// 有免费精力则扣除一个
									cutProp();
									mainCanvas.process_set(MainCanvas.SCREEN_JJCGAME);
								} else if (NeedSaveData.getJinBi() >= PropData.move) {
									msg.setMsg("疲劳值不足,是否购买\n是否消耗"
											+ PropData.move + "水晶恢复疲劳值",
											Message.TYPE_REPLY, 10);
									msg.showMsg();
								} else {
									msg.setMsg("恢复疲劳值需要" + PropData.move
											+ "水晶\n水晶不足,是否购买",
											Message.TYPE_REPLY, 30);
									msg.showMsg();
								}
							} else {
								msg.setMsg("该宝宝已挑战胜利",
										Message.TYPE_TIPS, 0);
								msg.showMsg();
							}

						}
					}
				}
			}
		}
		// The back button is checked for every touch action, not only for release.
		if (drawBack != null) {
			if (drawBack.isKeyDown(event)) {
				mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
			}
		}
	}

	/**
	 * Handles the popup's buttons. Event ids 10 and 30 are the ones set in mainKey, and cmd id 1
	 * just closes the reply.
	 */
	private void msgKey(MotionEvent event) {

		if (msg.isOnButton(event)) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getCmdID() == 1) {
					msg.closeMsg();
				} else if (msg.getMsgEvent() == 10) {
					msg.closeMsg();
					// 恢复体力
					NeedSaveData.MOVE_CARD[0] = 30;
					NeedSaveData.addMoney(-PropData.move);
					MainCanvas.saveData.saveShopData(0, 0, 0);
					MainCanvas.saveData.start();
				} else if (msg.getMsgEvent() == 30) {
					msg.closeMsg();
					mainCanvas.otherFrom(MainCanvas.SCREEN_SHOP, 0);
				}
			}
		}
	}

	@Override
	public void draw(Graphics g) {
		// Draws in layers from back to front, with the message last so that it covers the grid.
		drawBack.draw(g);
		Tools.drawSquares(g, jmian04, 1116, 558, 80, Tools.OFFSET_Y + 140);
		Tools.drawSquares(g, jmian03, 255, 435, 120, Tools.OFFSET_Y + 220);
		drawFenZhi(g);
		drawPet(g);
		// The focus frame is 126 square and placed 4 left of and 2 above the focused cell, so it
		// surrounds the 120 by 122 cell.
		btnFocus.draw(g, 126, 126, (itemX - 4) + (index % 4) * itemWidh,
				(itemY - 2) + (index / 4) * itemHight + 30);
		drawTime(g);
		if (msg.isShow()) {
			msg.draw(g);
		}
	}

	@Override
	public void free() {
		if (btnFocus != null) {
			btnFocus.free();
			btnFocus = null;
		}
	}

	public String getCharacterName(PetData p) {
		return PetDataBase.getPetTouXiang(p.getPetId());
	}

	/**
	 * Returns the highest level among the up to three pets whose ids are stored in SHOP_NUM[4..6],
	 * where -1 marks an empty slot. Returns 0 when all slots are empty; opponent levels are offset
	 * from this value.
	 */
	public int getLevel() {
		int k = 0;
		for (int i = 0; i < 3; i++) {

			if (NeedSaveData.SHOP_NUM[i + 4] != -1) {
				PetData petData = SavePetData
						.getOneByPetAllId(NeedSaveData.SHOP_NUM[i + 4]);
				if (k < petData.getLevel()) {
					k = petData.getLevel();
				}
			}
		}
		return k;
	}

	public String getMing() {
		String ming = "";
		switch (pinJieNum) {
		case 3:
			ming = "容易";
			break;
		case 5:
			ming = "普通";
			break;
		case 10:
			ming = "困难";
			break;

		default:
			break;
		}
		return ming;
	}
	
	/**
	 * Milliseconds elapsed since the refresh stamp MainCanvas.JJCTIME.
	 */
	public long getPassTime() {
		long nowTime = System.currentTimeMillis();
		long pass = nowTime - MainCanvas.JJCTIME;
		return pass;
	}
	
	/**
	 * Whole minutes left until the refresh, clamped at 0 and padded to two digits. For example,
	 * 125,000 ms left gives 2, shown as "02".
	 */
	public String getRefFen() {
		long passTime = getPassTime();
		long last = reTime - passTime;
		if (last <= 0) {
			last = 0;
		}
		last = last / 1000;
		last = last / 60;
		String setLast = ""+last;
		if (last < 10) {
			setLast = "0"+last;
		}
		return setLast;
	}
	public String getRefMiao() {
		long passTime = getPassTime();
		long last = reTime - passTime;
		if (last <= 0) {
			last = 0;
		}
		// Subtracts the whole minutes so only the seconds within the current minute remain. For
		// 125,000 ms: 125,000 - 120,000 = 5,000, shown as "05".
		last = last-((last/1000)/60)*1000*60;
		last = last / 1000;
		String setLast = ""+last;
		if (last < 10) {
			setLast = "0"+last;
		}
		return setLast;
	}

	@Override
	public void init() {
		jjcEnemy = new JJCEnemy();
		drawBack = new DrawBack("/ziti/zt14.png", 1);
		msg = new Message();

		btnFocus = new BtnFocus();
		
		// A saved list is reused unless its 30 minutes are over. On the first visit the flag and
		// time stamp are set and a new list is generated.
		if (JJCSavePetData.jjc) {
			if (timeOver()) {
				refreshEnemy();
			} else {
				petDataAll = JJCSavePetData.getAll();
			}
		} else {
			JJCSavePetData.jjc = true;
			MainCanvas.JJCTIME = System.currentTimeMillis();
			refreshEnemy();
		}
		initImage();
	}

	@Override
	public void initData() {

		jingjichang = new Image[3];
		ziti_ji = new Image[3];
		for (int i = 0; i < jingjichang.length; i++) {
			jingjichang[i] = ImageCreat.createImage("/ui/jmian" + (15 + i)
					+ ".png");
			ziti_ji[i] = ImageCreat.createImage("/ziti/zt" + (51 + i) + ".png");
		}

		jmian04 = ImageCreat.createImage("/ui/jmian04.png");
		jmian03 = ImageCreat.createImage("/ui/jmian03.png");
		jmian35 = ImageCreat.createImage("/ui/jmian35.png");

		btmdt = ImageCreat.createImage("/ui/btmdt.png");
		rwwct = ImageCreat.createImage("/ui/zhdslt.png");

	}

	/**
	 * Returns false only when every entry from 0 to 11 has a non-zero lose value and entry 0 is
	 * not 2. That is the case where the typ-2 tier is beaten and its reward not yet granted. A
	 * null list counts as true.
	 */
	public boolean isNotiShi() {
		boolean flag = true;
		if (petDataAll != null) {
			for (int i = 0; i < 12; i++) {
				if (petDataAll[i].getJjcLose() == 0) {
					return flag;
				}else if (petDataAll[0].getJjcLose() == 2) {
					return flag;
				}
			}
			return false;
		}
		return flag;
	}

	@Override
	public void keyDown(int keyType) {
		if (keyType == KeyEvent.KEYCODE_BACK) {
			if (!msg.isShow()) {
				mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
			}
		}

	}

	public void keyDown(MotionEvent event) {
		if (msg.isShow()) {
			msgKey(event);
		} else {
			mainKey(event);
		}
	}

	@Override
	public void keyUp(int keyType) {

	}

	/**
	 * Index ranges map to tiers: 0-11 use typ 2, 12-23 use typ 1 and 24-35 use typ 0. Each
	 * opponent is levelled from getLevel().
	 */
	public PetData randomPetData(int i) {
		if (i <= 11) {
			return this.jjcEnemy.petData(getLevel(), 2);
		} else if (i <= 23) {
			return this.jjcEnemy.petData(getLevel(), 1);
		} else {
			return this.jjcEnemy.petData(getLevel(), 0);
		}
	}

	/**
	 * Builds 36 fresh opponents with lose value 0, replaces the saved list with them, saves, and
	 * loads their portraits.
	 */
	public void refreshEnemy() {
		petDataAll = new PetData[33 + 3];
		for (int i = 0; i < petDataAll.length; i++) {
			petDataAll[i] = randomPetData(i);
			petDataAll[i].setJjcLose(0);
		}
		JJCSavePetData.vector.removeAllElements();
		for (int j = 0; j < petDataAll.length; j++) {
			JJCSavePetData.addPetData(petDataAll[j]);
		}
		MainCanvas.saveData.savePetData(0, 0, 0);
		MainCanvas.saveData.start();
		initImage();
	}

	@Override
	public void run() {
		// Called repeatedly. When the period expires, the old portraits are released before the
		// list is replaced.
		if (timeOver()) {
			freeImage();
			refreshEnemy();
		}
	}

	/**
	 * Same check as isNotiShi, applied to entries 24-35 with entry 24 as the reward marker.
	 */
	public boolean tiShiDi() {
		boolean flag = true;
		if (petDataAll != null) {
			for (int i = 24; i < 24 + 12; i++) {
				if (petDataAll[i].getJjcLose() == 0) {
					return flag;
				}else if (petDataAll[24].getJjcLose() == 2) {
					return flag;
				}
			}
			return false;
		}
		return flag;
	}

	/**
	 * Same check as isNotiShi, applied to entries 12-23 with entry 12 as the reward marker.
	 */
	public boolean tiShiZhong() {
		boolean flag = true;
		if (petDataAll != null) {
			for (int i = 12; i < 12 + 12; i++) {
				if (petDataAll[i].getJjcLose() == 0) {
					return flag;
				}else if (petDataAll[12].getJjcLose() == 2) {
					return flag;
				}
			}
			return false;
		}
		return flag;
	}

	/**
	 * Reports expiry and advances JJCTIME while keeping the phase. With 70 minutes passed, 70 % 30
	 * = 10, so the stamp becomes now minus 10 minutes and the next refresh is 20 minutes away. A
	 * zero stamp is replaced with now.
	 */
	public boolean timeOver() {
		long nowTime = System.currentTimeMillis();
		long pass = nowTime - MainCanvas.JJCTIME;
		boolean b = false;
		if (pass >= reTime) {

			if (MainCanvas.JJCTIME == 0) {
				MainCanvas.JJCTIME = nowTime;
			} else {
				MainCanvas.JJCTIME = nowTime - (pass % reTime);
			}

			b = true;
		}
		return b;
	}

	/**
	 * init must run before the tier checks because they read petDataAll. Each fully beaten tier
	 * grants its props, marks its first entry with 2 so its check passes afterwards, saves, and
	 * shows a message whose tier name comes from pinJieNum.
	 */
	public JJCChoose(MainCanvas c) {
		this.mainCanvas = c;
		init();
		initData();

		if (!isNotiShi()) {
			pinJieNum = 10;
			petDataAll[0].setJjcLose(2);
			PropData.propsNum[5]++;
			PropData.propsNum[4]++;
			PropData.propsNum[2]++;
			PropData.propsNum[3]=PropData.propsNum[3]+2;
			MainCanvas.saveData.savePetData(0, 0, 0);
			MainCanvas.saveData.saveShopData(0, 0, 0);
			MainCanvas.saveData.start();
			msg
					.setMsg(
							"由于您成功挑战了所有" + getMing()
									+ "宝宝,获得圣兽丹1个,数码球1个,粘着剂2个,强化石1个",
							Message.TYPE_TIPS, 0);
			msg.showMsg();
		}
		if (!tiShiZhong()) {
			pinJieNum = 5;
			petDataAll[12].setJjcLose(2);
			PropData.propsNum[5]++;
			PropData.propsNum[4]++;
			MainCanvas.saveData.savePetData(0, 0, 0);
			MainCanvas.saveData.saveShopData(0, 0, 0);
			MainCanvas.saveData.start();
			msg
					.setMsg(
							"由于您成功挑战了所有" + getMing()
									+ "宝宝,获得圣兽丹1个,强化石1个",
							Message.TYPE_TIPS, 0);
			msg.showMsg();
		}
		if (!tiShiDi()) {
			pinJieNum = 3;
			petDataAll[24].setJjcLose(2);
			PropData.propsNum[2]++;
			MainCanvas.saveData.savePetData(0, 0, 0);
			MainCanvas.saveData.saveShopData(0, 0, 0);
			MainCanvas.saveData.start();
			msg
					.setMsg(
							"由于您成功挑战了所有" + getMing() + "宝宝,获得数码球1个",
							Message.TYPE_TIPS, 0);
			msg.showMsg();
		}
	}

}
