/*
 * Shows a skill-name banner: the skill's name image drawn over the jmian02 image with
 * Tools.drawSquares. The banner is timed from its construction and flagged free once GameTime
 * reports CLOSE_TIME elapsed.
 */
package garlaro.pet.effect;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.data.UIData;
import garlaro.main.MainMIDlet;
import garlaro.utils.GameTime;
import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

public class MoveSkillNameFactor {

	public int id;
	public int offx;
	public boolean isFree;
	
	private Image scoreImage;
	private Image jmian02;
	
	private GameTime msgTime;
	public static final int CLOSE_TIME = 1500;
	
	public boolean isWait;
	public int x;
	public int skillId;
	
	public MoveSkillNameFactor(int x, int id, int skillId) {
		this.x=x;
		this.id = id;
		this.skillId = skillId;
		offx = 0;
		
		msgTime = new GameTime();
		msgTime.restart(); // 计时开始..
		
		scoreImage = ImageCreat.createImage(UIData.getJiNengNAME(skillId));
		jmian02 = ImageCreat.createImage("/ui/jmian02.png");
	}
	
	public boolean checkTime(){
		long time = msgTime.getDeltaTime();
		// Elapsed time is counted from the restart in the constructor, in GameTime's delta units.
		if (time >= CLOSE_TIME) {
			return true;
		}
		return false;
	}

	public void draw(Graphics g) {
		if (!isFree) {
			// id 0 puts the box's left edge at x 165; any other id mirrors it so that its right
			// edge sits 165 from MainMIDlet.WIDTH. The box is the name width plus 80, and the text
			// is inset 40, so a 120-wide name gives a 200-wide box with the text at x 205.
			if (id == 0) {
				Tools.drawSquares(g,jmian02, scoreImage.getWidth()+80, 72, 165, 509 + 1);
				Tools.drawImage(g, scoreImage, 165+40, 509 + 26-scoreImage.getHeight()/2+10, false);
			} else {
				Tools.drawSquares(g,jmian02, scoreImage.getWidth()+80, 72, MainMIDlet.WIDTH-165-scoreImage.getWidth()-80, 509 + 1);
				Tools.drawImage(g, scoreImage, MainMIDlet.WIDTH-165-scoreImage.getWidth()-40, 509 + 26-scoreImage.getHeight()/2+10, false);
			}
		}
	}

	public void free() {
		scoreImage = null;
	}

	public void run() {
		if (!isFree) {
			if (checkTime()) {
				isFree = true;
			}
		}
	}
	
}
