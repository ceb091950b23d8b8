/*
 * Shows a two-entry selection screen, the EGGROLL and LAOHUJI entries, each drawn as a large
 * picture with a focus frame around the current choice. draw lays out both pictures and records
 * the first one's bounds and the step to the second, which mainKey uses for hit-testing. A tap on
 * an entry focuses it, and a tap on the focused entry switches the canvas to that entry's game
 * mode. Back, by key or button, returns to the game UI.
 */
package garlaro.gameUI;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.gameBase.BtnFocus;
import garlaro.gameBase.DrawBack;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class GameChou implements Father{
	private Image jmian04;// 底框
	private Image [] xylyt;
	private Image ndbt;
	private Image zt57;
	public Message msg;
	public MainCanvas mainCanvas; // 主画布
	public DrawBack drawBack;
	
	public BtnFocus btnFocus;// 选中
	
	/**
	 * These are indices into xylyt and nameString, and the values tap_index takes.
	 */
	public final int EGGROLL = 0;
	public final int LAOHUJI =1;
	
	public int color;
	
	/**
	 * These are the first entry's bounds, set in draw; width is the x step to the second entry, so
	 * entry i starts at menuX + width * i.
	 */
	public int menuX,menuY,menuW,menuH;// 坐标、大小
	public int width;
	public String[] nameString ={"扭蛋机","老虎机"
			};
	/**
	 * Starts at 0, so the EGGROLL entry is focused first.
	 */
	public int tap_index;
	public GameChou(MainCanvas mainC){
		mainCanvas = mainC;
		// 初始化数据
		init();
		// 创建对象
		initData();
	}
	@Override
	public void init() {
		msg = new Message();
		
		btnFocus = new BtnFocus();
		
		drawBack = new DrawBack("/ziti/zt35.png",1) ;
		
	}

	@Override
	public void initData() {

		jmian04 = ImageCreat.createImage("/ui/jmian04.png");
		
		// There is one picture per label, loaded as xylyt1.jpg, xylyt2.jpg and so on in order.
		xylyt = new Image[nameString.length];
		
		for (int i = 0; i < xylyt.length; i++) {
			xylyt[i]=ImageCreat.createImage("/ui/xylyt"+(i+1)+".jpg");
		}
		
		ndbt = ImageCreat.createImage("/ziti/ndbt.png");
		zt57 = ImageCreat.createImage("/ziti/zt57.png");
		
	}

	@Override
	public void draw(Graphics g) {

		//背景
		drawBack.draw(g);

			Tools.drawSquares(g, jmian04, 558*2, 558, 40*2, Tools.OFFSET_Y+70*2);
		
		// x1 is the first entry's left edge and x2 the second entry's right edge, each 490 pixels
		// from the screen centre.
		int x1=MainMIDlet.WIDTH/2 - 245*2,x2=MainMIDlet.WIDTH/2 + 245*2,y=Tools.OFFSET_Y+215*2;
		
		// menuY equals the top edge the pictures are drawn at below, so hit-testing lines up with
		// the artwork.
		menuX=x1;menuY=y- xylyt[0].getHeight() / 2+Tools.OFFSET_Y;menuW=xylyt[0].getWidth();menuH=xylyt[0].getHeight();
		
		// For example, 400-pixel pictures on a 1280-wide screen give x1 = 150 and x2 = 1130, so
		// width = 1130 - 400 - 150 = 580 and the second entry starts at 730.
		width=x2-xylyt[1].getWidth()-x1;
		// 扭蛋机
		Tools.drawImage(g, xylyt[0], x1, y- xylyt[0].getHeight() / 2+Tools.OFFSET_Y,false);
		// 老虎机
		Tools.drawImage(g, xylyt[1], x2-xylyt[1].getWidth(), y- xylyt[1].getHeight() / 2+Tools.OFFSET_Y,false);
		
		Tools.drawImage(g, ndbt, xylyt[0].getWidth()/2+x1-ndbt.getWidth()/2, y- xylyt[0].getHeight() / 2+Tools.OFFSET_Y,false);
		Tools.drawImage(g, zt57, x2-xylyt[1].getWidth()/2-zt57.getWidth()/2, xylyt[0].getHeight()/2+y- zt57.getHeight()+Tools.OFFSET_Y,false);
		
		// 选中框
		if (tap_index == EGGROLL) {
			// The frame is 20 pixels larger than the picture and shifted 10 up and left, so it
			// surrounds the picture by 10 on each side.
			btnFocus.draw(g, xylyt[0].getWidth() + 20, xylyt[0].getHeight() + 20, x1-10,y- xylyt[0].getHeight() / 2-10+Tools.OFFSET_Y);
		} else {
			btnFocus.draw(g, xylyt[1].getWidth() + 20, xylyt[1].getHeight() + 20, x2-xylyt[1].getWidth()-10,y- xylyt[1].getHeight() / 2-10+Tools.OFFSET_Y);
		} 
		
		// 消息
		if (msg.isShow()) {
			msg.draw(g);
		}

	}

	@Override
	public void run() {

	}

	@Override
	public void free() {

	}

	@Override
	public void keyDown(int key) {
		// Back returns to the game UI even while a message is shown.
		if(key == KeyEvent.KEYCODE_BACK)mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
	}
	public void keyDown(MotionEvent event) {
		if (msg.isShow()) {
			msgKey(event);// 消息框处理
		} else {
			mainKey(event);// 游戏中处理
		}
	}
	@Override
	public void keyUp(int key) {

	}
	/** 主区按键 */

	private void mainKey(MotionEvent event) {
		float ex = event.getX()/MainMIDlet.scaleX;
		float ey = event.getY()/MainMIDlet.scaleY;
		// 选项点击范围判断，再次点击已选中项则进入
		if (event.getAction() == MotionEvent.ACTION_UP) {
			for (int i = 0; i < nameString.length; i++) {
				if (ex > menuX + width*i && ex < menuX + width*i + menuW
						&& ey >menuY && ey < menuY + menuH) {
					MainCanvas.playClickSound();
					// A repeat tap on the focused entry opens its game mode; a tap on the other
					// entry only moves focus.
					if (tap_index == i) {
						switch (tap_index) {
						case EGGROLL:
							mainCanvas.process_set(MainCanvas.GAMEUI_ROLLEGG);
							break;
						case LAOHUJI:
							mainCanvas.process_set(MainCanvas.GAMEUI_LAOHUJI);
							break;
						default:
							break;
						}
					} else {
						tap_index = i;
					}
				}
			}
		}

		// The back button is tested for every event that reaches here, not only releases.
		if(drawBack != null && drawBack.isKeyDown(event)){
			mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
		}

	}



	/** 消息按键 */

	private void msgKey(MotionEvent event) {
		if (msg.isOnButton(event)) {
			// A press closes the message except on a type-1 message whose event is not 0.
			if (msg.getMsgType() == 1) {// 处理提示类型消息
			if (msg.getMsgEvent() == 0)
					msg.closeMsg();
			} else if (msg.getMsgType() == 2) {// 处理确定取消类型消息
				if (msg.getCmdID() == 0)
					msg.closeMsg();
				else
					msg.closeMsg();
			}
		}
	}

}
