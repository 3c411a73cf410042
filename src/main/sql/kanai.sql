CREATE TABLE version (version TEXT);
INSERT INTO version VALUES ('1.00');

CREATE TABLE controls (name TEXT, params TEXT, value TEXT);
INSERT INTO controls VALUES ('com.obverix.diablo3.data.AchievementsData', 'firstRun', '1');
INSERT INTO controls VALUES ('com.obverix.diablo3.data.BossWalkthroughData', 'firstRun', '1');
INSERT INTO controls VALUES ('com.obverix.diablo3.equipment.ShowLegendaryEquipments', 'firstRun', '1');

-- skill
CREATE TABLE skills (career TEXT, type TEXT, name TEXT, key TEXT, value TEXT);
INSERT INTO skills VALUES
('barbarian','initiative','groundstomp','no_rune_name','Ground Stomp'),
('barbarian','initiative','groundstomp','no_rune_level','4'),
('barbarian','initiative','groundstomp','no_rune_type','physics'),
('barbarian','initiative','groundstomp','no_rune_trigger_coefficient','100'),
('barbarian','initiative','groundstomp','no_rune_desc','Stamps the ground and stuns every enemy within SF_1 yards for SF_2 seconds.'),
('barbarian','initiative','groundstomp','rune_a_name','Deafening Crash'),
('barbarian','initiative','groundstomp','rune_a_level','9'),
('barbarian','initiative','groundstomp','rune_a_type','physics'),
('barbarian','initiative','groundstomp','rune_a_trigger_coefficient','100'),
('barbarian','initiative','groundstomp','rune_a_desc','The stun reaches enemies up to SF_3 yards away.'),
('barbarian','initiative','groundstomp','rune_b_name','Wrenching Smash'),
('barbarian','initiative','groundstomp','rune_b_level','17'),
('barbarian','initiative','groundstomp','rune_b_type','physics'),
('barbarian','initiative','groundstomp','rune_b_trigger_coefficient','100'),
('barbarian','initiative','groundstomp','rune_b_desc','Drags enemies within SF_3 yards to you before the stun lands.'),
('barbarian','initiative','groundstomp','rune_c_name','Trembling Stomp'),
('barbarian','initiative','groundstomp','rune_c_level','26'),
('barbarian','initiative','groundstomp','rune_c_type','physics'),
('barbarian','initiative','groundstomp','rune_c_trigger_coefficient','100'),
('barbarian','initiative','groundstomp','rune_c_desc','Stunned enemies also take SF_4 weapon damage.'),
('barbarian','initiative','groundstomp','rune_d_name','Foot of the Mountain'),
('barbarian','initiative','groundstomp','rune_d_level','33'),
('barbarian','initiative','groundstomp','rune_d_type','fire'),
('barbarian','initiative','groundstomp','rune_d_trigger_coefficient','50'),
('barbarian','initiative','groundstomp','rune_d_desc','Sends a wave of flame ahead that deals SF_5 weapon damage as Fire.'),
('barbarian','initiative','groundstomp','rune_e_name','Jarring Slam'),
('barbarian','initiative','groundstomp','rune_e_level','49'),
('barbarian','initiative','groundstomp','rune_e_type','physics'),
('barbarian','initiative','groundstomp','rune_e_trigger_coefficient','100'),
('barbarian','initiative','groundstomp','rune_e_desc','The stomp gives SF_6 Fury instead.'),
('barbarian','initiative','groundstomp','no_rune_generate','15 Fury'),
('barbarian','initiative','groundstomp','no_rune_cooldown','12 seconds'),
('barbarian','initiative','groundstomp','sf_1','14'),
('barbarian','initiative','groundstomp','sf_2','4'),
('barbarian','initiative','groundstomp','sf_3','24'),
('barbarian','initiative','groundstomp','sf_4','575%'),
('barbarian','initiative','groundstomp','sf_5','500%'),
('barbarian','initiative','groundstomp','sf_6','30');
INSERT INTO skills VALUES
('barbarian','initiative','frenzy','no_rune_name','Frenzy'),
('barbarian','initiative','frenzy','no_rune_level','11'),
('barbarian','initiative','frenzy','no_rune_type','physics'),
('barbarian','initiative','frenzy','no_rune_trigger_coefficient','100'),
('barbarian','initiative','frenzy','no_rune_desc','Hits for SF_1 weapon damage. Each hit adds SF_2 attack speed for 4 seconds, up to 5 stacks.'),
('barbarian','initiative','frenzy','rune_a_name','Sidearm'),
('barbarian','initiative','frenzy','rune_a_level','19'),
('barbarian','initiative','frenzy','rune_a_type','physics'),
('barbarian','initiative','frenzy','rune_a_trigger_coefficient','100'),
('barbarian','initiative','frenzy','rune_a_desc','Each hit has a SF_3 chance to throw an axe at another enemy for SF_4 weapon damage.'),
('barbarian','initiative','frenzy','rune_b_name','Triumph'),
('barbarian','initiative','frenzy','rune_b_level','27'),
('barbarian','initiative','frenzy','rune_b_type','fire'),
('barbarian','initiative','frenzy','rune_b_trigger_coefficient','100'),
('barbarian','initiative','frenzy','rune_b_desc','Killing an enemy heals SF_5 of your maximum Life over 6 seconds.'),
('barbarian','initiative','frenzy','rune_c_name','Vanguard'),
('barbarian','initiative','frenzy','rune_c_level','35'),
('barbarian','initiative','frenzy','rune_c_type','physics'),
('barbarian','initiative','frenzy','rune_c_trigger_coefficient','100'),
('barbarian','initiative','frenzy','rune_c_desc','Each stack also adds SF_6 movement speed.'),
('barbarian','initiative','frenzy','rune_d_name','Smite'),
('barbarian','initiative','frenzy','rune_d_level','44'),
('barbarian','initiative','frenzy','rune_d_type','electronic'),
('barbarian','initiative','frenzy','rune_d_trigger_coefficient','100'),
('barbarian','initiative','frenzy','rune_d_desc','Each hit has a SF_7 chance to call down lightning for SF_8 weapon damage.'),
('barbarian','initiative','frenzy','rune_e_name','Maniac'),
('barbarian','initiative','frenzy','rune_e_level','14'),
('barbarian','initiative','frenzy','rune_e_type','fire'),
('barbarian','initiative','frenzy','rune_e_trigger_coefficient','100'),
('barbarian','initiative','frenzy','rune_e_desc','Each stack also raises your damage by SF_9.'),
('barbarian','initiative','frenzy','no_rune_generate','4 Fury'),
('barbarian','initiative','frenzy','sf_1','155%'),
('barbarian','initiative','frenzy','sf_2','15%'),
('barbarian','initiative','frenzy','sf_3','25%'),
('barbarian','initiative','frenzy','sf_4','300%'),
('barbarian','initiative','frenzy','sf_5','10%'),
('barbarian','initiative','frenzy','sf_6','5%'),
('barbarian','initiative','frenzy','sf_7','20%'),
('barbarian','initiative','frenzy','sf_8','180%'),
('barbarian','initiative','frenzy','sf_9','2.5%');
INSERT INTO skills VALUES
('demonhunter','initiative','hungeringarrow','no_rune_name','Hungering Arrow'),
('demonhunter','initiative','hungeringarrow','no_rune_level','1'),
('demonhunter','initiative','hungeringarrow','no_rune_type','physics'),
('demonhunter','initiative','hungeringarrow','no_rune_trigger_coefficient','100'),
('demonhunter','initiative','hungeringarrow','no_rune_desc','Shoots a seeking arrow for SF_1 weapon damage that has a SF_2 chance to pierce.'),
('demonhunter','initiative','hungeringarrow','rune_a_name','Puncturing Arrow'),
('demonhunter','initiative','hungeringarrow','rune_a_level','5'),
('demonhunter','initiative','hungeringarrow','rune_a_type','physics'),
('demonhunter','initiative','hungeringarrow','rune_a_trigger_coefficient','100'),
('demonhunter','initiative','hungeringarrow','rune_a_desc','The pierce chance rises to SF_3.'),
('demonhunter','initiative','hungeringarrow','rune_b_name','Serrated Arrow'),
('demonhunter','initiative','hungeringarrow','rune_b_level','14'),
('demonhunter','initiative','hungeringarrow','rune_b_type','physics'),
('demonhunter','initiative','hungeringarrow','rune_b_trigger_coefficient','100'),
('demonhunter','initiative','hungeringarrow','rune_b_desc','Enemies hit bleed for SF_4 weapon damage over 2 seconds.'),
('demonhunter','initiative','hungeringarrow','rune_c_name','Shatter Shot'),
('demonhunter','initiative','hungeringarrow','rune_c_level','29'),
('demonhunter','initiative','hungeringarrow','rune_c_type','ice'),
('demonhunter','initiative','hungeringarrow','rune_c_trigger_coefficient','100'),
('demonhunter','initiative','hungeringarrow','rune_c_desc','A piercing arrow splits into SF_5 smaller cold arrows.'),
('demonhunter','initiative','hungeringarrow','rune_d_name','Devouring Arrow'),
('demonhunter','initiative','hungeringarrow','rune_d_level','22'),
('demonhunter','initiative','hungeringarrow','rune_d_type','fire'),
('demonhunter','initiative','hungeringarrow','rune_d_trigger_coefficient','100'),
('demonhunter','initiative','hungeringarrow','rune_d_desc','Each pierce raises the arrow''s damage by SF_6.'),
('demonhunter','initiative','hungeringarrow','rune_e_name','Spray of Teeth'),
('demonhunter','initiative','hungeringarrow','rune_e_level','38'),
('demonhunter','initiative','hungeringarrow','rune_e_type','electronic'),
('demonhunter','initiative','hungeringarrow','rune_e_trigger_coefficient','100'),
('demonhunter','initiative','hungeringarrow','rune_e_desc','A critical hit bursts for SF_7 weapon damage to enemies nearby.'),
('demonhunter','initiative','hungeringarrow','no_rune_generate','3 Hatred'),
('demonhunter','initiative','hungeringarrow','sf_1','155%'),
('demonhunter','initiative','hungeringarrow','sf_2','35%'),
('demonhunter','initiative','hungeringarrow','sf_3','50%'),
('demonhunter','initiative','hungeringarrow','sf_4','100%'),
('demonhunter','initiative','hungeringarrow','sf_5','3'),
('demonhunter','initiative','hungeringarrow','sf_6','70%'),
('demonhunter','initiative','hungeringarrow','sf_7','60%');
INSERT INTO skills VALUES
('wizard','initiative','arcaneorb','no_rune_name','Arcane Orb'),
('wizard','initiative','arcaneorb','no_rune_level','5'),
('wizard','initiative','arcaneorb','no_rune_type','arcane'),
('wizard','initiative','arcaneorb','no_rune_trigger_coefficient','50'),
('wizard','initiative','arcaneorb','no_rune_desc','Launches a slow orb that bursts on the first enemy for SF_1 weapon damage to all within 15 yards.'),
('wizard','initiative','arcaneorb','rune_a_name','Obliterate'),
('wizard','initiative','arcaneorb','rune_a_level','10'),
('wizard','initiative','arcaneorb','rune_a_type','arcane'),
('wizard','initiative','arcaneorb','rune_a_trigger_coefficient','50'),
('wizard','initiative','arcaneorb','rune_a_desc','The burst is smaller but deals SF_2 weapon damage.'),
('wizard','initiative','arcaneorb','rune_b_name','Arcane Orbit'),
('wizard','initiative','arcaneorb','rune_b_level','20'),
('wizard','initiative','arcaneorb','rune_b_type','arcane'),
('wizard','initiative','arcaneorb','rune_b_trigger_coefficient','10'),
('wizard','initiative','arcaneorb','rune_b_desc','Four orbs circle you and burst on enemies that come close for SF_3 weapon damage.'),
('wizard','initiative','arcaneorb','rune_c_name','Spark'),
('wizard','initiative','arcaneorb','rune_c_level','12'),
('wizard','initiative','arcaneorb','rune_c_type','electronic'),
('wizard','initiative','arcaneorb','rune_c_trigger_coefficient','50'),
('wizard','initiative','arcaneorb','rune_c_desc','The burst deals Lightning damage over a wider area.'),
('wizard','initiative','arcaneorb','rune_d_name','Scorch'),
('wizard','initiative','arcaneorb','rune_d_level','31'),
('wizard','initiative','arcaneorb','rune_d_type','fire'),
('wizard','initiative','arcaneorb','rune_d_trigger_coefficient','25'),
('wizard','initiative','arcaneorb','rune_d_desc','The orb leaves burning ground that deals SF_4 weapon damage over 3 seconds.'),
('wizard','initiative','arcaneorb','rune_e_name','Frozen Orb'),
('wizard','initiative','arcaneorb','rune_e_level','42'),
('wizard','initiative','arcaneorb','rune_e_type','ice'),
('wizard','initiative','arcaneorb','rune_e_trigger_coefficient','50'),
('wizard','initiative','arcaneorb','rune_e_desc','The orb chills what it passes and bursts in a cold blast for SF_5 weapon damage.'),
('wizard','initiative','arcaneorb','no_rune_cost','30 Arcane Power'),
('wizard','initiative','arcaneorb','sf_1','435%'),
('wizard','initiative','arcaneorb','sf_2','600%'),
('wizard','initiative','arcaneorb','sf_3','193%'),
('wizard','initiative','arcaneorb','sf_4','310%'),
('wizard','initiative','arcaneorb','sf_5','435%');
INSERT INTO skills VALUES
('monk','initiative','fistsofthunder','no_rune_name','Fists of Thunder'),
('monk','initiative','fistsofthunder','no_rune_level','1'),
('monk','initiative','fistsofthunder','no_rune_type','electronic'),
('monk','initiative','fistsofthunder','no_rune_trigger_coefficient','100'),
('monk','initiative','fistsofthunder','no_rune_desc','Three quick punches; the third deals SF_1 weapon damage as Lightning to enemies near the target.'),
('monk','initiative','fistsofthunder','rune_a_name','Thunderclap'),
('monk','initiative','fistsofthunder','rune_a_level','6'),
('monk','initiative','fistsofthunder','rune_a_type','electronic'),
('monk','initiative','fistsofthunder','rune_a_trigger_coefficient','100'),
('monk','initiative','fistsofthunder','rune_a_desc','You dash to the target and each hit bursts for SF_2 weapon damage.'),
('monk','initiative','fistsofthunder','rune_b_name','Wind Blast'),
('monk','initiative','fistsofthunder','rune_b_level','12'),
('monk','initiative','fistsofthunder','rune_b_type','ice'),
('monk','initiative','fistsofthunder','rune_b_trigger_coefficient','100'),
('monk','initiative','fistsofthunder','rune_b_desc','The third hit pushes enemies back and slows them by SF_3 for 2 seconds.'),
('monk','initiative','fistsofthunder','rune_c_name','Static Charge'),
('monk','initiative','fistsofthunder','rune_c_level','19'),
('monk','initiative','fistsofthunder','rune_c_type','electronic'),
('monk','initiative','fistsofthunder','rune_c_trigger_coefficient','100'),
('monk','initiative','fistsofthunder','rune_c_desc','Hits mark enemies; marked enemies take SF_4 weapon damage when you hit another.'),
('monk','initiative','fistsofthunder','rune_d_name','Quickening'),
('monk','initiative','fistsofthunder','rune_d_level','30'),
('monk','initiative','fistsofthunder','rune_d_type','physics'),
('monk','initiative','fistsofthunder','rune_d_trigger_coefficient','100'),
('monk','initiative','fistsofthunder','rune_d_desc','Critical hits give SF_5 more Spirit.'),
('monk','initiative','fistsofthunder','rune_e_name','Bounding Light'),
('monk','initiative','fistsofthunder','rune_e_level','45'),
('monk','initiative','fistsofthunder','rune_e_type','holy'),
('monk','initiative','fistsofthunder','rune_e_trigger_coefficient','100'),
('monk','initiative','fistsofthunder','rune_e_desc','The third hit arcs to SF_6 more enemies as Holy damage.'),
('monk','initiative','fistsofthunder','no_rune_generate','14 Spirit'),
('monk','initiative','fistsofthunder','sf_1','200%'),
('monk','initiative','fistsofthunder','sf_2','60%'),
('monk','initiative','fistsofthunder','sf_3','60%'),
('monk','initiative','fistsofthunder','sf_4','180%'),
('monk','initiative','fistsofthunder','sf_5','15'),
('monk','initiative','fistsofthunder','sf_6','6');
INSERT INTO skills VALUES
('witchdoctor','initiative','poisondart','no_rune_name','Poison Dart'),
('witchdoctor','initiative','poisondart','no_rune_level','1'),
('witchdoctor','initiative','poisondart','no_rune_type','poision'),
('witchdoctor','initiative','poisondart','no_rune_trigger_coefficient','100'),
('witchdoctor','initiative','poisondart','no_rune_desc','Shoots a dart for SF_1 weapon damage plus SF_2 weapon damage as Poison over 2 seconds.'),
('witchdoctor','initiative','poisondart','rune_a_name','Splinters'),
('witchdoctor','initiative','poisondart','rune_a_level','6'),
('witchdoctor','initiative','poisondart','rune_a_type','physics'),
('witchdoctor','initiative','poisondart','rune_a_trigger_coefficient','33'),
('witchdoctor','initiative','poisondart','rune_a_desc','Shoots three darts at once, each dealing SF_3 weapon damage.'),
('witchdoctor','initiative','poisondart','rune_b_name','Numbing Dart'),
('witchdoctor','initiative','poisondart','rune_b_level','13'),
('witchdoctor','initiative','poisondart','rune_b_type','ice'),
('witchdoctor','initiative','poisondart','rune_b_trigger_coefficient','100'),
('witchdoctor','initiative','poisondart','rune_b_desc','The dart deals Cold damage and slows the target by SF_4 for 2 seconds.'),
('witchdoctor','initiative','poisondart','rune_c_name','Spined Dart'),
('witchdoctor','initiative','poisondart','rune_c_level','21'),
('witchdoctor','initiative','poisondart','rune_c_type','poision'),
('witchdoctor','initiative','poisondart','rune_c_trigger_coefficient','100'),
('witchdoctor','initiative','poisondart','rune_c_desc','Each hit restores SF_5 Mana.'),
('witchdoctor','initiative','poisondart','rune_d_name','Flaming Dart'),
('witchdoctor','initiative','poisondart','rune_d_level','28'),
('witchdoctor','initiative','poisondart','rune_d_type','fire'),
('witchdoctor','initiative','poisondart','rune_d_trigger_coefficient','100'),
('witchdoctor','initiative','poisondart','rune_d_desc','The dart burns the target for SF_6 weapon damage over 4 seconds.'),
('witchdoctor','initiative','poisondart','rune_e_name','Snake to the Face'),
('witchdoctor','initiative','poisondart','rune_e_level','43'),
('witchdoctor','initiative','poisondart','rune_e_type','poision'),
('witchdoctor','initiative','poisondart','rune_e_trigger_coefficient','100'),
('witchdoctor','initiative','poisondart','rune_e_desc','Each hit has a SF_7 chance to stun the target for 1.5 seconds.'),
('witchdoctor','initiative','poisondart','sf_1','185%'),
('witchdoctor','initiative','poisondart','sf_2','40%'),
('witchdoctor','initiative','poisondart','sf_3','65%'),
('witchdoctor','initiative','poisondart','sf_4','60%'),
('witchdoctor','initiative','poisondart','sf_5','25'),
('witchdoctor','initiative','poisondart','sf_6','500%'),
('witchdoctor','initiative','poisondart','sf_7','35%');
INSERT INTO skills VALUES
('crusader','initiative','punish','no_rune_name','Punish'),
('crusader','initiative','punish','no_rune_level','1'),
('crusader','initiative','punish','no_rune_type','physics'),
('crusader','initiative','punish','no_rune_trigger_coefficient','100'),
('crusader','initiative','punish','no_rune_desc','Strikes for SF_1 weapon damage and raises your block chance by SF_2 for 3 seconds.'),
('crusader','initiative','punish','rune_a_name','Roar'),
('crusader','initiative','punish','rune_a_level','6'),
('crusader','initiative','punish','rune_a_type','fire'),
('crusader','initiative','punish','rune_a_trigger_coefficient','100'),
('crusader','initiative','punish','rune_a_desc','Blocking an attack deals SF_3 weapon damage as Fire to enemies nearby.'),
('crusader','initiative','punish','rune_b_name','Celerity'),
('crusader','initiative','punish','rune_b_level','13'),
('crusader','initiative','punish','rune_b_type','physics'),
('crusader','initiative','punish','rune_b_trigger_coefficient','100'),
('crusader','initiative','punish','rune_b_desc','Blocking an attack raises your attack speed by SF_4 for 3 seconds.'),
('crusader','initiative','punish','rune_c_name','Rebirth'),
('crusader','initiative','punish','rune_c_level','20'),
('crusader','initiative','punish','rune_c_type','physics'),
('crusader','initiative','punish','rune_c_trigger_coefficient','100'),
('crusader','initiative','punish','rune_c_desc','Blocking an attack heals you for SF_5 Life.'),
('crusader','initiative','punish','rune_d_name','Retaliate'),
('crusader','initiative','punish','rune_d_level','35'),
('crusader','initiative','punish','rune_d_type','holy'),
('crusader','initiative','punish','rune_d_trigger_coefficient','100'),
('crusader','initiative','punish','rune_d_desc','Blocking an attack strikes back for SF_6 weapon damage as Holy.'),
('crusader','initiative','punish','rune_e_name','Fury'),
('crusader','initiative','punish','rune_e_level','42'),
('crusader','initiative','punish','rune_e_type','electronic'),
('crusader','initiative','punish','rune_e_trigger_coefficient','100'),
('crusader','initiative','punish','rune_e_desc','After a block your next attack deals SF_7 more damage.'),
('crusader','initiative','punish','no_rune_generate','5 Wrath'),
('crusader','initiative','punish','sf_1','335%'),
('crusader','initiative','punish','sf_2','15%'),
('crusader','initiative','punish','sf_3','140%'),
('crusader','initiative','punish','sf_4','15%'),
('crusader','initiative','punish','sf_5','2682'),
('crusader','initiative','punish','sf_6','140%'),
('crusader','initiative','punish','sf_7','30%');
INSERT INTO skills VALUES
('barbarian','passive','poundofflesh','no_rune_name','Pound of Flesh'),
('barbarian','passive','poundofflesh','no_rune_level','10'),
('barbarian','passive','poundofflesh','no_rune_desc','Health globes drop SF_1 more often and can be picked up from SF_2 yards further away.'),
('barbarian','passive','poundofflesh','sf_1','20%'),
('barbarian','passive','poundofflesh','sf_2','7');
INSERT INTO skills VALUES
('barbarian','passive','bloodthirst','no_rune_name','Bloodthirst'),
('barbarian','passive','bloodthirst','no_rune_level','25'),
('barbarian','passive','bloodthirst','no_rune_desc','Every point of Fury you spend heals you for SF_1 Life.'),
('barbarian','passive','bloodthirst','sf_1','1073');
INSERT INTO skills VALUES
('demonhunter','passive','thrillofthehunt','no_rune_name','Thrill of the Hunt'),
('demonhunter','passive','thrillofthehunt','no_rune_level','10'),
('demonhunter','passive','thrillofthehunt','no_rune_desc','Every SF_1 seconds, your next skill that spends Hatred roots the enemies it hits for SF_2 seconds.'),
('demonhunter','passive','thrillofthehunt','sf_1','6'),
('demonhunter','passive','thrillofthehunt','sf_2','2');
INSERT INTO skills VALUES
('wizard','passive','blur','no_rune_name','Blur'),
('wizard','passive','blur','no_rune_level','10'),
('wizard','passive','blur','no_rune_desc','Melee attacks deal SF_1 less damage to you.'),
('wizard','passive','blur','sf_1','17%');
INSERT INTO skills VALUES
('monk','passive','resolve','no_rune_name','Resolve'),
('monk','passive','resolve','no_rune_level','16'),
('monk','passive','resolve','no_rune_desc','Enemies you hurt deal SF_1 less damage for 2.5 seconds.'),
('monk','passive','resolve','sf_1','20%');
INSERT INTO skills VALUES
('witchdoctor','passive','junglefortitude','no_rune_name','Jungle Fortitude'),
('witchdoctor','passive','junglefortitude','no_rune_level','10'),
('witchdoctor','passive','junglefortitude','no_rune_desc','You and your pets take SF_1 less damage.'),
('witchdoctor','passive','junglefortitude','sf_1','20%');
INSERT INTO skills VALUES
('crusader','passive','heavenlystrength','no_rune_name','Heavenly Strength'),
('crusader','passive','heavenlystrength','no_rune_level','10'),
('crusader','passive','heavenlystrength','no_rune_desc','You may hold a two-handed weapon with a shield, at the cost of SF_1 movement speed.'),
('crusader','passive','heavenlystrength','sf_1','15%');
-- equipment
CREATE TABLE equipment_types (name TEXT, name_cn TEXT);
INSERT INTO equipment_types VALUES ('Helm', 'Helm');
INSERT INTO equipment_types VALUES ('ChestArmor', 'Chest Armor');
INSERT INTO equipment_types VALUES ('SpiritStone', 'Spirit Stone');
INSERT INTO equipment_types VALUES ('VoodooMask', 'Voodoo Mask');
INSERT INTO equipment_types VALUES ('Cloak', 'Cloak');
INSERT INTO equipment_types VALUES ('Sword', 'Sword');
INSERT INTO equipment_types VALUES ('Ring', 'Ring');
INSERT INTO equipment_types VALUES ('Amulet', 'Amulet');

CREATE TABLE equipment_places (name TEXT, image TEXT, list TEXT, orderNo INTEGER);
INSERT INTO equipment_places VALUES ('Head', 'armor_helm', 'Helm,SpiritStone,VoodooMask', 1);
INSERT INTO equipment_places VALUES ('Torso', 'armor_armor', 'ChestArmor,Cloak', 2);

CREATE TABLE equipments (category TEXT, orderNo INTEGER, setname_cn TEXT, slotname_cn TEXT, item_image TEXT, item_url TEXT, slottype_en TEXT);
INSERT INTO equipments VALUES ('L', 1, 'Helm', 'Andariel''s Visage', 'andariels_visage.png', 'andariels_visage.html', 'Helm');
INSERT INTO equipments VALUES ('L', 2, 'Helm', 'Leoric''s Crown', 'leorics_crown.png', 'leorics_crown.html', 'Helm');
INSERT INTO equipments VALUES ('L', 3, 'Chest Armor', 'Goldskin', 'goldskin.png', 'goldskin.html', 'ChestArmor');
INSERT INTO equipments VALUES ('L', 4, 'Chest Armor', 'Aquila Cuirass', 'aquila_cuirass.png', 'aquila_cuirass.html', 'ChestArmor');
INSERT INTO equipments VALUES ('LC', 1, 'Spirit Stone', 'The Laws of Seph', 'the_laws_of_seph.png', 'the_laws_of_seph.html', 'SpiritStone');
INSERT INTO equipments VALUES ('LC', 2, 'Voodoo Mask', 'Quetzalcoatl', 'quetzalcoatl.png', 'quetzalcoatl.html', 'VoodooMask');
INSERT INTO equipments VALUES ('LC', 3, 'Cloak', 'Cloak of Deception', 'cloak_of_deception.png', 'cloak_of_deception.html', 'Cloak');
INSERT INTO equipments VALUES ('LC', 4, 'Cloak', 'The Cloak of the Garwulf', 'the_cloak_of_the_garwulf.png', 'the_cloak_of_the_garwulf.html', 'Cloak');
INSERT INTO equipments VALUES ('S', 1, 'Immortal King''s Call', 'Immortal King''s Triumph', 'immortal_kings_triumph.png', 'immortal_kings_triumph.html', 'Helm');
INSERT INTO equipments VALUES ('S', 2, 'Immortal King''s Call', 'Immortal King''s Eternal Reign', 'immortal_kings_eternal_reign.png', 'immortal_kings_eternal_reign.html', 'ChestArmor');
INSERT INTO equipments VALUES ('S', 3, 'Raiment of a Thousand Storms', 'Mask of the Searing Sky', 'mask_of_the_searing_sky.png', 'mask_of_the_searing_sky.html', 'SpiritStone');
INSERT INTO equipments VALUES ('S', 4, 'Raiment of a Thousand Storms', 'Heart of the Crashing Wave', 'heart_of_the_crashing_wave.png', 'heart_of_the_crashing_wave.html', 'ChestArmor');
INSERT INTO equipments VALUES ('SF', 1, 'Born''s Command', 'Born''s Frozen Soul', 'borns_frozen_soul.png', 'borns_frozen_soul.html', 'ChestArmor');
INSERT INTO equipments VALUES ('SF', 2, 'Born''s Command', 'Born''s Furious Wrath', 'borns_furious_wrath.png', 'borns_furious_wrath.html', 'Sword');
INSERT INTO equipments VALUES ('HT', 1, 'Hellfire', 'Hellfire Ring', 'hellfire_ring.png', 'hellfire_ring.html', 'Ring');
INSERT INTO equipments VALUES ('HT', 2, 'Hellfire', 'Hellfire Amulet', 'hellfire_amulet.png', 'hellfire_amulet.html', 'Amulet');
-- data
CREATE TABLE achievementtypes (name TEXT, parent TEXT, "desc" TEXT, orderno INTEGER);
INSERT INTO achievementtypes VALUES ('monster', '', 'Monsters', 1);
INSERT INTO achievementtypes VALUES ('book', '', 'Lore books', 2);
INSERT INTO achievementtypes VALUES ('event', '', 'Events', 3);
INSERT INTO achievementtypes VALUES ('curse', '', 'Curses', 4);
INSERT INTO achievementtypes VALUES ('dialog', '', 'Conversations', 5);
INSERT INTO achievementtypes VALUES ('monster_purple', 'monster', 'Named monsters', 6);

CREATE TABLE achievementnames (id TEXT, type TEXT, name TEXT);
INSERT INTO achievementnames VALUES ('1', 'monster', 'Beasts of the fields');
INSERT INTO achievementnames VALUES ('2', 'monster', 'Desert dwellers');
INSERT INTO achievementnames VALUES ('3', 'monster_purple', 'Named foes of Act I');
INSERT INTO achievementnames VALUES ('4', 'book', 'Lore of New Tristram');
INSERT INTO achievementnames VALUES ('5', 'event', 'Events of the first acts');
INSERT INTO achievementnames VALUES ('6', 'curse', 'Opened by force');
INSERT INTO achievementnames VALUES ('7', 'dialog', 'Talks on the road');

CREATE TABLE achievements (id TEXT, credit TEXT, act TEXT, name TEXT, model TEXT, bounty TEXT, location TEXT, source TEXT, memo TEXT);
INSERT INTO achievements VALUES ('1', '1', '1', 'Scavenger', '', 'Y', 'Fields of Misery', '', 'Digs in and springs up beside you.');
INSERT INTO achievements VALUES ('2', '1', '1', 'Wretched Mother', '', 'Y', 'Weeping Hollow', '', 'Brings up walking dead as she moves; kill her first.');
INSERT INTO achievements VALUES ('3', '2', '2', 'Sand Wasp', '', 'Y', 'Dahlgur Oasis', '', 'Shoots stingers from a distance.');
INSERT INTO achievements VALUES ('4', '2', '2', 'Lacuni Huntress', '', '', 'Stinging Winds', '', 'Leaps in from far away and strikes hard.');
INSERT INTO achievements VALUES ('5', '3', '1', 'Sarkoth', 'Fallen', '', 'Dank Cellar', '', 'Waits in a small cellar near the old ruins.');
INSERT INTO achievements VALUES ('6', '3', '1', 'The Warden', 'Undead jailer', 'Y', 'Cursed Hold', '', 'Guards the lower cells of the prison.');
INSERT INTO achievements VALUES ('7', '4', '1', 'Leah''s Journal', '', '', 'New Tristram', 'Story', 'New pages are added as the story goes on.');
INSERT INTO achievements VALUES ('8', '4', '1', 'Cain''s Journal', '', '', 'New Tristram', 'Story', 'Notes on the fallen star and the old legends.');
INSERT INTO achievements VALUES ('9', '5', '1', 'Jar of Souls', '', 'Y', 'Cathedral', '', 'Defend the jar against waves of the dead.');
INSERT INTO achievements VALUES ('10', '5', '2', 'Lost Treasure of Khan Dakab', '', 'Y', 'Dahlgur Oasis', '', 'Solve the stone puzzle to open the vault.');
INSERT INTO achievements VALUES ('11', '6', '1', 'Cursed Chest', '', 'Y', 'Fields of Misery', '', '');
INSERT INTO achievements VALUES ('12', '6', '2', 'Cursed Shrine', '', 'Y', 'Desolate Sands', '', '');
INSERT INTO achievements VALUES ('13', '7', '1', 'Kormac', '', '', 'New Tristram', 'Travel with the templar', 'He speaks of his order between fights.');
INSERT INTO achievements VALUES ('14', '7', '1', 'Lyndon', '', '', '', 'Travel with the scoundrel', 'He jokes about gold and his past.');
