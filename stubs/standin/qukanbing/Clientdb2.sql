-- Source of src/main/assets/Clientdb2.db, the app's bundled database (its original asset is not in the repo):
-- the tables and columns db.DatabaseHelper reads, with a few rows each (daozhen_*: id 0 front / 1 back of the body
-- picture, symptom_id = the part's parts_id, yes/no an advice or the next question). Rebuild:
--   rm -f src/main/assets/Clientdb2.db && sqlite3 src/main/assets/Clientdb2.db < stubs/standin/qukanbing/Clientdb2.sql
PRAGMA user_version = 32;
CREATE TABLE province (id INTEGER PRIMARY KEY, provinceID TEXT, province TEXT);
CREATE TABLE city (id INTEGER PRIMARY KEY, cityID TEXT, city TEXT, father TEXT, sortindex TEXT);
CREATE TABLE hospital (hospital_id INTEGER PRIMARY KEY, name TEXT, level TEXT, province TEXT, city TEXT, town TEXT,
  longitude TEXT, latitude TEXT, hdescribe TEXT, phone TEXT, address TEXT, photo_url TEXT, transport TEXT, status INTEGER);
CREATE TABLE department (department_id TEXT, name TEXT, hospital_id INTEGER, num_doctors INTEGER, ddesc TEXT,
  status INTEGER, createTime TEXT, updateTime TEXT, superdepartmentId INTEGER, organId TEXT);
CREATE TABLE daozhen_m (_id INTEGER PRIMARY KEY, id TEXT, bodyparts TEXT, parts_id INTEGER, symptom_id INTEGER,
  symptom TEXT, symptom_question TEXT, question TEXT, yes TEXT, yes_result TEXT, no TEXT, no_result TEXT);
CREATE TABLE daozhen_w (_id INTEGER PRIMARY KEY, id TEXT, bodyparts TEXT, parts_id INTEGER, symptom_id INTEGER,
  symptom TEXT, symptom_question TEXT, question TEXT, yes TEXT, yes_result TEXT, no TEXT, no_result TEXT);
INSERT INTO province VALUES (1, '450000', '广西壮族自治区'), (2, '440000', '广东省');
INSERT INTO city VALUES (1, '450100', '南宁市', '450000', 'N'), (2, '450200', '柳州市', '450000', 'L'),
  (3, '450300', '桂林市', '450000', 'G'), (4, '450400', '梧州市', '450000', 'W'), (5, '440100', '广州市', '440000', 'G');
INSERT INTO hospital VALUES
  (101, '梧州市人民医院', '三级甲等', '广西壮族自治区', '梧州市', '万秀区', '111.3095', '23.4775', '综合医院', '0774-2023000',
   '万秀区新兴二路41号', 'upload/hospital/101.jpg', '公交1路、3路', 1),
  (102, '梧州市红十字会医院', '三级甲等', '广西壮族自治区', '梧州市', '万秀区', '111.3200', '23.4830', '综合医院',
   '0774-2022000', '万秀区大学路3-1号', 'upload/hospital/102.jpg', '公交2路', 1);
INSERT INTO department VALUES
  ('1011', '心血管内科', 101, 6, '冠心病、高血压', 1, '2017-01-01 00:00:00', '2017-01-01 00:00:00', 0, '101'),
  ('1012', '骨科', 101, 5, '骨折、关节疾病', 1, '2017-01-01 00:00:00', '2017-01-01 00:00:00', 0, '101'),
  ('1013', '神经内科', 101, 3, '头痛、眩晕', 1, '2017-01-01 00:00:00', '2017-01-01 00:00:00', 0, '101'),
  ('1021', '儿科', 102, 4, '小儿常见病', 1, '2017-01-01 00:00:00', '2017-01-01 00:00:00', 0, '102');
INSERT INTO daozhen_m VALUES
  (1, '0', '头部', 1, 1, '头痛', '头痛是否伴有发热？', '头痛是否伴有发热？', '头痛伴发热，建议到神经内科就诊', '神经内科', '建议到普通内科就诊', '普通内科');
INSERT INTO daozhen_w VALUES
  (1, '0', '头部', 1, 1, '头痛', '头痛是否伴有发热？', '头痛是否伴有发热？', '头痛伴发热，建议到神经内科就诊', '神经内科', '建议到普通内科就诊', '普通内科');
