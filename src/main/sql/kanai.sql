CREATE TABLE version (version TEXT);
INSERT INTO version VALUES ('1.00');

CREATE TABLE controls (name TEXT, params TEXT, value TEXT);
INSERT INTO controls VALUES ('com.obverix.diablo3.data.AchievementsData', 'firstRun', '1');
INSERT INTO controls VALUES ('com.obverix.diablo3.data.BossWalkthroughData', 'firstRun', '1');
INSERT INTO controls VALUES ('com.obverix.diablo3.equipment.ShowLegendaryEquipments', 'firstRun', '1');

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
