/*
 * Runs the bag screen as a tab strip over one active sub-module: a baby module, a fusion module, a
 * storage module, and a collection slot that is drawn, run and given input only once gameCollect
 * is set. The constructor reads the starting tab from the canvas and builds its module through
 * changeState. changeState drops the previous module and clears the shared image and resource
 * caches before creating the next one. draw paints the frame and tabs, recording the tab geometry
 * that mainKey hit-tests, then delegates to the active module. An open Message takes every touch
 * until it is closed.
 */
package garlaro.gameUI;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.ResManager;

import garlaro.gameBagTeam.Bag_BaoBao;
import garlaro.gameBagTeam.Bag_BianDui;
import garlaro.gameBagTeam.Bag_RongHe;
import garlaro.gameBase.DrawBack;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.DDeBug;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

/**背包 界面
 *
 */
public class GameBag implements Father {
	/**
	 * Selected tab index, and whether touches are passed on to the active module; tap_Y becomes 1
	 * once a tab is switched by touch.
	 */
	public  int tap_X,tap_Y;
	public  MainCanvas mainCanvas; // 主画布
	private	Image jmian04,jmian08,jmian09;				// 底框 、子框
	public Image jmian03;										// 背景框
	private Image [] ziti_title;											// 标题字体
	/**
	 * Tab geometry is filled in by draw and read by mainKey, so touches hit-test against zeros
	 * until the first frame is drawn.
	 */
	public int pageX,pageY,pageW,pageH,widh;							// 子框坐标、大小、间隔
	public Message msg;													// 消息框
	public final static int BAOBAO = 0;							// 宝宝
	public final static int RONGHE = 1;								// 融合
	public final static int JICUN = 2;									// 寄存
	public final static int COLLECT = 3;								// 宝宝收藏
	/**
	 * Holds one of the four constants, and -1 until init's first changeState call, so that call
	 * has no module to release.
	 */
	public int state= -1;												// 状态
	public  DrawBack drawBack;
	//标题
	public String[] tabStr ={ "/ziti/zt65.png",
			"/ziti/zt64.png",
			"/ziti/zt66.png",
			"/ziti/bbsc1.png"
			};
	/**
	 * Its length sets how many tabs are hit-tested and normally drawn; tab i shows ziti_title[i].
	 */
	public String[] nameString ={"融合", "宝宝","寄存" 
			};
	// 背包里得四个模块
	public Bag_BaoBao baoBao;							// 宝宝
	public Bag_RongHe rongHe ;							// 融合
	public Bag_BianDui bianDui;									// 宝宝或寄存
	public GameCollect gameCollect;							// 宝宝收藏
	public int xiuGai = 30;
	/**
	 * 构造方法
	 * @param mainC	主画布
	 */
	public GameBag(MainCanvas mainC) {
		mainCanvas = mainC;
		// 初始化数据
		init();
		// 创建对象
		initData();
	}

	/**
	 * This runs before initData, so the first module is built before the frame and tab images are
	 * loaded.
	 */
	@Override
	public void init() {
		// 使用C页签和动作
		tap_X = mainCanvas.tap_x;
		tap_Y = mainCanvas.tap_y;
		// 实例化消息
		msg = new Message();
		
		drawBack = new DrawBack("/ziti/zt58.png", 0);
		// 切换到当前页签界面
		changeState(tap_X); 
	}

	@Override
	public void initData() {
		// 标题
		ziti_title = new Image[3];
		// Only the first three tabStr entries get an image, one per tab.
		for (int i = 0; i < ziti_title.length; i++) {
			ziti_title[i]= ImageCreat.createImage(tabStr[i]);
		}
		// 底框
		jmian04 = ImageCreat.createImage("/ui/jmian04.png");
		// 子框
		jmian08 = ImageCreat.createImage("/ui/jmian08.png");
		jmian09 = ImageCreat.createImage("/ui/jmian09.png");
		jmian03 = ImageCreat.createImage("/ui/jmian03.png");
	}

	/** 文字框数据区 */

	@Override
	public  void  draw(Graphics g) {
		//背景
		drawBack.draw(g);

		// 底框
		Tools.drawSquares(g, jmian04, 558*2, 543, 40*2, Tools.OFFSET_Y+155);
		// The inner backing frame is left out on the fusion tab (state 1).
		if(state!=1)
			Tools.drawSquares(g, jmian03, 393, 460, 121, Tools.OFFSET_Y+ 213);
		// 子数据区坐标
		pageX = 135 * 1;
		// pageX matches the tab x formula below at i = 0 (40 + 95 = 135); pageY is the tabs' top
		// edge, 155 minus the tab height plus the offset.
		pageY = 95 * 1 - jmian09.getHeight() + 60 * 1+Tools.OFFSET_Y;
		// 子边框大小
		pageW = jmian09.getWidth();
		pageH = jmian09.getHeight();
		// 边框间距
		widh = jmian09.getWidth()+10;
		// 文字框
		int length;
		// While the baby module reports isJiNeng, only the first tab is drawn.
		if(baoBao != null && baoBao.isJiNeng){
			length = 1;
		}else{
		length = nameString.length;
		}
		// 画子边框和标题文件
		for (int i = 0; i < length; i++) {
			// 有点击过得
			if(i==tap_X){
				// Tab i sits at 135 + (width + 10) * i, the same step widh uses for hit-testing;
				// for example, a 100-pixel-wide tab puts tab 1 at 245.
				Tools.drawImage(g, jmian09, 20 * 2 + jmian09.getWidth() * i + 10 * i + 95 * 1,95 * 1 - jmian09.getHeight() + 60 * 1+Tools.OFFSET_Y,false);
			}else {// 不点击得
				Tools.drawImage(g, jmian08, 20 * 2 + jmian08.getWidth() * i + 10 * i + 95 * 1,95 * 1 - jmian08.getHeight() + 60 * 1+Tools.OFFSET_Y,false);
			}
			
			// Each title is centred on x = 234 plus the tab step, and on y = 124 plus the offset.
			Tools.drawImage(g, ziti_title[i], 117 * 2 - ziti_title[i].getWidth() / 2+ (jmian09.getWidth()+10 ) * i , 62*2- ziti_title[i].getHeight()/2+Tools.OFFSET_Y,false);
			
		}
		// The module is drawn after the tabs and before the message, so the message stays on top.
		changeDraw(g);
		// 消息
		if (msg.isShow()) {
			msg.draw(g);
		}
	}


	/** 处理逻辑区 */

	@Override
	public void run() {

		// Only the active module advances, and a module that is still null is skipped.
		switch (state) {
		case BAOBAO:
			if(baoBao !=null)
				// 宝宝
				baoBao.run();
			break;
		case RONGHE:
			if(rongHe != null)
				// 融合
				rongHe.run();
			break;
		case JICUN:
			if(bianDui != null)
				// 寄存
				bianDui.run();
			break;
			
		case COLLECT:
	         if(gameCollect != null)
			  // 收藏
			  gameCollect.run();
		    break;
		default:
			break;
		}

	}
	
	
	

	/** 按键处理函数 */

	public void keyDown(MotionEvent event) {
		if (msg.isShow()) {
			msgKey(event);// 消息框处理
		} else {
			mainKey(event);// 游戏中处理
		}
	}

	// 类型int 返回键或其他键
	@Override
	public void keyDown(int key) {
		// 游戏中
		if (key == KeyEvent.KEYCODE_BACK&&!MainCanvas.isPrompt&&! msg.isShow()) {// 是否处于提示中，是否处于消息框
			mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
		} else {
			switch (state) {
			case BAOBAO:
				// 宝宝
				baoBao.keyDown(key);
				break;
			case RONGHE:
				// 融合
				rongHe.keyDown(key);
				break;
			case JICUN:
				// 寄存
				bianDui.keyDown(key);
				break;
			case COLLECT:
				// 收藏
				gameCollect.keyDown(key);
				break;
			default:
				break;
			}
		}
	}
	

	/** 按键抬起函数 */

	@Override
	public void keyUp(int key) {
	
	}

	@Override
	public void free() {
	}
	/** 分开函数 */
	/** 主区按键 */
	private void mainKey(MotionEvent event) {
		// Touch coordinates are divided by the screen scale to match the unscaled layout used in
		// draw.
		float ex = event.getX()/MainMIDlet.scaleX;
		float ey = event.getY()/MainMIDlet.scaleY;
		if(!MainCanvas.isPrompt){
		if (event.getAction() == MotionEvent.ACTION_UP) {
			for (int i = 0; i < nameString.length; i++) {
				if (ex > pageX + widh*i && ex < pageX + widh*i + pageW
						&& ey > pageY && ey < pageY + pageH) {
					// A release on the tab that is already selected does nothing; on another tab
					// it plays the click, routes later touches to the module, and rebuilds the
					// module through changeState.
					if (tap_X == i) {

					} else {
						MainCanvas.playClickSound();
						tap_Y = 1;
						tap_X = i;
						changeState(tap_X);
					}
				}
			}
		}
		// The back button returns to the game UI and the pay button opens the shop; both are
		// skipped while a prompt is open.
		if(drawBack != null && drawBack.isKeyDown(event)){
			MainCanvas.playClickSound();
			mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
		}
		if(drawBack != null && drawBack.isKeyDownPay(event)){
			MainCanvas.playClickSound();
			mainCanvas.otherFrom(MainCanvas.SCREEN_SHOP, 0);
		}
		}

		// 二级菜单
		if (tap_Y == 1||MainCanvas.isPrompt) {

			// This runs after tab handling, so a release that switched tabs is also delivered to
			// the newly created module.
			switch (state) {
			case BAOBAO:
				// 宝宝
				baoBao.keyDown(event);
				break;
			case RONGHE:
				// 融合
				rongHe.keyDown(event);
				break;
			case JICUN:
				// 寄存
				bianDui.keyDown(event);
				break;

			case COLLECT:
				// 收藏
				gameCollect.keyDown(event);
				break;
			default:
				break;
			}
		}
	}

	/** 消息按键 */
	private void msgKey(MotionEvent event) {
			if (msg.isOnButton(event)) {
				// A press closes the message except on a type-1 message whose event is not 0; both
				// type-2 branches just close it.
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

	/** 切换界面 */
	public void changeState(int index) {

		// Leaving a module nulls it and calls removeAll on both ImageCreat and ResManager.
		switch (state) {
		case BAOBAO:
			// 宝宝
			DDeBug.pl("清空baoBao界面");
			baoBao = null;
			ImageCreat.removeAllImage();
			ResManager.removeAll();
			break;
		case RONGHE:
			// 融合
			DDeBug.pl("清空rongHe界面");
			rongHe = null;
			ImageCreat.removeAllImage();
			ResManager.removeAll();
			break;
		case JICUN:
			// 寄存
			DDeBug.pl("清空jiCun界面");
			bianDui = null;
			ImageCreat.removeAllImage();
			ResManager.removeAll();
			break;
		case COLLECT:
			// 收藏
			DDeBug.pl("清空gameCollect界面");
			gameCollect = null;
			ImageCreat.removeAllImage();
			ResManager.removeAll();
		    break;
		default:
			break;
		}

		// state holds the new value already while each module's constructor runs with this
		// GameBag.
		state = index;
		switch (state) {
		case BAOBAO:
			// 宝宝
			baoBao = new Bag_BaoBao(this,1);
			break;
		case RONGHE:
			// 融合
			rongHe = new Bag_RongHe(this);
			break;
		case JICUN:
			// 寄存
			bianDui = new Bag_BianDui(this);
			break;
		case COLLECT:

			break;
		default:
			break;
		}

	}

	/** 画函数 */
	private void changeDraw(Graphics g) {

		// Only the module that matches state is drawn, and it is skipped while null.
		switch (state) {
		case BAOBAO:
			// 宝宝
			if(baoBao !=null)
				// 宝宝
				baoBao.draw(g);
			break;
		case RONGHE:
			// 融合
			if(rongHe != null)
				// 融合
				rongHe.draw(g);
			break;
		case JICUN:
			// 寄存
			if(bianDui != null)
				// 寄存
				bianDui.draw(g);
			break;

		case COLLECT:
			  if(gameCollect!=null)
			// 收藏
				  gameCollect.draw(g);
			break;
		
		default:
			break;
		}

	}

}
