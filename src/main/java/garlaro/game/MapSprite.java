/*
 * Holds one animated sprite, chosen by mapId, at a fixed map position and paints it there; its
 * other lifecycle methods do nothing.
 */
package garlaro.game;

import javax.microedition.lcdui.Graphics;

import scene.DCharacter;
import scene.ResManager;

import garlaro.utils.Father;

public class MapSprite implements Father {

	public int[][] mapShuZu;

	public DCharacter shaoDa;// 小关boss动画

	public int xiaoLength;

	public MapSprite(int[] mwz, int mapId) {
		// mapId must be 0 or 1; any other value leaves shaoDa null and setDire throws.
		switch (mapId) {
		case 0:
			this.shaoDa = new DCharacter(ResManager.getDAnimat("/fm/xgd.role",
					0));
			break;
		case 1:
			this.shaoDa = new DCharacter(ResManager.getDAnimat("/fm/boss12.role",
					0));
			break;
		}
		this.shaoDa.setDire((byte) 0);
		this.xiaoLength = 1;
		// The array has xiaoLength + 1 rows but only row xiaoLength is filled, from mwz[0] and
		// mwz[1]; row 0 stays zero.
		mapShuZu = new int[xiaoLength + 1][2];
		mapShuZu[xiaoLength][0] = mwz[0];
		mapShuZu[xiaoLength][1] = mwz[1];
	}

	@Override
	public void initData() {

	}

	@Override
	public void init() {

	}

	@Override
	public void run() {

	}

	/** 这里画精灵 */
	@Override
	public void draw(Graphics g) {
		// 画出当前身下的小关boss
		shaoDa.paint(g, mapShuZu[xiaoLength][0], mapShuZu[xiaoLength][1],
				false);
	}

	@Override
	public void keyDown(int key) {

	}

	@Override
	public void keyUp(int key) {

	}

	@Override
	public void free() {

	}

	/** 打大关的x */
	public int getBigX() {
		return mapShuZu[xiaoLength][0];
	}

	/** 打大关的y */
	public int getBigY() {
		// 8 above the sprite's point: for mwz {300, 200}, getBigX gives 300 and this gives 192.
		return mapShuZu[xiaoLength][1] - 8;
	}

}
