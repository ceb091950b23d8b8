/*
 * Runs the game as one Android SurfaceView that works as a screen state machine. process_set frees
 * the old screen, records it in tempGo, switches screen_index, starts music and builds the new
 * screen, while process_lock keeps logic, drawing and input away from half-built state.
 * process_tick, process_draw and process_ontouch dispatch on screen_index, and the game-start and
 * teaching overlays take priority over the current screen. Saves are one SharedPreferences string
 * of four slots, split by jieXie and parsed by SaveLoad and voluation. MOVE_CARD[0] gains one
 * every five minutes up to 30, timed from MOVETIME. Most shared state is static, and mc points at
 * the last constructed instance.
 */
package garlaro.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import egame.paylistener.PayClass;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.ResManager;

import garlaro.cooldown.CoolDownThread;
import garlaro.data.GameUiData;
import garlaro.data.NeedSaveData;
import garlaro.data.SavePetData;
import garlaro.game.Freestyle;
import garlaro.gameFuBen.GuanKaChoose;
import garlaro.gameFuBen.GuanKaGame;
import garlaro.gameJJC.JJCChoose;
import garlaro.gameJJC.JJCGame;
import garlaro.gameUI.GameBag;
import garlaro.gameUI.GameChou;
import garlaro.gameUI.GameCollect;
import garlaro.gameUI.GameEgg;
import garlaro.gameUI.GameLao;
import garlaro.gameUI.GameMode;
import garlaro.gameUI.GamePaiMai;
import garlaro.gameUI.GameRenWu;
import garlaro.gameUI.GameShop;
import garlaro.gameUI.GameStart;
import garlaro.gameUI.Teach;
import garlaro.save.NeedSave;
import garlaro.save.SaveData;
import garlaro.ui.Help;
import garlaro.ui.MainMenu;
import garlaro.ui.Pay;
import garlaro.ui.SuccessUI;
import garlaro.ui.Voluation;
import garlaro.utils.DDeBug;
import garlaro.utils.GameAudio;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

/**
 * The constructor registers the view as its own surface callback, so surfaceCreated and
 * surfaceDestroyed start and stop the drawing thread as the surface comes and goes.
 */
public class MainCanvas extends SurfaceView implements SurfaceHolder.Callback{ 
	
	/**是否需要加密*/
	public static final boolean 		NEED_ENCRYPTION  = true;
	public static final boolean 		LOGIN_NET = true;		//联网
	
	
	public static int FPS = 0;
	
	
	/**运行与否*/
	public static boolean 	running 	= true;
	/**已绘制侦数*/
	protected static int framenum = 0;
	
	public int modeIndex = 4;

	/**
	 * Two-digit countdown strings rebuilt by runMove on every tick that passes the network check;
	 * they read "05" and "00" whenever no refill is counting down.
	 */
	public static String FEN;    //体力剩余分钟
	public static String MIAO;    //体力剩余时间
	
	public static int drawNum = 0;
	
	/**
	 * Set for the whole of process_set, otherFrom and otherBack. While it is true, process_tick
	 * and both input handlers skip the screen and draw shows the loading text instead.
	 */
	public boolean process_lock = false;
	/**
	 * Set only inside process_set; the input handlers also check it, so a key or touch that
	 * arrives during a switch is dropped.
	 */
	public boolean proRunning 	= false;
	/**
	 * Chooses the game slot: volua_run and voluation read saveData.strNum[gameLoginNum + 1],
	 * because slot 0 holds the shared header fields.
	 */
	public static int gameLoginNum = 0;
	public static final int NOW_INDEX = 3;
	public static final int OTHER_INDEX = 5;
	
	//--0
	public static final int SCREEN_MENU 		= 0;	//菜单//主菜单
	
	//--1+
	public static final int SCREEN_GAME 		= 1;	//游戏  正式游戏
	public static final int SCREEN_PLAYER 		= 2;	//挑战//系统控制玩家 一对多
	public static final int SCREEN_SHOP 		= 3;	//商店//购买道具
	public static final int SCREEN_HELP 		= 4;	//帮助 
	public static final int SCREEN_RANKLIST 	= 5;	//排行 
	public static final int SCREEN_GOUMAISOMETHING= 6;	//提交订单
	public static final int SCREEN_ACTIVITY 	= 7;	//动画
	public static final int SCREEN_MOREGAME 	= 8;	//更多游戏
	public static final int GAMEUI_MODE		 	= 9;	//游戏模式
	public static final int GAMEUI_SHOP= 10;    //主商店，商店
	public static final int GAMEUI_BAG = 11;    //主商店，背包
	public static final int GAMEUI_PVP = 12;    //pvp
	public static final int GAMEUI_CHOU = 13;
	public static final int GAMEUI_RENWUPAI = 14;  //任务牌
	public static final int GAMEUI_PAIMAI = 15;	//拍卖
	public static final int GAMEUI_ROLLEGG = 16;    //砸蛋
	public static final int GAMEUI_LAOHUJI = 17;    //老虎机
	public static final int GAMEUI_GUANKA = 18;     //副本关卡
	public static final int GAMEUI_GAMESTART = 20;     //游戏开始
	public static final int GAMEUI_GAMECOLLECT = 21;     //收集
	public static final int SCREEN_JJCGAME = 19;            //JJC游戏
	public static final int SCREENTEACH = 23;            //新手教学
	public static final int SCREENGAMESTART = 22;
	
	//--  -++
	public static final int SCREEN_NOTICE 		= -3;	//通知启动
	public static final int SCREEN_VOLUETION	= -1;	//定制
	public static final int SCREEN_LOADDATA 	= -2;	//加载数据
	public static final int SCREEN_LOGIN 		= -4;	//登陆//是否登陆过，无则进入注册界面
	
	
	/**
	 * process_set sets this to the new screen, but otherFrom sets it to the screen an overlay was
	 * opened from; isBack returns true while it differs from screen_index.
	 */
	public int  tempState;	//临时状态
	public int tempIndexTT = 0;
	public int  type;	//页面状态
	/**
	 * The screen left by the last process_set. It is passed as the return target to the shop,
	 * help, game UI shop and collect screens.
	 */
	public int tempGo  =0   						;	//从哪儿来
	public int logoIndex;									//logo标识
	
	public static boolean isPrompt = false;
	
	public static int   isBoss; 
	
	//加载页面滚动图片
	public Image[] load;
	public Image loadWord;
	/**
	 * Load progress set by voluation: reset to 0, then raised by 10, 5, 5, 5, 3 and 2 as each
	 * section is handled, so it ends at 30.
	 */
	public int jinDu;
	
	//--0 菜单
	public MainMenu mainMenu;
	public int baoCun;
	
	
	//-1 定制
	public Voluation voluation;
	/**
	 * One-shot request flag: the next volua_run that sees it set parses the chosen slot, then
	 * clears it whether or not the parse ran.
	 */
	public boolean loginVolua;
	//3 商店
	public Pay shop;
	//4 帮助
	public Help help;		 
	//8 更多游戏
	public SuccessUI successUI;
	
	public GameBag gameBag;
	public GameChou gameChou;
	public GameCollect gameCollect;
	public GameEgg gameEgg;
	public GameLao gameLao;
	public GamePaiMai gamePaiMai;
	public JJCChoose gamePvp;
	public GameRenWu gameRenWu;
	public GameStart gameStart;
	public JJCGame jjcGame;
	public static Image      map1,map2,map3;
	public Image jgcs = null;
	
	/**
	 * Created once by draw() and then shared by every draw routine through this static field.
	 */
	public static  Graphics g;
	public static Context context;

	 public Image img_test;
	 
	 
	 
	 /**
	  * First header field of the save string; SaveLoad writes it and maFan reads it back.
	  */
	 public static int gameMoney;
	 public static int guanKaNum = 0, guanKaNumXiao = 0, guanKaNumDa = 0;
	 public static CoolDownThread coolDownThread;

	 public static long JJCTIME;
	 
	 /**
	  * Refill interval in milliseconds: 300000 ms is five minutes per move card.
	  */
	 public final long reTime = 300000;
	 /**
	  * MOVETIME is the base time of the refill clock. It moves forward only by whole intervals, so
	  * progress toward the next card carries over. PMTIME is only set in the constructor here.
	  */
	 public static long MOVETIME,PMTIME;

	 public long nowTime;
	  public int tap_x,tap_y;
	 
	 /**
	  * Both are created by initSound in the constructor; the static play helpers call them without
	  * a null check, so they must exist first.
	  */
	 public  static GameAudio   gameMusic   =   null;
	 public  static GameAudio   gameSound   =   null;
	 
	 /**
	  * Last header field, index 8 of the parsed header, and also the last value maFan writes into
	  * slot 1.
	  */
	 public   static   int      isHaveMusic; 
	 
	 /**
	  * Defaults used until SaveLoad replaces them with header fields 1 to 3 and 4 to 7. maFan
	  * writes all seven back in that same order.
	  */
	 public static String[] gameName = new String[] {"无存档","无存档","无存档"};
	 public static String[] gameTime = new String[] {"null","null","null","null"};
	 
	 public static Timer timer = new Timer();
	 /**
	  * While true, process_tick does nothing. The next process_draw clears it and queues a retry
	  * message.
	  */
	 public static boolean NET_ERROR;
	 public static boolean isToGame;
	 
	 	/**副本选择*/
		public GuanKaChoose guanKaChoose;
		/**副本主界面*/
		public GameMode gameMode;
		/**主商店界面*/
		public GameShop gameShop;
		
		
		
		
		public   static   boolean isHelp  =  false;
		 
		public   GuanKaGame   game;
		
		/**
		 * While either flag is set, process_draw adds the loading spinner. sendLoading alone also
		 * blocks key input, and either flag blocks touch input.
		 */
		public static boolean sendLoading = false, sendSaving = false;
		

		public SendMoveCard sendMoveCard;
		public static SaveData saveData;
		public GameUiData gameUiData;
		public PayClass payClass;
		public Message msg;
		
		public int myHp;
		public int otherHP;
		public int petAllId;
		public int sceneNum;
		
		/**
		 * Maps index 0 and 1 to the two battle tracks and loops the chosen one. Any other index
		 * leaves res at 0 and still passes it to playMusic.
		 */
		public void zhanDouMusic(int index)
		{
			int res = 0;
			switch (index) 
			{
			case 0:
				res = GameAudio.MUSIC_ZD1;
				break;
			case 1:
				res = GameAudio.MUSIC_ZD2;
				break;
			default:
				break;
			}
			playMusic(res, true, GameAudio.MUSIC_VOLUME);
		}
		/**
		 * Static shortcut to saveData, which the constructor must have created first.
		 */
		public static void sendSaveData()
		{
			saveData.sendSave();
		}
		/**
		 * Set at the start of the constructor, so objects created later in the constructor can
		 * already reach this instance through getMainCanvas.
		 */
		public static MainCanvas mc;
		
		public static MainCanvas getMainCanvas()
		{
			return mc;
		}
		
		/**
		 * Order matters here. mc and the surface callback come first, then saveData and the
		 * helpers that take this instance, then the load images and audio.
		 * process_set(SCREEN_LOGIN) runs last, because login_init relies on saveData and the music
		 * objects.
		 */
		public MainCanvas(Context context, AttributeSet attrs)
		{
			
		    super(context, attrs);
		    
		    mc = this;

			mSurfaceHolder= this.getHolder();
			// Without this, surfaceCreated never runs and no drawing thread is started.
			mSurfaceHolder.addCallback(this);
			setFocusable(true);
			
			saveData = new SaveData(this);
			coolDownThread = new CoolDownThread(this);
			sendMoveCard = new SendMoveCard();
			gameUiData = new GameUiData(this);
			payClass = new PayClass(this);
			msg = new Message();
			init();
			initSound();
			JJCTIME = System.currentTimeMillis();
			PMTIME = System.currentTimeMillis();
			
			// screen_index is still -5 here, so the free step matches no case and the login screen
			// is simply built.
			process_set(SCREEN_LOGIN);
		}
		public void init(){

			load = new Image[2];

			for (int i = 0; i < load.length; i++) {
				load[i] = Tools.readImage("ui/load" + i);
			}
		}
		/********************************加载声音系统************************************/
		public void  initSound()
		{
			gameMusic    =   new   GameAudio(GameAudio.TYPE_MUSIC);
			gameSound    =   new   GameAudio(GameAudio.TYPE_SOUND);
		}
		
		/**
		 * Resumes background music only when it exists and is not already playing, so a second
		 * call does not restart it.
		 */
		public final void  startapp()
		{
			if(gameMusic !=   null )
			{
			   if(!gameMusic.isPlaying() )
			   {
				   gameMusic.start();
			   }
			}
		}
		/**
		 * Pauses background music only when it exists and is playing.
		 */
		public final void  stayapp()
		{
			if(gameMusic !=   null )
			{
				if( gameMusic.isPlaying() )
				{
					gameMusic.pause();
				}
			}
		}
		/**
		 * Starts the track and then sets its volume. Both callers in this file pass true for flag
		 * and GameAudio.MUSIC_VOLUME for volume.
		 */
		public static final void  playMusic(int num,boolean flag,float volume)
		{
			gameMusic.play(num,flag);
			gameMusic.setVolume(volume);
		}
		/**
		 * The effect volume is set before every play, so a changed SOUND_VOLUME takes effect on
		 * the next effect.
		 */
		public static final void  playSound(int num)
		{
			gameSound.setVolume(GameAudio.SOUND_VOLUME);
			gameSound.play(num,false);
		}
		public static final void  playClickSound()
		{
		  playSound( GameAudio.SOUND_ANNIU );
		}
		/**
		 * Stops background music before playing the effect; playShiBaiSound and playBox use the
		 * same order.
		 */
		public static final void  playShengLiSound()
		{
			gameMusic.stop();
			playSound( GameAudio.SOUND_SHENGLI );
		}
		public static final void  playShiBaiSound()
		{
			gameMusic.stop();
			playSound( GameAudio.SOUND_SHIBAI );
		}
		public static final void  playTuSound()
		{
			playSound( GameAudio.SOUND_TU );
		}
		public static final void  playHuoSound()
		{
			playSound( GameAudio.SOUND_HUO );
		}
		public static final void  playShuiSound()
		{
			playSound( GameAudio.SOUND_SHUI );
		}
		public static final void  playDianSound()
		{
			playSound( GameAudio.SOUND_DIAN );
		}
		public static final void  playCaoSound()
		{
			playSound( GameAudio.SOUND_CAO );
		}
		public static final void  playFengSound()
		{
			playSound( GameAudio.SOUND_FENG );
		}
		public static final void  playPuTongSound()
		{
			playSound( GameAudio.SOUND_PUTONG );
		}
		public static final void  playBox()
		{
			gameMusic.stop();
			playSound( GameAudio.SOUND_BOX );
		}

	/**
	 * Splits the stored string into four slots, then reads the header slot as nine comma fields:
	 * money, three names, four times and the music flag. If the header is missing or is the
	 * literal "null", the defaults stay. If any step throws, for example on a short header or a
	 * field that is not a number, maFan rebuilds the slots from the current in-memory values.
	 */
	private void SaveLoad(String saveLoad) {
		try {
			DDeBug.pl(saveLoad+"   &&&&");
				jieXie(saveLoad);
				if (saveData.strNum[0] != null
						&& !saveData.strNum[0].equals("null")) {
					// Example: the header "120,A,B,C,t0,t1,t2,t3,1" gives gameMoney 120, names A
					// to C, four time strings and isHaveMusic 1.
					String[] save = Tools.split(saveData.strNum[0], ",");
					gameMoney = Integer.parseInt(save[0]);
					gameName[0] = save[1];
					gameName[1] = save[2];
					gameName[2] = save[3];
					
					gameTime[0] = save[4];
					gameTime[1] = save[5];
					gameTime[2] = save[6];
					gameTime[3] = save[7];
					
					isHaveMusic = Integer.parseInt(save[8]);
					DDeBug.pl("元宝信息 ");
					DDeBug.pl(saveData.strNum[0]);
				}
		} catch (Exception e) {
			maFan();
			MainMIDlet.debugCatch(e);
		}
	}
	/**
	 * Builds a full save string from the current values. Slot 1 holds the comma-joined header, and
	 * slots 2 to 4 each get the same dataString output. It also passes the result through jieXie,
	 * so saveData.strNum matches the returned string.
	 */
	public String maFan() {
		String strNum = "";
		strNum += "1" + "**" + gameMoney + ","  + gameName[0] + "," + gameName[1] + "," + gameName[2] + "," + gameTime[0] + "," + gameTime[1] + "," + gameTime[2] + "," + gameTime[3] + "," + isHaveMusic;
		strNum += "2" + "**" + this.dataString();
		strNum += "3" + "**" + this.dataString();
		strNum += "4" + "**" + this.dataString();
		this.jieXie(strNum);
		return strNum;
	}
	/**
	 * Cuts a save string at its 1**, 2**, 3** and 4** markers into strNum[0..3], skipping the
	 * three marker characters each time. All four markers must be present and in this order.
	 * Example: in "1**h2**a3**b4**c" the markers sit at 0, 4, 8 and 12, giving "h", "a", "b" and
	 * "c".
	 */
	public void jieXie(String strNum) {
		int saveNumA = strNum.indexOf("1**"), saveNumB = strNum.indexOf("2**"), saveNumC = strNum
				.indexOf("3**"), saveNumD = strNum.indexOf("4**");

		saveData.strNum[0] = strNum.substring(saveNumA + 3, saveNumB);
		saveData.strNum[1] = strNum.substring(saveNumB + 3, saveNumC);
		saveData.strNum[2] = strNum.substring(saveNumC + 3, saveNumD);
		saveData.strNum[3] = strNum.substring(saveNumD + 3);
	}
	/**
	 * Serializes one game slot as five sections marked 1== to 5==: shop data, all pets, MOVE_CARD,
	 * TECHE_GUANKA and PROP_NUM. voluation expects exactly this order.
	 */
	private String dataString() {
			String strNum = "";
			strNum += "1" + "==" + Tools.addString(",",saveData.needSave.getShopDataArray());
			strNum += "2" + "==" + SavePetData.getAllToString();
			
			strNum += "3" + "==" + Tools.addString(",",saveData.needSave.getMOVE_CARD());
			strNum += "4" + "==" + Tools.addString(",",saveData.needSave.getTECHE_GUANKA());
			strNum += "5" + "==" + Tools.addString(",",saveData.needSave.getPROP_NUM());
			return strNum;
	
	}
	/******************************加载页面*******************************/
	public  void  login_init()
	{
		// Loads the logo and starts the frame and time counters that login_run checks, then reads
		// the save. On first run MSSJ is absent, so a fresh save from maFan is written and MLGB is
		// stored as the offset followed by five random digits. On later runs the offset is
		// restored and the stored save is parsed.
		logo    =  new Image[1];
		logo[0] = ImageCreat.createImage( "/pig/logo1.jpg" );
		logoIndex = 0;
		drawNums = 0;
		drawTime = System.currentTimeMillis();
		SharedPreferences saveSData = MainActivity.gactiviy
				.getSharedPreferences("MSSJ", MainActivity.gactiviy.MODE_PRIVATE);
		String SDate = saveSData.getString("MSSJ", "none");
		String MLGB = saveSData.getString("MLGB", "012345");
		System.out.println(".............."+MLGB);
		if(SDate.equals("none")){
			SharedPreferences.Editor editor = saveSData.edit();
			editor.putString("MSSJ", maFan());
			// The random value lies in 10000..99999, so the suffix is always exactly five digits,
			// which the else branch strips. Example: offset 7 and random 42317 are stored as
			// "742317".
			editor.putString("MLGB", ""+NeedSaveData.getOffset()+(new Random().nextInt(90000)+10000));
			editor.commit();
		}else{
			// Drops the last five characters to get the offset back: "742317" gives 7, and the
			// default "012345" gives 0.
			NeedSaveData.setOffset(Integer.parseInt(MLGB.substring(0, MLGB.length()-5)));
			SaveLoad(SDate);
		}
	}
	public  void  login_run()
	{
		// Leaves the logo only after more than one second and more than ten drawn frames.
		// logoIndex starts at 0 in login_init, so the first time both conditions hold, the menu is
		// opened.
		if( System.currentTimeMillis()-drawTime >1000 && drawNums>10 )
		{
			
			
			if(logoIndex<0)
			{
				logoIndex++;
				drawTime = System.currentTimeMillis();
				drawNums = 0;
			}
			else
			{
				process_set( SCREEN_MENU );
			}
			
		}
	}
	public  void  login_draw(Graphics g)
	{
		  // Scales the canvas so the logo fills the 1280x720 logical area whatever its own size; a
		  // 640x360 image is drawn at 2x. This scale stacks on top of the view scale set in
		  // draw().
		  float scaleX = 1280.0F / logo[logoIndex].getWidth();
		  float scaleY = 720.0F / logo[logoIndex].getHeight();
		  g.getCanvas().scale(scaleX, scaleY);
		  Tools.drawImage( g, logo[logoIndex], 0, 0, 0 );
		  // Counts drawn frames, one of the two exit conditions in login_run.
		  drawNums++;
	}
	public  void  login_free()
	{
		this.logo[0] = null;
		this.logo    = null;
	}
	public int drawNums;
	
	public Image [] logo;
	public long drawTime;
	
	/******************************主菜单页面*****************************/
	//主菜单
	public  void  menu_init()
	{
		
		// An existing menu is kept; menu_free clears the reference, so a normal switch back to the
		// menu builds a new one.
		if( mainMenu == null )
		{
			mainMenu = new MainMenu( this, baoCun );
		}
		
	}
	public  void  menu_run()
	{
		  mainMenu.run();
	}
	public  void  menu_draw(Graphics g)
	{ 
		    mainMenu.draw(g);

	}
	/**
	 * Frees the menu and empties both resource caches, so the next screen starts from empty
	 * caches.
	 */
	public  void  menu_free()
	{
		mainMenu.free();
		mainMenu = null;
		ResManager.removeAll();
		ImageCreat.removeAllImage();
	}
	public  void  menu_key_down(int keyCode)
	{
		mainMenu.keyDown(keyCode);
	}
	public  void  menu_key_down(MotionEvent event)
	{
		mainMenu.keyDown(event);
	}
	public  void  menu_proprotocols(String str)
	{
	}

	
	/*********************************定制页面*************************************/
	public  void  volua_init()
	{
		loginVolua = false;
		voluation = new Voluation(this);
		voluation.init();
	}
	public  void  volua_run()
	{
		// The parse runs on the logic path, once per request, and only when the chosen slot string
		// is not null.
		if(loginVolua){
			//进行数据解析。
			if(saveData.strNum[gameLoginNum + 1] != null){
				voluation();
			}else{
				DDeBug.pl("解析数据失败");
			}
			loginVolua = false;
		}
		if(voluation!=null)
		{
			voluation.run();
		}
	}
	public  void  volua_draw(Graphics g)
	{
		// Draw errors are printed and swallowed here instead of reaching the handler in
		// process_draw.
		try{
			if(voluation!=null)
				voluation.draw(g);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public  void  volua_free()
	{
		try{
			
			DDeBug.pl("清空voluation界面");
			if(voluation!=null)
				voluation.free();
			voluation = null;
			ResManager.removeAll();
			ImageCreat.removeAllImage();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public  void  volua_key_down(int keyCode)
	{
		if(voluation!=null)
			voluation.keyDown(keyCode);

	}
	public  void  volua_key_down(MotionEvent event)
	{
		if(voluation!=null)
			voluation.keyDown(event);

	}
	public  void  volua_proprotocols(String str)
	{
	}
      /******************************游戏开始页面*********************************/
	public void game_init()
	  {
		   // A new level game is built on every entry; game_free drops it and clears both caches.
		   game   =  new   GuanKaGame(this);
	  }	
	public void game_run()
	{
		   game.run();
	}
	public void game_draw(Graphics g)
	{
		   game.draw( g );
	}
	public void game_free()
	{
		   DDeBug.pl("清空game界面");
		   game = null;
		   ImageCreat.removeAllImage();
		   ResManager.removeAll();
	}
	public void game_key_down(int keyCode)
	{
		   game.keyDown(keyCode);
	}
	public void game_key_down(MotionEvent event)
	{
		   game.keyDown(event);
	}
	public void game_key_up(int keyCode)
	{
		
	}
	public void game_proprotocols(String str)
	{
		
	}
			
	/******************************竞技场模式*********************************/	

 public void jjc_init()
{
       jjcGame   =  new   JJCGame(this);	  
}	
public void jjc_run()
{
	   jjcGame.run();
}
public void jjc_draw(Graphics g)
{
	   jjcGame.draw( g );
}
public void jjc_free()
   {
	   DDeBug.pl("清空jjcGame界面");
	   jjcGame = null;
	   ImageCreat.removeAllImage();
	   ResManager.removeAll();
}
public void jjc_key_down(int keyCode)
{
	   jjcGame.keyDown(keyCode);
}
public void jjc_key_down(MotionEvent event)
{
	   jjcGame.keyDown(event);
}
public void jjc_key_up(int keyCode)
{
	
}
public void jjc_proprotocols(String str)
{
	
}
	
	/******************************帮助页面*********************************/	
	public  void  help_init(int pre)
{
	// pre is the screen to return to: tempGo when called from process_set, or tempState when
	// called from otherFrom.
	help = new Help(this, pre);
}
	public  void  help_init(int pre, boolean flag)
{
	help = new Help(this, pre, flag);
}
	public  void  help_run()
{
	help.run();

}
	public  void  help_draw(Graphics g)
{
		help.draw(g);
}
	public  void  help_free()
{
	// Only ImageCreat's cache is cleared here; ResManager keeps its contents.
	help = null;
	ImageCreat.removeAllImage();
}
	public  void  help_key_down(int keyCode)
{
	help.keyDown(keyCode);
}
	public  void  help_key_down(MotionEvent event)
{
	help.keyDown(event);
}
	public  void help_protocols(String str)
{
	
}
	
	/**********************************更多游戏*********************************/
	public  void  moregame_init()
	{
		successUI = new SuccessUI(this);
	}
	public  void  moregame_run()
	{
		successUI.run();
	}
	public  void  moregame_draw(Graphics g)
	{
		  successUI.draw( g );
	}
	public  void  moregame_free()
	{
		successUI.free();
		successUI = null;
	}
	public  void  moregame_key_down(int keyCode)
	{
		successUI.keyDown(keyCode);
	}
	public  void  moregame_key_down(MotionEvent event)
	{
		successUI.keyDown(event);
	}
	public  void  moregame_protocols(String str)
	{
	}    
	
	/**********************************充值页面***********************************/

	public void shop_init(int pre) {
		shop = new Pay(this, pre);
	}
	
	public void shop_run() {
		shop.run();
	}
	
	public void shop_draw(Graphics g) {
		      shop.draw(g);
	}
	
	public void shop_free() {
		DDeBug.pl("清空充值界面");
		shop.free();
		shop = null;
		ImageCreat.removeAllImage();
	}
	
	public void shop_key_down(int keyCode) {
		shop.keyDown(keyCode);
	}
	
	public void shop_key_down(android.view.MotionEvent event) {
		shop.keyDown(event);
	}
	public  void shop_protocols(String str)
	{
	}  
	
	
	/**设置状态*/
	public final void process_set( int num ){
		// Switches screens in three steps: free the old screen, record where the switch came from,
		// then build the new screen. Both locks stay set throughout, so tick, draw and input skip
		// the screen while its objects are null or half-built. Example: going from GAMEUI_MODE (9)
		// to GAMEUI_SHOP (10) calls mode_free, sets tempGo to 9, plays the UI track and calls
		// shop_init(9).
		tempIndexTT = num;
		proRunning = true;
		process_lock = true;
		try {
			// Dispatches on the old screen_index. Ids with no case here, such as SCREEN_NOTICE or
			// the initial -5, free nothing.
			switch ( screen_index ) { //获取老状态
			case SCREEN_NOTICE:  
				break;
			case SCREEN_VOLUETION:  
				volua_free();
				break;
			case SCREEN_LOGIN: 
				login_free();
				break;
			case SCREEN_MENU: 
				menu_free(); 
				break;
			case SCREEN_GAME: 
				game_free();
				break;
			case SCREEN_SHOP: 
				shop_free();
				break;
			case SCREEN_HELP: 
				help_free(); 
				break;
			case SCREEN_MOREGAME: 
				moregame_free();
				break;
			case SCREEN_JJCGAME: 
				jjc_free();
				break;
			case GAMEUI_MODE: 
				gameUiData.mode_free();
				break;
			case GAMEUI_SHOP: 
				gameUiData.shop_free();
				break;	
			case GAMEUI_BAG: 
				gameUiData.bag_free();
				break;				
			case GAMEUI_CHOU: 
				gameUiData.chou_free();
				break;		
			case GAMEUI_PVP: 
				gameUiData.pvp_free();
				break;					
			case GAMEUI_RENWUPAI: 
				gameUiData.renWu_free();
				break;		
			case GAMEUI_PAIMAI: 
				gameUiData.paiMai_free();
				break;		
			case GAMEUI_ROLLEGG: 
				gameUiData.egg_free();
				break;		
			case GAMEUI_LAOHUJI: 
				gameUiData.lao_free();
				break;									
			case GAMEUI_GUANKA: 
				gameUiData.guanKa_free();
				break;	
			case GAMEUI_GAMESTART: 
				gameUiData.gameStart_free();
				break;	
			case GAMEUI_GAMECOLLECT: 
				gameUiData.gameCollect_free();
				break;	
			default:
				break;
			}
		 
			//悬垂状态还未建立，因此需要临时变量存储状态 (此为切换状态)
			tempGo = screen_index;
			// tempGo is captured from screen_index on the line above, before this overwrite,
			// because the init calls below receive it as their return target.
			screen_index  = tempIndexTT;		
	        tempState    = tempIndexTT;
	        // Music is chosen from the new id and starts before the new screen is built.
	        playerMusic(screen_index);//播放音乐
	        switch ( screen_index ) {   //切换新状态
			case SCREEN_NOTICE:  
				break;
			case SCREEN_VOLUETION:  
				volua_init();
				break;
			case SCREEN_LOGIN: 
				login_init();
				break;
			case SCREEN_MENU: 
				menu_init(); 
				break;
			case SCREEN_GAME: 
				game_init();
				break;
			case SCREEN_SHOP: 
				shop_init(tempGo);
				break;
			case SCREEN_HELP: 
				help_init(tempGo); 
				break;
			case SCREEN_MOREGAME: 
				moregame_init();
				break;
			case SCREEN_JJCGAME: 
				jjc_init();
				break;
			case GAMEUI_MODE: 
				gameUiData.mode_init();
				break;
			case GAMEUI_SHOP: 
				gameUiData.shop_init(tempGo);
				break;	
			case GAMEUI_BAG: 
				gameUiData.bag_init();
				break;		
			case GAMEUI_CHOU: 
				gameUiData.chou_init();
				break;	
			case GAMEUI_PVP: 
				gameUiData.pvp_init();
				break;		
			case GAMEUI_RENWUPAI: 
				gameUiData.renWu_init();
				break;	
			case GAMEUI_PAIMAI: 
				gameUiData.paiMai_init();
				break;	
			case GAMEUI_ROLLEGG: 
				gameUiData.egg_init();
				break;	
			case GAMEUI_LAOHUJI: 
				gameUiData.lao_init();
				break;		
			case GAMEUI_GUANKA: 
				gameUiData.guanKa_init();
				break;	
			case GAMEUI_GAMESTART: 
				gameUiData.gameStart_init();
				break;	
			case GAMEUI_GAMECOLLECT: 
				gameUiData.gameCollect_init(tempGo);
				break;	
			default:
				break;
			}
		} catch (Exception e) {
			MainMIDlet.debugCatch(e);
		}
		// Also reached after the catch, so a switch that throws still unlocks logic, drawing and
		// input.
		process_lock = false;
		proRunning = false;
	
	}
	
	
	/**逻辑*/
	public final void   process_tick(){
		// Runs one logic step. Nothing happens while NET_ERROR is set. Otherwise runMove always
		// runs, and screen logic runs only when no switch is in progress. The start overlay wins
		// over teaching, which wins over the current screen. All three paths end with
		// saveData.logic(), and only the screen path also calls sendMoveCard.refTime().
		if(!NET_ERROR){
			runMove();
		  if ( !process_lock ) {
		    	try {
		    		if(isGameStart){
		    			gameUiData.gameStart_run();
		    			saveData.logic();
		    		}else if(isTeach){
		    			teachRun();
		    			saveData.logic();
		    		}else{
				    switch ( screen_index ) {
					case SCREEN_NOTICE:  
						break;
					case SCREEN_LOGIN:  
						login_run();
						break;
					case SCREEN_VOLUETION:
						volua_run();
						break;
					case SCREEN_MENU: 
						menu_run();
						break;
					case SCREEN_GAME: 
						game_run();
						Tools.zhenLogic();
						break;
					case SCREEN_JJCGAME: 
						jjc_run();
						Tools.zhenLogic();
						break;
					// The help screen gets no logic step here, only drawing and input.
					case SCREEN_HELP: 
						break;
					case SCREEN_MOREGAME: 
						moregame_run();
						break;
					 
					case SCREEN_SHOP: 
						shop_run();
						break;
						//-------------
					case GAMEUI_MODE: 
						gameUiData.mode_run();
						break;
					case GAMEUI_SHOP: 
						gameUiData.shop_run();
						break;	
					case GAMEUI_BAG: 
						gameUiData.bag_run();
						break;		
					case GAMEUI_PVP: 
						gameUiData.pvp_run();
						break;		
					case GAMEUI_CHOU: 
						gameUiData.chou_run();
						break;	
					case GAMEUI_RENWUPAI: 
						gameUiData.renWu_run();
						break;	
					case GAMEUI_PAIMAI: 
						gameUiData.paiMai_run();
						break;	
					case GAMEUI_ROLLEGG: 
						gameUiData.egg_run();
						break;	
					case GAMEUI_LAOHUJI: 
						gameUiData.lao_run();
						break;		
					case GAMEUI_GUANKA: 
						gameUiData.guanKa_run();
						break;		
					case GAMEUI_GAMECOLLECT: 
						gameUiData.gameCollect_run();
						break;	
						
					default:
							break;
				    }
				    saveData.logic();
				    sendMoveCard.refTime();
		    		}
				
				}  catch (Exception e) {
					MainMIDlet.debugCatch(e);
				}   
		  }
		}
			
	}
	
	/**
	 * Draws the current screen, then overlays in a fixed order: game start, teaching, the spinner
	 * while a send is pending, and last the network error message. Nothing is drawn while a switch
	 * holds process_lock.
	 */
	public void process_draw(Graphics g){
		 if ( !process_lock ) {
			  try {  
	    	switch ( screen_index ) {
		  	case SCREEN_NOTICE:  
		  		break;
		  	case SCREEN_LOGIN:  
		  		login_draw( g );		
		  		break;
			case SCREEN_VOLUETION:
				volua_draw( g );	
				break;
		  	case SCREEN_MENU: 
		  		menu_draw( g );		
		  		break;
		  	case SCREEN_GAME: 
		  		game_draw( g );
		  		break;
		  	case SCREEN_JJCGAME: 
		  		jjc_draw( g );
		  		break;
		  	case SCREEN_HELP: 
		  		help_draw( g );
		  		break;
		  	case SCREEN_MOREGAME: 
		  		moregame_draw( g );
				break;	
		  	case SCREEN_SHOP: 
		  		shop_draw(g);
				break;			
		  	//----------------	
		  	case GAMEUI_MODE: 
		  		gameUiData.mode_draw( g );
		  		break;	
		  	case GAMEUI_SHOP: 
		  		gameUiData.shop_draw( g );
		  		break;	
		  	case GAMEUI_BAG: 
		  		gameUiData.bag_draw( g );
		  		break;	
		  	case GAMEUI_PVP: 
		  		gameUiData.pvp_draw( g );
		  		break;	
		  	case GAMEUI_CHOU: 
		  		gameUiData.chou_draw( g );
		  		break;	
		  	case GAMEUI_RENWUPAI: 
		  		gameUiData.renWu_draw( g );
		  		break;	
		  	case GAMEUI_PAIMAI: 
		  		gameUiData.paiMai_draw( g );
		  		break;	
		  	case GAMEUI_ROLLEGG: 
		  		gameUiData.egg_draw( g );
		  		break;	
		  	case GAMEUI_LAOHUJI: 
		  		gameUiData.lao_draw( g );
		  		break;		
		  	case GAMEUI_GUANKA: 
		  		gameUiData.guanKa_draw( g );
		  		break;	
		  	case GAMEUI_GAMECOLLECT: 
		  		gameUiData.gameCollect_draw( g );
		  		break;	

			default:
				break;
			}
			   if(isGameStart)
			   {
				   gameUiData.gameStart_draw( g );
			   }
			   if(isTeach)
			   {
				   teachDraw(g);
			   }
		   	if(sendLoading||sendSaving)
    			 {
    				 drawLoading(g);
    			 }
		   	if(NET_ERROR){
		   		// Clearing the flag here queues the message only once and lets process_tick resume
		   		// on the next call.
		   		NET_ERROR = false;
		   		msg.setMsg("网络异常\n确定键重试", Message.TYPE_TIPS, 0);
		   		msg.showMsg();
		   	}
		  	} catch (Exception e) {
		  		MainMIDlet.debugCatch(e);
			}
		}
	}
	
	
    /**
     * draw() shows this during a switch. The text is centred horizontally on the logical width
     * using the font's measured width, and the corner spinner is drawn as well.
     */
    public void drawLoadWord(Graphics g){
		Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 50);
    	g.setFont(f);
    	g.setColor(0xffffff);
    	g.drawString("正在加载...", MainMIDlet.WIDTH/2-f.stringWidth("正在加载...")/2, MainMIDlet.HEIGHT/2-40, 1);
    	drawLoading(g);
	}
	
	public void drawLoading(Graphics g){
		// Places the spinner so the bounds of frame 0 touch the bottom-right corner of the logical
		// screen.
		Tools.drawLoad(g, load,MainMIDlet.WIDTH-load[0].getWidth(), MainMIDlet.HEIGHT-load[0].getHeight());
	}
    
	/**
	 * Routes a key code in the same order as process_tick: start overlay, then teaching, then the
	 * current screen. Keys are dropped during a switch and while sendLoading is set, but still
	 * pass while only sendSaving is set.
	 */
	public final void   process_ontouch( int keyCode )
	{
		  if ( !proRunning && !process_lock ) {
		  // The empty statement before else means the key is simply ignored while loading.
		  if(sendLoading);else
   		  try {
   			if(isGameStart){
	    			gameUiData.gameStart_key_down(keyCode);
	    		}else if(isTeach){
	    			teachKey(keyCode);
	    		}else{
		  switch ( screen_index ) {
	          case SCREEN_VOLUETION:
	        	  volua_key_down(keyCode);
	        	  break;
		  case SCREEN_LOGIN:  
		   	  break;
		  case SCREEN_MENU:
			  menu_key_down(keyCode);
			  break;
        case SCREEN_HELP:  
        	    help_key_down(keyCode);
        	    break;
		  case SCREEN_GAME:  
			  game_key_down(keyCode);
			  break;
	 		   case SCREEN_JJCGAME:  
			  jjc_key_down(keyCode);
			  break;
		  case SCREEN_MOREGAME:  
			  moregame_key_down(keyCode);
			  break;
		  case SCREEN_SHOP:  
			  shop_key_down(keyCode);
			  break;
			//----------------    
		  		case GAMEUI_MODE: 
					gameUiData.mode_key_down(keyCode);
		  			break;	
		  		case GAMEUI_SHOP: 
					gameUiData.shop_key_down(keyCode);
		  			break;
		  		case GAMEUI_BAG: 
					gameUiData.bag_key_down(keyCode);
		  			break;
		  		case GAMEUI_PVP: 
					gameUiData.pvp_key_down(keyCode);
		  			break;
		  		case GAMEUI_CHOU: 
					gameUiData.chou_key_down(keyCode);
		  			break;
		  		case GAMEUI_RENWUPAI: 
					gameUiData.renWu_key_down(keyCode);
		  			break;
		  		case GAMEUI_PAIMAI: 
					gameUiData.paiMai_key_down(keyCode);
		  			break;
		  		case GAMEUI_ROLLEGG: 
					gameUiData.egg_key_down(keyCode);
		  			break;
		  		case GAMEUI_LAOHUJI: 
					gameUiData.lao_key_down(keyCode);
		  			break;
		  		case GAMEUI_GUANKA: 
					gameUiData.guanKa_key_down(keyCode);
		  			break;
		  		case GAMEUI_GAMECOLLECT: 
					gameUiData.gameCollect_key_down(keyCode);
		  			break;
			  default:
				  break;
		  }
   		  }
		  } catch (Exception e) {
   			MainMIDlet.debugCatch(e);
		  }
		  }
	}
	
	public final void   process_ontouch( MotionEvent event )
	{
		  if ( !proRunning && !process_lock ) {
			  // Unlike key input, touch input is dropped while either send flag is set.
			  if(sendLoading||sendSaving);else
		  try{
	    		if(isGameStart){
	    			gameUiData.gameStart_key_down(event);
	    		}else if(isTeach){
	    			teachKey(event);
	    		}else{
		  switch ( screen_index ) {
	          case SCREEN_VOLUETION:
	        	  volua_key_down(event);
	        	  break;
		  case SCREEN_LOGIN:  
		   	  break;
		  case SCREEN_MENU:
			  menu_key_down(event);
			  break;
        case SCREEN_HELP:  
        	    help_key_down(event);
        	    break;
		  case SCREEN_GAME:  
			  game_key_down(event);
			  break;
		  case SCREEN_JJCGAME:  
			  jjc_key_down(event);
			  break;
		  case SCREEN_MOREGAME:  
			  moregame_key_down(event);
			  break;
		  case SCREEN_SHOP:  
			  shop_key_down(event);
			  break;
				//----------------    
	  		case GAMEUI_MODE: 
				gameUiData.mode_key_down(event);
	  			break;	
	  		case GAMEUI_SHOP: 
				gameUiData.shop_key_down(event);
	  			break;
	  		case GAMEUI_BAG: 
				gameUiData.bag_key_down(event);
	  			break;
	  		case GAMEUI_PVP: 
				gameUiData.pvp_key_down(event);
	  			break;
	  		case GAMEUI_CHOU: 
				gameUiData.chou_key_down(event);
	  			break;
	  		case GAMEUI_RENWUPAI: 
				gameUiData.renWu_key_down(event);
	  			break;
	  		case GAMEUI_PAIMAI: 
				gameUiData.paiMai_key_down(event);
	  			break;
	  		case GAMEUI_ROLLEGG: 
				gameUiData.egg_key_down(event);
	  			break;
	  		case GAMEUI_LAOHUJI: 
				gameUiData.lao_key_down(event);
	  			break;
	  		case GAMEUI_GUANKA: 
				gameUiData.guanKa_key_down(event);
	  			break;
	  		case GAMEUI_GAMECOLLECT: 
				gameUiData.gameCollect_key_down(event);
	  			break;
			  default:
				  break;
		  }
		  }
	 		  } catch (Exception e) {
	 			  MainMIDlet.debugCatch(e);
	 		  }
		  }
	}
	
	/**
	 * While true, tick, draw and input all go to teach, so teach must hold an object before this
	 * flag is turned on.
	 */
	public boolean isTeach = false;
	public Teach teach;
	
	public void teachInit()
	{
	}
	public void teachKey(int keyCode)
	{
		teach.keyDown(keyCode);
	}
	public void teachKey(MotionEvent event)
	{
		teach.keyDown(event);
	}
	public void teachRun()
	{
		teach.run();
	}
	public void teachDraw(Graphics g)
	{
		teach.draw(g);
	}
	/**
	 * Clears both caches before freeing teach, then drops the reference.
	 */
	public void teachFree()
	{
		ImageCreat.removeAllImage();
		ResManager.removeAll();
		teach.free();
		teach = null;
	}
	
	public void login_key(int key){
		
	}
	
	public void otherFrom(int index,int type){
		otherFrom( index, type,false );
	}
	
	public void otherFrom(int index,int type,boolean isAbout){
		// Opens a screen on top of the current one without freeing it. tempState keeps the screen
		// it came from, for isBack and as the new screen's return target. Only shop, help, game UI
		// shop and collect are built here; any other index only changes screen_index.
		process_lock = true;
		tempState = screen_index;
		screen_index = index;
		switch(screen_index){
		
		case SCREEN_SHOP:
			shop_init(tempState);
			break;
		case SCREEN_HELP: 
			if(isAbout){
				help_init(tempState,true); 
			}
			else{
			    help_init(tempState);  
			}
			break;
        
		case GAMEUI_SHOP:
			gameUiData.shop_init(tempState);
			break;
			
		case GAMEUI_GAMECOLLECT:
			gameUiData.gameCollect_init(tempState);
			break;
			
	
		}
		process_lock = false;
	}
	
	/**
	 * 返回页面
	 */
	public  void otherBack(int type,int index){
		// Frees only the overlay named by type, then returns to index. The screen underneath was
		// never freed, so it resumes as it was. Example: otherBack(SCREEN_HELP, tempState)
		// restores the earlier screen, and isBack then returns false.
		process_lock = true;
		switch(type){
		case SCREEN_SHOP:
			shop_free();
			break;		
			
		case SCREEN_HELP:
			help_free();
			break;
			
		case GAMEUI_SHOP:
			gameUiData.shop_free();
			break;
			
		case GAMEUI_GAMECOLLECT:
			gameUiData.gameCollect_free();
			break;	
			
		}
		screen_index = index;
		process_lock = false;
	}
	
	/**
	 * 是否处于其他窗口
	 */
	public boolean isBack(){
		if(tempState != screen_index){
			return true;
		}
		return false;
	}
	
	/**
	 * The menu gets the logo track, both battle screens get a random battle track through
	 * zhanDouMusic, login gets nothing, and every other screen gets the UI track.
	 */
	public void playerMusic(int index){
		switch(index){
		case SCREEN_LOGIN:
			break;
		case SCREEN_MENU:
			playMusic(GameAudio.MUSIC_LOGO, true, GameAudio.MUSIC_VOLUME);
			break;
		case SCREEN_GAME:
		case SCREEN_JJCGAME:
			zhanDouMusic(Tools.nextInt(3));
			break;
		default:
			playMusic(GameAudio.MUSIC_UIMUSIC, true, GameAudio.MUSIC_VOLUME);
		}
	}
	public Vector otherTeam = new Vector();
	public Vector myTeam = new Vector();
	
	public int waveOver;
	public int indexX, indexY;
	
	/**
	 * -5 matches no screen case, so tick and draw do nothing until the constructor's first
	 * process_set.
	 */
	public int screen_index = -5;
	
	public long passTime;
    /**
     * Highest-priority overlay: while true it takes logic and input from the current screen and is
     * drawn on top of it.
     */
    public boolean isGameStart = false; //等候游戏开始
	 
	/**
	 * Calls savePROP_NUM(0, 0, 0) followed by saveData.start(), the same save-then-start pair that
	 * runMove uses for move cards.
	 */
	public void propsUpdate_send(String prop)
	{
		saveData.savePROP_NUM(0, 0, 0);
		saveData.start();
	}
	
	
	/**
	 * Codes 48 to 57 are the ASCII values of the digits '0' to '9'.
	 */
	public static final int KEY_CODE0 = 48;//'0';  soft1
	public static final int KEY_CODE1 = 49;//'1';
	public static final int KEY_CODE2 = 50;//'2';
	public static final int KEY_CODE3 = 51;//'3';
	public static final int KEY_CODE4 = 52;//'4';
	public static final int KEY_CODE5 = 53;//'5';  soft2
	public static final int KEY_CODE6 = 54;//'6';
	public static final int KEY_CODE7 = 55;//'7';
	public static final int KEY_CODE8 = 56;//'8';
	public static final int KEY_CODE9 = 57;//'9';
	
	public static final int KEY_UP = -1;
	public static final int KEY_DOWN = -2;
	public static final int KEY_LEFT = -3;
	public static final int KEY_RIGHT = -4;
	public static final int KEY_ENTER = -5;
	public static final int KEY_BACK  =  -7;
	/**
	 * KEY_BACK_32 and KEY_DEL share -8, and KEYCODE_BACK_ZJ and KEY_BACK_2_0 share -31, so one
	 * switch cannot list both members of a pair as separate cases.
	 */
	public static final int KEY_BACK_32 = -8;
	public static final int KEY_DEL = -8;
	public static final int KEY_BACK_SH = -11;
	public static final int KEY_BACK_IPTV_IPB2150 = -32;
	
	public static final int KEYCODE_BACK_ZJ =-31;
	 
	public static final int KEY_IPTV_BACK = 0;
	
	/**
	 * 13 and 37 to 40 are the usual desktop key codes for Enter and the Left, Up, Right and Down
	 * arrows.
	 */
	public static final int KEY_ENTER_2_0 = 13;
	public static final int KEY_RIGHT_2_0 = 39;
	public static final int KEY_DOWN_2_0 = 40;
	public static final int KEY_LEFT_2_0 = 37;
	public static final int KEY_UP_2_0 = 38;
	
	public static final int KEY_BACK_2_0 = -31;
	
	/**
	 * Returning true claims the gesture, so Android keeps delivering its later move and up events
	 * to this view.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event){
		process_ontouch(event);
		return true;
	}
	
    /**
     * Every key is reported as handled, so Android's default actions, such as Back closing the
     * activity, never run; screens must handle such keys themselves.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg){
		process_ontouch(keyCode);		
		return true;
	}
    
    /**
     * Long presses, repeated keys and key releases are also consumed without any effect.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event)
    {
    	return true;
    }
    
    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event)
    {
    	return true;
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent msg)
     {
    	return true;
     }

	/**
	 * Adds move cards only while the count is below 30 and one of the two level screens is shown.
	 * t is the number of whole five-minute intervals since MOVETIME; they are added with a cap of
	 * 30, and MOVETIME moves forward by exactly t intervals. Example: 650000 ms since MOVETIME
	 * gives t = 2, adds 2 and moves MOVETIME on by 600000 ms, leaving 50000 ms toward the next
	 * card.
	 */
	private void runMove() {
		if ((NeedSaveData.getMove() < 30) && (screen_index == MainCanvas.GAMEUI_GUANKA||screen_index ==  MainCanvas.GAMEUI_MODE )) {
			nowTime = System.currentTimeMillis();
			passTime = nowTime - MOVETIME;
			int t = (int) (passTime / (reTime));

			if (t > 0) {
				NeedSaveData.MOVE_CARD[0] += t;
				if (NeedSaveData.MOVE_CARD[0] > 30) {
					NeedSaveData.MOVE_CARD[0] = 30;
				}
				// The new base time is stored under TIME in MSSJ_TIME so the refill clock survives
				// a restart, and the counter is then saved through saveData.
				SharedPreferences setTime = MainActivity.gactiviy
						.getSharedPreferences("MSSJ_TIME",
								MainActivity.gactiviy.MODE_PRIVATE);
				MOVETIME += t*reTime;
				SharedPreferences.Editor editor = setTime.edit();
				editor.putLong("TIME", MOVETIME);
				editor.commit();

				saveData.saveMOVE_CARD(0, 0, 0);
				saveData.start();

			}
			// passTime was set above in this branch, and both helpers read it.
			MIAO = getRefMiao();
			FEN = getRefFen();
		} else {
			// Outside the refill case the display shows a full interval, 05:00.
			MIAO = "00";
			FEN = "05";
		}
	}
	
	/** 体力恢复剩余的分钟数，两位 */
	public String getRefFen() {
		// Whole minutes left in the current interval, clamped at 0 and zero-padded. Example:
		// passTime 70000 leaves 230000 ms, which gives "03".
		long left = reTime - passTime;
		long minutes = (left <= 0 ? 0 : left) / 1000 / 60;
		return minutes < 10 ? "0" + minutes : "" + minutes;
	}
	
	/** 体力恢复剩余的秒数（不含整分钟），两位 */
	public String getRefMiao() {
		// Seconds left after removing whole minutes. Example: 230000 ms minus 3 minutes (180000
		// ms) leaves 50000 ms, which gives "50"; together with getRefFen the display reads 03:50.
		long left = reTime - passTime;
		if (left <= 0) {
			left = 0;
		}
		long seconds = (left - left / 1000 / 60 * 1000 * 60) / 1000;
		return seconds < 10 ? "0" + seconds : "" + seconds;
	}
	
	public GameThread gamedraw; 
	public SurfaceHolder mSurfaceHolder=null; //SurfaceHolder 是SurfaceView的控制介面

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
    } 
       /**
        * 當surface第一次建立後會呼叫此方法 
        */
    @Override
    public void surfaceCreated(SurfaceHolder holder) { 
        // A new drawing thread is started each time the surface is created, built from the
        // activity's surface and this holder.
        gamedraw = new GameThread(MainActivity.gsurface,mSurfaceHolder); 
        gamedraw.start();//開始執行繪圖
    } 
    /**
     * 停止绘图线程
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) { 
        // Stops the thread and waits for it to end, retrying the join after an interrupt, so
        // nothing draws to the surface once this returns. The reference is then dropped, so the
        // next surfaceCreated builds a fresh thread.
        boolean retry = true; 
        gamedraw.tstop(); //將作圖的人終止 
        while(retry)  
        { 
	            try 
	            { 
	            	gamedraw.join(); 
	                retry = false; 
	            }catch(InterruptedException e)  
	            { 
					   
	            } 
   	 	} 
    	gamedraw = null; 
    } 
          
	/** 绘图方法 */
	@Override
	public void draw(Canvas cas) {
	   
	    	// Maps the device size onto a fixed 1280x720 logical area, with scale factors of view
	    	// width over 1280 and view height over 720; a 1920x1080 view gives 1.5 on both axes.
	    	// The logical area is filled with black before anything else is drawn.
	    	Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(Color.BLACK);
			MainMIDlet.scaleX = this.getWidth() / 1280.0F;
			MainMIDlet.scaleY = this.getHeight() / 720.0F;
			cas.scale(MainMIDlet.scaleX, MainMIDlet.scaleY);
			cas.drawRect(0, 0, 1280.0F, 720.0F, paint);
	    	// The shared Graphics is built only on the first call, from that call's canvas and
	    	// paint, and later calls reuse it.
	    	if(g==null){
	    		 g = new Graphics(cas, paint);
	    	}
			drawNum = 0;
			drawT1 = System.currentTimeMillis();
		// During a switch only the loading text is drawn. Otherwise the screen, the Freestyle.down
		// text and any open message are drawn, with the message last so it sits on top.
		if( process_lock ){
			drawLoadWord(g);
		}else{
			process_draw( g );
			drawT2 = System.currentTimeMillis();
			Tools.drawString(g, Freestyle.down, 100, 140, 400, 30, 0xffffff, 35, false, 0);
			if(msg.isShow())
				msg.draw(g);
		}
	}
    public static final  int 				ADD 			= 0;
	public static final  int 				CANCEL 			= 1;  
   
public static final int ENTER = 0; 
public static final int CHANGE = 1; 
	public long drawT1, drawT2;

	public long logicT1, logicT2, logicDT;
	public int gcLoop;
	/**
	 * Splits the chosen slot at its 1== to 5== markers into saveStr[0..4]; all five markers must
	 * be present and in this order. Each section that exists and is not the literal "null" is
	 * parsed and passed to NeedSave or SavePetData together with its update method. The method
	 * then starts a timer that checks move-card refills every ten seconds.
	 */
	public void voluation(){
		jinDu = 0;//加载进度;
		int stringNum = 0;
		int shopIndex = saveData.strNum[gameLoginNum + 1].indexOf("1==");
		int petIndex = saveData.strNum[gameLoginNum + 1].indexOf("2==");
		int moveCardIndex = saveData.strNum[gameLoginNum + 1].indexOf("3==");
		int guanKaIndex = saveData.strNum[gameLoginNum + 1].indexOf("4==");
        int propIndex = saveData.strNum[gameLoginNum + 1].indexOf("5==");
		
		// Each cut skips the three marker characters, the same way jieXie does.
		saveData.saveStr[stringNum] = saveData.strNum[gameLoginNum + 1].substring(shopIndex + 3, petIndex);
		stringNum++;
		saveData.saveStr[stringNum] = saveData.strNum[gameLoginNum + 1].substring(petIndex + 3, moveCardIndex);
		DDeBug.pl(saveData.saveStr[stringNum]);
		stringNum++;
		saveData.saveStr[stringNum] = saveData.strNum[gameLoginNum + 1].substring(moveCardIndex + 3, guanKaIndex);
		stringNum++;
		saveData.saveStr[stringNum] = saveData.strNum[gameLoginNum + 1].substring(guanKaIndex + 3, propIndex);
		stringNum++;
		saveData.saveStr[stringNum] = saveData.strNum[gameLoginNum + 1].substring(propIndex + 3); 
		jinDu+=10;
		
		/** 解析商店数据 */
		  if( saveData.saveStr[0] != null && !saveData.saveStr[0].equals( "null" ))
	        {
	         	String[] shopStr = Tools.split(saveData.saveStr[ 0 ], ",");
		        int[]   shopnum  = Tools.getIntArray(shopStr);
		        
		        NeedSave.ShopData = shopnum;
		        
		        saveData.needSave.updateShopData();  //存储商店数据
		        
	         }
		  jinDu+=5;
		  /** 解析宠物   信息 */
	        if( saveData.saveStr[1] != null && !saveData.saveStr[1].equals( "null" ))
	        {
	        	SavePetData.makeAllInfo( saveData.saveStr[1] );    //存储宠物信息
	        	DDeBug.pl( "宠物信息" );
				DDeBug.pl( saveData.saveStr[1]);
	        }
	        jinDu+=5;
	        /** 解析行动卡数据 */
	          if( saveData.saveStr[2] != null && !saveData.saveStr[2].equals( "null" ))
		        {
		         	 String[]   shopStr = Tools.split(saveData.saveStr[ 2 ], ",");
		        int[]      shopnum  = Tools.getIntArray(shopStr);
		        NeedSave.MOVE_CARD = shopnum;
		        saveData.needSave.updateMOVE_CARD();  //存储数据
	         	}
	          jinDu+=5;
	          /** 解析关卡数据 */
	          if( saveData.saveStr[3] != null && !saveData.saveStr[3].equals( "null" ))
		        {
	          	String[]   shopStr = Tools.split(saveData.saveStr[ 3 ], ",");
			        int[]      shopnum  = Tools.getIntArray(shopStr);
			        NeedSave.TECHE_GUANKA = shopnum;
			        saveData.needSave.updateTECHE_GUANKA();
	         	}
	          jinDu+=3;
	          /** 解析道具数量 */
	          if( saveData.saveStr[4] != null && !saveData.saveStr[4].equals( "null" ))
		        {
	        	  String[] shopStr = Tools.split(saveData.saveStr[ 4 ], ",");
			        int[]      shopnum  = Tools.getIntArray(shopStr);
			        NeedSave.PROP_NUM = shopnum;
			        saveData.needSave.updatePROP_NUM();
	         	}  
	          jinDu+=2;
      // 每10秒按离线时间补充行动卡
       new Timer().scheduleAtFixedRate(new TimerTask() {
    		
   		@Override
   		public void run() {
   			// Holds the canvas lock while MOVETIME is read and moved forward. Below 30 cards,
   			// whole intervals since the stored time are added with a cap of 30, and the advanced
   			// base time is saved.
   			synchronized (mc) {
   			long nowTime = System.currentTimeMillis();// 当前系统时间
   			if (NeedSaveData.MOVE_CARD[0] < 30) {
   				
   				SharedPreferences setTime = MainActivity.gactiviy
   					.getSharedPreferences("MSSJ_TIME",
   							MainActivity.gactiviy.MODE_PRIVATE);
   				// The stored TIME value replaces the in-memory one; if TIME was never saved,
   				// MOVETIME keeps its current value.
   				MOVETIME = setTime.getLong("TIME", MOVETIME);// 取出上次点击时间
   						int t = (int) ((nowTime - MOVETIME) / reTime);
   						if (t > 0) {
   							NeedSaveData.MOVE_CARD[0] += t;
   							if (NeedSaveData.MOVE_CARD[0] > 30) {
   								NeedSaveData.MOVE_CARD[0] = 30;
   							}
   							SharedPreferences setTime1 = MainActivity.gactiviy
   									.getSharedPreferences("MSSJ_TIME",
   											MainActivity.gactiviy.MODE_PRIVATE);
   							MOVETIME += t*reTime;
   							SharedPreferences.Editor editor = setTime1.edit();
   							editor.putLong("TIME", MOVETIME);
   							editor.commit();
   							saveData.saveMOVE_CARD(0, 0, 0);
   							saveData.start();
   						}
   			} else {
   				// At the cap the base time is reset to now on every run. Once the count drops
   				// below 30, the next card therefore takes about a full interval, and no time spent
   				// at the cap is credited.
   				SharedPreferences setTime = MainActivity.gactiviy
   						.getSharedPreferences("MSSJ_TIME",
   								MainActivity.gactiviy.MODE_PRIVATE);
   				SharedPreferences.Editor editor = setTime.edit();
   				MOVETIME = nowTime;
   				editor.putLong("TIME", nowTime);
   				editor.commit();
   			}
   			}
   		}
   	}, 0, 10000);
	}
}
