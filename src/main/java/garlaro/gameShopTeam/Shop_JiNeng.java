/*
 * Shows a 4-by-4 grid of squares with numbered labels drawn over it, four of the eleven label rows
 * at a time, plus a text image and a Message dialog on top. indexX and indexY select a cell.
 * addIndexY and cutIndexY move the selected row and slide keyLoop so that row stays among the four
 * drawn. keyDown sends touches to the dialog while it is shown and to mainKey otherwise.
 */
package garlaro.gameShopTeam;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.gameBase.BtnFocus;
import garlaro.gameUI.GameShop;
import garlaro.main.MainCanvas;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

/**
 * 技能商店
 * @see GameShop
 */
public class Shop_JiNeng implements Father {
    public GameShop gameShop;
    /** 0->确定 1->取消 提示框 */
    public Message msg;
    /**索引x*/
    public int indexX;
    /**索引y*/
    public int indexY;
    /**
     * First of the four label rows drawn; it stays within 0..7, so rows keyLoop..keyLoop+3 always
     * fall inside the 11 entries of each str row.
     */
    public int keyLoop;
    /**排版：水晶数*/
    public final int numPrePage = 3;
    /**排版：水晶数*/
    public final int allNum = numPrePage * numPrePage + 1;
    /**最大页数*/
    public final int pageMax = 3;
    /**获得焦点图片*/
    public BtnFocus btnFocus;
    private Image textImage;
    private Image gridImage;
    /**
     * Labels are indexed [column][row], so str[i][j] equals j*4+i+1; for example str[2][3] is 15.
     */
    String[][] str = {
    		{"1","5","9","13","17","21","25","29","33","37","41"},
    		{"2","6","10","14","18","22","26","30","34","38","42"},
    		{"3","7","11","15","19","23","27","31","35","39","43"},
    		{"4","8","12","16","20","24","28","32","36","40","44"}
    };

    /**
     * 构造方法
     */
    public Shop_JiNeng(GameShop gameShop) {
        this.gameShop = gameShop;
        // init runs first so msg and btnFocus exist before draw or keyDown reads them.
        init();
        initData();
    }

    /**
     * 绘制
     */
    @Override
	public void draw(Graphics g) {
        //文字图片
        drawZiTi(g);
        //绘制4*4方格
        drawRenWu(g);
        //绘制信息框
        if (msg.isShow()) {
            msg.draw(g);
        }
    }

    private void drawZiTi(Graphics g) {
    	Tools.drawImage(g,textImage,50, 428+Tools.OFFSET_Y, false);
	}

    /**
     * 绘制4*4方格
     * @param g
     */
    private void drawRenWu(Graphics g) {
        //绘制水晶
        for (int i = 0; i < 16; i++) {
            // Square i sits in column i%4 and row i/4 on an 82-pixel pitch; for i = 6 that is x
            // 430, y 195 plus the offset.
            Tools.drawSquares(g, gridImage, 77, 77, 266 + (i % 4) * 82, 113 + (i / 4) * 82+Tools.OFFSET_Y);
        }
        int tempA =0;
        // j walks the visible label rows while tempA counts screen rows from 0, so label row
        // keyLoop+tempA lands on grid row tempA.
        for (int j = keyLoop; j < keyLoop+4; j++) {
            //水晶信息
            for (int i = 0; i < 4; i++) {
            	int frameColor =0;
            	// The focus frame and green text go only to the selected cell, and only while
            	// gameShop.tap_Y is 1; the 82-pixel frame starts 2 pixels up and left of the
            	// 77-pixel square so it surrounds it.
            	if (j == indexY && i == indexX && gameShop.tap_Y == 1) {
                    btnFocus.draw(g, 82, 82, 264 + i * 82,(111+tempA*82)+Tools.OFFSET_Y);
                    frameColor = 0x00ff00;
                }
                Tools.drawString(g,str[i][j],304+i*82,138+tempA*82+Tools.OFFSET_Y,frameColor,35,true,0xffffff,1);
            }
            tempA ++;
        }
    }

    /**
     * 操作
     * @param mainDown
     */
    @Override
	public void keyDown(int mainDown) {
    }

    private void mainKey(MotionEvent e) {
    	switch (0) {
		case MainCanvas.KEY_UP:
			if(indexY>0){
				cutIndexY();
			}else{
				gameShop.tap_Y = 0;
			}
			break;
		case MainCanvas.KEY_DOWN: addIndexY(); break;
		case MainCanvas.KEY_LEFT: 
			if(indexX>0){
				indexX--;
			}else if(indexY>0){
				cutIndexY();
				indexX = 3;
			};
			break;
		case MainCanvas.KEY_RIGHT: 
			if(indexX<3){
				indexX++;
			}else if(indexY<10){
				addIndexY();
				indexX = 0;
			};
			break;
		case MainCanvas.KEY_BACK: gameShop.tap_Y = 0;indexY=indexX=keyLoop=0; break;
		default: break;
		}
    }
    
    
    
    /**
     * Moves one row down, capped at row 10, the last label row. If the row falls below the window,
     * keyLoop becomes indexY-3 so it is the bottom row drawn; with keyLoop 0 and indexY 3, the
     * step to 4 gives keyLoop 1 and rows 1 to 4 shown.
     */
    public void addIndexY(){
    	indexY++;
    	indexY = indexY<=10?indexY:10;
    	if(indexY>3&&indexY-keyLoop>3){
        	keyLoop =indexY-3;
    	}
    }
    
    /**
     * Moves one row up, floored at 0, and scrolls the window so the row becomes the top one drawn
     * once it leaves the window.
     */
    private void cutIndexY(){
    	indexY--;
    	indexY = indexY<0?0:indexY;
    	if(indexY<keyLoop)
    		keyLoop = indexY;
    }
    
	public void keyDown(MotionEvent e) {
        if (msg.isShow()) {
            msgKey(e);
        } else {
        	mainKey(e);
        }
    }

    
    
    /**
     * Zero-based cell index; row 2, column 1 gives 9, one below the label 10 drawn there.
     */
    public int getIndexXY() {
        return indexY * 4 + indexX;
    }

    @Override
    public void keyUp(int i) {
    }

    /**
     * 确定按钮
     */
    private void msgKey(MotionEvent e) {
        // Touches off the dialog buttons are ignored; a type 2 dialog closes whichever command was
        // chosen.
        if (!msg.isOnButton(e)) {
            return;
        }
        if (msg.getMsgType() == 1) {
            msg.closeMsg();
        } else if (msg.getMsgType() == 2) {
            if (msg.getCmdID() == 0) {
            	msg.closeMsg();
            } else {
                msg.closeMsg();
            }
        }
    }

    @Override
    public void init() {
        msg = new Message();
        btnFocus = new BtnFocus();
    }
    @Override
	public void initData() {
        textImage = ImageCreat.createImage("/ziti/zt32.png");
        gridImage = ImageCreat.createImage("/ui/jmian00.png");
    }
    @Override
	public void free() {
    }

    @Override
	public void run() {
    }

}
