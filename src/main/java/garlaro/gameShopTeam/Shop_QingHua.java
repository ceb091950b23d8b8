/*
 * Renders the VIP recharge panel from saved values: NeedSaveData.TECHE_GUANKA[6] is the amount
 * recharged and TECHE_GUANKA[7] the VIP level. The level indexes yuan for the next threshold,
 * which sizes the yellow progress bar and the charged/needed text; for example 10 charged at level
 * 1 fills 10*918/20 = 459 of 918 pixels. The level minus one indexes teQuan for the perk line, and
 * level numbers and perks are drawn only above level 0. Input and update methods do nothing.
 */
package garlaro.gameShopTeam;

import android.view.MotionEvent;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.data.NeedSaveData;
import garlaro.gameUI.GameShop;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

/**
 * VIP商店
 * @see GameShop
 */
public class Shop_QingHua implements Father {
    public GameShop gameShop;
    
    public int xiuGai = 30;
    public String shuoMing = "VIP说明：您只要消费5元就会成为我们的VIP用户,每天上线都会获得上线道具奖励,VIP等级越高,上线奖励越多";
    /**
     * Perk text for levels 1 to 4, read at index level-1.
     */
    public String[] teQuan = {
    		"每天获得普通强化石1个",
    		"每天获得普通强化石1个、圣兽丹2个、普通数码球1个",
    		"每天获得普通强化石1个、圣兽丹3个、超级数码球1个",
    		"每天获得普通强化石1个、圣兽丹3个、黏着剂1个、普通数码球1个、超强数码求1个",
    };
    /**
     * Recharge threshold per VIP level, indexed by the level itself, so it covers levels 0 to 4.
     */
    public int[] yuan = {
    		5,20,50,100,100
    };
    private Image backImage;
    private Image[] textImages;

    /**
     * 构造方法
     */
    public Shop_QingHua(GameShop gameShop) {
        this.gameShop = gameShop;
        init();
        initData();
    }

    /**
     * 绘制
     */
    @Override
	public void draw(Graphics g) {
    	 //商城背景
    	 Tools.drawSquares(g, backImage, 945, 122, 0+167, 216+Tools.OFFSET_Y);
    	 //充值
    	 Tools.drawRoundRect(g, 180, 226+Tools.OFFSET_Y, NeedSaveData.TECHE_GUANKA[6]*918/yuan[NeedSaveData.TECHE_GUANKA[7]], 103, 15, 15, 0xffff00);
    	 Tools.drawImage(g, textImages[0], 204, 277-textImages[0].getHeight()/2+Tools.OFFSET_Y, false);
    	 if(NeedSaveData.TECHE_GUANKA[7] > 0){
    		 // The level is drawn with number images from textImages[1], 20 pixels right of the
    		 // title image.
    		 Tools.drawNumber(g, new StringBuilder(String.valueOf(NeedSaveData.TECHE_GUANKA[7])).toString(), textImages[1], "123456" , 204+textImages[0].getWidth()+20, 277-textImages[1].getHeight()/2+Tools.OFFSET_Y, 0, 0);
    	 }
    	 //充值VIP说明
    	 String tempStr = "充值满："+NeedSaveData.TECHE_GUANKA[6]+"元/"+yuan[NeedSaveData.TECHE_GUANKA[7]]+"元";
    	 Font font = g.getFont();
    	 g.setFont(font);
    	 Tools.drawString(g, tempStr, MainMIDlet.WIDTH/2, 343+Tools.OFFSET_Y, 0x5a3423, 35, false, 0, 1);
    	 Tools.drawRoundRect(g, 167, 396+Tools.OFFSET_Y, 945, 263, 15, 15, 0xd03325);
    	 if(NeedSaveData.TECHE_GUANKA[7] > 0){
    		 // The two label widths place the level number after them, with gaps of 20 and 10
    		 // pixels.
    		 int width = textImages[2].getWidth();
        	 int width2 = textImages[4].getWidth();
    		 Tools.drawImage(g, textImages[2], 205, 430-textImages[2].getHeight()/2+Tools.OFFSET_Y, false);
    		 Tools.drawImage(g, textImages[4], 205+width+20, 430-textImages[4].getHeight()/2+Tools.OFFSET_Y, false);
    		 Tools.drawNumber(g, new StringBuilder(String.valueOf(NeedSaveData.TECHE_GUANKA[7])).toString(), textImages[5], "123456" , 205+width+20+width2+10, 430-textImages[5].getHeight()/2+Tools.OFFSET_Y, 0, 0);
    		 //当前VIP特权
    		 Tools.drawString(g, "VIP"+NeedSaveData.TECHE_GUANKA[7]+"特权："+teQuan[NeedSaveData.TECHE_GUANKA[7]-1], 208, 550+Tools.OFFSET_Y, 858, 43, 0xffff00, 35, false, 0);
    	 }
    	 // The VIP description is drawn on every call, at y 460, above the perk line at 550.
    	 Tools.drawString(g, shuoMing, 208, 460+Tools.OFFSET_Y, 858, 43, 0xffff00, 35, false, 0);
    	
    }


    /**
     * 操作
     * @param keyCode
     */
	@Override
	public void keyDown(int keyCode) {
	}

	public void keyDown(MotionEvent e) {
	}

    @Override
    public void keyUp(int i) {
    }

    @Override
    public void init() {
       
    }
    @Override
	public void initData() {
		backImage = ImageCreat.createImage("/ui/jmian35.png");
        textImages = new Image[6];
        for(int i=0; i<textImages.length ;i++){
	   		// Loads six text images, numbered 1 to 6 after the zt11 prefix.
	   		textImages[i] = ImageCreat.createImage("/ziti/zt11"+(i+1)+".png");
	   	 }
    }
    @Override
	public void free() {
    }

    @Override
	public void run() {
    }
}
