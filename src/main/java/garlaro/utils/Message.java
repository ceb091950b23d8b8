/*
 * Backs a modal message box that either shows a tip or asks a yes/no question, drawn over the game
 * and driven by touch and key input. A caller sets the text, type and event with setMsg, then
 * calls showMsg, which loads the images, marks the box shown and restarts its timer. Each frame,
 * draw lays out the frame and buttons and records the button positions that isOnButton later
 * hit-tests. After isOnButton returns true, the caller reads getCmdID to learn which choice was
 * made. closeMsg resets the fields, clears MainCanvas.isPrompt and releases the images.
 */
package garlaro.utils;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.gameBase.BtnFocus;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;

public class Message {

	/**
	 * Milliseconds; checkTime reports true once msgTime has run this long since the last showMsg.
	 */
	public final static int CLOSE_TIME = 3000;

	// 事件:网络中断
	public final static int EVENT_NETERROR = 999;

	public final static int EVENT_NEEDCHARGE = 998;

	// 消息类型：信息提示
	public final static byte TYPE_TIPS = 1;
	// 消息类型：需要选择
	public final static byte TYPE_REPLY = 2;

	/**
	 * Selected choice: 0 is the left (confirm) button, 1 the right (cancel) button or the close
	 * button. Keys keep it within 0..1, and loadRes and closeMsg reset it to 0.
	 */
	private int cmdID = 1;

	// 判断消息框是否显示
	private boolean isShow = false;
	// 消息框的标题
	private String msgTitle;
	// 信息内容
	private String msgInfo;
	// 信息类型
	private byte msgType = -1;
	// 触发的事件
	private int msgEvent = -1;
	// 信息框宽
	private int width;
	// 信息框高
	private int height;

	/**
	 * Restarted by showMsg and read by checkTime.
	 */
	private GameTime msgTime;
	public MsgHandle msgHandle;

	private BtnFocus kuangOut, kuangInt;
	private BtnFocus btAnNiu;
	private Image ziTi_queRen, ziTi_quXiao;
	private Image jmian14, jmian18, jmian12, button_r_0, button_r_1;
	/**
	 * leftX, leftY and leftWight are rewritten by drawKuang on every frame according to msgType,
	 * and isOnButton reads them, so at least one draw must come before touch input is handled.
	 * beatX and beatY place the close button.
	 */
	public int leftX, leftY, leftWight, beatX = 1030, beatY = 100, beatW = 0, beatH = 0;
	public int move;
	/**
	 * True from a press that lands on the close button until the matching release; it selects the
	 * pressed image button_r_1.
	 */
	private boolean isBeat;

	public Message() {
		setMsgTitle("");
		setMsgInfo("");
		setWidth(400);
		setHeight(230);
		msgTime = new GameTime();
	}

	public Message(MsgHandle msgHandle) {
		this();
		this.msgHandle = msgHandle;
	}

	/**
	 * 判断是否到了这条消息的关闭时间
	 * 
	 * @return 是否已到关闭时间
	 */
	public boolean checkTime() {
		return msgTime.getDeltaTime() >= CLOSE_TIME;
	}

	/**
	 * 关闭消息信息框
	 */
	public void closeMsg() {
		// Restores the defaults that the constructor sets, and also clears the event, the shown
		// flag and the global prompt flag. The images are then released, so the box must go
		// through showMsg again before it can be drawn.
		setMsgTitle("");
		setMsgInfo("");
		setWidth(400);
		setHeight(230);
		setMsgEvent(-1);
		setShow(false);
		MainCanvas.isPrompt = false;
		setCmdID(0);

		// 释放消息框的图片
		free();
	}

	public void draw(Graphics g) {
		// The background goes first and the text last, so the text stays on top of the frame.
		run();
		Tools.drawBackground(g);
		drawKuang(g);
		Tools.drawString(g, getMsgInfo(), 547, 150 * 2, 340, 0x97011a,
				35);
	}

	public void drawKuang(Graphics g) {
		kuangOut.drawAnNiu(g, 110 * 2, 65 * 2, 865, 475);
		kuangInt.drawAnNiu(g, 245, 153, 805, 320);
		Tools.drawSquares(g, jmian18, 805, 87, 245, 483);
		Tools.drawImage(g, jmian14, 1080 - jmian14.getWidth(),
				470 - jmian14.getHeight(), false);
		if (isBeat) {
			Tools.drawImage(g, button_r_1, beatX, beatY, false);
		} else {
			Tools.drawImage(g, button_r_0, beatX, beatY, false);
		}
		// Any other type, such as the initial -1, draws no action buttons and leaves leftX and
		// leftY at their previous values.
		switch (msgType) {
		case TYPE_TIPS:
			leftX = 538;
			leftY = 495;
			Tools.drawImage(g, jmian12, leftX, leftY, false);
			Tools.drawImage(g, ziTi_queRen,
					(MainMIDlet.WIDTH >> 1) - (ziTi_queRen.getWidth() >> 1),
					525 - (ziTi_queRen.getHeight() >> 1), 0);
			break;
		case TYPE_REPLY:// 提示询问信息
			// Two buttons: the left one at x=275 and the right one at 275+545=820. Their labels
			// are centred at x=375 and x=920.
			leftX = 275;
			leftY = 495;
			leftWight = 545;
			for (int i = 0; i < 2; i++) {
				Tools.drawImage(g, jmian12, leftX + leftWight * i, leftY, false);
			}
			Tools.drawImage(g, ziTi_queRen,
					375 - (ziTi_queRen.getWidth() >> 1),
					525 - (ziTi_queRen.getHeight() >> 1), 0);
			Tools.drawImage(g, ziTi_quXiao,
					375 - (ziTi_quXiao.getWidth() >> 1) + leftWight,
					525 - (ziTi_quXiao.getHeight() >> 1), 0);
			break;
		}
	}

	/**
	 * 释放资源
	 */
	public void free() {
		// All three BtnFocus objects are created together in loadRes, so checking kuangOut covers
		// them all. The image cache entries below are removed whether or not loadRes ran.
		if (kuangOut != null) {
			kuangOut.freeAnNiu();
			kuangInt.freeAnNiu();
			kuangInt = null;
			kuangOut = null;
			btAnNiu.freeAnNiu();
			btAnNiu = null;
		}
		ImageCreat.removeImage("/ziti/zt55.png");
		ImageCreat.removeImage("/ziti/zt56.png");
		ImageCreat.removeImage("/ui/jmian14.png");
		ImageCreat.removeImage("/ui/jmian18.png");
		ImageCreat.removeImage("/ui/jmian12.png");
		ImageCreat.removeImage("/ui/button_r_0.png");
		ImageCreat.removeImage("/ui/button_r_1.png");
		ziTi_queRen = null;
		ziTi_quXiao = null;
		jmian14 = null;
		jmian18 = null;
		jmian12 = null;
		button_r_0 = null;
		button_r_1 = null;
	}

	public int getCmdID() {
		return cmdID;
	}

	public int getHeight() {
		return height;
	}

	public int getMsgEvent() {
		return msgEvent;
	}

	public String getMsgInfo() {
		return msgInfo;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public byte getMsgType() {
		return msgType;
	}

	public int getWidth() {
		return width;
	}

	public boolean isOnButton(MotionEvent e) {
		// Dividing by the scale factors turns device pixels into the fixed layout coordinates that
		// drawKuang uses.
		float tx = e.getX() / MainMIDlet.scaleX;
		float ty = e.getY() / MainMIDlet.scaleY;

		// Needs loadRes (through showMsg) to have run first, or these calls throw
		// NullPointerException.
		int leftWidth = jmian12.getWidth();
		int leftHeight = jmian12.getHeight();
		int beatWidth = button_r_0.getWidth();
		int beatHeight = button_r_0.getHeight();

		// A press only marks the close button as pressed and returns false. The action itself is
		// decided when the finger is released.
		if (e.getAction() == MotionEvent.ACTION_DOWN) {// 按下
			if(tx > beatX && tx < beatX+beatWidth &&
					ty > beatY && ty < beatY + beatHeight){
				MainCanvas.playClickSound();
				isBeat = true;
			}
		}else if(e.getAction() == MotionEvent.ACTION_UP){
			switch (getMsgType()) {
			case TYPE_TIPS:
				// The comparisons are strict, so a touch exactly on a button edge does not count.
				if(tx > leftX && tx < leftX+leftWidth &&
						ty > leftY && ty < leftY + leftHeight){
					MainCanvas.playClickSound();
					return true;
				}else if(tx > beatX && tx < beatX+beatWidth &&
						ty > beatY && ty < beatY + beatHeight){
					isBeat = false;
					return true;
				}
				break;
			case TYPE_REPLY:
				if(tx > beatX && tx < beatX+beatWidth &&
						ty > beatY && ty < beatY + beatHeight){
					// Closing a question counts as cancel, with the same cmdID of 1 as the right
					// button.
					setCmdID(1);
					isBeat = false;
					return true;
				}else if(tx > leftX && tx < leftX+leftWidth &&
						ty > leftY && ty < leftY + leftHeight){
					MainCanvas.playClickSound();
					setCmdID(0);
					return true;
				}else if(tx > leftX + leftWight && tx < leftX + leftWidth + leftWight &&
						ty > leftY && ty < leftY + leftHeight){
					MainCanvas.playClickSound();
					setCmdID(1);
					return true;
				}
				break;
			}
		}
		return false;
	}

	public boolean isShow() {
		return isShow;
	}

	public void key(int keyCode) {
		switch (getMsgType()) {
		case TYPE_TIPS:
			switch (keyCode) {
			// Enter closes only a tip. For a question, enter is left to the caller, which acts on
			// cmdID.
			case MainCanvas.KEY_BACK:
			case MainCanvas.KEY_ENTER:
				closeMsg();
				break;
			}
			break;
		case TYPE_REPLY:
			switch (keyCode) {
			case MainCanvas.KEY_BACK:
				closeMsg();
				break;

			case MainCanvas.KEY_LEFT:
			case MainCanvas.KEY_UP:
				// Left/up moves the choice to 0 and right/down moves it to 1; presses past either
				// end are ignored.
				if (getCmdID() > 0)
					setCmdID(getCmdID() - 1);
				break;

			case MainCanvas.KEY_RIGHT:
			case MainCanvas.KEY_DOWN:
				if (getCmdID() < 1)
					setCmdID(getCmdID() + 1);
				break;
			}
			break;
		}
	}
	public boolean key(MotionEvent e){
		return isOnButton(e);
	}

	public void loadRes() {
		btAnNiu = new BtnFocus("/ui/jmian12.png");
		// Each newly loaded box starts with the confirm button selected.
		setCmdID(0);
		kuangOut = new BtnFocus("/ui/jmian07.png");
		kuangInt = new BtnFocus("/ui/jmian02.png");
		// These paths match the ones that free removes from the ImageCreat cache.
		ziTi_queRen = ImageCreat.createImage("/ziti/zt55.png");
		ziTi_quXiao = ImageCreat.createImage("/ziti/zt56.png");
		jmian14 = ImageCreat.createImage("/ui/jmian14.png");
		jmian18 = ImageCreat.createImage("/ui/jmian18.png");
		jmian12 = ImageCreat.createImage("/ui/jmian12.png");
		button_r_0 = ImageCreat.createImage("/ui/button_r_0.png");
		button_r_1 = ImageCreat.createImage("/ui/button_r_1.png");
	}

	/**
	 * 设置每一帧的状态
	 */
	public void run() {

	}

	public void setCmdID(int cmdID) {
		this.cmdID = cmdID;
	}


	/**
	 * 设置消息框的高
	 * 
	 * @param height
	 *            整数
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * 设置要显示的消息
	 * 
	 * @param msgInfo
	 *            信息内容
	 * @param msgType
	 *            信息类型：为Message.TYPE_TIPS时只显示，为Messsage.TYPE_REPLY会询问
	 * @param event
	 *            该消息框触发的事件
	 */
	public void setMsg(String msgInfo, byte msgType, int event) {
		setMsgInfo(msgInfo);
		setMsgType(msgType);
		setMsgEvent(event);
		// Only this overload raises MainCanvas.isPrompt. The other two leave it as it was, and
		// closeMsg clears it.
		MainCanvas.isPrompt = true;
		move = 0;
	}
	
	public void setMsg(String msgInfo, byte msgType, int event, int move) {
		setMsgInfo(msgInfo);
		setMsgType(msgType);
		setMsgEvent(event);
		// Width and height are reassigned their current values, so this overload keeps the
		// existing size.
		setWidth(width);
		setHeight(height);
		this.move = move;
	}

	/**
	 * 设置要显示的消息
	 * 
	 * @param msgInfo
	 *            信息内容
	 * @param msgType
	 *            信息类型：为Message.TYPE_TIPS时只显示，为Messsage.TYPE_REPLY会询问
	 * @param event
	 *            该消息框触发的事件
	 * @param width
	 *            消息框宽度
	 * @param height
	 *            消息框高度
	 */
	public void setMsg(String msgInfo, byte msgType, int event,
			int width, int height) {
		setMsgInfo(msgInfo);
		setMsgType(msgType);
		setMsgEvent(event);
		setWidth(width);
		setHeight(height);
		move = 0;
	}
	public void setMsgEvent(int msgEvent) {
		this.msgEvent = msgEvent;
	}

	public void setMsgInfo(String msgInfo) {
		this.msgInfo = msgInfo;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public void setMsgType(byte msgType) {
		this.msgType = msgType;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * 显示当前信息框
	 */
	public void showMsg() {
		loadRes();
		// Only a type of 0 keeps the box hidden. The initial type of -1 still passes this check.
		if (getMsgType() != 0) {
			setShow(true);
		}
		isBeat = false;
		msgTime.restart();
	}

}
