/*
 * Shows a scrollable panel of either the help text or the about text, chosen by the isAbout flag,
 * with a back button supplied by DrawBack. The constructor runs init() to reset the scroll state
 * and pick the title, then initData() to load the panel images. Text is wrapped on the first draw
 * and then drawn in 45-pixel rows shifted by moveFlogY. Touch drags change that offset, and a back
 * tap returns to the screen identified by whosint.
 */
package garlaro.ui;

import android.view.MotionEvent;

import com.example.rpg_mssj.R;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.gameBase.DrawBack;
import garlaro.main.MainActivity;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

public class Help implements Father {

	private boolean isAbout;

	/**
	 * Defaults to the help text rather than the about text.
	 */
	public Help(MainCanvas m, int w) {
		this(m, w, false);
	}

	public Help(MainCanvas m, int w, boolean isAbout) {
		this.isAbout = isAbout;
		mainCanvas = m;
		whosint = w;
		init();
		initData();
	}

	public DrawBack drawBack;
	public Image jmianl123;
	public Image jmian04;

	/**
	 * Used both as the wrap width and to centre the text horizontally in drawHelp.
	 */
	private int drawWidth = 1050;
	private String[] helpStrLine;
	private String aboutMsg = "游戏名称：萌兽世界\n" + "游戏类型：休闲\n" + "公司名称：示例工作室\n" + "客服电话："
			+ "4000000000" + "\n" + "版本号：" + MainActivity.gactiviy.getResources().getString(R.string.versions)
			+ "\n本游戏的版权归示例工作室所有，游戏中的文字、图片等内容均为游戏版权所有者的个人态度或立场，中国电信对此不承担任何法律责任。"
			+ "\n";
	private String helpMsg = "玩法说明" + "\n1.关于萌兽"
			+ "\n萌兽分为普通、珍品、史诗三种品质。不同品质下的萌兽，资质上限也不同。玩家在查看信息界面可以对萌兽资质进行重置。每个萌兽最多可领悟4个技能。每次升级均有几率领悟新的技能，技能满后将不再领悟"

			+ "\n\n2.关于种族相克"
			+ "\n萌兽种族分为土系、火系、水系、电系、草系和风系。种族之间存在相互克制关系：土克水、水克火、火克草、草克电、电克风、风克土"

			+ "\n\n3.关于战斗"
			+ "\n游戏中的采用自动战斗的形式，无需任何操作，玩家可选择快速战斗跳过战斗。战斗胜利后萌兽可获得一定经验。玩家可在编队界面中选择三个萌兽进行参战，点击萌兽可设定或取消当前参战萌兽。"

			+ "\n\n4.关于野外冒险"
			+ "\n野外冒险关卡的开启条件，均为成功完成上一区域后开启。每次战斗需要消耗1点疲劳值，保持在线每5分钟恢复1点疲劳值，当疲劳值消耗完时，可使用水晶购买，直接恢复到满疲劳值"

			+ "\n\n5.关于萌兽技能效果"
			+ "\n混乱：2~3回合自动解除；50%攻击自身。"
			+ "\n烧伤：2~3回合自动解除；每回合减少1/8的生命，攻击力减半。"
			+ "\n冰冻：25%几率解除，每回合递增10%，不能行动。"
			+ "\n睡眠：2~3回合自动解除；睡眠时不能行动。"
			+ "\n麻痹：2~3回合自动解除；25%几率不能行动；实际速度减半。"
			+ "\n中毒：2~5回合自动解除；第一回合减少1/16的生命，然后是2/16、3/16以此递增。"

			+ "\n\n6.关于萌兽捕捉"
			+ "\n玩家在战斗中获得胜利后，可以选择使用数码球捕捉该萌兽，萌兽品阶越高越难抓捕。萌兽有几率逃跑，使用“粘着剂”后萌兽将不会逃跑。使用“超级数码球”将100%抓捕成功"

			+ "\n\n7.关于融合屋"
			+ "\n使用两只任意萌兽可以在融合屋进行融合，萌兽品阶越高合出高品阶的几率越大。若对合成结果不满意，可消耗水晶重新合成1次。融合后新生成的萌兽继承等级最高萌兽经验的70%"

			+ "\n\n8.关于宠物中心"
			+ "\n玩家在宠物中心可以对每一只萌兽进行设置参战萌兽、查看信息、重置资质、放生操作"

			+ "\n\n9.关于竞技场"
			+ "\n玩家出战萌兽的等级必须20级才可进入竞技场。每在线30分钟，竞技场会随机刷出3组对战萌兽，分别为困难、普通、容易三个阶段，根据玩家当前出战萌兽等级决定3组NPC携带萌兽能力。对战萌兽被击败后不可以再重复挑战，每组挑战胜利后会获得相应的奖励，击败的对战萌兽等级越高奖励越丰厚。"

			+ "\n\n10.关于命运大厅" + "\n在命运大厅，玩家有几率获得超级数码球及专属神级萌兽";

	private MainCanvas mainCanvas;
	/**
	 * Passed unchanged to otherBack so the canvas knows which screen to return to.
	 */
	public int whosint;
	/**
	 * Touch area in scaled coordinates; drags only register inside it.
	 */
	public int helpX = 100;
	public int helpY = 215;
	public int helpW = 1075;
	public int helpH = 460;

	/**
	 * -1 means the text has not yet been wrapped. Otherwise it holds the number of wrapped rows.
	 */
	private int line;

	// 滑动处理
	public int moveFlogY;
	/**
	 * Y where the current drag started.
	 */
	public int saveFlogY;
	/**
	 * Offset committed at the last ACTION_UP, so a new drag continues from where the previous one
	 * ended.
	 */
	public int writFlogY;

	private void drawMain(Graphics graphics) {
		// Wrapping needs a Graphics to measure text, so it happens lazily on the first draw after
		// init().
		if (line == -1) {
			helpStrLine = Tools.getStrByWidth(isAbout ? aboutMsg : helpMsg, drawWidth, graphics);
			line = helpStrLine.length;
		}
		drawHelp(graphics);
		// Scrollbar track. The thumb below moves down by one pixel per 7 pixels scrolled. For
		// example, moveFlogY = -140 puts it at y 237.
		Tools.fillRect(graphics, 1162, 217, 10, 450 + Tools.OFFSET_Y, 0x870a1a);
		Tools.fillRect(graphics, 1162, 217 - moveFlogY / 7, 10, 35 + Tools.OFFSET_Y, 0xf9c544);
	}

	@Override
	public void draw(Graphics graphics) {
		drawBack.draw(graphics);
		Tools.drawSquares(graphics, jmian04, 1116, 543, 80, 155 + Tools.OFFSET_Y);
		Tools.drawSquares(graphics, jmianl123, 502, 333, 64, 100 + Tools.OFFSET_Y);
		drawMain(graphics);
	}

	public void drawHelp(Graphics graphics) {
		Tools.fillRect(graphics, 125, 212 + Tools.OFFSET_Y, 1000, 460, 0x870a1a); // 绘制背景

		graphics.clipRect(125, 215 + Tools.OFFSET_Y, 1000, 450); // 绘制内容
		// With drawWidth 1050 the text starts at 140 plus half of whatever screen width exceeds
		// 1050.
		int iconX = 140 + (MainMIDlet.WIDTH - drawWidth) / 2;
		for (int i = 0; i < line; i++) {
			if (i == line)
				break;
			// Rows are 45 pixels apart from y 220. A row is skipped when its shifted y is at or
			// above 170 or at or below 700. With moveFlogY = -90, row 0 lands at 130 and is
			// skipped.
			if (i * 45 + 220 + moveFlogY <= 170 || i * 45 + 220 + moveFlogY >= 700)
				continue;
			Tools.drawString(graphics, helpStrLine[i], iconX, 220 + i * 45 + moveFlogY + Tools.OFFSET_Y, 0xFFFFFF, 35, false,
					0);
		}
		graphics.restore();
	}

	@Override
	public void free() {

	}

	@Override
	public void init() {
		if (isAbout)
			drawBack = new DrawBack("/ziti/about.png", 2); // 大标题
		else
			drawBack = new DrawBack("/ziti/bzwenzi.png", 2); // 大标题

		line = -1;

		moveFlogY = 0;
		saveFlogY = 0;
		writFlogY = 0;
	}

	@Override
	public void initData() {
		jmianl123 = ImageCreat.createImage("/ui/jmianl123.png");
		jmian04 = ImageCreat.createImage("/ui/jmian04.png");
	}

	@Override
	public void keyDown(int key) {

	}

	public void keyDown(MotionEvent event) {
		// Dividing by the scale factors converts screen pixels into the fixed layout coordinates
		// used everywhere else.
		float x1 = event.getX() / MainMIDlet.scaleX, y1 = event.getY() / MainMIDlet.scaleY;

		if (x1 > helpX && x1 < helpX + helpW && y1 > helpY && y1 < helpY + helpH) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				saveFlogY = (int) y1;
			}
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				moveFlogY = (int) ((y1 - saveFlogY) + writFlogY);
				// Scrolling is clamped to [-(line-9)*45, 0] so the last rows stop at the bottom of
				// the nine-row view. With 20 rows the lower bound is -495. With fewer than 9 rows
				// the bound is positive, and the next check resets the offset to 0.
				if (moveFlogY <= -(line - 9) * 45)
					moveFlogY = -(line - 9) * 45;
				if (moveFlogY >= 0)
					moveFlogY = 0;
			}
		}
		// Applies even outside the panel, so a drag released off the panel still keeps its offset.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			writFlogY = moveFlogY;
		}

		if (drawBack != null && drawBack.isKeyDown(event)) {
			MainCanvas.playClickSound();
			mainCanvas.otherBack(MainCanvas.SCREEN_HELP, whosint);
		}
	}

	@Override
	public void keyUp(int key) {

	}

	/**
	 * No per-frame logic; scrolling is driven only by touch events.
	 */
	@Override
	public void run() {

	}

}
