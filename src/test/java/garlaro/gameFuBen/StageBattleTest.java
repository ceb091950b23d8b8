package garlaro.gameFuBen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import garlaro.GameDriver;
import garlaro.GameRunner;
import garlaro.data.AddPetData;
import garlaro.data.ChoseMapData;
import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.main.MainCanvas;

@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StageBattleTest {

	@Test
	public void stageWonFromTheVillageSpendsStaminaGrantsExperienceAndTheFreeBoxAndSavesProgress() {
		GameDriver d = new GameDriver();
		d.newGame(0);
		toRegion(d, 448, 226);
		PetData pet = GameDriver.setTeamLevel(30); // wins a region-1 stage (foes at level 1) for sure
		int exp = pet.getExperience(), move = NeedSaveData.getMove(), stage = NeedSaveData.SHOP_NUM[1];
		// SHOP_NUM[1] is the next stage, 1-based, so the points are indexed stage - 1.
		d.tap(ChoseMapData.map1_Point[stage - 1][0], ChoseMapData.map1_Point[stage - 1][1]);
		assertEquals(MainCanvas.SCREEN_GAME, d.mc.screen_index);
		// Stamina is spent on the tap, before the battle is played.
		assertEquals(move - 1, NeedSaveData.getMove());
		assertTrue(d.until(d::battleOver, 120000));
		d.frames(10); // the game takes no input while it saves
		assertEquals(GuanKaGame.WIN, d.mc.game.state);
		// Experience can restart at a level-up, so a level above 30 also counts as a gain.
		assertTrue(pet.getExperience() > exp || pet.getLevel() > 30);
		assertEquals(stage + 1, NeedSaveData.SHOP_NUM[1]);

		int[] before = { PropData.propsNum[2], PropData.propsNum[3], PropData.propsNum[4], NeedSaveData.getJinBi() };
		d.tap(463, 595); // the free box
		int type = d.mc.game.box[d.mc.game.boxIndex], got = d.mc.game.boxNum[type];
		int[] after = { PropData.propsNum[2], PropData.propsNum[3], PropData.propsNum[4], NeedSaveData.getJinBi() };
		for (int i = 0; i < 4; i++)
			assertEquals(before[i] + (i == Math.min(type, 3) ? got : 0), after[i]);
		// This closes the box message so the next tap reaches the buy-all button.
		d.tap(638, 527);
		d.tap(463, 595); // buy all boxes: order 8, answered unpaid
		assertTrue(d.mc.game.msg.isShow());
		// An unpaid order grants neither props nor crystals.
		assertEquals(after[0], PropData.propsNum[2]);
		assertEquals(after[3], NeedSaveData.getJinBi());

		d.frames(10);
		String[] slot = savedSlot(d);
		// Section 0, field 1 is the saved stage. Section 2, field 0 is stamina.
		assertEquals(stage + 1, Integer.parseInt(slot[0].split(",")[1]));
		assertEquals(move - 1, Integer.parseInt(slot[2].split(",")[0]));
	}

	@Test
	public void stageLostRefusesTheReviveWithoutCrystalsAndGoesBackToTheMap() {
		GameDriver d = new GameDriver();
		d.newGame(1);
		// SHOP_NUM[2] is the highest open region.
		NeedSaveData.SHOP_NUM[2] = 7; // region 7 open: foes at level 86 beat a level-1 team
		PetData second = AddPetData.normalPetData(0, 1, 1); // a second team pet: it fights the foe that beat the first
		SavePetData.addPetData(second);
		NeedSaveData.SHOP_NUM[5] = second.getPetAllId();
		// The third team slot is emptied, so only two pets fight.
		NeedSaveData.SHOP_NUM[6] = -1;
		d.saved(); // making the pet saves: touches are dropped while the game saves
		int stage = NeedSaveData.SHOP_NUM[1], crystals = NeedSaveData.getJinBi();
		// This is below the revive price, so the revive must be refused.
		assertTrue(crystals < 400);
		toRegion(d, 1133, 245);
		d.tap(ChoseMapData.map7_Point[stage - 1][0], ChoseMapData.map7_Point[stage - 1][1]);
		assertTrue(d.until(d::battleOver, 120000));
		d.frames(10); // the game takes no input while it saves
		assertEquals(GuanKaGame.LOSE, d.mc.game.state);
		assertEquals(1, d.mc.game.enemyString.size()); // that foe is listed for capture once

		d.tap(428, 500); // revive for 400 crystals
		assertTrue(d.mc.game.msg.isShow());
		// This closes the refusal message; the battle must stay lost.
		d.tap(920, 527);
		d.frames(20);
		assertEquals(GuanKaGame.LOSE, d.mc.game.state);
		assertEquals(crystals, NeedSaveData.getJinBi());
		d.tap(848, 500); // back to the map
		assertEquals(MainCanvas.GAMEUI_GUANKA, d.mc.screen_index);
		// A loss leaves the next stage unchanged.
		assertEquals(stage, NeedSaveData.SHOP_NUM[1]);
	}

	@Test
	public void catchAfterAWinSpendsGlueAndTheSpecialBallAndThePetJoinsTheBag() {
		GameDriver d = new GameDriver();
		d.newGame(2);
		toRegion(d, 448, 226);
		GameDriver.setTeamLevel(30);
		int stage = NeedSaveData.SHOP_NUM[1], pets = SavePetData.getNum();
		// One glue (propsNum[3]) and one special ball (propsNum[6]) are given, so each can be
		// checked to reach 0.
		PropData.propsNum[3] = 1;
		PropData.propsNum[6] = 1;
		d.tap(ChoseMapData.map1_Point[stage - 1][0], ChoseMapData.map1_Point[stage - 1][1]);
		assertTrue(d.until(d::battleOver, 120000));
		d.frames(10); // the game takes no input while it saves
		for (int i = 0; i < 5 && d.mc.game.state != GuanKaGame.CATCH; i++)
			d.step(815, 595, 5); // continue, then the level-up card if any
		assertEquals(GuanKaGame.CATCH, d.mc.game.state);

		// Each tool takes two taps: one selects, the second uses.
		d.step(1055, 621, 2);
		d.step(1055, 621, 2); // glue
		assertEquals(0, PropData.propsNum[3]);
		d.step(585, 621, 2);
		d.step(585, 621, 2); // special ball: always catches
		assertEquals(0, PropData.propsNum[6]);
		assertTrue(d.until(() -> d.mc.game.guankaCatch.stateCatch == GuankaCatch.SUCCESS, 30000));
		d.step(640, 360, 5);
		assertEquals(pets + 1, SavePetData.getNum());
		assertEquals(MainCanvas.GAMEUI_GUANKA, d.mc.screen_index);
	}

	/** Village -> adventure map (its first-visit tutorial tapped through) -> the region's stage map. */
	static void toRegion(GameDriver d, int x, int y) {
		d.tap(1153, 392);
		// This waits until the map is loaded and its entry drawing is done, or taps are not
		// handled.
		assertTrue(d.until(() -> d.mc.guanKaChoose != null && d.mc.guanKaChoose.state != GuanKaChoose.LOADING
				&& !d.mc.guanKaChoose.isCanDraw, 30000));
		for (int i = 0; i < 8 && d.mc.isTeach; i++)
			d.step(640, 360, 3);
		d.step(x, y, 3);
		// SMALL is the region's stage map.
		assertEquals(GuanKaChoose.SMALL, d.mc.guanKaChoose.state);
	}

	/** Slot sections of the saved blob (SharedPreferences "MSSJ"): shop, pets, stamina, tutorials, props. */
	private static String[] savedSlot(GameDriver d) {
		String all = d.activity.getSharedPreferences("MSSJ", 0).getString("MSSJ", "");
		// A slot's section starts at "k**". For example, with gameLoginNum 0 the section runs from
		// "2**" to "3**".
		int k = MainCanvas.gameLoginNum + 2;
		// The offset of 3 and the substring(3) below hold only while k and the section numbers are
		// single digits.
		String s = all.substring(all.indexOf(k + "**") + 3);
		if (s.contains((k + 1) + "**"))
			s = s.substring(0, s.indexOf((k + 1) + "**"));
		// The leading "0==" is dropped, then the string splits at each "d==" section marker.
		return s.substring(3).split("\\d==");
	}
}
