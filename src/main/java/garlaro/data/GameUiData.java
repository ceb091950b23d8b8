/*
 * Dispatches the per-frame lifecycle of each menu screen to a screen object held in a field of the
 * shared MainCanvas. An init method builds the object, the key_down, run and draw methods forward
 * to it, and free nulls the field and calls the global image and resource clears. A group's init
 * must run before its other methods, because every group except shop calls the field with no null
 * check. Only the start screen also lays a Message dialog over itself. While that dialog shows, it
 * takes the screen's touches, and its confirm path frees the screen and switches the canvas to
 * MainCanvas.SCREEN_VOLUETION.
 */
package garlaro.data;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;

import scene.ResManager;

import garlaro.gameFuBen.GuanKaChoose;
import garlaro.gameJJC.JJCChoose;
import garlaro.gameUI.GameBag;
import garlaro.gameUI.GameChou;
import garlaro.gameUI.GameCollect;
import garlaro.gameUI.GameEgg;
import garlaro.gameUI.GameLao;
import garlaro.gameUI.GameMode;
import garlaro.gameUI.GamePaiMai;
import garlaro.gameUI.GameRenWu;
import garlaro.gameUI.GameShop;
import garlaro.gameUI.GameStart;
import garlaro.main.MainCanvas;
import garlaro.utils.DDeBug;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;

public class GameUiData {
	/**
	 * Dialog used only by the start screen; it is created in gameStart_init, so the gameStart key
	 * and draw methods depend on that call having run first.
	 */
	public Message msg;
	/**
	 * Canvas that owns every screen field this class sets and clears, and that receives the screen
	 * switch made in msgKey.
	 */
	public MainCanvas mcCanvas;
	
	public GameUiData(MainCanvas mcCanvas){
		this.mcCanvas = mcCanvas;
	}
	/******************  heshenghequ ******************/
	
	public void gameStart_init(){
		mcCanvas.gameStart = new GameStart(mcCanvas);
		// A new Message object replaces any earlier one each time the start screen is initialised.
		msg = new Message();
	}
	
	public void gameStart_key_up(int key){
		
	}
	public void gameStart_key_down(MotionEvent event){
		// While the dialog shows it takes every touch, so the start screen receives none until the
		// dialog closes.
		if(msg.isShow()){
			msgKey(event);
		}else{
			mcCanvas.gameStart.keyDown(event);
		}
	}
	public void gameStart_key_down(int key){
		// Key code 4 does nothing while a dialog already shows; otherwise it opens a reply-type
		// dialog, and msgKey handles the answer on a later touch. Other key codes do nothing here.
		if(!msg.isShow()){
			switch(key){
			case 4:
				msg.setMsg("是否重新选择存挡", Message.TYPE_REPLY, 0);
				msg.showMsg();
				break;
			}
		}
	}
	
	public void gameStart_proprotocols(String propsData){
		
	}
	public void gameStart_run(){
		mcCanvas.gameStart.run();
	}
	
	public void gameStart_draw(Graphics g){
		// The screen is drawn first and the dialog second, so the dialog appears on top.
		mcCanvas.gameStart.draw(g);
		if(msg.isShow()){
			msg.draw(g);
		}
	}
	
	public void gameStart_free(){
		DDeBug.pl("清空gameStart界面");
		// Once the field is null, gameStart_run and gameStart_draw must not be called until
		// gameStart_init runs again.
		mcCanvas.gameStart = null;
		// These are the same two static clears that every other free method calls, so they are not
		// limited to this screen.
		ImageCreat.removeAllImage();
		ResManager.removeAll();
	}
	
	
	/******************  shuoming  ******************/
	public void mode_init(){
		mcCanvas.gameMode = new GameMode(mcCanvas);
	}
	
	public void mode_key_up(int key){
		
	}
	public void mode_key_down(MotionEvent event){
		mcCanvas.gameMode.keyDown(event);
	}
	public void mode_key_down(int key){
		mcCanvas.gameMode.keyDown(key);
	}
	
	public void mode_proprotocols(String propsData){
		
	}
	public void mode_run(){
		mcCanvas.gameMode.run();
	}
	
	public void mode_draw(Graphics g){
		mcCanvas.gameMode.draw(g);
	}
	
	public void mode_free(){
		DDeBug.pl("清空gameMode界面");
		mcCanvas.gameMode = null;
		ImageCreat.removeAllImage();
		ResManager.removeAll();
	}
	
	
	/******************  bag   ******************/
	
	public void bag_init(){
		mcCanvas.gameBag = new GameBag(mcCanvas);
	}
	
	public void bag_key_up(int key){
		
	}
	public void bag_key_down(MotionEvent event){
		mcCanvas.gameBag.keyDown(event);
	}
	public void bag_key_down(int key){
		mcCanvas.gameBag.keyDown(key);
	}
	
	public void bag_proprotocols(String propsData){
		
	}
	public void bag_run(){
		mcCanvas.gameBag.run();
	}
	
	public void bag_draw(Graphics g){
		mcCanvas.gameBag.draw(g);
	}
	
	public void bag_free(){
		DDeBug.pl("清空gameBag界面");
		mcCanvas.gameBag = null;
		ImageCreat.removeAllImage();
		ResManager.removeAll();
	}
	
	
	/******************  shop   ******************/
	
	public void shop_init(int page){
		// page is passed unchanged to the GameShop constructor.
		mcCanvas.gameShop = new GameShop(mcCanvas, page);
	}
	
	public void shop_key_up(int key){
		
	}
	public void shop_key_down(MotionEvent event){
		// Unlike the other groups, each shop method checks for null, so calls made before
		// shop_init or after shop_free do nothing.
		if(mcCanvas.gameShop != null){
			mcCanvas.gameShop.keyDown(event);
		}
	}
	public void shop_key_down(int key){
		if(mcCanvas.gameShop != null){
			mcCanvas.gameShop.keyDown(key);
		}
	}
	
	public void shop_proprotocols(String propsData){
		
	}
	public void shop_run(){
		if(mcCanvas.gameShop != null){
			mcCanvas.gameShop.run();
		}
	}
	
	public void shop_draw(Graphics g){
		if(mcCanvas.gameShop != null){
			mcCanvas.gameShop.draw(g);
		}
	}
	
	public void shop_free(){
		// The guard turns a second shop_free into a no-op, which also skips the global clears.
		if(mcCanvas.gameShop != null){
			DDeBug.pl("清空gameShop界面");
			mcCanvas.gameShop = null;
			ImageCreat.removeAllImage();
			ResManager.removeAll();
		}
	}
	/******************  chou   ******************/
	
	public void chou_init(){
		mcCanvas.gameChou = new GameChou(mcCanvas);
	}
	
	public void chou_key_up(int key){
		
	}
	public void chou_key_down(MotionEvent event){
		mcCanvas.gameChou.keyDown(event);
	}
	public void chou_key_down(int key){
		mcCanvas.gameChou.keyDown(key);
	}
	
	public void chou_proprotocols(String propsData){
		
	}
	public void chou_run(){
		mcCanvas.gameChou.run();
	}
	
	public void chou_draw(Graphics g){
		mcCanvas.gameChou.draw(g);
	}
	
	public void chou_free(){
		DDeBug.pl("清空gameChou界面");
		mcCanvas.gameChou = null;
		ImageCreat.removeAllImage();
		ResManager.removeAll();
	}
	
	
	/******************  lao   ******************/
	
	public void lao_init(){
		mcCanvas.gameLao = new GameLao(mcCanvas);
	}
	
	public void lao_key_up(int key){
		
	}
	public void lao_key_down(MotionEvent event){
		mcCanvas.gameLao.keyDown(event);
	}
	public void lao_key_down(int key){
		mcCanvas.gameLao.keyDown(key);
	}
	
	public void lao_proprotocols(String propsData){
		
	}
	public void lao_run(){
		mcCanvas.gameLao.run();
	}
	
	public void lao_draw(Graphics g){
		mcCanvas.gameLao.draw(g);
	}
	
	public void lao_free(){
		DDeBug.pl("清空gameLao界面");
		mcCanvas.gameLao = null;
		ImageCreat.removeAllImage();
		ResManager.removeAll();
	}
	
	/******************  egg   ******************/
	
	public void egg_init(){
		mcCanvas.gameEgg = new GameEgg(mcCanvas);
	}
	
	public void egg_key_up(int key){
		
	}
	public void egg_key_down(MotionEvent event){
		mcCanvas.gameEgg.keyDown(event);
	}
	public void egg_key_down(int key){
		mcCanvas.gameEgg.keyDown(key);
	}
	
	public void egg_proprotocols(String propsData){
		
	}
	public void egg_run(){
		mcCanvas.gameEgg.run();
	}
	
	public void egg_draw(Graphics g){
		mcCanvas.gameEgg.draw(g);
	}
	
	public void egg_free(){
		DDeBug.pl("清空gameEgg界面");
		mcCanvas.gameEgg = null;
		ImageCreat.removeAllImage();
		ResManager.removeAll();
	}
	
	/******************  paiMai   ******************/
	
	public void paiMai_init(){
		mcCanvas.gamePaiMai = new GamePaiMai(mcCanvas);
	}
	
	public void paiMai_key_up(int key){
		
	}
	public void paiMai_key_down(MotionEvent event){
		mcCanvas.gamePaiMai.keyDown(event);
	}
	public void paiMai_key_down(int key){
		mcCanvas.gamePaiMai.keyDown(key);
	}
	
	public void paiMai_proprotocols(String propsData){
		
	}
	public void paiMai_run(){
		mcCanvas.gamePaiMai.run();
	}
	
	public void paiMai_draw(Graphics g){
		mcCanvas.gamePaiMai.draw(g);
	}
	
	public void paiMai_free(){
		DDeBug.pl("清空gamePaiMai界面");
		mcCanvas.gamePaiMai = null;
		ImageCreat.removeAllImage();
		ResManager.removeAll();
	}
	
	/******************  collect   ******************/
	
	public void gameCollect_init(int page){
		// page is passed unchanged to the GameCollect constructor.
		mcCanvas.gameCollect = new GameCollect(mcCanvas, page);
	}
	
	public void gameCollect_key_up(int key){
		
	}
	/**
	 * Touch events are dropped here, so this screen gets input only through the int overload.
	 */
	public void gameCollect_key_down(MotionEvent event){
		
	}
	public void gameCollect_key_down(int key){
		mcCanvas.gameCollect.keyDown(key);
	}
	
	public void gameCollect_proprotocols(String propsData){
		
	}
	public void gameCollect_run(){
		mcCanvas.gameCollect.run();
	}
	
	public void gameCollect_draw(Graphics g){
		mcCanvas.gameCollect.draw(g);
	}
	
	public void gameCollect_free(){
		DDeBug.pl("清空gameCollect界面");
		mcCanvas.gameCollect = null;
		ImageCreat.removeAllImage();
		ResManager.removeAll();
	}
	
	
	/******************  guanka   ******************/
	
	public void guanKa_init(){
		mcCanvas.guanKaChoose = new GuanKaChoose(mcCanvas);
	}
	
	public void guanKa_key_up(int key){
		
	}
	public void guanKa_key_down(MotionEvent event){
		mcCanvas.guanKaChoose.keyDown(event);
	}
	public void guanKa_key_down(int key){
		mcCanvas.guanKaChoose.keyDown(key);
	}
	
	public void guanKa_proprotocols(String propsData){
		
	}
	public void guanKa_run(){
		mcCanvas.guanKaChoose.run();
	}
	
	public void guanKa_draw(Graphics g){
		mcCanvas.guanKaChoose.draw(g);
	}
	
	public void guanKa_free(){
		DDeBug.pl("清空guanKaChoose界面");
		mcCanvas.guanKaChoose = null;
		ImageCreat.removeAllImage();
		ResManager.removeAll();
	}
	
	
	/******************  renwu   ******************/
	
	public void renWu_init() {
		mcCanvas.gameRenWu = new GameRenWu(mcCanvas);
	}
	
	public void renWu_key_up(int key){
		
	}
	public void renWu_key_down(MotionEvent event){
		
		mcCanvas.gameRenWu.keyDown(event);
	}
	public void renWu_key_down(int key){
		mcCanvas.gameRenWu.keyDown(key);
	}
	
	public void renWu_proprotocols(String propsData){
		
	}
	public void renWu_run(){
		mcCanvas.gameRenWu.run();
	}
	
	public void renWu_draw(Graphics g){
		mcCanvas.gameRenWu.draw(g);
	}
	
	public void renWu_free(){
		DDeBug.pl("清空gameRenWu界面");
		mcCanvas.gameRenWu = null;
		ImageCreat.removeAllImage();
		ResManager.removeAll();
	}
	
	
	/******************  pvp   ******************/
	
	public void pvp_init(){
		// The pvp group stores a JJCChoose in mcCanvas.gamePvp and forwards to it in the same way
		// as the other groups.
		mcCanvas.gamePvp = new JJCChoose(mcCanvas);
	}
	
	public void pvp_key_up(int key){
		
	}
	public void pvp_key_down(MotionEvent event){
		mcCanvas.gamePvp.keyDown(event);
	}
	public void pvp_key_down(int key){
		mcCanvas.gamePvp.keyDown(key);
	}
	
	public void pvp_proprotocols(String propsData){
		
	}
	public void pvp_run(){
		mcCanvas.gamePvp.run();
	}
	
	public void pvp_draw(Graphics g){
		mcCanvas.gamePvp.draw(g);
	}
	
	public void pvp_free(){
		DDeBug.pl("清空gamePvp界面");
		mcCanvas.gamePvp = null;
		ImageCreat.removeAllImage();
		ResManager.removeAll();
	}
	
	/******************  消息类  ******************/
	private void msgKey(MotionEvent event){
		// Only touches that Message.isOnButton accepts have any effect; any other touch leaves the
		// dialog open.
		if(msg.isOnButton(event)){
			// For message type 1, the dialog closes only when getMsgEvent returns 0.
			if(msg.getMsgType() == 1){
				if(msg.getMsgEvent() == 0){
					msg.closeMsg();
				}
			}else if(msg.getMsgType() == 2){
				// For message type 2, command 0 closes the dialog, frees the start screen, clears
				// isGameStart and switches to SCREEN_VOLUETION; any other command only closes the
				// dialog. The screen is freed before process_set is called.
				if(msg.getCmdID() == 0){
					msg.closeMsg();
					gameStart_free();
					mcCanvas.isGameStart = false;
					mcCanvas.process_set(MainCanvas.SCREEN_VOLUETION);
				}else{
					msg.closeMsg();
				}
			}
		}
	}
	
}
