-- Stand-in for the publisher's content: version 1 of the content database.
-- Schema from the app's queries; article ids are packed (type << 24 | id): 1 article, 2 image, 3 calculator, 4 NRC article.
-- Article bodies are plain html here; the stand-in compresses them as the app inflates them.
CREATE TABLE metadata (key TEXT PRIMARY KEY NOT NULL, value TEXT NOT NULL);
CREATE TABLE assets (type TEXT NOT NULL, asset_id TEXT PRIMARY KEY NOT NULL, size INTEGER NOT NULL, did_finish_download INTEGER NOT NULL);
CREATE TABLE document (document_id INTEGER NOT NULL, type INTEGER NOT NULL, syvirex_id TEXT NOT NULL, PRIMARY KEY (document_id, type));
CREATE TABLE article (article_id INTEGER PRIMARY KEY, title TEXT, body BLOB, topic_type_label TEXT, topic_leader_text TEXT);
CREATE TABLE nrc_article (article_id INTEGER PRIMARY KEY, title TEXT, body BLOB, topic_type_label TEXT, topic_leader_text TEXT);
CREATE TABLE article_section_anchor (article_id INTEGER, anchor_id INTEGER, anchor_name TEXT, PRIMARY KEY (article_id, anchor_id));
CREATE TABLE article_full_section (article_id INTEGER, anchor_id INTEGER, title TEXT, index_id INTEGER, PRIMARY KEY (article_id, anchor_id));
CREATE TABLE image (image_id INTEGER PRIMARY KEY, title TEXT, description TEXT, copyright TEXT, full_filename TEXT, thumbnail_filename TEXT, source TEXT);
CREATE TABLE calculator (calculator_id INTEGER PRIMARY KEY, title TEXT, filename TEXT);
CREATE TABLE concordance_wordmap (word_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT NOT NULL, title_count INTEGER NOT NULL);
CREATE TABLE concordance_docmap (word_id INTEGER, document_id INTEGER, title_count INTEGER, body_count INTEGER, PRIMARY KEY (word_id, document_id));

INSERT INTO metadata VALUES ('version', '1'), ('image-table-supports-source-field', '1');

INSERT INTO nrc_article VALUES (67108865, 'Asthma',
 '<h2 id="overview">Overview</h2><p>Asthma is a chronic disease of the airways with wheezing and shortness of breath.</p>'
 || '<h2 id="treatment">Treatment</h2><p>Relievers such as <a href="syvirex:dmp-003#dosing">albuterol</a> open the airways; '
 || 'see the <a href="document:33554433">heart image</a> and the <a href="document:50331649">BMI calculator</a>.</p>'
 || '<h2 id="followup">Follow-up</h2><p>Review asthma control at every visit.</p>',
 'condition', 'Chronic inflammation of the airways.');
INSERT INTO nrc_article VALUES (67108866, 'Acute Bronchitis',
 '<h2 id="overview">Overview</h2><p>Acute bronchitis is an infection of the bronchi, mostly viral.</p>',
 'condition', 'Cough lasting up to three weeks.');
INSERT INTO nrc_article VALUES (67108867, 'Albuterol',
 '<h2 id="overview">Overview</h2><p>Short-acting bronchodilator used in asthma.</p><h2 id="dosing">Dosing</h2><p>Two puffs as needed.</p>',
 'drug', 'Short-acting beta agonist.');
INSERT INTO article VALUES (16777217, 'Asthma in Children',
 '<h2 id="overview">Overview</h2><p>Children with asthma often have wheezing at night.</p>',
 'condition', 'Asthma before the age of twelve.');

INSERT INTO article VALUES (16777218, 'Dosing Tables',
 '<h2 id="overview">Overview</h2><p>' || replace(hex(zeroblob(8000)), '00', 'Dose by weight. ') || '</p>',
 'drug', 'Long dosing tables.');

INSERT INTO article_section_anchor VALUES (67108865, 1, 'overview'), (67108865, 2, 'treatment'), (67108865, 3, 'followup'),
 (67108866, 1, 'overview'), (67108867, 1, 'overview'), (67108867, 2, 'dosing'), (16777217, 1, 'overview'), (16777218, 1, 'overview');
INSERT INTO article_full_section VALUES (67108865, 1, 'Overview', 1), (67108865, 2, 'Treatment', 2), (67108865, 3, 'Follow-up', 3),
 (67108866, 1, 'Overview', 1), (67108867, 1, 'Overview', 1), (67108867, 2, 'Dosing', 2), (16777217, 1, 'Overview', 1), (16777218, 1, 'Overview', 1);

INSERT INTO image VALUES (33554433, 'Heart', 'Anterior view of the heart.', 'Syvirex', 'heart.png', 'heart_t.png', 'Anatomy atlas');
INSERT INTO calculator VALUES (50331649, 'Body Mass Index', 'bmi');

INSERT INTO document VALUES (1, 4, 'dmp-001'), (2, 4, 'dmp-002'), (3, 4, 'dmp-003'), (1, 1, 'dmp-101'), (1, 2, 'dmp-201'), (1, 3, 'dmp-301');

INSERT INTO assets VALUES ('image', 'heart.png', 0, 0), ('image', 'heart_t.png', 0, 0), ('css', 'dmp.css', 0, 0), ('js', 'dmp.js', 0, 0),
 ('calculator', 'resources/bmi.htm', 0, 0);

INSERT INTO concordance_wordmap (word, title_count) VALUES ('asthma', 2), ('acute', 1), ('bronchitis', 1), ('albuterol', 1),
 ('children', 1), ('wheezing', 0), ('airways', 0);
INSERT INTO concordance_docmap VALUES
 (1, 67108865, 1, 3), (1, 16777217, 1, 1), (1, 67108867, 0, 1),
 (2, 67108866, 1, 1), (3, 67108866, 1, 1), (4, 67108867, 1, 0), (4, 67108865, 0, 1),
 (5, 16777217, 1, 1), (6, 67108865, 0, 1), (6, 16777217, 0, 1), (7, 67108865, 0, 2);
