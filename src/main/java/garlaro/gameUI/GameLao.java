/*
 * Runs a prize-wheel screen in which ten cells, laid out as a ring, each hold a prop rolled when
 * the screen is initialised. Tapping the spin button opens a confirm dialog. Confirming deducts
 * NEED_DQ crystals, saves, and calls doRandomItem to pick a target cell. Each run() tick then
 * moves the highlight one cell along, slowing down over the last cells. When it stops, the prize
 * is added to PropData and sent to the server. Touches are ignored while the wheel turns, and the
 * open dialog takes input before the main screen.
 */
package garlaro.gameUI;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.data.NeedSaveData;
import garlaro.data.PropData;
import garlaro.gameBase.DrawBack;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

/**
 * 命运大转轮
 */
public class GameLao implements Father {
    /**
     * Crystal cost of one spin: shown in the prompts, checked against the balance, deducted and
     * drawn on screen.
     */
    private static final int NEED_DQ = 500;
    private Image annid, anni1, anni2, itemIcon[];
    private DrawBack drawBack;
    private MainCanvas mainCanvas;
    private Image lhjyt, jmian04;
    private Image lunpdk;
    /**
     * Step counter of the highlighted cell, which grows during a spin; the cell shown is drawIndex
     * % 10.
     */
    private int drawIndex;
    /**
     * Step count at which the spin stops; it equals drawIndex plus the remaining steps, and
     * selectIndex % 10 is the winning cell.
     */
    private int selectIndex;
    private boolean startRandom;
    /**
     * Ticks already waited on the current cell during the slowdown.
     */
    private int countIndex;
    /**
     * Per-cell arrays of length 10, indexed like the grid ring; play counts 0..10 while idle and
     * drives the button blink.
     */
    public int itemIndex[], itemNum[], play, itemValue[];
    /**
     * Button hit box in logical coordinates, overwritten by every drawAward call so that it
     * matches the drawn button.
     */
    public int menuX = 320, menuY = 250, menuW = 260, menuH = 90;

    public GameLao(MainCanvas mainCanvas) {
        this.mainCanvas = mainCanvas;
        init();
    }

    private void doRandomItem() {
        // Adding 30 makes the wheel travel several laps, since drawIndex is reduced below 10
        // first; for example, with an index of 2 and drawIndex 7 the wheel moves 25 cells and
        // stops on cell 2. The weights are itemValue, not the probability column.
        selectIndex = Tools.getProbaIndex(itemValue)+30;
        startRandom = true;
        countIndex = 0;
         drawIndex = drawIndex%10;
    }

    private void drawAward(Graphics graphics) {
        // Column and row of each cell, clockwise around a 4x3 block from the top-left corner, so
        // cell index n is drawn at grids[n].
        int grids[][] = new int[][] { { 0, 0 }, { 1, 0 }, { 2, 0 }, { 3, 0 }, { 3, 1 }, { 3, 2 }, { 2, 2 }, { 1, 2 }, { 0, 2 }, { 0, 1 } };
        int w = lunpdk.getWidth(), h = lunpdk.getHeight();
        int cellW = w + 100, cellH = h + 10;
        // Centres the ring: three cell strides plus one frame width, for example w = 200 gives
        // cellW = 300 and a total width of 1100.
        int xx = (MainMIDlet.WIDTH - cellW * 3 - w) >> 1, yy = 200 + Tools.OFFSET_Y;
        for (int index = 0; index < grids.length; index++) {
            Tools.drawImage(graphics, lunpdk, xx + grids[index][0] * cellW, yy + grids[index][1] * cellH, 0);
            int i = drawIndex%10;
            int color = 0xffffff;
            if (index == i) {// 画焦点框
                Tools.fillRect(graphics, xx + grids[i][0] * cellW + 6, yy + grids[i][1] * cellH + 6, w - 12, h - 12, 0xf0fa86);
                color = 0x000000;
            }
            Tools.drawImage(graphics, itemIcon[index], xx + grids[index][0] * cellW + (cellW >> 1) - 50, yy + grids[index][1] * cellH + 25,
                    80);
            Tools.drawString(graphics, PropData.propsName[itemIndex[index]] + "x" + itemNum[index], xx + grids[index][0] * cellW + (cellW >> 1) - 48,
                    (yy + grids[index][1] * cellH + 80 + 30), 300, 0, color, 22, 80);
        }
        int length = 460, height = 150;
        
        // The hit box mainKey uses is updated here, so touches only match the drawn button after
        // the first draw.
        menuX=(MainMIDlet.WIDTH-length)/2;
        menuY=Tools.OFFSET_Y+360;
        menuW=length;
        menuH=height;
        
        // play counts up to 10 while idle, so the button swaps images about every 5 ticks; during
        // a spin play stays 0 and anni1 shows.
        if (play < 5) {
            Tools.drawSquares(graphics, anni1, length, height, (MainMIDlet.WIDTH - length) / 2,Tools.OFFSET_Y + 360);
        } else {
            Tools.drawSquares(graphics, anni2, length, height,(MainMIDlet.WIDTH - length) / 2,  Tools.OFFSET_Y + 360);
        }
        Tools.drawImage(graphics, lhjyt, MainMIDlet.WIDTH / 2 - lhjyt.getWidth() / 2, 435 - lhjyt.getHeight() / 2 + Tools.OFFSET_Y, 0);
        Tools.drawImage(graphics, annid, (140 - annid.getWidth() / 2) - 220 + 280, Tools.OFFSET_Y + 62, false);
        Tools.drawString(graphics, NEED_DQ + "", 137, Tools.OFFSET_Y + 76, 0xFFFFFF, 35, false, 0, 1);
        Tools.drawString(graphics, " / 次", annid.getWidth() / 2 + 140 - 210 + 300, Tools.OFFSET_Y + 76, 0xFFFFFF, 35, false, 0,
                1);
    }

    private void drawMain(Graphics graphics) {
        Tools.drawSquares(graphics, jmian04, 1116, 558, 80, Tools.OFFSET_Y + 140);
        drawAward(graphics);
    }

    private void getPropIndex() {
        // itemValue comes from the last column and later weights the spin, so row 0 (value 81)
        // wins far more often than row 1 (value 1), whatever the third column says.
        int data[][] = { { 4, 3, 100, 81 }, { 6, 1, 50, 1 }, { 1, 1, 35, 1 }, { 2, 5, 100, 7 }, { 3, 3, 100, 8 }, { 5, 1, 70, 2 } };// 道具ID/数量/概率/价值
        int[] percent = new int[data.length];
        for (int i = 0, max = percent.length; i < max; i++) {
            percent[i] = data[i][2];
        }
        int result[] = new int[10];
        // Each cell is rolled on its own, so the same prop can fill several cells.
        for (int i = 0, max = result.length; i < max; i++) {
            result[i] = Tools.getProbaIndex(percent);
        }
        itemIndex = new int[result.length];// 道具ID
        for (int i = 0, max = itemIndex.length; i < max; i++) {
            itemIndex[i] = data[result[i]][0];
        }
        itemNum = new int[result.length];// 数量
        for (int i = 0, max = itemNum.length; i < max; i++) {
            itemNum[i] = data[result[i]][1];
        }

        itemValue = new int[result.length];// 价值
        for (int i = 0, max = itemValue.length; i < max; i++) {
            itemValue[i] = data[result[i]][3];
        }
        itemIcon = new Image[10];// 道具Icon
        for (int i = 0, max = itemIcon.length; i < max; i++) {
            itemIcon[i] = ImageCreat.createImage("/ui_rollegg/" + PropData.propsIcon[itemIndex[i]] + ".png");
        }
    }

    private void mainKey(MotionEvent e) {
        // Converts screen pixels to the logical layout used by menuX/menuY.
        float px = e.getX()/MainMIDlet.scaleX;
        float py = e.getY()/MainMIDlet.scaleY;
        // Fires only on finger release inside the button.
        if (e.getAction() == MotionEvent.ACTION_UP && px > menuX && px < menuX + menuW && py > menuY && py < menuY + menuH) {
            msg.setMsg("是否消耗" + NEED_DQ + "水晶\n进行抽奖？", Message.TYPE_REPLY, 1);
            msg.showMsg();
        }
        if (drawBack != null && drawBack.isKeyDown(e)) {
            MainCanvas.playClickSound();
            mainCanvas.process_set(MainCanvas.GAMEUI_CHOU);
        }
        if (drawBack != null && drawBack.isKeyDownPay(e)) {
            MainCanvas.playClickSound();
            mainCanvas.otherFrom(MainCanvas.SCREEN_SHOP, 0);
        }
    }

    private Message msg;

    private void msgKey(MotionEvent e) {
        if (msg.isOnButton(e)) {
            if (msg.getMsgType() == 1) {// 提示框
                if (msg.getMsgEvent() == 0) {
                    msg.closeMsg();// 关闭
                }
            } else if (msg.getMsgType() == 2) {// 对话框
                if (msg.getCmdID() == 0) {
                    if (msg.getMsgEvent() == 1) {
                        if (NeedSaveData.getJinBi() >= NEED_DQ) {
                            NeedSaveData.addMoney(-NEED_DQ);// 扣除水晶
                            // Saves the new balance before spinning, so the payment stays stored
                            // even if the prize step is never reached.
                            MainCanvas.saveData.saveShopData(0, 0, 0);
                            MainCanvas.saveData.start();
                            msg.closeMsg();// 关闭
                            // The spin starts only after payment; while it runs keyDown drops all
                            // touches.
                            doRandomItem();
                        } else {
                            msg.setMsg("大转轮需要" + NEED_DQ + "水晶\n" + "水晶不足,是否购买", Message.TYPE_REPLY, 2);
                            msg.showMsg();
                        }
                    } else if (msg.getMsgEvent() == 2) {
                        mainCanvas.otherFrom(MainCanvas.SCREEN_SHOP, 0);
                        msg.closeMsg();
                    }
                } else {
                    msg.closeMsg();
                }
            }
        }
    }

    @Override
    public void keyDown(int id) {}

    public void keyDown(MotionEvent event) {
        if (!startRandom) {// 如果正在抽奖，禁用任何按键
            // An open dialog takes all input, so the main button cannot be pressed behind it.
            if (msg.isShow()) {
                msgKey(event);
            } else {
                mainKey(event);
            }
        }
    }

    @Override
    public void keyUp(int id) {}

    @Override
    public void free() {
        drawBack.free();
        for (int i = 0, max = itemIcon.length; i < max; i++) {
            // Removes by the same path built in getPropIndex, so this must run before itemIndex is
            // replaced.
            ImageCreat.removeImage("/ui_rollegg/" + PropData.propsIcon[itemIndex[i]] + ".png");
            itemIcon[i] = null;
        }
        itemIcon = null;
    }

    @Override
    public void init() {
        msg = new Message();
        drawBack = new DrawBack("/ziti/zt57.png", 0);
        jmian04 = ImageCreat.createImage("/ui/jmian04.png");
        lunpdk = ImageCreat.createImage("/ui/lunpdk.png");
        anni1 = ImageCreat.createImage("/ui/anni1.png");
        anni2 = ImageCreat.createImage("/ui/anni2.png");
        lhjyt = ImageCreat.createImage("/ziti/lhjyt.png");
        annid = ImageCreat.createImage("/ui/xsj.png");
        initData();
    }

    @Override
    public void initData() {
        getPropIndex();
    }

    @Override
    public void draw(Graphics graphics) {
        drawBack.draw(graphics);
        drawMain(graphics);
        if (msg.isShow()) {
            msg.draw(graphics);
        }
    }

    @Override
    public void run() {
        // The blink counter wraps after 10 and is held at 0 while spinning.
        if (play < 10 && !startRandom) {
            play++;
        } else {
            play = 0;
        }
        if (startRandom) {
            int subkValue = selectIndex - drawIndex;
            int maxValue = 0;
            // Within 5 cells of the target, each step waits longer: with 5 left it waits 1 extra
            // tick, with 1 left it waits 5, and on the target it waits 6 before stopping.
            if (subkValue <= 5) {//要求转的最近几个格子，减速
                maxValue = (6 - subkValue) * 1;
            }
            if (countIndex < maxValue) {
                countIndex++;
            } else {
                // Reaching the target ends the spin, and only here is the prize granted.
                if (subkValue == 0) {
                    startRandom = false;
                    msg.setMsg("恭喜你抽中了道具\n" + PropData.propsName[itemIndex[selectIndex%10]], Message.TYPE_TIPS, 0);
                    msg.showMsg();
                    // Adds the cell's quantity to the stored count, then reports the prop code and
                    // the new total as "code-count".
                    PropData.propsNum[itemIndex[selectIndex%10]] = PropData.propsNum[itemIndex[selectIndex%10]] + itemNum[selectIndex%10];
                    // 道具数据发到服务器
                    mainCanvas.propsUpdate_send(PropData.propsCode[itemIndex[selectIndex%10]] + "-" + PropData.propsNum[itemIndex[selectIndex%10]]);
                } else {
                    drawIndex++;
                    countIndex = 0;
                }
            }
        }
    }
}
