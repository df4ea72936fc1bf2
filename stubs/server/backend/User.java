// Stand-in of the app's backend: one driver account as the stand-in keeps it (also the shape of a
// user in backend-data.json).
package backend;

public class User {
    public int dID;
    /** Phone number: the account's login name. */
    public String p;
    /** Plain password, only in the data file; load() turns it into pwdMd5. */
    public String pwd;
    /** Lower-case hex MD5 of the password, as the app sends it; "" = no password (SMS login only). */
    public String pwdMd5 = "";
    public String dNa = "";
    public String rNam = "";
    /** Plate number. */
    public String vNa = "";
    public int vTp;
    /** Vehicle length in mm and load in kg, as the registration form sends them (×1000). */
    public int vLn;
    public int vLo;
    /** Audit status: 1 certified, 0 in review, -1/-2 not certified, 2 refused, 3 frozen. */
    public int audS = -1;
    /** 1 driver, 2 fleet captain. */
    public int dtp = 1;
    public int isvip;
    /** End of the VIP membership (yyyy-MM-dd), "" = none. */
    public String vipEnd = "";
    /** Wallet balance in yuan: the wallet part moves it; paying a bill, VIP or deposit takes from it. */
    public double balance;
    /** Lower-case hex MD5 of the pay password, "" = none set. */
    public String payPwdMd5 = "";
    public int smr;
    public String prUrl = "";
    public String openid = "";
    /** Invite code entered at registration. */
    public String ivc = "";
    /** Device info sent with the last login. */
    public String lastDevice = "";
    /** Current session token ("" = none). */
    public transient String tk = "";
}
