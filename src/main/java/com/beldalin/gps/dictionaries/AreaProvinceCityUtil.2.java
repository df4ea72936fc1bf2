package com.beldalin.gps.dictionaries;

/**
 * Province lists kept as string constants in a JSON-like array form, each entry holding a
 * provinceName and a provinceid. A province carries the same provinceid in every constant here, so
 * an id changed in one list has to be changed in all of them.
 */
public class AreaProvinceCityUtil {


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
    public  final static String PROVINCE_DONGBEI="[{'provinceName':'黑龙江省','provinceid':'2293760'},{'provinceName':'辽宁省','provinceid':'2162688'},{'provinceName':'吉林省','provinceid':'2228224'}]";
    public  final static String PROVINCE_HUADONG="[{'provinceName':'浙江省','provinceid':'3342336'},{'provinceName':'江西省','provinceid':'3538944'},{'provinceName':'安徽省','provinceid':'3407872'},{'provinceName':'江苏省','provinceid':'3276800'},{'provinceName':'福建省','provinceid':'3473408'},{'provinceName':'山东省','provinceid':'3604480'},{'provinceName':'上海','provinceid':'3211520'}]";
    public  final static String PROVINCE_HUANAN="[{'provinceName':'海南省','provinceid':'4587520'},{'provinceName':'广西省','provinceid':'4521984'},{'provinceName':'广东省','provinceid':'4456448'}]";
    public  final static String PROVINCE_HUAZHONG="[{'provinceName':'河南省','provinceid':'4259840'},{'provinceName':'湖北省','provinceid':'4325376'},{'provinceName':'湖南省','provinceid':'4390912'}]";
    public  final static String PROVINCE_XINAN="[{'provinceName':'云南省','provinceid':'5439488'},{'provinceName':'西藏','provinceid':'5505024'},{'provinceName':'贵州省','provinceid':'5373952'},{'provinceName':'四川省','provinceid':'5308416'},{'provinceName':'重庆','provinceid':'5243136'}]";
    public  final static String PROVINCE_XIBEI="[{'provinceName':'甘肃省','provinceid':'6422528'},{'provinceName':'青海省','provinceid':'6488064'},{'provinceName':'新疆','provinceid':'6619136'},{'provinceName':'陕西省','provinceid':'6356992'},{'provinceName':'宁夏','provinceid':'6553600'}]";

}
