package bean;

/**
 * One page of a waybill: the label PrintQueue prints with this page number.
 */
public class PrintWaybilingBeans {
    private WaybillInfoBean mWaybillInfoBean;
    private int page;

    public PrintWaybilingBeans(WaybillInfoBean mWaybillInfoBean, int page) {
        this.mWaybillInfoBean = mWaybillInfoBean;
        this.page = page;
    }

    public WaybillInfoBean getWaybillInfoBean() {
        return mWaybillInfoBean;
    }

    public int getPage() {
        return page;
    }
}
