/*
 * Runs print jobs on the IntentService worker thread. onHandleIntent reads a waybill bean, a job
 * kind and a page range from the intent, stores the bean in a field, and picks one of two helpers
 * by the printModel extra. Each helper expands the inclusive range into one PrintWaybilingBeans
 * per page and passes the list to the PrintQueue singleton, clearing its own queue if anything
 * throws. The printcontinue branches read the page total from the stored field, so onHandleIntent
 * must set it first.
 */
package service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import bean.PrintWaybilingBeans;
import bean.WaybillInfoBean;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class PrintService extends IntentService {



    /**
     * Used when the system creates the service; the string names the IntentService worker thread.
     */
    public PrintService() {
        super("PrintService");
    }

    public PrintService(String name) {
        super(name);
    }


    /**
     * Replaced by each handled intent; since IntentService handles intents one at a time, the
     * helpers reading it see the bean of the intent being handled.
     */
    private WaybillInfoBean mWaybillingBean;

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }



    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            Logger.e("PrintService  is  doing ");
            if (intent == null && intent.getAction() == null) {
                return;
            }
            mWaybillingBean = new WaybillInfoBean();
            mWaybillingBean = intent.getParcelableExtra("printinfo");
            String mPrintWhat = intent.getStringExtra("printwhat");
            // printnumber is -1 when absent; with no bounds given either, the printcontinue
            // branches treat a start of -1 as no range and enqueue an empty list.
            int mPrintNumber = intent.getIntExtra("printnumber", -1);
            String printModel = intent.getStringExtra("printModel");
            // Both page bounds default to printnumber when the extra is absent, so a one-page
            // intent prints that page.
            int mPageStart = intent.getIntExtra("PRINTPAGESTART", mPrintNumber);
            int mPageEnd = intent.getIntExtra("PRINTPAGEEND", mPrintNumber);
            // Only the exact values ZKPRINTMODEL and JBPRINTMODEL lead to printing; a missing or
            // other model, or a missing printinfo bean, ends the intent with nothing queued.
            if (!TextUtils.isEmpty(printModel)
                    &&
                    TextUtils.equals("ZKPRINTMODEL", printModel)) {
                Logger.e("PrintService   model" + printModel);
                if (mWaybillingBean != null) {
                    startPrint(mPrintWhat, mWaybillingBean, mPrintNumber, mPageStart, mPageEnd);
                }
            }
            if (!TextUtils.isEmpty(printModel)
                    &&
                    TextUtils.equals("JBPRINTMODEL", printModel)) {
                System.out.println("PrintService   model" + printModel);
                if (mWaybillingBean != null) {
                    startPrintByJBUtils(mPrintWhat, mWaybillingBean, mPrintNumber, mPageStart, mPageEnd);

                }
            }


        } catch (Exception e) {
            // Exceptions thrown while reading the extras are only logged, and the intent finishes
            // with nothing queued.
            Logger.e(e, "PrintService");
        }
    }


    /**
     * Builds the page list for the JBPRINTMODEL path and sends it to the cargo queue. A null
     * mPrintWhat makes the string switch throw a NullPointerException, which lands in the catch
     * below and clears that queue; an unknown value queues nothing.
     */
    public void startPrintByJBUtils(String mPrintWhat,
                                    WaybillInfoBean mWaybillingBean,
                                    int mPrintNumber,
                                    int mPageStart,
                                    int mPageEnd) {
        try {
            List<PrintWaybilingBeans> mWaybilingBeansList = new ArrayList<>();
            switch (mPrintWhat) {
                case "waybilling":
                    mWaybilingBeansList.clear();
                    // Inclusive range: start 2 and end 4 give pages 2, 3 and 4; a start above the
                    // end leaves the list empty, which is still queued.
                    for (int i = mPageStart; i <= mPageEnd; i++) {
                        PrintWaybilingBeans mBeans = new PrintWaybilingBeans(mWaybillingBean, i);
                        mWaybilingBeansList.add(mBeans);
                    }
                    Logger.d("判断打印设备连接");
                    PrintQueue.getQueue(getApplicationContext()).addCargoDatas(mWaybilingBeansList, true);

                    break;
                case "printcontinue":
                    mWaybilingBeansList.clear();

                    // continuing a print job works on the bean stored by onHandleIntent
                    if (mPageStart != -1 && mPageEnd == 0) {
                        for (int i = mPageStart; i <= this.mWaybillingBean.getTotalNumber(); i++) {
                            PrintWaybilingBeans mContinueBeans = new PrintWaybilingBeans(this.mWaybillingBean, i);
                            mWaybilingBeansList.add(mContinueBeans);
                        }

                    } else if (mPageStart != -1 && mPageEnd != 0) {
                        for (int i = mPageStart; i <= mPageEnd; i++) {
                            PrintWaybilingBeans mBeans = new PrintWaybilingBeans(this.mWaybillingBean, i);
                            mWaybilingBeansList.add(mBeans);
                        }

                    }

                    // Reached with an empty list when the start page is -1.
                    PrintQueue.getQueue(getApplicationContext()).addCargoDatas(mWaybilingBeansList, true);

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            PrintQueue.getQueue(getApplicationContext()).ClearCargoQueue();
        }
    }

    /**
     * Same page expansion as startPrintByJBUtils for the ZKPRINTMODEL path, but the list goes to
     * PrintQueue.add and a failure clears the ZhiKe queue. In printcontinue the upper bound comes
     * from the field while the page beans wrap the parameter; onHandleIntent passes the field
     * itself, so both are the same object there.
     */
    private void startPrint(String mPrintWhat,
                            WaybillInfoBean mWaybillingBean,
                            int mPrintNumber,
                            int mPageStart,
                            int mPageEnd) {
        try {
            List<PrintWaybilingBeans> mWaybilingBeansList = new ArrayList<>();
            switch (mPrintWhat) {
                case "waybilling":

                    if (mWaybillingBean != null) {
                        for (int i = mPageStart; i <= mPageEnd; i++) {
                            PrintWaybilingBeans mBeans = new PrintWaybilingBeans(mWaybillingBean, i);
                            mWaybilingBeansList.add(mBeans);
                        }
                    }
                    PrintQueue.getQueue(getApplicationContext()).add(mWaybilingBeansList);
                    break;
                case "printcontinue":
                    if (mPageStart != -1 && mPageEnd == 0) {
                        for (int i = mPageStart; i <= this.mWaybillingBean.getTotalNumber(); i++) {
                            PrintWaybilingBeans mContinueBeans = new PrintWaybilingBeans(mWaybillingBean, i);
                            mWaybilingBeansList.add(mContinueBeans);
                        }
                    } else if (mPageStart != -1 && mPageEnd != 0) {
                        for (int i = mPageStart; i <= mPageEnd; i++) {
                            PrintWaybilingBeans mBeans = new PrintWaybilingBeans(mWaybillingBean, i);
                            mWaybilingBeansList.add(mBeans);
                        }
                    }
                    PrintQueue.getQueue(getApplicationContext()).add(mWaybilingBeansList);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            PrintQueue.getQueue(getApplicationContext()).ClearZhiKeQueue();
        }
    }

    private void cancelPrint() {
        PrintQueue.getQueue(getApplicationContext()).cancelPrint();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
