/*
 * Holds the state of one scene element: its animation data, its tile and pixel positions, its
 * direction and its movement flags, which other code reads and changes through public fields and
 * setters. Animation lookups index actions or npcItem3 by stateCur * 4 + direCur, so each state
 * owns four direction slots; setState and setDire reset frame to -1 so the new animation starts
 * over. Position is kept as current, final and previous pixel triples plus current and final tile
 * triples. property packs several small values into one int, which getProperty unpacks.
 */
package scene;

import javax.microedition.lcdui.Image;

public class DElement {
	public static final byte CHARA = 1;
	public static final byte BUILD = 0;
	public static final byte BULLET = 3;
	public static final byte EXPL = 4;

	public static final byte START = 5;
	public static final byte RISKNPC = 1;

	public static final byte DIRE_UP = 0;
	public static final byte DIRE_LEFT = 1;
	public static final byte DIRE_DOWN = 2;
	public static final byte DIRE_RIGHT = 3;

	public static final byte PRO_TYPE_FRAME = 0;
	public static final byte PRO_TYPE_CLASS = 1;
	public static final byte PRO_TYPE_SPEED = 2;
	public static final byte PRO_TYPE_SIZE1 = 3;
	public static final byte PRO_TYPE_SIZE2 = 4;

	public static final byte STATE_COMMON = 0;
	public static final byte STATE_WALK = 1;
	public static final byte STATE_FIRE = 2;

	/**
	 * Eight entries, each value from 0 to 7 appearing once, so it maps one transform code onto
	 * another.
	 */
	public static final short[] transformMaping = { 0x0000, 0x0006, 0x0003, 0x0005, 0x0002, 0x0001, 0x0007, 0x0004 }; //动作变换图

	public int EditorType;
	public int charType;
	public DAction[] actions;
	public DFrame[] frames;
	public short[][] nDrawPos;
	public short[][][] npcItem3;

	public Image[] images;
	public String name; //名称
	public String AvatarId; //角色图片名称 
	public int width, height; //宽度 高度 
	public byte stateCur; //当前状态
	public byte direCur; //当前方向 
	public byte frameSpeed; //当前动画帧速度
	/**
	 * Starts at -1, the same value setState and setDire restore whenever the animation changes.
	 */
	public int frame = -1; //帧

	public String[] im_idx;
	public static final byte MONSTER = 0;
	public static final byte PLAYERS = 2;
	public int buildType;

	//元素的属性值/建筑属性 
	public int property;
	public boolean canThrough;
	public boolean show = true;
	public boolean ismomelem = false; //反复移动停留标志位
	public boolean elementDle = false;
	public int mapIdcurx, mapIdcury, mapIdcurz; //当前图块
	public int mapIdfinx, mapIdfiny, mapIdfinz; //终点图块 
	public int scrPixcurx, scrPixcury, scrPixcurz; //当前像素
	public int scrPixfinx, scrPixfiny, scrPixfinz;
	public int scrPixchex, scrPixchey, scrPixchez;
	public int[][] path; //寻路路径
	public int[] movepath; //移动路径
	public int pathIdx;
	/**
	 * Static, so every element shares these speeds.
	 */
	public static int VY_MOVE = 5,
			VX_MOVE = 5; //Y轴移动的速度像素

	public int MOVE = 0; //移动方向
	public boolean finish; //判断元素是否移动完成
	public boolean isCanMove = true; //是否可以移动

	//检车移动是否到达目的地
	public boolean moveOver() {
		// Same test as inSelfTile(): true only when all three current pixel coordinates equal the
		// final ones.
		return scrPixcurx == scrPixfinx && scrPixcury == scrPixfiny
				&& (scrPixcurz == scrPixfinz);
	}

	/** 设置移动方向*/
	public void changeDire(byte newDirection) {
		direCur = newDirection;
	}

	/** 当前动作是否播放结束*/
	public boolean curActionIsOver() {
		// EditorType 1 compares the raw frame against the action's FrameNum; otherwise frame is
		// shifted right by frameSpeed, so each npcItem3 entry lasts 2^frameSpeed ticks. With
		// frameSpeed 2 and a five-entry row, the action is over once frame >> 2 >= 4, that is
		// frame >= 16.
		if (EditorType == 1) {
			// Example slot: STATE_FIRE (2) facing DIRE_RIGHT (3) reads actions[11].
			if (frame >= (actions[stateCur * 4 + direCur].FrameNum - 1))
				return true;
		} else {
			if (frame >> frameSpeed >= npcItem3[stateCur * 4 + direCur].length - 1)
				return true;
		}
		return false;
	}

	public DElement() {
	}

	public boolean inSelfTile() {
		return scrPixcurx == scrPixfinx && scrPixcury == scrPixfiny
				&& scrPixcurz == scrPixfinz;
	}

	/**
	 * Compares tile ids, not pixels, unlike the no-argument overload.
	 */
	public boolean inSelfTile(int x1, int y1, int z1) {
		return x1 == mapIdcurx && y1 == mapIdcury && z1 == mapIdcurz;
	}

	/**
	 * Unlike changeDire, this restarts the animation by resetting frame.
	 */
	public void setDire(byte direction) {

		this.direCur = direction;
		frame = -1;
	}

	/**
	 * Indexes match the PRO_TYPE_ constants: 0 gives bits 0-3, 1 gives bits 4-7, 2 gives bits
	 * 8-15, 3 gives bits 16-23, 4 gives bits 24-31, and any other index gives -1. For property
	 * 0x12A5, index 0 gives 5, index 1 gives 10 and index 2 gives 18. The byte cast returns 8-bit
	 * fields from 128 to 255 as negatives.
	 */
	public byte getProperty(byte i) {
		switch (i) {
		case 0:
			return (byte) (property & 0x0000000f);
		case 1:
			return (byte) ((property & 0x000000f0) >> 4);
		case 2:
			return (byte) ((property & 0x0000ff00) >> 8);
		case 3:
			return (byte) ((property & 0x00ff0000) >> 16);
		case 4:
			return (byte) ((property & 0xff000000) >> 24);
		default:
			return -1;
		}
	}

	public void setCharacterName(String name) {
		this.name = name;
	}

	//设置初始速度
	public void setMoveSpeed(byte moveSpeed) {
	}

	/**
	 * Inputs of 1 or less become 1, and the stored value is input minus 1, which curActionIsOver
	 * uses as a shift. An input of 3 stores 2, so each animation entry lasts four ticks.
	 */
	public void setFrameSpeed(byte frameSpeed) {
		frameSpeed = frameSpeed - 1 <= 0 ? 1 : frameSpeed;
		this.frameSpeed = (byte) (frameSpeed - 1);
	}

	public void setThrouth(boolean throughBuild) {
		this.canThrough = throughBuild;
	}

	//设置当前像素
	public void setCurScrPix(int x, int y, int z) {
		scrPixcurx = x;
		scrPixcury = y;
		scrPixcurz = z;
	}

	//设置下一步
	public void setFinScrPix(int x, int y, int z) {
		scrPixfinx = x;
		scrPixfiny = y;
		scrPixfinz = z;
	}

	/**
	 * Copies only x and y; scrPixchez keeps its old value.
	 */
	public void setPixchey() {
		scrPixchex = scrPixcurx;
		scrPixchey = scrPixcury;
	}

	public void setCurMapId(int x, int y, int z) {
		mapIdcurx = x;
		mapIdcury = y;
		mapIdcurz = z;
	}

	//设置目标图块id
	public void setFinMapId(int x, int y, int z) {
		mapIdfinx = x;
		mapIdfiny = y;
		mapIdfinz = z;
	}

	//上一帧 
	public void setCheScrPix(int x, int y, int z) {
		scrPixchex = x;
		scrPixchey = y;
		scrPixchez = z;
	}

	/**
	 * Sets current, previous and target to the same point, so moveOver() is true at once.
	 */
	public void setPosScrPix(int x, int y, int z) {
		setCurScrPix(x, y, z);
		setCheScrPix(x, y, z);
		setFinScrPix(x, y, z);
	}

	public void setState(byte state) {
		this.stateCur = state;
		frame = -1;
	}

	public void setMOVE(int move) {
		this.MOVE = move;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public void setMoveFinish(boolean isfinish) {
		this.finish = isfinish;
	}

	public boolean isMoveFinish() {
		return finish;
	}

	public void setBuildType(int buildType) {
		this.buildType = buildType;
	}

}
