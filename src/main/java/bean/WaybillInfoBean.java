package bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One waybill as the labels print it. Travels to PrintService as the "printinfo" extra; the field
 * names are the JSON keys that Gson reads.
 */
public class WaybillInfoBean implements Parcelable {
    private String companyShortName;
    private String waybillCargoNo;
    private String createTime;
    private String sendBranchName;
    private String destination;
    private String dispatchBranchName;
    private String pileNo;
    private String carryWaybillNo;
    private String preBillNo;
    private String waybillNo;
    private String shipper;
    private String deliveryTel;
    private String receiver;
    private String receiveTel;
    private int totalNumber;

    public WaybillInfoBean() {
    }

    protected WaybillInfoBean(Parcel in) {
        companyShortName = in.readString();
        waybillCargoNo = in.readString();
        createTime = in.readString();
        sendBranchName = in.readString();
        destination = in.readString();
        dispatchBranchName = in.readString();
        pileNo = in.readString();
        carryWaybillNo = in.readString();
        preBillNo = in.readString();
        waybillNo = in.readString();
        shipper = in.readString();
        deliveryTel = in.readString();
        receiver = in.readString();
        receiveTel = in.readString();
        totalNumber = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(companyShortName);
        dest.writeString(waybillCargoNo);
        dest.writeString(createTime);
        dest.writeString(sendBranchName);
        dest.writeString(destination);
        dest.writeString(dispatchBranchName);
        dest.writeString(pileNo);
        dest.writeString(carryWaybillNo);
        dest.writeString(preBillNo);
        dest.writeString(waybillNo);
        dest.writeString(shipper);
        dest.writeString(deliveryTel);
        dest.writeString(receiver);
        dest.writeString(receiveTel);
        dest.writeInt(totalNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WaybillInfoBean> CREATOR = new Creator<WaybillInfoBean>() {
        @Override
        public WaybillInfoBean createFromParcel(Parcel in) {
            return new WaybillInfoBean(in);
        }

        @Override
        public WaybillInfoBean[] newArray(int size) {
            return new WaybillInfoBean[size];
        }
    };

    public String getCompanyShortName() {
        return companyShortName;
    }

    public String getWaybillCargoNo() {
        return waybillCargoNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSendBranchName() {
        return sendBranchName;
    }

    public String getDestination() {
        return destination;
    }

    public String getDispatchBranchName() {
        return dispatchBranchName;
    }

    public String getPileNo() {
        return pileNo;
    }

    public String getCarryWaybillNo() {
        return carryWaybillNo;
    }

    public String getPreBillNo() {
        return preBillNo;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public String getShipper() {
        return shipper;
    }

    public String getDeliveryTel() {
        return deliveryTel;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getReceiveTel() {
        return receiveTel;
    }

    public int getTotalNumber() {
        return totalNumber;
    }
}
