/*
 * Keeps the floating hit-point numbers in a Vector. Each add overload builds a PlayerHPEffect with
 * the matching constructor. The draw overloads paint the numbers using either their own anchors or
 * coordinates from the caller, and run advances the numbers and drops the ones already flagged
 * free.
 */
package garlaro.pet.effect;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import garlaro.pet.PetImage;
import garlaro.utils.Father;

public class PlayerHPEffectFactory implements Father {

	public Vector hpEffect = new Vector();
	
	public PlayerHPEffectFactory() {
		init();
		initData();
	}
	
	public void add(int number, int type, int yy ){
		PlayerHPEffect playerHPEffect = new PlayerHPEffect(number, type, yy);
		hpEffect.addElement(playerHPEffect);
	}
	
	public void add(int number, int type, int xx, int yy){
		PlayerHPEffect playerHPEffect = new PlayerHPEffect(number, type, xx, yy);
		hpEffect.addElement(playerHPEffect);
	}
	
	public void add(int number, int type, PetImage pet){
		PlayerHPEffect playerHPEffect = new PlayerHPEffect(number, type, pet);
		hpEffect.addElement(playerHPEffect);
	}
	
	@Override
	public void draw(Graphics g) {
		for (int i = 0; i < hpEffect.size(); i++) {
			PlayerHPEffect pHPEcheck = (PlayerHPEffect)hpEffect.elementAt(i);
			pHPEcheck.draw(g);
		}
	}
	
	/**
	 * The caller's x replaces each number's xx; yy, offx and offy still come from the number
	 * itself.
	 */
	public void draw(Graphics g, int xx) {
		for (int i = 0; i < hpEffect.size(); i++) {
			PlayerHPEffect pHPEcheck = (PlayerHPEffect)hpEffect.elementAt(i);
			pHPEcheck.draw(g,xx);
		}
	}
	
	/**
	 * Both anchors come from the caller; only the offx and offy motion comes from each number.
	 */
	public void draw(Graphics g, int x, int y) {
		for (int i = 0; i < hpEffect.size(); i++) {
			PlayerHPEffect pHPEcheck = (PlayerHPEffect)hpEffect.elementAt(i);
			pHPEcheck.draw(g,x,y);
		}
	}

	@Override
	public void free() {
		
	}
	
	@Override
	public void initData() {
		
	}

	@Override
	public void init() {
		
	}

	
	
	@Override
	public void run() {
		for (int i = 0; i < hpEffect.size(); i++) {
			PlayerHPEffect pHPEcheck = (PlayerHPEffect)hpEffect.elementAt(i);
			// A number flagged by its own run is freed on the next pass; i-- revisits the slot
			// that the following number shifts into after removal.
			if (pHPEcheck.isFree) {
				pHPEcheck.free();
				hpEffect.removeElement(pHPEcheck);
				i--;
			}else{
				pHPEcheck.run();
			}
		}
	}

	@Override
	public void keyDown(int keyCode) {
		
	}
	
	@Override
	public void keyUp(int keyCode) {
		
	}
	


}
