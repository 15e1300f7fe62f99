RUNSCRIPT FROM 'src/main/resources/uitemplate-schema.sql';
MERGE INTO ui_temp (pk_temp, tempform_name, tenant_id, sys_pk_temp, jsontemp) KEY (pk_temp) VALUES
('order_sys', 'order', NULL, NULL, STRINGTOUTF8('{"form":{"name":"order"},"formLayout":{"layoutType":"pc","layoutDetail":{"componentKey":"TableLayout","layoutDetail":[
 {"componentKey":"TableLayout","subFormId":"head","rows":2,"cols":2,"layoutDetail":[
  {"coordinate":"0_0","layoutDetail":[{"componentKey":"Text","itemCode":"code","itemKey":"code"}]},
  {"coordinate":"0_1","layoutDetail":[{"componentKey":"Text","itemCode":"name","itemKey":"name"}]},
  {"coordinate":"1_0","layoutDetail":[{"componentKey":"Money","itemCode":"amount","itemKey":"amount"}]}]}]}}}')),
('order_t1', 'order', 't1', 'order_sys', STRINGTOUTF8('{"form":{"name":"order"},"formLayout":{"layoutType":"pc","layoutDetail":{"componentKey":"TableLayout","layoutDetail":[
 {"componentKey":"TableLayout","subFormId":"head","rows":1,"cols":2,"layoutDetail":[
  {"coordinate":"0_0","layoutDetail":[{"componentKey":"Text","itemCode":"name","itemKey":"name"}]},
  {"coordinate":"0_1","layoutDetail":[{"componentKey":"Text","itemCode":"code","itemKey":"code"}]}]}]}}}'));
