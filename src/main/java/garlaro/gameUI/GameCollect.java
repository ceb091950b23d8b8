/*
 * Shows the pet collection screen: six element tabs across the top and, for the selected tab, a
 * scrolling list of the 19 pet ids type*100+0..18, with owned pets first and unowned ones after.
 * changeState switches tabs by clearing the previous tab's images, rebuilding petData from
 * SavePetData through initRess, loading one portrait per entry and rebuilding the animated
 * character for the selected row. draw paints the tab bar, then changeDraw paints four list rows
 * starting at keyLoop, then drawTu paints the detail panel for index. tap_Y tells which area has
 * focus: 0 for the tab row, 1 for the list. Touch input enters through keyDown(MotionEvent), which
 * serves the message dialog first whenever it is shown.
 */
package garlaro.gameUI;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;
import scene.ResManager;

import garlaro.data.AddPetData;
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.SavePetData;
import garlaro.data.UIData;
import garlaro.gameBase.BtnFocus;
import garlaro.gameBase.DrawBack;
import garlaro.main.MainCanvas;
import garlaro.utils.DDeBug;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class GameCollect implements Father {

    public BtnFocus btnFocus;
    public DrawBack drawBack;
    /**
     * Focus area: 0 means the tab row, 1 means the pet list; draw uses it to pick where the
     * highlight goes.
     */
    public int tap_Y;
    /**
     * Selected row in petData; rows below num are owned pets and the rest are unowned.
     */
    public int index;
    /**
     * First petData row in the four-row list; addIndexY and cutIndexY move it so that index stays
     * on screen.
     */
    public int keyLoop;// 偏移位置
    /**
     * Tab whose resources are loaded; it starts at -1, so the first changeState matches no
     * clearing case.
     */
    public int state = -1;
    public Message msg;
    public DCharacter renWu;
    /**
     * Owned pet count for the current tab, computed before petData is filled so unowned entries
     * can start at petData[num].
     */
    public int num;
    public int isHaveNum;
    public int noHaveNum;
    /**
     * Holds allNum + 1 entries per tab: owned saved pets in slots 0..num-1, then default data for
     * unowned ids.
     */
    public PetData[] petData;
    /**
     * Tab title images, indexed the same way as the TU..FENG constants and nameString.
     */
    public String[] shuXing = new String[]{
            "/ziti/zt06.png", "/ziti/zt07.png", "/ziti/zt08.png",
            "/ziti/zt09.png", "/ziti/zt10.png", "/ziti/zt11.png"
    };
    /**
     * Element icons, indexed by TU..FENG; zhongZu picks which of them a tab shows.
     */
    public String[] shuXingTu = {
            "/ui/tub05.png", "/ui/tub06.png", "/ui/tub07.png",
            "/ui/tub08.png", "/ui/tub09.png", "/ui/tub10.png"
    };
    public Image touXiang[];
    private Image[] ziti_title;
    public String[] nameString = {"土", "火", "水", "电", "草", "风"};
    private Image jmian04;
    private Image jmian08;
    private Image jmian09;
    private Image jmian00;
    private Image jmian03;
    private Image jmian55;
    private Image[] tub;
    private Image tub11;
    private Image dao07;
    /**
     * allNum is the highest id offset, so each tab covers allNum + 1 = 19 ids.
     */
    public final int numPrePage = 3, allNum = 18, pageMax = 3;
    /**
     * Selected tab; the left/right handling keeps it within 0..nameString.length-1, i.e. 0..5.
     */
    public int tap_X;
    public static final int TU = 0, HUO = 1, SHUI = 2,
            DIAN = 3, CAO = 4, FENG = 5;

    /**
     * Passed back unchanged to mainCanvas.otherBack together with this screen's id when leaving.
     */
    public int whosint;// 来源标记

    public MainCanvas mainCanvas;

    public GameCollect(MainCanvas mainCanvas, int whosint) {
        this.mainCanvas = mainCanvas;
        this.whosint = whosint;

        // init creates msg, btnFocus and drawBack and loads tab tap_X (0 at construction) through
        // changeState; initData then loads the fixed frame and icon images that draw uses.
        this.init();
        this.initData();
    }

    // 释放资源
    @Override
    public void free() {
        // Only the focus button is released here; the null check makes a second call do nothing.
        if (btnFocus != null) {
            btnFocus.free();
            btnFocus = null;
        }
    }

    @Override
    public void init() {
        msg = new Message();
        btnFocus = new BtnFocus();
        drawBack = new DrawBack("/ziti/zt119.png", 1);
        changeState(this.tap_X);
    }

    @Override
    public void initData() {

        ziti_title = new Image[6];
        for (int i = 0; i < ziti_title.length; i++) {
            ziti_title[i] = ImageCreat.createImage(shuXing[i]);
        }

        jmian04 = ImageCreat.createImage("/ui/jmian04.png");
        jmian08 = ImageCreat.createImage("/ui/jmian08.png");
        jmian09 = ImageCreat.createImage("/ui/jmian09.png");
        jmian00 = ImageCreat.createImage("/ui/jmian00.png");
        jmian03 = ImageCreat.createImage("/ui/jmian03.png");
        jmian55 = ImageCreat.createImage("/ui/jmian55.png");

        tub = new Image[6];
        for (int i = 0; i < tub.length; i++) {
            tub[i] = ImageCreat.createImage(shuXingTu[i]);
        }
        tub11 = ImageCreat.createImage("/ui/tub11.png");
        dao07 = ImageCreat.createImage("/ui_rollegg/dao07.png");

    }

    private void initRenWu() {
        this.removeRenWu();
        // The previous character is removed first; index must lie in 0..allNum because it indexes
        // petData.
        renWu = new DCharacter(ResManager.getDAnimat(getPCName(petData[index].getPetId()), 0));
    }


    @Override
    public void keyDown(int keyCode) {
    }

    private void msgKey(MotionEvent event) {
        // Acts only when the touch hits a dialog button: a type 1 dialog closes only on event 0,
        // while a type 2 dialog closes on either command.
        if (msg.isOnButton(event)) {
            if (msg.getMsgType() == 1) {
                if (msg.getMsgEvent() == 0) {
                    msg.closeMsg();
                }
            } else if (msg.getMsgType() == 2) {
                if (msg.getCmdID() == 0) {
                    msg.closeMsg();
                } else {
                    msg.closeMsg();
                }
            }
        }
    }

    // 按键分支沿用旧键值，选择值固定为11，因此不会进入任何分支
    private void mainKey(MotionEvent event) {
        // Row 0 handles tab switching; otherwise list navigation runs and the character is rebuilt
        // for whatever index it leaves.
        if (tap_Y == 0) {
            switch (11) {
                case MainCanvas.KEY_LEFT:
                    if (tap_X > 0) {
                        tap_X = --tap_X;
                        changeState(tap_X);
                    }
                    break;
                case MainCanvas.KEY_RIGHT:
                    if (tap_X < nameString.length - 1) {
                        tap_X = ++tap_X;
                        changeState(tap_X);
                    }
                    break;
                case MainCanvas.KEY_ENTER:
                case MainCanvas.KEY_DOWN:
                    this.index = 0;
                    tap_Y = 1;
                    break;
                case MainCanvas.KEY_BACK:
                    // Leaving the screen hands back this screen's id and whosint.
                    mainCanvas.otherBack(MainCanvas.GAMEUI_GAMECOLLECT, this.whosint);
                    break;
                default:
                    break;
            }
        } else {
            mainKeyOther(event);
            // Rebuilt after every list input, even when index did not change.
            initRenWu();
        }
    }

    private void mainKeyOther(MotionEvent event) {
        switch (11) {
            case MainCanvas.KEY_BACK:
                tap_Y = 0;
                // Back resets both the selection and the scroll, so the list reopens at its top.
                index = keyLoop = 0;
                break;
            case MainCanvas.KEY_UP:
                if (index > 0) {
                    cutIndexY();
                } else {
                    tap_Y = 0;
                }
                break;
            case MainCanvas.KEY_DOWN:
                addIndexY();
                break;
            default:
                break;
        }
    }

    public void keyDown(MotionEvent event) {
        if (msg.isShow()) {
            msgKey(event);
        } else {
            mainKey(event);
        }
    }

    @Override
    public void keyUp(int keyCode) {
    }

    @Override
    public void run() {
    }

    public void addIndexY() {
        // The index grows by one and is capped at allNum (18). Example: with keyLoop 0 and index
        // moving from 3 to 4, 4 - 0 > 3, so keyLoop becomes 1 and rows 1..4 are shown.
        index = ++index <= (allNum) ? index : allNum;
        if (index > numPrePage) {
            if (index - keyLoop > numPrePage) {
                keyLoop = index - numPrePage;
            }
        }
    }

    private void cutIndexY() {
        // The index is floored at 0; when it moves above the first visible row, the list scrolls
        // up so that row becomes the top.
        index = --index < 0 ? 0 : index;
        if (index < keyLoop) {
            keyLoop = index;
        }
    }

    private void removeRenWu() {
        if (renWu != null) {
            renWu.removeAllImage();
            ResManager.removeAll();
            renWu = null;
        }
    }


    /**
     * 初始化资源
     */
    private void initRess(int type) {
        // Sized for offsets 0..allNum; num must be known before the loop, because unowned entries
        // are written from petData[num] onward.
        petData = new PetData[allNum + 1];
        num = getIsHaveNum(type);
        noHaveNum = 0;
        isHaveNum = 0;

        // Example: tab HUO (1) with saved ids 102 and 107 gives num 2, petData[0] = saved 102,
        // petData[1] = saved 107, and slots 2..18 = defaults for 100, 101, 103 and so on.
        for (int k = 0; k < petData.length; k++) {
            initPetDate(type * 100 + k);
        }


        for (int i = 0; i < petData.length; i++)//品质
        {
            // Quality is set again from all saved copies of the id, so the list shows the best
            // quality owned.
            petData[i].setQuality(getPinZhi(petData[i].getPetId()));
        }

    }

    public String getName(int i) {
        return PetDataBase.getPetName(i);
    }

    public String getCharacterName(int i) {
        return PetDataBase.getPetTouXiang(i);
    }

    public String getPCName(int i) {
        return PetDataBase.getPetChName(i);
    }

    /**
     * 初始化宠物数据
     */
    public void initPetDate(int petId) {
        // Takes the first saved entry with this id; any further copies are ignored.
        for (int i = 0; i < SavePetData.getNum(); i++) {
            if (petId == SavePetData.getAll()[i].getPetId()) {//得到的精灵的petId
                petData[isHaveNum] = SavePetData.getAll()[i];
                isHaveNum++;
                return;
            }
        }
        //添加未拥有的精灵信息
        petData[num + noHaveNum] = AddPetData.normalPetData(petId);
        noHaveNum++;
    }

    public int getIsHaveNum(int id) {
        int w = 0;
        // The break counts duplicate saved copies once, which matches initPetDate stopping at the
        // first match and keeps num equal to the final isHaveNum.
        for (int i = 0; i < allNum + 1; i++) {
            for (int j = 0; j < SavePetData.getNum(); j++) {
                if (id * 100 + i == SavePetData.getAll()[j].getPetId()) {
                    w++;
                    break;
                }
            }
        }
        return w;
    }


    public int getPinZhi(int id) {
        // Gives the highest saved quality for the id, never below 1, and returns 3 as soon as a 3
        // is found. Example: saved qualities 2 and 1 give 2; no saved copy gives 1.
        int max = 1;//最小为1
        for (int i = 0; i < SavePetData.getNum(); i++) {
            if (id == SavePetData.getAll()[i].getPetId()) {//得到的精灵的id
                if (SavePetData.getAll()[i].getQuality() == 3) {
                    return 3;
                }
                if (max < SavePetData.getAll()[i].getQuality()) {
                    max = SavePetData.getAll()[i].getQuality();
                }
            }
        }
        return max;
    }


    public void changeState(int tap_X) {
        //首先清空数组内存
        switch (state) {
            // All six tabs clear the same way; state -1 matches no case, so nothing is released on
            // first load.
            case TU:
                DDeBug.pl("清空TU界面");
                ImageCreat.removeAllImage();
                ResManager.removeAll();
                break;
            case HUO:
                DDeBug.pl("清空HUO界面");
                ImageCreat.removeAllImage();
                ResManager.removeAll();
                break;
            case SHUI:
                DDeBug.pl("清空SHUI界面");
                ImageCreat.removeAllImage();
                ResManager.removeAll();
                break;
            case DIAN:
                DDeBug.pl("清空DIAN界面");
                ImageCreat.removeAllImage();
                ResManager.removeAll();
                break;
            case CAO:
                DDeBug.pl("清空CAO界面");
                ImageCreat.removeAllImage();
                ResManager.removeAll();
                break;
            case FENG:
                DDeBug.pl("清空FENG界面");
                ImageCreat.removeAllImage();
                ResManager.removeAll();
                break;
        }
        //设置状态
        state = tap_X;
        //初始化资源
        initRess(state);
        //加载新的数组
        switch (state) {
            // Each case allocates the same 19-slot array; a state outside 0..5 leaves touXiang as
            // it was.
            case TU:
                touXiang = new Image[allNum + 1];
                break;
            case HUO:
                touXiang = new Image[allNum + 1];
                break;
            case SHUI:
                touXiang = new Image[allNum + 1];
                break;
            case DIAN:
                touXiang = new Image[allNum + 1];
                break;
            case CAO:
                touXiang = new Image[allNum + 1];
                break;
            case FENG:
                touXiang = new Image[allNum + 1];
                break;
        }

        // Portraits load in petData order, so touXiang[j] belongs to petData[j].
        for (int i = 0; i < touXiang.length; i++) {
            touXiang[i] = ImageCreat.createImage(getCharacterName(petData[i].getPetId()));
        }

        // Builds the character for the current index, which a tab switch does not reset.
        initRenWu();//初始化人物
    }


    @Override
    public void draw(Graphics g) {

        drawBack.draw(g);
        Tools.drawSquares(g, jmian04, 623, 380, 11, 90 + Tools.OFFSET_Y);
        // Tab i is drawn at x = tab width * i + 22; the selected tab uses jmian09 and the others
        // use jmian08.
        for (int i = 0; i < nameString.length; i++) {
            if (i == tap_X) {
                Tools.drawImage(g, jmian09, jmian09.getWidth() * i + 11 * 2, 96 - jmian09.getHeight() + Tools.OFFSET_Y, false);

                // The tab outline only shows while focus is on the tab row.
                if (tap_Y == 0) {
                    Tools.drawRoundRect(g, jmian09.getWidth() * i + 15 * 2, 63 + Tools.OFFSET_Y, 83, 31, 10, 10, 0xff99ff);
                }
            } else {
                Tools.drawImage(g, jmian08, jmian08.getWidth() * i + 11 * 2, 96 - jmian08.getHeight() + Tools.OFFSET_Y, false);
            }
            Tools.drawImage(g, ziti_title[i], 72 - ziti_title[i].getWidth() / 2 + jmian09.getWidth() * i, 65 + Tools.OFFSET_Y, false);
        }
        // The list and detail panel are painted after the tab bar, and the dialog is painted last
        // so it sits on top.
        changeDraw(g);
        drawTu(g);

        if (msg.isShow()) {
            msg.draw(g);
        }
    }

    private void drawTu(Graphics g) {

        Tools.drawSquares(g, jmian03, 230, 306, 41, 137 + Tools.OFFSET_Y);
        Tools.drawImage(g, jmian55, 155 - jmian55.getWidth() / 2, 270 - jmian55.getHeight() / 2 + Tools.OFFSET_Y, false);
        // An owned row shows its icon, character and element icons; an unowned row shows only the
        // dao07 image.
        if (index < num) {
            // The large icon is the middle entry of zhongZu for the current tab.
            Tools.drawImage(g, tub[zhongZu(tap_X)[1]], 60, 157 + Tools.OFFSET_Y, false);
            if (renWu != null) {
                renWu.paint(g, 165, 358 + Tools.OFFSET_Y, false);
            }
            drawShuXing(g);
        } else {
            Tools.drawImage(g, dao07, 155 - dao07.getWidth() / 2, 270 - dao07.getHeight() / 2 + Tools.OFFSET_Y, false);
        }

    }

    private void drawShuXing(Graphics g) {// 属性
        Tools.drawImage(g, tub11, 420 - tub11.getWidth() / 2 - 300, 182 - tub11.getHeight() / 2 + 225 + Tools.OFFSET_Y, false);
        Tools.drawImage(g, tub11, 500 - tub11.getWidth() / 2 - 300, 182 - tub11.getHeight() / 2 + 225 + Tools.OFFSET_Y, false);
        for (int i = 0; i < 3; i++) {
            // The three element icons are placed at x = 70, 145 and 220.
            Tools.drawImage(g, tub[zhongZu(tap_X)[i]], i * 75 + 370 - 300, 182 - tub[tap_X].getHeight() / 2 + 225 + Tools.OFFSET_Y, false);
        }
    }

    /**
     * Returns three indices into tub for tab tap_X, drawn left to right by drawShuXing; entry [1]
     * is also drawTu's large icon. Example: HUO gives {TU, HUO, SHUI}. A value outside 0..5 leaves
     * the array at {0,0,0}, which is TU three times.
     */
    public int[] zhongZu(int tap_X) {
        int indexa[] = new int[3];
        switch (tap_X) {
            case TU:
                indexa[1] = FENG;
                indexa[0] = SHUI;
                indexa[2] = CAO;
                break;
            case HUO:
                indexa[1] = HUO;
                indexa[0] = TU;
                indexa[2] = SHUI;
                break;
            case SHUI:
                indexa[1] = SHUI;
                indexa[0] = HUO;
                indexa[2] = FENG;
                break;
            case DIAN:
                indexa[1] = DIAN;
                indexa[0] = CAO;
                indexa[2] = TU;
                break;
            case CAO:
                indexa[1] = TU;
                indexa[0] = DIAN;
                indexa[2] = HUO;
                break;
            case FENG:
                indexa[1] = CAO;
                indexa[0] = FENG;
                indexa[2] = DIAN;
                break;
        }
        return indexa;
    }

    private void changeDraw(Graphics g) {
        //画底图(4个底图)
        for (int i = 0; i < 4; i++) {
            // Rows are 82 px apart starting at y 132; four rows are drawn whatever numPrePage
            // says.
            Tools.drawSquares(g, jmian00, 302, 77, 283, 132 + i * 82 + Tools.OFFSET_Y);//根据item的个数来判断，一页为4个item
        }
        // 最终渲染
        int i = 0;
        // Shows rows keyLoop..keyLoop+3. Since index is capped at 18, keyLoop reaches at most 15,
        // so j never goes past 18, the last petData slot.
        for (int j = keyLoop; j < (keyLoop + 4); j++) {
            // Rows at or after num are unowned and get the "not owned" label in place of portrait,
            // quality and name.
            if (j >= num) {
                Tools.drawRoundRect(g, 287, 136 + i * 82 + Tools.OFFSET_Y, 293, 68, 10, 10, 0x0f931401);
                Tools.drawString(g, "尚未拥有", 434, 156 + i * 82 + Tools.OFFSET_Y, 0xffffff, 35, false, 0, Graphics.HCENTER);
            } else {
                Tools.drawImage(g, touXiang[j], 322 - (touXiang[j].getWidth()) / 2, 170 + i * 82 - (touXiang[j].getHeight()) / 2 + Tools.OFFSET_Y, false);
                Tools.drawString(g, "品质:", 380, 145 + i * 82 + Tools.OFFSET_Y, 0x000000, 35, false, 0, 0);
                Tools.drawString(g, "名字:", 380, 170 + i * 82 + Tools.OFFSET_Y, 0x000000, 35, false, 0, 0);
                UIData.drawPetPinZhi(g, 440, 145 + i * 82 + Tools.OFFSET_Y, petData[j]);

                UIData.drawPetName1(g, 440, 170 + i * 82 + Tools.OFFSET_Y, petData[j]);
            }

            // The focus frame marks the selected row only while the list has focus.
            if (j == index && tap_Y == 1) {
                btnFocus.draw(g, 304, 78, 282, 132 + i * 82 + Tools.OFFSET_Y);
            }
            i++;
        }

    }

}
