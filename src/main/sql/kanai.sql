CREATE TABLE version (version TEXT);
INSERT INTO version VALUES ('1.00');

CREATE TABLE controls (name TEXT, params TEXT, value TEXT);
INSERT INTO controls VALUES ('com.obverix.diablo3.data.AchievementsData', 'firstRun', '1');
INSERT INTO controls VALUES ('com.obverix.diablo3.data.BossWalkthroughData', 'firstRun', '1');
INSERT INTO controls VALUES ('com.obverix.diablo3.equipment.ShowLegendaryEquipments', 'firstRun', '1');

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
