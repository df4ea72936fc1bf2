// Stand-in of the app's backend: one waybill (order) as the stand-in keeps it, shared by the parts:
// a grab or a dispatch makes it (loads), the current bill and my waybills show and move it
// (waybills), paying settles it (wallet). Also the shape of an order in backend-data.json "orders".
package backend;

public class Order {
    /** Order id (oid) and order number (billNo / orderno). */
    public String id = "";
    public String no = "";
    /** The driver it belongs to. */
    public int dID;
    /** The load (goods source) it was made from, "" = none. */
    public String sourceId = "";
    /** Plate of the vehicle that carries it. */
    public String vno = "";
    /** Status as the app reads it (sta). */
    public int sta;
    /** Freight in yuan. */
    public double price;
    /** The bill the driver pays for it in yuan (the information service fee or freight deposit, sdpost); paying settles it. */
    public double fee;
    public boolean paid;
    /** From and to city names. */
    public String fc = "";
    public String tc = "";
    /** Created (yyyy-MM-dd HH:mm:ss). */
    public String tm = "";
}
