/*
 * Stand-in for the Peacock SDK's ad event record (cn.psea.sdk.ADEventBean): the fields the app
 * fills before handing it to PeacockManager.addAdEventUGC (which sends nothing, so the time and
 * sub type given to the constructor are not kept).
 */
package cn.psea.sdk;

public class ADEventBean {
    /** Event type, e.g. "read". */
    public String e;
    /** Content (ad) id and module type. */
    public int c_id;
    public int md;
    public String c_m;
    public String pos;
    public String args;
    public String tongji_url;
    public int tongji_type;
    public int store_type;

    public ADEventBean(String e, long time, int c_id, int md, int event_sub_type) {
        this.e = e;
        this.c_id = c_id;
        this.md = md;
    }
}
