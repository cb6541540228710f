-- Stand-in for the publisher's content: the changes from version 1 to version 2.
UPDATE metadata SET value = '2' WHERE key = 'version';
DELETE FROM nrc_article WHERE article_id = 67108866;
DELETE FROM article_section_anchor WHERE article_id = 67108866;
DELETE FROM article_full_section WHERE article_id = 67108866;
DELETE FROM document WHERE document_id = 2 AND type = 4;
DELETE FROM concordance_docmap WHERE document_id = 67108866;
DELETE FROM concordance_wordmap WHERE word IN ('acute', 'bronchitis');
INSERT INTO nrc_article VALUES (67108868, 'Migraine',
 '<h2 id="overview">Overview</h2><p>Migraine is a recurrent headache; see the <a href="document:33554434">lung image</a>.</p>',
 'condition', 'Recurrent throbbing headache.');
INSERT INTO article_section_anchor VALUES (67108868, 1, 'overview');
INSERT INTO article_full_section VALUES (67108868, 1, 'Overview', 1);
INSERT INTO document VALUES (4, 4, 'dmp-004'), (2, 2, 'dmp-202');
INSERT INTO image VALUES (33554434, 'Lung', 'Right lung.', 'Syvirex', 'lung.png', 'lung_t.png', NULL);
INSERT INTO assets VALUES ('image', 'lung.png', 0, 0), ('image', 'lung_t.png', 0, 0);
INSERT INTO concordance_wordmap (word, title_count) VALUES ('migraine', 1);
INSERT INTO concordance_docmap VALUES (8, 67108868, 1, 1);
