/*
 * Works out a hero's stats for a chosen level and up to six items, reading both from the local
 * SQLite tables herosbean and wuping. Tapping the hero image or a slot starts a picker activity
 * for a result, and the request code tells onActivityResult which path to take: setHero for the
 * hero, or setGondlve with a slot number for an item. setHero stores the hero's base values in
 * fields, while setGondlve stores each item as a map in gondlveArray and then has setGondlveInfo
 * total every slot into the *Num and *Halo fields. setHeroInfo combines the base fields, the item
 * totals, the level and the bonus points into the displayed text, and does nothing while sInt is
 * still 0, that is, before any hero has been loaded. The two pickers and the long-click popup
 * (view or delete a slot) also end in setGondlveInfo or setHeroInfo.
 */
package com.garsaria.dota2database.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.allhero.Dota2Hero;
import com.garsaria.dota2database.article.ArticleActivity;
import com.garsaria.dota2database.article.ArticlePage;
import com.garsaria.dota2database.database.DataBase;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.HashSet;

import net.simonvt.numberpicker.NumberPicker;

/**
 * One instance handles every listener itself: taps on the hero image and the six slots, value
 * changes on both pickers, and long clicks on the slots.
 */
public class CalculatorFragment extends Fragment implements
        View.OnClickListener, NumberPicker.OnValueChangeListener,
        View.OnLongClickListener {
    public static final String TAG = CalculatorFragment.class.getSimpleName();
    /**
     * Request code for the hero picker; it must stay distinct from the slot codes below.
     */
    public static final int HERO = 0;
    /**
     * Slot numbers 1 to 6 serve both as request codes for the item picker and as keys in
     * gondlveArray, so they must match the numbers used in onActivityResult and onLongClick.
     */
    public static final int GONDLVE_1 = 1;
    public static final int GONDLVE_2 = 2;
    public static final int GONDLVE_3 = 3;
    public static final int GONDLVE_4 = 4;
    public static final int GONDLVE_5 = 5;
    public static final int GONDLVE_6 = 6;

    private TextView gongji;
    private ImageView heroImage;
    private TextView heroName;
    private TextView shengming;
    private TextView mofa;
    private TextView liliang;
    private TextView minjie;
    private TextView zhili;
    private TextView yidong;
    private TextView hujia;
    private NumberPicker lPicker;
    private NumberPicker hPicker;
    private TextView healthPer;
    private TextView manaPer;
    private TextView aSpeed;
    private TextView kangxing;
    private TextView jianshang;
    private TextView xixue;
    private TextView shanbi;
    private ImageView gondlve1;
    private ImageView gondlve2;
    private ImageView gondlve3;
    private ImageView gondlve4;
    private ImageView gondlve5;
    private ImageView gondlve6;

    private TextView calAddLi;
    private TextView calAddMin;
    private TextView calAddZhi;
    private TextView calGold;
    private TextView calAddY;
    private TextView calAddH;
    private TextView calAddG;

    /**
     * Per-level growth of strength, agility and intelligence, parsed from the part after '+' in
     * the hero row.
     */
    private float addLi;
    private float addMin;
    private float addZhi;
    /**
     * addm and adds are parsed from the same strings as addZhi and addLi, and are used only in the
     * MP and HP formulas.
     */
    private float addm;
    private float adds;

    /**
     * Item totals written by setGondlveInfo and read by setHeroInfo; they stay 0 until an item is
     * added.
     */
    private int strengthNum;
    private int agilityNum;
    private int intelligenceNum;
    private int armorNum;
    private int attackspeedNum;
    private int mpNum;
    /**
     * Multiplier for mana regeneration; it starts at 1 and setGondlveInfo never lets it fall below
     * 1.
     */
    private float mpsNum = 1;
    private int hpNum;
    private int hpsNum;
    private float spellresistNum;
    private int damageNum;


    /**
     * Lower and upper ends of the hero's base attack range, parsed from text such as "45-51".
     */
    private int lastGongji;
    private int initGongji;
    /**
     * Slot chosen by the most recent long click; the popup listener reads it when a menu item is
     * picked.
     */
    private int num;
    private int mInt;
    /**
     * Base HP; a value of 0 means no hero has been loaded yet, and setHeroInfo skips all work in
     * that case.
     */
    private int sInt;


    private float initHujia;
    /**
     * Sum of the item damage_halo values; setHeroInfo multiplies it by the current upper attack.
     */
    private float damageHalo;
    private int hpsHalo;
    private float mpsHalo;
    /**
     * Primary attribute code: 1, 2 or 3 chooses which growth countDamage uses, and any other value
     * adds no damage.
     */
    private int zhushuxing;

    /**
     * Base attack interval as text; setHeroInfo parses it as a float and uses its reciprocal as
     * attacks per second.
     */
    private String jiange;
    private int min;
    private int li;
    private int zhi;
    private int attackspeedHalo;
    /**
     * True while 恐鳌之心 sits in any slot; it adds 2% of current HP to HP regeneration.
     */
    private boolean isKong;

    /**
     * setGondlve reads the cursor by position, so this order must match its indexes: 14 is the
     * drawable name and 15 is read as gold.
     */
    private String[] columns = new String[]{"strength", "agility",
            "intelligence", "hps", "mps", "damage", "attackspeed",
            "movement", "armor", "spellresist", "lifesteal", "evasion", "hp",
            "mp", "touxiang", "jiage", "hps_halo", "mps_halo", "damage_halo",
            "armor_halo", "lifesteal_halo", "attackspeed_halo", "halo"};


    /**
     * Maps a slot number to that slot's item values; a missing key means an empty slot.
     */
    private SparseArray<HashMap<String, Object>> gondlveArray = new SparseArray<HashMap<String, Object>>();
    private ImageView gondlveImage;
    /**
     * Created on the first long click and reused afterwards, so it stays anchored to the first
     * view that was long-clicked.
     */
    private PopupMenu popupMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_calculator, container, false);

        heroImage = (ImageView) view.findViewById(R.id.cal_heroimage);
        heroName = (TextView) view.findViewById(R.id.cal_heroname);

        heroImage.setOnClickListener(this);

        shengming = (TextView) view.findViewById(R.id.cal_shengming);
        mofa = (TextView) view.findViewById(R.id.cal_mofa);
        liliang = (TextView) view.findViewById(R.id.cal_liliang);
        minjie = (TextView) view.findViewById(R.id.cal_minjie);
        zhili = (TextView) view.findViewById(R.id.cal_zhili);
        gongji = (TextView) view.findViewById(R.id.cal_gongji);
        yidong = (TextView) view.findViewById(R.id.cal_yidong);
        hujia = (TextView) view.findViewById(R.id.cal_hujia);

        lPicker = (NumberPicker) view.findViewById(R.id.cal_lpacker);
        // The level runs from 1 to 25, and setHeroInfo receives the value minus 1 as the number of
        // levels gained.
        lPicker.setMinValue(1);
        lPicker.setMaxValue(25);
        lPicker.setValue(1);
        lPicker.setOnValueChangedListener(this);
        hPicker = (NumberPicker) view.findViewById(R.id.cal_hpacker);
        // This picker's maximum is set in onValueChange each time the level changes.
        hPicker.setOnValueChangedListener(this);

        healthPer = (TextView) view.findViewById(R.id.cal_sheng1);
        manaPer = (TextView) view.findViewById(R.id.cal_mofa1);
        aSpeed = (TextView) view.findViewById(R.id.cal_gongsu1);
        kangxing = (TextView) view.findViewById(R.id.cal_mokang1);
        jianshang = (TextView) view.findViewById(R.id.cal_shuxing6);
        xixue = (TextView) view.findViewById(R.id.cal_xixue1);
        shanbi = (TextView) view.findViewById(R.id.cal_shanbi1);

        gondlve1 = (ImageView) view.findViewById(R.id.cal_1);
        gondlve2 = (ImageView) view.findViewById(R.id.cal_2);
        gondlve3 = (ImageView) view.findViewById(R.id.cal_3);
        gondlve4 = (ImageView) view.findViewById(R.id.cal_4);
        gondlve5 = (ImageView) view.findViewById(R.id.cal_5);
        gondlve6 = (ImageView) view.findViewById(R.id.cal_6);

        gondlve1.setOnClickListener(this);
        gondlve2.setOnClickListener(this);
        gondlve3.setOnClickListener(this);
        gondlve4.setOnClickListener(this);
        gondlve5.setOnClickListener(this);
        gondlve6.setOnClickListener(this);
        gondlve1.setOnLongClickListener(this);
        gondlve2.setOnLongClickListener(this);
        gondlve3.setOnLongClickListener(this);
        gondlve4.setOnLongClickListener(this);
        gondlve5.setOnLongClickListener(this);
        gondlve6.setOnLongClickListener(this);
        calAddLi = (TextView) view.findViewById(R.id.cal_addl);
        calAddMin = (TextView) view.findViewById(R.id.cal_addm);
        calAddZhi = (TextView) view.findViewById(R.id.cal_addz);
        calAddG = (TextView) view.findViewById(R.id.cal_addg);
        calAddY = (TextView) view.findViewById(R.id.cal_addy);
        calAddH = (TextView) view.findViewById(R.id.cal_addh);
        calGold = (TextView) view.findViewById(R.id.cal_gold);

        return view;
    }

    @Override
    public void onClick(View v) {

        // The hero image starts the hero list with the "calculator" flag; each slot passes its own
        // number so that the result can be routed back to that slot.
        switch (v.getId()) {
            case R.id.cal_heroimage:
                Intent intent = new Intent(getActivity(), Dota2Hero.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("calculator", true);
                intent.putExtras(bundle);
                startActivityForResult(intent, HERO);
                break;
            case R.id.cal_1:
                resultGondlve(GONDLVE_1);
                break;
            case R.id.cal_2:
                resultGondlve(GONDLVE_2);
                break;
            case R.id.cal_3:
                resultGondlve(GONDLVE_3);
                break;
            case R.id.cal_4:
                resultGondlve(GONDLVE_4);
                break;
            case R.id.cal_5:
                resultGondlve(GONDLVE_5);
                break;
            case R.id.cal_6:
                resultGondlve(GONDLVE_6);
                break;
        }

    }

    /**
     * The slot number is passed as the request code, and it shadows the num field of the same
     * name.
     */
    private void resultGondlve(int num) {
        // 跳转药品或装备
        Intent intent = new Intent(getActivity(), ArticleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("calculator", true);
        intent.putExtras(bundle);
        startActivityForResult(intent, num);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case HERO:
                if (intent != null) {
                    Bundle bundle = intent.getExtras();
                    int image = bundle.getInt("heroimage");
                    String name = bundle.getString("heroname");
                    String intentName = bundle.getString("name");
                    heroImage.setImageResource(image);
                    heroName.setText(name);
                    setHero(intentName);
                }
                break;
            case GONDLVE_1:
                isGondlve(intent, 1);
                break;
            case GONDLVE_2:
                isGondlve(intent, 2);
                break;
            case GONDLVE_3:
                isGondlve(intent, 3);
                break;
            case GONDLVE_4:
                isGondlve(intent, 4);
                break;
            case GONDLVE_5:
                isGondlve(intent, 5);
                break;
            case GONDLVE_6:
                isGondlve(intent, 6);
                break;
            default:
                break;
        }
    }

    /**
     * A null intent leaves the slot as it was; otherwise the "name" extra is matched against the
     * mingcheng column.
     */
    private void isGondlve(Intent intent, int num) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            String intentName = bundle.getString("name");
            setGondlve(intentName, num);
        }
    }


    /**
     * Loads the hero row and resets every derived value; if several rows match, the last one wins,
     * and if none match, nothing changes.
     */
    private void setHero(String intentName) {

        Log.v(intentName, intentName);
        SQLiteDatabase db = DataBase.getSQLiteDatabase();
        Cursor cursor = db.query("herosbean", null, "heroId=?",
                new String[]{intentName}, null, null, null);
        while (cursor.moveToNext()) {
            String shuxing = cursor.getString(cursor.getColumnIndex("shuxing"));
            // HP and MP are read from fixed character positions (3 to 5 and 10 to 12) in shuxing,
            // so text with a different layout throws in Integer.valueOf or yields wrong numbers.
            String sIntStr = shuxing.substring(3, 6);
            String mIntStr = shuxing.substring(10, 13);
            Log.e(sIntStr, mIntStr);
            sInt = Integer.valueOf(sIntStr);
            shengming.setText("HP:" + sInt + "/" + sInt);
            mInt = Integer.valueOf(mIntStr);
            mofa.setText("HP:" + mInt + "/" + mInt);

            // "10+1.8"
            String liliangDB = cursor.getString(cursor
                    .getColumnIndex("liliang"));
            String minjieDB = cursor.getString(cursor.getColumnIndex("minjie"));
            String zhiliDB = cursor.getString(cursor.getColumnIndex("zhili"));

            // The '+' is escaped because split takes a regex; "10+1.8" gives base "10" and growth
            // "1.8", and text without a '+' would make index 1 throw.
            String[] liliangs = liliangDB.split("\\+");
            String[] minjies = minjieDB.split("\\+");
            String[] zhilis = zhiliDB.split("\\+");

            adds = Float.valueOf(liliangs[1]);
            addm = Float.valueOf(zhilis[1]);

            liliang.setText(liliangs[0]);
            minjie.setText(minjies[0]);
            zhili.setText(zhilis[0]);

            // The base part must be a whole number, because Integer.valueOf rejects text such as
            // "10.5".
            li = Integer.valueOf(liliangs[0]);
            min = Integer.valueOf(minjies[0]);
            zhi = Integer.valueOf(zhilis[0]);

            addLi = Float.valueOf(liliangs[1]);
            addMin = Float.valueOf(minjies[1]);
            addZhi = Float.valueOf(zhilis[1]);

            String gongjiDB = cursor.getString(cursor.getColumnIndex("gongji"));
            String yidongDB = cursor.getString(cursor.getColumnIndex("yidong"));
            String hujiaDB = cursor.getString(cursor.getColumnIndex("hujia"));

            zhushuxing = cursor.getInt(cursor.getColumnIndex("zhushuxing"));

            gongji.setText(gongjiDB);
            yidong.setText(yidongDB);
            hujia.setText(hujiaDB);

            // The attack range must be "low-high"; for example, "45-51" gives initGongji 45 and
            // lastGongji 51.
            String[] gongjiStr = gongjiDB.split("-");
            initGongji = Integer.valueOf(gongjiStr[0]);
            lastGongji = Integer.valueOf(gongjiStr[1]);

            initHujia = Float.valueOf(hujiaDB);

            // The label is six characters long, so index + 7 skips the label plus one separator
            // and leaves only the interval text.
            int index = shuxing.lastIndexOf("基础攻击间隔");
            jiange = shuxing.substring(index + 7);
            // Redraws at level 1 with no bonus points, using whatever item totals already exist.
            setHeroInfo(0, 0);

        }
        cursor.close();
        db.close();

    }

    /**
     * Reads one item row into a new map and stores it under the slot, replacing any item already
     * there. The row is expected to exist: with no match, the cursor stays before the first row
     * and the reads that follow throw.
     */
    public void setGondlve(String intentName, int num) {
        Log.v(intentName, intentName);
        HashMap<String, Object> map = new HashMap<String, Object>();

        SQLiteDatabase db = DataBase.getSQLiteDatabase();
        Cursor cursor = db.query("wuping", columns, "mingcheng=?",
                new String[]{intentName}, null, null, null);
        cursor.moveToNext();
        map.put("intentName", intentName);
        // Each value is boxed as Integer or Float here, and setGondlveInfo casts to exactly the
        // same types, so changing one side alone raises ClassCastException.
        map.put("strength", cursor.getInt(0));
        map.put("agility", cursor.getInt(1));
        map.put("intelligence", cursor.getInt(2));
        map.put("hps", cursor.getInt(3));
        map.put("mps", cursor.getFloat(4));
        map.put("damage", cursor.getInt(5));

        map.put("attackspeed", cursor.getInt(6));
        map.put("movement", cursor.getInt(7));
        map.put("armor", cursor.getInt(8));
        map.put("spellresist", cursor.getFloat(9));
        map.put("lifesteal", cursor.getInt(10));
        map.put("evasion", cursor.getInt(11));
        map.put("hp", cursor.getInt(12));
        map.put("mp", cursor.getInt(13));

        map.put("gold", cursor.getInt(15));

        map.put("hps_halo", cursor.getInt(16));
        map.put("mps_halo", cursor.getFloat(17));
        map.put("damage_halo", cursor.getFloat(18));
        map.put("armor_halo", cursor.getInt(19));
        map.put("lifesteal_halo", cursor.getFloat(20));
        map.put("attackspeed_halo", cursor.getInt(21));
        map.put("halo", cursor.getInt(22));

        gondlveArray.put(num, map);

        // Turns the name in the touxiang column into a drawable id; getIdentifier returns 0 if no
        // drawable has that name.
        int image_int = getResources().getIdentifier(
                cursor.getString(14), "drawable",
                "com.garsaria.dota2database");

        switch (num) {
            case GONDLVE_1:
                gondlve1.setImageResource(image_int);
                break;
            case GONDLVE_2:
                gondlve2.setImageResource(image_int);
                break;
            case GONDLVE_3:
                gondlve3.setImageResource(image_int);
                break;
            case GONDLVE_4:
                gondlve4.setImageResource(image_int);
                break;
            case GONDLVE_5:
                gondlve5.setImageResource(image_int);
                break;
            case GONDLVE_6:
                gondlve6.setImageResource(image_int);
                break;
        }
        // Recomputes the totals over all slots so that the new or replaced item shows up at once.
        setGondlveInfo();
        cursor.close();
        db.close();

    }

    /**
     * The += narrows the float result to int by truncation. For example, with zhushuxing 2, addMin
     * 1.9, progress 3 and hd 0, the gain is 5.7, which becomes 5.
     */
    private int countDamage(int progress, int hd) {
        int addDamage = 0;
        switch (zhushuxing) {
            case 1:
                addDamage += progress * addLi + hd;
                break;
            case 2:
                addDamage += progress * addMin + hd;
                break;
            case 3:
                addDamage += progress * addZhi + hd;
                break;
        }
        return addDamage;
    }


    /**
     * progress is the number of levels gained (level minus 1), and hd is the bonus added to each
     * attribute (the second picker's value times 2).
     */
    private void setHeroInfo(int progress, int hd) {

        StringBuilder sb = new StringBuilder();
        if (sInt != 0) {

            // Each point of strength adds 19 HP; for example, sInt 500, adds 2 and progress 4 with
            // no items give 500 + 8 * 19 = 652. MP works the same way with 13 per point of
            // intelligence.
            int s = (int) (sInt + (adds * progress + hd + strengthNum) * 19 + hpNum); // 当前生命值
            int m = (int) (mInt + (addm * progress + hd + intelligenceNum) * 13 + mpNum); // 当前魔法值

            sb.append("HP:").append(s).append("/").append(s);
            shengming.setText(sb);
            sb.delete(0, sb.length());
            sb.append("MP:").append(m).append("/").append(m);
            mofa.setText(sb);
            // The attribute text shows the level and bonus gain only; item attributes are shown
            // separately in the calAdd views. BigDecimal rounds half up to one decimal place.
            BigDecimal liliangDecimal = new BigDecimal(li + addLi * progress + hd);
            liliang.setText(liliangDecimal.setScale(1, RoundingMode.HALF_UP).toString());
            BigDecimal minjieDecimal = new BigDecimal(min + addMin * progress + hd);
            minjie.setText(minjieDecimal.setScale(1, RoundingMode.HALF_UP).toString());

            BigDecimal zhiliDecimal = new BigDecimal(zhi + addZhi * progress + hd);
            zhili.setText(zhiliDecimal.setScale(1, RoundingMode.HALF_UP).toString());

            // add damage
            int addDamage = countDamage(progress, hd);

            // Both ends of the attack range move up by the same primary-attribute damage.
            gongji.setText(new StringBuilder().append(initGongji + addDamage)
                    .append("-").append(lastGongji + addDamage).toString());

            // Bonus damage is the flat item damage plus the aura factor times the upper attack,
            // truncated; for example, damageNum 20, damageHalo 0.1 and upper 60 give 20 + 6 = 26.
            calAddG.setText(new StringBuilder().append("+")
                    .append(
                            damageNum
                                    + (int) (damageHalo * (lastGongji + addDamage)))
                    .toString());

            int kongNum = 0;
            // Adds 2% of the current HP to regeneration. For example, s = 1000 adds 20.
            if (isKong) { // 恐鳌之心
                kongNum = (int) (s * 0.02f);
            }

            // HP regeneration is 0.03 per point of strength, items included, plus the item, aura
            // and 恐鳌之心 regeneration.
            BigDecimal healthPerDecimal = new BigDecimal(
                    0.03 * (li + addLi * progress + hd + strengthNum) + hpsNum + hpsHalo + kongNum);

            healthPer.setText(healthPerDecimal.setScale(2, RoundingMode.HALF_UP).toString());

            // Mana regeneration is 0.04 per point of intelligence, items included, times mpsNum,
            // plus the aura regeneration.
            BigDecimal manaPerDecimal = new BigDecimal(0.04 * (zhi + addZhi * progress + hd + intelligenceNum) * mpsNum + mpsHalo);

            manaPer.setText(manaPerDecimal.setScale(2, RoundingMode.HALF_UP).toString());

            // The reciprocal of the base interval gives attacks per second, and each point of
            // agility or attack speed adds 0.01. For example, "1.7" gives 0.588, and 20 agility
            // lifts this to 0.788, shown as "0.8 /s".
            BigDecimal aSpeedDecimal = new BigDecimal((1 / Float.valueOf(jiange)) + (min + addMin * progress + hd + agilityNum + attackspeedNum + attackspeedHalo) / 100f);

            aSpeed.setText(aSpeedDecimal.setScale(1, RoundingMode.HALF_UP) + " /s");

            // Armor grows by 0.14 for each point of agility from levels and bonus; item armor is
            // added only in the reduction below.
            double hujiaFloat = initHujia + 0.14 * (addMin * progress + hd);
            BigDecimal hujiaDecimal = new BigDecimal(hujiaFloat);
            hujia.setText(hujiaDecimal.setScale(1, RoundingMode.HALF_UP).toString());

            // (100*(0.06*armor))/(1+0.06*armor)
            BigDecimal jianshangDecimal = new BigDecimal(100 * (armorNum + hujiaFloat) * 0.06 / (1 + (armorNum + hujiaFloat) * 0.06));
            // For example, 5 total armor gives 100 * 0.3 / 1.3 = 23.08, shown as "23 %".
            jianshang.setText("物理减伤：" + jianshangDecimal.setScale(0, RoundingMode.HALF_UP) + " %");
            // (1-0.75*(1-spellresist))
            BigDecimal kangxingDecimal = new BigDecimal((1 - 0.75 * (1 - spellresistNum)) * 100);

            // For example, item resistance 0 gives 25 %, and 0.15 gives (1 - 0.75 * 0.85) * 100 =
            // 36.25, shown as "36 %".
            kangxing.setText(kangxingDecimal.setScale(0, RoundingMode.HALF_UP) + " %");

        }

    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (picker.getId()) {
            case R.id.cal_lpacker:
                // The second picker's maximum follows the level and is capped at 10 from level 11
                // on; setting it first lowers a bonus above the new maximum before it is used.
                hPicker.setMaxValue(newVal >= 11 ? 10 : newVal);
                // Level 1 maps to progress 0, matching setHero's first draw; for example, level 12
                // with bonus 3 calls setHeroInfo(11, 6).
                setHeroInfo(newVal - 1, hPicker.getValue() * 2);
                break;
            case R.id.cal_hpacker:
                // A change to the bonus alone keeps the current level.
                setHeroInfo(lPicker.getValue() - 1, newVal * 2);
                break;
        }
    }

    /**
     * Rebuilds every total from scratch over the filled slots, so adding, replacing or removing an
     * item only needs this one call. An empty array resets all totals to 0.
     */
    private void setGondlveInfo() {

        isKong = false;
        int strength = 0;
        int agility = 0;
        int intelligence = 0;
        int armor = 0;
        int attackspeed = 0;

        boolean isMovement = false;
        boolean isYeCha = false;
        int shose = 0;
        int yecha = 0;

        int hp = 0;
        int mp = 0;
        int movement = 0;

        int hps = 0;
        int damage = 0;

        float mps = 0;

        int gold = 0;
        int lifesteal = 0;
        int evasion = 0;

        int hpsHaloTemp = 0;
        float mpsHaloTemp = 0;
        int armorHaloTemp = 0;
        int attackspeedHaloTemp = 0;
        float lifestealHaloTemp = 0;
        float spellresist = 0;
        float damageHaloTemp = 0;

        // Aura ids already counted: items that share a halo value add their aura stats only once,
        // taken from the lowest-numbered slot.
        HashSet<Integer> haloSet = new HashSet<Integer>();

        // SparseArray iterates in ascending key order, so slot 1 is seen before slot 6. The
        // movement and aura rules below depend on this order.
        for (int i = 0; i < gondlveArray.size(); i++) {
            HashMap<String, Object> map = gondlveArray.valueAt(i);

            String intentName = (String) map.get("intentName");

            // Attributes, regeneration, damage and attack speed simply add up across slots.
            strength += (Integer) map.get("strength");
            agility += (Integer) map.get("agility");
            intelligence += (Integer) map.get("intelligence");
            hps += (Integer) map.get("hps");
            mps += (Float) map.get("mps");
            damage += (Integer) map.get("damage");

            attackspeed += (Integer) map.get("attackspeed");
            // Once a boots item has been counted, a later boots item adds only the movement above
            // the highest value seen so far. Two boots with 45 and 60 give 45 + 15 = 60, not 105.
            // The 夜叉 family works the same way, and the two families add up.
            if (isMovement && (intentName.contains("鞋") || intentName.contains("靴"))) { // 身法类
                int dialyd = (Integer) map.get("movement") - shose;
                if (dialyd > 0) {
                    shose = shose + dialyd;

                    movement += dialyd;
                }
            } else if (intentName.contains("鞋")
                    || (intentName.contains("靴") && !isMovement)) {
                shose = (Integer) map.get("movement");

                movement += shose;
                isMovement = true;
            } else if (isYeCha && (intentName.equals("夜叉") || intentName.equals("散夜对剑")
                    || intentName.equals("幻影斧"))) { // 夜叉类
                int yecha2 = (Integer) map.get("movement") - yecha;
                if (yecha2 > 0) {
                    yecha = yecha + yecha2;

                    movement += yecha2;
                }
            } else if (intentName.equals("夜叉") || intentName.equals("散夜对剑")
                    || (intentName.equals("幻影斧") && !isYeCha)) {
                yecha = (Integer) map.get("movement");

                movement += yecha;
                isYeCha = true;
            } else {
                movement += (Integer) map.get("movement");
            }
            // Any slot holding this item turns on the 2% HP regeneration in setHeroInfo.
            if (intentName.equals("恐鳌之心")) {
                isKong = true; // 恐鳌
            }
            armor += (Integer) map.get("armor");

            // Spell resistance does not stack: only the highest single item value is kept, so 0.15
            // and 0.3 give 0.3.
            if (spellresist > (Float) map.get("spellresist")) {

            } else {
                spellresist = (Float) map.get("spellresist");
            }

            lifesteal += (Integer) map.get("lifesteal");
            evasion += (Integer) map.get("evasion");

            hp += (Integer) map.get("hp");

            mp += (Integer) map.get("mp");
            gold += (Integer) map.get("gold");
            Integer halo = (Integer) map.get("halo");
            if (!haloSet.contains(halo)) {
                haloSet.add(halo);
                hpsHaloTemp += (Integer) map.get("hps_halo");
                mpsHaloTemp += (Float) map.get("mps_halo");
                damageHaloTemp += (Float) map.get("damage_halo");
                armorHaloTemp += (Integer) map.get("armor_halo");

                lifestealHaloTemp += (Float) map.get("lifesteal_halo");
                attackspeedHaloTemp += (Integer) map.get("attackspeed_halo");
            }

        }
        // Publishes the totals to the fields that setHeroInfo reads.
        strengthNum = strength;
        agilityNum = agility;
        intelligenceNum = intelligence;
        hpsNum = hps;
        damageNum = damage;
        attackspeedNum = attackspeed;
        armorNum = armor;
        hpNum = hp;
        mpNum = mp;
        hpsNum = hps;

        // With no items, mps is 0 and the multiplier stays 1, so mana regeneration is unscaled; a
        // total of 1.5 scales it by 1.5.
        mpsNum = mps > 1 ? mps : 1;

        spellresistNum = spellresist;

        hpsHalo = hpsHaloTemp;

        Log.e(TAG, "" + mpsHaloTemp);
        mpsHalo = mpsHaloTemp;
        damageHalo = damageHaloTemp;

        attackspeedHalo = attackspeedHaloTemp;

        calAddLi.setText(new StringBuilder().append("+").append(strength)
                .toString());
        calAddMin.setText(new StringBuilder().append("+").append(agility)
                .toString());
        calAddZhi.setText(new StringBuilder().append("+").append(intelligence)
                .toString());
        calAddY.setText(new StringBuilder().append("+").append(movement)
                .toString());
        // The shown armor bonus includes aura armor, which is kept only in this local variable.
        calAddH.setText("+" + (armor + armorHaloTemp));

        // Adding the float aura lifesteal turns the sum into a float, so the text reads like
        // "15.0".
        xixue.setText((lifesteal + lifestealHaloTemp) + "");
        shanbi.setText(new StringBuilder().append(evasion).toString());
        calGold.setText(gold + "");
        // Redraws the hero with the pickers' current level and bonus.
        setHeroInfo(lPicker.getValue() - 1, hPicker.getValue() * 2);

    }

    /**
     * Stores the view and the slot in fields because the popup listener, created only once, reads
     * them at the moment a menu item is picked. Returning true consumes the long click.
     */
    @Override
    public boolean onLongClick(View v) {
        gondlveImage = (ImageView) v;
        switch (v.getId()) {

            case R.id.cal_1:
                num = 1;
                break;
            case R.id.cal_2:
                num = 2;
                break;
            case R.id.cal_3:
                num = 3;
                break;
            case R.id.cal_4:
                num = 4;
                break;
            case R.id.cal_5:
                num = 5;
                break;
            case R.id.cal_6:
                num = 6;
                break;
        }
        if (popupMenu == null) {
            popupMenu = new PopupMenu(getActivity(), v);
            popupMenu.inflate(R.menu.cal_gondlve);
            popupMenu
                    .setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                // Opens the detail page for the item in the slot; an empty slot
                                // falls through and returns false.
                                case R.id.menu_gondlve:
                                    HashMap<String, Object> map = gondlveArray
                                            .get(num);
                                    if (map != null) {

                                        Bundle bundle = new Bundle();
                                        bundle.putString("name",
                                                (String) map.get("intentName"));
                                        Intent intent = new Intent(
                                                getActivity(),
                                                ArticlePage.class);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        return true;
                                    }
                                    break;
                                // Clears the slot and its image and recomputes the totals; on an
                                // empty slot the remove has no effect.
                                case R.id.menu_delete:
                                    gondlveArray.remove(num);
                                    gondlveImage.setImageDrawable(null);
                                    setGondlveInfo();
                                    return true;
                            }
                            return false;
                        }
                    });
        }
        popupMenu.show();
        return true;
    }
}
