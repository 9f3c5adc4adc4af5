-- The bundled database. The build (MakeDatabase.java) runs this file into a SQLite file and zips it as
-- res/raw/dota2database, which DataBaseInfo unzips on the first launch. One statement ends each line
-- that ends with ";".

CREATE TABLE version (number REAL);
INSERT INTO version VALUES (1.0);

-- 英雄: weizhi 1-6 (力量, 敏捷, 智力; 天辉 and 夜魇 each) or -1; liliang/minjie/zhili "base+gain";
-- gongji "min-max"; zhushuxing 1/2/3
CREATE TABLE herosbean (heroId TEXT PRIMARY KEY, quanming TEXT, mingzi TEXT, jiancheng TEXT, tishi TEXT,
	shuxing TEXT, gushi TEXT, touxiang TEXT, weizhi INTEGER, liliang TEXT, minjie TEXT, zhili TEXT,
	gongji TEXT, yidong TEXT, hujia TEXT, zhushuxing INTEGER, hero TEXT);

-- 物品: leibie 0-10 (GondlveDataLoader's groups); the columns after fujia feed the calculator
CREATE TABLE wuping (itemsId TEXT, touxiang TEXT, mingcheng TEXT, leibie INTEGER, jiage TEXT,
	shuoming TEXT, shiyong TEXT, fujia TEXT, strength INTEGER, agility INTEGER, intelligence INTEGER,
	hps INTEGER, mps INTEGER, damage INTEGER, attackspeed INTEGER, movement INTEGER, armor INTEGER,
	spellresist INTEGER, lifesteal INTEGER, evasion INTEGER, hp INTEGER, mp INTEGER, hps_halo INTEGER,
	mps_halo INTEGER, damage_halo INTEGER, armor_halo INTEGER, lifesteal_halo INTEGER,
	attackspeed_halo INTEGER, halo INTEGER);

-- 合成 (components) and 进阶 (upgrades) of an item
CREATE TABLE hecheng (itemsId TEXT, touxiang TEXT, mingcheng TEXT, jiage TEXT);
CREATE TABLE jingjie (itemsId TEXT, touxiang TEXT, mingcheng TEXT, jiage TEXT);

-- 游戏规则: text ":"-separated, "map"/"image" followed by a drawable name
CREATE TABLE other (name TEXT, text TEXT);

-- 英雄攻略: hero holds herosbean.quanming
CREATE TABLE hover (title TEXT, hero TEXT, html TEXT);

-- 技能: tupian holds heroId
CREATE TABLE jineng (tupian TEXT, name INTEGER, image TEXT, beidong INTEGER, jineng_name TEXT,
	kuaijiejian TEXT, mofa TEXT, cd TEXT, text TEXT, xijie TEXT, jineng_shanghai TEXT, xiao TEXT,
	video TEXT);

-- 加点: hero holds heroId; number ":"-separated jineng.name values, 0 = attribute point
CREATE TABLE jiadian (hero TEXT, number TEXT, Text TEXT);

-- 出装: name holds heroId; each list ":"-separated wuping.mingcheng
CREATE TABLE chuzhuang (name TEXT, chumen TEXT, qianqi TEXT, zhongqi TEXT, houqi TEXT);

-- 路边商店: row "lubian" lists wuping.touxiang keys
CREATE TABLE lubianshangdian (name TEXT, liebiao TEXT);

-- 比赛记录: hero and item ids of the match records
CREATE TABLE heroid (id INTEGER, name TEXT, image TEXT);
CREATE TABLE items (id INTEGER, image TEXT);
