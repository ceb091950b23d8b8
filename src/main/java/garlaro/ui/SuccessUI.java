/*
 * An image screen that draws a background through DrawBack and then two images that sway in
 * opposite directions, hiding cj_2 on page 0 and cj_1 on page 2. Left and right keys move page,
 * clamped to 0..2, and back goes to the menu screen. free clears the global image and resource
 * caches.
 */
package garlaro.ui;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.ResManager;

import garlaro.data.NeedSaveData;
import garlaro.gameBase.DrawBack;
import garlaro.main.MainCanvas;
import garlaro.utils.DDeBug;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

public class SuccessUI implements Father {
	

	public MainCanvas mc;

	public DrawBack drawBack;

	public int jianJu = 86;

	public int page;
	
	public Image  cj_2,cj_1,cj_4,cj_21;

	public SuccessUI(MainCanvas mc) {

		this.mc = mc;
		init();
		initData();
	}



	@Override
	public void draw(Graphics g) {
		drawBack.draw(g);
		for (int i = 0; i < 4; i++) {
		
		}
		drawInfo(g);
		
		
		drawBB(g);
	}
	/**
	 * xloop steps by xSpeed on each draw; from 0 it goes 1, 2, turns, then 1, 0, -1, -2, turns
	 * again, so it stays within -2..2.
	 */
	public int xloop,xSpeed=1;
	public void drawBB(Graphics g){
		
		xloop += xSpeed;
		
		if (xloop < -1) {
			xSpeed = 1;
		} else if (xloop > 1) {
			xSpeed = -1;
		}
		
		if(page!=0){
			Tools.drawImage(g, cj_2, 250 - Tools.getChu2W(cj_2) + xloop, 454 - Tools.getChu2H(cj_2), false);
		}
		if(page!=2){
			// Subtracting xloop here while the other image adds it makes the two images move in
			// mirror image.
			Tools.drawImage(g, cj_1, 394 - Tools.getChu2W(cj_1)-xloop, 454 - Tools.getChu2H(cj_1), false);
		}
	}
	
	public void drawBack(Graphics g){
		
	}
	
	public void drawInfo(Graphics g) {

	}

	@Override
	public void free() {
		// Clears every cached image and resource, not only the ones this screen loaded.
		ImageCreat.removeAllImage();
		ResManager.removeAll();
	}

	@Override
	public void init() {
	
		drawBack = new DrawBack("/success/cj_3.png", 1);
		
	
		cj_1=ImageCreat.createImage("/success/cj_1.png");
		cj_2=ImageCreat.createImage("/success/cj_2.png");
		cj_4=ImageCreat.createImage("/success/cj_4.png");
		cj_21=ImageCreat.createImage("/success/cj_21.png");
	}

	@Override
	public void initData() {

	}

	public boolean isHave(int id) {
	
		// An entry of -1 means not obtained; id must be a valid index into SUCCESS.
		return NeedSaveData.SUCCESS[id] != -1;
	}

	@Override
	public void keyDown(int key) {
		switch (key) {
		case MainCanvas.KEY_LEFT:
			page-=1;
			// Clamps page to 0..2, which matches the two hide conditions in drawBB.
			if(page<=0){
				page=0;
			}
			break;
		case MainCanvas.KEY_RIGHT:
			page+=1;
			if(page>=2){
				page=2;
			}
			break;
		case MainCanvas.KEY_BACK:
			mc.process_set(MainCanvas.SCREEN_MENU);
			break;

		}
		DDeBug.pl("page"+page);
	}

	public void keyDown(MotionEvent e) {
	}
	@Override
	public void keyUp(int key) {

	}

	@Override
	public void run() {

	}

}
