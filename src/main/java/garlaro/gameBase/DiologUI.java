/*
 * Runs a scripted conversation in which a DiologMain loaded by name supplies DiologInfo entries
 * one by one, and each entry picks the speaker's portrait, name and screen side. getNextDiolog
 * advances on Enter, loading the portrait through getPlayerNameString and addImage. When the
 * script runs out, it ends the dialog and releases the message frame, arrow and portrait.
 * isNeedShow gates drawing and input, and it is cleared before resources are freed so draw no
 * longer touches them. For type 0 the end also clears the owning ImageFight's dialog flag.
 */
package garlaro.gameBase;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;
import scene.ResManager;

import garlaro.data.NeedSaveData;
import garlaro.data.PetDataBase;
import garlaro.data.SavePetData;
import garlaro.data.UIData;
import garlaro.diolog.DiologInfo;
import garlaro.diolog.DiologMain;
import garlaro.game.ImageFight;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.Image8;
import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

public class DiologUI implements Father {
	public Image8 imageDown;
	public DCharacter jiantt;
	public DiologInfo diologInfo;
	public String saveName;
	public Image image;
	public DCharacter icon;
	public String mingZiString;
	public int type = 0; // 0 imageFight 对话
	/**
	 * With the default -1 the left portrait starts one pixel left of the screen edge, and the
	 * right portrait, placed at WIDTH - (-1) - width, ends one pixel past the right edge.
	 */
	public int imageRenWu_X = -1; // 图片绘制横向偏移量
	public int iconRenWu_X = 175;// 动画绘制横向偏移量
	public int name_X1 = 535;// 位置0时名称绘制横坐标
	public int name_X2 = 60;// 位置1时名称绘制横坐标
	public int diologW = 720;// 720 对话宽度
	public boolean isNeedShow; /* 对话进行 */
	public ImageFight imageFight;
	public DiologMain diologMain;
	public int adddd;

	public DiologUI(String name) {
		isNeedShow = true;
		init();
		initData();
		diologMain = new DiologMain(name);
		// The first entry is loaded at once, so a script with no entries ends the dialog inside
		// the constructor.
		diologMain.showAll();
		getNextDiolog();
		adddd = 0;
	}

	public DiologUI(ImageFight imageFight, int type, String name) {
		this.type = type;
		this.imageFight = imageFight;
		isNeedShow = true;
		init();
		initData();
		// Types 0 and 1 load the named script the same way; they differ only in what endDiolog
		// does.
		switch (type) {
		case 0:
			diologMain = new DiologMain(name);
			break;
		case 1:
			diologMain = new DiologMain(name);
			break;
		default:
			break;
		}
		diologMain.showAll();
		getNextDiolog();
	}

	private void drawDiologInfo(Graphics g) {
		// 获取对话信息
		int weiZhi = diologInfo.getWeiZhi();
		String diolog = diologInfo.getDiolog();

		// 绘制消息窗口
		imageDown.draw(g);
		if (diologInfo != null) {
			// 根据位置绘制
			switch (weiZhi) {
			case 0:
				if (image != null) {
					Tools.drawImage(g, image, imageRenWu_X, MainMIDlet.HEIGHT - image.getHeight(),
							0);
				} else if (icon != null) {
					// Animated portraits sit at the screen bottom, iconRenWu_X from the left on
					// side 0 and the same distance from the right on side 1.
					icon.logicAnimation(iconRenWu_X, MainMIDlet.HEIGHT);
					icon.drawAnimation(g, false);
				}
				Tools.drawString(g, mingZiString + ":", name_X1, 510, 0xf3f32c, 35,
						false, 0, 0);
				Tools.drawString(g, diolog, name_X1, 555, diologW, 45, 0xffffff,
						35, false, 0);
				jiantt.paint(g, 1160, MainMIDlet.HEIGHT - 30, false);
				break;
			case 1:
				if (image != null) {
					Tools.drawImage(g, image, MainMIDlet.WIDTH - imageRenWu_X - image.getWidth(),
							MainMIDlet.HEIGHT - image.getHeight(), 0);
				} else if (icon != null) {
					icon.logicAnimation(MainMIDlet.WIDTH - iconRenWu_X, MainMIDlet.HEIGHT);
					icon.drawAnimation(g, false);
				}
				Tools.drawString(g, mingZiString + ":", name_X2, 510, 0xf3f32c, 35,
						false, 0, 0);
				Tools.drawString(g, diolog, name_X2, 555, diologW, 45, 0xffffff,
						35, false, 0);
				// The continue arrow sits at 1160 for side 0 and at 710 for side 1, moving with
				// the text column.
				jiantt.paint(g, 710, MainMIDlet.HEIGHT - 30, false);
				break;
			default:
				break;
			}
		}

	}

	public void addImage(String[] name) {
		// An empty path means the speaker has no portrait; either way the previous portrait is
		// released first, while saveName still names it, because removeImage frees by saveName.
		if (name[0].length() <= 0) {
			removeImage();
		} else {
			removeImage();
			saveName = name[0];
			// name[1] chooses the loader: "role" builds an animated DCharacter, "png" a still
			// image, and any other kind loads nothing.
			if (name[1].equals("role")) {
				icon = new DCharacter(ResManager.getDAnimat(saveName, 0));
			} else if (name[1].equals("png")) {
				image = ImageCreat.createImage(saveName);
			}
		}
	}

	@Override
	public void draw(Graphics g) {
		if (isNeedShow) {
			drawDiologInfo(g);
		}
	}

	/* 对话结束 */
	public void endDiolog() {
		isNeedShow = false;
		// Only type 0 frees resources here; for other types getNextDiolog releases them right
		// after this call.
		switch (type) {
		case 0:
			if (imageFight != null) {
				imageFight.isDiolog = false;
			}
			free();
			break;
		default:
			break;
		}
	}

	/* 开始对话结束 */
	public void endStartDiolog() {
		removeImage();
		if (imageDown != null) {
			imageDown.free();
			imageDown = null;
		}
		ResManager.remove("/ui_mode/jiantt.role");
		jiantt.removeAllImage();
		jiantt = null;
	}

	@Override
	public void free() {
		if (imageDown != null) {
			imageDown.free();
			imageDown = null;
		}
		ResManager.remove("/ui_mode/jiantt.role");
		jiantt.removeAllImage();
		jiantt = null;
	}

	public String getDiologName() {
		return "";
	}

	/* 获取下个对话信息 设置图片和位置信息 */
	public void getNextDiolog() {
		if (diologMain.hasNext()) {
			diologInfo = diologMain.getNextInfo();
			addImage(getPlayerNameString());
		} else {
			endDiolog();
			removeImage();
			if (imageDown != null) {
				imageDown.free();
				imageDown = null;
			}
			// For type 0, endDiolog has already freed and nulled jiantt and imageDown, so these
			// checks keep the release from running twice.
			if (jiantt != null) {
				ResManager.remove("/ui_mode/jiantt.role");
				jiantt.removeAllImage();
				jiantt = null;
			}
		}
	}

	public String[] getPlayerNameString() {
		// Codes -300, -200, -100 and -1 select fixed speakers; any other code n means pet index n
		// - 1, so code 5 loads pet 4's side-specific resource and name.
		int name = diologInfo.getImageName();
		String[] string = { "", "" };
		switch (name) {
		case -300:
			string[0] = weiZhi(418);
			string[1] = "role";
			mingZiString = PetDataBase.getPetName(418);
			break;
		case -200:
			string[0] = UIData.getPlayerTu();
			string[1] = "png";
			// The player speaker uses the portrait path from UIData and the name stored at the
			// current login slot.
			mingZiString = MainCanvas.gameName[MainCanvas.gameLoginNum];
			break;
		case -100:
			string[0] = weiZhi(SavePetData
					.getOneByPetAllId(
							NeedSaveData
									.getNowChosePet()[0])
					.getPetId());
			string[1] = "role";
			mingZiString = PetDataBase
					.getPetName(SavePetData.getOneByPetAllId(
							NeedSaveData
									.getNowChosePet()[0])
							.getPetId());
			break;
		case -1:
			string[0] = "/touxiang/rtx0d.png";
			string[1] = "png";
			mingZiString = "麒麟老人";
			break;
		default:
			string[0] = weiZhi(name - 1);
			mingZiString = PetDataBase.getPetName(name - 1);
			string[1] = "role";
			break;
		}
		return string;
	}

	@Override
	public void init() {
		this.imageDown = new Image8(0, MainMIDlet.HEIGHT - 233);
		jiantt = new DCharacter(ResManager.getDAnimat("/ui_mode/jiantt.role", 0));
	}

	@Override
	public void initData() {

	}

	/* 是否后续有对话 */
	public boolean isHaveNext() {
		return diologMain.hasNext();
	}

	@Override
	public void keyDown(int key) {
		if (isNeedShow) {
			switch (type) {
			case 0:
				switch (key) {
				case MainCanvas.KEY_ENTER:
					getNextDiolog();
					break;
				default:
					break;
				}
				break;
			case 1:
				switch (key) {
				case MainCanvas.KEY_ENTER:
					getNextDiolog();
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void keyUp(int key) {
	}

	/* 下一个对话 */
	public void nextDiolog() {
		// Unlike getNextDiolog this does not check hasNext, so isHaveNext() is the guard for it.
		diologInfo = diologMain.getNextInfo();
		addImage(getPlayerNameString());
	}

	/* 释放图片资源 */
	public void removeImage() {
		if (icon != null) {
			icon.removeAllImage();
			ResManager.remove(saveName);
			icon = null;
		}
		if (image != null) {
			ImageCreat.removeImage(saveName);
			image = null;
		}
	}

	@Override
	public void run() {
		if (!isNeedShow) {
			return;
		}
	}

	/* 根据对话位置获取宠物资源名 */
	public String weiZhi(int n) {
		String string = "";
		// Sides 0 and 1 use two different resource names per pet; any other side returns an empty
		// string, which addImage treats as no portrait.
		switch (diologInfo.getWeiZhi()) {
		case 0:
			string = PetDataBase.getPetChName(n);
			break;
		case 1:
			string = PetDataBase.getPetChName_2(n);
			break;
		default:
			break;
		}
		return string;
	}
}
