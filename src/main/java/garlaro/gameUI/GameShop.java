/*
 * Runs a shop screen with tabbed sub-shops. It draws the backdrop, panels and tab strip, then
 * hands drawing, ticks and touches to the sub-shop object that matches state. changeState tears
 * down the current sub-shop before building the next one, so only one sub-shop is held at a time;
 * the teardown nulls the object and calls ImageCreat.removeAllImage and ResManager.removeAll.
 * Touches go to the Message box while it is showing; otherwise they go to tab and back/pay
 * handling and then to the sub-shop. draw must run before the first touch because it computes the
 * tab rectangle that mainKey hit-tests.
 */
package garlaro.gameUI;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.ResManager;

import garlaro.gameBase.DrawBack;
import garlaro.gameShopTeam.Shop_JiNeng;
import garlaro.gameShopTeam.Shop_Pen;
import garlaro.gameShopTeam.Shop_QingHua;
import garlaro.gameShopTeam.Shop_ZaHuo;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.DDeBug;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class GameShop implements Father {
	
	/**商店杂货*/
	public Shop_ZaHuo zaHuo;
	
	/**商店晴化*/
	public Shop_QingHua qingHua;
	
	/**商店笔*/
	public Shop_Pen pen;
	
	/**技能商店*/
	public Shop_JiNeng jiNeng;
	
	private Image jmian03;
	
	private Image jmian04;
	
	private Image jmian08;
	
	private Image jmian09;
	
	private Image[] ziti_title;
	
	public DrawBack drawBack;
	
	public int xiuGai=30;
	
	/**0:杂货 1:晴化 2:笔 3:技能*/
	public int state=-1;
	
	public final int ZAHUO=0;
	public final int QINGHUA=1;
	public final int PEN=2;
	public final int JINENG=3;
	
	public MainCanvas mainCanvas;
	/**
	 * tap_X is the selected tab index and is also the state passed to changeState. tap_Y becomes 1
	 * after a tab switch, and from then on touches reach the sub-shop.
	 */
	public int tap_X;
	public int tap_Y;
	
	/**
	 * Tab hit rectangle, written by draw every frame and read by mainKey: tab i spans pageX+widh*i
	 * to that value plus pageW. Until draw has run, pageW is 0 and no tab can be hit.
	 */
	public int pageX;
	public int pageY;
	public int widh;
	public int pageW;
	public int pageH;
	
	/**显示信息*/
	public Message msg;
	
	public int whosint;
	
	/**
	 * nameString, tuString and the two-element ziti_title are indexed together, so nameString must
	 * not grow past two entries unless the others grow with it.
	 */
	public String[] nameString={"杂货","聚宝盆"};
	public String[] tuString={"/ziti/zt01.png","/ziti/zt110.png"};
	
	/**
	 * init runs before initData, so the first sub-shop is created before this screen's own images
	 * are loaded.
	 */
	public GameShop(MainCanvas mainCanvas, int whosint) {
		this.mainCanvas=mainCanvas;
		this.whosint = whosint;
		init();
		initData();
	}

	@Override
	public void draw(Graphics g) {
			
		drawBack.draw(g);
		
		Tools.drawSquares(g, jmian04, 1116, 543, 80, 20+Tools.OFFSET_Y+135);
		// The jmian03 panel is hidden on the QINGHUA tab.
		if(state!=1) Tools.drawSquares(g, jmian03, 393, 440, 51+70, 30+Tools.OFFSET_Y+193);
		
		// Tab layout: with jmian09 W pixels wide, tab i starts at x = 135 + (W+10)*i, so W=200
		// puts tab 1 at 345. The tab's top is at 155 minus its height plus OFFSET_Y.
		pageX=95+40;
		pageY=95-jmian09.getHeight()+60+Tools.OFFSET_Y;
		pageW=jmian09.getWidth();
		pageH=jmian09.getHeight();
		widh=jmian09.getWidth()+10;
		for (int i = 0; i < nameString.length; i++) {
			// The selected tab is drawn with jmian09 and the others with jmian08. Title positions
			// always step by jmian09's width.
			if(i==tap_X){
				Tools.drawImage(g, jmian09, 40+(jmian09.getWidth()+10)*i+95, 95-jmian09.getHeight()+60+Tools.OFFSET_Y, false);
			}else{
				Tools.drawImage(g, jmian08, 40+(jmian08.getWidth()+10)*i+95, 95-jmian08.getHeight()+60+Tools.OFFSET_Y, false);
			}
			Tools.drawImage(g, ziti_title[i], (234-ziti_title[i].getWidth()/2)+(jmian09.getWidth()+10)*i, 124-ziti_title[i].getHeight()/2+Tools.OFFSET_Y, false);			
		}
		
		changeDraw(g);
		
		if(msg.isShow()){
			msg.draw(g);
		}
		
	}

	@Override
	public void free() {

	}

	@Override
	public void init() {

		tap_X=mainCanvas.tap_x;
		tap_Y=mainCanvas.tap_y;

		msg=new Message();
		
		drawBack=new DrawBack("/ziti/zt19.png", 0);
		
		changeState(ZAHUO);
	}

	@Override
	public void initData() {
		ziti_title=new Image[2];		
		for (int i = 0; i < ziti_title.length; i++) {
			ziti_title[i]=ImageCreat.createImage(tuString[i]);		
		}
		
		jmian04=ImageCreat.createImage("/ui/jmian04.png");
		jmian08=ImageCreat.createImage("/ui/jmian08.png");
		jmian09=ImageCreat.createImage("/ui/jmian09.png");
		jmian03=ImageCreat.createImage("/ui/jmian03.png");
	}

	@Override
	public void keyDown(int keyCode) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Back returns to GAMEUI_MODE only when neither a prompt nor the message box is open.
			if(!MainCanvas.isPrompt && !msg.isShow()){
				mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
			}
		}
	}
	
	public void keyDown(MotionEvent event) {
		
		// An open message box takes every touch; the tabs and sub-shop get none until it closes.
		if(msg.isShow()){
			msgKey(event);
		}else{
			mainKey(event);
		}
	}

	@Override
	public void keyUp(int keyCode) {

	}

	@Override
	public void run() {

		switch (state) {
		case ZAHUO:
			if (zaHuo != null) {
				zaHuo.run();
			}
			break;
		case QINGHUA:
			if (qingHua != null) {
				qingHua.run();
			}
			break;
		case PEN:
			if (pen != null) {
				pen.run();
			}
			break;
		case JINENG:
			if (jiNeng != null) {
				jiNeng.run();
			}
			break;
		}
	}

	public void changeState(int state) {
		
		// Teardown reads the old this.state before it is overwritten. From the initial -1 no case
		// matches, so nothing is cleared. Passing the current state discards and rebuilds the same
		// sub-shop.
		switch (this.state) {
		case ZAHUO:
			DDeBug.pl("清空zaHuo界面");
			zaHuo = null;
			ImageCreat.removeAllImage();
			ResManager.removeAll();
			break;
		case QINGHUA:
			DDeBug.pl("清空qingHua界面");
			qingHua = null;
			ImageCreat.removeAllImage();
			ResManager.removeAll();
			break;
		case PEN:
			DDeBug.pl("清空pen界面");
			pen = null;
			ImageCreat.removeAllImage();
			ResManager.removeAll();
			break;
		case JINENG:
			DDeBug.pl("清空jiNeng界面");
			jiNeng = null;
			ImageCreat.removeAllImage();
			ResManager.removeAll();
			break;
		}
		this.state=state;
		
		// Only the ZAHUO sub-shop receives whosint; the others get just this screen.
		switch (this.state) {
		case ZAHUO:
			zaHuo = new Shop_ZaHuo(this, whosint);
			break;
		case QINGHUA:
			qingHua = new Shop_QingHua(this);
			break;
		case PEN:
			pen = new Shop_Pen(this);
			break;
		case JINENG:
			jiNeng = new Shop_JiNeng(this);
			break;
		}
	}

	private void changeDraw(Graphics g) {
		switch (state) {
		case ZAHUO:
			if (zaHuo != null) {
				zaHuo.draw(g);
			}
			break;
		case QINGHUA:
			if (qingHua != null) {
				qingHua.draw(g);
			}
			break;
		case PEN:
			if (pen != null) {
				pen.draw(g);
			}
			break;
		case JINENG:
			if (jiNeng != null) {
				jiNeng.draw(g);
			}
			break;
		}
	}
	
	private void mainKey(MotionEvent event){
		// Touch coordinates are divided by the MIDlet scale factors so they can be compared with
		// the game-space layout that draw uses.
		float gameX=event.getX()/MainMIDlet.scaleX;
		float gameY=event.getY()/MainMIDlet.scaleY;

		if(!MainCanvas.isPrompt) {
			if(event.getAction()==MotionEvent.ACTION_UP){
				for (int i = 0; i < nameString.length; i++) {
					// The bounds are strict, so a tap exactly on a tab edge misses. Re-tapping the
					// selected tab does nothing, which keeps its sub-shop from being rebuilt.
					if (gameX>pageX+widh*i&&gameX<pageX+widh*i+pageW&&gameY>pageY&&gameY<pageY+pageH) {       	
						if(tap_X==i){
						}else{
							MainCanvas.playClickSound();
							tap_X=i;
							// An ACTION_UP on tab 1 sets tap_X=1 and the state to QINGHUA. The
							// same event then reaches qingHua.keyDown below, because tap_Y is now
							// 1.
							tap_Y=1;
							changeState(tap_X);
						}
					}
				}
			}

			// The DrawBack back and pay controls are checked on every event; which actions they
			// accept is decided by DrawBack.
			if(drawBack!=null && drawBack.isKeyDown(event)){
				mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
			}

			if(drawBack!=null && drawBack.isKeyDownPay(event)) {
				MainCanvas.playClickSound();
				mainCanvas.otherFrom(MainCanvas.SCREEN_SHOP,0);
			}
		}

		// While a prompt is open, the tab and back handling above is skipped, but the sub-shop
		// still receives the event. The switch has no null checks and relies on changeState having
		// built the object for the current state.
		if(tap_Y==1 || MainCanvas.isPrompt){
			switch (state) {
			case ZAHUO:
				zaHuo.keyDown(event);
				break;
			case QINGHUA:
				qingHua.keyDown(event);
				break;
			case PEN:
				pen.keyDown(event);
				break;
			case JINENG:
				jiNeng.keyDown(event);
				break;
			}
		}
	}

	private void msgKey(MotionEvent event){
		if (msg.isOnButton(event)) {
			// A one-button message closes only when its event id is 0. A two-button message closes
			// on either button.
			if (msg.getMsgType() == 1) {// 一个按钮
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
				}
			} else if (msg.getMsgType() == 2) {// 两个按钮
				if (msg.getCmdID() == 0) {
					//左中按钮
				}

				msg.closeMsg();
			}

		}
	}

}
