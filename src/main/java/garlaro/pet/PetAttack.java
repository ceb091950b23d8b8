/*
 * Computes pet battle numbers: skill damage with and without a critical hit, and a capture value
 * for using a capsule on a pet. getAttackNum and getAttackNumNoBaoji share one formula. It builds
 * a base from attacker level, skill power and the ATK/DEF ratio. It then scales that base by a
 * same-series modifier chosen through getPetIsUseBenXi, by the PetRestrain percentage and by a
 * random factor from getRandomHurm. getAttackNum then passes its result through baoji, which may
 * raise it by half and marks the attacker's atkType. catchPetLv combines the pet's max HP, the
 * capsule and type table in catchLv, and the quality percentage from getPinZhi.
 */
package garlaro.pet;

import garlaro.atk.TxtSkill;
import garlaro.data.PetData;
import garlaro.function.Buff;
import garlaro.utils.Maths;

/**
 * 宠物攻击计算公式 现有
 */
public class PetAttack {
    public static final int xiShu = 6;                 //梯度系数
    public static final int xiuzheng130 = 130;          //非本系技能修正倍率
    public static final int xiuZheng200 = 200;          //本系技能修正倍率
    /**
     * XIU200 and XIU130 are the two values getPetIsUseBenXi returns, and they pick the 200 or 130
     * modifier in the damage switches.
     */
    public static final int XIU200 = 0;
    public static final int XIU130 = 1;

    
    /**
     * Multiplies attack by 150/100 when the pet carries the BU_BAOJI buff, and otherwise when
     * Maths.nextInt(100) is at most baojiLV; for example 80 becomes 120. Only a critical hit
     * writes atkType, so on a normal hit the field keeps whatever value it already had.
     */
    public static long baoji(Pet pet, long attack, int baojiLV) {
        if (pet.chackHaseBuff(Buff.BU_BAOJI) != null) {
            attack = (150 * attack) / 100;
            pet.atkType = TxtSkill.ATK_BAOJI;

        } else if (Maths.nextInt(100) <= baojiLV) {
            attack = (150 * attack) / 100;
            pet.atkType = TxtSkill.ATK_BAOJI;
        }
        return attack;
    }
    
    
    
    /**
     * 获取宠物捕捉等级
     * @param toolId 使用的胶囊
     * @param petdata 要捕捉的宠物数据
     * @return 捕捉等级
     */
    public static int catchLv(int toolId, PetData petdata) {
        // Table keyed by capsule id and pet type. The rate falls as toolId rises, from 255 for
        // type 0 with tool 0 down to 135 with tools 5 and 6, and type 1 always gets less than type
        // 0 with the same tool. Only tools 5 and 6 accept type 2. Any other pairing stays 0, which
        // makes catchPetLv return 0.
        int result = 0;
        switch (toolId) {
            case 0:
                switch (petdata.getPetTyp()) {
                    case 0:
                        result = 255;
                        break;
                    case 1:
                        result = 190;
                        break;
                    default:
                }
                break;
            case 1:
                switch (petdata.getPetTyp()) {
                    case 0:
                        result = 220;
                        break;
                    case 1:
                        result = 170;
                        break;
                    default:
                }
                break;
            case 2:
                switch (petdata.getPetTyp()) {
                    case 0:
                        result = 195;
                        break;
                    case 1:
                        result = 150;
                        break;
                    default:
                }
                break;
            case 3:
                switch (petdata.getPetTyp()) {
                    case 0:
                        result = 175;
                        break;
                    case 1:
                        result = 120;
                        break;
                    default:
                }
                break;
            case 4:
                switch (petdata.getPetTyp()) {
                    case 0:
                        result = 155;
                        break;
                    case 1:
                        result = 90;
                        break;
                    default:
                }
                break;
            case 5:
            case 6:
                switch (petdata.getPetTyp()) {
                    case 0:
                        result = 135;
                        break;
                    case 1:
                        result = 30;
                        break;
                    case 2:
                        result = 20;
                        break;
                    default:
                }
                break;
            default:
        }
        return result;
    }
    
    /**
     * 计算使用胶囊捕捉宠物的捕捉值
     * @param petdata 要捕捉的宠物数据
     * @param toolId 使用的胶囊
     * @return 捕捉值
     */
    public static int catchPetLv(PetData petdata, int toolId) {
        int maxHP = petdata.getMaxEndHP();                                   //最大血
        // maxHP must be nonzero or the integer division throws ArithmeticException. The expression
        // runs left to right in int: with maxHP 300, tool 0, type 0 and quality 1, 1000/300*2/3 is
        // 2, (998*255+1000)/256 is 998, and 998*100/1000 gives 99.
        return ((1000 - 1000 / maxHP * 2 / 3) * catchLv(toolId, petdata) + 1000) / 256 * getPinZhi(petdata) / 1000;
    }
    
    
    /**
     * 获取宠物攻击伤害（含暴击）
     * @param PetIsAttack 攻击方
     * @param PetIsAttacked 被攻击方
     * @param skillDataId 技能id
     * @param skillNum 技能威力
     * @param baojiLv 暴击率
     * @return 伤害值
    */
    public static int getAttackNum(Pet PetIsAttack, Pet PetIsAttacked, int skillDataId, int skillNum, int baojiLv) {
        // Worked example: level 10, skillNum 40, ATK 50 and DEF 40 give a base of 8*40*50/40/50+2
        // = 10. With a same-series skill, restrain 100 and a random factor of 235,
        // 10*200*100*235/255/100/100 = 18, and a critical hit in baoji turns that into 27. A DEF
        // of 0 throws ArithmeticException.
        long tmp = 0;
        //等级 * 6 / 10 + 2;
            
        switch (getPetIsUseBenXi(skillDataId, PetIsAttack)) {
            case XIU200:
                // The 1l factor makes every multiplication after the base run in long, so the
                // product of the modifier, restrain and random factor cannot overflow int; the
                // base in parentheses is still computed in int.
                tmp = 1l * ((((PetIsAttack.getLevel() * 6 / 10) + 2) * skillNum * PetIsAttack.getEndATK() / PetIsAttacked.getEndDEF() / 50) + 2) * xiuZheng200 * PetRestrain.isRestrain(PetIsAttack, PetIsAttacked) * getRandomHurm() / 255 / 100 / 100;
                break;
            case XIU130:
                // Same as the XIU200 branch apart from the 130 modifier; with the example numbers
                // it gives 10*130*100*235/255/100/100 = 11.
                tmp = 1l * ((((PetIsAttack.getLevel() * 6 / 10) + 2) * skillNum * PetIsAttack.getEndATK() / PetIsAttacked.getEndDEF() / 50) + 2) * xiuzheng130 * PetRestrain.isRestrain(PetIsAttack, PetIsAttacked) * getRandomHurm() / 255 / 100 / 100;
                break;
        }
        
        // getPetIsUseBenXi returns only 0 or 1, so one branch always sets tmp. The long is
        // narrowed to int after the critical check.
        return (int) baoji(PetIsAttack, tmp, baojiLv);

    }
    
    /**
     * 获取宠物攻击伤害（不含暴击）
     * @param PetIsAttack 攻击方
     * @param PetIsAttacked 被攻击方
     * @param skillDataId 技能id
     * @param skillNum 技能威力
     * @return 伤害值
    */
    public static int getAttackNumNoBaoji(Pet PetIsAttack, Pet PetIsAttacked, int skillDataId, int skillNum) {
        // Divides by 100 right after each percentage instead of at the end, which truncates
        // earlier and keeps intermediate values small enough for int. With the getAttackNum
        // example it gives 10*200/100 = 20, 20*100/100 = 20 and 20*235/255 = 18. It never touches
        // atkType.
        int tmp = 0;
        
            
        switch (getPetIsUseBenXi(skillDataId, PetIsAttack)) {
            case XIU200:
                tmp = ((PetIsAttack.getLevel() * 6 / 10 + 2) * skillNum * PetIsAttack.getEndATK() / PetIsAttacked.getEndDEF() / 50 + 2) * xiuZheng200 / 100 * PetRestrain.isRestrain(PetIsAttack, PetIsAttacked) / 100 * getRandomHurm() / 255;
                break;
            case XIU130:
                tmp = ((PetIsAttack.getLevel() * 6 / 10 + 2) * skillNum * PetIsAttack.getEndATK() / PetIsAttacked.getEndDEF() / 50 + 2) * xiuzheng130 / 100 * PetRestrain.isRestrain(PetIsAttack, PetIsAttacked) / 100 * getRandomHurm() / 255;
                break;
        }
        return tmp;
    }

    
    /**
     * A skill counts as same-series when its hundreds digit equals seriesNum + 1: seriesNum 2 with
     * skill 305 gives 305/100 = 3, so 0 (XIU200). Ids below 100, such as the general skills 1 to
     * 10 drawn in PetFather, divide to 0 and get 1 (XIU130) for any seriesNum of 0 or more.
     */
    public static int getPetIsUseBenXi(int skillDataId, Pet PetIsAttack) {
    
        return skillDataId / 100 == PetIsAttack.getSeriesNum() + 1 ? 0 : 1;
    
    }
    
    /**
     * 返回品质
     * @return
     */
    public static int getPinZhi(PetData petdata) {
        // Quality 1, 2 and 3 map to 100, 70 and 30 percent; any other quality yields 0, which
        // zeroes catchPetLv.
        int result = 0;
        switch (petdata.getQuality()) {
            case 1:
                result = 100;
                break;
            case 2:
                result = 70;
                break;
            case 3:
                result = 30;
                break;
        }
        return result;
    }
    
    /**
     * 返回随机生成伤害
     * @return
     */
    public static int getRandomHurm() {
        // The damage formulas divide this factor by 255, so a draw of 18 (factor 235) keeps about
        // 92 percent of the damage.
        return Maths.nextInt(38) + 217;
    }
}
