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

-- 示例数据 (sample rows)

INSERT INTO herosbean VALUES
('sven', '流浪剑客', '斯温', 'SV', '近战 - 核心 - 先手', '生命：568 魔法：208 攻击距离：128 基础攻击间隔：1.8', '被逐出骑士团的剑客，只信奉自己的剑。', 'sven', 1, '22+3.2', '21+2.0', '16+1.3', '63-65', '290', '4.0', 1, 'Sven'),
('axe', '斧王', '蒙格罗', 'AXE', '近战 - 先手 - 耐久', '生命：625 魔法：234 攻击距离：128 基础攻击间隔：1.7', '红雾军团的最后一名士兵，自封为将军。', 'axe', 2, '25+2.8', '20+2.2', '18+1.6', '49-53', '290', '1.8', 1, 'Axe'),
('drow_ranger', '卓尔游侠', '崔希丝', 'DR', '远程 - 核心 - 推进', '生命：473 魔法：195 攻击距离：625 基础攻击间隔：1.7', '在森林中长大的射手，箭无虚发。', 'drow_ranger', 3, '17+1.9', '26+1.9', '15+1.4', '44-55', '300', '2.6', 2, 'Drow Ranger'),
('phantom_assassin', '幻影刺客', '莫尔德', 'PA', '近战 - 核心 - 刺客', '生命：530 魔法：195 攻击距离：128 基础攻击间隔：1.7', '从小被修女抚养，只为神谕而杀戮。', 'phantom_assassin', 4, '20+2.0', '23+3.2', '15+1.4', '46-48', '310', '4.2', 2, 'Phantom Assassin'),
('crystal_maiden', '水晶室女', '莱拉', 'CM', '远程 - 辅助 - 控制', '生命：492 魔法：208 攻击距离：600 基础攻击间隔：1.7', '生于温暖的南方，却掌握了冰雪之力。', 'crystal_maiden', 5, '18+2.0', '16+1.6', '16+2.9', '38-44', '280', '1.2', 3, 'Crystal Maiden'),
('lich', '巫妖', '艾斯菲特', 'LICH', '远程 - 辅助 - 消耗', '生命：492 魔法：273 攻击距离：550 基础攻击间隔：1.7', '被冰封千年的法师，醒来后只想报复。', 'lich', 6, '18+1.6', '15+2.0', '21+3.3', '42-51', '295', '1.1', 3, 'Lich'),
('monkey_king', '齐天大圣', '孙悟空', 'MK', '近战 - 核心 - 先手', '生命：492 魔法：260 攻击距离：300 基础攻击间隔：1.7', '从石头中诞生的猴王，手持如意金箍棒。', 'monkey_king', -1, '18+2.8', '22+3.7', '20+1.8', '44-48', '300', '2.1', 2, 'Monkey King');

INSERT INTO jineng VALUES
('sven', 1, 'sven_skill1', 1, '风暴之拳', 'Q', '140', '13/12/11/10', '掷出魔法之拳，击晕并伤害目标周围的敌人。', '等级越高效果越强。', '魔法伤害', '眩晕', ''),
('sven', 2, 'sven_skill2', 0, '巨力挥舞（被动）', 'W', '无', '无', '攻击时对目标周围的敌人造成溅射伤害。', '等级越高效果越强。', '物理伤害', '', ''),
('sven', 3, 'sven_skill3', 1, '战吼', 'E', '25', '32/28/24/20', '提高周围友军的护甲和移动速度。', '等级越高效果越强。', '无', '加速', ''),
('sven', 4, 'sven_skill4', 1, '神之力量', 'R', '100/150/200', '80', '大幅提高自身的攻击力。', '等级越高效果越强。', '无', '', ''),
('axe', 1, 'axe_skill1', 1, '狂战士之吼', 'Q', '80/90/100/110', '16/14/12/10', '嘲讽周围的敌人，使其攻击斧王。', '等级越高效果越强。', '无', '嘲讽', ''),
('axe', 2, 'axe_skill2', 1, '战斗饥渴', 'W', '75', '20/15/10/5', '使敌人持续受到伤害并减速。', '等级越高效果越强。', '魔法伤害', '减速', ''),
('axe', 3, 'axe_skill3', 0, '反击螺旋（被动）', 'E', '无', '无', '被攻击时有几率对周围敌人造成伤害。', '等级越高效果越强。', '纯粹伤害', '', ''),
('axe', 4, 'axe_skill4', 1, '淘汰之刃', 'R', '60/120/180', '75/65/55', '斩杀生命值低于门限的敌人。', '等级越高效果越强。', '纯粹伤害', '斩杀', ''),
('drow_ranger', 1, 'drow_ranger_skill1', 3, '霜冻之箭', 'Q', '12', '无', '攻击附带冰霜，降低目标的移动速度。', '等级越高效果越强。', '物理伤害', '减速', ''),
('drow_ranger', 2, 'drow_ranger_skill2', 1, '沉默', 'W', '90', '13', '沉默区域内的所有敌人。', '等级越高效果越强。', '无', '沉默', ''),
('drow_ranger', 3, 'drow_ranger_skill3', 0, '精准光环（被动）', 'E', '无', '无', '提高周围远程友军的敏捷。', '等级越高效果越强。', '无', '', ''),
('drow_ranger', 4, 'drow_ranger_skill4', 0, '射手天赋（被动）', 'R', '无', '无', '提高自身敏捷。', '等级越高效果越强。', '无', '', ''),
('phantom_assassin', 1, 'phantom_assassin_skill1', 1, '窒碍短匕', 'Q', '30', '6', '掷出匕首，伤害并减速目标。', '等级越高效果越强。', '物理伤害', '减速', ''),
('phantom_assassin', 2, 'phantom_assassin_skill2', 2, '幻影突袭', 'W', '无', '5/4/3/2', '瞬间移动到目标身边，并提高攻击速度。', '等级越高效果越强。', '无', '', ''),
('phantom_assassin', 3, 'phantom_assassin_skill3', 0, '模糊（被动）', 'E', '无', '无', '有几率闪避敌人的攻击。', '等级越高效果越强。', '无', '闪避', ''),
('phantom_assassin', 4, 'phantom_assassin_skill4', 0, '恩赐解脱（被动）', 'R', '无', '无', '攻击有几率造成致命一击。', '等级越高效果越强。', '物理伤害', '', ''),
('crystal_maiden', 1, 'crystal_maiden_skill1', 1, '冰霜新星', 'Q', '100/120/140/160', '12/11/10/9', '冰冻一个区域，伤害并减速敌人。', '等级越高效果越强。', '魔法伤害', '减速', ''),
('crystal_maiden', 2, 'crystal_maiden_skill2', 1, '冰封禁制', 'W', '115/125/140/150', '9/8/7/6', '将目标冰封在原地。', '等级越高效果越强。', '魔法伤害', '定身', ''),
('crystal_maiden', 3, 'crystal_maiden_skill3', 0, '辉煌光环（被动）', 'E', '无', '无', '提高全地图友方英雄的魔法恢复速度。', '等级越高效果越强。', '无', '', ''),
('crystal_maiden', 4, 'crystal_maiden_skill4', 1, '极寒领域', 'R', '200/400/600', '150/120/90', '在周围召唤冰爆，持续伤害敌人。', '等级越高效果越强。', '魔法伤害', '减速', 'http://video.example/skill.mp4'),
('lich', 1, 'lich_skill1', 1, '霜冻新星', 'Q', '125/140/155/170', '8', '冰冻目标及其周围的敌人。', '等级越高效果越强。', '魔法伤害', '减速', ''),
('lich', 2, 'lich_skill2', 1, '冰甲', 'W', '50', '5', '为友方单位施加冰甲，减慢攻击者。', '等级越高效果越强。', '无', '减速', ''),
('lich', 3, 'lich_skill3', 1, '牺牲', 'E', '25', '28/26/24/22', '牺牲一个友方小兵，转化为魔法值。', '等级越高效果越强。', '无', '', ''),
('lich', 4, 'lich_skill4', 1, '连环霜冻', 'R', '200/300/400', '100/80/60', '释放一颗在敌人之间弹跳的冰球。', '等级越高效果越强。', '魔法伤害', '减速', ''),
('monkey_king', 1, 'monkey_king_skill1', 1, '棒击大地', 'Q', '100', '24/20/16/12', '伸长金箍棒，击晕一条直线上的敌人。', '等级越高效果越强。', '物理伤害', '眩晕', ''),
('monkey_king', 2, 'monkey_king_skill2', 2, '腾云跳', 'W', '无', '16/14/12/10', '跳到树上，随时跳向目标区域。', '等级越高效果越强。', '无', '', ''),
('monkey_king', 3, 'monkey_king_skill3', 0, '如意棒法（被动）', 'E', '无', '无', '连续攻击同一英雄后强化下一次攻击。', '等级越高效果越强。', '物理伤害', '', ''),
('monkey_king', 4, 'monkey_king_skill4', 1, '大圣无双', 'R', '100', '130/110/90', '召唤猴子猴孙围住一片区域。', '等级越高效果越强。', '物理伤害', '', '');

INSERT INTO jiadian VALUES
('sven', '1:2:1:3:1:4:1:2:2:2:4:3:3:3:0:4:0:0:0:0:0:0:0:0:0', '先主升风暴之拳，有大招时寻找机会切入。'),
('axe', '2:1:2:3:2:4:2:1:1:1:4:3:3:3:0:4:0:0:0:0:0:0:0:0:0', '主升战斗饥渴压制对线，六级后跳刀先手。'),
('drow_ranger', '1:3:1:3:1:4:1:3:3:0:4:2:2:2:2:4:0:0:0:0:0:0:0:0:0', '主升霜冻之箭，精准光环次之。'),
('phantom_assassin', '1:2:1:3:1:4:1:2:2:2:4:3:3:3:0:4:0:0:0:0:0:0:0:0:0', '主升窒碍短匕补刀与消耗。'),
('crystal_maiden', '1:2:1:3:1:4:1:2:2:2:4:3:3:3:0:4:0:0:0:0:0:0:0:0:0', ' 主升冰霜新星，辉煌光环一级即可。 '),
('lich', '1:2:1:3:1:4:1:2:2:2:4:3:3:3:0:4:0:0:0:0:0:0:0:0:0', '主升霜冻新星，牺牲帮助拉开经验差距。'),
('monkey_king', '1:3:1:3:1:4:1:3:3:0:4:2:2:2:2:4:0:0:0:0:0:0:0:0:0', '主升棒击大地，如意棒法次之。');

INSERT INTO chuzhuang VALUES
('sven', '治疗药膏:铁树枝干:力量手套', '速度之靴:魔棒', '相位鞋:散夜对剑', '代达罗斯之殇:恐鳌之心'),
('axe', '治疗药膏:净化药水:守护指环', '速度之靴:魔棒', '恢复头巾:挑战头巾', '洞察烟斗:强袭胸甲'),
('drow_ranger', '铁树枝干:治疗药膏:净化药水', '速度之靴:吸血面具', '夜叉:水晶剑', '代达罗斯之殇:散夜对剑'),
('phantom_assassin', '铁树枝干:治疗药膏', '相位鞋:吸血面具', '弗拉迪米尔的祭品:水晶剑', '代达罗斯之殇:闪避护符'),
('crystal_maiden', '净化药水:回城卷轴:智力斗篷', '速度之靴:贤者面罩', '原力法杖:圣殿指环', '洞察烟斗:虚无宝石'),
('lich', '净化药水:治疗药膏:智力斗篷', '速度之靴:魔棒', '原力法杖:圣殿指环', '洞察烟斗:能量之球'),
('monkey_king', '治疗药膏:铁树枝干', '相位鞋:魔棒', '夜叉:散夜对剑', '代达罗斯之殇:恐鳌之心');

INSERT INTO hover VALUES
('流浪剑客入门', '流浪剑客', '<h3>流浪剑客入门</h3><p>风暴之拳先手，神之力量收割。</p>'),
('流浪剑客出装思路', '流浪剑客', '<h3>流浪剑客出装思路</h3><p>相位鞋之后优先输出装备。</p>'),
('卓尔游侠推进思路', '卓尔游侠', '<h3>卓尔游侠推进思路</h3><p>精准光环让团队快速推塔。</p>'),
('幻影刺客刷钱路线', '幻影刺客', '<h3>幻影刺客刷钱路线</h3><p>窒碍短匕补刀，幻影突袭进野区。</p>'),
('水晶室女辅助指南', '水晶室女', '<h3>水晶室女辅助指南</h3><p>站在队友身后释放极寒领域。</p>'),
('巫妖对线技巧', '巫妖', '<h3>巫妖对线技巧</h3><p>用霜冻新星消耗对手。</p>'),
('齐天大圣入门', '齐天大圣', '<h3>齐天大圣入门</h3><p>利用腾云跳在树上寻找机会。</p>');

INSERT INTO wuping VALUES
('1', 'flask', '治疗药膏', 0, '110', '在10秒内恢复400点生命值。', '使用：恢复生命，受到伤害时中断。', '可以对友方英雄使用。', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
('2', 'clarity', '净化药水', 0, '50', '在30秒内恢复100点魔法值。', '使用：恢复魔法，受到伤害时中断。', '可以对友方英雄使用。', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
('3', 'tpscroll', '回城卷轴', 0, '50', '传送到一个友方建筑。', '使用：3秒后传送到目标友方建筑。', '施法距离无限。', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
('4', 'branches', '铁树枝干', 1, '53', '一根普通的树枝。', '', '+1 全属性', 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
('5', 'gauntlets', '力量手套', 1, '150', '增加力量的手套。', '', '+3 力量', 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
('6', 'mantle', '智力斗篷', 1, '150', '增加智力的斗篷。', '', '+3 智力', 0, 0, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
('7', 'ring_of_protection', '守护指环', 2, '175', '提供护甲的指环。', '', '+2 护甲', 0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
('8', 'blades_of_attack', '攻击之爪', 2, '420', '锋利的爪子。', '', '+9 攻击力', 0, 0, 0, 0, 0, 9, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
('9', 'boots', '速度之靴', 2, '400', '提高移动速度的靴子。', '', '+45 移动速度', 0, 0, 0, 0, 0, 0, 0, 45, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
('10', 'morbid_mask', '吸血面具', 2, '900', '攻击时吸取生命。', '', '+15% 吸血', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 15, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
('11', 'talisman_of_evasion', '闪避护符', 2, '1800', '让敌人的攻击落空。', '', '+25% 闪避', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 25, 0, 0, 0, 0, 0, 0, 0, 0, 0),
('12', 'sobi_mask', '贤者面罩', 3, '325', '提高魔法恢复。', '', '+50% 魔法恢复', 0, 0, 0, 0, 0.5, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
('13', 'void_stone', '虚无宝石', 3, '875', '大幅提高魔法恢复。', '', '+100% 魔法恢复', 0, 0, 0, 0, 1.0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
('14', 'ring_of_regen', '回复戒指', 3, '350', '提高生命恢复。', '', '+2 生命恢复', 0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
('15', 'magic_stick', '魔棒', 3, '200', '附近敌人施法时积累充能。', '使用：每层充能恢复15点生命和魔法。', '最多10层充能。', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
('16', 'phase_boots', '相位鞋', 4, '1240', '可以穿过单位的鞋子。', '使用：相位移动，提高移动速度，持续4秒。', '+60 移动速度 +24 攻击力', 0, 0, 0, 0, 0, 24, 0, 60, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
('17', 'headdress', '恢复头巾', 5, '403', '为周围友军恢复生命。', '', '光环：+2 生命恢复', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0, 0, 1),
('18', 'basilius', '圣殿指环', 5, '500', '为周围友军提供护甲和魔法恢复。', '使用：切换光环是否作用于非英雄单位。', '+6 攻击力 光环：+2 护甲 +0.65 魔法恢复', 0, 0, 0, 0, 0, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.65, 0, 2, 0, 0, 2),
('19', 'vladmir', '弗拉迪米尔的祭品', 5, '1803', '强化周围友军的光环。', '', '光环：+15% 攻击力 +16% 吸血 +5 护甲 +2 生命恢复 +0.8 魔法恢复', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0.8, 0.15, 5, 16, 0, 3),
('20', 'pipe', '洞察烟斗', 5, '1278', '为周围友军抵挡魔法伤害。', '使用：为周围友军提供400点魔法伤害护盾。', '+8 生命恢复 +30% 魔法抗性 光环：+4 生命恢复', 0, 0, 0, 8, 0, 0, 0, 0, 0, 0.3, 0, 0, 0, 0, 4, 0, 0, 0, 0, 0, 1),
('21', 'force_staff', '原力法杖', 6, '2250', '推动目标向前移动。', '使用：将目标向前推动600距离。', '+10 智力 +3 生命恢复', 0, 0, 10, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
('22', 'lesser_crit', '水晶剑', 7, '2150', '有几率造成致命一击。', '', '+30 攻击力 20%几率造成致命一击', 0, 0, 0, 0, 0, 30, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
('23', 'greater_crit', '代达罗斯之殇', 7, '5520', '有几率造成巨大的致命一击。', '', '+88 攻击力 25%几率造成致命一击', 0, 0, 0, 0, 0, 88, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
('24', 'hood_of_defiance', '挑战头巾', 8, '875', '抵抗魔法的头巾。', '', '+8 生命恢复 +25% 魔法抗性', 0, 0, 0, 8, 0, 0, 0, 0, 0, 0.25, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
('25', 'heart', '恐鳌之心', 8, '5500', '强大的生命力。', '', '+40 力量 +300 生命 每秒恢复2%最大生命', 40, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 300, 0, 0, 0, 0, 0, 0, 0, 0),
('26', 'assault', '强袭胸甲', 8, '5250', '强化友军、削弱敌军护甲。', '', '+35 攻击速度 +10 护甲 光环：+20 攻击速度 +5 护甲', 0, 0, 0, 0, 0, 0, 35, 0, 10, 0, 0, 0, 0, 0, 0, 0, 0, 5, 0, 20, 4),
('27', 'yasha', '夜叉', 9, '2050', '提高敏捷与移动速度。', '', '+16 敏捷 +15 攻击速度 +10% 移动速度', 0, 16, 0, 0, 0, 0, 15, 10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
('28', 'sange', '散华', 9, '2050', '提高力量与攻击力。', '', '+16 力量 +10 攻击力', 16, 0, 0, 0, 0, 10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
('29', 'sange_and_yasha', '散夜对剑', 9, '4100', '散华与夜叉合而为一。', '', '+16 力量 +16 敏捷 +12 攻击力 +15 攻击速度 +12% 移动速度', 16, 16, 0, 0, 0, 12, 15, 12, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
('30', 'demon_edge', '恶魔刀锋', 10, '2400', '锋利无比的巨刃。', '', '+46 攻击力', 0, 0, 0, 0, 0, 46, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
('31', 'vitality_booster', '活力之球', 10, '1100', '提高生命上限。', '', '+250 生命', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 250, 0, 0, 0, 0, 0, 0, 0, 0),
('32', 'energy_booster', '能量之球', 10, '1000', '提高魔法上限。', '', '+250 魔法', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 250, 0, 0, 0, 0, 0, 0, 0);

INSERT INTO hecheng VALUES
('16', 'boots', '速度之靴', '400'),
('16', 'blades_of_attack', '攻击之爪', '420'),
('16', 'blades_of_attack', '攻击之爪', '420'),
('17', 'ring_of_regen', '回复戒指', '350'),
('17', 'branches', '铁树枝干', '53'),
('18', 'sobi_mask', '贤者面罩', '325'),
('18', 'ring_of_protection', '守护指环', '175'),
('19', 'basilius', '圣殿指环', '500'),
('19', 'headdress', '恢复头巾', '403'),
('19', 'morbid_mask', '吸血面具', '900'),
('24', 'ring_of_regen', '回复戒指', '350'),
('24', 'ring_of_protection', '守护指环', '175'),
('20', 'hood_of_defiance', '挑战头巾', '875'),
('20', 'headdress', '恢复头巾', '403'),
('22', 'blades_of_attack', '攻击之爪', '420'),
('22', 'blades_of_attack', '攻击之爪', '420'),
('23', 'lesser_crit', '水晶剑', '2150'),
('23', 'demon_edge', '恶魔刀锋', '2400'),
('25', 'vitality_booster', '活力之球', '1100'),
('25', 'vitality_booster', '活力之球', '1100'),
('29', 'sange', '散华', '2050'),
('29', 'yasha', '夜叉', '2050');

INSERT INTO jingjie VALUES
('4', 'headdress', '恢复头巾', '403'),
('7', 'basilius', '圣殿指环', '500'),
('7', 'hood_of_defiance', '挑战头巾', '875'),
('8', 'phase_boots', '相位鞋', '1240'),
('8', 'lesser_crit', '水晶剑', '2150'),
('9', 'phase_boots', '相位鞋', '1240'),
('10', 'vladmir', '弗拉迪米尔的祭品', '1803'),
('12', 'basilius', '圣殿指环', '500'),
('14', 'headdress', '恢复头巾', '403'),
('14', 'hood_of_defiance', '挑战头巾', '875'),
('17', 'vladmir', '弗拉迪米尔的祭品', '1803'),
('17', 'pipe', '洞察烟斗', '1278'),
('18', 'vladmir', '弗拉迪米尔的祭品', '1803'),
('22', 'greater_crit', '代达罗斯之殇', '5520'),
('24', 'pipe', '洞察烟斗', '1278'),
('27', 'sange_and_yasha', '散夜对剑', '4100'),
('28', 'sange_and_yasha', '散夜对剑', '4100'),
('30', 'greater_crit', '代达罗斯之殇', '5520'),
('31', 'heart', '恐鳌之心', '5500');

INSERT INTO lubianshangdian VALUES
('lubian', 'tpscroll:boots:magic_stick:vitality_booster:energy_booster');

INSERT INTO other VALUES
('地图', 'Dota2的地图分为天辉和夜魇两方，中间由河道分隔。:map:rule_map:双方各有上中下三条兵线。'),
('肉山', '肉山是地图上最强大的中立生物。:image:rule_roshan:击杀肉山后会掉落不朽之守护。'),
('神符', '河道中每两分钟刷新一个神符。:image:rule_rune:神符有加速、隐身、幻象等种类。');

INSERT INTO heroid VALUES
(1, '流浪剑客', 'sven'),
(2, '斧王', 'axe'),
(3, '卓尔游侠', 'drow_ranger'),
(4, '幻影刺客', 'phantom_assassin'),
(5, '水晶室女', 'crystal_maiden'),
(6, '巫妖', 'lich'),
(7, '齐天大圣', 'monkey_king'),
(-1, '未知英雄', 'hero_unknown');

INSERT INTO items VALUES
(1, 'flask'),
(2, 'clarity'),
(3, 'tpscroll'),
(4, 'branches'),
(5, 'gauntlets'),
(6, 'mantle'),
(7, 'ring_of_protection'),
(8, 'blades_of_attack'),
(9, 'boots'),
(10, 'morbid_mask'),
(11, 'talisman_of_evasion'),
(12, 'sobi_mask'),
(13, 'void_stone'),
(14, 'ring_of_regen'),
(15, 'magic_stick'),
(16, 'phase_boots'),
(17, 'headdress'),
(18, 'basilius'),
(19, 'vladmir'),
(20, 'pipe'),
(21, 'force_staff'),
(22, 'lesser_crit'),
(23, 'greater_crit'),
(24, 'hood_of_defiance'),
(25, 'heart'),
(26, 'assault'),
(27, 'yasha'),
(28, 'sange'),
(29, 'sange_and_yasha'),
(30, 'demon_edge'),
(31, 'vitality_booster'),
(32, 'energy_booster');
