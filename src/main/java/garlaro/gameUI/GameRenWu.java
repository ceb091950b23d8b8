/*
 * Shows a grid of nine daily tasks, lets the player pick one by touch and claim its reward, and
 * reports when the claim has been saved. Each task's progress lives in NeedSaveData.MOVE_CARD at
 * slot weiZhi[i]. There, renWuWanCheng[i] marks done but unclaimed, and jiangLiLingQu[i] marks
 * claimed. Touches go to mainKey, which selects a cell and calls lingQu on a second tap. lingQu
 * updates the slot, saves it, grants props through addProp and sets isLogic. run then polls
 * logicSend until the save reports that it has stopped.
 */
package garlaro.gameUI;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.data.NeedSaveData;
import garlaro.data.PropData;
import garlaro.gameBase.BtnFocus;
import garlaro.gameBase.DrawBack;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class GameRenWu implements Father {
	public DrawBack drawBack;
	public BtnFocus btnFocus;
	public MainCanvas mainCanvas;
	public Message msg;
	private Image jmian04, jmian03, btmdt, rwwct, jmian00;
	private Image[] dao;
	private Image zt12;
	/**
	 * Selected task. It indexes miaoShu, jiaoPin, weiZhi and both status tables, and picks which
	 * cell gets the focus frame.
	 */
	public int index;
	/**
	 * Set by lingQu after a claim and cleared by logicSend once the save has stopped, so the
	 * success tip appears once per claim.
	 */
	public boolean isLogic;
	public String[] miaoShu = { "进入野外冒险战斗20场", "进入野外冒险战斗50场",
			"进入野外冒险战斗100场", "进入“命运大厅”幸运扭蛋1次", "进入“宠物中心”融合宝宝3次",
			"进入“竞技场”进行PK2次", "当疲劳值为0时，购买疲劳值1次", "进入“商店”让招财猫招财1次",
			"当疲劳值小于5时会获得奖励" };
	public String[] jiaoPin = { "普通强化石1个，粘着剂1个", "普通数码球x2，黏着剂x2",
			"普通强化石x2，普通数码球x2，黏着剂x2", "普通数码球x1，普通强化石1个", "普通数码球x1，普通强化石1个",
			"普通强化石x1，普通数码球x1，黏着剂x1", "圣兽丹x3", "圣兽丹x1，普通强化石x2",
			"黏着剂x2，普通数码球x2", };
	public int state = 0;
	public final int MEIRI = 0;
	public String[] imageTu = { "/ui_rollegg/dao23.png",
			"/ui_rollegg/dao24.png", "/ui_rollegg/dao25.png",
			"/ui_rollegg/dao27.png", "/ui_rollegg/dao28.png",
			"/ui_rollegg/dao29.png", "/ui_rollegg/dao30.png",
			"/ui_rollegg/dao31.png", "/ui_rollegg/dao33.png" };
	/**
	 * Touch box of cell 0 in logical coordinates. Cell i sits itemWidh*(i%4) to the right and
	 * itemHight*(i/4) down, with size itemW by itemH.
	 */
	public int itemX = 550, itemY = 215;
	public int itemW = 120, itemWidh = 160;
	public int itemH = 122, itemHight = 155;
	/**
	 * MOVE_CARD value meaning a task is done but unclaimed. For tasks with 2 here, the value 1 is
	 * an in-progress step, and lingQu treats it as not done.
	 */
	public int[] renWuWanCheng = new int[] { 1, 1, 1, 2, 1, 1, 2, 2, 2, 1 };
	/**
	 * MOVE_CARD value written once the reward is claimed; each entry is one above the matching
	 * renWuWanCheng entry.
	 */
	public int[] jiangLiLingQu = new int[] { 2, 2, 2, 3, 2, 2, 3, 3, 3, 2 };
	/**
	 * MOVE_CARD slot for each task. For the first nine tasks it equals i+2, which drawRenWu relies
	 * on when it reads MOVE_CARD[i + 2].
	 */
	public int[] weiZhi = new int[] { 2, 3, 4, 5, 6, 7, 8, 9, 10, 12 };

	/**
	 * Order matters: init creates msg and drawBack, initData loads the panel images and
	 * changeState fills dao, all before the first draw.
	 */
	public GameRenWu(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		init();
		initData();
		changeState(MEIRI);
	}

	@Override
	public void init() {
		msg = new Message();
		btnFocus = new BtnFocus();
		drawBack = new DrawBack("/ziti/zt16.png", 0);
		index = 0;
	}

	@Override
	public void initData() {
		jmian04 = ImageCreat.createImage("/ui/jmian04.png");
		jmian03 = ImageCreat.createImage("/ui/jmian03.png");
		jmian00 = ImageCreat.createImage("/ui/jmian00.png");
		btmdt = ImageCreat.createImage("/ui/btmdt.png");
		rwwct = ImageCreat.createImage("/ui/rwwct.png");
		zt12 = ImageCreat.createImage("/ziti/zt12.png");
	}

	/**
	 * Only MEIRI is handled; it loads one icon per imageTu entry into dao, which drawRenWu reads
	 * at indexes 0 to 8.
	 */
	private void changeState(int nextState) {
		state = nextState;
		switch (state) {
		case MEIRI:
			dao = new Image[9];
			for (int i = 0; i < 9; i++) {
				dao[i] = ImageCreat.createImage(imageTu[i]);
			}
			break;
		}
	}

	@Override
	public void run() {
		logicSend();
	}

	/**
	 * Called through run on each tick. After a claim it waits until the save reports both isSaving
	 * and stop. sendType 1 shows the success tip; any other type clears the flag without a
	 * message.
	 */
	public void logicSend() {
		if (isLogic) {
			if (MainCanvas.saveData.isSaving) {
				if (MainCanvas.saveData.stop) {
					if (MainCanvas.saveData.sendType == 1) {
						isLogic = false;
						msg.setMsg("领取成功", Message.TYPE_TIPS, 0);
						msg.showMsg();
					} else {
						isLogic = false;
					}
				}
			}
		}
	}

	@Override
	public void free() {
	}

	@Override
	public void draw(Graphics g) {
		// Painted back to front: background, two panels, the task grid, the reward details, and
		// the message last so it covers the rest.
		drawBack.draw(g);
		Tools.drawSquares(g, jmian04, 1116, 558, 80, 140 + +Tools.OFFSET_Y);
		Tools.drawSquares(g, jmian03, 393, 440, 121, 211 + Tools.OFFSET_Y);
		drawRenWu(g);
		drawJiangPin(g);
		if (msg.isShow()) {
			msg.draw(g);
		}

	}

	private void drawJiangPin(Graphics g) {
		Tools.drawImage(g, zt12, 320 - zt12.getWidth() / 2, 210
				- zt12.getHeight() / 2 + Tools.OFFSET_Y, false);
		Tools.drawString(g, jiaoPin[index], 158, 277 + Tools.OFFSET_Y, 340, 45,
				0xffffff, 35, false, 0);
		Tools.drawString(g, "任务描述：", 158, 445 + Tools.OFFSET_Y, 300, 25,
				0xffffff, 35, false, 0);
		Tools.drawString(g, miaoShu[index] + "（" + isShan() + "）", 158,
				490 + Tools.OFFSET_Y, 340, 45, 0xffffff, 35, false, 0);
		// Only the first three tasks count battles, so only they show the running battle count.
		if (index == 0 || index == 1 || index == 2) {
			Tools.drawString(g, "您已战斗 " + NeedSaveData.getMtach() + " 场", 312,
					588 + Tools.OFFSET_Y, 0xffffff, 35, false, 0, 1);
		}

	}

	/**
	 * Status text for the selected task. Example: for index 3, slot 5 holding 2 gives unclaimed, 3
	 * gives claimed, and 0 or 1 gives not done.
	 */
	public String isShan() {
		if (NeedSaveData.MOVE_CARD[weiZhi[index]] == renWuWanCheng[index]) {
			return "未领取奖励";
		} else if (NeedSaveData.MOVE_CARD[weiZhi[index]] == jiangLiLingQu[index]) {
			return "奖励已领取";
		} else {
			return "任务未完成";
		}
	}

	private void drawRenWu(Graphics g) {
		// Twelve background cells in a 4-by-3 grid, 160 apart horizontally and 155 vertically;
		// only nine of them get icons.
		for (int i = 0; i < 12; i++) {
			Tools.drawSquares(g, jmian00, 120, 122, 550 + i % 4 * 160,
					205 + i / 4 * 155 + 10 + Tools.OFFSET_Y);
		}
		for (int i = 0; i < 9; i++) {
			if (dao[i] != null) {
				// Icons are centred at 610,276 plus the cell offset. Example: i=5 is column 1, row
				// 1, so its centre is 770,431 before OFFSET_Y.
				Tools.drawImage(g, dao[i],
						610 - dao[i].getWidth() / 2 + i % 4 * 160,
						276 - dao[i].getHeight() / 2 + i / 4 * 155
								+ Tools.OFFSET_Y, false);
				// Any value at or above the done mark overlays the completed badge, so claimed
				// tasks keep it too.
				if (NeedSaveData.MOVE_CARD[i + 2] >= renWuWanCheng[i]) {
					Tools.drawImage(g, btmdt,
							610 - btmdt.getWidth() / 2 + i % 4 * 160,
							276 - btmdt.getHeight() / 2 + i / 4 * 155
									+ Tools.OFFSET_Y, false);
					Tools.drawImage(g, rwwct,
							610 - rwwct.getWidth() / 2 + i % 4 * 160,
							276 - rwwct.getHeight() / 2 + i / 4 * 155
									+ Tools.OFFSET_Y, false);
				}
			}
			// The focus frame starts a few pixels above and left of the cell and is a few pixels
			// larger, so it surrounds the cell.
			if (i == index) {
				btnFocus.draw(g, 127, 128, 546 + i % 4 * 160,
						212 + i / 4 * 155 + Tools.OFFSET_Y);
			}
		}
	}

	@Override
	public void keyDown(int keyCode) {
		// Back is ignored while a message is open, so the message has to be closed first.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!msg.isShow()) {
				mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
			}
		}

	}

	@Override
	public void keyUp(int keyCode) {
	}

	/**
	 * An open message takes every touch, so the grid cannot be used until it is closed.
	 */
	public void keyDown(MotionEvent event) {
		if (msg.isShow()) {
			msgKey(event);
		} else {
			mainKey(event);
		}
	}

	private void mainKey(MotionEvent event) {
		// Dividing by the scale factors turns screen coordinates into the logical layout that the
		// touch boxes use.
		float x = event.getX() / MainMIDlet.scaleX;
		float y = event.getY() / MainMIDlet.scaleY;
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Example: a release at 720,400 hits i=5 (x 710..830, y 370..492). The bounds are
			// exclusive, so touches exactly on an edge miss.
			for (int i = 0; i < miaoShu.length; i++) {
				int itemx = itemX + i % 4 * itemWidh;
				int itemy = itemY + i / 4 * itemHight;
				// 点击到任务格子上: 已选中则领取, 否则选中
				if (x > itemx && x < itemW + itemx && y > itemy
						&& y < itemH + itemy) {
					if (index == i) {
						lingQu();
					} else {
						MainCanvas.playClickSound();
						index = i;
					}
				}
			}
		}
		// These checks run for every touch action, not only ACTION_UP, and DrawBack decides
		// whether they hit.
		if (drawBack != null && drawBack.isKeyDown(event)) {
			MainCanvas.playClickSound();
			mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
		}
		if (drawBack != null && drawBack.isKeyDownPay(event)) {
			MainCanvas.playClickSound();
			mainCanvas.otherFrom(MainCanvas.SCREEN_SHOP, 0);
		}
	}

	/**
	 * Each case checks its task's slot. A value below the done mark is rejected, equal to it is
	 * claimed, and anything higher is rejected as a repeat. The slot is set to the claimed mark
	 * before saving, so the stored state already counts the claim.
	 */
	private void lingQu() {
		switch (index) {
		case 0:
			if (NeedSaveData.MOVE_CARD[2] == 0) {
				msg.setMsg("任务未完成不能领取", Message.TYPE_TIPS, 0);
				msg.showMsg();
			} else if (NeedSaveData.MOVE_CARD[2] == 1) {
				isLogic = true;
				NeedSaveData.MOVE_CARD[2] = 2;
				MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
				addProp(4, 1);
				addProp(3, 1);
			} else {
				msg.setMsg("任务奖励不能重复领取", Message.TYPE_TIPS, 0);
				msg.showMsg();
			}
			break;
		case 1:
			if (NeedSaveData.MOVE_CARD[3] == 0) {
				msg.setMsg("任务未完成不能领取", Message.TYPE_TIPS, 0);
				msg.showMsg();
			} else if (NeedSaveData.MOVE_CARD[3] == 1) {
				isLogic = true;
				NeedSaveData.MOVE_CARD[3] = 2;
				MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
				addProp(2, 2);
				addProp(3, 2);
			} else {
				msg.setMsg("任务奖励不能重复领取", Message.TYPE_TIPS, 0);
				msg.showMsg();
			}
			break;
		case 2:
			if (NeedSaveData.MOVE_CARD[4] == 0) {
				msg.setMsg("任务未完成不能领取", Message.TYPE_TIPS, 0);
				msg.showMsg();
			} else if (NeedSaveData.MOVE_CARD[4] == 1) {
				isLogic = true;
				NeedSaveData.MOVE_CARD[4] = 2;
				MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
				addProp(4, 2);
				addProp(2, 2);
				addProp(3, 2);
			} else {
				msg.setMsg("任务奖励不能重复领取", Message.TYPE_TIPS, 0);
				msg.showMsg();
			}
			break;
		case 3:
			if (NeedSaveData.MOVE_CARD[5] <= 1) {
				msg.setMsg("任务未完成不能领取", Message.TYPE_TIPS, 0);
				msg.showMsg();
			} else if (NeedSaveData.MOVE_CARD[5] == 2) {
				isLogic = true;
				NeedSaveData.MOVE_CARD[5] = 3;
				MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
				addProp(2, 1);
				addProp(4, 1);
			} else {
				msg.setMsg("任务奖励不能重复领取", Message.TYPE_TIPS, 0);
				msg.showMsg();
			}
			break;
		case 4:
			if (NeedSaveData.MOVE_CARD[6] == 0) {
				msg.setMsg("任务未完成不能领取", Message.TYPE_TIPS, 0);
				msg.showMsg();
			} else if (NeedSaveData.MOVE_CARD[6] == 1) {
				isLogic = true;
				NeedSaveData.MOVE_CARD[6] = 2;
				MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
				addProp(2, 1);
				addProp(4, 1);
			} else {
				msg.setMsg("任务奖励不能重复领取", Message.TYPE_TIPS, 0);
				msg.showMsg();
			}
			break;
		case 5:
			if (NeedSaveData.MOVE_CARD[7] == 0) {
				msg.setMsg("任务未完成不能领取", Message.TYPE_TIPS, 0);
				msg.showMsg();
			} else if (NeedSaveData.MOVE_CARD[7] == 1) {
				isLogic = true;
				NeedSaveData.MOVE_CARD[7] = 2;
				MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
				addProp(2, 1);
				addProp(4, 1);
				addProp(3, 1);
			} else {
				msg.setMsg("任务奖励不能重复领取", Message.TYPE_TIPS, 0);
				msg.showMsg();
			}
			break;
		case 6:
			if (NeedSaveData.MOVE_CARD[8] <= 1) {
				msg.setMsg("任务未完成不能领取", Message.TYPE_TIPS, 0);
				msg.showMsg();
			} else if (NeedSaveData.MOVE_CARD[8] == 2) {
				isLogic = true;
				NeedSaveData.MOVE_CARD[8] = 3;
				MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
				addProp(5, 3);
			} else {
				msg.setMsg("任务奖励不能重复领取", Message.TYPE_TIPS, 0);
				msg.showMsg();
			}
			break;
		case 7:
			if (NeedSaveData.MOVE_CARD[9] <= 1) {
				msg.setMsg("任务未完成不能领取", Message.TYPE_TIPS, 0);
				msg.showMsg();
			} else if (NeedSaveData.MOVE_CARD[9] == 2) {
				isLogic = true;
				NeedSaveData.MOVE_CARD[9] = 3;
				MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
				addProp(4, 2);
				addProp(5, 1);
			} else {
				msg.setMsg("任务奖励不能重复领取", Message.TYPE_TIPS, 0);
				msg.showMsg();
			}
			break;
		case 8:
			if (NeedSaveData.MOVE_CARD[10] <= 1) {
				msg.setMsg("任务未完成不能领取", Message.TYPE_TIPS, 0);
				msg.showMsg();
			} else if (NeedSaveData.MOVE_CARD[10] == 2) {
				isLogic = true;
				NeedSaveData.MOVE_CARD[10] = 3;
				MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
				addProp(3, 2);
				addProp(2, 2);
			} else {
				msg.setMsg("任务奖励不能重复领取", Message.TYPE_TIPS, 0);
				msg.showMsg();
			}
			break;
		case 9:
			if (NeedSaveData.MOVE_CARD[12] == 0) {
				msg.setMsg("任务未完成不能领取", Message.TYPE_TIPS, 0);
				msg.showMsg();
			} else if (NeedSaveData.MOVE_CARD[12] == 1) {
				isLogic = true;
				NeedSaveData.MOVE_CARD[12] = 2;
				MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
				// This reward also adds money, which is saved separately through the shop data.
				NeedSaveData.addMoney(100);
				MainCanvas.saveData.saveShopData(0, 0, 0);
				addProp(4, 1);
				addProp(2, 1);
				addProp(3, 1);
			} else {
				msg.setMsg("任务奖励不能重复领取", Message.TYPE_TIPS, 0);
				msg.showMsg();
			}
			break;
		}
	}

	/**
	 * A touch closes the message only when it lands on the message's button; other touches are
	 * dropped.
	 */
	private void msgKey(MotionEvent event) {
		if (msg.isOnButton(event)) {
			msg.closeMsg();
		}
	}

	/**
	 * Adds num to the local count and sends the new total as code-total|. Example: a count of 3
	 * with num 2 sends code-5|. The parameter index hides the field of the same name.
	 */
	private void addProp(int index, int num) {
		PropData.propsNum[index] += num;
		String send = PropData.propsCode[index] + "-" + PropData.propsNum[index]
				+ "|";
		mainCanvas.propsUpdate_send(send);
	}

}
