package com.beldalin.gps.bean;

public class ShurenPeizhiBean {
    private String prizeName;
    private String prizePic;
    private String prizeRule;

    public String getPrizeName() {
        return prizeName;
    }

    public String getPrizePic() {
        return prizePic;
    }

    public String getPrizeRule() {
        return prizeRule;
    }
}
