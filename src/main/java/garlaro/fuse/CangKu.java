/*
 * A pet-picker screen for the fusion window. It loads the player's pets, optionally leaving out
 * one or two given ids, and draws them in a four-column grid that can be scrolled. A detail panel
 * shows the selected pet, and the confirmed pet is written into the owning Bag_RongHe's petData
 * slot. The constructor runs init (fetch the list, create the focus frame and message box) and
 * then initData (reset scroll state, build head images). Touches go to msgKey while a message is
 * shown and to mainKey otherwise. draw stores the grid geometry that getContact reads, so hit
 * tests depend on a prior draw.
 */
package garlaro.fuse;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.PetExp;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.data.UIData;
import garlaro.gameBagTeam.Bag_RongHe;
import garlaro.gameBase.BtnFocus;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class CangKu implements Father {
	/** 触摸索引 */
	public int index;
	/** 按钮选中效果 */
	public BtnFocus btnFocus;
	/** 宠物基础属性 */
	public PetData[] petData;
	/** 画框 */
	private Image jmian00;
	/** 说明图片 */
	private Image shuoMingImage;
	/** 头像 */
	private Image[] touXiang;
	public final int per = 6;
	/** 方框坐标X */
	public int itemX;
	/** 方框坐标Y */
	public int itemY;
	/** 方框宽 */
	public int itemW;
	/** 方框高 */
	public int itemH;
	/** 按下的坐标 */
	public float writDown = 0;
	/** 滑动的坐标 */
	public float writMove = 0;
	/** 位移判断 */
	public int n;
	public int m;
	/** 是否移动开始 */
	public boolean isStarMove;
	/** 上下移动位置 */
	public int petMoveUp;
	/** 宽 */
	public int widh;
	/** 高 */
	public int hight;
	/** 触摸坐标 */
	float x;
	float y;
	public int xiuGai = 30;
	/** 消息框 */
	public Message msg;
	/** 窗口类 */
	public Bag_RongHe rongHeWu;
	/** 选中宠物放入的位置 */
	public int indexID;
	/** 需排除的宠物数量 */
	public int countInt;
	/** 需排除的宠物ID */
	public int[] petID;

	/**
	 * id is the slot in rongHe.petData that the chosen pet goes into; count is 0, 1 or 2 and newID
	 * must hold at least that many ids.
	 */
	public CangKu(Bag_RongHe rongHe, int id, int count, int[] newID) {
		this.rongHeWu = rongHe;
		this.indexID = id;
		this.countInt = count;
		this.petID = newID;
		init();
		initData();
	}

	@Override
	public void init() {
		// 获取宠物
		if (countInt == 0) {
			// 不排除
			petData = SavePetData.getPetALL_OneIsChuZhan();
		} else if (countInt == 1) {
			// 排除一只
			petData = SavePetData.getPetALL_OneIsRemove(petID[0], countInt);
		} else {
			// 排除两只
			petData = SavePetData.getPetALL_TwoIsRemove(petID[0], petID[1], countInt);
		}
		/** 按钮焦点 */
		btnFocus = new BtnFocus();
		msg = new Message();
	}

	/** 初始化头像 */
	public void initAllIcon() {
		// touXiang is parallel to petData by index; null pets leave a null image, which drawAllPet
		// skips.
		touXiang = new Image[petData.length];
		for (int i = 0; i < petData.length; i++) {
			if (petData[i] != null) {
				petData[i].makeAll();
				// When propsNum[5] is positive, every pet is flagged and gets AddShuXing, so the
				// stats in the detail panel include that bonus; otherwise the flag is cleared.
				if (PropData.propsNum[5] > 0) {
					petData[i].setIsUseJiaoNang(1);
					petData[i].AddShuXing(petData[i]);
				} else {
					petData[i].setIsUseJiaoNang(0);
				}
				touXiang[i] = ImageCreat.createImage(getTouXiang(petData[i]));
			}
		}
	}

	@Override
	public void initData() {
		/** 初始化移动 */
		initMove();
		// 初始化头像
		initAllIcon();
		/** 画框 */
		jmian00 = ImageCreat.createImage("/ui/jmian00.png");
		shuoMingImage = ImageCreat.createImage("/ziti/djsm123.png");
	}

	/** 移动初始化 */
	private void initMove() {
		/** 初始索引 */
		index = 0;
		/** 上下移动位置 */
		petMoveUp = 0;
		writDown = 0;
		writMove = 0;
		isStarMove = false;
		n = 0;
		m = 0;
	}

	@Override
	public void run() {
	}

	@Override
	public void free() {

	}

	@Override
	public void draw(Graphics g) {
		// The grid and panel are drawn only when the player owns pets, but an open message is
		// drawn either way.
		if (SavePetData.getNum() > 0) {
			// The frame image lives on the owning bag and is loaded on first use.
			if (rongHeWu.gameBag.jmian03 == null) {
				rongHeWu.gameBag.jmian03 = ImageCreat.createImage("/ui/jmian03.png");
			}
			Tools.drawSquares(g, rongHeWu.gameBag.jmian03, 393, 460, 121, 213 + Tools.OFFSET_Y);
			Tools.fillRect(g, 135, 66, 1000, 70, 0x000000);
			Tools.drawString(g, "选中萌兽后，再次点击确认选择", MainMIDlet.WIDTH / 2, 90 + Tools.OFFSET_Y,
					Tools.getColor(0xff0000, 0x6666ff), 45, false, 0, 1);
			// 画所有宠物
			drawAllPet(g);
			// The length check keeps index access off an empty array; with no pets the shortage
			// text is shown instead.
			if (petData.length > 0 && petData[getIndexXY(index)] != null) {
				// 说明
				drawShuoMing(g);
			} else {
				Tools.drawString(g, "萌兽不足", 115, 440 + Tools.OFFSET_Y, 0xffffff, 35, false, 0, 1);
			}
		}
		if (msg.isShow()) {
			msg.draw(g);
		}
	}

	/** 给宠物排序 */
	public int getIndexXY(int inex) {
		// Identity mapping, so display order equals array order.
		return inex;
	}

	/** 画每一页宠物 */
	public void drawAllPet(Graphics g) {
		/** 开头X */
		int itemStartX = 550;
		/** 开头Y */
		int itemStartY = 205;
		// The clip limits the grid to its viewport; g.restore below ends it.
		g.clipRect(itemStartX - 10, itemStartY + 15 + Tools.OFFSET_Y, 615, 445);
		int intSize = 0;
		// Frame count is the pet count rounded up to a multiple of 4, but never fewer than 12
		// (three full rows); e.g. 13 pets gives 3 padding, so 16 frames, and 5 pets gives 12.
		if (petData.length % 4 != 0) {
			intSize = 4 - petData.length % 4;
		}
		if (petData.length < 12) {
			intSize = 12;
		} else {
			intSize = intSize + petData.length;
		}
		for (int k = 0; k < intSize; k++) {
			// Rows are 155 apart and columns 160; a row is drawn only while its top lies between
			// 72 and 692 after scrolling.
			if (k / 4 * 155 + itemStartY + 22 + petMoveUp > 72 && k / 4 * 155 + itemStartY + 22 + petMoveUp < 692) {
				Tools.drawSquares(g, jmian00, 120, 122, itemStartX + k % 4 * 160,
						k / 4 * 155 + itemStartY + 22 + petMoveUp + Tools.OFFSET_Y);
			}
		}
		for (int i = 0; i < petData.length; i++) {
			if (i / 4 * 155 + itemStartY + 22 + petMoveUp > 72 && i / 4 * 155 + itemStartY + 22 + petMoveUp < 692
					&& touXiang[getIndexXY(i)] != null) {
				Tools.drawImage(g, touXiang[getIndexXY(i)], itemStartX + 60 + i % 4 * 160
						- touXiang[getIndexXY(i)].getWidth() / 2, i / 4 * 155 + itemStartY + 83
						- touXiang[getIndexXY(i)].getHeight() / 2 + petMoveUp + Tools.OFFSET_Y, false);
			}
		}
		g.restore();
		// 方框坐标X
		itemX = 550;
		// 方框坐标Y
		itemY = 227 + Tools.OFFSET_Y;
		// 宽
		itemW = 120;
		// 宽
		widh = 160;
		// 高
		itemH = 122;
		// 高
		hight = 155;
		// The focus frame is hidden while a drag is in progress.
		if (!isStarMove) {
			btnFocus.draw(g, 127, 128, itemStartX - 4 + index % 4 * 160, itemStartY + 7 + 12
					+ index / 4 * 155 + petMoveUp + Tools.OFFSET_Y);
		}
	}

	/** 判断是否点中某一个宠物 */
	public boolean getContact(int i, float x, float y) {
		// Cell i is relative to the top visible row (column i % 4, row i / 4) and ignores
		// petMoveUp, which works because mainKey snaps the scroll to whole rows; touches below y
		// 710 never hit.
		if (y <= 710) {
			if (x > itemX + (i % 4) * widh
					&& x < itemX + (i % 4) * widh + itemW
					&& y > itemY + (i / 4) * hight
					&& y < itemY + (i / 4) * hight + itemH) {
				return true;
			}
		}
		return false;
	}

	/** 获取宠物头像 */
	public String getTouXiang(PetData pet) {
		return PetDataBase.getPetTouXiang(pet.getPetId());
	}

	/** 获取升级经验 */
	public int getShengJiJingYan() {
		// levelExp is indexed by level minus one, so the level must be at least 1.
		return PetExp.levelExp()[petData[getIndexXY(index)].getLevel() - 1];
	}

	/** 画宠物说明 */
	private void drawShuoMing(Graphics g) {
		Tools.drawImage(g, shuoMingImage, 320 - shuoMingImage.getWidth() / 2, 225 - shuoMingImage.getHeight() / 2
				+ Tools.OFFSET_Y, false);
		// 画品质
		UIData.drawPetPinZhi(g, 160, 280 + Tools.OFFSET_Y, petData[getIndexXY(index)]);
		// 画名字
		UIData.drawPetName1(g, 280, 280 + Tools.OFFSET_Y, petData[getIndexXY(index)]);
		// 画属性
		Tools.drawString(
				g,
				"属性: " + UIData.getPetColor(petData[getIndexXY(index)])[1], 160, 320
						+ Tools.OFFSET_Y, 0xffffff, 35, false, 0, 0);
		Tools.drawString(g, "等级: " + petData[getIndexXY(index)].getLevel(), 160, 360 + Tools.OFFSET_Y, 0xffffff, 35,
				false, 0, 0);
		// From level 90 upward the experience line shows the maximum instead of a ratio.
		if (petData[getIndexXY(index)].getLevel() >= 90) {
			Tools.drawString(g, "经验: 最大值", 160, 400 + Tools.OFFSET_Y, 0xffffff, 35, false, 0, 0);
		} else {
			Tools.drawString(g, "经验: " + petData[getIndexXY(index)].getExperience() + "/" + getShengJiJingYan(),
					160, 400 + Tools.OFFSET_Y, 0xffffff, 35, false, 0, 0);
		}
		Tools.drawString(g, "资质: " + petData[getIndexXY(index)].getPinZhi() + "/" + getPinZhiMax(),
				160, 440 + Tools.OFFSET_Y, 0xffffff, 35, false, 0, 0);
		Tools.drawString(g, "生命: " + petData[getIndexXY(index)].getMaxEndHP(), 160, 480 + Tools.OFFSET_Y, 0xffffff,
				35, false, 0, 0);
		Tools.drawString(g, "防御: " + petData[getIndexXY(index)].getMaxEndDEF(), 160, 520 + Tools.OFFSET_Y, 0xffffff,
				35, false, 0, 0);
		Tools.drawString(g, "攻击: " + petData[getIndexXY(index)].getMaxEndATK(), 160, 560 + Tools.OFFSET_Y, 0xffffff,
				35, false, 0, 0);
		Tools.drawString(g, "速度: " + petData[getIndexXY(index)].getMaxEndSPEED(), 160, 600 + Tools.OFFSET_Y,
				0xffffff, 35, false, 0, 0);
	}

	/** 获取品质上限 */
	private int getPinZhiMax() {
		// Quality 1, 2 and 3 cap at 60, 120 and 255; any other quality gives 0.
		int max = 0;
		switch (petData[getIndexXY(index)].getQuality()) {
		case 1:
			max = 60;
			break;
		case 2:
			max = 120;
			break;
		case 3:
			max = 255;
			break;
		default:
			break;
		}
		return max;
	}

	@Override
	public void keyDown(int keyCode) {
		// The back key returns the window to state 0 unless a message is open.
		if (keyCode == KeyEvent.KEYCODE_BACK && !msg.isShow()) {
			rongHeWu.changeState(0);
		}
	}

	public void keyDown(MotionEvent event) {
		if (msg.isShow()) {
			msgKey(event);
		} else {
			mainKey(event);
		}
	}

	public void mainKey(MotionEvent event) {
		// Screen coordinates are divided by the scale to get layout coordinates.
		x = event.getX() / MainMIDlet.scaleX;
		y = event.getY() / MainMIDlet.scaleY;
		// The back button check runs first, and the action handling below still runs after it
		// changes state.
		if (rongHeWu.gameBag.drawBack != null) {
			if (rongHeWu.gameBag.drawBack.isKeyDown(event)) {
				MainCanvas.playClickSound();
				rongHeWu.changeState(0);
			}
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			writDown = y;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Dragging is enabled only with more than 12 pets and once the finger has moved at
			// least 10 units from the press point.
			if (petData.length > 12 && Math.abs(y - writDown) >= 10) {
				isStarMove = true;
				// 坐标动态
				petMoveUp = (int) (y - writDown + writMove);
				if (petMoveUp >= 0) {
					petMoveUp = 0;
				}
				// Lower clamp: the row count is the pet count divided by 4, rounded up, and 465 is
				// three visible rows; e.g. 17 pets give 5 rows, so the offset stops at -775 + 465
				// = -310.
				int i = petData.length % 4;
				int j = petData.length / 4;
				if (i == 0) {
					if (-petMoveUp + 465 >= j * 155) {
						petMoveUp = -j * 155 + 465;
					}
				}
				if (i != 0) {
					if (-petMoveUp + 465 >= (j + 1) * 155) {
						petMoveUp = -(j + 1) * 155 + 465;
					}
				}
			}
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (isStarMove) {
				// On release the top visible row becomes the selection and the offset is snapped
				// to a whole row; e.g. -200 / 155 truncates to -1, giving index 4 and offset -155.
				index = Math.abs(petMoveUp) / 155 * 4;
				n = index;
				petMoveUp = petMoveUp / 155 * 155;
				writMove = petMoveUp;
				isStarMove = false;
			} else {
				// A tap tests the 12 visible cells; n shifts them to absolute pet indexes.
				for (int i = 0; i < 12; i++) {
					if (getContact(i, x, y)) {
						// Tapping the already-selected cell confirms it, storing that pet in the
						// slot indexID and closing the picker.
						if (index == n + i) {
							MainCanvas.playClickSound();
							if (petData.length != 0) {
								rongHeWu.petData[indexID] = petData[getIndexXY(index)];
								rongHeWu.changeState(0);
							} else {
								rongHeWu.changeState(0);
							}
						} else {
							/** 上一次索引 */
							m = index;
							index = n + i;
							// A tap on an empty cell past the last pet reverts to the previous
							// selection without a sound.
							if (index >= petData.length) {
								index = m;
							} else {

								MainCanvas.playClickSound();
							}
						}
					}
				}

			}

		}
	}

	private void msgKey(MotionEvent event) {
		// Only button presses count: type 1 closes on event 0, and type 2 closes on event 10
		// whatever the command id.
		if (msg.isOnButton(event)) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getMsgEvent() == 10) {
					if (msg.getCmdID() == 0) {

						msg.closeMsg();
					} else {

						msg.closeMsg();
					}
				}
			}
		}
	}

	@Override
	public void keyUp(int keyCode) {
	}
}
