/*
 * Runs a paid lucky-cat draw: a tap inside the cat's rectangle opens a confirm dialog, and
 * confirming deducts the price, credits a randomly chosen reward and saves. After a delay, run
 * shows a result dialog with a reward image. msgKey starts the draw and sets random, onlyOne and
 * msgTime, which run later reads to show the outcome once. keyDown routes touches to the dialog
 * while it is shown and to the rectangle test otherwise.
 */
package garlaro.gameShopTeam;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;
import scene.ResManager;

import garlaro.data.NeedSaveData;
import garlaro.gameUI.GameShop;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.GameTime;
import garlaro.utils.ImageCreat;
import garlaro.utils.Maths;
import garlaro.utils.Message;
import garlaro.utils.Tools;

/**
 * 招财商店
 * @see GameShop
 */
public class Shop_Pen implements Father {
	public GameShop gameShop;
	/**招财价钱*/
	public int price = 500;
	/**招财矩形 X*/
	public int rectX = 563;
	/**招财矩形 Y*/
	public int rectY = 230;
	/**招财矩形 WIDTH*/
	public int rectW = 563;
	/**招财矩形 HEIGHT*/
	public int rectH = 420;
	/**人***/
	private DCharacter hun;
	/** 0->确定 1->取消 是否购买招财猫 */
	public Message msg;
	private Image resultImage;
	private Image jiuDian;
	private Image wenZi;
	private GameTime msgTime;
	/**
	 * Delay, in the units returned by GameTime.getDeltaTime, between a confirmed draw and its
	 * result dialog.
	 */
	public static final int CLOSE_TIME = 1000;//提示消息关闭时间
	/**
	 * Crystal rewards picked by the index in random; the price is taken on each draw, so index 0
	 * nets 200 less and index 3 nets 2000 more.
	 */
	public int[] rewards = {
		300,500,1000,2500
	};
	public int random;
	/**
	 * Set when a draw is confirmed and cleared by run, so the result dialog opens once even though
	 * checkTime stays true after the delay.
	 */
	public boolean onlyOne;
	/**
	 * 构造函数
	 * 
	 * @param gameShop
	 */
	public Shop_Pen(GameShop gameShop) {
		this.gameShop = gameShop;
		init();
		initData();
	}

	/**
	 * 按键监听
	 * 
	 * @param e
	 */
	public void keyDown(MotionEvent e) {
		if (msg.isShow()) {
			msgKey(e);
		} else {
			mainKey(e);
		}
	}

	public void keyDown(int keyCode) {

	}

	public void keyUp(int keyCode) {
	}

	private void isBuyPen() {
		// Sets and saves the card flag only on the first purchase; later draws leave it as is.
		if(NeedSaveData.MOVE_CARD[9]==0){
			NeedSaveData.MOVE_CARD[9] = 1;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
		}
	}
	/**
	 * 扣除价钱并发放招财所得
	 */
	private void cutProp(){
		/** 扣钱***/
		NeedSaveData.addMoney(-price);
		// Price and reward are applied together; with random 2 the balance changes by -500 + 1000
		// = +500.
		NeedSaveData.addMoney(rewards[random]);
		MainCanvas.saveData.saveShopData(0, 0, 0);
		MainCanvas.saveData.start();
	}
	/**
	 * 主菜单
	 * 
	 * @param e
	 */
	private void mainKey(MotionEvent e) {
		// Touch coordinates are divided by the screen scale to get layout coordinates, and the
		// test runs only when the finger lifts.
		float x = e.getX()/MainMIDlet.scaleX;
		float y = e.getY()/MainMIDlet.scaleY;
		if (e.getAction() != MotionEvent.ACTION_UP) {
			return;
		}
		// Strict bounds: x between 563 and 1126, y between 230 and 650, edges excluded.
		if(x > rectX && x < rectX + rectW && y > rectY && y < rectY + rectH ){
			MainCanvas.playClickSound();
			random = 0;
			// Event 10 asks to spend the price; event 100, used when money is short, offers to
			// open MainCanvas.SCREEN_SHOP.
			if (NeedSaveData.getMoney() >= price) {
				msg.setMsg("是否消耗"+price+"水晶开启疯狂招财", Message.TYPE_REPLY, 10);
				msg.showMsg();
			} else {
				msg.setMsg("招财猫需要"+price+"水晶\n水晶不足,是否购买", Message.TYPE_REPLY, 100);
				msg.showMsg();
			}
		}
	}
	
	/**
	 * Maps one Maths.nextInt(100) draw to a reward index: below 66 gives 0, below 92 gives 1,
	 * below 99 gives 2, else 3; over 0 to 99 that is 66, 26, 7 and 1 chances in 100.
	 */
	private void judge(){
		int rand = Maths.nextInt(100);
		if(rand<50+16){
			random = 0;
		}else if(rand<50+16+26){
			random = 1;
		}else if(rand<50+16+26+7){
			random = 2;
		}else{
			random = 3;
		}
	}

	/**
	 * 消息菜单
	 * 
	 * @param e
	 */
	private void msgKey(MotionEvent e) {
		if (!msg.isOnButton(e)) {
			return;
		}
		if (msg.getMsgType() == 1) {
			if (msg.getMsgEvent() == 0) {// 选项操作
				msg.closeMsg();
				// The result image loaded in run is released when its tips dialog closes.
				if (resultImage != null) {
					ImageCreat.removeImage("/ui/gxhd1.png");
					resultImage = null;
				}
			}
		} else if (msg.getMsgType() == 2) {// 操作
			if (msg.getMsgEvent() == 10) {
				if (msg.getCmdID() == 0) {
					// judge runs before cutProp so the credited reward matches the one run later
					// reports.
					judge();
					/**
					 * 扣除招财金和猫钱
					 */
					msg.closeMsg();
					// Restarting the timer and setting onlyOne schedule the result dialog in run.
					msgTime.restart();
					onlyOne = true;
					hun.setDire((byte) 1);
					gameShop.tap_Y = 1;
					isBuyPen();
					cutProp();
				}else{
					msg.closeMsg();	
				}
			}else if (msg.getMsgEvent() == 100) {
				if (msg.getCmdID() == 0) {
					msg.closeMsg();	
					gameShop.mainCanvas.otherFrom(MainCanvas.SCREEN_SHOP, 0);
				}else{
					msg.closeMsg();	
				}
			}
		}
	}

	/**
	 * 绘制
	 * 
	 * @param g
	 */
	public void draw(Graphics g) {
		Tools.drawSquares(g, jiuDian, 632, 478, 531, 205);
		hun.paint(g, 845, 430, false);
		Tools.drawString(g, "价格："+price+"水晶", 158, 290,340, 45, 0xffffff, 35, false, 0);
		Tools.drawString(g, "每次招财都有几率触发疯狂招财模式,收益会翻五倍呦！", 157, 455,340, 45, 0xffffff, 35, false, 0);
		Tools.drawImage(g, wenZi, 320 - wenZi.getWidth()/2, 225 - wenZi.getHeight()/2, false);
		//信息显示
		if (msg.isShow()) {
			msg.draw(g);
			if(resultImage!=null){
				Tools.drawImage(g, resultImage, 300-resultImage.getWidth()/2, 120, false);
			}
		}
	}

	@Override
	public void free() {
	}

	@Override
	public void init() {
		msg = new Message();
		msgTime = new GameTime();
	}

	@Override
	public void initData() {
		jiuDian = ImageCreat.createImage("/ui/jmian00.png");
		hun = new DCharacter(ResManager.getDAnimat("/ui_mode/zhaocm.role",0));
		wenZi = ImageCreat.createImage("/ziti/djsm123.png");
	}

	@Override
	public void run() {
		if(checkTime()){
			if(!onlyOne){
				return;
			}
			onlyOne = false;
			hun.setDire((byte) 0);
			resultImage = ImageCreat.createImage("/ui/gxhd1.png");
			if(random == 3){
				// Fixed text for index 3; its amount matches rewards[3].
				msg.setMsg("您太幸运了,居然触发了猫咪的疯狂招财模式!恭喜您获得水晶2500水晶", Message.TYPE_TIPS, 0);
			}else{
				msg.setMsg("恭喜您招财成功,\n获得"+rewards[random]+"水晶", Message.TYPE_TIPS, 0);
			}
			msg.showMsg();
		}
	}
	
	/**
	 * 是否关闭时间到
	 * @return
	 */
	public boolean checkTime(){
		long deltaTime = msgTime.getDeltaTime();
		if (deltaTime >= CLOSE_TIME) {
			return true;
		}
		return false;
	}
}
