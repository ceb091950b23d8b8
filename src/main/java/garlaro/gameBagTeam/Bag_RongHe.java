/*
 * Switches the fusion tab between a fusion screen (FuseWu) and a storage screen (CangKu), holding
 * at most one of them at a time. changeState() frees the current screen, then creates the new one,
 * with processLock set the whole time so draw, input and run calls in between do nothing. The
 * two-entry petData array is handed to FuseWu. indexID, countInt and petID are passed to CangKu
 * when it is created.
 */
package garlaro.gameBagTeam;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;

import scene.ResManager;

import garlaro.data.PetData;
import garlaro.fuse.CangKu;
import garlaro.fuse.FuseWu;
import garlaro.gameUI.GameBag;
import garlaro.main.MainCanvas;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;

public class Bag_RongHe implements Father {
	// 融合
	public final static int RONGHE = 0;
	// 仓库
	public final static int CANGKU = 1;

	public FuseWu fuseWu;
	public CangKu cangKu;

	public PetData[] petData;

	// 流程锁
	private boolean processLock;

	// 流程状态
	public int state = -1;

	public int indexID;

	public int countInt;

	public int[] petID = new int[2];

	public GameBag gameBag;

	public Bag_RongHe(GameBag gameBag) {
		this.gameBag = gameBag;
		petData = new PetData[2];

		changeState(RONGHE);
	}

	public void cangKuDraw(Graphics g) {
		cangKu.draw(g);
	}

	/**
	 * Besides the storage screen, this clears every cached image and ResManager resource.
	 */
	public void cangKuFree() {
		cangKu.free();
		ImageCreat.removeAllImage();
		ResManager.removeAll();
		cangKu = null;
	}

	public void cangKuInit() {
		cangKu = new CangKu(this, indexID, countInt, petID);
	}

	public void cangKuKey(int keyCode) {
		cangKu.keyDown(keyCode);
	}

	public void cangKuKey(MotionEvent e) {
		cangKu.keyDown(e);
	}

	public void cangKuRun() {
		cangKu.run();
	}

	/**
	 * Free-before-init order matters: the old screen's images are released before the new screen
	 * loads its own.
	 */
	public void changeState(int state) {
		processLock = true;

		switch (this.state) {
		case RONGHE:
			fuseWuFree();
			break;
		case CANGKU:
			cangKuFree();
			break;
		default:
			break;
		}

		this.state = state;

		switch (this.state) {
		case RONGHE:
			fuseWuInit();
			break;
		case CANGKU:
			cangKuInit();
			break;
		default:
			break;
		}

		processLock = false;
	}

	@Override
	public void draw(Graphics g) {
		if (!processLock) {
			switch (this.state) {
			case RONGHE:
				fuseWuDraw(g);
				break;
			case CANGKU:
				cangKuDraw(g);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void free() {
	}

	public void fuseWuDraw(Graphics g) {
		fuseWu.draw(g);
	}

	public void fuseWuFree() {
		fuseWu.free();
	}

	public void fuseWuInit() {
		fuseWu = new FuseWu(this, petData);
	}

	public void fuseWuKey(int keyCode) {
		fuseWu.keyDown(keyCode);
	}

	public void fuseWuKey(MotionEvent e) {
		fuseWu.keyDown(e);
	}

	public void fuseWuRun() {
		fuseWu.run();
	}

	@Override
	public void init() {

	}

	@Override
	public void initData() {
	}

	@Override
	public void keyDown(int keyCode) {
		if (!processLock) {
			switch (this.state) {
			case RONGHE:
				fuseWuKey(keyCode);
				break;
			case CANGKU:
				cangKuKey(keyCode);
				break;
			default:
				break;
			}
		}
	}

	public void keyDown(MotionEvent e) {
		if (!processLock) {
			switch (this.state) {
			case RONGHE:
				fuseWuKey(e);
				break;
			case CANGKU:
				cangKuKey(e);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void keyUp(int keyCode) {
		if (!processLock) {
			switch (this.state) {
			default:
				break;
			}
		}
	}

	@Override
	public void run() {
		if (!processLock) {
			switch (this.state) {
			case RONGHE:
				MainCanvas.isPrompt = false;
				fuseWuRun();
				break;
			case CANGKU:
				// The storage screen sets the canvas prompt flag and fusion clears it, on every
				// tick.
				MainCanvas.isPrompt = true;
				cangKuRun();
				break;
			default:
				break;
			}
		}
	}
}
