/*
 * Runs one fight between two pets in three stages that run() advances each tick: a text fight that
 * works out the result, a loading stage whose background thread builds the image fight and both
 * pet images, and the animated image fight. The constructor sets pet ids and HP from the canvas
 * and enters the text stage. When the text fight reports isOver, loading starts; the thread
 * reports progress through jiaZai, which reaches 860 when it finishes. draw, key and free calls
 * dispatch on state, and isCanDraw keeps the image fight untouched while it is being built.
 */
package garlaro.game;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;
import scene.ResManager;

import garlaro.data.DiologData;
import garlaro.data.MainData;
import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.gameBase.DiologUI;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.pet.Pet;
import garlaro.pet.PetFightData;
import garlaro.pet.PetImage;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Maths;
import garlaro.utils.Tools;

/**
 * 包含1.文字战斗2.载入3.动画战斗
 */
public class Freestyle implements Father {
	/**
	 * 状态0:报告战斗结果 状态1:战斗动画状态 状态2:载入
	 */
	public static final int TXTFIGHT_STATE = 0;
	public static final int IMGFIGHT_STATE = 1;
	public static final int LODING_STATE = 2;
	public static String down = "";
	/** 当前状态 */
	public int state = -1;
	/** 第一只宠物 */
	public PetData p1;
	/** 第二只宠物 */
	public PetData p2;
	/** 报告战斗结果 */
	public TxtFight txtFight;
	/** 宠物一的String */
	public String petOneString;
	/** 宠物二的String */
	public String petTwoString;
	/** 文字战斗时宠物1 */
	public Pet petMy;
	/** 文字战斗时宠物2 */
	public Pet petOther;
	/** 图片战斗 */
	public ImageFight imageFight;
	/** 战斗数据 */
	public PetFightData petFightData;
	/** 游戏类 */
	public MainCanvas game;
	/** 战斗的场景 */
	public int randomMap;
	/**
	 * 战斗类型 1时开场可能有对话
	 */
	public int type;
	String diologString;

	public int petTuInt;

	public String[] petTu = { "/pet/gm5.role" };

	public DCharacter chongWu;

	public static String[] tieshi = { "   用“超级数码球”进行捕捉，成功率可是100%哦！",
			"   用“粘着剂”，控制住宝宝，防止宝宝逃跑哦！", "   如果身上没有“数码球”了，记得去商店购买哦！",
			"   捕获次数多了，宝宝就会挣脱跑掉了！", "   一次不行抓两次，两次不行就用“超级数码球”！",
			"   通过融合,有几率合成相对高品质的宝宝",
			"   通过命运大厅的幸运扭蛋机有几率获得史诗级宝宝哦", "   遇到高品质宝宝，没有超级数码球是多么痛苦啊！",
			"   捕获宝宝是要靠运气的，切勿心浮气躁！", "   重置宝宝资质,可以提升宝宝实力",
			"   对融合的萌兽不满意的话,可以重新融合",
			"   种族之间存在相克关系:土克水,水克火,火克草,草克电,电克风,风克土" };
	/**
	 * Set to this at the end of the constructor so the loader thread can hand it to ImageFight;
	 * loading only starts later from run(), so it is never null there.
	 */
	public Freestyle instace;
	public int temp;
	/**
	 * Volatile because the loader thread writes it while run() and drawLoDing read it; 860 means
	 * loading is done.
	 */
	public volatile int jiaZai;

	public PetImage petOtherImage;
	public PetImage petMyImage;
	/**
	 * True from the start of loading until run() sees jiaZai reach 860; draw and key handlers skip
	 * imageFight while it is true.
	 */
	public boolean isCanDraw;
	public String judge;
	public String string = "";
	public boolean zanTing;
	private Image img_mssj;
	private Image img_progress_bar;
	private Image img_progress_bg;
	private Image jmian04;
	/**
	 * Ticks counted after loading ends in scene 0; at 10 the fight is shown.
	 */
	public int wait;
	/**
	 * 拉开进度条
	 */
	public boolean isOpen;

	public Freestyle(PetData data, PetData data1, MainCanvas game, int randomMap,
			int type) {

		this.game = game;
		this.type = type;
		this.randomMap = randomMap;
		temp = Maths.nextInt(100);
		init();
		// The arguments swap here: the constructor's first PetData becomes p2 (id 1, otherHP) and
		// the second becomes p1.
		init(data, data1);

		instace = this;

	}

	/**
	 * 设置两只宠物并开始文字战斗,第一个参数为第二只宠物
	 */
	public void init(PetData p2, PetData p1) {
		this.p1 = p1;
		this.p1.setId(0);
		this.p1.setPetHp(game.myHp);
		this.p2 = p2;
		this.p2.setId(1);
		this.p2.setPetHp(game.otherHP);
		changeState(TXTFIGHT_STATE);
	}

	@Override
	public void initData() {
	}

	public void initStartDiolog() {
		switch (type) {
		case 1:
			// The opening dialog is looked up only when the current stage equals the highest saved
			// mission, both large and small numbers.
			if (MainCanvas.guanKaNumDa == NeedSaveData.getAllMissionL()
					&& MainCanvas.guanKaNumXiao == NeedSaveData
							.getAllMissionS()) {
				diologString = DiologData.getStartString(MainCanvas.guanKaNumDa,
						MainCanvas.guanKaNumXiao);

			}
			// Needs imageFight, so this must run after the loader has called startFight.
			if (diologString != null && diologString.length() > 0) {
				imageFight.diologUI = new DiologUI(imageFight, 0, diologString);
				imageFight.diologType = 0;
				imageFight.isDiolog = true;
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void init() {
		// Only scene 0 gets the random animation and tip; elsewhere chongWu stays null.
		if (game.sceneNum == 0) {

			petTuInt = Maths.nextInt(petTu.length);
			chongWu = new DCharacter(
					ResManager.getDAnimat(petTu[petTuInt], 0));
			judge = tieshi[Maths.nextInt(tieshi.length)];

		}

		isOpen = false;
	}

	/**
	 * 切换显示的状态
	 * 
	 * @param state
	 *            状态0:报告战斗结果 状态1:战斗动画状态 状态2:载入
	 */
	public void changeState(int state) {
		// This switch has only a default, so the new state is always stored before the second
		// switch builds that state's objects.
		switch (this.state) {

		default:
			this.state = state;
		}
		switch (this.state) {

		case TXTFIGHT_STATE:

			petFightData = new PetFightData();
			txtFight = new TxtFight(this);
			// 计算战斗时已显示加载画面
			jmian04 = ImageCreat.createImage("/ui/jmian04.png");
			img_mssj = ImageCreat.createImage("/ui/mssj.png");
			img_progress_bar = ImageCreat.createImage("/ui/loading1.png");
			img_progress_bg = ImageCreat.createImage("/ui/loading2.png");

			// Each pet is kept as a string so the loader thread can rebuild fresh PetData from it.
			petOneString = p1.getAllString();
			petMy = new Pet(p1, txtFight, 0, game.myHp);
			petTwoString = p2.getAllString();
			petOther = new Pet(p2, txtFight, 1, game.otherHP);
			txtFight.startFight(petMy, petOther);

			break;

		case LODING_STATE:
			loDing();
			break;
		default:
			break;

		}

	}

	private void loDing() {
		// Set before the thread starts so nothing draws or sends keys to the half-built
		// imageFight.
		isCanDraw = true;
		new Thread(new Runnable() {

			@Override
			public void run() {
				imageFight = new ImageFight(instace);
				jiaZai = 120;

				PetData pet = new PetData(petOneString);
				jiaZai = 270;
				// Only the first rebuilt pet gets AddShuXing before its image is made.
				pet.AddShuXing(pet);
				jiaZai = 330;

				string = "加载宠物1";
				petMyImage = new PetImage(MainData.PLAYER_PLACE[0][0],
						MainData.PLAYER_PLACE[0][1], pet, imageFight, 0,
						game.myHp);
				jiaZai = 350;
				PetData pet2 = new PetData(petTwoString);

				jiaZai = 480;

				string = "加载宠物2";
				petOtherImage = new PetImage(MainData.PLAYER_PLACE[1][0],
						MainData.PLAYER_PLACE[1][1], pet2, imageFight, 1,
						game.otherHP);

				jiaZai = 590;
				string = "加载地图";
				imageFight.startFight(petMyImage, petOtherImage);
				jiaZai = 650;
				// Runs after startFight because it writes the dialog fields of imageFight.
				if (game.sceneNum == 0) {
					initStartDiolog();
				}
				string = "";
				jiaZai = 860;

			}
		}).start();

	}

	public void drawLoDing(Graphics g) {

		// Outside scene 0 the screen stays black until isOpen, then both pets animate behind the
		// shutter; the switch to the image fight happens only here when drawBaiYeOpen returns
		// true.
		if (game.sceneNum != 0) {
			if (isOpen) {

				if (!isCanDraw) {
					imageFight.petMy.character.logicAnimation(

					imageFight.petMy.getDrawX(), imageFight.petMy.getDrawY());

					imageFight.petOther.character
							.logicAnimation(
									imageFight.petOther.getDrawX(),

									imageFight.petOther.getDrawY());

					imageFight.draw(g);

					if (Tools.drawBaiYeOpen(g)) {

						changeState(IMGFIGHT_STATE);
					}

				}
			} else {

				Tools.fillRect(g, 0, 0, MainMIDlet.WIDTH, MainMIDlet.HEIGHT,
						0x00);

			}

		} else {

			// 生成底图背景
			Tools.fillRect(g, 0, 0, MainMIDlet.WIDTH, MainMIDlet.HEIGHT, 0x00);
			// 绘制壁纸

			Tools.drawSquares(g, jmian04, MainMIDlet.WIDTH, MainMIDlet.HEIGHT, 0, 0);

			Tools.drawImage(g, img_mssj, MainMIDlet.WIDTH >> 1,

			MainMIDlet.HEIGHT >> 1, 96);
			Tools.drawImage(g, img_progress_bg, MainMIDlet.WIDTH >> 1,

			550, 80);
			// The bar is cut to 998*jiaZai/860 pixels: jiaZai 430 gives 499, half the bar, and 860
			// the full 998, centred at (WIDTH-998)/2.
			Tools.drawRegion(g, img_progress_bar, 0, 0, 998 * jiaZai / 860, 26,
					0, ((MainMIDlet.WIDTH - 998) >> 1), 560,

					20);
		}
	}

	@Override
	public void draw(Graphics g) {
		switch (state) {
		case TXTFIGHT_STATE:
			txtFight.draw(g);
			// The loading screen is drawn over the text fight, so the result is computed while the
			// player sees loading.
			drawLoDing(g);
			break;
		case IMGFIGHT_STATE:
			if (!isCanDraw) {

				imageFight.draw(g);

			}
			break;
		case LODING_STATE:
			drawLoDing(g);
			break;
		}
	}

	@Override
	public void free() {
		switch (state) {
		case TXTFIGHT_STATE:
			txtFight.free();
			break;
		case IMGFIGHT_STATE:
			imageFight.free();

			// Cleared so the null checks in keyDown and run skip it afterwards.
			imageFight = null;
			break;

		default:

			break;

		}

	}

	/**
	 * Reached only when wait hits 10, which only happens in scene 0 where chongWu was created.
	 */
	private void freeLoDing() {
		ResManager.remove(petTu[petTuInt]);
		chongWu.removeAllImage();
		chongWu = null;
		ImageCreat.removeImage("/gameui/ui_zd06.png");
	}

	@Override
	public void keyDown(int key) {
		switch (state) {
		case TXTFIGHT_STATE:
			txtFight.keyDown(key);
			break;
		case IMGFIGHT_STATE:
			if (!isCanDraw) {
				if (imageFight != null) {
					imageFight.keyDown(key);
				}
			}

			break;

		}

	}

	public void keyDown(MotionEvent key) {
		switch (state) {
		case TXTFIGHT_STATE:
			txtFight.keyDown(key);
			break;
		case IMGFIGHT_STATE:
			if (!isCanDraw) {
				if (imageFight != null) {
					imageFight.keyDown(key);
				}
			}
			break;
		}
	}

	@Override
	public void keyUp(int key) {

		switch (state) {
		case TXTFIGHT_STATE:

			break;

		}

	}

	@Override
	public void run() {
		switch (state) {

		case TXTFIGHT_STATE:

			txtFight.run();

			if (txtFight.isOver) {
				changeState(LODING_STATE);
			}

			break;
		case IMGFIGHT_STATE:
			// zanTing pauses the image fight without stopping drawing.
			if (!zanTing) {
				if (imageFight != null) {
					imageFight.run();
				}

			}

			break;

		case LODING_STATE:
			// Each tick once loading is complete: other scenes open the shutter, scene 0 counts
			// wait.
			if (jiaZai >= 860) {

				isCanDraw = false;
				if (game.sceneNum != 0) {

					isOpen = true;

				} else {
					wait++;
				}
			}
			// Scene 0 holds the full bar for 10 ticks, then resets the counters and frees the
			// loading resources before switching.
			if (wait == 10) {
				jiaZai = 0;
				wait = 0;
				freeLoDing();

				changeState(IMGFIGHT_STATE);
			}

			break;
		default:
			break;

		}

	}

}
