/*
 * Bullet pairs ColWithFather's body and attack boxes with the Father lifecycle methods; its isFree
 * flag is what BulletFactory.run checks to choose between freeing and dropping it or running it.
 */
package garlaro.function;

import javax.microedition.lcdui.Graphics;

import garlaro.utils.Father;

public class Bullet extends ColWithFather implements Father {
	
	public boolean isFree;
	

	@Override
	public void draw(Graphics g) {
		
	}


	@Override
	public void free() {
		
	}


	@Override
	public void init() {
		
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



	public void logic(int kx, int ky) {
		
	}


	@Override
	public void run() {
		
	}

	

}
