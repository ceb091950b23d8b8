/*
 * Holds a body box (col), an attack box (atk) and a pair of cure coordinates for objects that
 * ColWith tests. When a DCharacter is attached, each col and atk getter copies the character's
 * current value into its field before returning it, so the fields follow the character; with no
 * character the getters return whatever was last set. The centre getters go through those getters,
 * so they follow the character as well.
 */
package garlaro.function;

import scene.DCharacter;

public class ColWithFather {
	public String characterName;

	protected int colX;
	protected int colY;
	protected int colW;
	protected int colH;
	public int cureX,cureY;
	public int getCureX() {
		return cureX;
	}

	public int getCureY() {
		return cureY;
	}

	public void setCureX(int cureX) {
		this.cureX = cureX;
	}

	public void setCureY(int cureY) {
		this.cureY = cureY;
	}

	/**
	 * Integer division rounds the half-width down: x=10, w=5 gives 12.
	 */
	public int getColCenterX() {
		return getColX() + (getColW() / 2);
	}

	public int getColCenterY() {
		return getColY() + (getColH() / 2);
	}

	public DCharacter getCharacter() {
		return character;
	}

	public void setCharacter(DCharacter character) {
		this.character = character;
	}

	public DCharacter character;

	public String getCharacterName() {
		return characterName;
	}

	public void setCharacterName(String characterName) {
		this.characterName = characterName;
	}

	/**
	 * With a character attached, setColX by hand lasts only until the next call, which overwrites
	 * it.
	 */
	public int getColX() {
		if (character != null) {
			setColX(character.getColX());
		}
		return colX;
	}

	public int getColY() {
		if (character != null) {
			setColY(character.getColY());
		}
		return colY;
	}

	public void setColX(int colx2) {
		colX = colx2;
	}

	public void setColY(int coly2) {
		colY = coly2;
	}

	public int getColW() {

		if (character != null) {
			setColW(character.getColW());
		}
		return colW;
	}

	public void setColW(int colw2) {
		colW = colw2;
	}

	public int getColH() {
		if (character != null) {
			setColH(character.getColH());
		}
		return colH;
	}

	public void setColH(int colh2) {
		colH = colh2;
	}

	protected int atkX;
	protected int atkY;
	protected int atkW;
	protected int atkH;
	/**
	 * Rounds down like the body centre: atkX=0, atkW=7 gives 3.
	 */
	public int getAtkCenterX() {
		return getAtkX() + (getAtkW() / 2);
	}

	public int getAtkCenterY() {
		return getAtkY() + (getAtkH() / 2);
	}


	public int getAtkX() {
		if (character != null) {
			setAtkX(character.getAtkX());
		}
		return atkX;
	}

	public int getAtkY() {
		if (character != null) {
			setAtkY(character.getAtkY());
		}
		return atkY;
	}

	public void setAtkX(int x) {
		atkX = x;
	}

	public void setAtkY(int y) {
		atkY = y;
	}

	public int getAtkW() {
		if (character != null) {
			setAtkW(character.getAtkW());
		}
		return atkW;
	}

	public void setAtkW(int w) {
		atkW = w;
	}

	public int getAtkH() {
		if (character != null) {
			setAtkH(character.getAtkH());
		}
		return atkH;
	}

	public void setAtkH(int h) {
		atkH = h;
	}
}
