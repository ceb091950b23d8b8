/*
 * Runs a shop screen: a grid of prop slots, details for the selected slot, and touch handling that
 * turns taps into crystal purchases or a paid bundle order. keyDown(MotionEvent) sends input to
 * the pay overlay when isPay is set, to the open message dialog when one is showing, and to the
 * grid otherwise. Tapping a slot selects it; tapping the selected slot again opens the pay overlay
 * (slot 0) or a confirm dialog whose answer reaches doBuItem. The fields index, isPay and msg hold
 * this state between draw and input calls, and run() polls the save result.
 */
package garlaro.gameShopTeam;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;
import scene.ResManager;

import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PropData;
import garlaro.gameBase.BtnFocus;
import garlaro.gameUI.GameShop;
import garlaro.main.MainActivity;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.pet.Pet;
import garlaro.pet.PetFather;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class Shop_ZaHuo implements Father {
	private Image  bag ;
	public Image  jmian02 ,zt55 ,jmian07 ,jmian18 ,jmian12 ;
	private Image  jmian00 ,djsm123 ;
	public Image [] tuBiao ,skill ,touXiang ;
	private Image [] dao ;
	public PetData [] petName ;
	public boolean isLogic ,isPay ;
	public int xiuGai = 30 ;
	/**
	 * Slot hit boxes: the origin is itemX/itemY, slots are itemW by itemH, and the spacing is
	 * itemWidh by itemHight. For example, slot 5 is column 1, row 1, so its box starts at x=710
	 * and y=382+OFFSET_Y.
	 */
	public int itemX = 550 ,itemY = 227 + Tools.OFFSET_Y,
    itemW = 120 ,itemWidh = 160 ,
	itemH = 122 ,itemHight = 155;
	
	public DCharacter djk2 ;
	
	public BtnFocus btnFocus ;
	
	public Message msg ;
	public int index ,whosint ;

	public GameShop gameShop;
	public Pet pet ;
	/**
	 * gameShop is assigned before init(), because init reads gameShop.mainCanvas to compute the
	 * starting index.
	 */
	public Shop_ZaHuo(GameShop gameShop , int whosint) {
		this.gameShop = gameShop ;
		this.whosint = whosint ;
		init();
		initData() ;
	}

	@Override
	public void draw(Graphics g) {
		drawRenWu(g);
		drawXinXi(g);
		djk2.paint(g, 610, 268, false);
		
		if(msg.isShow()){
			msg.draw(g);
		}
		
		if(isPay){
			Tools.drawBackground(g);
			Tools.drawImage(g, bag, MainMIDlet.WIDTH / 2, MainMIDlet.HEIGHT / 2, 96);
		}
		
	}
	private void drawYou(Graphics g){
		// Slots 1 and 5 show a remaining-count label and slot 0 shows no count. Every other slot
		// shows how many are owned.
		if(getIndexXY() == 5 || getIndexXY()==1){
			Tools.drawString(g, "剩余场数: "+PropData.propsNum[getIndexXY()], 158, Tools.OFFSET_Y + 335, 0xffffff, 35, false,0,0);//剩余场数
			
		} else if(getIndexXY() != 0){
			Tools.drawString(g, "已拥有: "+PropData.propsNum[getIndexXY()], 158, Tools.OFFSET_Y + 335, 0xffffff, 35, false,0,0);//已拥有
		} 
	
	}
	private void drawXinXi(Graphics g){

		Tools.drawString(g, PropData.propsName[getIndexXY()] , 158, Tools.OFFSET_Y + 290, 0xffff00, 35, false,0,0);//道具名
		
		Tools.drawImage(g, djsm123 , 320 - djsm123.getWidth() / 2, 225- djsm123.getHeight() / 2 + Tools.OFFSET_Y, false);
		drawYou(g);
		Tools.drawString(g, "价格:", 158, Tools.OFFSET_Y + 380, 0xFFFFFF, 35, false,0,0);//价格
		// Prices of -1 and -2 are markers with their own labels. Any other value is printed as a
		// crystal price.
		if(PropData.propsMoneyIntJ[getIndexXY()] == -1){
			Tools.drawString(g, "水晶无法购买", 245, Tools.OFFSET_Y + 380, 0xffff00, 35, false,0,0);//价格
		}else
		if(PropData.propsMoneyIntJ[getIndexXY()] == -2){
			
			Tools.drawString(g, "30元", 245, Tools.OFFSET_Y + 380, 0xffff00, 35, false,0,0);//价格
			
		}else
			Tools.drawString(g, PropData.propsMoneyIntJ[getIndexXY()]+" 水晶", 245, Tools.OFFSET_Y + 380, 0xffff00, 35, false,0,0);//价格
		
		Tools.drawString(g, 	PropData.propsDes[getIndexXY()], 157, Tools.OFFSET_Y + 455,340, 45, 0xffffff, 35, false,0);//道具详细描述
		
	}
	private void drawRenWu(Graphics g){
		
		// Twelve frames are drawn in three rows of four, but only the dao.length icons fill them.
		for (int i = 0; i < 12; i++) {
			Tools.drawSquares(g, jmian00, 120, 122, 550 + i % 4 * 160 , 205 + 22 + i / 4 * (155) + Tools.OFFSET_Y);
		}
		for (int i = 0; i < dao.length; i++) {
			
			if(dao[i] != null)
				Tools.drawImage(g, dao[i], 550 + 60 + i % 4 * 160 - dao[i].getWidth() / 2, 212 + 64 + i / 4 * 155 - dao[i].getHeight() / 2 + 12 + Tools.OFFSET_Y, false);
			
			// The focus frame appears only while gameShop.tap_Y is 1.
			if(i == index && gameShop.tap_Y == 1) 
				btnFocus.draw(g, 127, 128, 550 - 4 + i % 4 * 160, 212 + 12 + i / 4 * (155) + Tools.OFFSET_Y);
		}
	}
	private void cutJinBi(){
		// Subtracts the price by adding its negation.
		NeedSaveData.addMoney(-PropData.propsMoneyIntJ[getIndexXY()]);
		MainCanvas.saveData.saveShopData(0, 0, 0);
	}
	private void doBuItem(int i){
		
		// On success, the steps run in order: deduct, add the props, then start the save. On a
		// shortfall, a reply dialog with event 20 is shown, and msgKey handles it.
		if (NeedSaveData.getJinBi() >= PropData.propsMoneyIntJ[getIndexXY()]) {
			//扣除金币设置
			cutJinBi();
			updateProp();
			MainCanvas.saveData.start();
			msg.setMsg("购买成功", Message.TYPE_TIPS, 0);
			msg.showMsg();
		} else {
			msg.setMsg("该道具需要"+PropData.propsMoneyIntJ[getIndexXY()]+"水晶"+ "\n水晶不足,是否购买", Message.TYPE_REPLY, 20);
			msg.showMsg();
		}
	
	}
	@Override
	public void free() {
		
		if (btnFocus != null) {
			btnFocus.free();
			btnFocus = null;
		}
		if(bag != null){
			bag.recycle();
			bag = null ;
		}
		if (djk2 != null) {
			djk2 = null;
		}
	}

	/**
	 * The bounds are strict, so a tap exactly on a slot edge misses.
	 */
	public boolean getContact(int i ,float x ,float y){
		int contX =  itemX + i % 4 * itemWidh ;
		int contY =  itemY + i / 4 * itemHight ;
		if(x > contX && x < contX + itemW && y > contY && y < contY + itemH) return true ;
		return false ;
	}


	public int getIndexXY(){
		return index;
	}
	
	@Override
	public void init() {
		isPay = false ;
		msg = new Message();
		btnFocus = new BtnFocus();
		pet = new Pet();
		// The grid is four wide; for example, indexX 1 and indexY 1 give index 5.
		index = gameShop.mainCanvas.indexX + gameShop.mainCanvas.indexY * 4;
	}
	@Override
	public void initData() {
		bag = ImageCreat.createImage("/ui/chaojilibao.png");
		jmian00 = ImageCreat.createImage("/ui/jmian00.png");
		djsm123 = ImageCreat.createImage("/ziti/djsm123.png");
		dao = new Image[6] ;
		for (int i = 0; i < dao.length; i++) {
			// Icon i comes from PropData.propsIcon[i], so slot numbers match prop indices.
			dao[i] = ImageCreat.createImage("/ui_rollegg/" + PropData.propsIcon[i] + ".png");
		}
		djk2 = new DCharacter(ResManager.getDAnimat("/ui/focus/djk2.role", 0));
	}
	
	@Override
	public void keyDown(int keyCode) {
		
	}
	public void keyDown(MotionEvent e) {
		
		// The overlay takes priority over the dialog, and the dialog over the grid, so only one
		// layer gets each event.
		if(isPay){
			payKey(e);
		}else
		if(msg.isShow()){
			msgKey(e);
		}else
			mainKey(e);
		
	}
	
	private void mainKey(MotionEvent e) {
		// Dividing by the scale factors converts screen pixels into the layout coordinates used by
		// getContact.
		float x = (e.getX() / MainMIDlet.scaleX) ;
		float y = (e.getY() / MainMIDlet.scaleY) ;
		
		if(e.getAction() == MotionEvent.ACTION_UP){
	
			// Only the dao.length slots are hit-tested. A tap on an unselected slot only selects
			// it and plays a click.
			for (int i = 0; i < dao.length; i++) {
				
				if(getContact(i, x, y)) {
					if (index == i) {
						//是否点击购买按钮
						if(index == 0){
							isPay = true ;
						}else{
							msg.setMsg("是否消耗" + PropData.propsMoneyIntJ[getIndexXY()] + "水晶"+"\n购买"+ PropData.propsName[getIndexXY()], Message.TYPE_REPLY, 10);
							msg.showMsg();
						}
					}else{
						MainCanvas.playClickSound();
						index = i ;
					}
					
				}
			}
		}
		// The back button is checked for every action, not only ACTION_UP.
		if (gameShop.drawBack != null && gameShop.drawBack.isKeyDown(e)) {
			MainCanvas.playClickSound();
			if(whosint == MainCanvas.GAMEUI_MODE){
				gameShop.mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
			}else{
				gameShop.mainCanvas.otherBack(MainCanvas.GAMEUI_SHOP, whosint);
			}
		}
	
	}
	private void msgKey(MotionEvent e) {
		if(msg.isOnButton(e)){
			// Type 1 is a tip closed by event 0. In type 2 replies, event 20 is the shortfall
			// dialog and event 10 the purchase confirmation, and command 0 is the confirming
			// button.
			if(msg.getMsgType() == 1){
				if(msg.getMsgEvent() == 0){
					msg.closeMsg();
				}
			}else if(msg.getMsgType() == 2 ){
				
				if(msg.getMsgEvent() == 20){
					if(msg.getCmdID() == 0){
						msg.closeMsg();
						//提示元宝兑换界面
						gameShop.mainCanvas.otherFrom(MainCanvas.SCREEN_SHOP, 0);
					}else{
						msg.closeMsg();
					}
					
				}else
				if(msg.getMsgEvent() == 10){
					if(msg.getCmdID() == 0){
						msg.closeMsg();
						yuanBaoJieSuan();
					}else{
						msg.closeMsg();
					}
					
				}
			}
		}
	}
	private void payKey(MotionEvent e) {
		float x = (e.getX() / MainMIDlet.scaleX) ;
		float y = (e.getY() / MainMIDlet.scaleY) ;
		System.out.println("~~~~~"+x+"~~~~~~~"+y);
		if(e.getAction() == MotionEvent.ACTION_UP){
			// Both buttons share the y range 410 to 550. The right area closes the overlay, and
			// the left area places order 6 first. A tap elsewhere leaves the overlay open.
			if(x > 760 && x < 1000 && y > 410 && y < 550){
				System.out.println("....fanhui");
				isPay = false ;
			}else
			if(x > 510 && x < 760 && y > 410 && y < 550){
				System.out.println("....goumai");
				toPay(6);
				isPay = false ;
			}
		
		}
	}

	private void isBuyMove(){
		// The save runs only when entry 8 changes from 0 to 1.
		if(NeedSaveData.MOVE_CARD[8] == 0){
			NeedSaveData.MOVE_CARD[8] = 1 ;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
		}
	}

	private void yuanBaoJieSuan(){
		doBuItem(getIndexXY());
	}
	public void toPay(int zbLevel){
		MainActivity.gactiviy.payListener.order(zbLevel, MainCanvas.getMainCanvas());
	}
	
	@Override
	public void keyUp(int keyCode) {
		
	}
	@Override
	public void run() {
		buyRun();
	}

	private void updateProp(){
		String str = "" ;
		//礼包：一次增加多种道具
		if(getIndexXY() == 0){
			// Slot 0 is a bundle that adds fixed amounts to props 1 to 5 and leaves str empty.
			PropData.propsNum[5] += 5 ;
			PropData.propsNum[1] += 15 ;
			PropData.propsNum[4] += 5 ;
			PropData.propsNum[2] += 30 ;
			PropData.propsNum[3] += 5 ;
			
		}else{
			// For example, with propsNum 2 and propsCount 3, the count becomes 5 and str becomes
			// the prop's code followed by "-5|".
			PropData.propsNum[getIndexXY()] += PropData.propsCount[getIndexXY()] ;
			//发送数据save
			str = PropData.propsCode[getIndexXY()] + "-"+ PropData.propsNum[getIndexXY()] + "|" ;
		}
		gameShop.mainCanvas.propsUpdate_send(str);
	
	}

	/**
	 * Returns true as soon as any of the first three PetFather.levelTrue flags is set.
	 */
	public boolean levelTrue(){
		for (int i = 0; i < 3; i++) {
			if (PetFather.levelTrue[i]== true) {
				return true;
			}
		}
		return false;
	}
	public void buyRun() {
		// Waits until the save reports both isSaving and stop. sendType 1 shows success, anything
		// else failure, and clearing isLogic keeps the message from repeating.
		if(isLogic){
			if(MainCanvas.saveData.isSaving && MainCanvas.saveData.stop){
				if(MainCanvas.saveData.sendType == 1){
					//购买成功
					msg.setMsg("购买成功！CTG万岁！！！", Message.TYPE_TIPS, 0);
					msg.showMsg();	
					isLogic = false;
				}else {
					//	购买失败
					msg.setMsg("购买失败！", Message.TYPE_TIPS, 0);
					msg.showMsg();	
					isLogic = false;
					
				}
			}
		}
	}
	
}
