CREATE TABLE version (version TEXT);
INSERT INTO version VALUES ('1.00');

CREATE TABLE controls (name TEXT, params TEXT, value TEXT);
INSERT INTO controls VALUES ('com.obverix.diablo3.data.AchievementsData', 'firstRun', '1');
INSERT INTO controls VALUES ('com.obverix.diablo3.data.BossWalkthroughData', 'firstRun', '1');
INSERT INTO controls VALUES ('com.obverix.diablo3.equipment.ShowLegendaryEquipments', 'firstRun', '1');
