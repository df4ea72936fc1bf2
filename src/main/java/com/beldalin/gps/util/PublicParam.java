/*
 * Builds the fixed option lists that the app's pickers and forms show: regions, keypad keys,
 * vehicle types and lengths, order-status tabs, reasons, grab-time labels, hot cities, and
 * provinces with their cities. Each list-building method makes a new collection from literals on
 * every call, so a caller can change its result without touching anyone else's. The vehicle-type
 * and province methods parse single-quoted JSON text with org.json. On a JSONException they print
 * the stack trace and return whatever entries were parsed before the failure. The only shared
 * state is the lazily created static list handed out by getActiveList.
 */
package com.beldalin.gps.util;

import com.beldalin.gps.bean.AreaBean;
import com.beldalin.gps.bean.CityBean;
import com.beldalin.gps.bean.GradType;
import com.beldalin.gps.bean.HdcActiveBean;
import com.beldalin.gps.bean.ProvinceBean;
import com.beldalin.gps.bean.SusBean;
import com.beldalin.gps.data.CarModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so callers use the class name and never need an instance.
 */
public class PublicParam {
	
	/**
	 * Stays null until the first getActiveList call. After that every caller gets this same
	 * instance, so items added by one screen are seen by all the others.
	 */
	private static List<HdcActiveBean> list = null;
	
	public static List<HdcActiveBean> getActiveList(){
		// Creates the list on first use. Once it exists it is never replaced, so callers that keep
		// a reference stay in step with later callers.
		if(list == null)
			list = new ArrayList<HdcActiveBean>();
		// Returns the shared, mutable list itself, not a copy; clearing or removing items here
		// changes what every other caller sees.
		return list;
	}

	/**
	 * 区域列表
	 */
	public static List<AreaBean> getAreaList() {
		// Returns a new list of eight AreaBeans on every call, all unchecked, so selection state
		// never carries over between screens.
		List<AreaBean> areas = new ArrayList<AreaBean>();

		// ids and names are parallel arrays matched by index. The loop is bounded by ids.length,
		// so names must have at least as many entries or the loop throws
		// ArrayIndexOutOfBoundsException.
		String[] ids = { "0", "1", "2", "3", "4", "5", "6", "7" };
		// Id "0" is the whole-country entry and ids "1" to "7" are the seven regions. These same
		// ids show up as the 'areaid' values in getProDatas' city JSON: for example Shanghai
		// carries '1' (华东), Beijing '2' (华北), Guangdong '3' (华南) and Xinjiang '7' (西北).
		String[] names = { "全国", "华东", "华北", "华南", "华中", "东北", "西南", "西北" };

		for (int i = 0; i < ids.length; i++) {
			AreaBean area = new AreaBean();
			area.setAreaId(ids[i]);
			area.setAreaName(names[i]);
			// Every area starts unselected; the caller sets checked state from user input later.
			area.setChecked(false);
			areas.add(area);
		}

		return areas;
	}

	/***
	 * 键盘上的数字
	 */
	public static Integer[] getKeyBoardWord() {
		// Twelve entries: the digits 1 to 9, then -1, 0 and -2. The two negative values are not
		// digits, so any code that reads these keys must tell them apart from 0 to 9 before
		// treating a key as a digit. The array initializer makes a new array on every call.
		Integer[] words = { 1, 2, 3, 4, 5, 6, 7, 8, 9, -1, 0, -2 };
		return words;
	}

	/**
	 * Returns vehicle types as CarModel objects. kind 1 ends with id 999 "其他", kind 2 ends with id
	 * 0 "不限", and any other kind falls back to the kind 1 list. Ids 1 to 7 and their names are the
	 * same in both lists, so only the last entry depends on kind.
	 */
	public static ArrayList<CarModel> getVechileType(int kind) {
		// Single-quoted JSON. org.json's JSONArray parser accepts single quotes, so this text
		// parses even though it is not strict JSON. Keys are 'id' (integer) and 'Na' (display
		// name).
		String carType1 = "[{'id':1,'Na':'平板车'},{'id':2,'Na':'低栏车'},{'id':3,'Na':'高栏车'},{'id':4,'Na':'半封闭车'},{'id':5,'Na':'厢式车'},{'id':6,'Na':'自卸车'},{'id':7,'Na':'冷藏车'},{'id':999,'Na':'其他'}]";
		// Same first seven entries as carType1. The last entry here uses id 0 for "不限", so code
		// that reads the chosen id must not take 0 to mean "nothing selected".
		String carType2 = "[{'id':1,'Na':'平板车'},{'id':2,'Na':'低栏车'},{'id':3,'Na':'高栏车'},{'id':4,'Na':'半封闭车'},{'id':5,'Na':'厢式车'},{'id':6,'Na':'自卸车'},{'id':7,'Na':'冷藏车'},{'id':0,'Na':'不限'}]";
		// Created before the try so that a parse failure still returns a non-null, possibly
		// partial list.
		ArrayList<CarModel> result = new ArrayList<CarModel>();
        String carType;
		try {
			// The default branch repeats case 1. An unexpected kind such as 0 or 3 yields the kind
			// 1 list, ending with id 999.
			switch (kind) {
			case 1:
				carType = carType1;
				break;
			case 2:
				carType = carType2;
				break;
			default:
				carType = carType1;
				break;
			}
			// Parses the chosen text. A JSONException here or in the loop jumps to the catch
			// block, and the entries already added stay in result.
			JSONArray jsonArray = new JSONArray(carType);
			int length=jsonArray.length();
			for (int i = 0; i < length; i++) {
				// Entries are read in array order, so the returned list keeps the display order
				// written in the literal.
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				CarModel carModel = new CarModel();
				// getInt throws JSONException if 'id' is missing or not numeric, and getString
				// does the same for a missing 'Na'. Either one stops the loop and leaves only the
				// earlier entries.
				carModel.setId(jsonObj.getInt("id"));
				carModel.setName(jsonObj.getString("Na"));
				result.add(carModel);
			}
			// Normal exit. The return after the catch is reached only after a parse error.
			return result;
		} catch (JSONException e) {
			// The error is only printed. The caller gets no signal beyond a shorter list.
			e.printStackTrace();
		}
		// Same list object as in the success path, holding the entries parsed before the failure,
		// or empty if parsing failed at once.
		return result;
	}

	/**
	 * Returns vehicle lengths as display strings, not numbers, so "8" has no decimal while its
	 * neighbours do. kind 2 appends "不限" as a 14th entry. Every other kind, including unexpected
	 * values, gets the 13 numeric labels, so kind 5 gives 13 entries and kind 2 gives 14.
	 */
	public static ArrayList<String> getVechileLength(int kind) {
		ArrayList<String> lengths = new ArrayList<String>();
		// Values are ascending. type2 repeats them exactly and only adds the trailing "不限", so the
		// two arrays must be edited together to keep the shared indices in line.
		String[] type1 = new String[]{"5.6", "6.2", "6.8", "7.2", "7.6", "8",
				"8.6", "9.6", "12.5", "13", "13.5", "15", "17.5" };
		String[] type2 = new String[]{"5.6", "6.2", "6.8", "7.2", "7.6", "8",
				"8.6", "9.6", "12.5", "13", "13.5", "15", "17.5","不限" };
		String[] type;
		// The default branch behaves like case 1, so unknown kinds never see the "不限" option.
		switch (kind) {
		case 1:
			type = type1;
			break;
		case 2:
			type = type2;
			break;
		default:
			type = type1;
			break;
		}
		// Copies the chosen array into a new ArrayList, so the caller gets a growable list it may
		// change without touching the arrays.
		for (int i = 0; i < type.length; i++) {
			lengths.add(type[i]);
		}
		return lengths;
	}

	/***
	 * 得到订单的状态
	 */
	public static List<GradType> getGradType() {
		// Builds the four order-status tabs in display order on each call.
		List<GradType> l = new ArrayList<GradType>();

		// Ids are not in numeric order: "3" comes before "2". A tab's list position is therefore
		// not its id. Index 2 ("已抢单") carries id "3" and index 3 ("历史") carries id "2", so callers
		// must read typeId rather than use the index.
		String[] ids = { "0", "1", "3", "2" };
		// Parallel to ids by index; both arrays must stay the same length, since the loop is
		// bounded by ids.length.
		String[] names = { "全部", "可抢单", "已抢单", "历史" };

		for (int i = 0; i < ids.length; i++) {
			GradType gt = new GradType();
			gt.setTypeId(ids[i]);
			gt.setTypeName(names[i]);

			l.add(gt);
		}

		return l;
	}

	/**
	 * 返回疑似的原因
	 */
	public static List<SusBean> getSusList() {
		// A local variable that hides the static field of the same name. Filling it does not touch
		// the shared list from getActiveList.
		List<SusBean> list = new ArrayList<SusBean>();
		// Five reason labels. "其他" is last. No ids are attached, so the content text is the only
		// thing that tells one choice from another.
		String[] names = { "已有其他货单", "与用车方沟通不一致", "暂无时间,不能运单", "车出状况", "其他" };

		for (int i = 0; i < names.length; i++) {
			SusBean bean = new SusBean();
			// Every reason starts unchecked on each call.
			bean.setIsCheck(false);
			bean.setContent(names[i]);
			list.add(bean);
		}

		return list;
	}

	/***
	 * 得到抢单时间
	 */
	public static List<String> getGradTime() {
		// Date is read once, so all three labels come from the same instant even if the call spans
		// midnight. The day offset 0, 1 or 2 passed to DateFormats must match the label it belongs
		// to.
		Date date = new Date();

		// Today's date text comes from formatting date itself with DateFormats.dateFormat, while
		// the next two labels use DateFormats.getDate with an offset. Each label has the form
		// label, two spaces, "(", weekday text, date text, ")".
		String today = "今天  (" + DateFormats.getWeek(date, 0)
				+ DateFormats.dateFormat.format(date) + ")";
		// Uses offset 1 for both the weekday and the date, so both parts describe the same day.
		String tomorrow = "明天  (" + DateFormats.getWeek(date, 1)
				+ DateFormats.getDate(date, 1) + ")";
		// Uses offset 2 for both parts, matching the "后天" label.
		String afterday = "后天  (" + DateFormats.getWeek(date, 2)
				+ DateFormats.getDate(date, 2) + ")";

		// Fixed order: a placeholder first, then today, tomorrow and the day after. Index n for n
		// of 1 to 3 is day offset n minus 1, so index 3 is two days ahead and index 0 is not a
		// date at all.
		List<String> list = new ArrayList<String>();
		// Placeholder prompt. A picker built on this list shows it first, so a selection at index
		// 0 means no date was chosen.
		list.add("点击选择");
		list.add(today);
		list.add(tomorrow);
		list.add(afterday);
		
		return list;
	}
	
	/**
	 * Returns twelve preset cities as CityBeans, each unchecked, matched by index across the three
	 * arrays below.
	 */
	public static List<CityBean> getHotCityDatas(){
		// The first four entries use the same value for province and city, the same way
		// getProDatas lists each of those four as a one-city entry whose cityid equals its
		// provinceid. 4456448 appears twice because 广州 and 深圳 both belong to the Guangdong entry
		// in getProDatas.
		String[] provids = new String[]{"1114368","3211520","5243136","1179904","4456448","4325376","3276800","3342336","5308416","6356992","4521984","4456448"};
		// These ids line up with the 'cityid' values in getProDatas. For example 4456704 is 广州市
		// and 4457216 is 深圳市 in the Guangdong city JSON, so a hot-city pick can be matched against
		// a province's city list by id.
		String[] cityids = new String[]{"1114368","3211520","5243136","1179904","4456704","4325632","3277056","3342592","5308672","6357248","4522240","4457216"};
		// The loop is bounded by cityids.length, so provids and names must have at least twelve
		// entries each, in the same order.
		String[] names = new String[]{"北京","上海","重庆","天津","广州","武汉","南京","杭州","成都","西安","南宁","深圳"};
		List<CityBean> list = new ArrayList<CityBean>();
		// Builds one bean per index, taking that position from all three arrays.
		for(int i=0;i<cityids.length;i++){
			CityBean cityBean =  new CityBean();
			cityBean.setProvId(provids[i]);
			cityBean.setCityId(cityids[i]);
			cityBean.setCityName(names[i]);
			// Every hot city starts unselected.
			cityBean.setChecked(false);
			list.add(cityBean);
		}
		return list;
	}

	//type为0时不含北京、天津、上海、重庆，其他值时包含
    public static List<ProvinceBean> getProDatas(int type) {
		// Holds the province-array JSON text chosen by type. Each entry has 'provinceName' and
		// 'provinceid' as strings.
		String temp;
		// Only exactly 0 drops the four municipalities. Any other value, including negative ones,
		// takes the else branch.
		if(type == 0){
			// 27 entries. The order is fixed by this text and is not alphabetical; 西藏 follows 青海
			// and comes before 广西省.
			temp = "[{'provinceName':'河北省','provinceid':'1245184'},{'provinceName':'山西省','provinceid':'1310720'},{'provinceName':'辽宁省','provinceid':'2162688'},"
					+ "{'provinceName':'吉林省','provinceid':'2228224'},{'provinceName':'黑龙江省','provinceid':'2293760'},{'provinceName':'江苏省','provinceid':'3276800'},"
					+ "{'provinceName':'浙江省','provinceid':'3342336'},{'provinceName':'安徽省','provinceid':'3407872'},{'provinceName':'福建省','provinceid':'3473408'},"
					+ "{'provinceName':'江西省','provinceid':'3538944'},{'provinceName':'山东省','provinceid':'3604480'},{'provinceName':'河南省','provinceid':'4259840'},"
					+ "{'provinceName':'湖北省','provinceid':'4325376'},{'provinceName':'湖南省','provinceid':'4390912'},{'provinceName':'广东省','provinceid':'4456448'},"
					+ "{'provinceName':'海南省','provinceid':'4587520'},{'provinceName':'四川省','provinceid':'5308416'},{'provinceName':'贵州省','provinceid':'5373952'},"
					+ "{'provinceName':'云南省','provinceid':'5439488'},{'provinceName':'陕西省','provinceid':'6356992'},{'provinceName':'甘肃省','provinceid':'6422528'},"
					+ "{'provinceName':'青海省','provinceid':'6488064'},{'provinceName':'西藏','provinceid':'5505024'},{'provinceName':'广西省','provinceid':'4521984'},"
					+ "{'provinceName':'内蒙古','provinceid':'1376256'},{'provinceName':'宁夏','provinceid':'6553600'},{'provinceName':'新疆','provinceid':'6619136'}]";
		}else{
			// 31 entries: 北京, 天津, 上海 and 重庆 first, then the same 27 in the same order. Every later
			// province therefore sits four positions further on than with type 0, so 河北省 is at
			// index 0 for type 0 but at index 4 otherwise.
			temp = "[{'provinceName':'北京','provinceid':'1114368'},{'provinceName':'天津','provinceid':'1179904'},{'provinceName':'上海','provinceid':'3211520'},{'provinceName':'重庆','provinceid':'5243136'},{'provinceName':'河北省','provinceid':'1245184'},{'provinceName':'山西省','provinceid':'1310720'},{'provinceName':'辽宁省','provinceid':'2162688'},"
					+ "{'provinceName':'吉林省','provinceid':'2228224'},{'provinceName':'黑龙江省','provinceid':'2293760'},{'provinceName':'江苏省','provinceid':'3276800'},"
					+ "{'provinceName':'浙江省','provinceid':'3342336'},{'provinceName':'安徽省','provinceid':'3407872'},{'provinceName':'福建省','provinceid':'3473408'},"
					+ "{'provinceName':'江西省','provinceid':'3538944'},{'provinceName':'山东省','provinceid':'3604480'},{'provinceName':'河南省','provinceid':'4259840'},"
					+ "{'provinceName':'湖北省','provinceid':'4325376'},{'provinceName':'湖南省','provinceid':'4390912'},{'provinceName':'广东省','provinceid':'4456448'},"
					+ "{'provinceName':'海南省','provinceid':'4587520'},{'provinceName':'四川省','provinceid':'5308416'},{'provinceName':'贵州省','provinceid':'5373952'},"
					+ "{'provinceName':'云南省','provinceid':'5439488'},{'provinceName':'陕西省','provinceid':'6356992'},{'provinceName':'甘肃省','provinceid':'6422528'},"
					+ "{'provinceName':'青海省','provinceid':'6488064'},{'provinceName':'西藏','provinceid':'5505024'},{'provinceName':'广西省','provinceid':'4521984'},"
					+ "{'provinceName':'内蒙古','provinceid':'1376256'},{'provinceName':'宁夏','provinceid':'6553600'},{'provinceName':'新疆','provinceid':'6619136'}]";
		}

		// Created before the try so that a parse failure still returns a non-null, possibly
		// partial list.
		List<ProvinceBean> list = new ArrayList<ProvinceBean>();
		try {
			// org.json accepts the single-quoted text. A JSONException from any step jumps to the
			// catch, and the provinces already added stay in the list.
			JSONArray jsonArray = new JSONArray(temp);
			for(int i = 0;i<jsonArray.length();i++){
				JSONObject obj = jsonArray.getJSONObject(i);
				// Both values are read as strings, so ids stay text, as in the other beans here. A
				// missing key throws and ends the loop early.
				String provinceid = obj.getString("provinceid");
				String provinceName = obj.getString("provinceName");

				ProvinceBean bean = new ProvinceBean();
				bean.setProvinceId(provinceid);
				bean.setProvinceName(provinceName);
				// Every province starts unselected.
				bean.setChecked(false);

				// Picks the city list by exact province name, not by id, so a province renamed in
				// temp but not here gets no setProvCitys call. The city list is stored as raw JSON
				// text, not parsed here. Each city entry repeats its province's name and id and
				// adds 'cityName', 'cityid' and an 'areaid' that matches the ids from getAreaList.
				if("上海".equals(provinceName)){
					// Municipality: a single city entry whose cityid equals provinceid, under area
					// '1'.
					bean.setProvCitys("[{'cityName':'上海','areaid':'1','provinceName':'上海','provinceid':'3211520','cityid':'3211520'}]");
				}else if("北京".equals(provinceName)){
					// Single-entry municipality, cityid equal to provinceid, under area '2'.
					bean.setProvCitys("[{'cityName':'北京','areaid':'2','provinceName':'北京','provinceid':'1114368','cityid':'1114368'}]");
				}else if("广东省".equals(provinceName)){
					// Guangdong's cities, all under area '3'. The provinceid in each entry is the
					// same value 4456448 read from temp above, so ids in the list and in the city
					// text agree.
					bean.setProvCitys("[{'cityName':'广州市','areaid':'3','provinceName':'广东省','provinceid':'4456448','cityid':'4456704'},{'cityName':'韶关市','areaid':'3','provinceName':'广东省','provinceid':'4456448','cityid':'4456960'},{'cityName':'深圳市','areaid':'3','provinceName':'广东省','provinceid':'4456448','cityid':'4457216'},{'cityName':'珠海市','areaid':'3','provinceName':'广东省','provinceid':'4456448','cityid':'4457472'},{'cityName':'汕头市','areaid':'3','provinceName':'广东省','provinceid':'4456448','cityid':'4457728'},{'cityName':'佛山市','areaid':'3','provinceName':'广东省','provinceid':'4456448','cityid':'4457984'},{'cityName':'江门市','areaid':'3','provinceName':'广东省','provinceid':'4456448','cityid':'4458240'},{'cityName':'湛江市','areaid':'3','provinceName':'广东省','provinceid':'4456448','cityid':'4458496'},{'cityName':'茂名市','areaid':'3','provinceName':'广东省','provinceid':'4456448','cityid':'4458752'},{'cityName':'肇庆市','areaid':'3','provinceName':'广东省','provinceid':'4456448','cityid':'4461056'},{'cityName':'惠州市','areaid':'3','provinceName':'广东省','provinceid':'4456448','cityid':'4461312'},{'cityName':'梅州市','areaid':'3','provinceName':'广东省','provinceid':'4456448','cityid':'4461568'},{'cityName':'汕尾市','areaid':'3','provinceName':'广东省','provinceid':'4456448','cityid':'4461824'},{'cityName':'河源市','areaid':'3','provinceName':'广东省','provinceid':'4456448','cityid':'4462080'},{'cityName':'阳江市','areaid':'3','provinceName':'广东省','provinceid':'4456448','cityid':'4462336'},{'cityName':'清远市','areaid':'3','provinceName':'广东省','provinceid':'4456448','cityid':'4462592'},{'cityName':'东莞市','areaid':'3','provinceName':'广东省','provinceid':'4456448','cityid':'4462848'},{'cityName':'中山市','areaid':'3','provinceName':'广东省','provinceid':'4456448','cityid':'4464640'},{'cityName':'潮州市','areaid':'3','provinceName':'广东省','provinceid':'4456448','cityid':'4477184'},{'cityName':'揭阳市','areaid':'3','provinceName':'广东省','provinceid':'4456448','cityid':'4477440'},{'cityName':'云浮市','areaid':'3','provinceName':'广东省','provinceid':'4456448','cityid':'4477696'}]");
				}else if("江苏省".equals(provinceName)){
					// Jiangsu's cities under area '1'. The first entry, 南京市, has cityid 3277056,
					// the same value getHotCityDatas uses for 南京.
					bean.setProvCitys("[{'cityName':'南京市','areaid':'1','provinceName':'江苏省','provinceid':'3276800','cityid':'3277056'},{'cityName':'无锡市','areaid':'1','provinceName':'江苏省','provinceid':'3276800','cityid':'3277312'},{'cityName':'徐州市','areaid':'1','provinceName':'江苏省','provinceid':'3276800','cityid':'3277568'},{'cityName':'常州市','areaid':'1','provinceName':'江苏省','provinceid':'3276800','cityid':'3277824'},{'cityName':'苏州市','areaid':'1','provinceName':'江苏省','provinceid':'3276800','cityid':'3278080'},{'cityName':'南通市','areaid':'1','provinceName':'江苏省','provinceid':'3276800','cityid':'3278336'},{'cityName':'连云港市','areaid':'1','provinceName':'江苏省','provinceid':'3276800','cityid':'3278592'},{'cityName':'淮安市','areaid':'1','provinceName':'江苏省','provinceid':'3276800','cityid':'3278848'},{'cityName':'盐城市','areaid':'1','provinceName':'江苏省','provinceid':'3276800','cityid':'3279104'},{'cityName':'扬州市','areaid':'1','provinceName':'江苏省','provinceid':'3276800','cityid':'3280896'},{'cityName':'镇江市','areaid':'1','provinceName':'江苏省','provinceid':'3276800','cityid':'3281152'},{'cityName':'泰州市','areaid':'1','provinceName':'江苏省','provinceid':'3276800','cityid':'3281408'},{'cityName':'宿迁市','areaid':'1','provinceName':'江苏省','provinceid':'3276800','cityid':'3281664'}]");
				}else if("浙江省".equals(provinceName)){
					// Zhejiang's cities under area '1'. 杭州市 has cityid 3342592, matching the
					// hot-city entry.
					bean.setProvCitys("[{'cityName':'杭州市','areaid':'1','provinceName':'浙江省','provinceid':'3342336','cityid':'3342592'},{'cityName':'宁波市','areaid':'1','provinceName':'浙江省','provinceid':'3342336','cityid':'3342848'},{'cityName':'温州市','areaid':'1','provinceName':'浙江省','provinceid':'3342336','cityid':'3343104'},{'cityName':'嘉兴市','areaid':'1','provinceName':'浙江省','provinceid':'3342336','cityid':'3343360'},{'cityName':'湖州市','areaid':'1','provinceName':'浙江省','provinceid':'3342336','cityid':'3343616'},{'cityName':'绍兴市','areaid':'1','provinceName':'浙江省','provinceid':'3342336','cityid':'3343872'},{'cityName':'金华市','areaid':'1','provinceName':'浙江省','provinceid':'3342336','cityid':'3344128'},{'cityName':'衢州市','areaid':'1','provinceName':'浙江省','provinceid':'3342336','cityid':'3344384'},{'cityName':'舟山市','areaid':'1','provinceName':'浙江省','provinceid':'3342336','cityid':'3344640'},{'cityName':'台州市','areaid':'1','provinceName':'浙江省','provinceid':'3342336','cityid':'3346432'},{'cityName':'丽水市','areaid':'1','provinceName':'浙江省','provinceid':'3342336','cityid':'3346688'}]");
				}else if("安徽省".equals(provinceName)){
					// Anhui's cities, all under area '1'.
					bean.setProvCitys("[{'cityName':'合肥市','areaid':'1','provinceName':'安徽省','provinceid':'3407872','cityid':'3408128'},{'cityName':'芜湖市','areaid':'1','provinceName':'安徽省','provinceid':'3407872','cityid':'3408384'},{'cityName':'蚌埠市','areaid':'1','provinceName':'安徽省','provinceid':'3407872','cityid':'3408640'},{'cityName':'淮南市','areaid':'1','provinceName':'安徽省','provinceid':'3407872','cityid':'3408896'},{'cityName':'马鞍山市','areaid':'1','provinceName':'安徽省','provinceid':'3407872','cityid':'3409152'},{'cityName':'淮北市','areaid':'1','provinceName':'安徽省','provinceid':'3407872','cityid':'3409408'},{'cityName':'铜陵市','areaid':'1','provinceName':'安徽省','provinceid':'3407872','cityid':'3409664'},{'cityName':'安庆市','areaid':'1','provinceName':'安徽省','provinceid':'3407872','cityid':'3409920'},{'cityName':'黄山市','areaid':'1','provinceName':'安徽省','provinceid':'3407872','cityid':'3411968'},{'cityName':'滁州市','areaid':'1','provinceName':'安徽省','provinceid':'3407872','cityid':'3412224'},{'cityName':'阜阳市','areaid':'1','provinceName':'安徽省','provinceid':'3407872','cityid':'3412480'},{'cityName':'宿州市','areaid':'1','provinceName':'安徽省','provinceid':'3407872','cityid':'3412736'},{'cityName':'巢湖市','areaid':'1','provinceName':'安徽省','provinceid':'3407872','cityid':'3412992'},{'cityName':'六安市','areaid':'1','provinceName':'安徽省','provinceid':'3407872','cityid':'3413248'},{'cityName':'亳州市','areaid':'1','provinceName':'安徽省','provinceid':'3407872','cityid':'3413504'},{'cityName':'池州市','areaid':'1','provinceName':'安徽省','provinceid':'3407872','cityid':'3413760'},{'cityName':'宣城市','areaid':'1','provinceName':'安徽省','provinceid':'3407872','cityid':'3414016'}]");
				}else if("山东省".equals(provinceName)){
					// Shandong's cities, all under area '1'.
					bean.setProvCitys("[{'cityName':'济南市','areaid':'1','provinceName':'山东省','provinceid':'3604480','cityid':'3604736'},{'cityName':'青岛市','areaid':'1','provinceName':'山东省','provinceid':'3604480','cityid':'3604992'},{'cityName':'淄博市','areaid':'1','provinceName':'山东省','provinceid':'3604480','cityid':'3605248'},{'cityName':'枣庄市','areaid':'1','provinceName':'山东省','provinceid':'3604480','cityid':'3605504'},{'cityName':'东营市','areaid':'1','provinceName':'山东省','provinceid':'3604480','cityid':'3605760'},{'cityName':'烟台市','areaid':'1','provinceName':'山东省','provinceid':'3604480','cityid':'3606016'},{'cityName':'潍坊市','areaid':'1','provinceName':'山东省','provinceid':'3604480','cityid':'3606272'},{'cityName':'济宁市','areaid':'1','provinceName':'山东省','provinceid':'3604480','cityid':'3606528'},{'cityName':'泰安市','areaid':'1','provinceName':'山东省','provinceid':'3604480','cityid':'3606784'},{'cityName':'威海市','areaid':'1','provinceName':'山东省','provinceid':'3604480','cityid':'3608576'},{'cityName':'日照市','areaid':'1','provinceName':'山东省','provinceid':'3604480','cityid':'3608832'},{'cityName':'莱芜市','areaid':'1','provinceName':'山东省','provinceid':'3604480','cityid':'3609088'},{'cityName':'临沂市','areaid':'1','provinceName':'山东省','provinceid':'3604480','cityid':'3609344'},{'cityName':'德州市','areaid':'1','provinceName':'山东省','provinceid':'3604480','cityid':'3609600'},{'cityName':'聊城市','areaid':'1','provinceName':'山东省','provinceid':'3604480','cityid':'3609856'},{'cityName':'滨州市','areaid':'1','provinceName':'山东省','provinceid':'3604480','cityid':'3610112'},{'cityName':'菏泽市','areaid':'1','provinceName':'山东省','provinceid':'3604480','cityid':'3610368'}]");
				}else if("江西省".equals(provinceName)){
					// Jiangxi's cities, all under area '1'.
					bean.setProvCitys("[{'cityName':'南昌市','areaid':'1','provinceName':'江西省','provinceid':'3538944','cityid':'3539200'},{'cityName':'景德镇市','areaid':'1','provinceName':'江西省','provinceid':'3538944','cityid':'3539456'},{'cityName':'萍乡市','areaid':'1','provinceName':'江西省','provinceid':'3538944','cityid':'3539712'},{'cityName':'九江市','areaid':'1','provinceName':'江西省','provinceid':'3538944','cityid':'3539968'},{'cityName':'新余市','areaid':'1','provinceName':'江西省','provinceid':'3538944','cityid':'3540224'},{'cityName':'鹰潭市','areaid':'1','provinceName':'江西省','provinceid':'3538944','cityid':'3540480'},{'cityName':'赣州市','areaid':'1','provinceName':'江西省','provinceid':'3538944','cityid':'3540736'},{'cityName':'吉安市','areaid':'1','provinceName':'江西省','provinceid':'3538944','cityid':'3540992'},{'cityName':'宜春市','areaid':'1','provinceName':'江西省','provinceid':'3538944','cityid':'3541248'},{'cityName':'抚州市','areaid':'1','provinceName':'江西省','provinceid':'3538944','cityid':'3543040'},{'cityName':'上饶市','areaid':'1','provinceName':'江西省','provinceid':'3538944','cityid':'3543296'}]");
				}else if("广西省".equals(provinceName)){
					// The key "广西省" must match the spelling in temp exactly for this branch to be
					// chosen. Its cities are under area '3', and 南宁市 has cityid 4522240, as in
					// getHotCityDatas.
					bean.setProvCitys("[{'cityName':'南宁市','areaid':'3','provinceName':'广西省','provinceid':'4521984','cityid':'4522240'},{'cityName':'柳州市','areaid':'3','provinceName':'广西省','provinceid':'4521984','cityid':'4522496'},{'cityName':'桂林市','areaid':'3','provinceName':'广西省','provinceid':'4521984','cityid':'4522752'},{'cityName':'梧州市','areaid':'3','provinceName':'广西省','provinceid':'4521984','cityid':'4523008'},{'cityName':'北海市','areaid':'3','provinceName':'广西省','provinceid':'4521984','cityid':'4523264'},{'cityName':'防城港市','areaid':'3','provinceName':'广西省','provinceid':'4521984','cityid':'4523520'},{'cityName':'钦州市','areaid':'3','provinceName':'广西省','provinceid':'4521984','cityid':'4523776'},{'cityName':'贵港市','areaid':'3','provinceName':'广西省','provinceid':'4521984','cityid':'4524032'},{'cityName':'玉林市','areaid':'3','provinceName':'广西省','provinceid':'4521984','cityid':'4524288'},{'cityName':'百色市','areaid':'3','provinceName':'广西省','provinceid':'4521984','cityid':'4526080'},{'cityName':'贺州市','areaid':'3','provinceName':'广西省','provinceid':'4521984','cityid':'4526336'},{'cityName':'河池市','areaid':'3','provinceName':'广西省','provinceid':'4521984','cityid':'4526592'},{'cityName':'来宾市','areaid':'3','provinceName':'广西省','provinceid':'4521984','cityid':'4526848'},{'cityName':'崇左市','areaid':'3','provinceName':'广西省','provinceid':'4521984','cityid':'4527104'}]");
				}else if("福建省".equals(provinceName)){
					// Fujian's cities, all under area '1'.
					bean.setProvCitys("[{'cityName':'福州市','areaid':'1','provinceName':'福建省','provinceid':'3473408','cityid':'3473664'},{'cityName':'厦门市','areaid':'1','provinceName':'福建省','provinceid':'3473408','cityid':'3473920'},{'cityName':'莆田市','areaid':'1','provinceName':'福建省','provinceid':'3473408','cityid':'3474176'},{'cityName':'三明市','areaid':'1','provinceName':'福建省','provinceid':'3473408','cityid':'3474432'},{'cityName':'泉州市','areaid':'1','provinceName':'福建省','provinceid':'3473408','cityid':'3474688'},{'cityName':'漳州市','areaid':'1','provinceName':'福建省','provinceid':'3473408','cityid':'3474944'},{'cityName':'南平市','areaid':'1','provinceName':'福建省','provinceid':'3473408','cityid':'3475200'},{'cityName':'龙岩市','areaid':'1','provinceName':'福建省','provinceid':'3473408','cityid':'3475456'},{'cityName':'宁德市','areaid':'1','provinceName':'福建省','provinceid':'3473408','cityid':'3475712'}]");
				}else if("海南省".equals(provinceName)){
					// Hainan's three cities, under area '3' with Guangdong and Guangxi.
					bean.setProvCitys("[{'cityName':'海口市','areaid':'3','provinceName':'海南省','provinceid':'4587520','cityid':'4587776'},{'cityName':'三亚市','areaid':'3','provinceName':'海南省','provinceid':'4587520','cityid':'4588032'},{'cityName':'琼海市','areaid':'3','provinceName':'海南省','provinceid':'4587520','cityid':'4624386'}]");
				}else if("天津".equals(provinceName)){
					// Tianjin follows the same single-entry pattern as 北京 and is also under area
					// '2'.
					bean.setProvCitys("[{'cityName':'天津','areaid':'2','provinceName':'天津','provinceid':'1179904','cityid':'1179904'}]");
				}else if("河北省".equals(provinceName)){
					// Hebei's cities, all under area '2'.
					bean.setProvCitys("[{'cityName':'石家庄市','areaid':'2','provinceName':'河北省','provinceid':'1245184','cityid':'1245440'},{'cityName':'唐山市','areaid':'2','provinceName':'河北省','provinceid':'1245184','cityid':'1245696'},{'cityName':'秦皇岛市','areaid':'2','provinceName':'河北省','provinceid':'1245184','cityid':'1245952'},{'cityName':'邯郸市','areaid':'2','provinceName':'河北省','provinceid':'1245184','cityid':'1246208'},{'cityName':'邢台市','areaid':'2','provinceName':'河北省','provinceid':'1245184','cityid':'1246464'},{'cityName':'保定市','areaid':'2','provinceName':'河北省','provinceid':'1245184','cityid':'1246720'},{'cityName':'张家口市','areaid':'2','provinceName':'河北省','provinceid':'1245184','cityid':'1246976'},{'cityName':'承德市','areaid':'2','provinceName':'河北省','provinceid':'1245184','cityid':'1247232'},{'cityName':'沧州市','areaid':'2','provinceName':'河北省','provinceid':'1245184','cityid':'1247488'},{'cityName':'廊坊市','areaid':'2','provinceName':'河北省','provinceid':'1245184','cityid':'1249280'},{'cityName':'衡水市','areaid':'2','provinceName':'河北省','provinceid':'1245184','cityid':'1249536'}]");
				}else if("内蒙古".equals(provinceName)){
					// Inner Mongolia's entries, all under area '2'. Some names here end in 盟
					// rather than 市, and they are stored as written.
					bean.setProvCitys("[{'cityName':'呼和浩特市','areaid':'2','provinceName':'内蒙古','provinceid':'1376256','cityid':'1376512'},{'cityName':'包头市','areaid':'2','provinceName':'内蒙古','provinceid':'1376256','cityid':'1376768'},{'cityName':'乌海市','areaid':'2','provinceName':'内蒙古','provinceid':'1376256','cityid':'1377024'},{'cityName':'赤峰市','areaid':'2','provinceName':'内蒙古','provinceid':'1376256','cityid':'1377280'},{'cityName':'通辽市','areaid':'2','provinceName':'内蒙古','provinceid':'1376256','cityid':'1377536'},{'cityName':'鄂尔多斯市','areaid':'2','provinceName':'内蒙古','provinceid':'1376256','cityid':'1377792'},{'cityName':'呼伦贝尔市','areaid':'2','provinceName':'内蒙古','provinceid':'1376256','cityid':'1378048'},{'cityName':'巴彦淖尔盟','areaid':'2','provinceName':'内蒙古','provinceid':'1376256','cityid':'1378304'},{'cityName':'乌兰察布市','areaid':'2','provinceName':'内蒙古','provinceid':'1376256','cityid':'1378560'},{'cityName':'兴安盟','areaid':'2','provinceName':'内蒙古','provinceid':'1376256','cityid':'1384960'},{'cityName':'锡林郭勒盟','areaid':'2','provinceName':'内蒙古','provinceid':'1376256','cityid':'1385728'},{'cityName':'阿拉善盟','areaid':'2','provinceName':'内蒙古','provinceid':'1376256','cityid':'1386752'}]");
				}else if("山西省".equals(provinceName)){
					// Shanxi's cities, all under area '2'.
					bean.setProvCitys("[{'cityName':'太原市','areaid':'2','provinceName':'山西省','provinceid':'1310720','cityid':'1310976'},{'cityName':'大同市','areaid':'2','provinceName':'山西省','provinceid':'1310720','cityid':'1311232'},{'cityName':'阳泉市','areaid':'2','provinceName':'山西省','provinceid':'1310720','cityid':'1311488'},{'cityName':'长治市','areaid':'2','provinceName':'山西省','provinceid':'1310720','cityid':'1311744'},{'cityName':'晋城市','areaid':'2','provinceName':'山西省','provinceid':'1310720','cityid':'1312000'},{'cityName':'朔州市','areaid':'2','provinceName':'山西省','provinceid':'1310720','cityid':'1312256'},{'cityName':'晋中市','areaid':'2','provinceName':'山西省','provinceid':'1310720','cityid':'1312512'},{'cityName':'运城市','areaid':'2','provinceName':'山西省','provinceid':'1310720','cityid':'1312768'},{'cityName':'忻州市','areaid':'2','provinceName':'山西省','provinceid':'1310720','cityid':'1313024'},{'cityName':'临汾市','areaid':'2','provinceName':'山西省','provinceid':'1310720','cityid':'1314816'},{'cityName':'吕梁市','areaid':'2','provinceName':'山西省','provinceid':'1310720','cityid':'1315072'}]");
				}else if("河南省".equals(provinceName)){
					// Henan's cities, all under area '4'.
					bean.setProvCitys("[{'cityName':'郑州市','areaid':'4','provinceName':'河南省','provinceid':'4259840','cityid':'4260096'},{'cityName':'开封市','areaid':'4','provinceName':'河南省','provinceid':'4259840','cityid':'4260352'},{'cityName':'洛阳市','areaid':'4','provinceName':'河南省','provinceid':'4259840','cityid':'4260608'},{'cityName':'平顶山市','areaid':'4','provinceName':'河南省','provinceid':'4259840','cityid':'4260864'},{'cityName':'安阳市','areaid':'4','provinceName':'河南省','provinceid':'4259840','cityid':'4261120'},{'cityName':'鹤壁市','areaid':'4','provinceName':'河南省','provinceid':'4259840','cityid':'4261376'},{'cityName':'新乡市','areaid':'4','provinceName':'河南省','provinceid':'4259840','cityid':'4261632'},{'cityName':'焦作市','areaid':'4','provinceName':'河南省','provinceid':'4259840','cityid':'4261888'},{'cityName':'濮阳市','areaid':'4','provinceName':'河南省','provinceid':'4259840','cityid':'4262144'},{'cityName':'许昌市','areaid':'4','provinceName':'河南省','provinceid':'4259840','cityid':'4263936'},{'cityName':'漯河市','areaid':'4','provinceName':'河南省','provinceid':'4259840','cityid':'4264192'},{'cityName':'三门峡市','areaid':'4','provinceName':'河南省','provinceid':'4259840','cityid':'4264448'},{'cityName':'南阳市','areaid':'4','provinceName':'河南省','provinceid':'4259840','cityid':'4264704'},{'cityName':'商丘市','areaid':'4','provinceName':'河南省','provinceid':'4259840','cityid':'4264960'},{'cityName':'信阳市','areaid':'4','provinceName':'河南省','provinceid':'4259840','cityid':'4265216'},{'cityName':'周口市','areaid':'4','provinceName':'河南省','provinceid':'4259840','cityid':'4265472'},{'cityName':'驻马店市','areaid':'4','provinceName':'河南省','provinceid':'4259840','cityid':'4265728'},{'cityName':'济源市','areaid':'4','provinceName':'河南省','provinceid':'4259840','cityid':'4296704'}]");
				}else if("湖北省".equals(provinceName)){
					// Hubei's cities under area '4'. 武汉市 has cityid 4325632, as in
					// getHotCityDatas.
					bean.setProvCitys("[{'cityName':'武汉市','areaid':'4','provinceName':'湖北省','provinceid':'4325376','cityid':'4325632'},{'cityName':'黄石市','areaid':'4','provinceName':'湖北省','provinceid':'4325376','cityid':'4325888'},{'cityName':'十堰市','areaid':'4','provinceName':'湖北省','provinceid':'4325376','cityid':'4326144'},{'cityName':'宜昌市','areaid':'4','provinceName':'湖北省','provinceid':'4325376','cityid':'4326656'},{'cityName':'襄樊市','areaid':'4','provinceName':'湖北省','provinceid':'4325376','cityid':'4326912'},{'cityName':'鄂州市','areaid':'4','provinceName':'湖北省','provinceid':'4325376','cityid':'4327168'},{'cityName':'荆门市','areaid':'4','provinceName':'湖北省','provinceid':'4325376','cityid':'4327424'},{'cityName':'孝感市','areaid':'4','provinceName':'湖北省','provinceid':'4325376','cityid':'4327680'},{'cityName':'荆州市','areaid':'4','provinceName':'湖北省','provinceid':'4325376','cityid':'4329472'},{'cityName':'黄冈市','areaid':'4','provinceName':'湖北省','provinceid':'4325376','cityid':'4329728'},{'cityName':'咸宁市','areaid':'4','provinceName':'湖北省','provinceid':'4325376','cityid':'4329984'},{'cityName':'随州市','areaid':'4','provinceName':'湖北省','provinceid':'4325376','cityid':'4330240'},{'cityName':'恩施','areaid':'4','provinceName':'湖北省','provinceid':'4325376','cityid':'4335616'},{'cityName':'仙桃市','areaid':'4','provinceName':'湖北省','provinceid':'4325376','cityid':'4362244'},{'cityName':'潜江市','areaid':'4','provinceName':'湖北省','provinceid':'4325376','cityid':'4362245'},{'cityName':'天门市','areaid':'4','provinceName':'湖北省','provinceid':'4325376','cityid':'4362246'},{'cityName':'神农架市','areaid':'4','provinceName':'湖北省','provinceid':'4325376','cityid':'4362273'}]");
				}else if("湖南省".equals(provinceName)){
					// Hunan's cities, all under area '4'.
					bean.setProvCitys("[{'cityName':'长沙市','areaid':'4','provinceName':'湖南省','provinceid':'4390912','cityid':'4391168'},{'cityName':'株洲市','areaid':'4','provinceName':'湖南省','provinceid':'4390912','cityid':'4391424'},{'cityName':'湘潭市','areaid':'4','provinceName':'湖南省','provinceid':'4390912','cityid':'4391680'},{'cityName':'衡阳市','areaid':'4','provinceName':'湖南省','provinceid':'4390912','cityid':'4391936'},{'cityName':'邵阳市','areaid':'4','provinceName':'湖南省','provinceid':'4390912','cityid':'4392192'},{'cityName':'岳阳市','areaid':'4','provinceName':'湖南省','provinceid':'4390912','cityid':'4392448'},{'cityName':'常德市','areaid':'4','provinceName':'湖南省','provinceid':'4390912','cityid':'4392704'},{'cityName':'张家界市','areaid':'4','provinceName':'湖南省','provinceid':'4390912','cityid':'4392960'},{'cityName':'益阳市','areaid':'4','provinceName':'湖南省','provinceid':'4390912','cityid':'4393216'},{'cityName':'郴州市','areaid':'4','provinceName':'湖南省','provinceid':'4390912','cityid':'4395008'},{'cityName':'永州市','areaid':'4','provinceName':'湖南省','provinceid':'4390912','cityid':'4395264'},{'cityName':'怀化市','areaid':'4','provinceName':'湖南省','provinceid':'4390912','cityid':'4395520'},{'cityName':'娄底市','areaid':'4','provinceName':'湖南省','provinceid':'4390912','cityid':'4395776'},{'cityName':'湘西','areaid':'4','provinceName':'湖南省','provinceid':'4390912','cityid':'4403456'}]");
				}else if("湖南省".equals(provinceName)){
					bean.setProvCitys("[{'cityName':'长沙市','areaid':'4','provinceName':'湖南省','provinceid':'4390912','cityid':'4391168'},{'cityName':'株洲市','areaid':'4','provinceName':'湖南省','provinceid':'4390912','cityid':'4391424'},{'cityName':'湘潭市','areaid':'4','provinceName':'湖南省','provinceid':'4390912','cityid':'4391680'},{'cityName':'衡阳市','areaid':'4','provinceName':'湖南省','provinceid':'4390912','cityid':'4391936'},{'cityName':'邵阳市','areaid':'4','provinceName':'湖南省','provinceid':'4390912','cityid':'4392192'},{'cityName':'岳阳市','areaid':'4','provinceName':'湖南省','provinceid':'4390912','cityid':'4392448'},{'cityName':'常德市','areaid':'4','provinceName':'湖南省','provinceid':'4390912','cityid':'4392704'},{'cityName':'张家界市','areaid':'4','provinceName':'湖南省','provinceid':'4390912','cityid':'4392960'},{'cityName':'益阳市','areaid':'4','provinceName':'湖南省','provinceid':'4390912','cityid':'4393216'},{'cityName':'郴州市','areaid':'4','provinceName':'湖南省','provinceid':'4390912','cityid':'4395008'},{'cityName':'永州市','areaid':'4','provinceName':'湖南省','provinceid':'4390912','cityid':'4395264'},{'cityName':'怀化市','areaid':'4','provinceName':'湖南省','provinceid':'4390912','cityid':'4395520'},{'cityName':'娄底市','areaid':'4','provinceName':'湖南省','provinceid':'4390912','cityid':'4395776'},{'cityName':'湘西','areaid':'4','provinceName':'湖南省','provinceid':'4390912','cityid':'4403456'}]");
				}else if("四川省".equals(provinceName)){
					// Sichuan's cities under area '6'. 成都市 has cityid 5308672, as in
					// getHotCityDatas.
					bean.setProvCitys("[{'cityName':'成都市','areaid':'6','provinceName':'四川省','provinceid':'5308416','cityid':'5308672'},{'cityName':'自贡市','areaid':'6','provinceName':'四川省','provinceid':'5308416','cityid':'5309184'},{'cityName':'攀枝花市','areaid':'6','provinceName':'四川省','provinceid':'5308416','cityid':'5309440'},{'cityName':'泸州市','areaid':'6','provinceName':'四川省','provinceid':'5308416','cityid':'5309696'},{'cityName':'德阳市','areaid':'6','provinceName':'四川省','provinceid':'5308416','cityid':'5309952'},{'cityName':'绵阳市','areaid':'6','provinceName':'四川省','provinceid':'5308416','cityid':'5310208'},{'cityName':'广元市','areaid':'6','provinceName':'四川省','provinceid':'5308416','cityid':'5310464'},{'cityName':'遂宁市','areaid':'6','provinceName':'四川省','provinceid':'5308416','cityid':'5310720'},{'cityName':'内江市','areaid':'6','provinceName':'四川省','provinceid':'5308416','cityid':'5312512'},{'cityName':'乐山市','areaid':'6','provinceName':'四川省','provinceid':'5308416','cityid':'5312768'},{'cityName':'南充市','areaid':'6','provinceName':'四川省','provinceid':'5308416','cityid':'5313280'},{'cityName':'眉山市','areaid':'6','provinceName':'四川省','provinceid':'5308416','cityid':'5313536'},{'cityName':'宜宾市','areaid':'6','provinceName':'四川省','provinceid':'5308416','cityid':'5313792'},{'cityName':'广安市','areaid':'6','provinceName':'四川省','provinceid':'5308416','cityid':'5314048'},{'cityName':'达州市','areaid':'6','provinceName':'四川省','provinceid':'5308416','cityid':'5314304'},{'cityName':'雅安市','areaid':'6','provinceName':'四川省','provinceid':'5308416','cityid':'5314560'},{'cityName':'巴中市','areaid':'6','provinceName':'四川省','provinceid':'5308416','cityid':'5314816'},{'cityName':'资阳市','areaid':'6','provinceName':'四川省','provinceid':'5308416','cityid':'5316608'},{'cityName':'阿坝市','areaid':'6','provinceName':'四川省','provinceid':'5308416','cityid':'5321216'},{'cityName':'甘孜市','areaid':'6','provinceName':'四川省','provinceid':'5308416','cityid':'5321472'},{'cityName':'凉山市','areaid':'6','provinceName':'四川省','provinceid':'5308416','cityid':'5321728'}]");
				}else if("重庆".equals(provinceName)){
					// Single-entry municipality under area '6', cityid equal to provinceid.
					bean.setProvCitys("[{'cityName':'重庆','areaid':'6','provinceName':'重庆','provinceid':'5243136','cityid':'5243136'}]");
				}else if("贵州省".equals(provinceName)){
					// Guizhou's cities, all under area '6'.
					bean.setProvCitys("[{'cityName':'贵阳市','areaid':'6','provinceName':'贵州省','provinceid':'5373952','cityid':'5374208'},{'cityName':'六盘水市','areaid':'6','provinceName':'贵州省','provinceid':'5373952','cityid':'5374464'},{'cityName':'遵义市','areaid':'6','provinceName':'贵州省','provinceid':'5373952','cityid':'5374720'},{'cityName':'安顺市','areaid':'6','provinceName':'贵州省','provinceid':'5373952','cityid':'5374976'},{'cityName':'铜仁市','areaid':'6','provinceName':'贵州省','provinceid':'5373952','cityid':'5382656'},{'cityName':'黔西南市','areaid':'6','provinceName':'贵州省','provinceid':'5373952','cityid':'5382912'},{'cityName':'毕节地区','areaid':'6','provinceName':'贵州省','provinceid':'5373952','cityid':'5383168'},{'cityName':'黔东南市','areaid':'6','provinceName':'贵州省','provinceid':'5373952','cityid':'5383680'},{'cityName':'黔南市','areaid':'6','provinceName':'贵州省','provinceid':'5373952','cityid':'5383936'}]");
				}else if("云南省".equals(provinceName)){
					// Yunnan's entries, all under area '6'. Several names carry no 市 suffix and
					// are stored as written.
					bean.setProvCitys("[{'cityName':'昆明市','areaid':'6','provinceName':'云南省','provinceid':'5439488','cityid':'5439744'},{'cityName':'曲靖市','areaid':'6','provinceName':'云南省','provinceid':'5439488','cityid':'5440256'},{'cityName':'玉溪市','areaid':'6','provinceName':'云南省','provinceid':'5439488','cityid':'5440512'},{'cityName':'保山市','areaid':'6','provinceName':'云南省','provinceid':'5439488','cityid':'5440768'},{'cityName':'昭通市','areaid':'6','provinceName':'云南省','provinceid':'5439488','cityid':'5441024'},{'cityName':'丽江市','areaid':'6','provinceName':'云南省','provinceid':'5439488','cityid':'5441280'},{'cityName':'临沧市','areaid':'6','provinceName':'云南省','provinceid':'5439488','cityid':'5441792'},{'cityName':'楚雄','areaid':'6','provinceName':'云南省','provinceid':'5439488','cityid':'5448448'},{'cityName':'红河','areaid':'6','provinceName':'云南省','provinceid':'5439488','cityid':'5448960'},{'cityName':'西双版纳','areaid':'6','provinceName':'云南省','provinceid':'5439488','cityid':'5449728'},{'cityName':'大理','areaid':'6','provinceName':'云南省','provinceid':'5439488','cityid':'5449984'},{'cityName':'德宏','areaid':'6','provinceName':'云南省','provinceid':'5439488','cityid':'5452032'},{'cityName':'怒江','areaid':'6','provinceName':'云南省','provinceid':'5439488','cityid':'5452544'},{'cityName':'迪庆','areaid':'6','provinceName':'云南省','provinceid':'5439488','cityid':'5452800'}]");
				}else if("西藏".equals(provinceName)){
					// Tibet's two cities, under area '6'.
					bean.setProvCitys("[{'cityName':'拉萨市','areaid':'6','provinceName':'西藏','provinceid':'5505024','cityid':'5505280'},{'cityName':'日喀则市','areaid':'6','provinceName':'西藏','provinceid':'5505024','cityid':'5513984'}]");
				}else if("黑龙江省".equals(provinceName)){
					// Heilongjiang's cities, all under area '5'.
					bean.setProvCitys("[{'cityName':'哈尔滨市','areaid':'5','provinceName':'黑龙江省','provinceid':'2293760','cityid':'2294016'},{'cityName':'齐齐哈尔市','areaid':'5','provinceName':'黑龙江省','provinceid':'2293760','cityid':'2294272'},{'cityName':'鸡西市','areaid':'5','provinceName':'黑龙江省','provinceid':'2293760','cityid':'2294528'},{'cityName':'鹤岗市','areaid':'5','provinceName':'黑龙江省','provinceid':'2293760','cityid':'2294784'},{'cityName':'双鸭山市','areaid':'5','provinceName':'黑龙江省','provinceid':'2293760','cityid':'2295040'},{'cityName':'大庆市','areaid':'5','provinceName':'黑龙江省','provinceid':'2293760','cityid':'2295296'},{'cityName':'伊春市','areaid':'5','provinceName':'黑龙江省','provinceid':'2293760','cityid':'2295552'},{'cityName':'佳木斯市','areaid':'5','provinceName':'黑龙江省','provinceid':'2293760','cityid':'2295808'},{'cityName':'七台河市','areaid':'5','provinceName':'黑龙江省','provinceid':'2293760','cityid':'2296064'},{'cityName':'牡丹江市','areaid':'5','provinceName':'黑龙江省','provinceid':'2293760','cityid':'2297856'},{'cityName':'黑河市','areaid':'5','provinceName':'黑龙江省','provinceid':'2293760','cityid':'2298112'},{'cityName':'绥化市','areaid':'5','provinceName':'黑龙江省','provinceid':'2293760','cityid':'2298368'},{'cityName':'大兴安岭','areaid':'5','provinceName':'黑龙江省','provinceid':'2293760','cityid':'2303744'}]");
				}else if("吉林省".equals(provinceName)){
					// Jilin's cities under area '5'. 吉林市 shares its first characters with the
					// province name but is a separate city entry.
					bean.setProvCitys("[{'cityName':'长春市','areaid':'5','provinceName':'吉林省','provinceid':'2228224','cityid':'2228480'},{'cityName':'吉林市','areaid':'5','provinceName':'吉林省','provinceid':'2228224','cityid':'2228736'},{'cityName':'四平市','areaid':'5','provinceName':'吉林省','provinceid':'2228224','cityid':'2228992'},{'cityName':'辽源市','areaid':'5','provinceName':'吉林省','provinceid':'2228224','cityid':'2229248'},{'cityName':'通化市','areaid':'5','provinceName':'吉林省','provinceid':'2228224','cityid':'2229504'},{'cityName':'白山市','areaid':'5','provinceName':'吉林省','provinceid':'2228224','cityid':'2229760'},{'cityName':'松原市','areaid':'5','provinceName':'吉林省','provinceid':'2228224','cityid':'2230016'},{'cityName':'白城市','areaid':'5','provinceName':'吉林省','provinceid':'2228224','cityid':'2230272'},{'cityName':'延边','areaid':'5','provinceName':'吉林省','provinceid':'2228224','cityid':'2237440'}]");
				}else if("辽宁省".equals(provinceName)){
					// Liaoning's cities, all under area '5'.
					bean.setProvCitys("[{'cityName':'沈阳市','areaid':'5','provinceName':'辽宁省','provinceid':'2162688','cityid':'2162944'},{'cityName':'大连市','areaid':'5','provinceName':'辽宁省','provinceid':'2162688','cityid':'2163200'},{'cityName':'鞍山市','areaid':'5','provinceName':'辽宁省','provinceid':'2162688','cityid':'2163456'},{'cityName':'抚顺市','areaid':'5','provinceName':'辽宁省','provinceid':'2162688','cityid':'2163712'},{'cityName':'本溪市','areaid':'5','provinceName':'辽宁省','provinceid':'2162688','cityid':'2163968'},{'cityName':'丹东市','areaid':'5','provinceName':'辽宁省','provinceid':'2162688','cityid':'2164224'},{'cityName':'锦州市','areaid':'5','provinceName':'辽宁省','provinceid':'2162688','cityid':'2164480'},{'cityName':'营口市','areaid':'5','provinceName':'辽宁省','provinceid':'2162688','cityid':'2164736'},{'cityName':'阜新市','areaid':'5','provinceName':'辽宁省','provinceid':'2162688','cityid':'2164992'},{'cityName':'辽阳市','areaid':'5','provinceName':'辽宁省','provinceid':'2162688','cityid':'2166784'},{'cityName':'盘锦市','areaid':'5','provinceName':'辽宁省','provinceid':'2162688','cityid':'2167040'},{'cityName':'铁岭市','areaid':'5','provinceName':'辽宁省','provinceid':'2162688','cityid':'2167296'},{'cityName':'朝阳市','areaid':'5','provinceName':'辽宁省','provinceid':'2162688','cityid':'2167552'},{'cityName':'葫芦岛市','areaid':'5','provinceName':'辽宁省','provinceid':'2162688','cityid':'2167808'}]");
				}else if("陕西省".equals(provinceName)){
					// Shaanxi's cities under area '7'. 西安市 has cityid 6357248, as in
					// getHotCityDatas.
					bean.setProvCitys("[{'cityName':'西安市','areaid':'7','provinceName':'陕西省','provinceid':'6356992','cityid':'6357248'},{'cityName':'铜川市','areaid':'7','provinceName':'陕西省','provinceid':'6356992','cityid':'6357504'},{'cityName':'宝鸡市','areaid':'7','provinceName':'陕西省','provinceid':'6356992','cityid':'6357760'},{'cityName':'咸阳市','areaid':'7','provinceName':'陕西省','provinceid':'6356992','cityid':'6358016'},{'cityName':'渭南市','areaid':'7','provinceName':'陕西省','provinceid':'6356992','cityid':'6358272'},{'cityName':'延安市','areaid':'7','provinceName':'陕西省','provinceid':'6356992','cityid':'6358528'},{'cityName':'汉中市','areaid':'7','provinceName':'陕西省','provinceid':'6356992','cityid':'6358784'},{'cityName':'榆林市','areaid':'7','provinceName':'陕西省','provinceid':'6356992','cityid':'6359040'},{'cityName':'安康市','areaid':'7','provinceName':'陕西省','provinceid':'6356992','cityid':'6359296'},{'cityName':'商洛市','areaid':'7','provinceName':'陕西省','provinceid':'6356992','cityid':'6361088'}]");
				}else if("甘肃省".equals(provinceName)){
					// Gansu's cities, all under area '7'.
					bean.setProvCitys("[{'cityName':'兰州市','areaid':'7','provinceName':'甘肃省','provinceid':'6422528','cityid':'6422784'},{'cityName':'嘉峪关市','areaid':'7','provinceName':'甘肃省','provinceid':'6422528','cityid':'6423040'},{'cityName':'金昌市','areaid':'7','provinceName':'甘肃省','provinceid':'6422528','cityid':'6423296'},{'cityName':'白银市','areaid':'7','provinceName':'甘肃省','provinceid':'6422528','cityid':'6423552'},{'cityName':'天水市','areaid':'7','provinceName':'甘肃省','provinceid':'6422528','cityid':'6423808'},{'cityName':'武威市','areaid':'7','provinceName':'甘肃省','provinceid':'6422528','cityid':'6424064'},{'cityName':'张掖市','areaid':'7','provinceName':'甘肃省','provinceid':'6422528','cityid':'6424320'},{'cityName':'平凉市','areaid':'7','provinceName':'甘肃省','provinceid':'6422528','cityid':'6424576'},{'cityName':'酒泉市','areaid':'7','provinceName':'甘肃省','provinceid':'6422528','cityid':'6424832'},{'cityName':'庆阳市','areaid':'7','provinceName':'甘肃省','provinceid':'6422528','cityid':'6426624'},{'cityName':'定西市','areaid':'7','provinceName':'甘肃省','provinceid':'6422528','cityid':'6426880'},{'cityName':'陇南市','areaid':'7','provinceName':'甘肃省','provinceid':'6422528','cityid':'6427136'},{'cityName':'临夏市','areaid':'7','provinceName':'甘肃省','provinceid':'6422528','cityid':'6433024'},{'cityName':'甘南市','areaid':'7','provinceName':'甘肃省','provinceid':'6422528','cityid':'6434816'}]");
				}else if("宁夏".equals(provinceName)){
					// Ningxia has a single city entry under area '7'. Unlike the municipalities,
					// its cityid differs from its provinceid.
					bean.setProvCitys("[{'cityName':'银川市','areaid':'7','provinceName':'宁夏','provinceid':'6553600','cityid':'6553856'}]");
				}else if("青海省".equals(provinceName)){
					// Qinghai also has one city entry under area '7', again with a cityid distinct
					// from its provinceid.
					bean.setProvCitys("[{'cityName':'西宁市','areaid':'7','provinceName':'青海省','provinceid':'6488064','cityid':'6488320'}]");
				}else if("新疆".equals(provinceName)){
					// Xinjiang's entries, all under area '7'.
					bean.setProvCitys("[{'cityName':'乌鲁木齐市','areaid':'7','provinceName':'新疆','provinceid':'6619136','cityid':'6619392'},{'cityName':'克拉玛依市','areaid':'7','provinceName':'新疆','provinceid':'6619136','cityid':'6619648'},{'cityName':'吐鲁番','areaid':'7','provinceName':'新疆','provinceid':'6619136','cityid':'6627584'},{'cityName':'哈密地区','areaid':'7','provinceName':'新疆','provinceid':'6619136','cityid':'6627840'},{'cityName':'昌吉','areaid':'7','provinceName':'新疆','provinceid':'6619136','cityid':'6628096'},{'cityName':'博尔塔拉州','areaid':'7','provinceName':'新疆','provinceid':'6619136','cityid':'6629120'},{'cityName':'巴音郭楞','areaid':'7','provinceName':'新疆','provinceid':'6619136','cityid':'6629376'},{'cityName':'阿克苏地区','areaid':'7','provinceName':'新疆','provinceid':'6619136','cityid':'6629632'},{'cityName':'克孜勒苏州','areaid':'7','provinceName':'新疆','provinceid':'6619136','cityid':'6631424'},{'cityName':'喀什地区','areaid':'7','provinceName':'新疆','provinceid':'6619136','cityid':'6631680'},{'cityName':'和田地区','areaid':'7','provinceName':'新疆','provinceid':'6619136','cityid':'6631936'},{'cityName':'伊犁','areaid':'7','provinceName':'新疆','provinceid':'6619136','cityid':'6635520'},{'cityName':'石河子市','areaid':'7','provinceName':'新疆','provinceid':'6619136','cityid':'6656001'}]");
				}

				// Added whether or not a name branch matched, so the list always has one bean per
				// parsed province entry.
				list.add(bean);
			}
			// Normal exit: 27 provinces for type 0, otherwise 31.
			return list;
		} catch (JSONException e) {
			// The error is only printed. The caller sees just a shorter list.
			e.printStackTrace();
		}
		// Reached only after a JSONException. It returns the provinces built before the failure.
		return list;
	}

}
