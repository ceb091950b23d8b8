/*
 * Keeps live Effect objects in a Vector and forwards each frame's calls to them. logic() positions
 * the effects, draw() moves, draws and flags finished ones, and run() frees flagged effects and
 * removes them from the list.
 */
package garlaro.pet.effect;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import garlaro.utils.DDeBug;
import garlaro.utils.Father;

public class EffectFactory implements Father{
	
	public Vector effectVector;
	
	public EffectFactory() {
		init();
	}

	public void add(Effect effect){
		effectVector.addElement(effect);
	}
	
	@Override
	public void draw(Graphics g) {
		for (int i = 0; i < effectVector.size(); i++) {
			Effect effect = (Effect) effectVector.elementAt(i);
			effect.draw(g);
		}
	}
	
	@Override
	public void free() {
		for (int i = 0; i < effectVector.size(); i++) {
			Effect effect = (Effect) effectVector.elementAt(i);
			effect.free();
		}
	}
	
	@Override
	public void init() {
		// Created in the constructor, so add and draw can use the Vector without a null check.
		effectVector = new Vector();
	}
	
	@Override
	public void initData() {
		
	}

	public void logic(){
		if (effectVector != null) {
			
			for (int i = 0; i < effectVector.size(); i++) {
				Effect effect = (Effect) effectVector.elementAt(i);
				effect.logic();
			}
			
		}
	}
	
	@Override
	public void run() {
		if (effectVector != null) {
			for (int i = 0; i < effectVector.size(); i++) {
				Effect effect = (Effect) effectVector.elementAt(i);
				// An effect flagged during draw is released here, on the next run pass, after its
				// last frame has been drawn.
				if (effect.isFree) {
					effect.free();
					effectVector.removeElement(effect);
					DDeBug.pl("移除effect");
				}else{
					effect.run();
				}			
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
