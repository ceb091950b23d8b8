/*
 * Keeps a list of skill-name banners. add builds a MoveSkillNameFactor for a side id and skill,
 * draw paints the banners in list order, and run lets each banner time itself out before it is
 * freed and removed.
 */
package garlaro.pet.effect;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import garlaro.utils.Father;

public class MoveSkillName implements Father {
	
	public Vector skillName = new Vector();
	
	public MoveSkillName() {
		init();
	}
	
	public void add(int x, int id, int skillId){
		MoveSkillNameFactor moveSkillNameFactor = new MoveSkillNameFactor(x, id,skillId);
		skillName.addElement(moveSkillNameFactor);
	}

	@Override
	public void draw(Graphics g) {
		for (int i = 0; i < skillName.size(); i++) {
			MoveSkillNameFactor moveSkillNameFactor = (MoveSkillNameFactor) skillName.elementAt(i);
			moveSkillNameFactor.draw(g);
		}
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
	public void run() {
		for (int i = 0; i < skillName.size(); i++) {
			MoveSkillNameFactor moveSkillNameFactor = (MoveSkillNameFactor)skillName.elementAt(i);
			if (moveSkillNameFactor.isFree) {
				moveSkillNameFactor.free();
				skillName.removeElement(moveSkillNameFactor);
				// Removing an element shifts the later banners down one index, so i is stepped
				// back to visit the banner that moved into this slot.
				i--;
			}else{
				moveSkillNameFactor.run();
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
