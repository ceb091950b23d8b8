/*
 * Shows a floating hit-point number. The constructor splits number into decimal digits and loads
 * one image per digit from the ADD, CUT or BIG path table, or a single MISS image, and sums the
 * nominal glyph widths into length. The first two constructors also reserve a leading slot 0 for
 * ADD and CUT. run() makes the number rise and fall over twelve calls, drifts pet-bound numbers
 * sideways, and then sets isFree. draw() lays the images out left to right, centred on an anchor.
 * free() drops the images and removes their paths from ImageCreat.
 */
package garlaro.pet.effect;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.pet.PetImage;
import garlaro.utils.DDeBug;
import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

public class PlayerHPEffect {

	/**
	 * Indexed by digit value: digit d loads entry d.
	 */
	public String[] numStringAdd = { "/number/shu20.png","/number/shu11.png",
			"/number/shu12.png", "/number/shu13.png", "/number/shu14.png",
			"/number/shu15.png", "/number/shu16.png", "/number/shu17.png",
			"/number/shu18.png", "/number/shu19.png" };
	public static final int ADD = 0;

	public String[] numStringCut = { "/number/shu30.png","/number/shu21.png",
			"/number/shu22.png", "/number/shu23.png", "/number/shu24.png",
			"/number/shu25.png", "/number/shu26.png", "/number/shu27.png",
			"/number/shu28.png", "/number/shu29.png" };
	public static final int CUT = 1;

	public String[] numStringBig = { "/number/shu10.png","/number/shu01.png",
			"/number/shu02.png", "/number/shu03.png", "/number/shu04.png",
			"/number/shu05.png", "/number/shu06.png", "/number/shu07.png",
			"/number/shu08.png", "/number/shu09.png" };

	public static final int BIG = 3;

	public String numStringMiss = "/number/shu31.png";
	public static final int MISS = 2;

	public int offx, offy;

	public Image[] numImage;
	public String[] nameAll;
	public boolean isFree;// 是否移除
	public int[] numbers;

	public int number;
	public int length;
	/**
	 * Set by the constructor and overwritten by draw with the previous image's width minus 2.
	 */
	public int numWidth = 47;
	/**
	 * draw subtracts 45/2 = 22 from y, so the glyphs are centred vertically on yy+offy.
	 */
	public final int numHight = 45;
	/**
	 * Subtracted from offy on each run and then lowered by one, which gives the rise-then-fall
	 * motion.
	 */
	public int ySpeed = 10;

	/**
	 * Stays 0 unless the (number, type, xx, yy) constructor sets it; only draw(g) reads it, and
	 * the other draw overloads take x from the caller.
	 */
	int xx;
	public int yy;
	public int type;

	public PetImage pet;
	
	public PlayerHPEffect(int number, int type, int yy) {

		this.yy = yy;
		this.number = number;

		// Counts digits by dividing until one is left: 305 gives count 2, so three digits, while 0
		// to 9 give one. The tables are indexed by digit, so number is expected to be
		// non-negative.
		int temp = number;
		int count = 0;
		while (temp > 9) {
			temp = temp / 10;
			count++;
		}

		// Digits come out least significant first, so 305 gives [5, 0, 3]; the reversal below
		// turns this into [3, 0, 5] for left-to-right drawing.
		temp = number;
		int[] numbers = new int[count + 1];
		for (int i = 0; i < numbers.length; i++) {
			numbers[i] = temp % 10;
			temp = temp / 10;
		}

		// 转向
		int[] numberTemp = new int[numbers.length];
		for (int i = numbers.length - 1; i >= 0; i--) {
			DDeBug.pl("numbers : " + numbers[i]);
			numberTemp[(numbers.length - 1) - i] = numbers[i];
		}

		for (int i = 0; i < numberTemp.length; i++) {
			DDeBug.pl("numberTemp : " + numberTemp[i]);
		}

		
		// One slot ahead of the digits: ADD and CUT fill slots 1..n from numberTemp[i - 1], while
		// MISS and BIG reallocate the arrays to their own sizes.
		numImage = new Image[numberTemp.length + 1];
		nameAll = new String[numImage.length];

		switch (type) {
		case PlayerHPEffect.ADD:
			// 加血
			numWidth = 18;
			numImage[0] = ImageCreat.createImage(numStringAdd[10]);
			nameAll[0] = numStringAdd[10];
			// length adds numWidth per slot, so 305 as CUT gives 4 × 18 = 72, which draw halves to
			// centre the number.
			length += numWidth;
			for (int i = 1; i < numImage.length; i++) {
				numImage[i] = ImageCreat
						.createImage(numStringAdd[numberTemp[i - 1]]);
				nameAll[i] = numStringAdd[numberTemp[i - 1]];
				length += numWidth;
			}
			break;
		case PlayerHPEffect.CUT:
			// 扣血
			numWidth = 18;
			numImage[0] = ImageCreat.createImage(numStringCut[10]);
			nameAll[0] = numStringCut[10];
			length += numWidth;
			for (int i = 1; i < numImage.length; i++) {
				numImage[i] = ImageCreat
						.createImage(numStringCut[numberTemp[i - 1]]);
				nameAll[i] = numStringCut[numberTemp[i - 1]];
				length += numWidth;
			}
			break;
		case PlayerHPEffect.MISS:
			// MISS ignores the digits and leaves length at 0, so draw applies no centring shift.
			numImage = new Image[1];
			nameAll = new String[numImage.length];
			numImage[0] = ImageCreat.createImage(numStringMiss);
			nameAll[0] = numStringMiss;
			break;
		case PlayerHPEffect.BIG:
			numWidth = 28;
			// BIG has no leading slot: one image per digit at 28 each, so 305 gives 84.
			numImage = new Image[numberTemp.length];
			nameAll = new String[numImage.length];
			for (int i = 0; i < numImage.length; i++) {
				numImage[i] = ImageCreat.createImage(numStringBig[numberTemp[i]]);
				nameAll[i] = numStringBig[numberTemp[i]];
				length += numWidth;
			}
			break;

		}

	}

	/**
	 * Same as the constructor above, but with an explicit x anchor and narrower glyphs: 16 for ADD
	 * and CUT, 26 for BIG.
	 */
	public PlayerHPEffect(int number, int type, int xx, int yy) {

		this.xx = xx;
		this.yy = yy;
		this.number = number;

		int temp = number;
		int count = 0;
		while (temp > 9) {
			temp = temp / 10;
			count++;
		}

		temp = number;
		int[] numbers = new int[count + 1];
		for (int i = 0; i < numbers.length; i++) {
			numbers[i] = temp % 10;
			temp = temp / 10;
		}

		// 转向
		int[] numberTemp = new int[numbers.length];
		for (int i = numbers.length - 1; i >= 0; i--) {
			DDeBug.pl("numbers : " + numbers[i]);
			numberTemp[(numbers.length - 1) - i] = numbers[i];
		}

		for (int i = 0; i < numberTemp.length; i++) {
			DDeBug.pl("numberTemp : " + numberTemp[i]);
		}

		numImage = new Image[numbers.length + 1];
		nameAll = new String[numImage.length];

		switch (type) {
		case PlayerHPEffect.ADD:
			// 加血
			numWidth = 16;
			numImage[0] = ImageCreat.createImage(numStringAdd[10]);
			nameAll[0] = numStringAdd[10];
			length += numWidth;
			for (int i = 1; i < numImage.length; i++) {
				numImage[i] = ImageCreat
						.createImage(numStringAdd[numberTemp[i - 1]]);
				nameAll[i] = numStringAdd[numberTemp[i - 1]];
				length += numWidth;
			}
			break;
		case PlayerHPEffect.CUT:
			// 扣血
			numWidth = 16;
			numImage[0] = ImageCreat.createImage(numStringCut[10]);
			nameAll[0] = numStringCut[10];
			length += numWidth;
			for (int i = 1; i < numImage.length; i++) {
				numImage[i] = ImageCreat
						.createImage(numStringCut[numberTemp[i - 1]]);
				nameAll[i] = numStringCut[numberTemp[i - 1]];
				length += numWidth;
			}
			break;
		case PlayerHPEffect.MISS:
			numImage = new Image[1];
			nameAll = new String[numImage.length];
			numImage[0] = ImageCreat.createImage(numStringMiss);
			nameAll[0] = numStringMiss;
			break;
		case PlayerHPEffect.BIG:
			numWidth = 26;
			numImage = new Image[numberTemp.length];
			nameAll = new String[numImage.length];
			for (int i = 0; i < numImage.length; i++) {
				numImage[i] = ImageCreat.createImage(numStringBig[numberTemp[i]]);
				nameAll[i] = numStringBig[numberTemp[i]];
				length += numWidth;
			}
			break;

		}

	}

	/**
	 * Pet-bound form: no leading slot for any type, wider glyphs (34 for ADD and CUT, 47 for BIG),
	 * and xx and yy left at 0.
	 */
	public PlayerHPEffect(int number, int type, PetImage pet) {

		this.pet = pet;
		this.number = number;

		int temp = number;
		int count = 0;
		while (temp > 9) {
			temp = temp / 10;
			count++;
		}

		temp = number;
		int[] numbers = new int[count + 1];
		for (int i = 0; i < numbers.length; i++) {
			numbers[i] = temp % 10;
			temp = temp / 10;
		}

		// 转向
		int[] numberTemp = new int[numbers.length];
		for (int i = numbers.length - 1; i >= 0; i--) {
			DDeBug.pl("numbers : " + numbers[i]);
			numberTemp[(numbers.length - 1) - i] = numbers[i];
		}

		for (int i = 0; i < numberTemp.length; i++) {
			DDeBug.pl("numberTemp : " + numberTemp[i]);
		}

		

		numImage = new Image[numbers.length];
		nameAll = new String[numImage.length];

		switch (type) {
		case PlayerHPEffect.ADD:
			// 加血
			numWidth = 34;
			for (int i = 0; i < numImage.length; i++) {
				numImage[i] = ImageCreat
						.createImage(numStringAdd[numberTemp[i]]);
				nameAll[i] = numStringAdd[numberTemp[i]];
				length += numWidth;
			}
			break;
		case PlayerHPEffect.CUT:
			//扣血
			numWidth = 34;
			for (int i = 0; i < numImage.length; i++) {
				numImage[i] = ImageCreat
						.createImage(numStringCut[numberTemp[i]]);
				nameAll[i] = numStringCut[numberTemp[i]];
				length += numWidth;
			}
			break;
		case PlayerHPEffect.MISS:
			numImage = new Image[1];
			nameAll = new String[numImage.length];
			numImage[0] = ImageCreat.createImage(numStringMiss);
			nameAll[0] = numStringMiss;
			break;
		case PlayerHPEffect.BIG:
			numWidth = 47;
			for (int i = 0; i < numImage.length; i++) {
				numImage[i] = ImageCreat.createImage(numStringBig[numberTemp[i]]);
				nameAll[i] = numStringBig[numberTemp[i]];
				length += numWidth;
			}
			break;
		}

	}

	/**
	 * Moves offx by 6 per run call: toward smaller x for pet id 0 and larger x otherwise, with the
	 * direction reversed when number is 0. Over the twelve run calls this adds up to 72.
	 */
	public void changeX() {
		if (pet == null)
			return;
		if (number == 0) {
			// miss
			if (pet.id == 0) {// 主
				offx += 6;
			} else {
				offx -= 6;
			}
		} else {
			if (pet.id == 0) {// 主
				offx -= 6;
			} else {
				offx += 6;
			}
		}
	}

	public void draw(Graphics g) {
		if (!isFree) {
			for (int i = 0; i < numImage.length; i++) {
				// Image i goes at base + i × (width of image i-1 minus 2). Example: anchor 200,
				// length 72 and 18-wide images place them at 164, 180, 196 and 212.
				if (i > 0) {
					// 非第一张
					numWidth = numImage[i - 1].getWidth() -2;
				}

				Tools.drawImage(g, numImage[i], xx + offx - length / 2 + (numWidth * i), yy + offy - numHight / 2, true);
			}
		}
	}
	
	public void draw(Graphics g, int xx) {
		if (!isFree) {
			for (int i = 0; i < numImage.length; i++) {
				if (i > 0) {
					// 非第一张
					numWidth = numImage[i - 1].getWidth() -2;
				}

				// Same layout as draw(g), but the caller's xx replaces the field.
				Tools.drawImage(g, numImage[i], offx + xx - length / 2 + (numWidth * i), yy + offy - numHight / 2, true);
			}
		}
	}
	
	public void draw(Graphics g, int x, int y) {
		if (!isFree) {
			for (int i = 0; i < numImage.length; i++) {
				if (i > 0) {
					// 非第一张
					numWidth = numImage[i - 1].getWidth() -2;
				}

				Tools.drawImage(g, numImage[i], offx + x - length / 2 + (numWidth * i), offy + y - numHight / 2, true);
			}
		}
	}

	public void free() {
		numImage = null;
		// Each stored path is released from ImageCreat, so nameAll has to match the images the
		// constructor loaded.
		for (int i = 0; i < nameAll.length; i++) {
			ImageCreat.removeImage(nameAll[i]);
		}
		nameAll = null;
	}

	public void run() {
		if (!isFree) {
			// ySpeed steps 10, 9 … 0, -1: offy reaches -55 after eleven calls. The twelfth call
			// brings it back to -54 and leaves ySpeed at -2, which flags the number free.
			offy -= ySpeed;
			changeX();
			ySpeed--;
			if (ySpeed <= -2) {
				isFree = true;
			}
		}
	}
}
