/*
 * Runs one fighter's turns in a two-pet battle and handles the experience and reward math for the
 * pet behind it. The constructor copies a PetData into this object's stats. On each turn useSkill
 * dispatches on atkState. CHACK_BUFF runs checkBuff, which either ends the turn because of a
 * status effect or moves to START_ATK. START_ATK runs atkAll, which picks a skill, rolls hit or
 * miss, fills a fresh Attack record and queues it with TxtFight. Every turn path finishes in
 * endFight, which counts fightLoop down and hands control back through txtFight.nextAtk(). Buff,
 * debuff, HOT and DOT effects live in buffFactory and are also written into the caster's Attack
 * record.
 */
package garlaro.pet;

import javax.microedition.lcdui.Graphics;

import garlaro.atk.Attack;
import garlaro.atk.TxtSkill;
import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.PetExp;
import garlaro.data.PropData;
import garlaro.data.SkillData;
import garlaro.function.Buff;
import garlaro.function.BuffFactory;
import garlaro.game.TxtFight;
import garlaro.main.MainCanvas;
import garlaro.utils.DDeBug;
import garlaro.utils.Father;
import garlaro.utils.Maths;

public class Pet extends PetFather implements Father
{
	/**
	 * Turn states kept in atkState and dispatched by useSkill; changeATKState moves between them.
	 */
	public final static int CHACK_BUFF = 0;
	public final static int START_ATK = 1;
	public final static int LIAN_JI = 2;
	public final static int FU_ZHI = 3;
	/**
	 * -1 matches no state, so the first changeATKState call made by startFight always takes
	 * effect, because changeATKState ignores a value equal to the current one.
	 */
	public int atkState = -1;
	
	/**
	 * Battle controller used to find the opponent and the caster, to queue Attack records and to
	 * pass the turn on.
	 */
	public TxtFight txtFight;

	/**
	 * Holds every status effect on this pet; the chackHase* methods query it by category and id.
	 */
	public BuffFactory buffFactory;

	public TxtSkill txtSkill;

	/**
	 * Record of the current action, replaced by a new Attack at the start of each action.
	 * setMuBiao, getAtkInfo and the reflect/drain branches of lesOtherHp dereference it, so it
	 * must be set before they run.
	 */
	public Attack attack;

	/**
	 * Compact list of the filled skill slots, rebuilt by getCanUseSkill; startATK draws from it at
	 * random.
	 */
	public int[] skill;

	public PetData petData;

	/**
	 * Target whose hitNum getAtkInfo reports as the harm number of this pet's attack.
	 */
	public Pet miBiao;

	public boolean isHuaBan;

	/**
	 * Skill in use for the current action. Its hundreds block chooses the power table in getWeiLi,
	 * and 0 serves as the fallback plain attack.
	 */
	public int skillNum;
	
	public boolean isNuHou =false;
	
	/**
	 * While isKeZhi is set, keZhiLoop counts atkAll calls and keZhiValue sums the damage taken
	 * while keZhiLoop is at most 2.
	 */
	public boolean isKeZhi;
	public int keZhiLoop;
	public int keZhiValue;

	/**
	 * Last damage or heal amount applied to or by this pet; actions reset it to 0 before rolling.
	 */
	public int hitNum;
	
	/**
	 * Series number saved at construction so reBackXi can undo changeXi.
	 */
	public int tempXi;

	/**
	 * Hit-rate percentage that scales skill chances in startATK against mingzhongJiChu; for
	 * example a skill chance of 40 with mingzhong 150 becomes 40*150/100 = 60.
	 */
	public int mingzhong =100;
	
	public boolean isMiaoZhun;
	
	public int miaoZhunLoop;
	
	public final int mingzhongJiChu=100;
	/**
	 * Percent multipliers applied in getWeiLi to the 200 block and the 400 block, with 100 meaning
	 * unchanged; at 120 a table power of 50 becomes 60.
	 */
	public int huoShangHaiJiaCheng=100;
	public int dianShangHaiJiaCheng=100;
	public  final int jiachengJIChu=100;
	
	/**
	 * hitSelf makes showAtkInfo use getAtkInfoHiMy. myBiZhong and otherBiShan keep the last rolls
	 * from biZhongBiShan.
	 */
	public boolean hitSelf;
	public boolean myBiZhong;
	public boolean otherBiShan;

	/**
	 * arenaData and shuMaDouData only grant their win rewards when this is true.
	 */
	public boolean isWin;

	public int buffInfoType;

	/**
	 * Set by endFight when fightLoop reaches 0. useSkill does nothing while it is true, and
	 * startFight clears it.
	 */
	public boolean fightOver;

	/**
	 * Action counter. endFight decrements it, lianJi picks its follow-up chance by its value, and
	 * fuZhi takes one extra off.
	 */
	public int fightLoop;

	/**
	 * Passes the argument to lianJiExperence, which indexes a table with it minus 1, so it must be
	 * at least 1.
	 */
	public int experience(int exp) {
		return lianJiExperence(exp);
	}
	
	// chance (percent) of learning a new skill on level up, per skill slot
	private final int[] lingWuGailv={15,10,4,2};
	
	/**
	 * Rolls once and tries only the first empty slot whose conditions hold. Slot 1 needs quality
	 * 1, slot 3 needs unlockSkill(2), and slot 4 needs a quality other than 1 plus unlockSkill(3).
	 * For a quality other than 1, an empty slot 1 is passed over and slot 2 is checked. A roll at
	 * or below the slot's lingWuGailv entry generates the skill and records it at index i in
	 * skillTrue and skillNew.
	 */
	private void lingWu(PetData petData,int i) 
	{
		int lingWu=Maths.nextInt(100);
		DDeBug.pl(lingWu+":  领悟技能概率");
		if(petData.skill_1==-1&& petData.getQuality()==1)
		{
			if(lingWu<=lingWuGailv[0])
			{
				petData.shengChengSkillAll(0);
				skillTrue[i]=true;
				skillNew[i]=petData.getSkill_1();
			}
		}else if(petData.skill_2==-1)
		{
			if(lingWu<=lingWuGailv[1])
			{
				petData.shengChengSkillAll(1);
				skillTrue[i]=true;
				skillNew[i]=petData.getSkill_2();
			}
				
		}else if(petData.skill_3==-1 && petData.unlockSkill(2))
		{
			if(lingWu<=lingWuGailv[2])
			{
				petData.shengChengSkillAll(2);
				skillTrue[i]=true;
				skillNew[i]=petData.getSkill_3();
			}
				
		}else if(petData.skill_4==-1 && petData.getQuality()!=1&& petData.unlockSkill(3))
		{
			if(lingWu<=lingWuGailv[3])
			{
				petData.shengChengSkillAll(3);
				skillTrue[i]=true;
				skillNew[i]=petData.getSkill_4();
			}
				
		}
	}
	
	public Pet() {
		super();
	}

	/**
	 * petData must be assigned before fuzhi, because fuzhi calls jisuanEnd, which reads
	 * this.petData. txtSkill is built after the stats are copied, and tempXi captures the copied
	 * series number.
	 */
	public Pet(PetData petData, TxtFight txtFight, int id, int petHp) {
		super();
		this.txtFight = txtFight;
		buffFactory = new BuffFactory();
		setId(id);
		this.petData = petData;
		fuzhi(petData);
		setPetHp(petHp);
		init();
		txtSkill = new TxtSkill(this);
		tempXi=getSeriesNum();	
	}

	/**
	 * The Father lifecycle hooks have empty bodies here; all of the combat work runs through
	 * useSkill.
	 */
	@Override
	public void init()
	{
	}

	@Override
	public void initData()
	{
	}

	@Override
	public void run() {

	}

	@Override
	public void keyDown(int keyCode) {

	}

	@Override
	public void keyUp(int keyCode) {

	}

	@Override
	public void draw(Graphics g) {

	}

	@Override
	public void free() {

	}

	/**
	 * Queues the record with the battle controller and logs its text form.
	 */
	public void addAttack(Attack attack) {
		txtFight.addAttack(attack);
		DDeBug.pl(attack.toString());
	}

	public void addEndATK(int value) {
		setEndATK(getEndATK() + value);
	}

	public void addEndDEF(int value) {
		setEndDEF(getEndDEF() + value);
	}

	public void addEndSPEED(int value) {
		setEndSPEED(getEndSPEED() + value);
	}

	/**
	 * Caps the result at getMaxEndHP while hitNum keeps the requested amount. At 90 of 100 HP, a
	 * heal of 30 leaves HP at 100 and hitNum at 30.
	 */
	public void addHP(int hitNum) {
		this.hitNum = hitNum;
		if (this.endHP + hitNum >= getMaxEndHP()) {
			this.setEndHP(getMaxEndHP());
		} else
			this.setEndHP(this.getEndHP() + hitNum);
	}

	/**
	 * Takes the full amount into the keZhi total before clamping HP at 0. At 20 HP a hit of 35
	 * leaves HP at 0, yet keZhiValue still grows by 35.
	 */
	public void lesHP(int hitNum) {
		this.hitNum = hitNum;
		this.endHP -= hitNum;
		addKeZhiValue(hitNum);
		if (this.endHP <= 0)
			this.endHP = 0;
	}

	public void addOtherHp(int hitNum) {
		this.hitNum = hitNum;
		getOther().addHP(hitNum);
	}
	
	/**
	 * Does nothing on MISS. For ATK it checks the opponent's BU_ZHUOYAN, then the opponent's
	 * BU_NUHOU, then the opponent's BU_GUANGHUAN, then this pet's BU_FENGYI, and uses the first
	 * one found. Other attack types only look at BU_GUANGHUAN and BU_FENGYI.
	 */
	public void lesOtherHp(int hitNum)
	{
		if (atkType == TxtSkill.MISS)
			return;
		if (atkType == TxtSkill.ATK) {
			if (getOther().chackHaseBuff(Buff.BU_ZHUOYAN) != null)
			{
		
				this.hitNum = hitNum;
	
				getOther().lesHP(hitNum);
				// A roll at or below 50 makes addDOT(202) run on this pet, so the DOT lands in the
				// attacker's own buffFactory.
				int i = Maths.nextInt(100);
				if (i <=50 ) {	
					DDeBug.pl("烧伤");
					addDOT(202);
				}

			} else if ((getOther().chackHaseBuff(Buff.BU_NUHOU) != null)) {
	
				// Halving rounds down, with a minimum of 1 for positive damage: 7 becomes 3, 1
				// stays 1, and 0 stays 0.
				if(hitNum>0&&hitNum/2==0)
				{
					hitNum=1;
					this.hitNum=1;
				
				}	else {
					hitNum = hitNum / 2;
					this.hitNum = hitNum;
				}
				
				getOther().lesHP(hitNum);
			} else if((getOther().chackHaseBuff(Buff.BU_GUANGHUAN) != null))
			{
		
				this.hitNum = hitNum;
				getOther().lesHP(hitNum);
				// Reflects a third back to the attacker, with a minimum of 1 for positive damage.
				// lesHP overwrites this.hitNum with the reflected amount, so for a 10-point hit
				// the opponent loses 10 while this pet loses and records 3.
				if(hitNum>0&& hitNum/3==0)
				{
					this.lesHP(1);
				}else this.lesHP(hitNum/3);	
				attack.setIsFanHarm(this.hitNum);
				attack.setFanHarmNum(this.hitNum);
			}else if ((chackHaseBuff(Buff.BU_FENGYI) != null))
			{
				// If the opponent's turn is already over, this branch does nothing, not even the
				// damage. Otherwise the attacker heals a tenth of the hit with a minimum of 1 (25
				// heals 2, 5 heals 1), and the heal is recorded as a negative amount.
				if(!getOther().fightOver)
				{
				this.hitNum = hitNum;
				getOther().lesHP(hitNum);
				int xi=hitNum/10;
				if(xi<=0) xi=1;
				DDeBug.pl("疾风之翼////////");
				addHP(xi);	
				attack.setIsFanHarm(-xi);
				attack.setFanHarmNum(xi);
				}
			}
			else {
	
				this.hitNum = hitNum;
				getOther().lesHP(hitNum);
			}
		} else {
			if((getOther().chackHaseBuff(Buff.BU_GUANGHUAN) != null))
			{
	
				this.hitNum = hitNum;
				getOther().lesHP(hitNum);
				if(hitNum>0&& hitNum/3==0)
				{
					this.lesHP(1);
				}else this.lesHP(hitNum/3);
				
				attack.setIsFanHarm(this.hitNum);
				attack.setFanHarmNum(this.hitNum);
			
			}else if ((chackHaseBuff(Buff.BU_FENGYI) != null))
			{
				// Same drain rule as the ATK branch above, applied to the other non-miss attack
				// types.
				if(!getOther().fightOver)
				{
					this.hitNum = hitNum;
					getOther().lesHP(hitNum);
					int xi=hitNum/10;
					if(xi<=0) xi=1;
					DDeBug.pl("疾风之翼////////");
					addHP(xi);		
					attack.setIsFanHarm(-xi);
					attack.setFanHarmNum(xi);
				}
			}	else {
		
				this.hitNum = hitNum;
				getOther().lesHP(hitNum);
			}
		}
	}

	/**
	 * Fills the Attack with attacker id, skill, attack type and the target's hitNum, then returns
	 * its text. showAtkInfo discards the string, so the field writes are what count.
	 */
	public String getAtkInfo() {
		attack.setMyPlayer(getId());
		attack.setHarm(skillNum);
		attack.setCondition(atkType);
		if (miBiao != null)
			attack.setHarmNum(miBiao.hitNum);

		return attack.toString();
	}

	/**
	 * Writes the same fields as getAtkInfo; showAtkInfo picks this one when hitSelf is set.
	 */
	public String getAtkInfoHiMy() {
		attack.setMyPlayer(getId());
		attack.setHarm(skillNum);
		attack.setCondition(atkType);
		if (miBiao != null)
			attack.setHarmNum(miBiao.hitNum);

		return attack.toString();
	}

	/**
	 * Looks up an effect by category and id in buffFactory; callers treat a non-null result as the
	 * effect being active.
	 */
	public Buff chackHaseBuff(int buffId) {
		return buffFactory.getOBTypeAndId(Buff.BUFF, buffId);
	}

	public Buff chackHaseDeBuff(int buffId) {
		return buffFactory.getOBTypeAndId(Buff.DEBUFF, buffId);
	}

	public Buff chackHaseHOT(int buffId) {
		return buffFactory.getOBTypeAndId(Buff.HOT, buffId);
	}

	public Buff chackHaseDOT(int buffId) {
		return buffFactory.getOBTypeAndId(Buff.DOT, buffId);
	}

	/**
	 * Logs only when the state actually changes, and the switch itself only logs.
	 */
	public void changeATKState(int atkState) {
		if (this.atkState != atkState) {
			this.atkState = atkState;
			switch (this.atkState) {
			case CHACK_BUFF:
				DDeBug.pl("CHACK_BUFF");
				break;
			case START_ATK:
				DDeBug.pl("START_ATK");
				break;
			case LIAN_JI:
				DDeBug.pl("连击");
				break;
			case FU_ZHI:
				DDeBug.pl("复制");
				break;
			}
		}
	}

	/**
	 * Uses integer division, so 37 HP of 120 gives 30.
	 */
	public int getHPPer() {
		return getEndHP() * 100 / getMaxEndHP();
	}

	public void getSkillType() {

	}
	/**
	 * Skills 0-99 have a fixed power of 60. Each higher hundreds block indexes its own SkillData
	 * table by skillNum minus the block start, and the fire (200) and electric (400) blocks are
	 * scaled by their multipliers. Skill 203 with a table value of 40 and huoShangHaiJiaCheng 150
	 * gives 60. Any id outside 0-699 gives 0.
	 */
	public int getWeiLi(int skillNum)
	{
		int weiLi = 0;
		if (skillNum >= 0 && skillNum < 100)
		{
			weiLi = 60;

		} else if (skillNum >= 100 && skillNum < 200)
		{
		
			weiLi = SkillData.tuXiWeiLi[skillNum - 100];
	
		} else if (skillNum >= 200 && skillNum < 300)
		{
			
			weiLi = SkillData.huoXiWeiLi[skillNum - 200]*this.huoShangHaiJiaCheng/jiachengJIChu;	
	
		} else if (skillNum >= 300 && skillNum < 400)
		{
			weiLi = SkillData.shuiXiWeiLi[skillNum - 300];
	
		} else if (skillNum >= 400 && skillNum < 500)
		{
			weiLi = SkillData.dianXiWeiLi[skillNum - 400]*this.dianShangHaiJiaCheng/jiachengJIChu;

		} else if (skillNum >= 500 && skillNum < 600)
		{
			weiLi = SkillData.caoXiWeiLi[skillNum - 500];
	
		} else if (skillNum >= 600 && skillNum < 700)
		{
			weiLi = SkillData.fengXiWeiLi[skillNum - 600];
	
		} 
		return weiLi;
	}

	/**
	 * Caster of the current action; the set*Info methods write into its Attack record.
	 */
	public Pet getShiFaZhe() {
		return txtFight.getShiFaZhe();
	}

	/**
	 * Counts the filled slots first, then fills them in slot order, so slots {5,-1,200,-1} give
	 * [5,200]. The result is stored in skill as well as returned.
	 */
	public int[] getCanUseSkill() {
		int index = 0;
		if (getSkill_1() != -1)
			index++;
		if (getSkill_2() != -1)
			index++;
		if (getSkill_3() != -1)
			index++;
		if (getSkill_4() != -1)
			index++;
		skill = new int[index];
		if (skill.length > 0) {
			index = 0;
			if (getSkill_1() != -1)
				skill[index++] = getSkill_1();

			if (getSkill_2() != -1)
				skill[index++] = getSkill_2();

			if (getSkill_3() != -1)
				skill[index++] = getSkill_3();

			if (getSkill_4() != -1)
				skill[index++] = getSkill_4();

		}

		return skill;
	}

	public Pet getOther() {
		return txtFight.getOther(this);
	}

	/**
	 * Picks a base by level band and pet type, where types other than 0-2 and levels under 17 get
	 * 0. A win over an opponent 5-9 levels higher pays base/2*10, dividing first. A win with a gap
	 * under 5, negative included, pays base*10. Otherwise it pays 1. At level 35 type 1 (base 15),
	 * an opponent at 38 pays 150 and one at 41 pays 7*10 = 70.
	 */
	public int arenaData(int otherLevel,PetData pet)
	{
		int data=1;
		int level=pet.getLevel();
		int base=0;
		if(level>=17&&level<30)
		{
			switch (pet.getPetTyp()) {
			case 0:base=3;break;
			case 1:base=5;break;
			case 2:base=10;break;
				}	
		}else if(level>=30&&level<40)
		{
			switch (pet.getPetTyp()) {
			case 0:base=13;break;
			case 1:base=15;break;
			case 2:base=20;break;
				}	
		}else if(level>=40&&level<50)
		{
			switch (pet.getPetTyp()) {
			case 0:base=23;break;
			case 1:base=25;break;
			case 2:base=30;break;
				}	
		}else if(level>=50)
		{
			switch (pet.getPetTyp()) {
			case 0:base=33;break;
			case 1:base=35;break;
			case 2:base=40;break;
				}	
		}
		if((otherLevel-level)>=5 &&(otherLevel-level)<10)
		{
			if(isWin) data=base/2*10;
		}else if((otherLevel-level)<10)
		{
			if(isWin) data=base*10;
		}
		
		return data;
	}
	/**
	 * Maps pet type 0, 1 and 2 to 1, 2 and 3; any other type gives 0.
	 */
	public int jiChu(PetData petData)
	{
		int data=0;
		int typeId=petData.getPetTyp();
		switch (typeId) {
		case 0:data=1;break;
		case 1:data=2;break;
		case 2:data=3;break;
			}	
		return data;
	}
	
	/**
	 * Pays only on a win, using the other pet's type through jiChu. If this pet leads by 10 levels
	 * or more it pays nothing. A lead of 5-9 levels needs num at or below 25. A smaller lead, or
	 * being behind, needs num at or below 50.
	 */
	public int shuMaDouData(PetData petData,PetData otherPetData,int num)
	{
		int myLevel=petData.getLevel();
		int otherLevel=otherPetData.getLevel();
		int jiChu=0;
		if(isWin)
		{
			if((myLevel-otherLevel)>=5 && (myLevel-otherLevel)<10)
			{
				if(num<=25)
				{
					jiChu=jiChu(otherPetData);
				}
			}else if((myLevel-otherLevel)>=10)
			{
				jiChu=0;
			}else{
				if(num<=50){
					jiChu=jiChu(otherPetData);
				}
			}
			
		}
		return jiChu;
	}
	
	/**
	 * Indexes the level table with level minus 1, so the level must be at least 1 and inside the
	 * table.
	 */
	public int getUpExp(PetData petData) {
		return PetExp.levelExp()[petData.getLevel() - 1];
	}

	/**
	 * Can raise several levels in one call, re-reading the threshold after each level. With
	 * thresholds of 100 at level 3 and 150 at level 4, a pet at level 3 holding 30 that gains 240
	 * reaches 270, then 170 at level 4, then 20 at level 5. Each level-up records the new level
	 * and gets a skill-learning roll.
	 */
	public void addExp(int exp, PetData petData,int i) {
		petData.setExperience(petData.getExperience() + exp);

		while (petData.getExperience() >= getUpExp(petData)) {
			petData.setExperience(petData.getExperience() - getUpExp(petData));
			addLevel(1, petData);
			
			levelTrue[i]=true;
			levelNew[i]=petData.getLevel();
		
			lingWu(petData,i);
		}

	}

	/**
	 * Returns -1 and changes nothing at level 90 or above. Otherwise the base is doubled when
	 * propsNum[1] is positive and doubled again in a boss fight, so it can reach four times the
	 * base. addExp may pass level 90 before the cap resets the pet to level 90 with 0 experience.
	 */
	public int setLevelAdd(PetData petData, int level, int i) {
		int exp = -1;
		if (petData.getLevel() < 90) {
			if (PropData.propsNum[1] > 0) {
				exp = experience(level) * 2;
			} else {
				exp = experience(level);
			}
			if (MainCanvas.isBoss == 1) {
				exp *= 2;
			}
			addExp(exp, petData, i);
			if (petData.getLevel() >= 90) {
				petData.setExperience(0);
				petData.setLevel(90);
			}
		}
		return exp;
	}

	/**
	 * Grants 20 experience per current level with no multipliers or cap; level 12 gains 240.
	 */
	public void setLevelAdd(PetData petData, int i) {
		addExp(petData.getLevel() * 20, petData, i);
	}
	
	public void addLevel(int Level, PetData petData) {
		petData.setLevel(petData.getLevel() + Level);
	}

	/**
	 * Needs attack to be set already, because it writes the target id into the current record.
	 */
	public void setMuBiao(Pet miBiao) {
		this.miBiao = miBiao;
		attack.setOtherPlayer(miBiao.getId());
	}
	
	/**
	 * In keZhi mode the first call only ends the turn. From the second call on, it makes a fixed
	 * skill-2 attack. Outside that mode it runs the normal attack. Every path ends with endFight.
	 */
	public void atkAll() 
	{
			if(isKeZhi)
			{	
				keZhiLoop++;		
				if(keZhiLoop>=2)
				{
					attack = new Attack();
					skillNum = 2;
					biZhongBiShan();
					showAtkInfo();
					addAttack(attack);
				}
				endFight();
			}else
			{
				startATK();
				showAtkInfo();			
				addAttack(attack);
				endFight();
		}
	}
	/**
	 * Sure-hit roll at or below 5, made independently of the dodge roll.
	 */
	public boolean biZhong() {
		
		int i = Maths.nextInt(100);

		if (i <= 5)
			return true;
		else
			return false;
	}

	/**
	 * Dodging can only happen once NeedSaveData.isPassKaiPian() is true; before that this always
	 * returns false.
	 */
	public boolean biShan() {
		
		int i = Maths.nextInt(100);
		if(NeedSaveData.isPassKaiPian())
		{	
		if (i <= 5)
			return true;
		else
			return false;
		}
		return false;
	}

	/**
	 * With isMiaoZhun the skill always uses its own type. Otherwise the rolls decide: if both
	 * succeed they cancel and makeAtkType decides, a sure hit alone forces the skill type, a dodge
	 * alone forces MISS, and neither leaves it to makeAtkType. useSkill runs even on MISS, where
	 * lesOtherHp returns early.
	 */
	public void biZhongBiShan() {
		if(!isMiaoZhun)
		{		
			myBiZhong = biZhong();
			otherBiShan = biShan();
	
			if (myBiZhong) {
				if (otherBiShan)
					makeAtkType();
				else
					atkType = txtSkill.getShifangSkillType(skillNum);
			} else {
				if (otherBiShan)
					atkType = TxtSkill.MISS;
				else
					makeAtkType();
			}	
		}else 
		{
			atkType = txtSkill.getShifangSkillType(skillNum);
			DDeBug.pl("必中");
		}
		txtSkill.useSkill(skillNum);		
	}


	/**
	 * Clamps only from above; a negative value is stored as it is.
	 */
	public void setEndHPSkill(int hp) {
		setEndHP(hp);

		if (this.getEndHP() >= getMaxEndHP()) {
			this.setEndHP(getMaxEndHP());
		}
	}

	/**
	 * Records a DOT (type 3). The plain buff fields are used when this pet is not the caster, and
	 * the fan fields when it is.
	 */
	public void setDotInfo(int buffId, int buffTime, int per) {
		if(getShiFaZhe() == this)
		{
			getShiFaZhe().attack.setIsHasFanBuff(1);
			getShiFaZhe().attack.setFanBuffMuBiao(getId());
			getShiFaZhe().attack.setFanBuffType(3);
			getShiFaZhe().attack.setFanBuffId(buffId);
			getShiFaZhe().attack.setFanBuffTime(buffTime);
			getShiFaZhe().attack.setFanPer(per);
		}else
		{
			getShiFaZhe().attack.setIsBuff(1);
			getShiFaZhe().attack.setBuffmuBiao(getId());
			getShiFaZhe().attack.setBuffType(3);
			getShiFaZhe().attack.setBuffId(buffId);
			getShiFaZhe().attack.setBuffTime(buffTime);
			getShiFaZhe().attack.setPer(per);
		}
		
	}

	/**
	 * Records a buff (type 0) with the opposite rule to DOTs: the fan fields when this pet is not
	 * the caster, and the plain fields when it is.
	 */
	public void setBuffInfo(int buffId, int buffTime,Pet muBiao,int per) {

		if(getShiFaZhe() != this)
		{
			getShiFaZhe().attack.setIsHasFanBuff(1);
			getShiFaZhe().attack.setFanBuffMuBiao(getId());
			getShiFaZhe().attack.setFanBuffType(0);
			getShiFaZhe().attack.setFanBuffId(buffId);
			getShiFaZhe().attack.setFanBuffTime(buffTime);
			getShiFaZhe().attack.setFanPer(per);
		}else
		{
			getShiFaZhe().attack.setIsBuff(1);
			getShiFaZhe().attack.setBuffmuBiao(getId());
			getShiFaZhe().attack.setBuffType(0);
			getShiFaZhe().attack.setBuffId(buffId);
			getShiFaZhe().attack.setBuffTime(buffTime);
			getShiFaZhe().attack.setPer(per);
		}
	
	}

	/**
	 * Records a debuff (type 1), following the same field choice as setDotInfo.
	 */
	public void setDeBuffInfo(int buffId, int buffTime, int per) {
		if(getShiFaZhe() == this)
		{
			getShiFaZhe().attack.setIsHasFanBuff(1);
			getShiFaZhe().attack.setFanBuffMuBiao(getId());
			getShiFaZhe().attack.setFanBuffType(1);
			getShiFaZhe().attack.setFanBuffId(buffId);
			getShiFaZhe().attack.setFanBuffTime(buffTime);
			getShiFaZhe().attack.setFanPer(per);
		}else
		{
			getShiFaZhe().attack.setIsBuff(1);
			getShiFaZhe().attack.setBuffmuBiao(getId());
			getShiFaZhe().attack.setBuffType(1);
			getShiFaZhe().attack.setBuffId(buffId);
			getShiFaZhe().attack.setBuffTime(buffTime);
			getShiFaZhe().attack.setPer(per);
		}

	}

	/**
	 * Records a HOT (type 2), following the same field choice as setBuffInfo.
	 */
	public void setHotInfo(int buffId, int buffTime, int per) { 

		if (getShiFaZhe() != this) {
			getShiFaZhe().attack.setIsHasFanBuff(1);
			getShiFaZhe().attack.setFanBuffMuBiao(getId());
			getShiFaZhe().attack.setFanBuffType(2);
			getShiFaZhe().attack.setFanBuffId(buffId);
			getShiFaZhe().attack.setFanBuffTime(buffTime);
			getShiFaZhe().attack.setFanPer(per);
		} else {
			getShiFaZhe().attack.setIsBuff(1);
			getShiFaZhe().attack.setBuffmuBiao(getId());
			getShiFaZhe().attack.setBuffType(2);
			getShiFaZhe().attack.setBuffId(buffId);
			getShiFaZhe().attack.setBuffTime(buffTime);
			getShiFaZhe().attack.setPer(per);
		}
	}

	/**
	 * Skipped entirely while isNuHou is set. Each case either creates the debuff, with category 1
	 * as the second constructor argument, or resets the existing one's roundLoop to 0. On a reset,
	 * complete keeps its initial 1 in every case except 302, so the recorded duration is 1. Skills
	 * without a case add nothing and record nothing.
	 */
	public void addDEBUFF(int skillNum) {
		if(!isNuHou)
		{
		int complete = 1;
		Buff buff = null;
		switch (skillNum) {
		case 4:
			buff = chackHaseDeBuff(7);
			if(buff==null){
			complete = Maths.nextInt(2) + 2;
			buff = new Buff(7, 1, this, complete, true, 30, skillNum);
			buffFactory.add(buff);
			}else buff.roundLoop=0;
			setDeBuffInfo(7, complete, 30);
			break;
		case 5:
			buff = chackHaseDeBuff(2);
			if(buff==null){
			complete = 3;
			buff = new Buff(2, 1, this, 3, true, 15, skillNum);
			buffFactory.add(buff);
			}else buff.roundLoop=0;
			setDeBuffInfo(2, complete, 15);
			break;
		case 6:
		case 106:
			buff = chackHaseDeBuff(3);
			if(buff==null){
			complete = 3;
			buff = new Buff(3, 1, this, 3, true, 15, skillNum);
			buffFactory.add(buff);
			}else buff.roundLoop=0;
			setDeBuffInfo(3, complete, 15);
			break;
		case 7:
			buff = chackHaseDeBuff(5);
			if(buff==null){
			complete = 3;
			buff = new Buff(5, 1, this, 3, true, 15, skillNum);
			buffFactory.add(buff);
			}else buff.roundLoop=0;
			setDeBuffInfo(5, complete, 15);
			break;
		case 8:
			buff = chackHaseDeBuff(4);
			if(buff==null){
			complete = Maths.nextInt(2) + 2;
			buff = new Buff(4, 1, this, complete, true, 0, skillNum);
			buffFactory.add(buff);
			}else buff.roundLoop=0;
			setDeBuffInfo(4, complete, 0);
			break;
		case 206:
			buff = chackHaseDeBuff(5);
			if(buff==null){
			complete = 3;
			buff = new Buff(5, 1, this, 3, true, 30, skillNum);
			buffFactory.add(buff);
			}else buff.roundLoop=0;
			setDeBuffInfo(5, complete, 30);
			break;
		case 301:
		case 401:
			buff = chackHaseDeBuff(8);
			if(buff==null){
			complete = 3;
			buff = new Buff(8, 1, this, 3, true, 0, skillNum);
			buffFactory.add(buff);
			}else buff.roundLoop=0;
			setDeBuffInfo(8, complete, 0);
			break;
		case 302:
			buff = chackHaseDeBuff(1);
			if(buff==null){
			buff = new Buff(1, 1, this, 1, true, 0, skillNum);
			buffFactory.add(buff);
			}else buff.roundLoop=0;
			setDeBuffInfo(1, 1, 0);
			break;
		case 306:
			buff = chackHaseDeBuff(9);
			if(buff==null){
			complete = 3;
			buff = new Buff(9, 1, this, 3, true, 0, skillNum);
			buffFactory.add(buff);
			}else buff.roundLoop=0;
			setDeBuffInfo(9, complete, 0);
			break;
		case 400:
		case 402:
		case 405:
			buff = chackHaseDeBuff(6);
			if(buff==null){
			complete = Maths.nextInt(2) + 2;
			buff = new Buff(6, 1, this, complete, true, 0, skillNum);
			buffFactory.add(buff);
			}else buff.roundLoop=0;
			setDeBuffInfo(6, complete, 0);
			break;
		case 403:
			buff = chackHaseDeBuff(1);
			if(buff==null){
			complete = 2;
			buff = new Buff(1, 1, this, 2, true, 0, skillNum);
			buffFactory.add(buff);
			}else buff.roundLoop=0;
			setDeBuffInfo(1, complete, 0);
			break;
		case 504:
		case 606:
			buff = chackHaseDeBuff(0);
			if(buff==null){
			complete = Maths.nextInt(2) + 2;
			buff = new Buff(0, 1, this, complete, true, 0, skillNum);
			buffFactory.add(buff);
			}else buff.roundLoop=0;
			setDeBuffInfo(0, complete, 0);
			break;
		}
		}
	}

	/**
	 * Works like addDEBUFF with category 3, except it ignores isNuHou. Skill 300 takes its
	 * duration from getBingDongRound.
	 */
	public void addDOT(int skillNum) {
	int complete = 1;
		Buff buff = null;
		switch (skillNum) {
		case 200:
		case 201:
		case 202:
		case 206:
		case 305:
			buff = chackHaseDOT(0);
			if(buff==null){
			complete = Maths.nextInt(2)+2;
			buff = new Buff(0, 3, this, complete, true, 50, skillNum);
			buffFactory.add(buff);
			}else buff.roundLoop=0;
			setDotInfo(0, complete, 50);
			break;
		case 203:
			buff = chackHaseDOT(3);
			if (buff == null) {
				complete = Maths.nextInt(2) + 2;
				buff = new Buff(3, 3, this, complete, true, 50, skillNum);
				buffFactory.add(buff);
			}else buff.roundLoop=0;
			setDotInfo(3, complete, 50);
			break;
		case 300:
			buff = chackHaseDOT(1);
			if(buff==null){
			complete = getBingDongRound(); 
			buff = new Buff(1, 3, this, complete, true, 0, skillNum);
			buffFactory.add(buff);
			}else buff.roundLoop=0;
			setDotInfo(1, complete, 0);
			break;	
		case 505:
			buff = chackHaseDOT(4);
			if(buff==null){
			complete = 3;
			buff = new Buff(4, 3, this, 3, true, 0, skillNum);
			buffFactory.add(buff);
			}else buff.roundLoop=0;
			setDotInfo(4, complete, 0);
			break;
		case 506:
			buff = chackHaseDOT(2);
			if(buff==null){
			complete = Maths.nextInt(4) + 2;
			buff = new Buff(2, 3, this, complete, true, 0, skillNum);
			buffFactory.add(buff);
			}else buff.roundLoop=0;
			setDotInfo(2, complete, 0);
			break;
		}
	}

	/**
	 * Only skill 303 has a case, creating or refreshing HOT 0 for 3 rounds.
	 */
	public void addHOT(int skillNum) {
		int complete = 1;
		Buff buff = null;
		switch (skillNum) {
		case 303:
			buff = chackHaseHOT(0);
			if (buff == null) {
				complete = 3;
				buff = new Buff(0, 2, this, 3, true, 0, skillNum);
				buffFactory.add(buff);
			}else buff.roundLoop=0;
			setHotInfo(0, complete, 0);
			break;
		}
	}

	/**
	 * Works like addDEBUFF with category 0, and the caster is passed to setBuffInfo as muBiao.
	 */
	public void addBUFF(int skillNum) {
		int complete = 1;
		Buff buff = null;
		switch (skillNum) {
		case 2:
			buff = chackHaseBuff(1);
			if(buff==null){
			complete = 3;
			buff = new Buff(1, 0, this, 3, true, 30, skillNum);
			buffFactory.add(buff);
			}else buff.roundLoop=0;
			setBuffInfo(1, complete, getShiFaZhe(), 30);
			break;
		case 4:
			buff = chackHaseBuff(2);
			if(buff==null){
			buff = new Buff(2, 0, this, 1, true, 30, skillNum);
			buffFactory.add(buff);
			}else buff.roundLoop=0;
			setBuffInfo(2, 1, getShiFaZhe(), 30);
			break;
		case 9:
			buff = chackHaseBuff(15);
			if(buff==null){
			buff = new Buff(15, 0, this, 1, true, 0, skillNum);
			buffFactory.add(buff);
			}else buff.roundLoop=0;
			setBuffInfo(15, 1, getShiFaZhe(), 0);
			break;
		case 10:
			// Turns on the sure-hit mode that biZhongBiShan checks. This buff is created with the
			// opponent as its third argument but is stored in this pet's factory.
			isMiaoZhun = true;
			buff = chackHaseBuff(14);
			if(buff==null){
			buff = new Buff(14, 0, getOther(), 1, true, 30, skillNum);
			buffFactory.add(buff);
			}else buff.roundLoop=0;
			setBuffInfo(14, 1, getShiFaZhe(), 30);
			break;
		case 104:
			buff = chackHaseBuff(6);
			if(buff==null){
			complete = 3;
			buff = new Buff(6, 0, this, 3, true, 50, skillNum);
			buffFactory.add(buff);
			}else buff.roundLoop=0;
			setBuffInfo(6, complete, getShiFaZhe(), 50);
			break;
		case 202:
			buff = chackHaseBuff(8);
			if(buff==null){
			complete = Maths.nextInt(2) + 2;
			buff = new Buff(8, 0, this, complete, true, 0, skillNum);
			buffFactory.add(buff);
			}else buff.roundLoop=0;
			setBuffInfo(8, complete, getShiFaZhe(), 0);
			break;
		case 204:
			buff = chackHaseBuff(11);
			if(buff==null){
			complete = 2;
			buff = new Buff(11, 0, this, 2, true, 0, skillNum);
			buffFactory.add(buff);
			}else buff.roundLoop=0;
			setBuffInfo(11, complete, getShiFaZhe(), 0);
			break;
		case 205:
			buff = chackHaseBuff(12);
			if(buff==null){
			complete = 5;
			buff = new Buff(12, 0, this, 5, true, 0, skillNum);
			buffFactory.add(buff);
			}else buff.roundLoop=0;
			setBuffInfo(12, complete, getShiFaZhe(), 0);
			break;
		case 404:
			buff = chackHaseBuff(9);
			if(buff==null){
			complete = 3;
			buff = new Buff(9, 0, this, 3, true, 15, skillNum);
			buffFactory.add(buff);
			}else buff.roundLoop=0;
			setBuffInfo(9, complete, getShiFaZhe(), 15);
			break;
		case 503:
			buff = chackHaseBuff(7);
			if(buff==null){
			complete = Maths.nextInt(2) + 2;
			buff = new Buff(7, 0, this, complete, true, 0, skillNum);
			buffFactory.add(buff);
			}else buff.roundLoop=0;
			setBuffInfo(7, complete, getShiFaZhe(), 0);
			break;
		case 504:
			buff = chackHaseBuff(10);
			if(buff==null){
			complete = Maths.nextInt(2) + 2;
			buff = new Buff(10, 0, this, complete, true, 0, skillNum);
			buffFactory.add(buff);
			}else buff.roundLoop=0;
			setBuffInfo(10, complete, getShiFaZhe(), 0);
			break;
		case 603:
			buff = chackHaseBuff(13);
			if(buff==null){
			complete = 3;
			buff = new Buff(13, 0, this, 3, true, 0, skillNum);
			buffFactory.add(buff);
			}else buff.roundLoop=0;
			setBuffInfo(13, complete, getShiFaZhe(), 0);
			break;
		}
	}

	/**
	 * Repeats the opponent's last skill unless its record is missing or its harm is 0 or 9. The
	 * extra fightLoop decrement plus endFight's own decrement takes 2 off the counter. endFight
	 * runs whether the copy succeeds or fails.
	 */
	public void fuZhi() {
		if (getOther().attack != null && getOther().attack.getHarm() != 0&& getOther().attack.getHarm() != 9)
		{
			fightLoop--;
			attack = new Attack();
			this.hitNum = 0;
			this.getOther().hitNum = 0;
			this.skillNum = getOther().attack.getHarm();
			skillAtk();
			showAtkInfo();
			addAttack(attack); 
		} else
			DDeBug.pl("复制失败");
		endFight();
	}

	public void showAtkInfo() {
		if(hitSelf)
		{
			getAtkInfoHiMy();	
		}else {
			getAtkInfo();
		}
	}

	/**
	 * Type codes 3, 4 and 6 call the skill with no hit roll. Every other type goes through
	 * biZhongBiShan, which may replace atkType.
	 */
	public void skillAtk() {

		atkType = txtSkill.getShifangSkillType(skillNum);
		switch (atkType) {
		case 1:
			biZhongBiShan();
			break;

		case 3:
			txtSkill.useSkill(skillNum);
			break;

		case 4:
			txtSkill.useSkill(skillNum);
			break;

		case 5:
			biZhongBiShan();
			break;

		case 6:
			txtSkill.useSkill(skillNum);
			break;

		case 7:
			biZhongBiShan();
			break;

		default:
			biZhongBiShan();
			break;
		}
	}

	/**
	 * For each combo skill, fightLoop chooses the chance of a follow-up hit: for example 102 needs
	 * a roll at or below 13 when fightLoop is 1, or 25 when it is 2, and always follows up at 3.
	 * Each follow-up is a new Attack flagged with setLianJi(2). Skills without a case return
	 * without calling endFight.
	 */
	public void lianJi() {
		int gaiLv = Maths.nextInt(100);
		switch (skillNum) {
		case 102:
		case 201:
		case 501:
			switch(fightLoop) {
			case 1:
				if( gaiLv<=13)
				{
					attack = new Attack();
					attack.setLianJi(2);
					txtSkill.useSkill(skillNum);
					showAtkInfo();				
					addAttack(attack);
				}
					break;
			case 2:
				if(gaiLv<=25)
				{
					attack = new Attack();
					attack.setLianJi(2);
					txtSkill.useSkill(skillNum);
					showAtkInfo();				
					addAttack(attack);
				}
					break;
			case 3:
				attack = new Attack();
				attack.setLianJi(2);
				txtSkill.useSkill(skillNum);
				showAtkInfo();				
				addAttack(attack);
				break;
			}
			endFight();						
			break;
		case 504:
			switch(fightLoop) {
			case 1:
				if( gaiLv<=30)
				{
					attack = new Attack();
					attack.setLianJi(2);
					txtSkill.useSkill(skillNum);
					showAtkInfo();				
					addAttack(attack);
				}
					break;
			case 2:
				attack = new Attack();
				attack.setLianJi(2);
				txtSkill.useSkill(skillNum);
				showAtkInfo();				
				addAttack(attack);
				break;
			}
			endFight();	
			break;
		case 601:
			switch(fightLoop) {
			case 1:
				if( gaiLv<=10)
				{
					attack = new Attack();
					attack.setLianJi(2);
					txtSkill.useSkill(skillNum);
					showAtkInfo();				
					addAttack(attack);
				}
					break;
			case 2:
				if(gaiLv<=25)
				{
					attack = new Attack();
					attack.setLianJi(2);
					txtSkill.useSkill(skillNum);
					showAtkInfo();				
					addAttack(attack);
				}
					break;
			case 3:
			case 4:
				attack = new Attack();
				attack.setLianJi(2);
				txtSkill.useSkill(skillNum);
				showAtkInfo();				
				addAttack(attack);
					break;
			}
			endFight();		
			break;
		
		case 605:
			switch(fightLoop) {
			case 1:
				if( gaiLv<=13)
				{
					attack = new Attack();
					attack.setLianJi(2);
					txtSkill.useSkill(skillNum);
					showAtkInfo();				
					addAttack(attack);
				}
					break;
			case 2:
				if(gaiLv<=25)
				{
					attack = new Attack();
					attack.setLianJi(2);
					txtSkill.useSkill(skillNum);
					showAtkInfo();				
					addAttack(attack);
				}
					break;

			case 3:
			case 4:
			case 5:
					attack = new Attack();
					attack.setLianJi(2);
					txtSkill.useSkill(skillNum);
					showAtkInfo();				
					addAttack(attack);
					break;
			}
			endFight();	
			break;
		}
	}

	/**
	 * Reads the per-level experience table at level minus 1, so level 0 would index -1.
	 */
	public int lianJiExperence(int level) {
		int experience = 0;

		experience = PetExp.addExp()[level - 1];

		return experience;
	}

	/**
	 * Checks run in order. A blocking effect (BU_KEZHI, DE_STOP, DE_SLEEP, DOT_BINGDONG,
	 * DOT_XUANWO or DOT 8) ends the turn. With DE_MABI, a roll at or below 25 skips the turn and
	 * anything else moves to START_ATK. Confusion forces a skill-0 action, and BU_HUABAN forces
	 * skill 504. Only when nothing matches does the state move to START_ATK.
	 */
	public void checkBuff() {
		hitSelf=false;
	
		if (chackHaseBuff(Buff.BU_KEZHI) != null)
		{
			endFight();
			return;
		}

		if (chackHaseDeBuff(Buff.DE_STOP) != null)
		{
			endFight();
			return;
		}

		if (chackHaseDeBuff(Buff.DE_SLEEP) != null)
		{
			endFight();
			return;
		}

		if (chackHaseDOT(Buff.DOT_BINGDONG) != null) {
			endFight();
			return;
		}
		if (chackHaseDOT(Buff.DOT_XUANWO) != null)
		{
			endFight();
			return;
		}
		if (chackHaseDOT(8) != null)
		{
			endFight();
			return;
		}
		
		if (chackHaseDeBuff(Buff.DE_MABI) != null) {
	
			if(Maths.nextInt(100)<=25)
			{
				endFight();
				return;
			}else	this.changeATKState(START_ATK);
			return;
		}
		if (chackHaseDeBuff(Buff.DE_HUNLUAN) != null || chackHaseDeBuff(Buff.DE_ZHUAKUANG) != null) 
		{		
			// confused: half the time the pet hits itself
			if(Maths.nextInt(100)<=50)
			{		
				// The self-hit path, unlike the other paths here, does not reset hitNum on either
				// pet before acting.
				attack = new Attack();
				skillNum = 0;
				hitSelf=true;
				atkType=TxtSkill.ATK;
				txtSkill.useSkill(skillNum);
				showAtkInfo();
				addAttack(attack);
			}else
			{
			attack = new Attack();
			this.hitNum=0;
			this.getOther().hitNum=0;
			hitSelf=false;
			skillNum=0;	
			biZhongBiShan();
			showAtkInfo();
			addAttack(attack);
			}
			endFight();
			return;
		}
		
		// Forces skill 504 through the normal hit roll in place of a chosen skill, then ends the
		// turn.
		if (chackHaseBuff(Buff.BU_HUABAN) != null) {
		
			{
				attack = new Attack();
				this.hitNum=0;
				this.getOther().hitNum=0;
				skillNum=504;				
				biZhongBiShan();
				showAtkInfo();
				addAttack(attack);
				endFight();
			}
			return;
		}
	this.changeATKState(START_ATK);
	}

	/**
	 * Starts the keZhi count from zero; atkAll increments keZhiLoop, and damage is summed while
	 * keZhiLoop is at most 2.
	 */
	public void changeToKeZhi()
	{
		isKeZhi = true;
		keZhiLoop = 0;
		keZhiValue = 0;	
	}
	public void addKeZhiValue(int value)
	{
		if (isKeZhi && keZhiLoop <= 2)
		{
			keZhiValue += value;
			DDeBug.pl("克制伤害" + keZhiValue);
		}
	}
	/**
	 * True only after exactly one atkAll call in keZhi mode.
	 */
	public boolean keZhiXianChuShou() {
		if (isKeZhi && keZhiLoop == 1) {
			return true;
		}
		return false;
	}
	/**
	 * Before isPassKaiPian the condition is always true, so every skill uses its own type. After
	 * that, isShifangSkill decides between that type and MISS.
	 */
	public void makeAtkType() {
		boolean b = txtSkill.isShifangSkill(skillNum);
		if (NeedSaveData.isPassKaiPian()?b: true)
		{
			atkType = txtSkill.getShifangSkillType(skillNum);
			DDeBug.pl("技能命中");
		}else {
			DDeBug.pl("技能未命中");
			atkType = TxtSkill.MISS;			
		}
	}
	public void roundEndBuff(){
		
		buffFactory.roundEnd();
	}
	/**
	 * Removes every debuff and DOT; buffs and HOTs stay.
	 */
	public void quSan(){
		buffFactory.removeByType(Buff.DEBUFF);
		buffFactory.removeByType(Buff.DOT);
	}
	
	/**
	 * Copies identity, growth stats and skill slots from tPet, and takes the four base attributes
	 * from PetDataBase by series and pet id. jisuanEnd then reads this.petData rather than tPet,
	 * and experience is copied last.
	 */
	public void fuzhi(PetData tPet) {
		setPinZhi(tPet.getPinZhi());
		this.setSeriesNum(tPet.getSeriesNum());
		this.setPetId(tPet.getPetId());
		this.setLevel(tPet.getLevel());
		this.setQuality(tPet.getQuality());
		this.setZooidHP(tPet.getZooidHP());
		this.setZooidATK(tPet.getZooidATK());
		this.setZooidDEF(tPet.getZooidDEF());
		this.setZooidSPEED(tPet.getZooidSPEED());
		this.setSkill_1(tPet.getSkill_1());
		this.setSkill_2(tPet.getSkill_2());
		this.setSkill_3(tPet.getSkill_3());
		this.setSkill_4(tPet.getSkill_4());
		int [] temp=PetDataBase.getPetDataBse(getSeriesNum(), getPetId());
		this.setHabitus(temp[0]);
		this.setAssault(temp[1]);
		this.setDefense(temp[2]);
		this.setAgile(temp[3]);		
		jisuanEnd();
		this.setExperience(tPet.getExperience());
	}

	/**
	 * Sets the current stats to the stored end values, makes each maximum equal to the current
	 * value, and rebuilds the skill list.
	 */
	public void jisuanEnd()
	{
		setEndHP(petData.getEndHP());
		setEndATK(petData.getEndATK());
		setEndDEF(petData.getEndDEF());
		setEndSPEED(petData.getEndSPEED());	
		
		setMaxEndHP(getEndHP());
		setMaxEndATK(getEndATK());
		setMaxEndDEF(getEndDEF());
		setMaxEndSPEED(getEndSPEED());	
		getCanUseSkill();
	}

	/**
	 * Subtracts 20 from the given value, so 23 sets series 3; reBackXi restores the saved value.
	 */
	public void changeXi(int xi)
	{	
		setSeriesNum(xi - 20);
	}
	public void reBackXi()
	{
		setSeriesNum(tempXi);
	}

	/**
	 * Because fightLoop starts at 0, a single endFight call ends the turn unless something raises
	 * the counter first.
	 */
	public void startFight() {
		changeATKState(CHACK_BUFF);
		fightOver = false;
		fightLoop = 0;
	}
	/**
	 * With no skills it uses skill 0. Skill 602, and skill 402 when this pet is getWhoAtk(), fire
	 * at once with no roll. Any other drawn skill needs a roll at or below its chance scaled by
	 * mingzhong, so chance 30 at mingzhong 100 needs 30 or lower; a failed roll falls back to
	 * skill 0.
	 */
	public void startATK() {
		attack = new Attack();
		this.hitNum=0;
		this.getOther().hitNum=0;
		
		if (skill.length == 0) {
			this.skillNum = 0;
			makeAtkType();
			txtSkill.useSkill(skillNum);
		}	else {
			int gaiLv = Maths.nextInt(100);
			skillNum = skill[Maths.nextInt(skill.length)];

			if (skillNum == 602
					|| ( skillNum == 402 && getId()==txtFight.getWhoAtk()  ) ) 		
			{
					txtSkill.useSkill(skillNum);
					atkType = txtSkill.getShifangSkillType(skillNum);
					
			}else{
				if (gaiLv <= txtSkill.getShifangSkillTypeGaiLv(skillNum)*mingzhong
						/mingzhongJiChu)
				{		
					DDeBug.pl("gailv : " + gaiLv);
					skillAtk();
				} else {
					skillNum = 0;
					biZhongBiShan();
				}
			}
		}
	}

	/**
	 * Clamps the counter at 0, clears the sure-hit mode once it has lasted at least one turn, and
	 * hands the turn on through txtFight.nextAtk().
	 */
	public void endFight() {
		fightLoop--;
		if (fightLoop <= 0) {
			fightLoop = 0;
			fightOver = true;
			if(miaoZhunLoop>=1)
			{
				miaoZhunLoop=0;
				isMiaoZhun=false;
			}
			txtFight.nextAtk();
		}
	}

	/**
	 * Does nothing once the turn is over; each state branch is expected to lead to endFight.
	 */
	public void useSkill() {
		
		if (fightOver)
			return;
		
		switch (atkState) {
		case CHACK_BUFF: 
			// Counts the turns spent in sure-hit mode so that endFight can clear it.
			if(isMiaoZhun) miaoZhunLoop++;
			checkBuff();
			break;
		case START_ATK:
			atkAll();
			break;
		case LIAN_JI:
			makeAtkType();
			lianJi();
			break;
		case FU_ZHI:
			fuZhi();
			break;
		}
	}
	
	// rounds of freezing: each round the chance to thaw grows by 10%
	public int getBingDongRound() {
		// In round r the freeze ends when the roll is at or below 10r+15: 25 in round 1, 35 in
		// round 2, up to 105 in round 9. So a roll under 100 stops the loop by round 9 at the
		// latest.
		int round=0;			
		boolean flag=true;
		int temp=0;
		while(flag)
		{
			round++;
			temp=round*10+15;
			if(Maths.nextInt(100)<=temp) 	flag = false;
		}
		return round;
	}

}
