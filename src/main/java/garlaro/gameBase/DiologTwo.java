/*
 * Shows a single fixed dialog line: a message frame at the bottom, an optional portrait at the
 * lower left, a speaker label, the wrapped text and an animated arrow. Both constructors load
 * resources through init(); the two-argument form uses a default portrait path. draw relies on
 * image8 and jiantt, which free releases and sets to null.
 */
package garlaro.gameBase;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;
import scene.ResManager;

import garlaro.data.NeedSaveData;
import garlaro.data.PetDataBase;
import garlaro.data.SavePetData;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.Image8;
import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

public class DiologTwo implements Father {
	private int weiZhi;// 0左 1右
	private String info;
	private Image8 image8;
	private DCharacter jiantt;
	private String iconString;
	private Image icon;
	public final int yy = 430;

	/* 使用默认头像的构造函数 */
	public DiologTwo(int weiZhi, String info) {
		this.weiZhi = weiZhi;
		this.info = info;
		this.iconString = "/touxiang/rtx0d.png";
		init();
		initData();
	}

	/* 指定头像的构造函数 */
	public DiologTwo(int weiZhi, String info, String icon) {
		this.weiZhi = weiZhi;
		this.info = info;
		this.iconString = icon;
		init();
		initData();
	}

	/* 获取当前出战宠物的名称 */
	public static String getMyPet() {
		// Takes the first entry of the chosen-pet list as the pet's global id, finds its saved
		// record and returns the pet table's Chinese name for that record's pet id.
		return PetDataBase.getPetChName(SavePetData
				.getOneByPetAllId(
						NeedSaveData.getNowChosePet()[0])
				.getPetId());
	}

	@Override
	public void draw(Graphics g) {
		image8.draw(g);
		// With null text only the frame is drawn.
		if (info != null) {
			if (icon != null) {
				Tools.drawImage(g, icon, 35, MainMIDlet.HEIGHT - icon.getHeight(),
						0);
			}
			// 给文字添加颜色
			Tools.drawString(g, "麒麟老人:", 500, 510, 0xf3f32c, 35,
					false, 0, 0);
			Tools.drawString(g, info, 500, 555, 720, 45, 0xffffff,
					35, false, 0);
			jiantt.paint(g, 1160, MainMIDlet.HEIGHT - 30, false);
		}

	}

	@Override
	public void keyDown(int key) {
	}

	@Override
	public void keyUp(int key) {
	}

	@Override
	public void run() {
	}

	@Override
	public void init() {
		image8 = new Image8(0, MainMIDlet.HEIGHT - 233);
		jiantt = new DCharacter(ResManager.getDAnimat("/ui_mode/jiantt.role", 0));

		// A null or empty path leaves icon null, so draw skips the portrait and free skips its
		// removal.
		if (iconString != null && iconString.length() > 0) {
			icon = ImageCreat.createImage(iconString);
		}

	}

	@Override
	public void initData() {
	}

	@Override
	public void free() {
		if (image8 != null) {
			image8.free();
			image8 = null;
		}

		// The shared arrow animation is dropped from ResManager by path as well as having its
		// images removed from the character.
		ResManager.remove("/ui_mode/jiantt.role");
		jiantt.removeAllImage();
		jiantt = null;

		if (icon != null) {
			ImageCreat.removeImage(iconString);
			icon = null;
			iconString = null;
		}
	}

}
