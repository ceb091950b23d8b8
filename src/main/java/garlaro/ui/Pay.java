/*
 * A recharge screen that shows four price tiers, each with a crystal amount, and takes touch input
 * through three stages in order. First a pack overlay (isPay) captures every touch; one region in
 * it calls toPay(7). Once the overlay is dismissed, tapping a tier opens a two-button confirmation
 * in msg, and confirming calls toPay with the chosen tier, which hands off to the activity's
 * payListener. The back button returns to a screen chosen by whosint.
 */
package garlaro.ui;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.gameBase.DrawBack;
import garlaro.main.MainActivity;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

/**
 * 充值界面
 */

public class Pay implements Father {

	Image useKey,useKey_;
	private Image bag;
	public int xiuGai = 30;
	private int mbKeyCount = 0;

	public DrawBack drawBack;
	public MainCanvas mc;
	
	/**
	 * pice and shuiJing are parallel arrays: the same index 0..3 gives a tier's price text and
	 * crystal amount.
	 */
	public String[] pice = { "5元", "10元", "15元", "20元" };

	public String[] shuiJing = { "1000", "2500", "5000", "8000" };

	public Image[] czjm;

	public Image jmian03, jmian04, czjm5;

	/**
	 * Hit rectangle of tier i in design coordinates: x from 120+268*i to 120+268*i+225, y from 206
	 * to 593; for example, tier 2 spans x 656..881.
	 */
	public int beatX = 120, beatY = 206, beatW = 225, beatH = 387,
			beatWight = 268;

	/**
	 * Set true by init, so the overlay is drawn and gets all touches until payKey clears it.
	 */
	public boolean isPay;
	/**
	 * index is written by the tier tap and read again when the confirmation is accepted in msgKey.
	 */
	public int index, whosint;
	
	public Message msg = new Message();

	public Pay(MainCanvas mc,int whosint) {
		this.mc = mc;
		this.whosint=whosint;
		init();
		initData();
	}

	@Override
	public void draw(Graphics g) {
		drawBack.draw(g);
		Tools.drawSquares(g, jmian04, 1116, 558, 80, 140 + Tools.OFFSET_Y);
		drawMain(g);
		if(msg.isShow()){
			msg.draw(g);
		}
		// Drawn after the tiers and the message, so the overlay covers both.
		if(isPay){
			Tools.drawBackground(g);
			Tools.drawImage(g, bag, MainMIDlet.WIDTH/2, MainMIDlet.HEIGHT/2,
					96);
		}
	}

	private void drawMain(Graphics g) {
		for (int i = 0; i < 4; i++) {

			Tools.drawSquares(g, jmian03, 225, 387, 120 + 268 * i + 5, 206
					+ Tools.OFFSET_Y);

			Tools.drawImage(g, czjm[i], 232 + 268 * i - czjm[i].getWidth() / 2+5,
					399 - czjm[i].getHeight() / 2 + Tools.OFFSET_Y,
					false);

			// Crystal amount at y 271 and price at y 541, both vertically centred on the czjm5
			// glyph height.
			Tools.drawNumber(g, shuiJing[i], czjm5, "0123456789元.", 235 + 268
					* i+5, 271 - czjm5.getHeight() / 2 + Tools.OFFSET_Y,
					-3, 2);

			Tools.drawNumber(g, pice[i], czjm5, "0123456789元.", 235 + 268
					* i+5, 541 - czjm5.getHeight() / 2 + Tools.OFFSET_Y,
					-3, 2);

		}
	}

	@Override
	public void free() {
		if (useKey != null) {
			useKey.recycle();
			useKey = null;
		}

		if (bag != null) {
			bag.recycle();
			bag = null;
		}
		if (useKey_ != null) {
			useKey_.recycle();
			useKey_ = null;
		}
	}

	@Override
	public void init() {
		isPay = true;
		drawBack = new DrawBack("/ziti/czmz.png", 1);
	}

	@Override
	public void initData() {
		bag = ImageCreat.createImage("/ui/caishenlibao.png");

		useKey = ImageCreat.createImage("/fm/sr2.png");

		useKey_ = ImageCreat.createImage("/fm/sr1.png");
		
		jmian04 = ImageCreat.createImage("/ui/jmian04.png");

		jmian03 = ImageCreat.createImage("/ui/jmian03.png");

		czjm = new Image[4];

		for (int i = 0; i < czjm.length; i++) {
			czjm[i] = ImageCreat.createImage("/ui/czjm" + (i + 1) + ".png");

		}

		czjm5 = ImageCreat.createImage("/ui/czjm5.png");
	}

	@Override
	public void keyDown(int key) {

	}

	public void keyDown(MotionEvent e) {
		if(isPay){//充值提示界面
			payKey(e);
		}else{
		if (msg.isShow()) {
			msgKey(e);
		} else {
			// Raw touch positions are divided by the scale factors to map them into the fixed
			// design space that all the hit rectangles use.
			final float XX = e.getX() / MainMIDlet.scaleX;
			final float YY = e.getY() / MainMIDlet.scaleY;
			if (e.getAction() == MotionEvent.ACTION_UP) {
				// Button centred at x 237 and as wide as useKey, spanning y 600 to 600 plus its
				// height; the return stops the tier test from also firing.
				if (XX < 237 + (useKey.getWidth() >> 1)
						&& XX > 237 - (useKey.getWidth() >> 1)&&YY>600&&YY<600+useKey.getHeight()) {
					useMBKey();
                    return ;
				}
				for (int i = 0; i < 4; i++) {
					if (XX > beatX + beatWight * i && XX < beatX + beatWight * i + beatW&&YY >beatY&&YY<beatY+beatH) {
						MainCanvas.playClickSound();
						index = i;
						tiShi(i);
					}
				}
			}

			// Unlike the taps above, the back test is not limited to ACTION_UP here; DrawBack
			// decides it from the event.
			if (drawBack != null) {
				if (drawBack.isKeyDown(e)) {
					MainCanvas.playClickSound();
					// whosint 0 sets baoCun to 1 and goes to screen 0, 9 goes to screen 9, and any
					// other value goes through otherBack(3, whosint).
					if(whosint==0){
					mc.baoCun = 1;
					mc.process_set(0);
					}else if(whosint==9){
						mc.process_set(whosint);
					}else{
					mc.otherBack(3,whosint);	
					}
				}
			}
		}
		}
	}
	private void payKey(MotionEvent e){
		final float XX = e.getX() / MainMIDlet.scaleX;
		final float YY = e.getY() / MainMIDlet.scaleY;
		System.out.println("~~~~~"+XX+"~~~~~~~"+YY);
		if (e.getAction() == MotionEvent.ACTION_UP) {
			// Both regions use strict bounds, so a tap at exactly x 760 matches neither region and
			// leaves the overlay open.
			if(XX>760&&XX<1000&&YY>410&&YY<550){
				System.out.println("....fanhui");
				isPay=false;
			}else if(XX>510&&XX<760&&YY>410&&YY<550){
				System.out.println("....goumai");
				toPay(7);
				isPay=false;
			}
		}
	}
	
	
	private void msgKey(MotionEvent e) {
		if (msg.isOnButton(e)) {
			// A type 1 message only closes, while in a type 2 message the first command also buys
			// the tier stored in index.
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getMsgEvent() == 0) {
					if (msg.getCmdID() == 0) { // 第一个键按下触发的事件
						msg.closeMsg();
						toPay(index);
					} else { // 第二个键按下触发的事件
						msg.closeMsg();
					}
				}
			}
		}
	}
	
	private void tiShi(int index) {
		// Builds the text from this.index rather than the parameter; keyDown sets both to the same
		// value just before the call.
		msg.setMsg("购买"+shuiJing[this.index]+"水晶,\n信息费"+pice[this.index]+"(不含通信费)\n是否确认购买?", (byte) 2,0,
				1);
		msg.showMsg();
	}

	@Override
	public void keyUp(int key) {

	}

	@Override
	public void run() {

	}

	public void toPay(int index) {
		System.out.println("进入toPay");
		MainActivity.gactiviy.payListener.order(index, mc);

	}

	private void useMBKey() {
	}

}
