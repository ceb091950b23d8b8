/*
 * Plays an animated effect from a DCharacter loaded by resource name, in one of several kinds
 * chosen by the constructor. Some end when their animation ends, some when a cool-down of a given
 * length reports done, projectiles when they slide along x to endX, and persistent ones are never
 * ended here. logic() gives the animation its anchor each tick. draw() advances any motion,
 * decides whether the effect is finished, sets isFree and then draws. EffectFactory.run later
 * calls free(), which nulls character, so draw relies on isFree being set first.
 */
package garlaro.pet.effect;

import javax.microedition.lcdui.Graphics;

import scene.DCharacter;
import scene.ResManager;

import garlaro.cooldown.CoolDown;
import garlaro.data.MainData;
import garlaro.function.ColWithFather;
import garlaro.main.MainCanvas;
import garlaro.pet.PetImage;
import garlaro.utils.Father;

public class Effect extends ColWithFather implements Father {

	public String name;
	/**
	 * Left at -1 by the constructors that take no position; those effects are anchored to
	 * heroplayer in logic() instead.
	 */
	public int x = -1, y = -1;
	public boolean isFree;
	public int dir;
	public int offx, offy;
	public boolean absolute;
	public int length;
	public CoolDown coolDown;
	public boolean hasCol;
	public boolean hasLess;
	public int endX,endY;
	public boolean isMove;
	public int moveSpeedX;
	/**
	 * Pixels added to offx per draw call; the projectile constructors copy it into moveSpeedX,
	 * with the sign pointing toward endX.
	 */
	public final int moveSpeed = 70;//子弹速度
	public boolean isMoveY;
	public boolean isNeedEndDiaoyong;
	public boolean isChiXu;
	public int frame;
	public boolean hasBoomLessHp;
	public int moveSpeedY;
	public PetImage heroplayer;
	
	public Effect(String name,int x,int y, int dir){   //动作特效
		this.name = name;
		this.dir = dir;
		// init reads dir, so dir has to be assigned before this call; x and y are not read by
		// init.
		init();
		this.x = x;
		this.y = y;
	}
	
	public Effect(String name,int length,int x,int y, int dir){   //动作特效
		this.name = name;
		this.length = length;
		this.dir = dir;
		init();
		this.x = x;
		this.y = y;
		// A non-null coolDown makes draw expire the effect by time instead of waiting for the
		// animation to finish.
		coolDown = MainCanvas.coolDownThread.makeCoolDown(true);
		coolDown.Start(this.length);	
	}
	
	public Effect(String name,int x,int y, int dir, int endX, int endY, boolean isMove){           //子弹特效
		this.name = name;
		this.dir = dir;
		this.isMove = isMove;
		init();
		this.x = x;
		this.y = y;
		this.endX = endX;
		this.endY = endY;
		
		// The direction is fixed once, here: x=500 and endX=100 give -70, and endX equal to x
		// counts as moving right.
		if (endX < x) {//子弹移动需要
			moveSpeedX = -(moveSpeed);
		}else{
			moveSpeedX = moveSpeed;
		}
	}
	
	public Effect(String name,int x,int y, int dir, int endX, int endY, boolean isMove, boolean isMoveY){           //子弹特效
		this.name = name;
		this.dir = dir;
		this.isMove = isMove;
		init();
		this.x = x;
		this.y = y;
		this.endX = endX;
		this.endY = endY;
		this.isMoveY = isMoveY;
		if (endX < x) {//子弹移动需要
			moveSpeedX = -(moveSpeed);
		}else{
			moveSpeedX = moveSpeed;
		}
	}
	
	public Effect(String name, boolean absolute, int x,int y, int dir){   //屏幕特效
		this.absolute = absolute;
		this.name = name;
		this.x = x;
		this.y = y;
		this.dir = dir;	
		init();
	}
	
	public Effect(String name, boolean absolute,int frame,int x,int y, int dir){   //屏幕特效
		this.absolute = absolute;
		this.name = name;
		this.x = x;
		this.y = y;
		this.frame = frame;
		this.dir = dir;	
		// Passes frame, not dir, to setDire.
		initWithFrame();
	}
	
	public Effect(PetImage heroplayer, String name, int length, int dir){           //得人特效
		this.heroplayer = heroplayer;
		this.name = name;
		this.length = length;
		coolDown = MainCanvas.coolDownThread.makeCoolDown(true);
		coolDown.Start(this.length);
		this.dir = dir;	
		init();
	}
	
	public Effect(PetImage heroplayer, String name,int x,int y, int dir){   //得人特效
		this.heroplayer = heroplayer;
		this.name = name;
		this.dir = dir;	
		init();
		this.x = x;
		this.y = y;
	}
	
	public Effect(PetImage heroplayer, String name,int length,int x,int y, int dir){   //得人特效
		this.heroplayer = heroplayer;
		this.name = name;
		this.length = length;
		coolDown = MainCanvas.coolDownThread.makeCoolDown(true);
		coolDown.Start(this.length);
		this.x = x;
		this.y = y;
		this.dir = dir;	
		init();
	}
	
	public Effect(PetImage heroplayer, String name, boolean isChiXu, int dir){           //持续特效
		this.heroplayer = heroplayer;
		this.name = name;
		this.isChiXu = isChiXu;
		this.dir = dir;	
		init();
	}
	
	@Override
	public void init(){
		character = new DCharacter(ResManager.getDAnimat(name, 0));
		character.setDire((byte)dir);
	}
	
	public void initWithFrame(){
		character = new DCharacter(ResManager.getDAnimat(name, 0));
		character.setDire((byte)frame);
	}

	@Override
	public void draw(Graphics g) {
		if (!isFree) {
			if (!isChiXu) {
				// Example: x=500, endX=100, so offx drops by 70 per call; on the sixth call drawX
				// is 80, past endX, so offx is clamped to -400 to land exactly on 100 and the
				// effect is flagged free.
				if (isMove) {
					offx += moveSpeedX;	
					if (moveSpeedX < 0) {//向左
						if (endX >= getDrawX()) {
							offx = endX - x;
							isFree = true;							
						}
						if (isMoveY) {
							// Arc: offy falls by 7 per call until drawX passes the midpoint
							// between the x values of PLAYER_PLACE rows 0 and 1, then grows by 4
							// per call.
							if (getDrawX() < (((MainData.PLAYER_PLACE[1][0]- MainData.PLAYER_PLACE[0][0])/ 2) + MainData.PLAYER_PLACE[0][0])) {
								offy += 4;
							}else{
								offy -= 7;								
							}
						}
					}else{//向右
						if (endX <= getDrawX()) {
							offx = endX - x;
							isFree = true;
						}
						if (isMoveY) {
							if (getDrawX() > (((MainData.PLAYER_PLACE[1][0]- MainData.PLAYER_PLACE[0][0])/ 2) + MainData.PLAYER_PLACE[0][0])) {
								offy += 4;
							}else{
								offy -= 7;								
							}
						}
					}
				}else{
					// With no cool-down, the effect ends when the character reports isOver.
					if (coolDown == null) {
						if (character.isOver()) {
							isFree = true;
						}
						
					}else{
						// The cool-down is flagged free and its reference cleared together with
						// the effect, so it is not queried again.
						if (coolDown.isCD()) {
							coolDown.isFree = true;
							isFree = true;
							coolDown = null;      
						}
					}
				}
			}
			// Still reached on the call that sets isFree, so the final frame is drawn before the
			// factory frees the effect.
			character.drawAnimation(g, true);
		}
	}

	@Override
	public void free() {
		character.removeAllImage();
		ResManager.remove(name);
		character = null;
	}

	@Override
	public void initData() {
		
	}

	public void logic(){
		if (!isFree) {
			if (character != null) {
				// Projectiles use their moving position and absolute effects their fixed x, y. The
				// rest follow heroplayer's collision center when one is set, or else use x+offx,
				// y+offy.
				if (isMove) {
					character.logicAnimation(getDrawX(), getDrawY());	
				}else{
					if (absolute) {
						character.logicAnimation(x, y);
					}else{
						if (heroplayer != null) {	
							character.logicAnimation(heroplayer.getColCenterX(), heroplayer.getColCenterY());
						}else{
							character.logicAnimation(getDrawX(), getDrawY());
						}
					}
				}
			}
		}
	}
	
	@Override
	public void run() {
		if (isFree) {
			
		}else{
			
		}
	}

	public int getDrawX() {
		return x + offx;
	}
	
	public int getDrawY() {
		return y + offy;
	}
	
	@Override
	public void keyDown(int keyCode) {
		
	}
	
	@Override
	public void keyUp(int keyCode) {
		
	}
	

}
