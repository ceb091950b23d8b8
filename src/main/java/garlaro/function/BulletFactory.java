/*
 * Holds the bullets of one Pet in a Vector that exists between init and free. The constructor
 * calls init and then initData. draw, logic and run loop over the list and return at once after
 * free has nulled it. run frees and removes bullets flagged isFree and calls run on the others.
 */
package garlaro.function;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import garlaro.pet.Pet;
import garlaro.utils.DDeBug;
import garlaro.utils.Father;

public class BulletFactory implements Father{
	
	public Pet pet;
	public Vector vector;
	
	public BulletFactory(Pet pet){
		this.pet = pet;
		init();
		initData();
	}

	public void addBullet(String norCName,int type,int x,int y){
		
	}
	public void addBullet(int type,int x,int y){
		
	}
	public void addBullet(Bullet b){
		
	}
	
	
	@Override
	public void draw(Graphics g) {
		if(vector == null){
			return ;
		}
		for(int i = 0;i<vector.size();i++){
			((Bullet)vector.elementAt(i)).draw(g);
		}
	}


	@Override
	public void free() {
		vector.removeAllElements();
		// With vector null, draw, logic and run all return early from then on.
		vector = null;
	}



	@Override
	public void init() {
		vector = new Vector();
	}


	@Override
	public void initData() {
		
	}


	@Override
	public void keyDown(int keyCode) {
		
	}


	@Override
	public void keyUp(int keyCode) {
		
	}

	public void logic(int x,int y) {
		if(vector == null){
			return ;
		}
		for(int i = 0;i<vector.size();i++){
			((Bullet)vector.elementAt(i)).logic(x,y);
		}
	}


	@Override
	public void run() {
		if(vector == null){
			return ;
		}
		for(int i = 0;i<vector.size();i++){
			Bullet bu = (Bullet)vector.elementAt(i);
			if(bu.isFree){
				// Stepping back makes up for removeElement moving the next bullet into this index,
				// so that bullet is visited on the next pass.
				i--;
				bu.free();
				vector.removeElement(bu);
				DDeBug.pl("移除");
			}else{
				bu.run();
			}
		}
	}

}
