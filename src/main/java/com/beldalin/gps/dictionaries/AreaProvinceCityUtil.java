/*
 * Translates between province ids, city ids, city names and the area numbers 1 to 7, using tables
 * written as single-quoted JSON-like text that org.json parses. Each public lookup carries its own
 * copy of the city table, or of the province table, as a literal. It parses that copy on every
 * call, scans it row by row and builds a result string; no lookup calls another or shares parsed
 * data with it. The public PROVINCE_* constants give callers ready-made province lists whose ids
 * are the same values the lookups read and return, so the city table exists in five copies and the
 * province list in two, and an edit to a city or province has to be repeated in each. Every lookup
 * catches JSONException, prints it and returns a fixed value or a partial result instead of
 * throwing.
 */
package com.beldalin.gps.dictionaries;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Province lists kept as string constants in a JSON-like array form, each entry holding a
 * provinceName and a provinceid. A province carries the same provinceid in every constant here, so
 * an id changed in one list has to be changed in all of them.
 */
/**
 * A static lookup over a fixed table of city rows embedded in getProvinceByAreaId. Each row
 * carries cityid, provinceid, cityName, provinceName and areaid. The class holds no state, so
 * calls are independent of one another and of the thread they run on.
 */
/**
 * Static lookup helper with the whole city table embedded as a string literal inside the lookup
 * method. No state is kept between calls.
 */
/**
 * Static lookup over a fixed province-to-city table held in the code itself; there is no external
 * source to refresh it from. The method keeps no shared state and builds its own arrays on each
 * call, so concurrent calls do not interact.
 */
/**
 * This is a stateless utility holding only static lookups. All data lives in the string literal
 * inside the method, so changing a city, province or area means editing that literal.
 */
public class AreaProvinceCityUtil {

	/** 所有市 */
	private static final String CITY = "[" +
			"{'cityid':'1114368','provinceid':'1114368','cityName':'北京','provinceName':'北京','areaid':'2'}," +
			"{'cityid':'1179904','provinceid':'1179904','cityName':'天津','provinceName':'天津','areaid':'2'}," +
			//华北
			"{'cityid':'1245440','provinceid':'1245184','cityName':'石家庄市','provinceName':'河北省','areaid':'2'}," +
			"{'cityid':'1245696','provinceid':'1245184','cityName':'唐山市','provinceName':'河北省','areaid':'2'}," +
			"{'cityid':'1245952','provinceid':'1245184','cityName':'秦皇岛市','provinceName':'河北省','areaid':'2'}," +
			"{'cityid':'1246208','provinceid':'1245184','cityName':'邯郸市','provinceName':'河北省','areaid':'2'}," +
			"{'cityid':'1246464','provinceid':'1245184','cityName':'邢台市','provinceName':'河北省','areaid':'2'}," +
			"{'cityid':'1246720','provinceid':'1245184','cityName':'保定市','provinceName':'河北省','areaid':'2'}," +
			"{'cityid':'1246976','provinceid':'1245184','cityName':'张家口市','provinceName':'河北省','areaid':'2'}," +
			"{'cityid':'1247232','provinceid':'1245184','cityName':'承德市','provinceName':'河北省','areaid':'2'}," +
			"{'cityid':'1247488','provinceid':'1245184','cityName':'沧州市','provinceName':'河北省','areaid':'2'}," +
			"{'cityid':'1249280','provinceid':'1245184','cityName':'廊坊市','provinceName':'河北省','areaid':'2'}," +
			"{'cityid':'1249536','provinceid':'1245184','cityName':'衡水市','provinceName':'河北省','areaid':'2'}," +
			"{'cityid':'1310976','provinceid':'1310720','cityName':'太原市','provinceName':'山西省','areaid':'2'}," +
			"{'cityid':'1311232','provinceid':'1310720','cityName':'大同市','provinceName':'山西省','areaid':'2'}," +
			"{'cityid':'1311488','provinceid':'1310720','cityName':'阳泉市','provinceName':'山西省','areaid':'2'}," +
			"{'cityid':'1311744','provinceid':'1310720','cityName':'长治市','provinceName':'山西省','areaid':'2'}," +
			"{'cityid':'1312000','provinceid':'1310720','cityName':'晋城市','provinceName':'山西省','areaid':'2'}," +
			"{'cityid':'1312256','provinceid':'1310720','cityName':'朔州市','provinceName':'山西省','areaid':'2'}," +
			"{'cityid':'1312512','provinceid':'1310720','cityName':'晋中市','provinceName':'山西省','areaid':'2'}," +
			"{'cityid':'1312768','provinceid':'1310720','cityName':'运城市','provinceName':'山西省','areaid':'2'}," +
			"{'cityid':'1313024','provinceid':'1310720','cityName':'忻州市','provinceName':'山西省','areaid':'2'}," +
			"{'cityid':'1314816','provinceid':'1310720','cityName':'临汾市','provinceName':'山西省','areaid':'2'}," +
			"{'cityid':'1315072','provinceid':'1310720','cityName':'吕梁市','provinceName':'山西省','areaid':'2'}," +
			"{'cityid':'1376512','provinceid':'1376256','cityName':'呼和浩特市','provinceName':'内蒙古','areaid':'2'}," +
			"{'cityid':'1376768','provinceid':'1376256','cityName':'包头市','provinceName':'内蒙古','areaid':'2'}," +
			"{'cityid':'1377024','provinceid':'1376256','cityName':'乌海市','provinceName':'内蒙古','areaid':'2'}," +
			"{'cityid':'1377280','provinceid':'1376256','cityName':'赤峰市','provinceName':'内蒙古','areaid':'2'}," +
			"{'cityid':'1377536','provinceid':'1376256','cityName':'通辽市','provinceName':'内蒙古','areaid':'2'}," +
			"{'cityid':'1377792','provinceid':'1376256','cityName':'鄂尔多斯市','provinceName':'内蒙古','areaid':'2'}," +
			"{'cityid':'1378048','provinceid':'1376256','cityName':'呼伦贝尔市','provinceName':'内蒙古','areaid':'2'}," +
			"{'cityid':'1378304','provinceid':'1376256','cityName':'巴彦淖尔盟','provinceName':'内蒙古','areaid':'2'}," +
			"{'cityid':'1378560','provinceid':'1376256','cityName':'乌兰察布市','provinceName':'内蒙古','areaid':'2'}," +
			"{'cityid':'1384960','provinceid':'1376256','cityName':'兴安盟','provinceName':'内蒙古','areaid':'2'}," +
			"{'cityid':'1385728','provinceid':'1376256','cityName':'锡林郭勒盟','provinceName':'内蒙古','areaid':'2'}," +
			"{'cityid':'1386752','provinceid':'1376256','cityName':'阿拉善盟','provinceName':'内蒙古','areaid':'2'}," +
			//东北
			"{'cityid':'2162944','provinceid':'2162688','cityName':'沈阳市','provinceName':'辽宁省','areaid':'5'}," +
			"{'cityid':'2163200','provinceid':'2162688','cityName':'大连市','provinceName':'辽宁省','areaid':'5'}," +
			"{'cityid':'2163456','provinceid':'2162688','cityName':'鞍山市','provinceName':'辽宁省','areaid':'5'}," +
			"{'cityid':'2163712','provinceid':'2162688','cityName':'抚顺市','provinceName':'辽宁省','areaid':'5'}," +
			"{'cityid':'2163968','provinceid':'2162688','cityName':'本溪市','provinceName':'辽宁省','areaid':'5'}," +
			"{'cityid':'2164224','provinceid':'2162688','cityName':'丹东市','provinceName':'辽宁省','areaid':'5'}," +
			"{'cityid':'2164480','provinceid':'2162688','cityName':'锦州市','provinceName':'辽宁省','areaid':'5'}," +
			"{'cityid':'2164736','provinceid':'2162688','cityName':'营口市','provinceName':'辽宁省','areaid':'5'}," +
			"{'cityid':'2164992','provinceid':'2162688','cityName':'阜新市','provinceName':'辽宁省','areaid':'5'}," +
			"{'cityid':'2166784','provinceid':'2162688','cityName':'辽阳市','provinceName':'辽宁省','areaid':'5'}," +
			"{'cityid':'2167040','provinceid':'2162688','cityName':'盘锦市','provinceName':'辽宁省','areaid':'5'}," +
			"{'cityid':'2167296','provinceid':'2162688','cityName':'铁岭市','provinceName':'辽宁省','areaid':'5'}," +
			"{'cityid':'2167552','provinceid':'2162688','cityName':'朝阳市','provinceName':'辽宁省','areaid':'5'}," +
			"{'cityid':'2167808','provinceid':'2162688','cityName':'葫芦岛市','provinceName':'辽宁省','areaid':'5'}," +
			"{'cityid':'2228480','provinceid':'2228224','cityName':'长春市','provinceName':'吉林省','areaid':'5'}," +
			"{'cityid':'2228736','provinceid':'2228224','cityName':'吉林市','provinceName':'吉林省','areaid':'5'}," +
			"{'cityid':'2228992','provinceid':'2228224','cityName':'四平市','provinceName':'吉林省','areaid':'5'}," +
			"{'cityid':'2229248','provinceid':'2228224','cityName':'辽源市','provinceName':'吉林省','areaid':'5'}," +
			"{'cityid':'2229504','provinceid':'2228224','cityName':'通化市','provinceName':'吉林省','areaid':'5'}," +
			"{'cityid':'2229760','provinceid':'2228224','cityName':'白山市','provinceName':'吉林省','areaid':'5'}," +
			"{'cityid':'2230016','provinceid':'2228224','cityName':'松原市','provinceName':'吉林省','areaid':'5'}," +
			"{'cityid':'2230272','provinceid':'2228224','cityName':'白城市','provinceName':'吉林省','areaid':'5'}," +
			"{'cityid':'2237440','provinceid':'2228224','cityName':'延边','provinceName':'吉林省','areaid':'5'}," +
			"{'cityid':'2294016','provinceid':'2293760','cityName':'哈尔滨市','provinceName':'黑龙江省','areaid':'5'}," +
			"{'cityid':'2294272','provinceid':'2293760','cityName':'齐齐哈尔市','provinceName':'黑龙江省','areaid':'5'}," +
			"{'cityid':'2294528','provinceid':'2293760','cityName':'鸡西市','provinceName':'黑龙江省','areaid':'5'}," +
			"{'cityid':'2294784','provinceid':'2293760','cityName':'鹤岗市','provinceName':'黑龙江省','areaid':'5'}," +
			"{'cityid':'2295040','provinceid':'2293760','cityName':'双鸭山市','provinceName':'黑龙江省','areaid':'5'}," +
			"{'cityid':'2295296','provinceid':'2293760','cityName':'大庆市','provinceName':'黑龙江省','areaid':'5'}," +
			"{'cityid':'2295552','provinceid':'2293760','cityName':'伊春市','provinceName':'黑龙江省','areaid':'5'}," +
			"{'cityid':'2295808','provinceid':'2293760','cityName':'佳木斯市','provinceName':'黑龙江省','areaid':'5'}," +
			"{'cityid':'2296064','provinceid':'2293760','cityName':'七台河市','provinceName':'黑龙江省','areaid':'5'}," +
			"{'cityid':'2297856','provinceid':'2293760','cityName':'牡丹江市','provinceName':'黑龙江省','areaid':'5'}," +
			"{'cityid':'2298112','provinceid':'2293760','cityName':'黑河市','provinceName':'黑龙江省','areaid':'5'}," +
			"{'cityid':'2298368','provinceid':'2293760','cityName':'绥化市','provinceName':'黑龙江省','areaid':'5'}," +
			"{'cityid':'2303744','provinceid':'2293760','cityName':'大兴安岭','provinceName':'黑龙江省','areaid':'5'}," +
			//华东
			"{'cityid':'3211520','provinceid':'3211520','cityName':'上海','provinceName':'上海','areaid':'1'}," +
			"{'cityid':'3277056','provinceid':'3276800','cityName':'南京市','provinceName':'江苏省','areaid':'1'}," +
			"{'cityid':'3277312','provinceid':'3276800','cityName':'无锡市','provinceName':'江苏省','areaid':'1'}," +
			"{'cityid':'3277568','provinceid':'3276800','cityName':'徐州市','provinceName':'江苏省','areaid':'1'}," +
			"{'cityid':'3277824','provinceid':'3276800','cityName':'常州市','provinceName':'江苏省','areaid':'1'}," +
			"{'cityid':'3278080','provinceid':'3276800','cityName':'苏州市','provinceName':'江苏省','areaid':'1'}," +
			"{'cityid':'3278336','provinceid':'3276800','cityName':'南通市','provinceName':'江苏省','areaid':'1'}," +
			"{'cityid':'3278592','provinceid':'3276800','cityName':'连云港市','provinceName':'江苏省','areaid':'1'}," +
			"{'cityid':'3278848','provinceid':'3276800','cityName':'淮安市','provinceName':'江苏省','areaid':'1'}," +
			"{'cityid':'3279104','provinceid':'3276800','cityName':'盐城市','provinceName':'江苏省','areaid':'1'}," +
			"{'cityid':'3280896','provinceid':'3276800','cityName':'扬州市','provinceName':'江苏省','areaid':'1'}," +
			"{'cityid':'3281152','provinceid':'3276800','cityName':'镇江市','provinceName':'江苏省','areaid':'1'}," +
			"{'cityid':'3281408','provinceid':'3276800','cityName':'泰州市','provinceName':'江苏省','areaid':'1'}," +
			"{'cityid':'3281664','provinceid':'3276800','cityName':'宿迁市','provinceName':'江苏省','areaid':'1'}," +
			"{'cityid':'3342592','provinceid':'3342336','cityName':'杭州市','provinceName':'浙江省','areaid':'1'}," +
			"{'cityid':'3342848','provinceid':'3342336','cityName':'宁波市','provinceName':'浙江省','areaid':'1'}," +
			"{'cityid':'3343104','provinceid':'3342336','cityName':'温州市','provinceName':'浙江省','areaid':'1'}," +
			"{'cityid':'3343360','provinceid':'3342336','cityName':'嘉兴市','provinceName':'浙江省','areaid':'1'}," +
			"{'cityid':'3343616','provinceid':'3342336','cityName':'湖州市','provinceName':'浙江省','areaid':'1'}," +
			"{'cityid':'3343872','provinceid':'3342336','cityName':'绍兴市','provinceName':'浙江省','areaid':'1'}," +
			"{'cityid':'3344128','provinceid':'3342336','cityName':'金华市','provinceName':'浙江省','areaid':'1'}," +
			"{'cityid':'3344384','provinceid':'3342336','cityName':'衢州市','provinceName':'浙江省','areaid':'1'}," +
			"{'cityid':'3344640','provinceid':'3342336','cityName':'舟山市','provinceName':'浙江省','areaid':'1'}," +
			"{'cityid':'3346432','provinceid':'3342336','cityName':'台州市','provinceName':'浙江省','areaid':'1'}," +
			"{'cityid':'3346688','provinceid':'3342336','cityName':'丽水市','provinceName':'浙江省','areaid':'1'}," +
			"{'cityid':'3408128','provinceid':'3407872','cityName':'合肥市','provinceName':'安徽省','areaid':'1'}," +
			"{'cityid':'3408384','provinceid':'3407872','cityName':'芜湖市','provinceName':'安徽省','areaid':'1'}," +
			"{'cityid':'3408640','provinceid':'3407872','cityName':'蚌埠市','provinceName':'安徽省','areaid':'1'}," +
			"{'cityid':'3408896','provinceid':'3407872','cityName':'淮南市','provinceName':'安徽省','areaid':'1'}," +
			"{'cityid':'3409152','provinceid':'3407872','cityName':'马鞍山市','provinceName':'安徽省','areaid':'1'}," +
			"{'cityid':'3409408','provinceid':'3407872','cityName':'淮北市','provinceName':'安徽省','areaid':'1'}," +
			"{'cityid':'3409664','provinceid':'3407872','cityName':'铜陵市','provinceName':'安徽省','areaid':'1'}," +
			"{'cityid':'3409920','provinceid':'3407872','cityName':'安庆市','provinceName':'安徽省','areaid':'1'}," +
			"{'cityid':'3411968','provinceid':'3407872','cityName':'黄山市','provinceName':'安徽省','areaid':'1'}," +
			"{'cityid':'3412224','provinceid':'3407872','cityName':'滁州市','provinceName':'安徽省','areaid':'1'}," +
			"{'cityid':'3412480','provinceid':'3407872','cityName':'阜阳市','provinceName':'安徽省','areaid':'1'}," +
			"{'cityid':'3412736','provinceid':'3407872','cityName':'宿州市','provinceName':'安徽省','areaid':'1'}," +
			"{'cityid':'3412992','provinceid':'3407872','cityName':'巢湖市','provinceName':'安徽省','areaid':'1'}," +
			"{'cityid':'3413248','provinceid':'3407872','cityName':'六安市','provinceName':'安徽省','areaid':'1'}," +
			"{'cityid':'3413504','provinceid':'3407872','cityName':'亳州市','provinceName':'安徽省','areaid':'1'}," +
			"{'cityid':'3413760','provinceid':'3407872','cityName':'池州市','provinceName':'安徽省','areaid':'1'}," +
			"{'cityid':'3414016','provinceid':'3407872','cityName':'宣城市','provinceName':'安徽省','areaid':'1'}," +
			"{'cityid':'3473664','provinceid':'3473408','cityName':'福州市','provinceName':'福建省','areaid':'1'}," +
			"{'cityid':'3473920','provinceid':'3473408','cityName':'厦门市','provinceName':'福建省','areaid':'1'}," +
			"{'cityid':'3474176','provinceid':'3473408','cityName':'莆田市','provinceName':'福建省','areaid':'1'}," +
			"{'cityid':'3474432','provinceid':'3473408','cityName':'三明市','provinceName':'福建省','areaid':'1'}," +
			"{'cityid':'3474688','provinceid':'3473408','cityName':'泉州市','provinceName':'福建省','areaid':'1'}," +
			"{'cityid':'3474944','provinceid':'3473408','cityName':'漳州市','provinceName':'福建省','areaid':'1'}," +
			"{'cityid':'3475200','provinceid':'3473408','cityName':'南平市','provinceName':'福建省','areaid':'1'}," +
			"{'cityid':'3475456','provinceid':'3473408','cityName':'龙岩市','provinceName':'福建省','areaid':'1'}," +
			"{'cityid':'3475712','provinceid':'3473408','cityName':'宁德市','provinceName':'福建省','areaid':'1'}," +
			"{'cityid':'3539200','provinceid':'3538944','cityName':'南昌市','provinceName':'江西省','areaid':'1'}," +
			"{'cityid':'3539456','provinceid':'3538944','cityName':'景德镇市','provinceName':'江西省','areaid':'1'}," +
			"{'cityid':'3539712','provinceid':'3538944','cityName':'萍乡市','provinceName':'江西省','areaid':'1'}," +
			"{'cityid':'3539968','provinceid':'3538944','cityName':'九江市','provinceName':'江西省','areaid':'1'}," +
			"{'cityid':'3540224','provinceid':'3538944','cityName':'新余市','provinceName':'江西省','areaid':'1'}," +
			"{'cityid':'3540480','provinceid':'3538944','cityName':'鹰潭市','provinceName':'江西省','areaid':'1'}," +
			"{'cityid':'3540736','provinceid':'3538944','cityName':'赣州市','provinceName':'江西省','areaid':'1'}," +
			"{'cityid':'3540992','provinceid':'3538944','cityName':'吉安市','provinceName':'江西省','areaid':'1'}," +
			"{'cityid':'3541248','provinceid':'3538944','cityName':'宜春市','provinceName':'江西省','areaid':'1'}," +
			"{'cityid':'3543040','provinceid':'3538944','cityName':'抚州市','provinceName':'江西省','areaid':'1'}," +
			"{'cityid':'3543296','provinceid':'3538944','cityName':'上饶市','provinceName':'江西省','areaid':'1'}," +
			"{'cityid':'3604736','provinceid':'3604480','cityName':'济南市','provinceName':'山东省','areaid':'1'}," +
			"{'cityid':'3604992','provinceid':'3604480','cityName':'青岛市','provinceName':'山东省','areaid':'1'}," +
			"{'cityid':'3605248','provinceid':'3604480','cityName':'淄博市','provinceName':'山东省','areaid':'1'}," +
			"{'cityid':'3605504','provinceid':'3604480','cityName':'枣庄市','provinceName':'山东省','areaid':'1'}," +
			"{'cityid':'3605760','provinceid':'3604480','cityName':'东营市','provinceName':'山东省','areaid':'1'}," +
			"{'cityid':'3606016','provinceid':'3604480','cityName':'烟台市','provinceName':'山东省','areaid':'1'}," +
			"{'cityid':'3606272','provinceid':'3604480','cityName':'潍坊市','provinceName':'山东省','areaid':'1'}," +
			"{'cityid':'3606528','provinceid':'3604480','cityName':'济宁市','provinceName':'山东省','areaid':'1'}," +
			"{'cityid':'3606784','provinceid':'3604480','cityName':'泰安市','provinceName':'山东省','areaid':'1'}," +
			"{'cityid':'3608576','provinceid':'3604480','cityName':'威海市','provinceName':'山东省','areaid':'1'}," +
			"{'cityid':'3608832','provinceid':'3604480','cityName':'日照市','provinceName':'山东省','areaid':'1'}," +
			"{'cityid':'3609088','provinceid':'3604480','cityName':'莱芜市','provinceName':'山东省','areaid':'1'}," +
			"{'cityid':'3609344','provinceid':'3604480','cityName':'临沂市','provinceName':'山东省','areaid':'1'}," +
			"{'cityid':'3609600','provinceid':'3604480','cityName':'德州市','provinceName':'山东省','areaid':'1'}," +
			"{'cityid':'3609856','provinceid':'3604480','cityName':'聊城市','provinceName':'山东省','areaid':'1'}," +
			"{'cityid':'3610112','provinceid':'3604480','cityName':'滨州市','provinceName':'山东省','areaid':'1'}," +
			"{'cityid':'3610368','provinceid':'3604480','cityName':'菏泽市','provinceName':'山东省','areaid':'1'}," +
			//华中
			"{'cityid':'4260096','provinceid':'4259840','cityName':'郑州市','provinceName':'河南省','areaid':'4'}," +
			"{'cityid':'4260352','provinceid':'4259840','cityName':'开封市','provinceName':'河南省','areaid':'4'}," +
			"{'cityid':'4260608','provinceid':'4259840','cityName':'洛阳市','provinceName':'河南省','areaid':'4'}," +
			"{'cityid':'4260864','provinceid':'4259840','cityName':'平顶山市','provinceName':'河南省','areaid':'4'}," +
			"{'cityid':'4261120','provinceid':'4259840','cityName':'安阳市','provinceName':'河南省','areaid':'4'}," +
			"{'cityid':'4261376','provinceid':'4259840','cityName':'鹤壁市','provinceName':'河南省','areaid':'4'}," +
			"{'cityid':'4261632','provinceid':'4259840','cityName':'新乡市','provinceName':'河南省','areaid':'4'}," +
			"{'cityid':'4261888','provinceid':'4259840','cityName':'焦作市','provinceName':'河南省','areaid':'4'}," +
			"{'cityid':'4262144','provinceid':'4259840','cityName':'濮阳市','provinceName':'河南省','areaid':'4'}," +
			"{'cityid':'4263936','provinceid':'4259840','cityName':'许昌市','provinceName':'河南省','areaid':'4'}," +
			"{'cityid':'4264192','provinceid':'4259840','cityName':'漯河市','provinceName':'河南省','areaid':'4'}," +
			"{'cityid':'4264448','provinceid':'4259840','cityName':'三门峡市','provinceName':'河南省','areaid':'4'}," +
			"{'cityid':'4264704','provinceid':'4259840','cityName':'南阳市','provinceName':'河南省','areaid':'4'}," +
			"{'cityid':'4264960','provinceid':'4259840','cityName':'商丘市','provinceName':'河南省','areaid':'4'}," +
			"{'cityid':'4265216','provinceid':'4259840','cityName':'信阳市','provinceName':'河南省','areaid':'4'}," +
			"{'cityid':'4265472','provinceid':'4259840','cityName':'周口市','provinceName':'河南省','areaid':'4'}," +
			"{'cityid':'4265728','provinceid':'4259840','cityName':'驻马店市','provinceName':'河南省','areaid':'4'}," +
			"{'cityid':'4296704','provinceid':'4259840','cityName':'济源市','provinceName':'河南省','areaid':'4'}," +
			"{'cityid':'4325632','provinceid':'4325376','cityName':'武汉市','provinceName':'湖北省','areaid':'4'}," +
			"{'cityid':'4325888','provinceid':'4325376','cityName':'黄石市','provinceName':'湖北省','areaid':'4'}," +
			"{'cityid':'4326144','provinceid':'4325376','cityName':'十堰市','provinceName':'湖北省','areaid':'4'}," +
			"{'cityid':'4326656','provinceid':'4325376','cityName':'宜昌市','provinceName':'湖北省','areaid':'4'}," +
			"{'cityid':'4326912','provinceid':'4325376','cityName':'襄樊市','provinceName':'湖北省','areaid':'4'}," +
			"{'cityid':'4327168','provinceid':'4325376','cityName':'鄂州市','provinceName':'湖北省','areaid':'4'}," +
			"{'cityid':'4327424','provinceid':'4325376','cityName':'荆门市','provinceName':'湖北省','areaid':'4'}," +
			"{'cityid':'4327680','provinceid':'4325376','cityName':'孝感市','provinceName':'湖北省','areaid':'4'}," +
			"{'cityid':'4329472','provinceid':'4325376','cityName':'荆州市','provinceName':'湖北省','areaid':'4'}," +
			"{'cityid':'4329728','provinceid':'4325376','cityName':'黄冈市','provinceName':'湖北省','areaid':'4'}," +
			"{'cityid':'4329984','provinceid':'4325376','cityName':'咸宁市','provinceName':'湖北省','areaid':'4'}," +
			"{'cityid':'4330240','provinceid':'4325376','cityName':'随州市','provinceName':'湖北省','areaid':'4'}," +
			"{'cityid':'4335616','provinceid':'4325376','cityName':'恩施','provinceName':'湖北省','areaid':'4'}," +
			"{'cityid':'4362244','provinceid':'4325376','cityName':'仙桃市','provinceName':'湖北省','areaid':'4'}," +
			"{'cityid':'4362245','provinceid':'4325376','cityName':'潜江市','provinceName':'湖北省','areaid':'4'}," +
			"{'cityid':'4362246','provinceid':'4325376','cityName':'天门市','provinceName':'湖北省','areaid':'4'}," +
			"{'cityid':'4362273','provinceid':'4325376','cityName':'神农架市','provinceName':'湖北省','areaid':'4'}," +
			"{'cityid':'4391168','provinceid':'4390912','cityName':'长沙市','provinceName':'湖南省','areaid':'4'}," +
			"{'cityid':'4391424','provinceid':'4390912','cityName':'株洲市','provinceName':'湖南省','areaid':'4'}," +
			"{'cityid':'4391680','provinceid':'4390912','cityName':'湘潭市','provinceName':'湖南省','areaid':'4'}," +
			"{'cityid':'4391936','provinceid':'4390912','cityName':'衡阳市','provinceName':'湖南省','areaid':'4'}," +
			"{'cityid':'4392192','provinceid':'4390912','cityName':'邵阳市','provinceName':'湖南省','areaid':'4'}," +
			"{'cityid':'4392448','provinceid':'4390912','cityName':'岳阳市','provinceName':'湖南省','areaid':'4'}," +
			"{'cityid':'4392704','provinceid':'4390912','cityName':'常德市','provinceName':'湖南省','areaid':'4'}," +
			"{'cityid':'4392960','provinceid':'4390912','cityName':'张家界市','provinceName':'湖南省','areaid':'4'}," +
			"{'cityid':'4393216','provinceid':'4390912','cityName':'益阳市','provinceName':'湖南省','areaid':'4'}," +
			"{'cityid':'4395008','provinceid':'4390912','cityName':'郴州市','provinceName':'湖南省','areaid':'4'}," +
			"{'cityid':'4395264','provinceid':'4390912','cityName':'永州市','provinceName':'湖南省','areaid':'4'}," +
			"{'cityid':'4395520','provinceid':'4390912','cityName':'怀化市','provinceName':'湖南省','areaid':'4'}," +
			"{'cityid':'4395776','provinceid':'4390912','cityName':'娄底市','provinceName':'湖南省','areaid':'4'}," +
			"{'cityid':'4403456','provinceid':'4390912','cityName':'湘西','provinceName':'湖南省','areaid':'4'}," +
			//华南
			"{'cityid':'4456704','provinceid':'4456448','cityName':'广州市','provinceName':'广东省','areaid':'3'}," +
			"{'cityid':'4456960','provinceid':'4456448','cityName':'韶关市','provinceName':'广东省','areaid':'3'}," +
			"{'cityid':'4457216','provinceid':'4456448','cityName':'深圳市','provinceName':'广东省','areaid':'3'}," +
			"{'cityid':'4457472','provinceid':'4456448','cityName':'珠海市','provinceName':'广东省','areaid':'3'}," +
			"{'cityid':'4457728','provinceid':'4456448','cityName':'汕头市','provinceName':'广东省','areaid':'3'}," +
			"{'cityid':'4457984','provinceid':'4456448','cityName':'佛山市','provinceName':'广东省','areaid':'3'}," +
			"{'cityid':'4458240','provinceid':'4456448','cityName':'江门市','provinceName':'广东省','areaid':'3'}," +
			"{'cityid':'4458496','provinceid':'4456448','cityName':'湛江市','provinceName':'广东省','areaid':'3'}," +
			"{'cityid':'4458752','provinceid':'4456448','cityName':'茂名市','provinceName':'广东省','areaid':'3'}," +
			"{'cityid':'4461056','provinceid':'4456448','cityName':'肇庆市','provinceName':'广东省','areaid':'3'}," +
			"{'cityid':'4461312','provinceid':'4456448','cityName':'惠州市','provinceName':'广东省','areaid':'3'}," +
			"{'cityid':'4461568','provinceid':'4456448','cityName':'梅州市','provinceName':'广东省','areaid':'3'}," +
			"{'cityid':'4461824','provinceid':'4456448','cityName':'汕尾市','provinceName':'广东省','areaid':'3'}," +
			"{'cityid':'4462080','provinceid':'4456448','cityName':'河源市','provinceName':'广东省','areaid':'3'}," +
			"{'cityid':'4462336','provinceid':'4456448','cityName':'阳江市','provinceName':'广东省','areaid':'3'}," +
			"{'cityid':'4462592','provinceid':'4456448','cityName':'清远市','provinceName':'广东省','areaid':'3'}," +
			"{'cityid':'4462848','provinceid':'4456448','cityName':'东莞市','provinceName':'广东省','areaid':'3'}," +
			"{'cityid':'4464640','provinceid':'4456448','cityName':'中山市','provinceName':'广东省','areaid':'3'}," +
			"{'cityid':'4477184','provinceid':'4456448','cityName':'潮州市','provinceName':'广东省','areaid':'3'}," +
			"{'cityid':'4477440','provinceid':'4456448','cityName':'揭阳市','provinceName':'广东省','areaid':'3'}," +
			"{'cityid':'4477696','provinceid':'4456448','cityName':'云浮市','provinceName':'广东省','areaid':'3'}," +
			"{'cityid':'4522240','provinceid':'4521984','cityName':'南宁市','provinceName':'广西省','areaid':'3'}," +
			"{'cityid':'4522496','provinceid':'4521984','cityName':'柳州市','provinceName':'广西省','areaid':'3'}," +
			"{'cityid':'4522752','provinceid':'4521984','cityName':'桂林市','provinceName':'广西省','areaid':'3'}," +
			"{'cityid':'4523008','provinceid':'4521984','cityName':'梧州市','provinceName':'广西省','areaid':'3'}," +
			"{'cityid':'4523264','provinceid':'4521984','cityName':'北海市','provinceName':'广西省','areaid':'3'}," +
			"{'cityid':'4523520','provinceid':'4521984','cityName':'防城港市','provinceName':'广西省','areaid':'3'}," +
			"{'cityid':'4523776','provinceid':'4521984','cityName':'钦州市','provinceName':'广西省','areaid':'3'}," +
			"{'cityid':'4524032','provinceid':'4521984','cityName':'贵港市','provinceName':'广西省','areaid':'3'}," +
			"{'cityid':'4524288','provinceid':'4521984','cityName':'玉林市','provinceName':'广西省','areaid':'3'}," +
			"{'cityid':'4526080','provinceid':'4521984','cityName':'百色市','provinceName':'广西省','areaid':'3'}," +
			"{'cityid':'4526336','provinceid':'4521984','cityName':'贺州市','provinceName':'广西省','areaid':'3'}," +
			"{'cityid':'4526592','provinceid':'4521984','cityName':'河池市','provinceName':'广西省','areaid':'3'}," +
			"{'cityid':'4526848','provinceid':'4521984','cityName':'来宾市','provinceName':'广西省','areaid':'3'}," +
			"{'cityid':'4527104','provinceid':'4521984','cityName':'崇左市','provinceName':'广西省','areaid':'3'}," +
			"{'cityid':'4587776','provinceid':'4587520','cityName':'海口市','provinceName':'海南省','areaid':'3'}," +
			"{'cityid':'4588032','provinceid':'4587520','cityName':'三亚市','provinceName':'海南省','areaid':'3'}," +
			"{'cityid':'4624386','provinceid':'4587520','cityName':'琼海市','provinceName':'海南省','areaid':'3'}," +
			//西南
			"{'cityid':'5243136','provinceid':'5243136','cityName':'重庆','provinceName':'重庆','areaid':'6'}," +
			"{'cityid':'5308672','provinceid':'5308416','cityName':'成都市','provinceName':'四川省','areaid':'6'}," +
			"{'cityid':'5309184','provinceid':'5308416','cityName':'自贡市','provinceName':'四川省','areaid':'6'}," +
			"{'cityid':'5309440','provinceid':'5308416','cityName':'攀枝花市','provinceName':'四川省','areaid':'6'}," +
			"{'cityid':'5309696','provinceid':'5308416','cityName':'泸州市','provinceName':'四川省','areaid':'6'}," +
			"{'cityid':'5309952','provinceid':'5308416','cityName':'德阳市','provinceName':'四川省','areaid':'6'}," +
			"{'cityid':'5310208','provinceid':'5308416','cityName':'绵阳市','provinceName':'四川省','areaid':'6'}," +
			"{'cityid':'5310464','provinceid':'5308416','cityName':'广元市','provinceName':'四川省','areaid':'6'}," +
			"{'cityid':'5310720','provinceid':'5308416','cityName':'遂宁市','provinceName':'四川省','areaid':'6'}," +
			"{'cityid':'5312512','provinceid':'5308416','cityName':'内江市','provinceName':'四川省','areaid':'6'}," +
			"{'cityid':'5312768','provinceid':'5308416','cityName':'乐山市','provinceName':'四川省','areaid':'6'}," +
			"{'cityid':'5313280','provinceid':'5308416','cityName':'南充市','provinceName':'四川省','areaid':'6'}," +
			"{'cityid':'5313536','provinceid':'5308416','cityName':'眉山市','provinceName':'四川省','areaid':'6'}," +
			"{'cityid':'5313792','provinceid':'5308416','cityName':'宜宾市','provinceName':'四川省','areaid':'6'}," +
			"{'cityid':'5314048','provinceid':'5308416','cityName':'广安市','provinceName':'四川省','areaid':'6'}," +
			"{'cityid':'5314304','provinceid':'5308416','cityName':'达州市','provinceName':'四川省','areaid':'6'}," +
			"{'cityid':'5314560','provinceid':'5308416','cityName':'雅安市','provinceName':'四川省','areaid':'6'}," +
			"{'cityid':'5314816','provinceid':'5308416','cityName':'巴中市','provinceName':'四川省','areaid':'6'}," +
			"{'cityid':'5316608','provinceid':'5308416','cityName':'资阳市','provinceName':'四川省','areaid':'6'}," +
			"{'cityid':'5321216','provinceid':'5308416','cityName':'阿坝市','provinceName':'四川省','areaid':'6'}," +
			"{'cityid':'5321472','provinceid':'5308416','cityName':'甘孜市','provinceName':'四川省','areaid':'6'}," +
			"{'cityid':'5321728','provinceid':'5308416','cityName':'凉山市','provinceName':'四川省','areaid':'6'}," +
			"{'cityid':'5374208','provinceid':'5373952','cityName':'贵阳市','provinceName':'贵州省','areaid':'6'}," +
			"{'cityid':'5374464','provinceid':'5373952','cityName':'六盘水市','provinceName':'贵州省','areaid':'6'}," +
			"{'cityid':'5374720','provinceid':'5373952','cityName':'遵义市','provinceName':'贵州省','areaid':'6'}," +
			"{'cityid':'5374976','provinceid':'5373952','cityName':'安顺市','provinceName':'贵州省','areaid':'6'}," +
			"{'cityid':'5382656','provinceid':'5373952','cityName':'铜仁市','provinceName':'贵州省','areaid':'6'}," +
			"{'cityid':'5382912','provinceid':'5373952','cityName':'黔西南市','provinceName':'贵州省','areaid':'6'}," +
			"{'cityid':'5383168','provinceid':'5373952','cityName':'毕节地区','provinceName':'贵州省','areaid':'6'}," +
			"{'cityid':'5383680','provinceid':'5373952','cityName':'黔东南市','provinceName':'贵州省','areaid':'6'}," +
			"{'cityid':'5383936','provinceid':'5373952','cityName':'黔南市','provinceName':'贵州省','areaid':'6'}," +
			"{'cityid':'5439744','provinceid':'5439488','cityName':'昆明市','provinceName':'云南省','areaid':'6'}," +
			"{'cityid':'5440256','provinceid':'5439488','cityName':'曲靖市','provinceName':'云南省','areaid':'6'}," +
			"{'cityid':'5440512','provinceid':'5439488','cityName':'玉溪市','provinceName':'云南省','areaid':'6'}," +
			"{'cityid':'5440768','provinceid':'5439488','cityName':'保山市','provinceName':'云南省','areaid':'6'}," +
			"{'cityid':'5441024','provinceid':'5439488','cityName':'昭通市','provinceName':'云南省','areaid':'6'}," +
			"{'cityid':'5441280','provinceid':'5439488','cityName':'丽江市','provinceName':'云南省','areaid':'6'}," +
			"{'cityid':'5441792','provinceid':'5439488','cityName':'临沧市','provinceName':'云南省','areaid':'6'}," +
			"{'cityid':'5448448','provinceid':'5439488','cityName':'楚雄','provinceName':'云南省','areaid':'6'}," +
			"{'cityid':'5448960','provinceid':'5439488','cityName':'红河','provinceName':'云南省','areaid':'6'}," +
			"{'cityid':'5449728','provinceid':'5439488','cityName':'西双版纳','provinceName':'云南省','areaid':'6'}," +
			"{'cityid':'5449984','provinceid':'5439488','cityName':'大理','provinceName':'云南省','areaid':'6'}," +
			"{'cityid':'5452032','provinceid':'5439488','cityName':'德宏','provinceName':'云南省','areaid':'6'}," +
			"{'cityid':'5452544','provinceid':'5439488','cityName':'怒江','provinceName':'云南省','areaid':'6'}," +
			"{'cityid':'5452800','provinceid':'5439488','cityName':'迪庆','provinceName':'云南省','areaid':'6'}," +
			"{'cityid':'5505280','provinceid':'5505024','cityName':'拉萨市','provinceName':'西藏','areaid':'6'}," +
			"{'cityid':'5513984','provinceid':'5505024','cityName':'日喀则市','provinceName':'西藏','areaid':'6'}," +
			//西北
			"{'cityid':'6357248','provinceid':'6356992','cityName':'西安市','provinceName':'陕西省','areaid':'7'}," +
			"{'cityid':'6357504','provinceid':'6356992','cityName':'铜川市','provinceName':'陕西省','areaid':'7'}," +
			"{'cityid':'6357760','provinceid':'6356992','cityName':'宝鸡市','provinceName':'陕西省','areaid':'7'}," +
			"{'cityid':'6358016','provinceid':'6356992','cityName':'咸阳市','provinceName':'陕西省','areaid':'7'}," +
			"{'cityid':'6358272','provinceid':'6356992','cityName':'渭南市','provinceName':'陕西省','areaid':'7'}," +
			"{'cityid':'6358528','provinceid':'6356992','cityName':'延安市','provinceName':'陕西省','areaid':'7'}," +
			"{'cityid':'6358784','provinceid':'6356992','cityName':'汉中市','provinceName':'陕西省','areaid':'7'}," +
			"{'cityid':'6359040','provinceid':'6356992','cityName':'榆林市','provinceName':'陕西省','areaid':'7'}," +
			"{'cityid':'6359296','provinceid':'6356992','cityName':'安康市','provinceName':'陕西省','areaid':'7'}," +
			"{'cityid':'6361088','provinceid':'6356992','cityName':'商洛市','provinceName':'陕西省','areaid':'7'}," +
			"{'cityid':'6422784','provinceid':'6422528','cityName':'兰州市','provinceName':'甘肃省','areaid':'7'}," +
			"{'cityid':'6423040','provinceid':'6422528','cityName':'嘉峪关市','provinceName':'甘肃省','areaid':'7'}," +
			"{'cityid':'6423296','provinceid':'6422528','cityName':'金昌市','provinceName':'甘肃省','areaid':'7'}," +
			"{'cityid':'6423552','provinceid':'6422528','cityName':'白银市','provinceName':'甘肃省','areaid':'7'}," +
			"{'cityid':'6423808','provinceid':'6422528','cityName':'天水市','provinceName':'甘肃省','areaid':'7'}," +
			"{'cityid':'6424064','provinceid':'6422528','cityName':'武威市','provinceName':'甘肃省','areaid':'7'}," +
			"{'cityid':'6424320','provinceid':'6422528','cityName':'张掖市','provinceName':'甘肃省','areaid':'7'}," +
			"{'cityid':'6424576','provinceid':'6422528','cityName':'平凉市','provinceName':'甘肃省','areaid':'7'}," +
			"{'cityid':'6424832','provinceid':'6422528','cityName':'酒泉市','provinceName':'甘肃省','areaid':'7'}," +
			"{'cityid':'6426624','provinceid':'6422528','cityName':'庆阳市','provinceName':'甘肃省','areaid':'7'}," +
			"{'cityid':'6426880','provinceid':'6422528','cityName':'定西市','provinceName':'甘肃省','areaid':'7'}," +
			"{'cityid':'6427136','provinceid':'6422528','cityName':'陇南市','provinceName':'甘肃省','areaid':'7'}," +
			"{'cityid':'6433024','provinceid':'6422528','cityName':'临夏市','provinceName':'甘肃省','areaid':'7'}," +
			"{'cityid':'6434816','provinceid':'6422528','cityName':'甘南市','provinceName':'甘肃省','areaid':'7'}," +
			"{'cityid':'6488320','provinceid':'6488064','cityName':'西宁市','provinceName':'青海省','areaid':'7'}," +
			"{'cityid':'6553856','provinceid':'6553600','cityName':'银川市','provinceName':'宁夏','areaid':'7'}," +
			"{'cityid':'6619392','provinceid':'6619136','cityName':'乌鲁木齐市','provinceName':'新疆','areaid':'7'}," +
			"{'cityid':'6619648','provinceid':'6619136','cityName':'克拉玛依市','provinceName':'新疆','areaid':'7'}," +
			"{'cityid':'6627584','provinceid':'6619136','cityName':'吐鲁番','provinceName':'新疆','areaid':'7'}," +
			"{'cityid':'6627840','provinceid':'6619136','cityName':'哈密地区','provinceName':'新疆','areaid':'7'}," +
			"{'cityid':'6628096','provinceid':'6619136','cityName':'昌吉','provinceName':'新疆','areaid':'7'}," +
			"{'cityid':'6629120','provinceid':'6619136','cityName':'博尔塔拉州','provinceName':'新疆','areaid':'7'}," +
			"{'cityid':'6629376','provinceid':'6619136','cityName':'巴音郭楞','provinceName':'新疆','areaid':'7'}," +
			"{'cityid':'6629632','provinceid':'6619136','cityName':'阿克苏地区','provinceName':'新疆','areaid':'7'}," +
			"{'cityid':'6631424','provinceid':'6619136','cityName':'克孜勒苏州','provinceName':'新疆','areaid':'7'}," +
			"{'cityid':'6631680','provinceid':'6619136','cityName':'喀什地区','provinceName':'新疆','areaid':'7'}," +
			"{'cityid':'6631936','provinceid':'6619136','cityName':'和田地区','provinceName':'新疆','areaid':'7'}," +
			"{'cityid':'6635520','provinceid':'6619136','cityName':'伊犁','provinceName':'新疆','areaid':'7'}," +
			"{'cityid':'6656001','provinceid':'6619136','cityName':'石河子市','provinceName':'新疆','areaid':'7'}" +
			"]";


    /**
     * All 31 provinces. Values use single quotes, so whatever parses these needs a reader that
     * accepts single-quoted strings; a strict JSON parser would reject them. The ids are quoted,
     * so they come out as strings, not numbers.
     */
    public  final static String PROVINCE_ALL="[{'provinceid':'3211520','provinceName':'上海'},{'provinceid':'1114368','provinceName':'北京'},{'provinceid':'4456448','provinceName':'广东省'},{'provinceid':'3276800','provinceName':'江苏省'},{'provinceid':'3342336','provinceName':'浙江省'},{'provinceid':'3407872','provinceName':'安徽省'},{'provinceid':'3604480','provinceName':'山东省'},{'provinceid':'3538944','provinceName':'江西省'},{'provinceid':'4521984','provinceName':'广西省'},{'provinceid':'3473408','provinceName':'福建省'},{'provinceid':'4587520','provinceName':'海南省'},{'provinceid':'1179904','provinceName':'天津'},{'provinceid':'1245184','provinceName':'河北省'},{'provinceid':'1376256','provinceName':'内蒙古'},{'provinceid':'1310720','provinceName':'山西省'},{'provinceid':'4259840','provinceName':'河南省'},{'provinceid':'4325376','provinceName':'湖北省'},{'provinceid':'4390912','provinceName':'湖南省'},{'provinceid':'5308416','provinceName':'四川省'},{'provinceid':'5243136','provinceName':'重庆'},{'provinceid':'5373952','provinceName':'贵州省'},{'provinceid':'5439488','provinceName':'云南省'},{'provinceid':'5505024','provinceName':'西藏'},{'provinceid':'2293760','provinceName':'黑龙江省'},{'provinceid':'2228224','provinceName':'吉林省'},{'provinceid':'2162688','provinceName':'辽宁省'},{'provinceid':'6356992','provinceName':'陕西省'},{'provinceid':'6422528','provinceName':'甘肃省'},{'provinceid':'6553600','provinceName':'宁夏'},{'provinceid':'6488064','provinceName':'青海省'},{'provinceid':'6619136','provinceName':'新疆'}]";
    /**
     * Same 31 entries as PROVINCE_ALL, with the keys in the other order and 北京, 天津, 上海, 重庆 first.
     * Code that shows a list in order gets a different sequence from each of the two constants.
     */
    public  final static String PROVINCE_ALL2="[{'provinceName':'北京','provinceid':'1114368'},{'provinceName':'天津','provinceid':'1179904'},{'provinceName':'上海','provinceid':'3211520'},{'provinceName':'重庆','provinceid':'5243136'},{'provinceName':'河北省','provinceid':'1245184'},{'provinceName':'山西省','provinceid':'1310720'},{'provinceName':'辽宁省','provinceid':'2162688'},{'provinceName':'吉林省','provinceid':'2228224'},{'provinceName':'黑龙江省','provinceid':'2293760'},{'provinceName':'江苏省','provinceid':'3276800'},{'provinceName':'浙江省','provinceid':'3342336'},{'provinceName':'安徽省','provinceid':'3407872'},{'provinceName':'福建省','provinceid':'3473408'},{'provinceName':'江西省','provinceid':'3538944'},{'provinceName':'山东省','provinceid':'3604480'},{'provinceName':'河南省','provinceid':'4259840'},{'provinceName':'湖北省','provinceid':'4325376'},{'provinceName':'湖南省','provinceid':'4390912'},{'provinceName':'广东省','provinceid':'4456448'},{'provinceName':'海南省','provinceid':'4587520'},{'provinceName':'四川省','provinceid':'5308416'},{'provinceName':'贵州省','provinceid':'5373952'},{'provinceName':'云南省','provinceid':'5439488'},{'provinceName':'陕西省','provinceid':'6356992'},{'provinceName':'甘肃省','provinceid':'6422528'},{'provinceName':'青海省','provinceid':'6488064'},{'provinceName':'西藏','provinceid':'5505024'},{'provinceName':'广西省','provinceid':'4521984'},{'provinceName':'内蒙古','provinceid':'1376256'},{'provinceName':'宁夏','provinceid':'6553600'},{'provinceName':'新疆','provinceid':'6619136'}]";
    /**
     * PROVINCE_ALL2 without its first four entries (北京, 天津, 上海, 重庆): 27 entries, with the rest in
     * the same order.
     */
    public  final static String PROVINCE_NOHOT="[{'provinceName':'河北省','provinceid':'1245184'},{'provinceName':'山西省','provinceid':'1310720'},{'provinceName':'辽宁省','provinceid':'2162688'},{'provinceName':'吉林省','provinceid':'2228224'},{'provinceName':'黑龙江省','provinceid':'2293760'},{'provinceName':'江苏省','provinceid':'3276800'},{'provinceName':'浙江省','provinceid':'3342336'},{'provinceName':'安徽省','provinceid':'3407872'},{'provinceName':'福建省','provinceid':'3473408'},{'provinceName':'江西省','provinceid':'3538944'},{'provinceName':'山东省','provinceid':'3604480'},{'provinceName':'河南省','provinceid':'4259840'},{'provinceName':'湖北省','provinceid':'4325376'},{'provinceName':'湖南省','provinceid':'4390912'},{'provinceName':'广东省','provinceid':'4456448'},{'provinceName':'海南省','provinceid':'4587520'},{'provinceName':'四川省','provinceid':'5308416'},{'provinceName':'贵州省','provinceid':'5373952'},{'provinceName':'云南省','provinceid':'5439488'},{'provinceName':'陕西省','provinceid':'6356992'},{'provinceName':'甘肃省','provinceid':'6422528'},{'provinceName':'青海省','provinceid':'6488064'},{'provinceName':'西藏','provinceid':'5505024'},{'provinceName':'广西省','provinceid':'4521984'},{'provinceName':'内蒙古','provinceid':'1376256'},{'provinceName':'宁夏','provinceid':'6553600'},{'provinceName':'新疆','provinceid':'6619136'}]";

    /**
     * The seven regional lists below split the same 31 provinces with no overlap: 5 + 3 + 7 + 3 +
     * 3 + 5 + 5 = 31. A province added or moved between them must keep that total matching
     * PROVINCE_ALL.
     */
    public  final static String PROVINCE_HUABEI="[{'provinceName':'内蒙古','provinceid':'1376256'},{'provinceName':'山西省','provinceid':'1310720'},{'provinceName':'天津','provinceid':'1179904'},{'provinceName':'河北省','provinceid':'1245184'},{'provinceName':'北京','provinceid':'1114368'}]";
    /**
     * Holds the provinces whose rows in the city table carry areaid 5. getProvinceByAreaId(5)
     * therefore returns the same three ids, 2293760, 2162688 and 2228224, though not necessarily
     * in this order.
     */
    public  final static String PROVINCE_DONGBEI="[{'provinceName':'黑龙江省','provinceid':'2293760'},{'provinceName':'辽宁省','provinceid':'2162688'},{'provinceName':'吉林省','provinceid':'2228224'}]";
    /**
     * Holds the seven provinces whose city rows carry areaid 1, so getProvinceByAreaId(1) yields
     * the same set of seven ids. Here 上海 is last, while the HashMap order of the lookup can put it
     * anywhere.
     */
    public  final static String PROVINCE_HUADONG="[{'provinceName':'浙江省','provinceid':'3342336'},{'provinceName':'江西省','provinceid':'3538944'},{'provinceName':'安徽省','provinceid':'3407872'},{'provinceName':'江苏省','provinceid':'3276800'},{'provinceName':'福建省','provinceid':'3473408'},{'provinceName':'山东省','provinceid':'3604480'},{'provinceName':'上海','provinceid':'3211520'}]";
    /**
     * Holds the provinces with areaid 3 in the city table. The three ids here, 4587520, 4521984
     * and 4456448, are the ones getProvinceByAreaId(3) returns.
     */
    public  final static String PROVINCE_HUANAN="[{'provinceName':'海南省','provinceid':'4587520'},{'provinceName':'广西省','provinceid':'4521984'},{'provinceName':'广东省','provinceid':'4456448'}]";
    /**
     * Holds the provinces with areaid 4 in the city table: 河南省, 湖北省 and 湖南省. This matches the
     * result of getProvinceByAreaId(4).
     */
    public  final static String PROVINCE_HUAZHONG="[{'provinceName':'河南省','provinceid':'4259840'},{'provinceName':'湖北省','provinceid':'4325376'},{'provinceName':'湖南省','provinceid':'4390912'}]";
    /**
     * Holds the five provinces with areaid 6 in the city table, 重庆 included. A province moved
     * between these lists has to get the matching areaid in every city row of the table copies, or
     * the constant and getProvinceByAreaId will disagree.
     */
    public  final static String PROVINCE_XINAN="[{'provinceName':'云南省','provinceid':'5439488'},{'provinceName':'西藏','provinceid':'5505024'},{'provinceName':'贵州省','provinceid':'5373952'},{'provinceName':'四川省','provinceid':'5308416'},{'provinceName':'重庆','provinceid':'5243136'}]";
    /**
     * Holds the five provinces with areaid 7 in the city table. In the same way, PROVINCE_HUABEI
     * holds the provinces with areaid 2, so each areaid from 1 to 7 has exactly one regional
     * constant here.
     */
    public  final static String PROVINCE_XIBEI="[{'provinceName':'甘肃省','provinceid':'6422528'},{'provinceName':'青海省','provinceid':'6488064'},{'provinceName':'新疆','provinceid':'6619136'},{'provinceName':'陕西省','provinceid':'6356992'},{'provinceName':'宁夏','provinceid':'6553600'}]";

	/**
	 * <p>
	 * Function:<根据地区ID获取省>
	 * </p>
	 * 
	 * @param areaId
	 * @return JSON array string of objects holding provinceid and provinceName
	 */
	public static String getProvinceByAreaId(int areaId) {
		// The array is created before the try so that the return below always has something to
		// serialise, even when parsing fails part way.
		JSONArray outArr = new JSONArray();
		// The areaId values this lookup answers for line up with the regional constants above: 1
		// with PROVINCE_HUADONG, 2 with PROVINCE_HUABEI, 3 with PROVINCE_HUANAN, 4 with
		// PROVINCE_HUAZHONG, 5 with PROVINCE_DONGBEI, 6 with PROVINCE_XINAN and 7 with
		// PROVINCE_XIBEI. The try covers the parse, the filter loop and the output loop together,
		// so a JSONException at any stage skips everything after it.
		try {
			// The table is parsed again on every call, and nothing is cached, so each call costs
			// one full parse and one scan of every row. The org.json parser accepts single-quoted
			// keys and values, which lets the literal sit inside a Java string without escaping.
			// All ids, including areaid, are strings. Every row carries one areaid from 1 to 7.
			// Beijing, Tianjin, Shanghai and Chongqing each appear as a single row whose cityid
			// equals its provinceid.
			JSONArray arr = new JSONArray(
					"[{'cityid':'1114368','provinceid':'1114368','cityName':'北京','provinceName':'北京','areaid':'2'},{'cityid':'1179904','provinceid':'1179904','cityName':'天津','provinceName':'天津','areaid':'2'},"
							+ "{'cityid':'1245440','provinceid':'1245184','cityName':'石家庄市','provinceName':'河北省','areaid':'2'},{'cityid':'1245696','provinceid':'1245184','cityName':'唐山市','provinceName':'河北省','areaid':'2'},{'cityid':'1245952','provinceid':'1245184','cityName':'秦皇岛市','provinceName':'河北省','areaid':'2'},{'cityid':'1246208','provinceid':'1245184','cityName':'邯郸市','provinceName':'河北省','areaid':'2'},{'cityid':'1246464','provinceid':'1245184','cityName':'邢台市','provinceName':'河北省','areaid':'2'},{'cityid':'1246720','provinceid':'1245184','cityName':'保定市','provinceName':'河北省','areaid':'2'},"
							+ "{'cityid':'1246976','provinceid':'1245184','cityName':'张家口市','provinceName':'河北省','areaid':'2'},{'cityid':'1247232','provinceid':'1245184','cityName':'承德市','provinceName':'河北省','areaid':'2'},{'cityid':'1247488','provinceid':'1245184','cityName':'沧州市','provinceName':'河北省','areaid':'2'},{'cityid':'1249280','provinceid':'1245184','cityName':'廊坊市','provinceName':'河北省','areaid':'2'},{'cityid':'1249536','provinceid':'1245184','cityName':'衡水市','provinceName':'河北省','areaid':'2'},"
							+ "{'cityid':'1310976','provinceid':'1310720','cityName':'太原市','provinceName':'山西省','areaid':'2'},{'cityid':'1311232','provinceid':'1310720','cityName':'大同市','provinceName':'山西省','areaid':'2'},{'cityid':'1311488','provinceid':'1310720','cityName':'阳泉市','provinceName':'山西省','areaid':'2'},{'cityid':'1311744','provinceid':'1310720','cityName':'长治市','provinceName':'山西省','areaid':'2'},{'cityid':'1312000','provinceid':'1310720','cityName':'晋城市','provinceName':'山西省','areaid':'2'},{'cityid':'1312256','provinceid':'1310720','cityName':'朔州市','provinceName':'山西省','areaid':'2'},"
							+ "{'cityid':'1312512','provinceid':'1310720','cityName':'晋中市','provinceName':'山西省','areaid':'2'},{'cityid':'1312768','provinceid':'1310720','cityName':'运城市','provinceName':'山西省','areaid':'2'},{'cityid':'1313024','provinceid':'1310720','cityName':'忻州市','provinceName':'山西省','areaid':'2'},{'cityid':'1314816','provinceid':'1310720','cityName':'临汾市','provinceName':'山西省','areaid':'2'},{'cityid':'1315072','provinceid':'1310720','cityName':'吕梁市','provinceName':'山西省','areaid':'2'},"
							+ "{'cityid':'1376512','provinceid':'1376256','cityName':'呼和浩特市','provinceName':'内蒙古','areaid':'2'},{'cityid':'1376768','provinceid':'1376256','cityName':'包头市','provinceName':'内蒙古','areaid':'2'},{'cityid':'1377024','provinceid':'1376256','cityName':'乌海市','provinceName':'内蒙古','areaid':'2'},{'cityid':'1377280','provinceid':'1376256','cityName':'赤峰市','provinceName':'内蒙古','areaid':'2'},{'cityid':'1377536','provinceid':'1376256','cityName':'通辽市','provinceName':'内蒙古','areaid':'2'},{'cityid':'1377792','provinceid':'1376256','cityName':'鄂尔多斯市','provinceName':'内蒙古','areaid':'2'},{'cityid':'1378048','provinceid':'1376256','cityName':'呼伦贝尔市','provinceName':'内蒙古','areaid':'2'},{'cityid':'1378304','provinceid':'1376256','cityName':'巴彦淖尔盟','provinceName':'内蒙古','areaid':'2'},{'cityid':'1378560','provinceid':'1376256','cityName':'乌兰察布市','provinceName':'内蒙古','areaid':'2'},"
							+ "{'cityid':'1384960','provinceid':'1376256','cityName':'兴安盟','provinceName':'内蒙古','areaid':'2'},{'cityid':'1385728','provinceid':'1376256','cityName':'锡林郭勒盟','provinceName':'内蒙古','areaid':'2'},{'cityid':'1386752','provinceid':'1376256','cityName':'阿拉善盟','provinceName':'内蒙古','areaid':'2'},"
							+ "{'cityid':'2162944','provinceid':'2162688','cityName':'沈阳市','provinceName':'辽宁省','areaid':'5'},{'cityid':'2163200','provinceid':'2162688','cityName':'大连市','provinceName':'辽宁省','areaid':'5'},{'cityid':'2163456','provinceid':'2162688','cityName':'鞍山市','provinceName':'辽宁省','areaid':'5'},{'cityid':'2163712','provinceid':'2162688','cityName':'抚顺市','provinceName':'辽宁省','areaid':'5'},{'cityid':'2163968','provinceid':'2162688','cityName':'本溪市','provinceName':'辽宁省','areaid':'5'},"
							+ "{'cityid':'2164224','provinceid':'2162688','cityName':'丹东市','provinceName':'辽宁省','areaid':'5'},{'cityid':'2164480','provinceid':'2162688','cityName':'锦州市','provinceName':'辽宁省','areaid':'5'},{'cityid':'2164736','provinceid':'2162688','cityName':'营口市','provinceName':'辽宁省','areaid':'5'},{'cityid':'2164992','provinceid':'2162688','cityName':'阜新市','provinceName':'辽宁省','areaid':'5'},{'cityid':'2166784','provinceid':'2162688','cityName':'辽阳市','provinceName':'辽宁省','areaid':'5'},"
							+ "{'cityid':'2167040','provinceid':'2162688','cityName':'盘锦市','provinceName':'辽宁省','areaid':'5'},{'cityid':'2167296','provinceid':'2162688','cityName':'铁岭市','provinceName':'辽宁省','areaid':'5'},{'cityid':'2167552','provinceid':'2162688','cityName':'朝阳市','provinceName':'辽宁省','areaid':'5'},{'cityid':'2167808','provinceid':'2162688','cityName':'葫芦岛市','provinceName':'辽宁省','areaid':'5'},"
							+ "{'cityid':'2228480','provinceid':'2228224','cityName':'长春市','provinceName':'吉林省','areaid':'5'},{'cityid':'2228736','provinceid':'2228224','cityName':'吉林市','provinceName':'吉林省','areaid':'5'},{'cityid':'2228992','provinceid':'2228224','cityName':'四平市','provinceName':'吉林省','areaid':'5'},{'cityid':'2229248','provinceid':'2228224','cityName':'辽源市','provinceName':'吉林省','areaid':'5'},{'cityid':'2229504','provinceid':'2228224','cityName':'通化市','provinceName':'吉林省','areaid':'5'},"
							+ "{'cityid':'2229760','provinceid':'2228224','cityName':'白山市','provinceName':'吉林省','areaid':'5'},{'cityid':'2230016','provinceid':'2228224','cityName':'松原市','provinceName':'吉林省','areaid':'5'},{'cityid':'2230272','provinceid':'2228224','cityName':'白城市','provinceName':'吉林省','areaid':'5'},{'cityid':'2237440','provinceid':'2228224','cityName':'延边','provinceName':'吉林省','areaid':'5'},"
							+ "{'cityid':'2294016','provinceid':'2293760','cityName':'哈尔滨市','provinceName':'黑龙江省','areaid':'5'},{'cityid':'2294272','provinceid':'2293760','cityName':'齐齐哈尔市','provinceName':'黑龙江省','areaid':'5'},{'cityid':'2294528','provinceid':'2293760','cityName':'鸡西市','provinceName':'黑龙江省','areaid':'5'},{'cityid':'2294784','provinceid':'2293760','cityName':'鹤岗市','provinceName':'黑龙江省','areaid':'5'},{'cityid':'2295040','provinceid':'2293760','cityName':'双鸭山市','provinceName':'黑龙江省','areaid':'5'},"
							+ "{'cityid':'2295296','provinceid':'2293760','cityName':'大庆市','provinceName':'黑龙江省','areaid':'5'},{'cityid':'2295552','provinceid':'2293760','cityName':'伊春市','provinceName':'黑龙江省','areaid':'5'},{'cityid':'2295808','provinceid':'2293760','cityName':'佳木斯市','provinceName':'黑龙江省','areaid':'5'},{'cityid':'2296064','provinceid':'2293760','cityName':'七台河市','provinceName':'黑龙江省','areaid':'5'},"
							+ "{'cityid':'2297856','provinceid':'2293760','cityName':'牡丹江市','provinceName':'黑龙江省','areaid':'5'},{'cityid':'2298112','provinceid':'2293760','cityName':'黑河市','provinceName':'黑龙江省','areaid':'5'},{'cityid':'2298368','provinceid':'2293760','cityName':'绥化市','provinceName':'黑龙江省','areaid':'5'},{'cityid':'2303744','provinceid':'2293760','cityName':'大兴安岭','provinceName':'黑龙江省','areaid':'5'},"
							+ "{'cityid':'3211520','provinceid':'3211520','cityName':'上海','provinceName':'上海','areaid':'1'},"
							+ "{'cityid':'3277056','provinceid':'3276800','cityName':'南京市','provinceName':'江苏省','areaid':'1'},{'cityid':'3277312','provinceid':'3276800','cityName':'无锡市','provinceName':'江苏省','areaid':'1'},{'cityid':'3277568','provinceid':'3276800','cityName':'徐州市','provinceName':'江苏省','areaid':'1'},{'cityid':'3277824','provinceid':'3276800','cityName':'常州市','provinceName':'江苏省','areaid':'1'},"
							+ "{'cityid':'3278080','provinceid':'3276800','cityName':'苏州市','provinceName':'江苏省','areaid':'1'},{'cityid':'3278336','provinceid':'3276800','cityName':'南通市','provinceName':'江苏省','areaid':'1'},{'cityid':'3278592','provinceid':'3276800','cityName':'连云港市','provinceName':'江苏省','areaid':'1'},{'cityid':'3278848','provinceid':'3276800','cityName':'淮安市','provinceName':'江苏省','areaid':'1'},"
							+ "{'cityid':'3279104','provinceid':'3276800','cityName':'盐城市','provinceName':'江苏省','areaid':'1'},{'cityid':'3280896','provinceid':'3276800','cityName':'扬州市','provinceName':'江苏省','areaid':'1'},{'cityid':'3281152','provinceid':'3276800','cityName':'镇江市','provinceName':'江苏省','areaid':'1'},{'cityid':'3281408','provinceid':'3276800','cityName':'泰州市','provinceName':'江苏省','areaid':'1'},{'cityid':'3281664','provinceid':'3276800','cityName':'宿迁市','provinceName':'江苏省','areaid':'1'},"
							+ "{'cityid':'3342592','provinceid':'3342336','cityName':'杭州市','provinceName':'浙江省','areaid':'1'},{'cityid':'3342848','provinceid':'3342336','cityName':'宁波市','provinceName':'浙江省','areaid':'1'},{'cityid':'3343104','provinceid':'3342336','cityName':'温州市','provinceName':'浙江省','areaid':'1'},{'cityid':'3343360','provinceid':'3342336','cityName':'嘉兴市','provinceName':'浙江省','areaid':'1'},{'cityid':'3343616','provinceid':'3342336','cityName':'湖州市','provinceName':'浙江省','areaid':'1'},"
							+ "{'cityid':'3343872','provinceid':'3342336','cityName':'绍兴市','provinceName':'浙江省','areaid':'1'},{'cityid':'3344128','provinceid':'3342336','cityName':'金华市','provinceName':'浙江省','areaid':'1'},{'cityid':'3344384','provinceid':'3342336','cityName':'衢州市','provinceName':'浙江省','areaid':'1'},{'cityid':'3344640','provinceid':'3342336','cityName':'舟山市','provinceName':'浙江省','areaid':'1'},{'cityid':'3346432','provinceid':'3342336','cityName':'台州市','provinceName':'浙江省','areaid':'1'},"
							+ "{'cityid':'3346688','provinceid':'3342336','cityName':'丽水市','provinceName':'浙江省','areaid':'1'},"
							+ "{'cityid':'3408128','provinceid':'3407872','cityName':'合肥市','provinceName':'安徽省','areaid':'1'},{'cityid':'3408384','provinceid':'3407872','cityName':'芜湖市','provinceName':'安徽省','areaid':'1'},{'cityid':'3408640','provinceid':'3407872','cityName':'蚌埠市','provinceName':'安徽省','areaid':'1'},{'cityid':'3408896','provinceid':'3407872','cityName':'淮南市','provinceName':'安徽省','areaid':'1'},"
							+ "{'cityid':'3409152','provinceid':'3407872','cityName':'马鞍山市','provinceName':'安徽省','areaid':'1'},{'cityid':'3409408','provinceid':'3407872','cityName':'淮北市','provinceName':'安徽省','areaid':'1'},{'cityid':'3409664','provinceid':'3407872','cityName':'铜陵市','provinceName':'安徽省','areaid':'1'},{'cityid':'3409920','provinceid':'3407872','cityName':'安庆市','provinceName':'安徽省','areaid':'1'},{'cityid':'3411968','provinceid':'3407872','cityName':'黄山市','provinceName':'安徽省','areaid':'1'},"
							+ "{'cityid':'3412224','provinceid':'3407872','cityName':'滁州市','provinceName':'安徽省','areaid':'1'},{'cityid':'3412480','provinceid':'3407872','cityName':'阜阳市','provinceName':'安徽省','areaid':'1'},{'cityid':'3412736','provinceid':'3407872','cityName':'宿州市','provinceName':'安徽省','areaid':'1'},{'cityid':'3412992','provinceid':'3407872','cityName':'巢湖市','provinceName':'安徽省','areaid':'1'},"
							+ "{'cityid':'3413248','provinceid':'3407872','cityName':'六安市','provinceName':'安徽省','areaid':'1'},{'cityid':'3413504','provinceid':'3407872','cityName':'亳州市','provinceName':'安徽省','areaid':'1'},{'cityid':'3413760','provinceid':'3407872','cityName':'池州市','provinceName':'安徽省','areaid':'1'},{'cityid':'3414016','provinceid':'3407872','cityName':'宣城市','provinceName':'安徽省','areaid':'1'},"
							+ "{'cityid':'3473664','provinceid':'3473408','cityName':'福州市','provinceName':'福建省','areaid':'1'},{'cityid':'3473920','provinceid':'3473408','cityName':'厦门市','provinceName':'福建省','areaid':'1'},{'cityid':'3474176','provinceid':'3473408','cityName':'莆田市','provinceName':'福建省','areaid':'1'},{'cityid':'3474432','provinceid':'3473408','cityName':'三明市','provinceName':'福建省','areaid':'1'},"
							+ "{'cityid':'3474688','provinceid':'3473408','cityName':'泉州市','provinceName':'福建省','areaid':'1'},{'cityid':'3474944','provinceid':'3473408','cityName':'漳州市','provinceName':'福建省','areaid':'1'},{'cityid':'3475200','provinceid':'3473408','cityName':'南平市','provinceName':'福建省','areaid':'1'},{'cityid':'3475456','provinceid':'3473408','cityName':'龙岩市','provinceName':'福建省','areaid':'1'},"
							+ "{'cityid':'3475712','provinceid':'3473408','cityName':'宁德市','provinceName':'福建省','areaid':'1'},"
							+ "{'cityid':'3539200','provinceid':'3538944','cityName':'南昌市','provinceName':'江西省','areaid':'1'},{'cityid':'3539456','provinceid':'3538944','cityName':'景德镇市','provinceName':'江西省','areaid':'1'},{'cityid':'3539712','provinceid':'3538944','cityName':'萍乡市','provinceName':'江西省','areaid':'1'},{'cityid':'3539968','provinceid':'3538944','cityName':'九江市','provinceName':'江西省','areaid':'1'},"
							+ "{'cityid':'3540224','provinceid':'3538944','cityName':'新余市','provinceName':'江西省','areaid':'1'},{'cityid':'3540480','provinceid':'3538944','cityName':'鹰潭市','provinceName':'江西省','areaid':'1'},{'cityid':'3540736','provinceid':'3538944','cityName':'赣州市','provinceName':'江西省','areaid':'1'},{'cityid':'3540992','provinceid':'3538944','cityName':'吉安市','provinceName':'江西省','areaid':'1'},"
							+ "{'cityid':'3541248','provinceid':'3538944','cityName':'宜春市','provinceName':'江西省','areaid':'1'},{'cityid':'3543040','provinceid':'3538944','cityName':'抚州市','provinceName':'江西省','areaid':'1'},{'cityid':'3543296','provinceid':'3538944','cityName':'上饶市','provinceName':'江西省','areaid':'1'},"
							+ "{'cityid':'3604736','provinceid':'3604480','cityName':'济南市','provinceName':'山东省','areaid':'1'},{'cityid':'3604992','provinceid':'3604480','cityName':'青岛市','provinceName':'山东省','areaid':'1'},{'cityid':'3605248','provinceid':'3604480','cityName':'淄博市','provinceName':'山东省','areaid':'1'},{'cityid':'3605504','provinceid':'3604480','cityName':'枣庄市','provinceName':'山东省','areaid':'1'},{'cityid':'3605760','provinceid':'3604480','cityName':'东营市','provinceName':'山东省','areaid':'1'},"
							+ "{'cityid':'3606016','provinceid':'3604480','cityName':'烟台市','provinceName':'山东省','areaid':'1'},{'cityid':'3606272','provinceid':'3604480','cityName':'潍坊市','provinceName':'山东省','areaid':'1'},{'cityid':'3606528','provinceid':'3604480','cityName':'济宁市','provinceName':'山东省','areaid':'1'},{'cityid':'3606784','provinceid':'3604480','cityName':'泰安市','provinceName':'山东省','areaid':'1'},"
							+ "{'cityid':'3608576','provinceid':'3604480','cityName':'威海市','provinceName':'山东省','areaid':'1'},{'cityid':'3608832','provinceid':'3604480','cityName':'日照市','provinceName':'山东省','areaid':'1'},{'cityid':'3609088','provinceid':'3604480','cityName':'莱芜市','provinceName':'山东省','areaid':'1'},{'cityid':'3609344','provinceid':'3604480','cityName':'临沂市','provinceName':'山东省','areaid':'1'},{'cityid':'3609600','provinceid':'3604480','cityName':'德州市','provinceName':'山东省','areaid':'1'},"
							+ "{'cityid':'3609856','provinceid':'3604480','cityName':'聊城市','provinceName':'山东省','areaid':'1'},{'cityid':'3610112','provinceid':'3604480','cityName':'滨州市','provinceName':'山东省','areaid':'1'},{'cityid':'3610368','provinceid':'3604480','cityName':'菏泽市','provinceName':'山东省','areaid':'1'},"
							+ "{'cityid':'4260096','provinceid':'4259840','cityName':'郑州市','provinceName':'河南省','areaid':'4'},{'cityid':'4260352','provinceid':'4259840','cityName':'开封市','provinceName':'河南省','areaid':'4'},{'cityid':'4260608','provinceid':'4259840','cityName':'洛阳市','provinceName':'河南省','areaid':'4'},{'cityid':'4260864','provinceid':'4259840','cityName':'平顶山市','provinceName':'河南省','areaid':'4'},"
							+ "{'cityid':'4261120','provinceid':'4259840','cityName':'安阳市','provinceName':'河南省','areaid':'4'},{'cityid':'4261376','provinceid':'4259840','cityName':'鹤壁市','provinceName':'河南省','areaid':'4'},{'cityid':'4261632','provinceid':'4259840','cityName':'新乡市','provinceName':'河南省','areaid':'4'},{'cityid':'4261888','provinceid':'4259840','cityName':'焦作市','provinceName':'河南省','areaid':'4'},{'cityid':'4262144','provinceid':'4259840','cityName':'濮阳市','provinceName':'河南省','areaid':'4'},"
							+ "{'cityid':'4263936','provinceid':'4259840','cityName':'许昌市','provinceName':'河南省','areaid':'4'},{'cityid':'4264192','provinceid':'4259840','cityName':'漯河市','provinceName':'河南省','areaid':'4'},{'cityid':'4264448','provinceid':'4259840','cityName':'三门峡市','provinceName':'河南省','areaid':'4'},{'cityid':'4264704','provinceid':'4259840','cityName':'南阳市','provinceName':'河南省','areaid':'4'},"
							+ "{'cityid':'4264960','provinceid':'4259840','cityName':'商丘市','provinceName':'河南省','areaid':'4'},{'cityid':'4265216','provinceid':'4259840','cityName':'信阳市','provinceName':'河南省','areaid':'4'},{'cityid':'4265472','provinceid':'4259840','cityName':'周口市','provinceName':'河南省','areaid':'4'},{'cityid':'4265728','provinceid':'4259840','cityName':'驻马店市','provinceName':'河南省','areaid':'4'},"
							+ "{'cityid':'4296704','provinceid':'4259840','cityName':'济源市','provinceName':'河南省','areaid':'4'},"
							+ "{'cityid':'4325632','provinceid':'4325376','cityName':'武汉市','provinceName':'湖北省','areaid':'4'},{'cityid':'4325888','provinceid':'4325376','cityName':'黄石市','provinceName':'湖北省','areaid':'4'},{'cityid':'4326144','provinceid':'4325376','cityName':'十堰市','provinceName':'湖北省','areaid':'4'},{'cityid':'4326656','provinceid':'4325376','cityName':'宜昌市','provinceName':'湖北省','areaid':'4'},"
							+ "{'cityid':'4326912','provinceid':'4325376','cityName':'襄樊市','provinceName':'湖北省','areaid':'4'},{'cityid':'4327168','provinceid':'4325376','cityName':'鄂州市','provinceName':'湖北省','areaid':'4'},{'cityid':'4327424','provinceid':'4325376','cityName':'荆门市','provinceName':'湖北省','areaid':'4'},{'cityid':'4327680','provinceid':'4325376','cityName':'孝感市','provinceName':'湖北省','areaid':'4'},"
							+ "{'cityid':'4329472','provinceid':'4325376','cityName':'荆州市','provinceName':'湖北省','areaid':'4'},{'cityid':'4329728','provinceid':'4325376','cityName':'黄冈市','provinceName':'湖北省','areaid':'4'},{'cityid':'4329984','provinceid':'4325376','cityName':'咸宁市','provinceName':'湖北省','areaid':'4'},{'cityid':'4330240','provinceid':'4325376','cityName':'随州市','provinceName':'湖北省','areaid':'4'},"
							+ "{'cityid':'4335616','provinceid':'4325376','cityName':'恩施','provinceName':'湖北省','areaid':'4'},{'cityid':'4362244','provinceid':'4325376','cityName':'仙桃市','provinceName':'湖北省','areaid':'4'},"
							+ "{'cityid':'4362245','provinceid':'4325376','cityName':'潜江市','provinceName':'湖北省','areaid':'4'},{'cityid':'4362246','provinceid':'4325376','cityName':'天门市','provinceName':'湖北省','areaid':'4'},{'cityid':'4362273','provinceid':'4325376','cityName':'神农架市','provinceName':'湖北省','areaid':'4'},"
							+ "{'cityid':'4391168','provinceid':'4390912','cityName':'长沙市','provinceName':'湖南省','areaid':'4'},{'cityid':'4391424','provinceid':'4390912','cityName':'株洲市','provinceName':'湖南省','areaid':'4'},{'cityid':'4391680','provinceid':'4390912','cityName':'湘潭市','provinceName':'湖南省','areaid':'4'},{'cityid':'4391936','provinceid':'4390912','cityName':'衡阳市','provinceName':'湖南省','areaid':'4'},"
							+ "{'cityid':'4392192','provinceid':'4390912','cityName':'邵阳市','provinceName':'湖南省','areaid':'4'},{'cityid':'4392448','provinceid':'4390912','cityName':'岳阳市','provinceName':'湖南省','areaid':'4'},{'cityid':'4392704','provinceid':'4390912','cityName':'常德市','provinceName':'湖南省','areaid':'4'},{'cityid':'4392960','provinceid':'4390912','cityName':'张家界市','provinceName':'湖南省','areaid':'4'},"
							+ "{'cityid':'4393216','provinceid':'4390912','cityName':'益阳市','provinceName':'湖南省','areaid':'4'},{'cityid':'4395008','provinceid':'4390912','cityName':'郴州市','provinceName':'湖南省','areaid':'4'},{'cityid':'4395264','provinceid':'4390912','cityName':'永州市','provinceName':'湖南省','areaid':'4'},{'cityid':'4395520','provinceid':'4390912','cityName':'怀化市','provinceName':'湖南省','areaid':'4'},"
							+ "{'cityid':'4395776','provinceid':'4390912','cityName':'娄底市','provinceName':'湖南省','areaid':'4'},{'cityid':'4403456','provinceid':'4390912','cityName':'湘西','provinceName':'湖南省','areaid':'4'},"
							+ "{'cityid':'4456704','provinceid':'4456448','cityName':'广州市','provinceName':'广东省','areaid':'3'},{'cityid':'4456960','provinceid':'4456448','cityName':'韶关市','provinceName':'广东省','areaid':'3'},{'cityid':'4457216','provinceid':'4456448','cityName':'深圳市','provinceName':'广东省','areaid':'3'},{'cityid':'4457472','provinceid':'4456448','cityName':'珠海市','provinceName':'广东省','areaid':'3'},"
							+ "{'cityid':'4457728','provinceid':'4456448','cityName':'汕头市','provinceName':'广东省','areaid':'3'},{'cityid':'4457984','provinceid':'4456448','cityName':'佛山市','provinceName':'广东省','areaid':'3'},{'cityid':'4458240','provinceid':'4456448','cityName':'江门市','provinceName':'广东省','areaid':'3'},{'cityid':'4458496','provinceid':'4456448','cityName':'湛江市','provinceName':'广东省','areaid':'3'},"
							+ "{'cityid':'4458752','provinceid':'4456448','cityName':'茂名市','provinceName':'广东省','areaid':'3'},{'cityid':'4461056','provinceid':'4456448','cityName':'肇庆市','provinceName':'广东省','areaid':'3'},{'cityid':'4461312','provinceid':'4456448','cityName':'惠州市','provinceName':'广东省','areaid':'3'},{'cityid':'4461568','provinceid':'4456448','cityName':'梅州市','provinceName':'广东省','areaid':'3'},"
							+ "{'cityid':'4461824','provinceid':'4456448','cityName':'汕尾市','provinceName':'广东省','areaid':'3'},{'cityid':'4462080','provinceid':'4456448','cityName':'河源市','provinceName':'广东省','areaid':'3'},{'cityid':'4462336','provinceid':'4456448','cityName':'阳江市','provinceName':'广东省','areaid':'3'},{'cityid':'4462592','provinceid':'4456448','cityName':'清远市','provinceName':'广东省','areaid':'3'},"
							+ "{'cityid':'4462848','provinceid':'4456448','cityName':'东莞市','provinceName':'广东省','areaid':'3'},{'cityid':'4464640','provinceid':'4456448','cityName':'中山市','provinceName':'广东省','areaid':'3'},{'cityid':'4477184','provinceid':'4456448','cityName':'潮州市','provinceName':'广东省','areaid':'3'},"
							+ "{'cityid':'4477440','provinceid':'4456448','cityName':'揭阳市','provinceName':'广东省','areaid':'3'},{'cityid':'4477696','provinceid':'4456448','cityName':'云浮市','provinceName':'广东省','areaid':'3'},"
							+ "{'cityid':'4522240','provinceid':'4521984','cityName':'南宁市','provinceName':'广西省','areaid':'3'},{'cityid':'4522496','provinceid':'4521984','cityName':'柳州市','provinceName':'广西省','areaid':'3'},{'cityid':'4522752','provinceid':'4521984','cityName':'桂林市','provinceName':'广西省','areaid':'3'},{'cityid':'4523008','provinceid':'4521984','cityName':'梧州市','provinceName':'广西省','areaid':'3'},"
							+ "{'cityid':'4523264','provinceid':'4521984','cityName':'北海市','provinceName':'广西省','areaid':'3'},{'cityid':'4523520','provinceid':'4521984','cityName':'防城港市','provinceName':'广西省','areaid':'3'},{'cityid':'4523776','provinceid':'4521984','cityName':'钦州市','provinceName':'广西省','areaid':'3'},{'cityid':'4524032','provinceid':'4521984','cityName':'贵港市','provinceName':'广西省','areaid':'3'},"
							+ "{'cityid':'4524288','provinceid':'4521984','cityName':'玉林市','provinceName':'广西省','areaid':'3'},{'cityid':'4526080','provinceid':'4521984','cityName':'百色市','provinceName':'广西省','areaid':'3'},{'cityid':'4526336','provinceid':'4521984','cityName':'贺州市','provinceName':'广西省','areaid':'3'},{'cityid':'4526592','provinceid':'4521984','cityName':'河池市','provinceName':'广西省','areaid':'3'},"
							+ "{'cityid':'4526848','provinceid':'4521984','cityName':'来宾市','provinceName':'广西省','areaid':'3'},{'cityid':'4527104','provinceid':'4521984','cityName':'崇左市','provinceName':'广西省','areaid':'3'},"
							+ "{'cityid':'4587776','provinceid':'4587520','cityName':'海口市','provinceName':'海南省','areaid':'3'},{'cityid':'4588032','provinceid':'4587520','cityName':'三亚市','provinceName':'海南省','areaid':'3'},"
							+ "{'cityid':'4624386','provinceid':'4587520','cityName':'琼海市','provinceName':'海南省','areaid':'3'},"
							+ "{'cityid':'5243136','provinceid':'5243136','cityName':'重庆','provinceName':'重庆','areaid':'6'},"
							+ "{'cityid':'5308672','provinceid':'5308416','cityName':'成都市','provinceName':'四川省','areaid':'6'},{'cityid':'5309184','provinceid':'5308416','cityName':'自贡市','provinceName':'四川省','areaid':'6'},{'cityid':'5309440','provinceid':'5308416','cityName':'攀枝花市','provinceName':'四川省','areaid':'6'},{'cityid':'5309696','provinceid':'5308416','cityName':'泸州市','provinceName':'四川省','areaid':'6'},"
							+ "{'cityid':'5309952','provinceid':'5308416','cityName':'德阳市','provinceName':'四川省','areaid':'6'},{'cityid':'5310208','provinceid':'5308416','cityName':'绵阳市','provinceName':'四川省','areaid':'6'},{'cityid':'5310464','provinceid':'5308416','cityName':'广元市','provinceName':'四川省','areaid':'6'},{'cityid':'5310720','provinceid':'5308416','cityName':'遂宁市','provinceName':'四川省','areaid':'6'},"
							+ "{'cityid':'5312512','provinceid':'5308416','cityName':'内江市','provinceName':'四川省','areaid':'6'},{'cityid':'5312768','provinceid':'5308416','cityName':'乐山市','provinceName':'四川省','areaid':'6'},{'cityid':'5313280','provinceid':'5308416','cityName':'南充市','provinceName':'四川省','areaid':'6'},{'cityid':'5313536','provinceid':'5308416','cityName':'眉山市','provinceName':'四川省','areaid':'6'},"
							+ "{'cityid':'5313792','provinceid':'5308416','cityName':'宜宾市','provinceName':'四川省','areaid':'6'},{'cityid':'5314048','provinceid':'5308416','cityName':'广安市','provinceName':'四川省','areaid':'6'},{'cityid':'5314304','provinceid':'5308416','cityName':'达州市','provinceName':'四川省','areaid':'6'},{'cityid':'5314560','provinceid':'5308416','cityName':'雅安市','provinceName':'四川省','areaid':'6'},"
							+ "{'cityid':'5314816','provinceid':'5308416','cityName':'巴中市','provinceName':'四川省','areaid':'6'},{'cityid':'5316608','provinceid':'5308416','cityName':'资阳市','provinceName':'四川省','areaid':'6'},{'cityid':'5321216','provinceid':'5308416','cityName':'阿坝市','provinceName':'四川省','areaid':'6'},{'cityid':'5321472','provinceid':'5308416','cityName':'甘孜市','provinceName':'四川省','areaid':'6'},"
							+ "{'cityid':'5321728','provinceid':'5308416','cityName':'凉山市','provinceName':'四川省','areaid':'6'},"
							+ "{'cityid':'5374208','provinceid':'5373952','cityName':'贵阳市','provinceName':'贵州省','areaid':'6'},{'cityid':'5374464','provinceid':'5373952','cityName':'六盘水市','provinceName':'贵州省','areaid':'6'},{'cityid':'5374720','provinceid':'5373952','cityName':'遵义市','provinceName':'贵州省','areaid':'6'},"
							+ "{'cityid':'5374976','provinceid':'5373952','cityName':'安顺市','provinceName':'贵州省','areaid':'6'},{'cityid':'5382656','provinceid':'5373952','cityName':'铜仁市','provinceName':'贵州省','areaid':'6'},{'cityid':'5382912','provinceid':'5373952','cityName':'黔西南市','provinceName':'贵州省','areaid':'6'},{'cityid':'5383168','provinceid':'5373952','cityName':'毕节地区','provinceName':'贵州省','areaid':'6'},"
							+ "{'cityid':'5383680','provinceid':'5373952','cityName':'黔东南市','provinceName':'贵州省','areaid':'6'},{'cityid':'5383936','provinceid':'5373952','cityName':'黔南市','provinceName':'贵州省','areaid':'6'},"
							+ "{'cityid':'5439744','provinceid':'5439488','cityName':'昆明市','provinceName':'云南省','areaid':'6'},{'cityid':'5440256','provinceid':'5439488','cityName':'曲靖市','provinceName':'云南省','areaid':'6'},{'cityid':'5440512','provinceid':'5439488','cityName':'玉溪市','provinceName':'云南省','areaid':'6'},{'cityid':'5440768','provinceid':'5439488','cityName':'保山市','provinceName':'云南省','areaid':'6'},"
							+ "{'cityid':'5441024','provinceid':'5439488','cityName':'昭通市','provinceName':'云南省','areaid':'6'},{'cityid':'5441280','provinceid':'5439488','cityName':'丽江市','provinceName':'云南省','areaid':'6'},{'cityid':'5441792','provinceid':'5439488','cityName':'临沧市','provinceName':'云南省','areaid':'6'},{'cityid':'5448448','provinceid':'5439488','cityName':'楚雄','provinceName':'云南省','areaid':'6'},"
							+ "{'cityid':'5448960','provinceid':'5439488','cityName':'红河','provinceName':'云南省','areaid':'6'},{'cityid':'5449728','provinceid':'5439488','cityName':'西双版纳','provinceName':'云南省','areaid':'6'},{'cityid':'5449984','provinceid':'5439488','cityName':'大理','provinceName':'云南省','areaid':'6'},{'cityid':'5452032','provinceid':'5439488','cityName':'德宏','provinceName':'云南省','areaid':'6'},"
							+ "{'cityid':'5452544','provinceid':'5439488','cityName':'怒江','provinceName':'云南省','areaid':'6'},{'cityid':'5452800','provinceid':'5439488','cityName':'迪庆','provinceName':'云南省','areaid':'6'},"
							+ "{'cityid':'5505280','provinceid':'5505024','cityName':'拉萨市','provinceName':'西藏','areaid':'6'},{'cityid':'5513984','provinceid':'5505024','cityName':'日喀则市','provinceName':'西藏','areaid':'6'},"
							+ "{'cityid':'6357248','provinceid':'6356992','cityName':'西安市','provinceName':'陕西省','areaid':'7'},{'cityid':'6357504','provinceid':'6356992','cityName':'铜川市','provinceName':'陕西省','areaid':'7'},{'cityid':'6357760','provinceid':'6356992','cityName':'宝鸡市','provinceName':'陕西省','areaid':'7'},{'cityid':'6358016','provinceid':'6356992','cityName':'咸阳市','provinceName':'陕西省','areaid':'7'},"
							+ "{'cityid':'6358272','provinceid':'6356992','cityName':'渭南市','provinceName':'陕西省','areaid':'7'},{'cityid':'6358528','provinceid':'6356992','cityName':'延安市','provinceName':'陕西省','areaid':'7'},{'cityid':'6358784','provinceid':'6356992','cityName':'汉中市','provinceName':'陕西省','areaid':'7'},{'cityid':'6359040','provinceid':'6356992','cityName':'榆林市','provinceName':'陕西省','areaid':'7'},"
							+ "{'cityid':'6359296','provinceid':'6356992','cityName':'安康市','provinceName':'陕西省','areaid':'7'},{'cityid':'6361088','provinceid':'6356992','cityName':'商洛市','provinceName':'陕西省','areaid':'7'},"
							+ "{'cityid':'6422784','provinceid':'6422528','cityName':'兰州市','provinceName':'甘肃省','areaid':'7'},{'cityid':'6423040','provinceid':'6422528','cityName':'嘉峪关市','provinceName':'甘肃省','areaid':'7'},{'cityid':'6423296','provinceid':'6422528','cityName':'金昌市','provinceName':'甘肃省','areaid':'7'},{'cityid':'6423552','provinceid':'6422528','cityName':'白银市','provinceName':'甘肃省','areaid':'7'},"
							+ "{'cityid':'6423808','provinceid':'6422528','cityName':'天水市','provinceName':'甘肃省','areaid':'7'},{'cityid':'6424064','provinceid':'6422528','cityName':'武威市','provinceName':'甘肃省','areaid':'7'},{'cityid':'6424320','provinceid':'6422528','cityName':'张掖市','provinceName':'甘肃省','areaid':'7'},{'cityid':'6424576','provinceid':'6422528','cityName':'平凉市','provinceName':'甘肃省','areaid':'7'},"
							+ "{'cityid':'6424832','provinceid':'6422528','cityName':'酒泉市','provinceName':'甘肃省','areaid':'7'},{'cityid':'6426624','provinceid':'6422528','cityName':'庆阳市','provinceName':'甘肃省','areaid':'7'},{'cityid':'6426880','provinceid':'6422528','cityName':'定西市','provinceName':'甘肃省','areaid':'7'},{'cityid':'6427136','provinceid':'6422528','cityName':'陇南市','provinceName':'甘肃省','areaid':'7'},"
							+ "{'cityid':'6433024','provinceid':'6422528','cityName':'临夏市','provinceName':'甘肃省','areaid':'7'},{'cityid':'6434816','provinceid':'6422528','cityName':'甘南市','provinceName':'甘肃省','areaid':'7'},"
							+ "{'cityid':'6488320','provinceid':'6488064','cityName':'西宁市','provinceName':'青海省','areaid':'7'},"
							+ "{'cityid':'6553856','provinceid':'6553600','cityName':'银川市','provinceName':'宁夏','areaid':'7'},"
							+ "{'cityid':'6619392','provinceid':'6619136','cityName':'乌鲁木齐市','provinceName':'新疆','areaid':'7'},{'cityid':'6619648','provinceid':'6619136','cityName':'克拉玛依市','provinceName':'新疆','areaid':'7'},"
							+ "{'cityid':'6627584','provinceid':'6619136','cityName':'吐鲁番','provinceName':'新疆','areaid':'7'},{'cityid':'6627840','provinceid':'6619136','cityName':'哈密地区','provinceName':'新疆','areaid':'7'},"
							+ "{'cityid':'6628096','provinceid':'6619136','cityName':'昌吉','provinceName':'新疆','areaid':'7'},{'cityid':'6629120','provinceid':'6619136','cityName':'博尔塔拉州','provinceName':'新疆','areaid':'7'},{'cityid':'6629376','provinceid':'6619136','cityName':'巴音郭楞','provinceName':'新疆','areaid':'7'},{'cityid':'6629632','provinceid':'6619136','cityName':'阿克苏地区','provinceName':'新疆','areaid':'7'},"
							+ "{'cityid':'6631424','provinceid':'6619136','cityName':'克孜勒苏州','provinceName':'新疆','areaid':'7'},{'cityid':'6631680','provinceid':'6619136','cityName':'喀什地区','provinceName':'新疆','areaid':'7'},"
							+ "{'cityid':'6631936','provinceid':'6619136','cityName':'和田地区','provinceName':'新疆','areaid':'7'},"
							+ "{'cityid':'6635520','provinceid':'6619136','cityName':'伊犁','provinceName':'新疆','areaid':'7'},"
							+ "{'cityid':'6656001','provinceid':'6619136','cityName':'石河子市','provinceName':'新疆','areaid':'7'}]");
			// The map is keyed by provinceid so that each province is listed once, however many of
			// its cities fall in the area. Every city row repeats its province, and each repeat
			// overwrites the same entry. If two rows with the same provinceid ever carried
			// different provinceName values, the row later in the table would win. Example: areaId
			// 2 matches 36 rows (Beijing, Tianjin, 11 in 河北省, 11 in 山西省 and 12 in 内蒙古) and
			// collapses them to 5 entries.
			Map<String, String> map = new HashMap<String, String>();
			// With the table as written, len is 324. Worked counts: areaId 1 matches 79 rows that
			// collapse to 7 provinces. Areas 5 and 6 match 36 and 47 rows, giving 3 and 5
			// provinces.
			int len = arr.length();
			// The loop does not rely on the rows of one area being adjacent in the table. It
			// visits every row and filters on areaid alone, so rows can be reordered or appended
			// without changing which provinces are found.
			for (int i = 0; i < len; i++) {
				// The row is only read, never modified. Tracing areaId 6: the matching rows are 重庆
				// (1), 四川省 (21), 贵州省 (9), 云南省 (14) and 西藏 (2), 47 in all, and they leave five keys
				// in the map.
				JSONObject tobj = arr.getJSONObject(i);
				// areaid is stored as a quoted string in every row. getInt converts a numeric
				// string to an int. It throws JSONException for a missing or non-numeric value,
				// and that ends the whole lookup rather than skipping the row.
				int temAreaId = tobj.getInt("areaid");
				// The requested id must match exactly. A value that no row carries, such as 0, a
				// negative number or 8, matches nothing, and the result is the empty array "[]",
				// not null.
				if (areaId == temAreaId) {
					// provinceid is kept in its string form, so the output carries it as a JSON
					// string, for example "1245184" for 河北省, not as a number.
					map.put(tobj.getString("provinceid"), tobj.getString("provinceName"));
				}
			}
			// The output order is HashMap iteration order over the provinceid strings, not the
			// order of the table. It can differ between runtimes, so callers must not depend on
			// which province comes first.
			for (String key : map.keySet()) {
				// Each province gets a new object holding only provinceid and provinceName,
				// matching the javadoc. The city fields of the matched rows are not carried into
				// the result.
				JSONObject o = new JSONObject();
				// The output objects use the same two keys, provinceid and provinceName, as the
				// entries of the PROVINCE_* constants, so callers can read the result the same way
				// they read those lists. The serialised text, however, uses double quotes, so
				// comparing it as a string with a constant never matches.
				o.put("provinceid", key);
				// map.get cannot return null here, because the key comes from the map's own key
				// set and every stored value came from getString.
				o.put("provinceName", map.get(key));
				// One object is appended per distinct provinceid among the matched rows. The array
				// therefore has 7 entries for areaId 1, 5 for 2, 6 and 7, and 3 for 3, 4 and 5.
				outArr.put(o);
			}
		} catch (JSONException e) {
			// The exception is printed and swallowed, so callers never see a parse failure. outArr
			// is filled only after the whole table has been scanned. A failure while parsing the
			// table, or while reading any row's areaid, provinceid or provinceName, therefore
			// leaves it empty, and the method returns "[]".
			e.printStackTrace();
		}
		// This always returns a JSON array string, never null. An area with no rows, or a failed
		// parse, gives "[]".
		return outArr.toString();
	}


    // Strips the trailing "市" from the given name and returns the id of the matching city, or "0" if none matches.
    public static String getCityIdByCityName(String cityName) {
        // "0" is the not-found value and is a String, not a number, so callers have to test for
        // "0" rather than null or an empty string. An empty cityName also returns "0", because
        // every cityName in the table keeps at least one character after "市" is removed.
        String cityid = "0";
        //去除地区名中的“市”字
        cityName = cityName.replace("市", "");
        // The replace above runs outside this try, so cityName must not be null: a null argument
        // throws NullPointerException out of the method. replace removes every 市 in the name, not
        // only a trailing one. Because the table side is stripped the same way, "大理市" and "大理"
        // both give "5449984". "吉林" gives "2228736", the id of 吉林市, not 2228224, the provinceid of
        // 吉林省. "市" alone reduces to "" and gives "0".
        try {
            //此处均为本地解析
            String str = "[" +
                    "{'cityid':'1114368','provinceid':'1114368','cityName':'北京','provinceName':'北京','areaid':'2'}," +
                    "{'cityid':'1179904','provinceid':'1179904','cityName':'天津','provinceName':'天津','areaid':'2'}," +
                    "{'cityid':'1245440','provinceid':'1245184','cityName':'石家庄市','provinceName':'河北省','areaid':'2'}," +
                    "{'cityid':'1245696','provinceid':'1245184','cityName':'唐山市','provinceName':'河北省','areaid':'2'}," +
                    "{'cityid':'1245952','provinceid':'1245184','cityName':'秦皇岛市','provinceName':'河北省','areaid':'2'}," +
                    "{'cityid':'1246208','provinceid':'1245184','cityName':'邯郸市','provinceName':'河北省','areaid':'2'}," +
                    "{'cityid':'1246464','provinceid':'1245184','cityName':'邢台市','provinceName':'河北省','areaid':'2'}," +
                    "{'cityid':'1246720','provinceid':'1245184','cityName':'保定市','provinceName':'河北省','areaid':'2'}," +
                    "{'cityid':'1246976','provinceid':'1245184','cityName':'张家口市','provinceName':'河北省','areaid':'2'}," +
                    "{'cityid':'1247232','provinceid':'1245184','cityName':'承德市','provinceName':'河北省','areaid':'2'}," +
                    "{'cityid':'1247488','provinceid':'1245184','cityName':'沧州市','provinceName':'河北省','areaid':'2'}," +
                    "{'cityid':'1249280','provinceid':'1245184','cityName':'廊坊市','provinceName':'河北省','areaid':'2'}," +
                    "{'cityid':'1249536','provinceid':'1245184','cityName':'衡水市','provinceName':'河北省','areaid':'2'}," +
                    "{'cityid':'1310976','provinceid':'1310720','cityName':'太原市','provinceName':'山西省','areaid':'2'}," +
                    "{'cityid':'1311232','provinceid':'1310720','cityName':'大同市','provinceName':'山西省','areaid':'2'}," +
                    "{'cityid':'1311488','provinceid':'1310720','cityName':'阳泉市','provinceName':'山西省','areaid':'2'}," +
                    "{'cityid':'1311744','provinceid':'1310720','cityName':'长治市','provinceName':'山西省','areaid':'2'}," +
                    "{'cityid':'1312000','provinceid':'1310720','cityName':'晋城市','provinceName':'山西省','areaid':'2'}," +
                    "{'cityid':'1312256','provinceid':'1310720','cityName':'朔州市','provinceName':'山西省','areaid':'2'}," +
                    "{'cityid':'1312512','provinceid':'1310720','cityName':'晋中市','provinceName':'山西省','areaid':'2'}," +
                    "{'cityid':'1312768','provinceid':'1310720','cityName':'运城市','provinceName':'山西省','areaid':'2'}," +
                    "{'cityid':'1313024','provinceid':'1310720','cityName':'忻州市','provinceName':'山西省','areaid':'2'}," +
                    "{'cityid':'1314816','provinceid':'1310720','cityName':'临汾市','provinceName':'山西省','areaid':'2'}," +
                    "{'cityid':'1315072','provinceid':'1310720','cityName':'吕梁市','provinceName':'山西省','areaid':'2'}," +
                    "{'cityid':'1376512','provinceid':'1376256','cityName':'呼和浩特市','provinceName':'内蒙古','areaid':'2'}," +
                    "{'cityid':'1376768','provinceid':'1376256','cityName':'包头市','provinceName':'内蒙古','areaid':'2'}," +
                    "{'cityid':'1377024','provinceid':'1376256','cityName':'乌海市','provinceName':'内蒙古','areaid':'2'}," +
                    "{'cityid':'1377280','provinceid':'1376256','cityName':'赤峰市','provinceName':'内蒙古','areaid':'2'}," +
                    "{'cityid':'1377536','provinceid':'1376256','cityName':'通辽市','provinceName':'内蒙古','areaid':'2'}," +
                    "{'cityid':'1377792','provinceid':'1376256','cityName':'鄂尔多斯市','provinceName':'内蒙古','areaid':'2'}," +
                    "{'cityid':'1378048','provinceid':'1376256','cityName':'呼伦贝尔市','provinceName':'内蒙古','areaid':'2'}," +
                    "{'cityid':'1378304','provinceid':'1376256','cityName':'巴彦淖尔盟','provinceName':'内蒙古','areaid':'2'}," +
                    "{'cityid':'1378560','provinceid':'1376256','cityName':'乌兰察布市','provinceName':'内蒙古','areaid':'2'}," +
                    "{'cityid':'1384960','provinceid':'1376256','cityName':'兴安盟','provinceName':'内蒙古','areaid':'2'}," +
                    "{'cityid':'1385728','provinceid':'1376256','cityName':'锡林郭勒盟','provinceName':'内蒙古','areaid':'2'}," +
                    "{'cityid':'1386752','provinceid':'1376256','cityName':'阿拉善盟','provinceName':'内蒙古','areaid':'2'}," +
                    "{'cityid':'2162944','provinceid':'2162688','cityName':'沈阳市','provinceName':'辽宁省','areaid':'5'}," +
                    "{'cityid':'2163200','provinceid':'2162688','cityName':'大连市','provinceName':'辽宁省','areaid':'5'}," +
                    "{'cityid':'2163456','provinceid':'2162688','cityName':'鞍山市','provinceName':'辽宁省','areaid':'5'}," +
                    "{'cityid':'2163712','provinceid':'2162688','cityName':'抚顺市','provinceName':'辽宁省','areaid':'5'}," +
                    "{'cityid':'2163968','provinceid':'2162688','cityName':'本溪市','provinceName':'辽宁省','areaid':'5'}," +
                    "{'cityid':'2164224','provinceid':'2162688','cityName':'丹东市','provinceName':'辽宁省','areaid':'5'}," +
                    "{'cityid':'2164480','provinceid':'2162688','cityName':'锦州市','provinceName':'辽宁省','areaid':'5'}," +
                    "{'cityid':'2164736','provinceid':'2162688','cityName':'营口市','provinceName':'辽宁省','areaid':'5'}," +
                    "{'cityid':'2164992','provinceid':'2162688','cityName':'阜新市','provinceName':'辽宁省','areaid':'5'}," +
                    "{'cityid':'2166784','provinceid':'2162688','cityName':'辽阳市','provinceName':'辽宁省','areaid':'5'}," +
                    "{'cityid':'2167040','provinceid':'2162688','cityName':'盘锦市','provinceName':'辽宁省','areaid':'5'}," +
                    "{'cityid':'2167296','provinceid':'2162688','cityName':'铁岭市','provinceName':'辽宁省','areaid':'5'}," +
                    "{'cityid':'2167552','provinceid':'2162688','cityName':'朝阳市','provinceName':'辽宁省','areaid':'5'}," +
                    "{'cityid':'2167808','provinceid':'2162688','cityName':'葫芦岛市','provinceName':'辽宁省','areaid':'5'}," +
                    "{'cityid':'2228480','provinceid':'2228224','cityName':'长春市','provinceName':'吉林省','areaid':'5'}," +
                    "{'cityid':'2228736','provinceid':'2228224','cityName':'吉林市','provinceName':'吉林省','areaid':'5'}," +
                    "{'cityid':'2228992','provinceid':'2228224','cityName':'四平市','provinceName':'吉林省','areaid':'5'}," +
                    "{'cityid':'2229248','provinceid':'2228224','cityName':'辽源市','provinceName':'吉林省','areaid':'5'}," +
                    "{'cityid':'2229504','provinceid':'2228224','cityName':'通化市','provinceName':'吉林省','areaid':'5'}," +
                    "{'cityid':'2229760','provinceid':'2228224','cityName':'白山市','provinceName':'吉林省','areaid':'5'}," +
                    "{'cityid':'2230016','provinceid':'2228224','cityName':'松原市','provinceName':'吉林省','areaid':'5'}," +
                    "{'cityid':'2230272','provinceid':'2228224','cityName':'白城市','provinceName':'吉林省','areaid':'5'}," +
                    "{'cityid':'2237440','provinceid':'2228224','cityName':'延边','provinceName':'吉林省','areaid':'5'}," +
                    "{'cityid':'2294016','provinceid':'2293760','cityName':'哈尔滨市','provinceName':'黑龙江省','areaid':'5'}," +
                    "{'cityid':'2294272','provinceid':'2293760','cityName':'齐齐哈尔市','provinceName':'黑龙江省','areaid':'5'}," +
                    "{'cityid':'2294528','provinceid':'2293760','cityName':'鸡西市','provinceName':'黑龙江省','areaid':'5'}," +
                    "{'cityid':'2294784','provinceid':'2293760','cityName':'鹤岗市','provinceName':'黑龙江省','areaid':'5'}," +
                    "{'cityid':'2295040','provinceid':'2293760','cityName':'双鸭山市','provinceName':'黑龙江省','areaid':'5'}," +
                    "{'cityid':'2295296','provinceid':'2293760','cityName':'大庆市','provinceName':'黑龙江省','areaid':'5'}," +
                    "{'cityid':'2295552','provinceid':'2293760','cityName':'伊春市','provinceName':'黑龙江省','areaid':'5'}," +
                    "{'cityid':'2295808','provinceid':'2293760','cityName':'佳木斯市','provinceName':'黑龙江省','areaid':'5'}," +
                    "{'cityid':'2296064','provinceid':'2293760','cityName':'七台河市','provinceName':'黑龙江省','areaid':'5'}," +
                    "{'cityid':'2297856','provinceid':'2293760','cityName':'牡丹江市','provinceName':'黑龙江省','areaid':'5'}," +
                    "{'cityid':'2298112','provinceid':'2293760','cityName':'黑河市','provinceName':'黑龙江省','areaid':'5'}," +
                    "{'cityid':'2298368','provinceid':'2293760','cityName':'绥化市','provinceName':'黑龙江省','areaid':'5'}," +
                    "{'cityid':'2303744','provinceid':'2293760','cityName':'大兴安岭','provinceName':'黑龙江省','areaid':'5'}," +
                    "{'cityid':'3211520','provinceid':'3211520','cityName':'上海','provinceName':'上海','areaid':'1'}," +
                    "{'cityid':'3277056','provinceid':'3276800','cityName':'南京市','provinceName':'江苏省','areaid':'1'}," +
                    "{'cityid':'3277312','provinceid':'3276800','cityName':'无锡市','provinceName':'江苏省','areaid':'1'}," +
                    "{'cityid':'3277568','provinceid':'3276800','cityName':'徐州市','provinceName':'江苏省','areaid':'1'}," +
                    "{'cityid':'3277824','provinceid':'3276800','cityName':'常州市','provinceName':'江苏省','areaid':'1'}," +
                    "{'cityid':'3278080','provinceid':'3276800','cityName':'苏州市','provinceName':'江苏省','areaid':'1'}," +
                    "{'cityid':'3278336','provinceid':'3276800','cityName':'南通市','provinceName':'江苏省','areaid':'1'}," +
                    "{'cityid':'3278592','provinceid':'3276800','cityName':'连云港市','provinceName':'江苏省','areaid':'1'}," +
                    "{'cityid':'3278848','provinceid':'3276800','cityName':'淮安市','provinceName':'江苏省','areaid':'1'}," +
                    "{'cityid':'3279104','provinceid':'3276800','cityName':'盐城市','provinceName':'江苏省','areaid':'1'}," +
                    "{'cityid':'3280896','provinceid':'3276800','cityName':'扬州市','provinceName':'江苏省','areaid':'1'}," +
                    "{'cityid':'3281152','provinceid':'3276800','cityName':'镇江市','provinceName':'江苏省','areaid':'1'}," +
                    "{'cityid':'3281408','provinceid':'3276800','cityName':'泰州市','provinceName':'江苏省','areaid':'1'}," +
                    "{'cityid':'3281664','provinceid':'3276800','cityName':'宿迁市','provinceName':'江苏省','areaid':'1'}," +
                    "{'cityid':'3342592','provinceid':'3342336','cityName':'杭州市','provinceName':'浙江省','areaid':'1'}," +
                    "{'cityid':'3342848','provinceid':'3342336','cityName':'宁波市','provinceName':'浙江省','areaid':'1'}," +
                    "{'cityid':'3343104','provinceid':'3342336','cityName':'温州市','provinceName':'浙江省','areaid':'1'}," +
                    "{'cityid':'3343360','provinceid':'3342336','cityName':'嘉兴市','provinceName':'浙江省','areaid':'1'}," +
                    "{'cityid':'3343616','provinceid':'3342336','cityName':'湖州市','provinceName':'浙江省','areaid':'1'}," +
                    "{'cityid':'3343872','provinceid':'3342336','cityName':'绍兴市','provinceName':'浙江省','areaid':'1'}," +
                    "{'cityid':'3344128','provinceid':'3342336','cityName':'金华市','provinceName':'浙江省','areaid':'1'}," +
                    "{'cityid':'3344384','provinceid':'3342336','cityName':'衢州市','provinceName':'浙江省','areaid':'1'}," +
                    "{'cityid':'3344640','provinceid':'3342336','cityName':'舟山市','provinceName':'浙江省','areaid':'1'}," +
                    "{'cityid':'3346432','provinceid':'3342336','cityName':'台州市','provinceName':'浙江省','areaid':'1'}," +
                    "{'cityid':'3346688','provinceid':'3342336','cityName':'丽水市','provinceName':'浙江省','areaid':'1'}," +
                    "{'cityid':'3408128','provinceid':'3407872','cityName':'合肥市','provinceName':'安徽省','areaid':'1'}," +
                    "{'cityid':'3408384','provinceid':'3407872','cityName':'芜湖市','provinceName':'安徽省','areaid':'1'}," +
                    "{'cityid':'3408640','provinceid':'3407872','cityName':'蚌埠市','provinceName':'安徽省','areaid':'1'}," +
                    "{'cityid':'3408896','provinceid':'3407872','cityName':'淮南市','provinceName':'安徽省','areaid':'1'}," +
                    "{'cityid':'3409152','provinceid':'3407872','cityName':'马鞍山市','provinceName':'安徽省','areaid':'1'}," +
                    "{'cityid':'3409408','provinceid':'3407872','cityName':'淮北市','provinceName':'安徽省','areaid':'1'}," +
                    "{'cityid':'3409664','provinceid':'3407872','cityName':'铜陵市','provinceName':'安徽省','areaid':'1'}," +
                    "{'cityid':'3409920','provinceid':'3407872','cityName':'安庆市','provinceName':'安徽省','areaid':'1'}," +
                    "{'cityid':'3411968','provinceid':'3407872','cityName':'黄山市','provinceName':'安徽省','areaid':'1'}," +
                    "{'cityid':'3412224','provinceid':'3407872','cityName':'滁州市','provinceName':'安徽省','areaid':'1'}," +
                    "{'cityid':'3412480','provinceid':'3407872','cityName':'阜阳市','provinceName':'安徽省','areaid':'1'}," +
                    "{'cityid':'3412736','provinceid':'3407872','cityName':'宿州市','provinceName':'安徽省','areaid':'1'}," +
                    "{'cityid':'3412992','provinceid':'3407872','cityName':'巢湖市','provinceName':'安徽省','areaid':'1'}," +
                    "{'cityid':'3413248','provinceid':'3407872','cityName':'六安市','provinceName':'安徽省','areaid':'1'}," +
                    "{'cityid':'3413504','provinceid':'3407872','cityName':'亳州市','provinceName':'安徽省','areaid':'1'}," +
                    "{'cityid':'3413760','provinceid':'3407872','cityName':'池州市','provinceName':'安徽省','areaid':'1'}," +
                    "{'cityid':'3414016','provinceid':'3407872','cityName':'宣城市','provinceName':'安徽省','areaid':'1'}," +
                    "{'cityid':'3473664','provinceid':'3473408','cityName':'福州市','provinceName':'福建省','areaid':'1'}," +
                    "{'cityid':'3473920','provinceid':'3473408','cityName':'厦门市','provinceName':'福建省','areaid':'1'}," +
                    "{'cityid':'3474176','provinceid':'3473408','cityName':'莆田市','provinceName':'福建省','areaid':'1'}," +
                    "{'cityid':'3474432','provinceid':'3473408','cityName':'三明市','provinceName':'福建省','areaid':'1'}," +
                    "{'cityid':'3474688','provinceid':'3473408','cityName':'泉州市','provinceName':'福建省','areaid':'1'}," +
                    "{'cityid':'3474944','provinceid':'3473408','cityName':'漳州市','provinceName':'福建省','areaid':'1'}," +
                    "{'cityid':'3475200','provinceid':'3473408','cityName':'南平市','provinceName':'福建省','areaid':'1'}," +
                    "{'cityid':'3475456','provinceid':'3473408','cityName':'龙岩市','provinceName':'福建省','areaid':'1'}," +
                    "{'cityid':'3475712','provinceid':'3473408','cityName':'宁德市','provinceName':'福建省','areaid':'1'}," +
                    "{'cityid':'3539200','provinceid':'3538944','cityName':'南昌市','provinceName':'江西省','areaid':'1'}," +
                    "{'cityid':'3539456','provinceid':'3538944','cityName':'景德镇市','provinceName':'江西省','areaid':'1'}," +
                    "{'cityid':'3539712','provinceid':'3538944','cityName':'萍乡市','provinceName':'江西省','areaid':'1'}," +
                    "{'cityid':'3539968','provinceid':'3538944','cityName':'九江市','provinceName':'江西省','areaid':'1'}," +
                    "{'cityid':'3540224','provinceid':'3538944','cityName':'新余市','provinceName':'江西省','areaid':'1'}," +
                    "{'cityid':'3540480','provinceid':'3538944','cityName':'鹰潭市','provinceName':'江西省','areaid':'1'}," +
                    "{'cityid':'3540736','provinceid':'3538944','cityName':'赣州市','provinceName':'江西省','areaid':'1'}," +
                    "{'cityid':'3540992','provinceid':'3538944','cityName':'吉安市','provinceName':'江西省','areaid':'1'}," +
                    "{'cityid':'3541248','provinceid':'3538944','cityName':'宜春市','provinceName':'江西省','areaid':'1'}," +
                    "{'cityid':'3543040','provinceid':'3538944','cityName':'抚州市','provinceName':'江西省','areaid':'1'}," +
                    "{'cityid':'3543296','provinceid':'3538944','cityName':'上饶市','provinceName':'江西省','areaid':'1'}," +
                    "{'cityid':'3604736','provinceid':'3604480','cityName':'济南市','provinceName':'山东省','areaid':'1'}," +
                    "{'cityid':'3604992','provinceid':'3604480','cityName':'青岛市','provinceName':'山东省','areaid':'1'}," +
                    "{'cityid':'3605248','provinceid':'3604480','cityName':'淄博市','provinceName':'山东省','areaid':'1'}," +
                    "{'cityid':'3605504','provinceid':'3604480','cityName':'枣庄市','provinceName':'山东省','areaid':'1'}," +
                    "{'cityid':'3605760','provinceid':'3604480','cityName':'东营市','provinceName':'山东省','areaid':'1'}," +
                    "{'cityid':'3606016','provinceid':'3604480','cityName':'烟台市','provinceName':'山东省','areaid':'1'}," +
                    "{'cityid':'3606272','provinceid':'3604480','cityName':'潍坊市','provinceName':'山东省','areaid':'1'}," +
                    "{'cityid':'3606528','provinceid':'3604480','cityName':'济宁市','provinceName':'山东省','areaid':'1'}," +
                    "{'cityid':'3606784','provinceid':'3604480','cityName':'泰安市','provinceName':'山东省','areaid':'1'}," +
                    "{'cityid':'3608576','provinceid':'3604480','cityName':'威海市','provinceName':'山东省','areaid':'1'}," +
                    "{'cityid':'3608832','provinceid':'3604480','cityName':'日照市','provinceName':'山东省','areaid':'1'}," +
                    "{'cityid':'3609088','provinceid':'3604480','cityName':'莱芜市','provinceName':'山东省','areaid':'1'}," +
                    "{'cityid':'3609344','provinceid':'3604480','cityName':'临沂市','provinceName':'山东省','areaid':'1'}," +
                    "{'cityid':'3609600','provinceid':'3604480','cityName':'德州市','provinceName':'山东省','areaid':'1'}," +
                    "{'cityid':'3609856','provinceid':'3604480','cityName':'聊城市','provinceName':'山东省','areaid':'1'}," +
                    "{'cityid':'3610112','provinceid':'3604480','cityName':'滨州市','provinceName':'山东省','areaid':'1'}," +
                    "{'cityid':'3610368','provinceid':'3604480','cityName':'菏泽市','provinceName':'山东省','areaid':'1'}," +
                    "{'cityid':'4260096','provinceid':'4259840','cityName':'郑州市','provinceName':'河南省','areaid':'4'}," +
                    "{'cityid':'4260352','provinceid':'4259840','cityName':'开封市','provinceName':'河南省','areaid':'4'}," +
                    "{'cityid':'4260608','provinceid':'4259840','cityName':'洛阳市','provinceName':'河南省','areaid':'4'}," +
                    "{'cityid':'4260864','provinceid':'4259840','cityName':'平顶山市','provinceName':'河南省','areaid':'4'}," +
                    "{'cityid':'4261120','provinceid':'4259840','cityName':'安阳市','provinceName':'河南省','areaid':'4'}," +
                    "{'cityid':'4261376','provinceid':'4259840','cityName':'鹤壁市','provinceName':'河南省','areaid':'4'}," +
                    "{'cityid':'4261632','provinceid':'4259840','cityName':'新乡市','provinceName':'河南省','areaid':'4'}," +
                    "{'cityid':'4261888','provinceid':'4259840','cityName':'焦作市','provinceName':'河南省','areaid':'4'}," +
                    "{'cityid':'4262144','provinceid':'4259840','cityName':'濮阳市','provinceName':'河南省','areaid':'4'}," +
                    "{'cityid':'4263936','provinceid':'4259840','cityName':'许昌市','provinceName':'河南省','areaid':'4'}," +
                    "{'cityid':'4264192','provinceid':'4259840','cityName':'漯河市','provinceName':'河南省','areaid':'4'}," +
                    "{'cityid':'4264448','provinceid':'4259840','cityName':'三门峡市','provinceName':'河南省','areaid':'4'}," +
                    "{'cityid':'4264704','provinceid':'4259840','cityName':'南阳市','provinceName':'河南省','areaid':'4'}," +
                    "{'cityid':'4264960','provinceid':'4259840','cityName':'商丘市','provinceName':'河南省','areaid':'4'}," +
                    "{'cityid':'4265216','provinceid':'4259840','cityName':'信阳市','provinceName':'河南省','areaid':'4'}," +
                    "{'cityid':'4265472','provinceid':'4259840','cityName':'周口市','provinceName':'河南省','areaid':'4'}," +
                    "{'cityid':'4265728','provinceid':'4259840','cityName':'驻马店市','provinceName':'河南省','areaid':'4'}," +
                    "{'cityid':'4296704','provinceid':'4259840','cityName':'济源市','provinceName':'河南省','areaid':'4'}," +
                    "{'cityid':'4325632','provinceid':'4325376','cityName':'武汉市','provinceName':'湖北省','areaid':'4'}," +
                    "{'cityid':'4325888','provinceid':'4325376','cityName':'黄石市','provinceName':'湖北省','areaid':'4'}," +
                    "{'cityid':'4326144','provinceid':'4325376','cityName':'十堰市','provinceName':'湖北省','areaid':'4'}," +
                    "{'cityid':'4326656','provinceid':'4325376','cityName':'宜昌市','provinceName':'湖北省','areaid':'4'}," +
                    "{'cityid':'4326912','provinceid':'4325376','cityName':'襄樊市','provinceName':'湖北省','areaid':'4'}," +
                    "{'cityid':'4327168','provinceid':'4325376','cityName':'鄂州市','provinceName':'湖北省','areaid':'4'}," +
                    "{'cityid':'4327424','provinceid':'4325376','cityName':'荆门市','provinceName':'湖北省','areaid':'4'}," +
                    "{'cityid':'4327680','provinceid':'4325376','cityName':'孝感市','provinceName':'湖北省','areaid':'4'}," +
                    "{'cityid':'4329472','provinceid':'4325376','cityName':'荆州市','provinceName':'湖北省','areaid':'4'}," +
                    "{'cityid':'4329728','provinceid':'4325376','cityName':'黄冈市','provinceName':'湖北省','areaid':'4'}," +
                    "{'cityid':'4329984','provinceid':'4325376','cityName':'咸宁市','provinceName':'湖北省','areaid':'4'}," +
                    "{'cityid':'4330240','provinceid':'4325376','cityName':'随州市','provinceName':'湖北省','areaid':'4'}," +
                    "{'cityid':'4335616','provinceid':'4325376','cityName':'恩施','provinceName':'湖北省','areaid':'4'}," +
                    "{'cityid':'4362244','provinceid':'4325376','cityName':'仙桃市','provinceName':'湖北省','areaid':'4'}," +
                    "{'cityid':'4362245','provinceid':'4325376','cityName':'潜江市','provinceName':'湖北省','areaid':'4'}," +
                    "{'cityid':'4362246','provinceid':'4325376','cityName':'天门市','provinceName':'湖北省','areaid':'4'}," +
                    "{'cityid':'4362273','provinceid':'4325376','cityName':'神农架市','provinceName':'湖北省','areaid':'4'}," +
                    "{'cityid':'4391168','provinceid':'4390912','cityName':'长沙市','provinceName':'湖南省','areaid':'4'}," +
                    "{'cityid':'4391424','provinceid':'4390912','cityName':'株洲市','provinceName':'湖南省','areaid':'4'}," +
                    "{'cityid':'4391680','provinceid':'4390912','cityName':'湘潭市','provinceName':'湖南省','areaid':'4'}," +
                    "{'cityid':'4391936','provinceid':'4390912','cityName':'衡阳市','provinceName':'湖南省','areaid':'4'}," +
                    "{'cityid':'4392192','provinceid':'4390912','cityName':'邵阳市','provinceName':'湖南省','areaid':'4'}," +
                    "{'cityid':'4392448','provinceid':'4390912','cityName':'岳阳市','provinceName':'湖南省','areaid':'4'}," +
                    "{'cityid':'4392704','provinceid':'4390912','cityName':'常德市','provinceName':'湖南省','areaid':'4'}," +
                    "{'cityid':'4392960','provinceid':'4390912','cityName':'张家界市','provinceName':'湖南省','areaid':'4'}," +
                    "{'cityid':'4393216','provinceid':'4390912','cityName':'益阳市','provinceName':'湖南省','areaid':'4'}," +
                    "{'cityid':'4395008','provinceid':'4390912','cityName':'郴州市','provinceName':'湖南省','areaid':'4'}," +
                    "{'cityid':'4395264','provinceid':'4390912','cityName':'永州市','provinceName':'湖南省','areaid':'4'}," +
                    "{'cityid':'4395520','provinceid':'4390912','cityName':'怀化市','provinceName':'湖南省','areaid':'4'}," +
                    "{'cityid':'4395776','provinceid':'4390912','cityName':'娄底市','provinceName':'湖南省','areaid':'4'}," +
                    "{'cityid':'4403456','provinceid':'4390912','cityName':'湘西','provinceName':'湖南省','areaid':'4'}," +
                    "{'cityid':'4456704','provinceid':'4456448','cityName':'广州市','provinceName':'广东省','areaid':'3'}," +
                    "{'cityid':'4456960','provinceid':'4456448','cityName':'韶关市','provinceName':'广东省','areaid':'3'}," +
                    "{'cityid':'4457216','provinceid':'4456448','cityName':'深圳市','provinceName':'广东省','areaid':'3'}," +
                    "{'cityid':'4457472','provinceid':'4456448','cityName':'珠海市','provinceName':'广东省','areaid':'3'}," +
                    "{'cityid':'4457728','provinceid':'4456448','cityName':'汕头市','provinceName':'广东省','areaid':'3'}," +
                    "{'cityid':'4457984','provinceid':'4456448','cityName':'佛山市','provinceName':'广东省','areaid':'3'}," +
                    "{'cityid':'4458240','provinceid':'4456448','cityName':'江门市','provinceName':'广东省','areaid':'3'}," +
                    "{'cityid':'4458496','provinceid':'4456448','cityName':'湛江市','provinceName':'广东省','areaid':'3'}," +
                    "{'cityid':'4458752','provinceid':'4456448','cityName':'茂名市','provinceName':'广东省','areaid':'3'}," +
                    "{'cityid':'4461056','provinceid':'4456448','cityName':'肇庆市','provinceName':'广东省','areaid':'3'}," +
                    "{'cityid':'4461312','provinceid':'4456448','cityName':'惠州市','provinceName':'广东省','areaid':'3'}," +
                    "{'cityid':'4461568','provinceid':'4456448','cityName':'梅州市','provinceName':'广东省','areaid':'3'}," +
                    "{'cityid':'4461824','provinceid':'4456448','cityName':'汕尾市','provinceName':'广东省','areaid':'3'}," +
                    "{'cityid':'4462080','provinceid':'4456448','cityName':'河源市','provinceName':'广东省','areaid':'3'}," +
                    "{'cityid':'4462336','provinceid':'4456448','cityName':'阳江市','provinceName':'广东省','areaid':'3'}," +
                    "{'cityid':'4462592','provinceid':'4456448','cityName':'清远市','provinceName':'广东省','areaid':'3'}," +
                    "{'cityid':'4462848','provinceid':'4456448','cityName':'东莞市','provinceName':'广东省','areaid':'3'}," +
                    "{'cityid':'4464640','provinceid':'4456448','cityName':'中山市','provinceName':'广东省','areaid':'3'}," +
                    "{'cityid':'4477184','provinceid':'4456448','cityName':'潮州市','provinceName':'广东省','areaid':'3'}," +
                    "{'cityid':'4477440','provinceid':'4456448','cityName':'揭阳市','provinceName':'广东省','areaid':'3'}," +
                    "{'cityid':'4477696','provinceid':'4456448','cityName':'云浮市','provinceName':'广东省','areaid':'3'}," +
                    "{'cityid':'4522240','provinceid':'4521984','cityName':'南宁市','provinceName':'广西省','areaid':'3'}," +
                    "{'cityid':'4522496','provinceid':'4521984','cityName':'柳州市','provinceName':'广西省','areaid':'3'}," +
                    "{'cityid':'4522752','provinceid':'4521984','cityName':'桂林市','provinceName':'广西省','areaid':'3'}," +
                    "{'cityid':'4523008','provinceid':'4521984','cityName':'梧州市','provinceName':'广西省','areaid':'3'}," +
                    "{'cityid':'4523264','provinceid':'4521984','cityName':'北海市','provinceName':'广西省','areaid':'3'}," +
                    "{'cityid':'4523520','provinceid':'4521984','cityName':'防城港市','provinceName':'广西省','areaid':'3'}," +
                    "{'cityid':'4523776','provinceid':'4521984','cityName':'钦州市','provinceName':'广西省','areaid':'3'}," +
                    "{'cityid':'4524032','provinceid':'4521984','cityName':'贵港市','provinceName':'广西省','areaid':'3'}," +
                    "{'cityid':'4524288','provinceid':'4521984','cityName':'玉林市','provinceName':'广西省','areaid':'3'}," +
                    "{'cityid':'4526080','provinceid':'4521984','cityName':'百色市','provinceName':'广西省','areaid':'3'}," +
                    "{'cityid':'4526336','provinceid':'4521984','cityName':'贺州市','provinceName':'广西省','areaid':'3'}," +
                    "{'cityid':'4526592','provinceid':'4521984','cityName':'河池市','provinceName':'广西省','areaid':'3'}," +
                    "{'cityid':'4526848','provinceid':'4521984','cityName':'来宾市','provinceName':'广西省','areaid':'3'}," +
                    "{'cityid':'4527104','provinceid':'4521984','cityName':'崇左市','provinceName':'广西省','areaid':'3'}," +
                    "{'cityid':'4587776','provinceid':'4587520','cityName':'海口市','provinceName':'海南省','areaid':'3'}," +
                    "{'cityid':'4588032','provinceid':'4587520','cityName':'三亚市','provinceName':'海南省','areaid':'3'}," +
                    "{'cityid':'4624386','provinceid':'4587520','cityName':'琼海市','provinceName':'海南省','areaid':'3'}," +
                    "{'cityid':'5243136','provinceid':'5243136','cityName':'重庆','provinceName':'重庆','areaid':'6'}," +
                    "{'cityid':'5308672','provinceid':'5308416','cityName':'成都市','provinceName':'四川省','areaid':'6'}," +
                    "{'cityid':'5309184','provinceid':'5308416','cityName':'自贡市','provinceName':'四川省','areaid':'6'}," +
                    "{'cityid':'5309440','provinceid':'5308416','cityName':'攀枝花市','provinceName':'四川省','areaid':'6'}," +
                    "{'cityid':'5309696','provinceid':'5308416','cityName':'泸州市','provinceName':'四川省','areaid':'6'}," +
                    "{'cityid':'5309952','provinceid':'5308416','cityName':'德阳市','provinceName':'四川省','areaid':'6'}," +
                    "{'cityid':'5310208','provinceid':'5308416','cityName':'绵阳市','provinceName':'四川省','areaid':'6'}," +
                    "{'cityid':'5310464','provinceid':'5308416','cityName':'广元市','provinceName':'四川省','areaid':'6'}," +
                    "{'cityid':'5310720','provinceid':'5308416','cityName':'遂宁市','provinceName':'四川省','areaid':'6'}," +
                    "{'cityid':'5312512','provinceid':'5308416','cityName':'内江市','provinceName':'四川省','areaid':'6'}," +
                    "{'cityid':'5312768','provinceid':'5308416','cityName':'乐山市','provinceName':'四川省','areaid':'6'}," +
                    "{'cityid':'5313280','provinceid':'5308416','cityName':'南充市','provinceName':'四川省','areaid':'6'}," +
                    "{'cityid':'5313536','provinceid':'5308416','cityName':'眉山市','provinceName':'四川省','areaid':'6'}," +
                    "{'cityid':'5313792','provinceid':'5308416','cityName':'宜宾市','provinceName':'四川省','areaid':'6'}," +
                    "{'cityid':'5314048','provinceid':'5308416','cityName':'广安市','provinceName':'四川省','areaid':'6'}," +
                    "{'cityid':'5314304','provinceid':'5308416','cityName':'达州市','provinceName':'四川省','areaid':'6'}," +
                    "{'cityid':'5314560','provinceid':'5308416','cityName':'雅安市','provinceName':'四川省','areaid':'6'}," +
                    "{'cityid':'5314816','provinceid':'5308416','cityName':'巴中市','provinceName':'四川省','areaid':'6'}," +
                    "{'cityid':'5316608','provinceid':'5308416','cityName':'资阳市','provinceName':'四川省','areaid':'6'}," +
                    "{'cityid':'5321216','provinceid':'5308416','cityName':'阿坝市','provinceName':'四川省','areaid':'6'}," +
                    "{'cityid':'5321472','provinceid':'5308416','cityName':'甘孜市','provinceName':'四川省','areaid':'6'}," +
                    "{'cityid':'5321728','provinceid':'5308416','cityName':'凉山市','provinceName':'四川省','areaid':'6'}," +
                    "{'cityid':'5374208','provinceid':'5373952','cityName':'贵阳市','provinceName':'贵州省','areaid':'6'}," +
                    "{'cityid':'5374464','provinceid':'5373952','cityName':'六盘水市','provinceName':'贵州省','areaid':'6'}," +
                    "{'cityid':'5374720','provinceid':'5373952','cityName':'遵义市','provinceName':'贵州省','areaid':'6'}," +
                    "{'cityid':'5374976','provinceid':'5373952','cityName':'安顺市','provinceName':'贵州省','areaid':'6'}," +
                    "{'cityid':'5382656','provinceid':'5373952','cityName':'铜仁市','provinceName':'贵州省','areaid':'6'}," +
                    "{'cityid':'5382912','provinceid':'5373952','cityName':'黔西南市','provinceName':'贵州省','areaid':'6'}," +
                    "{'cityid':'5383168','provinceid':'5373952','cityName':'毕节地区','provinceName':'贵州省','areaid':'6'}," +
                    "{'cityid':'5383680','provinceid':'5373952','cityName':'黔东南市','provinceName':'贵州省','areaid':'6'}," +
                    "{'cityid':'5383936','provinceid':'5373952','cityName':'黔南市','provinceName':'贵州省','areaid':'6'}," +
                    "{'cityid':'5439744','provinceid':'5439488','cityName':'昆明市','provinceName':'云南省','areaid':'6'}," +
                    "{'cityid':'5440256','provinceid':'5439488','cityName':'曲靖市','provinceName':'云南省','areaid':'6'}," +
                    "{'cityid':'5440512','provinceid':'5439488','cityName':'玉溪市','provinceName':'云南省','areaid':'6'}," +
                    "{'cityid':'5440768','provinceid':'5439488','cityName':'保山市','provinceName':'云南省','areaid':'6'}," +
                    "{'cityid':'5441024','provinceid':'5439488','cityName':'昭通市','provinceName':'云南省','areaid':'6'}," +
                    "{'cityid':'5441280','provinceid':'5439488','cityName':'丽江市','provinceName':'云南省','areaid':'6'}," +
                    "{'cityid':'5441792','provinceid':'5439488','cityName':'临沧市','provinceName':'云南省','areaid':'6'}," +
                    "{'cityid':'5448448','provinceid':'5439488','cityName':'楚雄','provinceName':'云南省','areaid':'6'}," +
                    "{'cityid':'5448960','provinceid':'5439488','cityName':'红河','provinceName':'云南省','areaid':'6'}," +
                    "{'cityid':'5449728','provinceid':'5439488','cityName':'西双版纳','provinceName':'云南省','areaid':'6'}," +
                    "{'cityid':'5449984','provinceid':'5439488','cityName':'大理','provinceName':'云南省','areaid':'6'}," +
                    "{'cityid':'5452032','provinceid':'5439488','cityName':'德宏','provinceName':'云南省','areaid':'6'}," +
                    "{'cityid':'5452544','provinceid':'5439488','cityName':'怒江','provinceName':'云南省','areaid':'6'}," +
                    "{'cityid':'5452800','provinceid':'5439488','cityName':'迪庆','provinceName':'云南省','areaid':'6'}," +
                    "{'cityid':'5505280','provinceid':'5505024','cityName':'拉萨市','provinceName':'西藏','areaid':'6'}," +
                    "{'cityid':'5513984','provinceid':'5505024','cityName':'日喀则市','provinceName':'西藏','areaid':'6'}," +
                    "{'cityid':'6357248','provinceid':'6356992','cityName':'西安市','provinceName':'陕西省','areaid':'7'}," +
                    "{'cityid':'6357504','provinceid':'6356992','cityName':'铜川市','provinceName':'陕西省','areaid':'7'}," +
                    "{'cityid':'6357760','provinceid':'6356992','cityName':'宝鸡市','provinceName':'陕西省','areaid':'7'}," +
                    "{'cityid':'6358016','provinceid':'6356992','cityName':'咸阳市','provinceName':'陕西省','areaid':'7'}," +
                    "{'cityid':'6358272','provinceid':'6356992','cityName':'渭南市','provinceName':'陕西省','areaid':'7'}," +
                    "{'cityid':'6358528','provinceid':'6356992','cityName':'延安市','provinceName':'陕西省','areaid':'7'}," +
                    "{'cityid':'6358784','provinceid':'6356992','cityName':'汉中市','provinceName':'陕西省','areaid':'7'}," +
                    "{'cityid':'6359040','provinceid':'6356992','cityName':'榆林市','provinceName':'陕西省','areaid':'7'}," +
                    "{'cityid':'6359296','provinceid':'6356992','cityName':'安康市','provinceName':'陕西省','areaid':'7'}," +
                    "{'cityid':'6361088','provinceid':'6356992','cityName':'商洛市','provinceName':'陕西省','areaid':'7'}," +
                    "{'cityid':'6422784','provinceid':'6422528','cityName':'兰州市','provinceName':'甘肃省','areaid':'7'}," +
                    "{'cityid':'6423040','provinceid':'6422528','cityName':'嘉峪关市','provinceName':'甘肃省','areaid':'7'}," +
                    "{'cityid':'6423296','provinceid':'6422528','cityName':'金昌市','provinceName':'甘肃省','areaid':'7'}," +
                    "{'cityid':'6423552','provinceid':'6422528','cityName':'白银市','provinceName':'甘肃省','areaid':'7'}," +
                    "{'cityid':'6423808','provinceid':'6422528','cityName':'天水市','provinceName':'甘肃省','areaid':'7'}," +
                    "{'cityid':'6424064','provinceid':'6422528','cityName':'武威市','provinceName':'甘肃省','areaid':'7'}," +
                    "{'cityid':'6424320','provinceid':'6422528','cityName':'张掖市','provinceName':'甘肃省','areaid':'7'}," +
                    "{'cityid':'6424576','provinceid':'6422528','cityName':'平凉市','provinceName':'甘肃省','areaid':'7'}," +
                    "{'cityid':'6424832','provinceid':'6422528','cityName':'酒泉市','provinceName':'甘肃省','areaid':'7'}," +
                    "{'cityid':'6426624','provinceid':'6422528','cityName':'庆阳市','provinceName':'甘肃省','areaid':'7'}," +
                    "{'cityid':'6426880','provinceid':'6422528','cityName':'定西市','provinceName':'甘肃省','areaid':'7'}," +
                    "{'cityid':'6427136','provinceid':'6422528','cityName':'陇南市','provinceName':'甘肃省','areaid':'7'}," +
                    "{'cityid':'6433024','provinceid':'6422528','cityName':'临夏市','provinceName':'甘肃省','areaid':'7'}," +
                    "{'cityid':'6434816','provinceid':'6422528','cityName':'甘南市','provinceName':'甘肃省','areaid':'7'}," +
                    "{'cityid':'6488320','provinceid':'6488064','cityName':'西宁市','provinceName':'青海省','areaid':'7'}," +
                    "{'cityid':'6553856','provinceid':'6553600','cityName':'银川市','provinceName':'宁夏','areaid':'7'}," +
                    "{'cityid':'6619392','provinceid':'6619136','cityName':'乌鲁木齐市','provinceName':'新疆','areaid':'7'}," +
                    "{'cityid':'6619648','provinceid':'6619136','cityName':'克拉玛依市','provinceName':'新疆','areaid':'7'}," +
                    "{'cityid':'6627584','provinceid':'6619136','cityName':'吐鲁番','provinceName':'新疆','areaid':'7'}," +
                    "{'cityid':'6627840','provinceid':'6619136','cityName':'哈密地区','provinceName':'新疆','areaid':'7'}," +
                    "{'cityid':'6628096','provinceid':'6619136','cityName':'昌吉','provinceName':'新疆','areaid':'7'}," +
                    "{'cityid':'6629120','provinceid':'6619136','cityName':'博尔塔拉州','provinceName':'新疆','areaid':'7'}," +
                    "{'cityid':'6629376','provinceid':'6619136','cityName':'巴音郭楞','provinceName':'新疆','areaid':'7'}," +
                    "{'cityid':'6629632','provinceid':'6619136','cityName':'阿克苏地区','provinceName':'新疆','areaid':'7'}," +
                    "{'cityid':'6631424','provinceid':'6619136','cityName':'克孜勒苏州','provinceName':'新疆','areaid':'7'}," +
                    "{'cityid':'6631680','provinceid':'6619136','cityName':'喀什地区','provinceName':'新疆','areaid':'7'}," +
                    "{'cityid':'6631936','provinceid':'6619136','cityName':'和田地区','provinceName':'新疆','areaid':'7'}," +
                    "{'cityid':'6635520','provinceid':'6619136','cityName':'伊犁','provinceName':'新疆','areaid':'7'}," +
                    "{'cityid':'6656001','provinceid':'6619136','cityName':'石河子市','provinceName':'新疆','areaid':'7'}" +
                    "]";
            // The table uses single-quoted keys and values, which the org.json tokener accepts as
            // strings. The literal is built and parsed again on every call; no parsed array is
            // kept. If parsing fails, the JSONException is caught below and nothing has been
            // matched yet, so the method returns "0".
            JSONArray arr = new JSONArray(str);
            // The loop never breaks on a match, so every entry is visited on every call. If two
            // entries ever reduce to the same name, the one later in the array decides the result.
            // Only the cityName field is compared. provinceid, provinceName and areaid are never
            // read here, so a province name such as "河北省" reduces to "河北", matches no cityName and
            // yields "0".
            for (int i = 0; i < arr.length(); i++) {
                // getJSONObject and getString throw JSONException if an element is not an object
                // or lacks the "cityName" or "cityid" key. That exception leaves the loop early
                // and is handled by the catch below.
                JSONObject tobj = arr.getJSONObject(i);
                //比较时两边均去除“市”字
                if (cityName.equals(tobj.getString("cityName").replace("市", ""))) {
                    // The id is returned exactly as stored in the table, as a string with no
                    // numeric conversion, for example "1245440" for "石家庄市". For the entries whose
                    // cityName equals their provinceName, such as 北京, 天津, 上海 and 重庆, the cityid
                    // equals the provinceid, so "北京市" returns "1114368", the same value as its
                    // provinceid.
                    cityid = tobj.getString("cityid");
                }
            }

        } catch (JSONException e) {
            // After any JSONException the stack trace is printed and execution falls through to
            // the return. The result is "0" if nothing matched before the failure, otherwise the
            // id of the last match found up to that point. Callers never see the exception.
            e.printStackTrace();
        }
        // The returned value is never null: it is either "0" or a cityid string taken from the
        // table.
        return cityid;
    }


	/**
	 * 根据省份id获取该省份下面的各个城市
	 * @param provinceId	省份id
	 * @return JSONArray字符串	[{cityid:'1114368',cityName:'北京'}，...]
	 */
	public static String getCitysByProvinceId(long provinceId){
		// The result is created before the try so it can still be returned, empty or partly
		// filled, after a JSONException.
		JSONArray provinceArr = new JSONArray();
		// Declared outside the try but assigned as its first statement. It is never read after the
		// catch, so it needs no initial value even when the parse throws.
		JSONArray arr;
		// provinceId arrives as a long and is compared numerically with each row's provinceid.
		// Further worked results: 6619136 (新疆) returns 13 objects, from 乌鲁木齐市 to 石河子市. 5505024
		// (西藏) returns 2, and 4325376 (湖北省) returns 17, ending with 仙桃市, 潜江市, 天门市 and 神农架市.
		try {
			// The rows use single quotes, which org.json's tokenizer accepts as string delimiters
			// although strict JSON does not. Any edit to this literal has to keep it parseable by
			// that tokenizer, or the whole lookup fails. Every row must carry cityid, provinceid
			// and cityName, because the loop reads them with the throwing get methods.
			// provinceName and areaid are never read by this method. To add a city, append a row
			// whose provinceid equals that of its province's other rows. A mistyped provinceid
			// does not fail: it silently moves the city under another id or makes it unreachable.
			// The literal is concatenated and parsed again on every call, and nothing is kept
			// between calls. Rows are grouped by province, and that order becomes the order of the
			// returned cities.
			arr = new JSONArray("[" +
					"{'cityid':'1114368','provinceid':'1114368','cityName':'北京','provinceName':'北京','areaid':'2'}," +
					"{'cityid':'1179904','provinceid':'1179904','cityName':'天津','provinceName':'天津','areaid':'2'}," +
					"{'cityid':'1245440','provinceid':'1245184','cityName':'石家庄市','provinceName':'河北省','areaid':'2'}," +
					"{'cityid':'1245696','provinceid':'1245184','cityName':'唐山市','provinceName':'河北省','areaid':'2'}," +
					"{'cityid':'1245952','provinceid':'1245184','cityName':'秦皇岛市','provinceName':'河北省','areaid':'2'}," +
					"{'cityid':'1246208','provinceid':'1245184','cityName':'邯郸市','provinceName':'河北省','areaid':'2'}," +
					"{'cityid':'1246464','provinceid':'1245184','cityName':'邢台市','provinceName':'河北省','areaid':'2'}," +
					"{'cityid':'1246720','provinceid':'1245184','cityName':'保定市','provinceName':'河北省','areaid':'2'}," +
					"{'cityid':'1246976','provinceid':'1245184','cityName':'张家口市','provinceName':'河北省','areaid':'2'}," +
					"{'cityid':'1247232','provinceid':'1245184','cityName':'承德市','provinceName':'河北省','areaid':'2'}," +
					"{'cityid':'1247488','provinceid':'1245184','cityName':'沧州市','provinceName':'河北省','areaid':'2'}," +
					"{'cityid':'1249280','provinceid':'1245184','cityName':'廊坊市','provinceName':'河北省','areaid':'2'}," +
					"{'cityid':'1249536','provinceid':'1245184','cityName':'衡水市','provinceName':'河北省','areaid':'2'}," +
					"{'cityid':'1310976','provinceid':'1310720','cityName':'太原市','provinceName':'山西省','areaid':'2'}," +
					"{'cityid':'1311232','provinceid':'1310720','cityName':'大同市','provinceName':'山西省','areaid':'2'}," +
					"{'cityid':'1311488','provinceid':'1310720','cityName':'阳泉市','provinceName':'山西省','areaid':'2'}," +
					"{'cityid':'1311744','provinceid':'1310720','cityName':'长治市','provinceName':'山西省','areaid':'2'}," +
					"{'cityid':'1312000','provinceid':'1310720','cityName':'晋城市','provinceName':'山西省','areaid':'2'}," +
					"{'cityid':'1312256','provinceid':'1310720','cityName':'朔州市','provinceName':'山西省','areaid':'2'}," +
					"{'cityid':'1312512','provinceid':'1310720','cityName':'晋中市','provinceName':'山西省','areaid':'2'}," +
					"{'cityid':'1312768','provinceid':'1310720','cityName':'运城市','provinceName':'山西省','areaid':'2'}," +
					"{'cityid':'1313024','provinceid':'1310720','cityName':'忻州市','provinceName':'山西省','areaid':'2'}," +
					"{'cityid':'1314816','provinceid':'1310720','cityName':'临汾市','provinceName':'山西省','areaid':'2'}," +
					"{'cityid':'1315072','provinceid':'1310720','cityName':'吕梁市','provinceName':'山西省','areaid':'2'}," +
					"{'cityid':'1376512','provinceid':'1376256','cityName':'呼和浩特市','provinceName':'内蒙古','areaid':'2'}," +
					"{'cityid':'1376768','provinceid':'1376256','cityName':'包头市','provinceName':'内蒙古','areaid':'2'}," +
					"{'cityid':'1377024','provinceid':'1376256','cityName':'乌海市','provinceName':'内蒙古','areaid':'2'}," +
					"{'cityid':'1377280','provinceid':'1376256','cityName':'赤峰市','provinceName':'内蒙古','areaid':'2'}," +
					"{'cityid':'1377536','provinceid':'1376256','cityName':'通辽市','provinceName':'内蒙古','areaid':'2'}," +
					"{'cityid':'1377792','provinceid':'1376256','cityName':'鄂尔多斯市','provinceName':'内蒙古','areaid':'2'}," +
					"{'cityid':'1378048','provinceid':'1376256','cityName':'呼伦贝尔市','provinceName':'内蒙古','areaid':'2'}," +
					"{'cityid':'1378304','provinceid':'1376256','cityName':'巴彦淖尔盟','provinceName':'内蒙古','areaid':'2'}," +
					"{'cityid':'1378560','provinceid':'1376256','cityName':'乌兰察布市','provinceName':'内蒙古','areaid':'2'}," +
					"{'cityid':'1384960','provinceid':'1376256','cityName':'兴安盟','provinceName':'内蒙古','areaid':'2'}," +
					"{'cityid':'1385728','provinceid':'1376256','cityName':'锡林郭勒盟','provinceName':'内蒙古','areaid':'2'}," +
					"{'cityid':'1386752','provinceid':'1376256','cityName':'阿拉善盟','provinceName':'内蒙古','areaid':'2'}," +
					"{'cityid':'2162944','provinceid':'2162688','cityName':'沈阳市','provinceName':'辽宁省','areaid':'5'}," +
					"{'cityid':'2163200','provinceid':'2162688','cityName':'大连市','provinceName':'辽宁省','areaid':'5'}," +
					"{'cityid':'2163456','provinceid':'2162688','cityName':'鞍山市','provinceName':'辽宁省','areaid':'5'}," +
					"{'cityid':'2163712','provinceid':'2162688','cityName':'抚顺市','provinceName':'辽宁省','areaid':'5'}," +
					"{'cityid':'2163968','provinceid':'2162688','cityName':'本溪市','provinceName':'辽宁省','areaid':'5'}," +
					"{'cityid':'2164224','provinceid':'2162688','cityName':'丹东市','provinceName':'辽宁省','areaid':'5'}," +
					"{'cityid':'2164480','provinceid':'2162688','cityName':'锦州市','provinceName':'辽宁省','areaid':'5'}," +
					"{'cityid':'2164736','provinceid':'2162688','cityName':'营口市','provinceName':'辽宁省','areaid':'5'}," +
					"{'cityid':'2164992','provinceid':'2162688','cityName':'阜新市','provinceName':'辽宁省','areaid':'5'}," +
					"{'cityid':'2166784','provinceid':'2162688','cityName':'辽阳市','provinceName':'辽宁省','areaid':'5'}," +
					"{'cityid':'2167040','provinceid':'2162688','cityName':'盘锦市','provinceName':'辽宁省','areaid':'5'}," +
					"{'cityid':'2167296','provinceid':'2162688','cityName':'铁岭市','provinceName':'辽宁省','areaid':'5'}," +
					"{'cityid':'2167552','provinceid':'2162688','cityName':'朝阳市','provinceName':'辽宁省','areaid':'5'}," +
					"{'cityid':'2167808','provinceid':'2162688','cityName':'葫芦岛市','provinceName':'辽宁省','areaid':'5'}," +
					"{'cityid':'2228480','provinceid':'2228224','cityName':'长春市','provinceName':'吉林省','areaid':'5'}," +
					"{'cityid':'2228736','provinceid':'2228224','cityName':'吉林市','provinceName':'吉林省','areaid':'5'}," +
					"{'cityid':'2228992','provinceid':'2228224','cityName':'四平市','provinceName':'吉林省','areaid':'5'}," +
					"{'cityid':'2229248','provinceid':'2228224','cityName':'辽源市','provinceName':'吉林省','areaid':'5'}," +
					"{'cityid':'2229504','provinceid':'2228224','cityName':'通化市','provinceName':'吉林省','areaid':'5'}," +
					"{'cityid':'2229760','provinceid':'2228224','cityName':'白山市','provinceName':'吉林省','areaid':'5'}," +
					"{'cityid':'2230016','provinceid':'2228224','cityName':'松原市','provinceName':'吉林省','areaid':'5'}," +
					"{'cityid':'2230272','provinceid':'2228224','cityName':'白城市','provinceName':'吉林省','areaid':'5'}," +
					"{'cityid':'2237440','provinceid':'2228224','cityName':'延边','provinceName':'吉林省','areaid':'5'}," +
					"{'cityid':'2294016','provinceid':'2293760','cityName':'哈尔滨市','provinceName':'黑龙江省','areaid':'5'}," +
					"{'cityid':'2294272','provinceid':'2293760','cityName':'齐齐哈尔市','provinceName':'黑龙江省','areaid':'5'}," +
					"{'cityid':'2294528','provinceid':'2293760','cityName':'鸡西市','provinceName':'黑龙江省','areaid':'5'}," +
					"{'cityid':'2294784','provinceid':'2293760','cityName':'鹤岗市','provinceName':'黑龙江省','areaid':'5'}," +
					"{'cityid':'2295040','provinceid':'2293760','cityName':'双鸭山市','provinceName':'黑龙江省','areaid':'5'}," +
					"{'cityid':'2295296','provinceid':'2293760','cityName':'大庆市','provinceName':'黑龙江省','areaid':'5'}," +
					"{'cityid':'2295552','provinceid':'2293760','cityName':'伊春市','provinceName':'黑龙江省','areaid':'5'}," +
					"{'cityid':'2295808','provinceid':'2293760','cityName':'佳木斯市','provinceName':'黑龙江省','areaid':'5'}," +
					"{'cityid':'2296064','provinceid':'2293760','cityName':'七台河市','provinceName':'黑龙江省','areaid':'5'}," +
					"{'cityid':'2297856','provinceid':'2293760','cityName':'牡丹江市','provinceName':'黑龙江省','areaid':'5'}," +
					"{'cityid':'2298112','provinceid':'2293760','cityName':'黑河市','provinceName':'黑龙江省','areaid':'5'}," +
					"{'cityid':'2298368','provinceid':'2293760','cityName':'绥化市','provinceName':'黑龙江省','areaid':'5'}," +
					"{'cityid':'2303744','provinceid':'2293760','cityName':'大兴安岭','provinceName':'黑龙江省','areaid':'5'}," +
					"{'cityid':'3211520','provinceid':'3211520','cityName':'上海','provinceName':'上海','areaid':'1'}," +
					"{'cityid':'3277056','provinceid':'3276800','cityName':'南京市','provinceName':'江苏省','areaid':'1'}," +
					"{'cityid':'3277312','provinceid':'3276800','cityName':'无锡市','provinceName':'江苏省','areaid':'1'}," +
					"{'cityid':'3277568','provinceid':'3276800','cityName':'徐州市','provinceName':'江苏省','areaid':'1'}," +
					"{'cityid':'3277824','provinceid':'3276800','cityName':'常州市','provinceName':'江苏省','areaid':'1'}," +
					"{'cityid':'3278080','provinceid':'3276800','cityName':'苏州市','provinceName':'江苏省','areaid':'1'}," +
					"{'cityid':'3278336','provinceid':'3276800','cityName':'南通市','provinceName':'江苏省','areaid':'1'}," +
					"{'cityid':'3278592','provinceid':'3276800','cityName':'连云港市','provinceName':'江苏省','areaid':'1'}," +
					"{'cityid':'3278848','provinceid':'3276800','cityName':'淮安市','provinceName':'江苏省','areaid':'1'}," +
					"{'cityid':'3279104','provinceid':'3276800','cityName':'盐城市','provinceName':'江苏省','areaid':'1'}," +
					"{'cityid':'3280896','provinceid':'3276800','cityName':'扬州市','provinceName':'江苏省','areaid':'1'}," +
					"{'cityid':'3281152','provinceid':'3276800','cityName':'镇江市','provinceName':'江苏省','areaid':'1'}," +
					"{'cityid':'3281408','provinceid':'3276800','cityName':'泰州市','provinceName':'江苏省','areaid':'1'}," +
					"{'cityid':'3281664','provinceid':'3276800','cityName':'宿迁市','provinceName':'江苏省','areaid':'1'}," +
					"{'cityid':'3342592','provinceid':'3342336','cityName':'杭州市','provinceName':'浙江省','areaid':'1'}," +
					"{'cityid':'3342848','provinceid':'3342336','cityName':'宁波市','provinceName':'浙江省','areaid':'1'}," +
					"{'cityid':'3343104','provinceid':'3342336','cityName':'温州市','provinceName':'浙江省','areaid':'1'}," +
					"{'cityid':'3343360','provinceid':'3342336','cityName':'嘉兴市','provinceName':'浙江省','areaid':'1'}," +
					"{'cityid':'3343616','provinceid':'3342336','cityName':'湖州市','provinceName':'浙江省','areaid':'1'}," +
					"{'cityid':'3343872','provinceid':'3342336','cityName':'绍兴市','provinceName':'浙江省','areaid':'1'}," +
					"{'cityid':'3344128','provinceid':'3342336','cityName':'金华市','provinceName':'浙江省','areaid':'1'}," +
					"{'cityid':'3344384','provinceid':'3342336','cityName':'衢州市','provinceName':'浙江省','areaid':'1'}," +
					"{'cityid':'3344640','provinceid':'3342336','cityName':'舟山市','provinceName':'浙江省','areaid':'1'}," +
					"{'cityid':'3346432','provinceid':'3342336','cityName':'台州市','provinceName':'浙江省','areaid':'1'}," +
					"{'cityid':'3346688','provinceid':'3342336','cityName':'丽水市','provinceName':'浙江省','areaid':'1'}," +
					"{'cityid':'3408128','provinceid':'3407872','cityName':'合肥市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3408384','provinceid':'3407872','cityName':'芜湖市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3408640','provinceid':'3407872','cityName':'蚌埠市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3408896','provinceid':'3407872','cityName':'淮南市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3409152','provinceid':'3407872','cityName':'马鞍山市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3409408','provinceid':'3407872','cityName':'淮北市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3409664','provinceid':'3407872','cityName':'铜陵市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3409920','provinceid':'3407872','cityName':'安庆市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3411968','provinceid':'3407872','cityName':'黄山市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3412224','provinceid':'3407872','cityName':'滁州市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3412480','provinceid':'3407872','cityName':'阜阳市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3412736','provinceid':'3407872','cityName':'宿州市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3412992','provinceid':'3407872','cityName':'巢湖市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3413248','provinceid':'3407872','cityName':'六安市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3413504','provinceid':'3407872','cityName':'亳州市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3413760','provinceid':'3407872','cityName':'池州市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3414016','provinceid':'3407872','cityName':'宣城市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3473664','provinceid':'3473408','cityName':'福州市','provinceName':'福建省','areaid':'1'}," +
					"{'cityid':'3473920','provinceid':'3473408','cityName':'厦门市','provinceName':'福建省','areaid':'1'}," +
					"{'cityid':'3474176','provinceid':'3473408','cityName':'莆田市','provinceName':'福建省','areaid':'1'}," +
					"{'cityid':'3474432','provinceid':'3473408','cityName':'三明市','provinceName':'福建省','areaid':'1'}," +
					"{'cityid':'3474688','provinceid':'3473408','cityName':'泉州市','provinceName':'福建省','areaid':'1'}," +
					"{'cityid':'3474944','provinceid':'3473408','cityName':'漳州市','provinceName':'福建省','areaid':'1'}," +
					"{'cityid':'3475200','provinceid':'3473408','cityName':'南平市','provinceName':'福建省','areaid':'1'}," +
					"{'cityid':'3475456','provinceid':'3473408','cityName':'龙岩市','provinceName':'福建省','areaid':'1'}," +
					"{'cityid':'3475712','provinceid':'3473408','cityName':'宁德市','provinceName':'福建省','areaid':'1'}," +
					"{'cityid':'3539200','provinceid':'3538944','cityName':'南昌市','provinceName':'江西省','areaid':'1'}," +
					"{'cityid':'3539456','provinceid':'3538944','cityName':'景德镇市','provinceName':'江西省','areaid':'1'}," +
					"{'cityid':'3539712','provinceid':'3538944','cityName':'萍乡市','provinceName':'江西省','areaid':'1'}," +
					"{'cityid':'3539968','provinceid':'3538944','cityName':'九江市','provinceName':'江西省','areaid':'1'}," +
					"{'cityid':'3540224','provinceid':'3538944','cityName':'新余市','provinceName':'江西省','areaid':'1'}," +
					"{'cityid':'3540480','provinceid':'3538944','cityName':'鹰潭市','provinceName':'江西省','areaid':'1'}," +
					"{'cityid':'3540736','provinceid':'3538944','cityName':'赣州市','provinceName':'江西省','areaid':'1'}," +
					"{'cityid':'3540992','provinceid':'3538944','cityName':'吉安市','provinceName':'江西省','areaid':'1'}," +
					"{'cityid':'3541248','provinceid':'3538944','cityName':'宜春市','provinceName':'江西省','areaid':'1'}," +
					"{'cityid':'3543040','provinceid':'3538944','cityName':'抚州市','provinceName':'江西省','areaid':'1'}," +
					"{'cityid':'3543296','provinceid':'3538944','cityName':'上饶市','provinceName':'江西省','areaid':'1'}," +
					"{'cityid':'3604736','provinceid':'3604480','cityName':'济南市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3604992','provinceid':'3604480','cityName':'青岛市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3605248','provinceid':'3604480','cityName':'淄博市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3605504','provinceid':'3604480','cityName':'枣庄市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3605760','provinceid':'3604480','cityName':'东营市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3606016','provinceid':'3604480','cityName':'烟台市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3606272','provinceid':'3604480','cityName':'潍坊市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3606528','provinceid':'3604480','cityName':'济宁市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3606784','provinceid':'3604480','cityName':'泰安市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3608576','provinceid':'3604480','cityName':'威海市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3608832','provinceid':'3604480','cityName':'日照市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3609088','provinceid':'3604480','cityName':'莱芜市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3609344','provinceid':'3604480','cityName':'临沂市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3609600','provinceid':'3604480','cityName':'德州市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3609856','provinceid':'3604480','cityName':'聊城市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3610112','provinceid':'3604480','cityName':'滨州市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3610368','provinceid':'3604480','cityName':'菏泽市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'4260096','provinceid':'4259840','cityName':'郑州市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4260352','provinceid':'4259840','cityName':'开封市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4260608','provinceid':'4259840','cityName':'洛阳市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4260864','provinceid':'4259840','cityName':'平顶山市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4261120','provinceid':'4259840','cityName':'安阳市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4261376','provinceid':'4259840','cityName':'鹤壁市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4261632','provinceid':'4259840','cityName':'新乡市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4261888','provinceid':'4259840','cityName':'焦作市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4262144','provinceid':'4259840','cityName':'濮阳市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4263936','provinceid':'4259840','cityName':'许昌市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4264192','provinceid':'4259840','cityName':'漯河市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4264448','provinceid':'4259840','cityName':'三门峡市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4264704','provinceid':'4259840','cityName':'南阳市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4264960','provinceid':'4259840','cityName':'商丘市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4265216','provinceid':'4259840','cityName':'信阳市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4265472','provinceid':'4259840','cityName':'周口市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4265728','provinceid':'4259840','cityName':'驻马店市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4296704','provinceid':'4259840','cityName':'济源市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4325632','provinceid':'4325376','cityName':'武汉市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4325888','provinceid':'4325376','cityName':'黄石市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4326144','provinceid':'4325376','cityName':'十堰市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4326656','provinceid':'4325376','cityName':'宜昌市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4326912','provinceid':'4325376','cityName':'襄樊市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4327168','provinceid':'4325376','cityName':'鄂州市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4327424','provinceid':'4325376','cityName':'荆门市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4327680','provinceid':'4325376','cityName':'孝感市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4329472','provinceid':'4325376','cityName':'荆州市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4329728','provinceid':'4325376','cityName':'黄冈市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4329984','provinceid':'4325376','cityName':'咸宁市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4330240','provinceid':'4325376','cityName':'随州市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4335616','provinceid':'4325376','cityName':'恩施','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4362244','provinceid':'4325376','cityName':'仙桃市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4362245','provinceid':'4325376','cityName':'潜江市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4362246','provinceid':'4325376','cityName':'天门市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4362273','provinceid':'4325376','cityName':'神农架市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4391168','provinceid':'4390912','cityName':'长沙市','provinceName':'湖南省','areaid':'4'}," +
					"{'cityid':'4391424','provinceid':'4390912','cityName':'株洲市','provinceName':'湖南省','areaid':'4'}," +
					"{'cityid':'4391680','provinceid':'4390912','cityName':'湘潭市','provinceName':'湖南省','areaid':'4'}," +
					"{'cityid':'4391936','provinceid':'4390912','cityName':'衡阳市','provinceName':'湖南省','areaid':'4'}," +
					"{'cityid':'4392192','provinceid':'4390912','cityName':'邵阳市','provinceName':'湖南省','areaid':'4'}," +
					"{'cityid':'4392448','provinceid':'4390912','cityName':'岳阳市','provinceName':'湖南省','areaid':'4'}," +
					"{'cityid':'4392704','provinceid':'4390912','cityName':'常德市','provinceName':'湖南省','areaid':'4'}," +
					"{'cityid':'4392960','provinceid':'4390912','cityName':'张家界市','provinceName':'湖南省','areaid':'4'}," +
					"{'cityid':'4393216','provinceid':'4390912','cityName':'益阳市','provinceName':'湖南省','areaid':'4'}," +
					"{'cityid':'4395008','provinceid':'4390912','cityName':'郴州市','provinceName':'湖南省','areaid':'4'}," +
					"{'cityid':'4395264','provinceid':'4390912','cityName':'永州市','provinceName':'湖南省','areaid':'4'}," +
					"{'cityid':'4395520','provinceid':'4390912','cityName':'怀化市','provinceName':'湖南省','areaid':'4'}," +
					"{'cityid':'4395776','provinceid':'4390912','cityName':'娄底市','provinceName':'湖南省','areaid':'4'}," +
					"{'cityid':'4403456','provinceid':'4390912','cityName':'湘西','provinceName':'湖南省','areaid':'4'}," +
					"{'cityid':'4456704','provinceid':'4456448','cityName':'广州市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4456960','provinceid':'4456448','cityName':'韶关市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4457216','provinceid':'4456448','cityName':'深圳市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4457472','provinceid':'4456448','cityName':'珠海市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4457728','provinceid':'4456448','cityName':'汕头市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4457984','provinceid':'4456448','cityName':'佛山市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4458240','provinceid':'4456448','cityName':'江门市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4458496','provinceid':'4456448','cityName':'湛江市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4458752','provinceid':'4456448','cityName':'茂名市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4461056','provinceid':'4456448','cityName':'肇庆市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4461312','provinceid':'4456448','cityName':'惠州市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4461568','provinceid':'4456448','cityName':'梅州市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4461824','provinceid':'4456448','cityName':'汕尾市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4462080','provinceid':'4456448','cityName':'河源市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4462336','provinceid':'4456448','cityName':'阳江市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4462592','provinceid':'4456448','cityName':'清远市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4462848','provinceid':'4456448','cityName':'东莞市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4464640','provinceid':'4456448','cityName':'中山市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4477184','provinceid':'4456448','cityName':'潮州市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4477440','provinceid':'4456448','cityName':'揭阳市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4477696','provinceid':'4456448','cityName':'云浮市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4522240','provinceid':'4521984','cityName':'南宁市','provinceName':'广西省','areaid':'3'}," +
					"{'cityid':'4522496','provinceid':'4521984','cityName':'柳州市','provinceName':'广西省','areaid':'3'}," +
					"{'cityid':'4522752','provinceid':'4521984','cityName':'桂林市','provinceName':'广西省','areaid':'3'}," +
					"{'cityid':'4523008','provinceid':'4521984','cityName':'梧州市','provinceName':'广西省','areaid':'3'}," +
					"{'cityid':'4523264','provinceid':'4521984','cityName':'北海市','provinceName':'广西省','areaid':'3'}," +
					"{'cityid':'4523520','provinceid':'4521984','cityName':'防城港市','provinceName':'广西省','areaid':'3'}," +
					"{'cityid':'4523776','provinceid':'4521984','cityName':'钦州市','provinceName':'广西省','areaid':'3'}," +
					"{'cityid':'4524032','provinceid':'4521984','cityName':'贵港市','provinceName':'广西省','areaid':'3'}," +
					"{'cityid':'4524288','provinceid':'4521984','cityName':'玉林市','provinceName':'广西省','areaid':'3'}," +
					"{'cityid':'4526080','provinceid':'4521984','cityName':'百色市','provinceName':'广西省','areaid':'3'}," +
					"{'cityid':'4526336','provinceid':'4521984','cityName':'贺州市','provinceName':'广西省','areaid':'3'}," +
					"{'cityid':'4526592','provinceid':'4521984','cityName':'河池市','provinceName':'广西省','areaid':'3'}," +
					"{'cityid':'4526848','provinceid':'4521984','cityName':'来宾市','provinceName':'广西省','areaid':'3'}," +
					"{'cityid':'4527104','provinceid':'4521984','cityName':'崇左市','provinceName':'广西省','areaid':'3'}," +
					"{'cityid':'4587776','provinceid':'4587520','cityName':'海口市','provinceName':'海南省','areaid':'3'}," +
					"{'cityid':'4588032','provinceid':'4587520','cityName':'三亚市','provinceName':'海南省','areaid':'3'}," +
					"{'cityid':'4624386','provinceid':'4587520','cityName':'琼海市','provinceName':'海南省','areaid':'3'}," +
					"{'cityid':'5243136','provinceid':'5243136','cityName':'重庆','provinceName':'重庆','areaid':'6'}," +
					"{'cityid':'5308672','provinceid':'5308416','cityName':'成都市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5309184','provinceid':'5308416','cityName':'自贡市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5309440','provinceid':'5308416','cityName':'攀枝花市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5309696','provinceid':'5308416','cityName':'泸州市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5309952','provinceid':'5308416','cityName':'德阳市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5310208','provinceid':'5308416','cityName':'绵阳市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5310464','provinceid':'5308416','cityName':'广元市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5310720','provinceid':'5308416','cityName':'遂宁市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5312512','provinceid':'5308416','cityName':'内江市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5312768','provinceid':'5308416','cityName':'乐山市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5313280','provinceid':'5308416','cityName':'南充市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5313536','provinceid':'5308416','cityName':'眉山市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5313792','provinceid':'5308416','cityName':'宜宾市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5314048','provinceid':'5308416','cityName':'广安市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5314304','provinceid':'5308416','cityName':'达州市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5314560','provinceid':'5308416','cityName':'雅安市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5314816','provinceid':'5308416','cityName':'巴中市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5316608','provinceid':'5308416','cityName':'资阳市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5321216','provinceid':'5308416','cityName':'阿坝市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5321472','provinceid':'5308416','cityName':'甘孜市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5321728','provinceid':'5308416','cityName':'凉山市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5374208','provinceid':'5373952','cityName':'贵阳市','provinceName':'贵州省','areaid':'6'}," +
					"{'cityid':'5374464','provinceid':'5373952','cityName':'六盘水市','provinceName':'贵州省','areaid':'6'}," +
					"{'cityid':'5374720','provinceid':'5373952','cityName':'遵义市','provinceName':'贵州省','areaid':'6'}," +
					"{'cityid':'5374976','provinceid':'5373952','cityName':'安顺市','provinceName':'贵州省','areaid':'6'}," +
					"{'cityid':'5382656','provinceid':'5373952','cityName':'铜仁市','provinceName':'贵州省','areaid':'6'}," +
					"{'cityid':'5382912','provinceid':'5373952','cityName':'黔西南市','provinceName':'贵州省','areaid':'6'}," +
					"{'cityid':'5383168','provinceid':'5373952','cityName':'毕节地区','provinceName':'贵州省','areaid':'6'}," +
					"{'cityid':'5383680','provinceid':'5373952','cityName':'黔东南市','provinceName':'贵州省','areaid':'6'}," +
					"{'cityid':'5383936','provinceid':'5373952','cityName':'黔南市','provinceName':'贵州省','areaid':'6'}," +
					"{'cityid':'5439744','provinceid':'5439488','cityName':'昆明市','provinceName':'云南省','areaid':'6'}," +
					"{'cityid':'5440256','provinceid':'5439488','cityName':'曲靖市','provinceName':'云南省','areaid':'6'}," +
					"{'cityid':'5440512','provinceid':'5439488','cityName':'玉溪市','provinceName':'云南省','areaid':'6'}," +
					"{'cityid':'5440768','provinceid':'5439488','cityName':'保山市','provinceName':'云南省','areaid':'6'}," +
					"{'cityid':'5441024','provinceid':'5439488','cityName':'昭通市','provinceName':'云南省','areaid':'6'}," +
					"{'cityid':'5441280','provinceid':'5439488','cityName':'丽江市','provinceName':'云南省','areaid':'6'}," +
					"{'cityid':'5441792','provinceid':'5439488','cityName':'临沧市','provinceName':'云南省','areaid':'6'}," +
					"{'cityid':'5448448','provinceid':'5439488','cityName':'楚雄','provinceName':'云南省','areaid':'6'}," +
					"{'cityid':'5448960','provinceid':'5439488','cityName':'红河','provinceName':'云南省','areaid':'6'}," +
					"{'cityid':'5449728','provinceid':'5439488','cityName':'西双版纳','provinceName':'云南省','areaid':'6'}," +
					"{'cityid':'5449984','provinceid':'5439488','cityName':'大理','provinceName':'云南省','areaid':'6'}," +
					"{'cityid':'5452032','provinceid':'5439488','cityName':'德宏','provinceName':'云南省','areaid':'6'}," +
					"{'cityid':'5452544','provinceid':'5439488','cityName':'怒江','provinceName':'云南省','areaid':'6'}," +
					"{'cityid':'5452800','provinceid':'5439488','cityName':'迪庆','provinceName':'云南省','areaid':'6'}," +
					"{'cityid':'5505280','provinceid':'5505024','cityName':'拉萨市','provinceName':'西藏','areaid':'6'}," +
					"{'cityid':'5513984','provinceid':'5505024','cityName':'日喀则市','provinceName':'西藏','areaid':'6'}," +
					"{'cityid':'6357248','provinceid':'6356992','cityName':'西安市','provinceName':'陕西省','areaid':'7'}," +
					"{'cityid':'6357504','provinceid':'6356992','cityName':'铜川市','provinceName':'陕西省','areaid':'7'}," +
					"{'cityid':'6357760','provinceid':'6356992','cityName':'宝鸡市','provinceName':'陕西省','areaid':'7'}," +
					"{'cityid':'6358016','provinceid':'6356992','cityName':'咸阳市','provinceName':'陕西省','areaid':'7'}," +
					"{'cityid':'6358272','provinceid':'6356992','cityName':'渭南市','provinceName':'陕西省','areaid':'7'}," +
					"{'cityid':'6358528','provinceid':'6356992','cityName':'延安市','provinceName':'陕西省','areaid':'7'}," +
					"{'cityid':'6358784','provinceid':'6356992','cityName':'汉中市','provinceName':'陕西省','areaid':'7'}," +
					"{'cityid':'6359040','provinceid':'6356992','cityName':'榆林市','provinceName':'陕西省','areaid':'7'}," +
					"{'cityid':'6359296','provinceid':'6356992','cityName':'安康市','provinceName':'陕西省','areaid':'7'}," +
					"{'cityid':'6361088','provinceid':'6356992','cityName':'商洛市','provinceName':'陕西省','areaid':'7'}," +
					"{'cityid':'6422784','provinceid':'6422528','cityName':'兰州市','provinceName':'甘肃省','areaid':'7'}," +
					"{'cityid':'6423040','provinceid':'6422528','cityName':'嘉峪关市','provinceName':'甘肃省','areaid':'7'}," +
					"{'cityid':'6423296','provinceid':'6422528','cityName':'金昌市','provinceName':'甘肃省','areaid':'7'}," +
					"{'cityid':'6423552','provinceid':'6422528','cityName':'白银市','provinceName':'甘肃省','areaid':'7'}," +
					"{'cityid':'6423808','provinceid':'6422528','cityName':'天水市','provinceName':'甘肃省','areaid':'7'}," +
					"{'cityid':'6424064','provinceid':'6422528','cityName':'武威市','provinceName':'甘肃省','areaid':'7'}," +
					"{'cityid':'6424320','provinceid':'6422528','cityName':'张掖市','provinceName':'甘肃省','areaid':'7'}," +
					"{'cityid':'6424576','provinceid':'6422528','cityName':'平凉市','provinceName':'甘肃省','areaid':'7'}," +
					"{'cityid':'6424832','provinceid':'6422528','cityName':'酒泉市','provinceName':'甘肃省','areaid':'7'}," +
					"{'cityid':'6426624','provinceid':'6422528','cityName':'庆阳市','provinceName':'甘肃省','areaid':'7'}," +
					"{'cityid':'6426880','provinceid':'6422528','cityName':'定西市','provinceName':'甘肃省','areaid':'7'}," +
					"{'cityid':'6427136','provinceid':'6422528','cityName':'陇南市','provinceName':'甘肃省','areaid':'7'}," +
					"{'cityid':'6433024','provinceid':'6422528','cityName':'临夏市','provinceName':'甘肃省','areaid':'7'}," +
					"{'cityid':'6434816','provinceid':'6422528','cityName':'甘南市','provinceName':'甘肃省','areaid':'7'}," +
					"{'cityid':'6488320','provinceid':'6488064','cityName':'西宁市','provinceName':'青海省','areaid':'7'}," +
					"{'cityid':'6553856','provinceid':'6553600','cityName':'银川市','provinceName':'宁夏','areaid':'7'}," +
					"{'cityid':'6619392','provinceid':'6619136','cityName':'乌鲁木齐市','provinceName':'新疆','areaid':'7'}," +
					"{'cityid':'6619648','provinceid':'6619136','cityName':'克拉玛依市','provinceName':'新疆','areaid':'7'}," +
					"{'cityid':'6627584','provinceid':'6619136','cityName':'吐鲁番','provinceName':'新疆','areaid':'7'}," +
					"{'cityid':'6627840','provinceid':'6619136','cityName':'哈密地区','provinceName':'新疆','areaid':'7'}," +
					"{'cityid':'6628096','provinceid':'6619136','cityName':'昌吉','provinceName':'新疆','areaid':'7'}," +
					"{'cityid':'6629120','provinceid':'6619136','cityName':'博尔塔拉州','provinceName':'新疆','areaid':'7'}," +
					"{'cityid':'6629376','provinceid':'6619136','cityName':'巴音郭楞','provinceName':'新疆','areaid':'7'}," +
					"{'cityid':'6629632','provinceid':'6619136','cityName':'阿克苏地区','provinceName':'新疆','areaid':'7'}," +
					"{'cityid':'6631424','provinceid':'6619136','cityName':'克孜勒苏州','provinceName':'新疆','areaid':'7'}," +
					"{'cityid':'6631680','provinceid':'6619136','cityName':'喀什地区','provinceName':'新疆','areaid':'7'}," +
					"{'cityid':'6631936','provinceid':'6619136','cityName':'和田地区','provinceName':'新疆','areaid':'7'}," +
					"{'cityid':'6635520','provinceid':'6619136','cityName':'伊犁','provinceName':'新疆','areaid':'7'}," +
					"{'cityid':'6656001','provinceid':'6619136','cityName':'石河子市','provinceName':'新疆','areaid':'7'}" +
				"]");
			// The length is read once; this is valid because arr is local and the loop never
			// changes it.
			int len = arr.length();
			// len is 324 for the table as written, so every call makes 324 iterations whatever the
			// id. Each of the 31 provinceid values used in the PROVINCE_* constants has at least
			// one row here, so any id taken from those constants gives a non-empty array, at
			// minimum one city, as for 青海省 and 宁夏.
			for(int i=0;i<len;i++){
				// getJSONObject throws if an element is not an object, so every entry in the
				// literal must be a braced row.
				JSONObject tobj = arr.getJSONObject(i);
				// The ids are stored as quoted strings, but getLong converts a numeric string to a
				// long, so the match below compares numbers rather than text. A row whose
				// provinceid is missing or not numeric throws JSONException. That ends the loop,
				// and only the cities matched before that row are returned.
				long prvId = tobj.getLong("provinceid");
				// Every row is checked and the loop never exits early, so the grouping of rows by
				// province is not needed for correctness. For the 北京, 天津, 上海 and 重庆 rows the
				// cityid equals the provinceid, so asking for 1114368 yields the single entry 北京.
				// An id that appears only as a cityid, such as 1245440, matches no row and yields
				// "[]". Zero, negative or unknown ids likewise match nothing and give "[]" rather
				// than an error.
				if(provinceId == prvId){
					// The cityid strings placed in these objects are the same values
					// getCityIdByCityName returns for the same names, because both methods read
					// identical rows. For example, 石家庄市 appears here with "1245440", and
					// getCityIdByCityName("石家庄") also returns "1245440".
					JSONObject o = new JSONObject();
					// A new object is built per match and only cityid and cityName go into it.
					// provinceid, provinceName and areaid never reach the output. cityid is put as
					// the string stored in the row, so callers receive text such as "1245440", not
					// a number. Code that compares it against a long has to parse it first.
					o.put("cityid", tobj.getString("cityid"));
					// The name is copied exactly as stored, with the 市 suffix where the row has
					// one ("石家庄市") and without it where it does not ("延边").
					// getPronviceIDByCityName needs the exact stored form, so a cityName taken
					// from this result can be passed to it and will find its row.
					// getCityIdByCityName strips 市, so either form works there.
					o.put("cityName", tobj.getString("cityName"));
					// Matches are appended in table order with no de-duplication, so a row entered
					// twice in the literal would appear twice in the result.
					provinceArr.put(o);
				}
			};
		} catch (JSONException e) {
			// The exception is printed and swallowed, so callers never see a JSONException and
			// cannot tell a failure from a province with no cities. If parsing the literal itself
			// fails, nothing has been added yet and the result is "[]". A failure part way through
			// the loop returns the cities matched up to that point.
			e.printStackTrace();
		}
		// This always returns a JSON array string and never null. org.json writes double quotes,
		// so the keys and values come out as "cityid" and "cityName", not in the single-quoted
		// form of the javadoc example. For 河北省 (1245184) the array holds 11 objects in table
		// order, from 石家庄市 to 衡水市. For 山西省 (1310720) it also holds 11, from 太原市 to 吕梁市.
		return provinceArr.toString();
	}

    

	// Maps a comma-separated list of province ids to their names, each followed by a comma.
	// An empty, "0" or "null" id list stands for the whole country.
	public static String getPronviceNamesByIds(String toAreaIds) {
		
		// ret ends as one of three kinds of value: "全国" for the whole-country inputs, a list of
		// province names each followed by a comma, or "" when nothing matched or the table could
		// not be parsed. The trailing comma stays in the returned text. For example, "1245184"
		// returns "河北省,", so callers that display or split the result have to allow for it.
		String ret = "";
		
		// The literal comes first in each equals call, so a null id list reaches the null check
		// without throwing.
		if("0".equals(toAreaIds)||"".equals(toAreaIds)||toAreaIds==null||"null".equals(toAreaIds)){
			// The whole-country value is returned without consulting the table and has no trailing
			// comma, unlike the names from the other branch. Only an id list that is exactly "0"
			// takes this branch. "0,1114368" goes to the else branch, where the "0" token matches
			// no province and the result is "北京,".
			ret = "全国";
		}else{
			
			
			// Null has already been routed to the branch above, so toAreaIds is non-null in here
			// and the split below cannot throw NullPointerException. The only failure this catch
			// handles is a JSONException from the table.
			try {
				// Names are appended to t in the order they are found. A repeated id repeats its
				// name: "1245184,9999,1245184" gives "河北省,河北省,", because 9999 matches nothing and
				// adds no text.
				String t = "";
				// org.json accepts the single-quoted keys and values, so the table parses as
				// written.
				JSONArray arr = new JSONArray("[{'provinceid':'3211520','provinceName':'上海'},"
						+ "{'provinceid':'1114368','provinceName':'北京'},"
						+ "{'provinceid':'4456448','provinceName':'广东省'},"
						+ "{'provinceid':'3276800','provinceName':'江苏省'},"
						+ "{'provinceid':'3342336','provinceName':'浙江省'},"
						+ "{'provinceid':'3407872','provinceName':'安徽省'},"
						+ "{'provinceid':'3604480','provinceName':'山东省'},"
						+ "{'provinceid':'3538944','provinceName':'江西省'},"
						+ "{'provinceid':'4521984','provinceName':'广西省'},"
						+ "{'provinceid':'3473408','provinceName':'福建省'},"
						+ "{'provinceid':'4587520','provinceName':'海南省'},"
						+ "{'provinceid':'1179904','provinceName':'天津'},"
						+ "{'provinceid':'1245184','provinceName':'河北省'},"
						+ "{'provinceid':'1376256','provinceName':'内蒙古'},"
						+ "{'provinceid':'1310720','provinceName':'山西省'},"
						+ "{'provinceid':'4259840','provinceName':'河南省'},"
						+ "{'provinceid':'4325376','provinceName':'湖北省'},"
						+ "{'provinceid':'4390912','provinceName':'湖南省'},"
						+ "{'provinceid':'5308416','provinceName':'四川省'},"
						+ "{'provinceid':'5243136','provinceName':'重庆'},"
						+ "{'provinceid':'5373952','provinceName':'贵州省'},"
						+ "{'provinceid':'5439488','provinceName':'云南省'},"
						+ "{'provinceid':'5505024','provinceName':'西藏'},"
						+ "{'provinceid':'2293760','provinceName':'黑龙江省'},"
						+ "{'provinceid':'2228224','provinceName':'吉林省'},"
						+ "{'provinceid':'2162688','provinceName':'辽宁省'},"
						+ "{'provinceid':'6356992','provinceName':'陕西省'},"
						+ "{'provinceid':'6422528','provinceName':'甘肃省'},"
						+ "{'provinceid':'6553600','provinceName':'宁夏'},"
						+ "{'provinceid':'6488064','provinceName':'青海省'},"
						+ "{'provinceid':'6619136','provinceName':'新疆'}]");
				// len is 31. The table parsed above has the same ids, names and order as
				// PROVINCE_ALL, so a change to one of them has to be copied into the other to keep
				// both the name lookup and the lists in step.
				int len = arr.length();
				// Ids are matched as exact strings with no trimming, so a token with a space
				// around it is not found.
				String[] areaId = toAreaIds.split(",");
				// Output follows input order: "1114368,3211520" gives "北京,上海,". Duplicates repeat
				// and unknown ids are dropped.
				for (int i = 0; i < areaId.length; i++) {
					// The inner loop has no break, so each token costs a full pass over the 31
					// rows. Since no provinceid appears twice in the table, a token still adds at
					// most one name.
					for (int j = 0; j < len; j++) {
						// Row j is fetched again for every token. Every row is an object in this
						// literal, so getJSONObject does not throw here.
						JSONObject o = arr.getJSONObject(j);
							// provinceid is read as text, so the match below is a string
							// comparison. "01114368" does not match 北京 even though it has the same
							// numeric value, whereas getCitysByProvinceId compares provinceid
							// numerically with getLong.
							String provinceId = o.getString("provinceid");
							// String.split drops trailing empty tokens, so "1114368," yields one
							// token and gives "北京,". A leading comma, as in ",1114368", yields an
							// empty first token that matches nothing, so the result is the same.
							if(provinceId.equals(areaId[i])){
								// Only province ids produce a name. A city id such as "1245440"
								// (石家庄市) adds nothing. For 北京, 天津, 上海 and 重庆, the cityid equals
								// the provinceid, so their city ids give names here too.
								t += o.getString("provinceName") + ",";
							}
					}
				}
				// If no id matches, the result is "" rather than the whole-country name.
				ret = t;
			} catch (JSONException e) {
				// On a parse failure ret keeps its initial "".
				e.printStackTrace();
			}
			
			
		}
		
		
		
		
		// The value returned is never null. It is "全国", a comma-terminated list of names in input
		// order, or "".
		return ret;
		
	}
	
	
	
	
	// Scans the embedded city list and returns the whole matching city entry as a JSON string, or "" when none matches.
	public static String getPronviceIDByCityName(String cityName){
		// This value serves both as the "no match" result and as the result when parsing fails.
		// Callers cannot tell the two apart, and both arrive as "".
		String provDes = "";//代表错误
		// The try covers both the parse and the scan, because a failure in either must fall back
		// to the "" result rather than escape to the caller.
		try {
			// org.json's tokenizer accepts single-quoted strings, so this literal parses as
			// ordinary JSON. Every entry has the same five keys (cityid, provinceid, cityName,
			// provinceName, areaid), and all values are strings, so read them with getString
			// rather than getInt. For the four single-entry municipalities (北京, 天津, 上海, 重庆),
			// cityid equals provinceid: 北京 has 1114368 for both. Within one province every city
			// carries the same areaid and the same provinceid. A new entry should copy both from
			// an existing city of that province. The array is rebuilt on every call, so nothing
			// parsed here is shared between calls or with the caller.
			JSONArray allCityArr = new JSONArray("[" +
					"{'cityid':'1114368','provinceid':'1114368','cityName':'北京','provinceName':'北京','areaid':'2'}," +
					"{'cityid':'1179904','provinceid':'1179904','cityName':'天津','provinceName':'天津','areaid':'2'}," +
					"{'cityid':'1245440','provinceid':'1245184','cityName':'石家庄市','provinceName':'河北省','areaid':'2'}," +
					"{'cityid':'1245696','provinceid':'1245184','cityName':'唐山市','provinceName':'河北省','areaid':'2'}," +
					"{'cityid':'1245952','provinceid':'1245184','cityName':'秦皇岛市','provinceName':'河北省','areaid':'2'}," +
					"{'cityid':'1246208','provinceid':'1245184','cityName':'邯郸市','provinceName':'河北省','areaid':'2'}," +
					"{'cityid':'1246464','provinceid':'1245184','cityName':'邢台市','provinceName':'河北省','areaid':'2'}," +
					"{'cityid':'1246720','provinceid':'1245184','cityName':'保定市','provinceName':'河北省','areaid':'2'}," +
					"{'cityid':'1246976','provinceid':'1245184','cityName':'张家口市','provinceName':'河北省','areaid':'2'}," +
					"{'cityid':'1247232','provinceid':'1245184','cityName':'承德市','provinceName':'河北省','areaid':'2'}," +
					"{'cityid':'1247488','provinceid':'1245184','cityName':'沧州市','provinceName':'河北省','areaid':'2'}," +
					"{'cityid':'1249280','provinceid':'1245184','cityName':'廊坊市','provinceName':'河北省','areaid':'2'}," +
					"{'cityid':'1249536','provinceid':'1245184','cityName':'衡水市','provinceName':'河北省','areaid':'2'}," +
					"{'cityid':'1310976','provinceid':'1310720','cityName':'太原市','provinceName':'山西省','areaid':'2'}," +
					"{'cityid':'1311232','provinceid':'1310720','cityName':'大同市','provinceName':'山西省','areaid':'2'}," +
					"{'cityid':'1311488','provinceid':'1310720','cityName':'阳泉市','provinceName':'山西省','areaid':'2'}," +
					"{'cityid':'1311744','provinceid':'1310720','cityName':'长治市','provinceName':'山西省','areaid':'2'}," +
					"{'cityid':'1312000','provinceid':'1310720','cityName':'晋城市','provinceName':'山西省','areaid':'2'}," +
					"{'cityid':'1312256','provinceid':'1310720','cityName':'朔州市','provinceName':'山西省','areaid':'2'}," +
					"{'cityid':'1312512','provinceid':'1310720','cityName':'晋中市','provinceName':'山西省','areaid':'2'}," +
					"{'cityid':'1312768','provinceid':'1310720','cityName':'运城市','provinceName':'山西省','areaid':'2'}," +
					"{'cityid':'1313024','provinceid':'1310720','cityName':'忻州市','provinceName':'山西省','areaid':'2'}," +
					"{'cityid':'1314816','provinceid':'1310720','cityName':'临汾市','provinceName':'山西省','areaid':'2'}," +
					"{'cityid':'1315072','provinceid':'1310720','cityName':'吕梁市','provinceName':'山西省','areaid':'2'}," +
					"{'cityid':'1376512','provinceid':'1376256','cityName':'呼和浩特市','provinceName':'内蒙古','areaid':'2'}," +
					"{'cityid':'1376768','provinceid':'1376256','cityName':'包头市','provinceName':'内蒙古','areaid':'2'}," +
					"{'cityid':'1377024','provinceid':'1376256','cityName':'乌海市','provinceName':'内蒙古','areaid':'2'}," +
					"{'cityid':'1377280','provinceid':'1376256','cityName':'赤峰市','provinceName':'内蒙古','areaid':'2'}," +
					"{'cityid':'1377536','provinceid':'1376256','cityName':'通辽市','provinceName':'内蒙古','areaid':'2'}," +
					"{'cityid':'1377792','provinceid':'1376256','cityName':'鄂尔多斯市','provinceName':'内蒙古','areaid':'2'}," +
					"{'cityid':'1378048','provinceid':'1376256','cityName':'呼伦贝尔市','provinceName':'内蒙古','areaid':'2'}," +
					"{'cityid':'1378304','provinceid':'1376256','cityName':'巴彦淖尔盟','provinceName':'内蒙古','areaid':'2'}," +
					"{'cityid':'1378560','provinceid':'1376256','cityName':'乌兰察布市','provinceName':'内蒙古','areaid':'2'}," +
					"{'cityid':'1384960','provinceid':'1376256','cityName':'兴安盟','provinceName':'内蒙古','areaid':'2'}," +
					"{'cityid':'1385728','provinceid':'1376256','cityName':'锡林郭勒盟','provinceName':'内蒙古','areaid':'2'}," +
					"{'cityid':'1386752','provinceid':'1376256','cityName':'阿拉善盟','provinceName':'内蒙古','areaid':'2'}," +
					"{'cityid':'2162944','provinceid':'2162688','cityName':'沈阳市','provinceName':'辽宁省','areaid':'5'}," +
					"{'cityid':'2163200','provinceid':'2162688','cityName':'大连市','provinceName':'辽宁省','areaid':'5'}," +
					"{'cityid':'2163456','provinceid':'2162688','cityName':'鞍山市','provinceName':'辽宁省','areaid':'5'}," +
					"{'cityid':'2163712','provinceid':'2162688','cityName':'抚顺市','provinceName':'辽宁省','areaid':'5'}," +
					"{'cityid':'2163968','provinceid':'2162688','cityName':'本溪市','provinceName':'辽宁省','areaid':'5'}," +
					"{'cityid':'2164224','provinceid':'2162688','cityName':'丹东市','provinceName':'辽宁省','areaid':'5'}," +
					"{'cityid':'2164480','provinceid':'2162688','cityName':'锦州市','provinceName':'辽宁省','areaid':'5'}," +
					"{'cityid':'2164736','provinceid':'2162688','cityName':'营口市','provinceName':'辽宁省','areaid':'5'}," +
					"{'cityid':'2164992','provinceid':'2162688','cityName':'阜新市','provinceName':'辽宁省','areaid':'5'}," +
					"{'cityid':'2166784','provinceid':'2162688','cityName':'辽阳市','provinceName':'辽宁省','areaid':'5'}," +
					"{'cityid':'2167040','provinceid':'2162688','cityName':'盘锦市','provinceName':'辽宁省','areaid':'5'}," +
					"{'cityid':'2167296','provinceid':'2162688','cityName':'铁岭市','provinceName':'辽宁省','areaid':'5'}," +
					"{'cityid':'2167552','provinceid':'2162688','cityName':'朝阳市','provinceName':'辽宁省','areaid':'5'}," +
					"{'cityid':'2167808','provinceid':'2162688','cityName':'葫芦岛市','provinceName':'辽宁省','areaid':'5'}," +
					"{'cityid':'2228480','provinceid':'2228224','cityName':'长春市','provinceName':'吉林省','areaid':'5'}," +
					"{'cityid':'2228736','provinceid':'2228224','cityName':'吉林市','provinceName':'吉林省','areaid':'5'}," +
					"{'cityid':'2228992','provinceid':'2228224','cityName':'四平市','provinceName':'吉林省','areaid':'5'}," +
					"{'cityid':'2229248','provinceid':'2228224','cityName':'辽源市','provinceName':'吉林省','areaid':'5'}," +
					"{'cityid':'2229504','provinceid':'2228224','cityName':'通化市','provinceName':'吉林省','areaid':'5'}," +
					"{'cityid':'2229760','provinceid':'2228224','cityName':'白山市','provinceName':'吉林省','areaid':'5'}," +
					"{'cityid':'2230016','provinceid':'2228224','cityName':'松原市','provinceName':'吉林省','areaid':'5'}," +
					"{'cityid':'2230272','provinceid':'2228224','cityName':'白城市','provinceName':'吉林省','areaid':'5'}," +
					"{'cityid':'2237440','provinceid':'2228224','cityName':'延边','provinceName':'吉林省','areaid':'5'}," +
					"{'cityid':'2294016','provinceid':'2293760','cityName':'哈尔滨市','provinceName':'黑龙江省','areaid':'5'}," +
					"{'cityid':'2294272','provinceid':'2293760','cityName':'齐齐哈尔市','provinceName':'黑龙江省','areaid':'5'}," +
					"{'cityid':'2294528','provinceid':'2293760','cityName':'鸡西市','provinceName':'黑龙江省','areaid':'5'}," +
					"{'cityid':'2294784','provinceid':'2293760','cityName':'鹤岗市','provinceName':'黑龙江省','areaid':'5'}," +
					"{'cityid':'2295040','provinceid':'2293760','cityName':'双鸭山市','provinceName':'黑龙江省','areaid':'5'}," +
					"{'cityid':'2295296','provinceid':'2293760','cityName':'大庆市','provinceName':'黑龙江省','areaid':'5'}," +
					"{'cityid':'2295552','provinceid':'2293760','cityName':'伊春市','provinceName':'黑龙江省','areaid':'5'}," +
					"{'cityid':'2295808','provinceid':'2293760','cityName':'佳木斯市','provinceName':'黑龙江省','areaid':'5'}," +
					"{'cityid':'2296064','provinceid':'2293760','cityName':'七台河市','provinceName':'黑龙江省','areaid':'5'}," +
					"{'cityid':'2297856','provinceid':'2293760','cityName':'牡丹江市','provinceName':'黑龙江省','areaid':'5'}," +
					"{'cityid':'2298112','provinceid':'2293760','cityName':'黑河市','provinceName':'黑龙江省','areaid':'5'}," +
					"{'cityid':'2298368','provinceid':'2293760','cityName':'绥化市','provinceName':'黑龙江省','areaid':'5'}," +
					"{'cityid':'2303744','provinceid':'2293760','cityName':'大兴安岭','provinceName':'黑龙江省','areaid':'5'}," +
					"{'cityid':'3211520','provinceid':'3211520','cityName':'上海','provinceName':'上海','areaid':'1'}," +
					"{'cityid':'3277056','provinceid':'3276800','cityName':'南京市','provinceName':'江苏省','areaid':'1'}," +
					"{'cityid':'3277312','provinceid':'3276800','cityName':'无锡市','provinceName':'江苏省','areaid':'1'}," +
					"{'cityid':'3277568','provinceid':'3276800','cityName':'徐州市','provinceName':'江苏省','areaid':'1'}," +
					"{'cityid':'3277824','provinceid':'3276800','cityName':'常州市','provinceName':'江苏省','areaid':'1'}," +
					"{'cityid':'3278080','provinceid':'3276800','cityName':'苏州市','provinceName':'江苏省','areaid':'1'}," +
					"{'cityid':'3278336','provinceid':'3276800','cityName':'南通市','provinceName':'江苏省','areaid':'1'}," +
					"{'cityid':'3278592','provinceid':'3276800','cityName':'连云港市','provinceName':'江苏省','areaid':'1'}," +
					"{'cityid':'3278848','provinceid':'3276800','cityName':'淮安市','provinceName':'江苏省','areaid':'1'}," +
					"{'cityid':'3279104','provinceid':'3276800','cityName':'盐城市','provinceName':'江苏省','areaid':'1'}," +
					"{'cityid':'3280896','provinceid':'3276800','cityName':'扬州市','provinceName':'江苏省','areaid':'1'}," +
					"{'cityid':'3281152','provinceid':'3276800','cityName':'镇江市','provinceName':'江苏省','areaid':'1'}," +
					"{'cityid':'3281408','provinceid':'3276800','cityName':'泰州市','provinceName':'江苏省','areaid':'1'}," +
					"{'cityid':'3281664','provinceid':'3276800','cityName':'宿迁市','provinceName':'江苏省','areaid':'1'}," +
					"{'cityid':'3342592','provinceid':'3342336','cityName':'杭州市','provinceName':'浙江省','areaid':'1'}," +
					"{'cityid':'3342848','provinceid':'3342336','cityName':'宁波市','provinceName':'浙江省','areaid':'1'}," +
					"{'cityid':'3343104','provinceid':'3342336','cityName':'温州市','provinceName':'浙江省','areaid':'1'}," +
					"{'cityid':'3343360','provinceid':'3342336','cityName':'嘉兴市','provinceName':'浙江省','areaid':'1'}," +
					"{'cityid':'3343616','provinceid':'3342336','cityName':'湖州市','provinceName':'浙江省','areaid':'1'}," +
					"{'cityid':'3343872','provinceid':'3342336','cityName':'绍兴市','provinceName':'浙江省','areaid':'1'}," +
					"{'cityid':'3344128','provinceid':'3342336','cityName':'金华市','provinceName':'浙江省','areaid':'1'}," +
					"{'cityid':'3344384','provinceid':'3342336','cityName':'衢州市','provinceName':'浙江省','areaid':'1'}," +
					"{'cityid':'3344640','provinceid':'3342336','cityName':'舟山市','provinceName':'浙江省','areaid':'1'}," +
					"{'cityid':'3346432','provinceid':'3342336','cityName':'台州市','provinceName':'浙江省','areaid':'1'}," +
					"{'cityid':'3346688','provinceid':'3342336','cityName':'丽水市','provinceName':'浙江省','areaid':'1'}," +
					"{'cityid':'3408128','provinceid':'3407872','cityName':'合肥市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3408384','provinceid':'3407872','cityName':'芜湖市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3408640','provinceid':'3407872','cityName':'蚌埠市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3408896','provinceid':'3407872','cityName':'淮南市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3409152','provinceid':'3407872','cityName':'马鞍山市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3409408','provinceid':'3407872','cityName':'淮北市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3409664','provinceid':'3407872','cityName':'铜陵市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3409920','provinceid':'3407872','cityName':'安庆市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3411968','provinceid':'3407872','cityName':'黄山市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3412224','provinceid':'3407872','cityName':'滁州市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3412480','provinceid':'3407872','cityName':'阜阳市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3412736','provinceid':'3407872','cityName':'宿州市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3412992','provinceid':'3407872','cityName':'巢湖市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3413248','provinceid':'3407872','cityName':'六安市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3413504','provinceid':'3407872','cityName':'亳州市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3413760','provinceid':'3407872','cityName':'池州市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3414016','provinceid':'3407872','cityName':'宣城市','provinceName':'安徽省','areaid':'1'}," +
					"{'cityid':'3473664','provinceid':'3473408','cityName':'福州市','provinceName':'福建省','areaid':'1'}," +
					"{'cityid':'3473920','provinceid':'3473408','cityName':'厦门市','provinceName':'福建省','areaid':'1'}," +
					"{'cityid':'3474176','provinceid':'3473408','cityName':'莆田市','provinceName':'福建省','areaid':'1'}," +
					"{'cityid':'3474432','provinceid':'3473408','cityName':'三明市','provinceName':'福建省','areaid':'1'}," +
					"{'cityid':'3474688','provinceid':'3473408','cityName':'泉州市','provinceName':'福建省','areaid':'1'}," +
					"{'cityid':'3474944','provinceid':'3473408','cityName':'漳州市','provinceName':'福建省','areaid':'1'}," +
					"{'cityid':'3475200','provinceid':'3473408','cityName':'南平市','provinceName':'福建省','areaid':'1'}," +
					"{'cityid':'3475456','provinceid':'3473408','cityName':'龙岩市','provinceName':'福建省','areaid':'1'}," +
					"{'cityid':'3475712','provinceid':'3473408','cityName':'宁德市','provinceName':'福建省','areaid':'1'}," +
					"{'cityid':'3539200','provinceid':'3538944','cityName':'南昌市','provinceName':'江西省','areaid':'1'}," +
					"{'cityid':'3539456','provinceid':'3538944','cityName':'景德镇市','provinceName':'江西省','areaid':'1'}," +
					"{'cityid':'3539712','provinceid':'3538944','cityName':'萍乡市','provinceName':'江西省','areaid':'1'}," +
					"{'cityid':'3539968','provinceid':'3538944','cityName':'九江市','provinceName':'江西省','areaid':'1'}," +
					"{'cityid':'3540224','provinceid':'3538944','cityName':'新余市','provinceName':'江西省','areaid':'1'}," +
					"{'cityid':'3540480','provinceid':'3538944','cityName':'鹰潭市','provinceName':'江西省','areaid':'1'}," +
					"{'cityid':'3540736','provinceid':'3538944','cityName':'赣州市','provinceName':'江西省','areaid':'1'}," +
					"{'cityid':'3540992','provinceid':'3538944','cityName':'吉安市','provinceName':'江西省','areaid':'1'}," +
					"{'cityid':'3541248','provinceid':'3538944','cityName':'宜春市','provinceName':'江西省','areaid':'1'}," +
					"{'cityid':'3543040','provinceid':'3538944','cityName':'抚州市','provinceName':'江西省','areaid':'1'}," +
					"{'cityid':'3543296','provinceid':'3538944','cityName':'上饶市','provinceName':'江西省','areaid':'1'}," +
					"{'cityid':'3604736','provinceid':'3604480','cityName':'济南市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3604992','provinceid':'3604480','cityName':'青岛市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3605248','provinceid':'3604480','cityName':'淄博市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3605504','provinceid':'3604480','cityName':'枣庄市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3605760','provinceid':'3604480','cityName':'东营市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3606016','provinceid':'3604480','cityName':'烟台市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3606272','provinceid':'3604480','cityName':'潍坊市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3606528','provinceid':'3604480','cityName':'济宁市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3606784','provinceid':'3604480','cityName':'泰安市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3608576','provinceid':'3604480','cityName':'威海市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3608832','provinceid':'3604480','cityName':'日照市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3609088','provinceid':'3604480','cityName':'莱芜市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3609344','provinceid':'3604480','cityName':'临沂市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3609600','provinceid':'3604480','cityName':'德州市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3609856','provinceid':'3604480','cityName':'聊城市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3610112','provinceid':'3604480','cityName':'滨州市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'3610368','provinceid':'3604480','cityName':'菏泽市','provinceName':'山东省','areaid':'1'}," +
					"{'cityid':'4260096','provinceid':'4259840','cityName':'郑州市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4260352','provinceid':'4259840','cityName':'开封市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4260608','provinceid':'4259840','cityName':'洛阳市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4260864','provinceid':'4259840','cityName':'平顶山市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4261120','provinceid':'4259840','cityName':'安阳市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4261376','provinceid':'4259840','cityName':'鹤壁市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4261632','provinceid':'4259840','cityName':'新乡市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4261888','provinceid':'4259840','cityName':'焦作市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4262144','provinceid':'4259840','cityName':'濮阳市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4263936','provinceid':'4259840','cityName':'许昌市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4264192','provinceid':'4259840','cityName':'漯河市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4264448','provinceid':'4259840','cityName':'三门峡市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4264704','provinceid':'4259840','cityName':'南阳市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4264960','provinceid':'4259840','cityName':'商丘市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4265216','provinceid':'4259840','cityName':'信阳市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4265472','provinceid':'4259840','cityName':'周口市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4265728','provinceid':'4259840','cityName':'驻马店市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4296704','provinceid':'4259840','cityName':'济源市','provinceName':'河南省','areaid':'4'}," +
					"{'cityid':'4325632','provinceid':'4325376','cityName':'武汉市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4325888','provinceid':'4325376','cityName':'黄石市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4326144','provinceid':'4325376','cityName':'十堰市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4326656','provinceid':'4325376','cityName':'宜昌市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4326912','provinceid':'4325376','cityName':'襄樊市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4327168','provinceid':'4325376','cityName':'鄂州市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4327424','provinceid':'4325376','cityName':'荆门市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4327680','provinceid':'4325376','cityName':'孝感市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4329472','provinceid':'4325376','cityName':'荆州市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4329728','provinceid':'4325376','cityName':'黄冈市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4329984','provinceid':'4325376','cityName':'咸宁市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4330240','provinceid':'4325376','cityName':'随州市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4335616','provinceid':'4325376','cityName':'恩施','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4362244','provinceid':'4325376','cityName':'仙桃市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4362245','provinceid':'4325376','cityName':'潜江市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4362246','provinceid':'4325376','cityName':'天门市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4362273','provinceid':'4325376','cityName':'神农架市','provinceName':'湖北省','areaid':'4'}," +
					"{'cityid':'4391168','provinceid':'4390912','cityName':'长沙市','provinceName':'湖南省','areaid':'4'}," +
					"{'cityid':'4391424','provinceid':'4390912','cityName':'株洲市','provinceName':'湖南省','areaid':'4'}," +
					"{'cityid':'4391680','provinceid':'4390912','cityName':'湘潭市','provinceName':'湖南省','areaid':'4'}," +
					"{'cityid':'4391936','provinceid':'4390912','cityName':'衡阳市','provinceName':'湖南省','areaid':'4'}," +
					"{'cityid':'4392192','provinceid':'4390912','cityName':'邵阳市','provinceName':'湖南省','areaid':'4'}," +
					"{'cityid':'4392448','provinceid':'4390912','cityName':'岳阳市','provinceName':'湖南省','areaid':'4'}," +
					"{'cityid':'4392704','provinceid':'4390912','cityName':'常德市','provinceName':'湖南省','areaid':'4'}," +
					"{'cityid':'4392960','provinceid':'4390912','cityName':'张家界市','provinceName':'湖南省','areaid':'4'}," +
					"{'cityid':'4393216','provinceid':'4390912','cityName':'益阳市','provinceName':'湖南省','areaid':'4'}," +
					"{'cityid':'4395008','provinceid':'4390912','cityName':'郴州市','provinceName':'湖南省','areaid':'4'}," +
					"{'cityid':'4395264','provinceid':'4390912','cityName':'永州市','provinceName':'湖南省','areaid':'4'}," +
					"{'cityid':'4395520','provinceid':'4390912','cityName':'怀化市','provinceName':'湖南省','areaid':'4'}," +
					"{'cityid':'4395776','provinceid':'4390912','cityName':'娄底市','provinceName':'湖南省','areaid':'4'}," +
					"{'cityid':'4403456','provinceid':'4390912','cityName':'湘西','provinceName':'湖南省','areaid':'4'}," +
					"{'cityid':'4456704','provinceid':'4456448','cityName':'广州市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4456960','provinceid':'4456448','cityName':'韶关市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4457216','provinceid':'4456448','cityName':'深圳市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4457472','provinceid':'4456448','cityName':'珠海市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4457728','provinceid':'4456448','cityName':'汕头市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4457984','provinceid':'4456448','cityName':'佛山市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4458240','provinceid':'4456448','cityName':'江门市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4458496','provinceid':'4456448','cityName':'湛江市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4458752','provinceid':'4456448','cityName':'茂名市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4461056','provinceid':'4456448','cityName':'肇庆市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4461312','provinceid':'4456448','cityName':'惠州市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4461568','provinceid':'4456448','cityName':'梅州市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4461824','provinceid':'4456448','cityName':'汕尾市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4462080','provinceid':'4456448','cityName':'河源市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4462336','provinceid':'4456448','cityName':'阳江市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4462592','provinceid':'4456448','cityName':'清远市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4462848','provinceid':'4456448','cityName':'东莞市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4464640','provinceid':'4456448','cityName':'中山市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4477184','provinceid':'4456448','cityName':'潮州市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4477440','provinceid':'4456448','cityName':'揭阳市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4477696','provinceid':'4456448','cityName':'云浮市','provinceName':'广东省','areaid':'3'}," +
					"{'cityid':'4522240','provinceid':'4521984','cityName':'南宁市','provinceName':'广西省','areaid':'3'}," +
					"{'cityid':'4522496','provinceid':'4521984','cityName':'柳州市','provinceName':'广西省','areaid':'3'}," +
					"{'cityid':'4522752','provinceid':'4521984','cityName':'桂林市','provinceName':'广西省','areaid':'3'}," +
					"{'cityid':'4523008','provinceid':'4521984','cityName':'梧州市','provinceName':'广西省','areaid':'3'}," +
					"{'cityid':'4523264','provinceid':'4521984','cityName':'北海市','provinceName':'广西省','areaid':'3'}," +
					"{'cityid':'4523520','provinceid':'4521984','cityName':'防城港市','provinceName':'广西省','areaid':'3'}," +
					"{'cityid':'4523776','provinceid':'4521984','cityName':'钦州市','provinceName':'广西省','areaid':'3'}," +
					"{'cityid':'4524032','provinceid':'4521984','cityName':'贵港市','provinceName':'广西省','areaid':'3'}," +
					"{'cityid':'4524288','provinceid':'4521984','cityName':'玉林市','provinceName':'广西省','areaid':'3'}," +
					"{'cityid':'4526080','provinceid':'4521984','cityName':'百色市','provinceName':'广西省','areaid':'3'}," +
					"{'cityid':'4526336','provinceid':'4521984','cityName':'贺州市','provinceName':'广西省','areaid':'3'}," +
					"{'cityid':'4526592','provinceid':'4521984','cityName':'河池市','provinceName':'广西省','areaid':'3'}," +
					"{'cityid':'4526848','provinceid':'4521984','cityName':'来宾市','provinceName':'广西省','areaid':'3'}," +
					"{'cityid':'4527104','provinceid':'4521984','cityName':'崇左市','provinceName':'广西省','areaid':'3'}," +
					"{'cityid':'4587776','provinceid':'4587520','cityName':'海口市','provinceName':'海南省','areaid':'3'}," +
					"{'cityid':'4588032','provinceid':'4587520','cityName':'三亚市','provinceName':'海南省','areaid':'3'}," +
					"{'cityid':'4624386','provinceid':'4587520','cityName':'琼海市','provinceName':'海南省','areaid':'3'}," +
					"{'cityid':'5243136','provinceid':'5243136','cityName':'重庆','provinceName':'重庆','areaid':'6'}," +
					"{'cityid':'5308672','provinceid':'5308416','cityName':'成都市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5309184','provinceid':'5308416','cityName':'自贡市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5309440','provinceid':'5308416','cityName':'攀枝花市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5309696','provinceid':'5308416','cityName':'泸州市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5309952','provinceid':'5308416','cityName':'德阳市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5310208','provinceid':'5308416','cityName':'绵阳市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5310464','provinceid':'5308416','cityName':'广元市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5310720','provinceid':'5308416','cityName':'遂宁市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5312512','provinceid':'5308416','cityName':'内江市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5312768','provinceid':'5308416','cityName':'乐山市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5313280','provinceid':'5308416','cityName':'南充市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5313536','provinceid':'5308416','cityName':'眉山市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5313792','provinceid':'5308416','cityName':'宜宾市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5314048','provinceid':'5308416','cityName':'广安市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5314304','provinceid':'5308416','cityName':'达州市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5314560','provinceid':'5308416','cityName':'雅安市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5314816','provinceid':'5308416','cityName':'巴中市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5316608','provinceid':'5308416','cityName':'资阳市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5321216','provinceid':'5308416','cityName':'阿坝市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5321472','provinceid':'5308416','cityName':'甘孜市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5321728','provinceid':'5308416','cityName':'凉山市','provinceName':'四川省','areaid':'6'}," +
					"{'cityid':'5374208','provinceid':'5373952','cityName':'贵阳市','provinceName':'贵州省','areaid':'6'}," +
					"{'cityid':'5374464','provinceid':'5373952','cityName':'六盘水市','provinceName':'贵州省','areaid':'6'}," +
					"{'cityid':'5374720','provinceid':'5373952','cityName':'遵义市','provinceName':'贵州省','areaid':'6'}," +
					"{'cityid':'5374976','provinceid':'5373952','cityName':'安顺市','provinceName':'贵州省','areaid':'6'}," +
					"{'cityid':'5382656','provinceid':'5373952','cityName':'铜仁市','provinceName':'贵州省','areaid':'6'}," +
					"{'cityid':'5382912','provinceid':'5373952','cityName':'黔西南市','provinceName':'贵州省','areaid':'6'}," +
					"{'cityid':'5383168','provinceid':'5373952','cityName':'毕节地区','provinceName':'贵州省','areaid':'6'}," +
					"{'cityid':'5383680','provinceid':'5373952','cityName':'黔东南市','provinceName':'贵州省','areaid':'6'}," +
					"{'cityid':'5383936','provinceid':'5373952','cityName':'黔南市','provinceName':'贵州省','areaid':'6'}," +
					"{'cityid':'5439744','provinceid':'5439488','cityName':'昆明市','provinceName':'云南省','areaid':'6'}," +
					"{'cityid':'5440256','provinceid':'5439488','cityName':'曲靖市','provinceName':'云南省','areaid':'6'}," +
					"{'cityid':'5440512','provinceid':'5439488','cityName':'玉溪市','provinceName':'云南省','areaid':'6'}," +
					"{'cityid':'5440768','provinceid':'5439488','cityName':'保山市','provinceName':'云南省','areaid':'6'}," +
					"{'cityid':'5441024','provinceid':'5439488','cityName':'昭通市','provinceName':'云南省','areaid':'6'}," +
					"{'cityid':'5441280','provinceid':'5439488','cityName':'丽江市','provinceName':'云南省','areaid':'6'}," +
					"{'cityid':'5441792','provinceid':'5439488','cityName':'临沧市','provinceName':'云南省','areaid':'6'}," +
					"{'cityid':'5448448','provinceid':'5439488','cityName':'楚雄','provinceName':'云南省','areaid':'6'}," +
					"{'cityid':'5448960','provinceid':'5439488','cityName':'红河','provinceName':'云南省','areaid':'6'}," +
					"{'cityid':'5449728','provinceid':'5439488','cityName':'西双版纳','provinceName':'云南省','areaid':'6'}," +
					"{'cityid':'5449984','provinceid':'5439488','cityName':'大理','provinceName':'云南省','areaid':'6'}," +
					"{'cityid':'5452032','provinceid':'5439488','cityName':'德宏','provinceName':'云南省','areaid':'6'}," +
					"{'cityid':'5452544','provinceid':'5439488','cityName':'怒江','provinceName':'云南省','areaid':'6'}," +
					"{'cityid':'5452800','provinceid':'5439488','cityName':'迪庆','provinceName':'云南省','areaid':'6'}," +
					"{'cityid':'5505280','provinceid':'5505024','cityName':'拉萨市','provinceName':'西藏','areaid':'6'}," +
					"{'cityid':'5513984','provinceid':'5505024','cityName':'日喀则市','provinceName':'西藏','areaid':'6'}," +
					"{'cityid':'6357248','provinceid':'6356992','cityName':'西安市','provinceName':'陕西省','areaid':'7'}," +
					"{'cityid':'6357504','provinceid':'6356992','cityName':'铜川市','provinceName':'陕西省','areaid':'7'}," +
					"{'cityid':'6357760','provinceid':'6356992','cityName':'宝鸡市','provinceName':'陕西省','areaid':'7'}," +
					"{'cityid':'6358016','provinceid':'6356992','cityName':'咸阳市','provinceName':'陕西省','areaid':'7'}," +
					"{'cityid':'6358272','provinceid':'6356992','cityName':'渭南市','provinceName':'陕西省','areaid':'7'}," +
					"{'cityid':'6358528','provinceid':'6356992','cityName':'延安市','provinceName':'陕西省','areaid':'7'}," +
					"{'cityid':'6358784','provinceid':'6356992','cityName':'汉中市','provinceName':'陕西省','areaid':'7'}," +
					"{'cityid':'6359040','provinceid':'6356992','cityName':'榆林市','provinceName':'陕西省','areaid':'7'}," +
					"{'cityid':'6359296','provinceid':'6356992','cityName':'安康市','provinceName':'陕西省','areaid':'7'}," +
					"{'cityid':'6361088','provinceid':'6356992','cityName':'商洛市','provinceName':'陕西省','areaid':'7'}," +
					"{'cityid':'6422784','provinceid':'6422528','cityName':'兰州市','provinceName':'甘肃省','areaid':'7'}," +
					"{'cityid':'6423040','provinceid':'6422528','cityName':'嘉峪关市','provinceName':'甘肃省','areaid':'7'}," +
					"{'cityid':'6423296','provinceid':'6422528','cityName':'金昌市','provinceName':'甘肃省','areaid':'7'}," +
					"{'cityid':'6423552','provinceid':'6422528','cityName':'白银市','provinceName':'甘肃省','areaid':'7'}," +
					"{'cityid':'6423808','provinceid':'6422528','cityName':'天水市','provinceName':'甘肃省','areaid':'7'}," +
					"{'cityid':'6424064','provinceid':'6422528','cityName':'武威市','provinceName':'甘肃省','areaid':'7'}," +
					"{'cityid':'6424320','provinceid':'6422528','cityName':'张掖市','provinceName':'甘肃省','areaid':'7'}," +
					"{'cityid':'6424576','provinceid':'6422528','cityName':'平凉市','provinceName':'甘肃省','areaid':'7'}," +
					"{'cityid':'6424832','provinceid':'6422528','cityName':'酒泉市','provinceName':'甘肃省','areaid':'7'}," +
					"{'cityid':'6426624','provinceid':'6422528','cityName':'庆阳市','provinceName':'甘肃省','areaid':'7'}," +
					"{'cityid':'6426880','provinceid':'6422528','cityName':'定西市','provinceName':'甘肃省','areaid':'7'}," +
					"{'cityid':'6427136','provinceid':'6422528','cityName':'陇南市','provinceName':'甘肃省','areaid':'7'}," +
					"{'cityid':'6433024','provinceid':'6422528','cityName':'临夏市','provinceName':'甘肃省','areaid':'7'}," +
					"{'cityid':'6434816','provinceid':'6422528','cityName':'甘南市','provinceName':'甘肃省','areaid':'7'}," +
					"{'cityid':'6488320','provinceid':'6488064','cityName':'西宁市','provinceName':'青海省','areaid':'7'}," +
					"{'cityid':'6553856','provinceid':'6553600','cityName':'银川市','provinceName':'宁夏','areaid':'7'}," +
					"{'cityid':'6619392','provinceid':'6619136','cityName':'乌鲁木齐市','provinceName':'新疆','areaid':'7'}," +
					"{'cityid':'6619648','provinceid':'6619136','cityName':'克拉玛依市','provinceName':'新疆','areaid':'7'}," +
					"{'cityid':'6627584','provinceid':'6619136','cityName':'吐鲁番','provinceName':'新疆','areaid':'7'}," +
					"{'cityid':'6627840','provinceid':'6619136','cityName':'哈密地区','provinceName':'新疆','areaid':'7'}," +
					"{'cityid':'6628096','provinceid':'6619136','cityName':'昌吉','provinceName':'新疆','areaid':'7'}," +
					"{'cityid':'6629120','provinceid':'6619136','cityName':'博尔塔拉州','provinceName':'新疆','areaid':'7'}," +
					"{'cityid':'6629376','provinceid':'6619136','cityName':'巴音郭楞','provinceName':'新疆','areaid':'7'}," +
					"{'cityid':'6629632','provinceid':'6619136','cityName':'阿克苏地区','provinceName':'新疆','areaid':'7'}," +
					"{'cityid':'6631424','provinceid':'6619136','cityName':'克孜勒苏州','provinceName':'新疆','areaid':'7'}," +
					"{'cityid':'6631680','provinceid':'6619136','cityName':'喀什地区','provinceName':'新疆','areaid':'7'}," +
					"{'cityid':'6631936','provinceid':'6619136','cityName':'和田地区','provinceName':'新疆','areaid':'7'}," +
					"{'cityid':'6635520','provinceid':'6619136','cityName':'伊犁','provinceName':'新疆','areaid':'7'}," +
					"{'cityid':'6656001','provinceid':'6619136','cityName':'石河子市','provinceName':'新疆','areaid':'7'}]");
			// This is a linear scan over all 324 entries on every call, after the full literal has
			// been parsed again. Callers looking up many names in a loop pay that cost each time.
			for(int i=0;i<allCityArr.length();i++){
				// Every element of the literal is an object. A non-object element added here would
				// throw JSONException, which ends the whole lookup with "".
				JSONObject cityObj = allCityArr.getJSONObject(i);
				// Every entry must include 'cityName'. An entry without it throws JSONException
				// before any later entry is checked, so one malformed entry blocks lookups for all
				// cities after it.
				String ctName = cityObj.getString("cityName");
				// Matching is exact and case-sensitive, with no trimming or suffix handling. Some
				// entries carry the 市 suffix and some do not, so "北京" matches but "北京市" does not,
				// and "大理" matches but "大理市" does not. Callers must pass the name exactly as it
				// appears in the table. cityName must be non-null: a null argument throws
				// NullPointerException on the first entry, and the catch below does not handle it.
				// An empty string matches no entry and returns "".
				if(cityName.equals(ctName)){
					// The caller gets the entire entry, not just the province id, and must read
					// 'provinceid' from it. For "石家庄市" that gives provinceid "1245184" and
					// provinceName "河北省". The serialised text uses standard double quotes even
					// though the literal uses single quotes. Parse the result rather than relying
					// on key order or exact formatting.
					provDes = cityObj.toString();
					// Stopping at the first hit means that if a cityName were ever duplicated in
					// the table, the earlier entry would win. Keep names unique, or order entries
					// on purpose.
					break;
				}
			}
		} catch (JSONException e) {
			// Only JSONException is caught here, so a null cityName still propagates. On a parse
			// failure the exception is printed and not rethrown, and provDes keeps its initial "".
			// If the failure happens mid-scan, the break right after a match ensures no partial
			// result is returned.
			e.printStackTrace();
		}
		// The result is either the matched entry serialised as JSON text, or "" when no entry
		// matched or the table could not be read.
		return provDes ;
	}
}
