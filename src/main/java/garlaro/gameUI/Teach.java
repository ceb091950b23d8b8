/*
 * Runs a set of touch-driven tutorial sequences, one at a time, selected by the integer state.
 * changeState calls the free hook of the outgoing state, stores the new state and calls its init
 * hook; run, draw and keyDown(MotionEvent) then dispatch on state to that tutorial's own methods.
 * Each tutorial keeps a step counter: its draw method uses the counter to pick a dialog line, and
 * its key method advances it on every ACTION_UP, with some step values switching the canvas to
 * another screen or priming a game object. When a counter reaches its final value, the tutorial
 * sets its slot in NeedSaveData.TECHE_GUANKA, starts a save and detaches itself from mainCanvas.
 */
package garlaro.gameUI;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;

import garlaro.data.NeedSaveData;
import garlaro.gameBase.DiologTwo;
import garlaro.main.MainCanvas;
import garlaro.utils.Father;
import garlaro.utils.Tools;

public class Teach implements Father {

    /**
     * State codes checked by changeState, run, draw and keyDown(MotionEvent); the L, C, V, B and N
     * codes dispatch to methods whose bodies here are empty, so those states draw nothing and
     * ignore touches.
     */
    public static final int MOVE = 1;

    public static final int RONGHEWU = 2;

    public static final int EGG = 3;

    public static final int JJC = 4;

    public static final int LOOK = 5;

    public static final int L = 6;

    public static final int C = 7;

    public static final int V = 8;

    public static final int B = 9;

    public static final int N = 10;

    public MainCanvas mainCanvas;

    /**
     * Current tutorial code; 0 matches no case in any switch, so it means no tutorial is active.
     */
    public int state;

    /**
     * Step counter for the MOVE tutorial; petKey moves it from 0 up to 4 and then puts it back to
     * 0 when the tutorial ends.
     */
    public int teachIndex_1;

    /**
     * Step counter shared by the RONGHEWU and JJC tutorials; each of them resets it to 0 on
     * completion, so the next one starts from its first step.
     */
    public int teachIndex_2;

    public int teachIndex_3;

    /**
     * Step counter for the EGG tutorial, advanced by eggKey up to 9.
     */
    public int teachIndex_4;

    /**
     * Step counter for the LOOK tutorial, advanced by coolectKey up to 6.
     */
    public int teachIndex_5;
    public int teachIndex_6;
    public int teachIndex_7;
    public int teachIndex_8;

    public int teachIndex_9;

    public int teachIndex_10;

    /**
     * Reset to 0 by rongHeKey and jjcKey on every touch event they receive, not only on ACTION_UP.
     */
    public int timerA;

    /**
     * Dialog box for the current step; null before the first initDiologInfo and again after each
     * removeDiologInfo.
     */
    public DiologTwo diologTwo;

    /**
     * True while diologTwo holds the dialog of the current step; it stops initDiologInfo from
     * creating a new dialog on every frame.
     */
    public boolean isDrawHuanYing;

    public Teach(MainCanvas mainCanvas, int state) {
        // Starting from 0 means the first switch in changeState matches no case, so no free hook
        // runs for a tutorial that was never started; only the init hook of the requested state
        // runs.
        this.state = 0;
        this.mainCanvas = mainCanvas;
        changeState(state);
    }

    /**
     * The order matters: the free hook is chosen from the old state before the assignment, and the
     * init hook from the new state after it, so a new state is set up only after the previous one
     * has been released.
     */
    public void changeState(int state) {
        switch (this.state) {
            case MOVE:
                petFree();
                break;
            case RONGHEWU:
                rongHeFree();
                break;
            case EGG:
                eggFree();
                break;
            case LOOK:
                coolectFree();
                break;
            case L:
                lFree();
                break;
            case C:
                cFree();
                break;
            case V:
                vFree();
                break;
            case B:
                bFree();
                break;
            case N:
                nFree();
                break;
        }
        this.state = state;
        switch (this.state) {
            case MOVE:
                petInit();
                break;
            case RONGHEWU:
                rongHeInit();
                break;
            case EGG:
                rongHeInit();
                break;
            case JJC:
                jjcInit();
                break;
            case LOOK:
                coolectInit();
                break;
            case L:
                lInit();
                break;
            case C:
                cInit();
                break;
            case V:
                vInit();
                break;
            case B:
                bInit();
                break;
            case N:
                nInit();
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void run() {
        // Called once per frame. RONGHEWU, EGG and LOOK pass the call on to the bag, egg or pet
        // screen so that the screen under the tutorial keeps updating.
        switch (state) {
            case MOVE:
                petRun();
                break;
            case RONGHEWU:
                rongHeRun();
                break;
            case EGG:
                eggRun();
                break;
            case JJC:
                jjcRun();
                break;
            case LOOK:
                coolectRun();
                break;
            case L:
                lRun();
                break;
            case C:
                cRun();
                break;
            case V:
                vRun();
                break;
            case B:
                bRun();
                break;
            case N:
                nRun();
                break;
        }

    }

    @Override
    public void keyDown(int keyCode) {

    }

    /**
     * Routes a touch to the active tutorial's key method, which advances that tutorial's step
     * counter.
     */
    public void keyDown(MotionEvent touch) {
        switch (state) {
            case MOVE:
                petKey(touch);
                break;
            case RONGHEWU:
                rongHeKey(touch);
                break;
            case EGG:
                eggKey(touch);
                break;
            case JJC:
                jjcKey(touch);
                break;
            case LOOK:
                coolectKey(touch);
                break;
            case L:
                lKey(touch);
                break;
            case C:
                cKey(touch);
                break;
            case V:
                vKey(touch);
                break;
            case B:
                bKey(touch);
                break;
            case N:
                nKey(touch);
                break;
        }

    }

    @Override
    public void keyUp(int keyCode) {
        switch (state) {

        }
    }

    @Override
    public void draw(Graphics mGraphics) {
        // Routes drawing to the active tutorial; each draw method creates its dialog lazily
        // through initDiologInfo.
        switch (state) {
            case MOVE:
                petDraw(mGraphics);
                break;
            case RONGHEWU:
                rongHeDraw(mGraphics);
                break;
            case EGG:
                eggDraw(mGraphics);
                break;
            case JJC:
                jjcDraw(mGraphics);
                break;
            case LOOK:
                coolectDraw(mGraphics);
                break;
            case L:
                lDraw(mGraphics);
                break;
            case C:
                cDraw(mGraphics);
                break;
            case V:
                vDraw(mGraphics);
                break;
            case B:
                bDraw(mGraphics);
                break;
            case N:
                nDraw(mGraphics);
                break;
        }

    }

    @Override
    public void init() {
        switch (state) {

        }
    }

    @Override
    public void free() {
        switch (state) {

        }
    }

    public void petInit() {

    }

    public void petRun() {

    }

    public void petDraw(Graphics mGraphics) {
        // While guanKaChoose exists and is in state 2, this tutorial neither draws nor reacts,
        // because petKey has the same guard; its step cannot advance while it is hidden.
        if (mainCanvas.guanKaChoose != null
                && mainCanvas.guanKaChoose.state == 2)
            return;
        // Steps 0 to 3 each supply one dialog text. Because of the guard in initDiologInfo, the
        // text is only used on the first frame of each step.
        switch (teachIndex_1) {
            case 0:
                initDiologInfo("\u5475\u5475\uff0c\u8fd8\u6709\u4e00\u4ef6\u4e8b\u5fd8\u8bb0\u544a\u8bc9\u4f60\u4e86\u3002\u867d\u7136\u4f60\u5fc3\u6025\u56de\u5230\u90a3\u4e2a\u4e16\u754c\u3002\u4f46\u4f60\u4e5f\u662f\u666e\u901a\u4eba\uff0c\u4e5f\u6709\u75b2\u60eb\u7684\u65f6\u5019\u3002");
                break;
            case 1:
                initDiologInfo("\u770b\u5230\u5de6\u4e0a\u89d2\u7684\u7eff\u8272\u957f\u6761\u4e86\u5417\uff1f\u5b83\u4ee3\u8868\u4f60\u7684\u75b2\u52b3\u503c\uff0c\u75b2\u52b3\u503c\u4e3a\u7a7a\u65f6\u65e0\u6cd5\u6218\u6597\u3002");
                break;
            case 2:
                initDiologInfo("\u5f53\u75b2\u52b3\u503c\u4e3a0\u65f6\uff0c\u4f60\u5c31\u4e0d\u53ef\u4ee5\u518d\u7ee7\u7eed\u6218\u6597\u4e86\u3002\u9664\u975e\u4f60\u82b1\u8d39\u6c34\u6676\u8d2d\u4e70\u884c\u52a8\u529b\u3002");
                break;
            case 3:
                initDiologInfo("\u5475\u5475\uff0c\u597d\u5566\u5c11\u5e74\uff0c\u5f00\u59cb\u4f60\u7684\u5192\u9669\u5427\u3002\u8981\u968f\u65f6\u56de\u6751\u5b50\u6765\u5466\uff01");
                break;
        }
        // Relies on the switch above having created diologTwo. Normally the counter never reaches
        // 4 here, because petKey ends the tutorial on that same tap.
        diologTwo.draw(mGraphics);

    }

    public void petKey(MotionEvent touch) {
        if (mainCanvas.guanKaChoose != null
                && mainCanvas.guanKaChoose.state == 2)
            return;
        // Only a finger lift counts as a tap, so a press followed by a lift advances one step and
        // not two.
        if (touch.getAction() == MotionEvent.ACTION_UP) {
            // Example: at step 3 a tap raises the counter to 4 and removes the dialog, and the
            // block below then ends the tutorial during the same call.
            if (teachIndex_1 < 4) {
                MainCanvas.playClickSound();
                teachIndex_1++;
                removeDiologInfo();
            }
            if (teachIndex_1 >= 4) {
                // Slot 0 of TECHE_GUANKA records that the MOVE tutorial is done; save.start() then
                // writes it out.
                NeedSaveData.TECHE_GUANKA[0] = 1;
                MainCanvas.saveData.saveTECHE_GUANKA(0, 0, 0);
                MainCanvas.saveData.start();
                mainCanvas.isTeach = false;
                // Clearing mainCanvas.teach drops the canvas's reference to this object, so the
                // caller must not use this instance after the tutorial finishes.
                mainCanvas.teach = null;
                teachIndex_1 = 0;
            }
        }
    }

    public void petFree() {

    }

    public void rongHeInit() {

    }

    public void rongHeRun() {
        // Keeps the bag screen running beneath the tutorial's dialog.
        if (mainCanvas.gameBag != null)
            mainCanvas.gameBag.run();

    }

    public void rongHeDraw(Graphics mGraphics) {
        // Steps 0 and 1 show a dialog. Step 2 shows the Tools.drawPlay overlay instead of a
        // dialog. Step 3 releases that overlay with Tools.freePlay before its dialog appears,
        // because by then rongHeKey has opened the bag screen.
        switch (teachIndex_2) {
            case 0:
                initDiologInfo("\u5475\u5475\uff0c\u5c11\u5e74\uff01\u4f60\u8eab\u4e0a\u5df2\u7ecf\u6709\u597d\u591a\u5b9d\u5b9d\u4e86");
                diologTwo.draw(mGraphics);
                break;
            case 1:
                initDiologInfo("\u70b9\u51fb\u8fdb\u5165\u201c\u5ba0\u7269\u4e2d\u5fc3\u201d\uff0c\u5f00\u542f\u840c\u517d\u878d\u5408\u6559\u5b66");
                diologTwo.draw(mGraphics);
                break;
            case 2:
                Tools.drawPlay(mGraphics);
                break;
            case 3:
                Tools.freePlay();
                initDiologInfo("\u8fd9\u91cc\u53ef\u4ee5\u8fdb\u884c\u5b9d\u5b9d\u878d\u5408\uff0c\u5c06\u4e24\u53ea\u5b9d\u5b9d\u653e\u5165\u4e0b\u8fb9\u4e24\u4e2a\u878d\u5408\u69fd\u91cc\uff0c");
                diologTwo.draw(mGraphics);
                break;
            case 4:
                initDiologInfo("\u518d\u52a0\u4e0a\u878d\u5408\u6750\u6599\uff0c\u5c31\u53ef\u4ee5\u5408\u6210\u4e00\u4e2a\u5d2d\u65b0\u7684\u5b9d\u5b9d\uff0c\u4fdd\u51c6\u8ba9\u4f60\u5927\u5403\u4e00\u60ca\u3002");
                diologTwo.draw(mGraphics);
                break;
            case 5:
                initDiologInfo("\u5f53\u7136\uff0c\u54c1\u8d28\u5982\u4f55\u8fd8\u8981\u770b\u4f60\u653e\u5165\u7684\u5b9d\u5b9d\u7684\u54c1\u8d28\u548c\u7b49\u7ea7\u7ea7\u800c\u5b9a\u3002");
                diologTwo.draw(mGraphics);
                break;
            case 6:
                initDiologInfo("\u653e\u5165\u8d8a\u597d\u7684\u5b9d\u5b9d\uff0c\u878d\u5408\u51fa\u9ad8\u54c1\u8d28\u7684\u5b9d\u5b9d\u673a\u7387\u5c31\u8d8a\u9ad8\u3002");
                diologTwo.draw(mGraphics);
                break;
            case 7:
                initDiologInfo("\u6765\u5427\u5c11\u5e74\uff0c\u8bd5\u7740\u878d\u5408\u4e00\u53ea\u5b9d\u5b9d\u5427\u3002");
                diologTwo.draw(mGraphics);
                break;
        }
    }

    public void rongHeKey(MotionEvent touch) {
        // Cleared before the action is checked, so a press or a move also resets it.
        timerA = 0;
        if (touch.getAction() == MotionEvent.ACTION_UP) {
            // Example: while the step 2 overlay is shown, isDrawHuanYing is false, so
            // removeDiologInfo does nothing. The tap only raises the counter to 3, and the check
            // below then opens the bag.
            if (teachIndex_2 < 8) {
                MainCanvas.playClickSound();
                teachIndex_2++;
                removeDiologInfo();
            }
            // Entering step 3 sets mainCanvas.tap_x and tap_y to 1 and switches the canvas to
            // GAMEUI_BAG, so the remaining dialogs appear over the bag screen.
            if (teachIndex_2 == 3) {
                mainCanvas.tap_y = 1;
                mainCanvas.tap_x = 1;
                mainCanvas.process_set(MainCanvas.GAMEUI_BAG);
            }
            // The tap after step 7 raises the counter to 8; slot 1 is then marked, the game is
            // saved and the tutorial detaches with its counter back at 0.
            if (teachIndex_2 == 8) {
                NeedSaveData.TECHE_GUANKA[1] = 1;
                MainCanvas.saveData.saveTECHE_GUANKA(0, 0, 0);
                MainCanvas.saveData.start();
                mainCanvas.isTeach = false;
                mainCanvas.teach = null;
                teachIndex_2 = 0;
            }
        }
    }

    public void rongHeFree() {
    }

    public void eggRun() {
        // Keeps the egg machine screen running beneath the tutorial.
        if (mainCanvas.gameEgg != null)
            mainCanvas.gameEgg.run();
    }

    public void eggDraw(Graphics mGraphics) {
        // Steps 0 to 7 each supply one dialog text; every other value falls to the default case
        // and creates nothing.
        switch (teachIndex_4) {
            case 0:
                initDiologInfo("\u5475\u5475\uff0c\u76f8\u4fe1\u5c11\u5e74\u5df2\u7ecf\u4e86\u89e3\u6570\u7801\u5b9d\u5b9d\u5bf9\u4e8e\u81ea\u5df1\u7684\u91cd\u8981\u4e86\u5427\u3002");
                break;
            case 1:
                initDiologInfo("\u5728\u6218\u6597\u4e2d\uff0c\u5b9e\u529b\u56fa\u7136\u91cd\u8981\uff0c\u4f46\u662f\u4e5f\u79bb\u4e0d\u5f00\u5e78\u8fd0\u4e4b\u795e\u7684\u7737\u987e\u3002");
                break;
            case 2:
                initDiologInfo("\u8ba9\u8001\u592b\u77a7\u77a7\u4f60\u7684\u8fd0\u6c14\u5982\u4f55\uff01");
                break;
            case 3:
                initDiologInfo("\u70b9\u51fb\u8fdb\u5165\u201c\u547d\u8fd0\u5927\u5385\u201d\u3002");
                break;
            case 4:
                initDiologInfo("\u70b9\u51fb\u8fdb\u5165\u201c\u5e78\u8fd0\u626d\u86cb\u673a\u201d\u754c\u9762\u3002");
                break;
            case 5:
                initDiologInfo("\u8fd9\u91cc\u7684\u626d\u86cb\u673a\u53ef\u4ee5\u968f\u673a\u6447\u51fa\u4e00\u53ea\u6570\u7801\u5b9d\u5b9d\uff0c\u5c31\u7b97\u4f60\u9009\u7684\u662f\u666e\u901a\u6570\u7801\u86cb\uff0c\u4ecd\u7136\u6709\u673a\u7387\u6447\u51fa\u53f2\u8bd7\u7ea7\u7684\u6570\u7801\u86cb\u3002");
                break;
            case 6:
                initDiologInfo("\u5f53\u7136\u5982\u679c\u4f60\u8db3\u591f\u6c34\u6676\u7684\u8bdd\uff0c\u53ef\u4ee5\u76f4\u63a5\u6447\u53f2\u8bd7\u6570\u7801\u86cb\uff0c\u4f1a\u6709\u5f88\u9ad8\u7684\u51e0\u7387\u83b7\u5f97\u53f2\u8bd7\u7ea7\u5b9d\u5b9d\u54e6\u3002");
                break;
            case 7:
                initDiologInfo("\u626d\u4e00\u6b21\u666e\u901a\u6570\u7801\u86cb\u8ba9\u8001\u592b\u770b\u770b\u4f60\u8fd0\u6c14\u5982\u4f55\u3002");
                break;
            default:
                break;
        }
        // Step 8 hides the dialog, so the egg machine's own result display is the only thing shown
        // during that step.
        if (teachIndex_4 != 8)
            diologTwo.draw(mGraphics);

    }

    public void eggKey(MotionEvent touch) {
        if (touch.getAction() == MotionEvent.ACTION_UP) {
            // The counter stops at 9. The switch below acts on the value the counter has just
            // reached, so each screen change happens exactly when its step is entered.
            if (teachIndex_4 < 9) {
                MainCanvas.playClickSound();
                teachIndex_4++;
                removeDiologInfo();
            }
            switch (teachIndex_4) {
                case 8:
                    // Entering step 8 starts the machine: it sets isStart, sets the direction of
                    // ndjj to 1, restarts msgTime, assigns result 5 and calls jieSuan, so
                    // settlement runs with that fixed result.
                    mainCanvas.gameEgg.isStart = true;
                    mainCanvas.gameEgg.ndjj.setDire((byte) 1);
                    mainCanvas.gameEgg.msgTime.restart();
                    mainCanvas.gameEgg.result = 5;
                    mainCanvas.gameEgg.jieSuan();
                    break;
                case 4:
                    // Entering step 4 moves the canvas to GAMEUI_CHOU, and entering step 5 moves
                    // it on to GAMEUI_ROLLEGG. The player therefore passes through both screens in
                    // order while reading the dialogs.
                    mainCanvas.process_set(MainCanvas.GAMEUI_CHOU);
                    break;
                case 5:
                    mainCanvas.process_set(MainCanvas.GAMEUI_ROLLEGG);
                    break;
                case 9:
                    // Finishing marks slot 2, saves, turns off the egg screen's hint flag, closes
                    // its message and detaches the tutorial. Unlike the other endings, it leaves
                    // the counter at 9.
                    NeedSaveData.TECHE_GUANKA[2] = 1;
                    MainCanvas.saveData.saveTECHE_GUANKA(0, 0, 0);
                    MainCanvas.saveData.start();
                    mainCanvas.gameEgg.isTiShi = false;
                    mainCanvas.gameEgg.msg.closeMsg();
                    mainCanvas.isTeach = false;
                    mainCanvas.teach = null;
                    break;
            }
        }
    }

    public void eggFree() {

    }

    public void eggInit() {
    }

    public void jjcInit() {
    }

    public void jjcRun() {

    }

    public void jjcDraw(Graphics mGraphics) {
        // Uses the same counter as the RONGHEWU tutorial. Steps 0 to 2 show dialogs, step 3 shows
        // the Tools.drawPlay overlay, and step 4 releases it before showing its dialog on the
        // screen opened by jjcKey.
        switch (teachIndex_2) {
            case 0:
                initDiologInfo("\u5475\u5475\uff0c\u5c11\u5e74\u7684\u5b9e\u529b\u8d8a\u53d1\u5f3a\u5927\u4e86\u3002\u8981\u4e0d\u8981\u5c1d\u8bd5\u6311\u6218\u4e00\u4e0b\u6211\u4eec\u6751\u5b50\u91cc\u7684\u683c\u6597\u5b9d\u5b9d\u4eec\uff1f");
                diologTwo.draw(mGraphics);
                break;
            case 1:
                initDiologInfo("\u53ea\u8981\u6218\u80dc\u4ed6\u4eec\uff0c\u5c31\u4f1a\u83b7\u5f97\u4e30\u539a\u7684\u5956\u52b1\u3002");
                diologTwo.draw(mGraphics);
                break;
            case 2:
                initDiologInfo("\u70b9\u51fb\u8fdb\u5165\u201c\u7ade\u6280\u573a\u201d\u3002");
                diologTwo.draw(mGraphics);
                break;
            case 3:
                Tools.drawPlay(mGraphics);
                break;
            case 4:
                Tools.freePlay();
                initDiologInfo("\u5728\u7ade\u6280\u573a\u91cc\uff0c\u4f1a\u6839\u636e\u4f60\u5f53\u524d\u6700\u9ad8\u7b49\u7ea7\u7684\u5b9d\u5b9d\u4e3a\u4f60\u5339\u914d\u5b9e\u529b\u76f8\u5f53\u7684\u5bf9\u624b\u3002");
                diologTwo.draw(mGraphics);
                break;
            case 5:
                initDiologInfo("\u5f53\u7136\u5982\u679c\u5c11\u5e74\u89c9\u5f97\u81ea\u5df1\u591f\u5f3a\u7684\u8bdd\uff0c\u53ef\u4ee5\u76f4\u63a5\u6311\u6218\u56f0\u96be\u7ea7\u522b\u7684\u5b9d\u5b9d\u3002\u83b7\u80dc\u540e\u5956\u52b1\u76f8\u8f83\u4e5f\u4f1a\u66f4\u9ad8\u3002");
                diologTwo.draw(mGraphics);
                break;
            case 6:
                initDiologInfo("\u7ade\u6280\u573a\u91cc\u7684\u5b9d\u5b9d\u6bcf\u4e09\u5341\u5206\u949f\u4f1a\u8fdb\u884c\u4e00\u6b21\u5237\u65b0");
                diologTwo.draw(mGraphics);
                break;
            case 7:
                initDiologInfo("\u53ea\u8981\u4f60\u83b7\u5f97\u6311\u6218\u7684\u80dc\u5229\uff0c\u5c31\u4f1a\u83b7\u5f97\u4e30\u539a\u7684\u5956\u52b1\u3002");
                diologTwo.draw(mGraphics);
                break;
            case 8:
                initDiologInfo("\u6765\u5427\u5c11\u5e74\uff0c\u8fce\u63a5\u6311\u6218\u5427");
                diologTwo.draw(mGraphics);
                break;

        }
    }

    public void jjcKey(MotionEvent touch) {
        timerA = 0;
        if (touch.getAction() == MotionEvent.ACTION_UP) {
            if (teachIndex_2 < 9) {
                MainCanvas.playClickSound();
                teachIndex_2++;
                removeDiologInfo();
            }
            // Entering step 4 switches the canvas to GAMEUI_PVP, matching the moment jjcDraw stops
            // showing the overlay.
            if (teachIndex_2 == 4) {
                mainCanvas.process_set(MainCanvas.GAMEUI_PVP);
            }
            // The tap after step 8 raises the counter to 9, which marks slot 3, saves, detaches
            // the tutorial and resets the shared counter to 0.
            if (teachIndex_2 == 9) {
                NeedSaveData.TECHE_GUANKA[3] = 1;
                MainCanvas.saveData.saveTECHE_GUANKA(0, 0, 0);
                MainCanvas.saveData.start();
                mainCanvas.isTeach = false;
                mainCanvas.teach = null;
                teachIndex_2 = 0;
            }
        }
    }

    public void jjcFree() {
    }

    public void lInit() {
    }

    public void lRun() {

    }

    public void lDraw(Graphics mGraphics) {

    }

    public void lKey(MotionEvent touch) {

    }

    public void lFree() {

    }

    public void cInit() {
    }

    public void cRun() {

    }

    public void cDraw(Graphics mGraphics) {

    }

    public void cKey(MotionEvent touch) {

    }

    public void cFree() {

    }

    public void vInit() {
    }

    public void vRun() {

    }

    public void vDraw(Graphics mGraphics) {

    }

    public void vKey(MotionEvent touch) {

    }

    public void vFree() {

    }

    public void bInit() {
    }

    public void bRun() {

    }

    public void bDraw(Graphics mGraphics) {

    }

    public void bKey(MotionEvent touch) {

    }

    public void bFree() {

    }

    public void nInit() {
    }

    public void nRun() {

    }

    public void nDraw(Graphics mGraphics) {

    }

    public void nKey(MotionEvent touch) {

    }

    public void nFree() {

    }


    public void coolectFree() {
    }

    public void coolectInit() {
    }

    public void coolectRun() {
        // Both references are checked, because the pet view inside the bag may not exist yet.
        if (mainCanvas.gameBag != null && mainCanvas.gameBag.baoBao != null)
            mainCanvas.gameBag.baoBao.run();

    }

    public void coolectDraw(Graphics mGraphics) {
        // Steps 0 to 5 show one dialog each; at step 6 nothing is drawn because coolectKey has
        // already ended the tutorial.
        switch (teachIndex_5) {
            case 0:
                initDiologInfo("\u60f3\u4e86\u89e3\u81ea\u5df1\u7684\u5b9d\u5b9d\u4fe1\u606f\uff0c\u53ea\u8981\u6253\u5f00\u8fd9\u4e2a\u754c\u9762\u5c31\u53ef\u4ee5\u4e86\u3002\u70b9\u51fb\u840c\u517d\u547c\u51fa\u83dc\u5355\u3002");
                diologTwo.draw(mGraphics);
                break;
            case 1:
                initDiologInfo("\u9009\u62e9\u67e5\u770b\uff0c\u53ef\u4ee5\u67e5\u770b\u5f53\u524d\u5b9d\u5b9d\u7684\u8be6\u7ec6\u8d44\u6599\u3002");
                diologTwo.draw(mGraphics);
                break;
            case 2:
                initDiologInfo("\u5b9d\u5b9d\u7684\u6218\u6597\u5c5e\u6027\u9700\u8981\u60a8\u7cbe\u5fc3\u7684\u57f9\u517b\uff0c\u5c5e\u6027\u8d8a\u9ad8\u8d8a\u5389\u5bb3\u3002");
                diologTwo.draw(mGraphics);
                break;
            case 3:
                initDiologInfo("\u91cd\u7f6e\u8d44\u8d28\u662f\u63d0\u5347\u5b9e\u529b\u7684\u91cd\u8981\u9014\u5f84\uff0c\u4e0b\u9762\u5c1d\u8bd5\u4e00\u4e0b\u91cd\u7f6e\u8d44\u8d28\u5427\u3002");
                diologTwo.draw(mGraphics);
                break;
            case 4:
                initDiologInfo("\u6bcf\u6b21\u91cd\u7f6e\u8d44\u8d28\u90fd\u4f1a\u5f97\u5230\u4e00\u4e2a\u968f\u673a\u8d44\u8d28\u70b9\u6570\uff0c\u795d\u4f60\u597d\u8fd0\uff01\u70b9\u51fb\u91cd\u7f6e\u8d44\u8d28\u3002");
                diologTwo.draw(mGraphics);
                break;
            case 5:
                initDiologInfo("\u5982\u679c\u89c9\u5f97\u8d44\u8d28\u4e0d\u6ee1\u610f\uff0c\u60a8\u53ef\u4ee5\u70b9\u51fb\u53d6\u6d88\uff0c\u518d\u6b21\u91cd\u7f6e\u8d44\u8d28\u3002");
                diologTwo.draw(mGraphics);
                break;
            default:
                break;
        }

    }

    public void coolectKey(MotionEvent touch) {

        if (touch.getAction() == MotionEvent.ACTION_UP) {
            // The counter stops at 6. The switch below runs for the value just reached, so each
            // setup happens once, on entry to its step.
            if (teachIndex_5 < 6) {
                MainCanvas.playClickSound();
                teachIndex_5++;
                removeDiologInfo();
            }
            switch (teachIndex_5) {
                // Entering step 1 sets the bag's tap_Y to 1, turns on the pet view's hint, zeroes
                // its loop counter and builds the hint with initTiShi.
                case 1:
                    mainCanvas.gameBag.tap_Y = 1;
                    mainCanvas.gameBag.baoBao.isTiShi = true;
                    mainCanvas.gameBag.baoBao.loop=0;
                    mainCanvas.gameBag.baoBao.initTiShi();
                    break;
                case 2:
                    // Entering step 2 calls figure(), then turns the hint off, frees it and zeroes
                    // loop again, so the pet view's animation restarts without the hint.
                    mainCanvas.gameBag.baoBao.figure();
                    mainCanvas.gameBag.baoBao.isTiShi = false;
                    mainCanvas.gameBag.baoBao.freeTiShi();
                    mainCanvas.gameBag.baoBao.loop=0;
                    break;
                case 5:
                    // Entering step 5 prepares the pet view's result display: it sets addSucess
                    // and calls initAdd, stores the value of petDataSkill.addPinZhi() in add,
                    // takes the old and new values with getOld and getNew, and resets choose to 0.
                    mainCanvas.gameBag.baoBao.addSucess = true;
                    mainCanvas.gameBag.baoBao.initAdd();
                    mainCanvas.gameBag.baoBao.add = mainCanvas.gameBag.baoBao.petDataSkill.addPinZhi();
                    mainCanvas.gameBag.baoBao.getOld();
                    mainCanvas.gameBag.baoBao.getNew();
                    mainCanvas.gameBag.baoBao.choose = 0;
                    break;
                case 6:
                    // The tap after step 5 reaches 6, which marks slot 4, saves and detaches the
                    // tutorial; the counter is not reset here.
                    NeedSaveData.TECHE_GUANKA[4] = 1;
                    MainCanvas.saveData.saveTECHE_GUANKA(0, 0, 0);
                    MainCanvas.saveData.start();
                    mainCanvas.isTeach = false;
                    mainCanvas.teach = null;
                    break;
            }
        }
    }

    // Creates the dialog only once until removeDiologInfo() is called.
    public void initDiologInfo(String t) {
        // The draw methods call this on every frame, so only the text passed on the first frame
        // after a removeDiologInfo is used; later texts are ignored until the next step clears the
        // flag.
        if (!isDrawHuanYing) {
            diologTwo = new DiologTwo(0, t);
            isDrawHuanYing = true;
        }
    }

    /**
     * Releases the current dialog so that the next draw can create the dialog for the new step.
     * When no dialog is flagged, as after a drawPlay step, it does nothing.
     */
    public void removeDiologInfo() {
        if (isDrawHuanYing) {
            if (diologTwo != null) {
                diologTwo.free();
                diologTwo = null;
            }
            isDrawHuanYing = false;
        }
    }

}
