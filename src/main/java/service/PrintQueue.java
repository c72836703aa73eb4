package service;

import android.content.Context;

import bean.PrintWaybilingBeans;

import gprinter.ThreadPool;

import java.util.LinkedList;
import java.util.List;

import tools.JBPrintUtils;

/**
 * Pages waiting to be printed: the cargo queue (Gprinter route) and the ZhiKe queue. Each page is
 * printed in order as one label on the printer in slot 2 and leaves its queue once sent.
 */
public class PrintQueue {
    private static final int PRINTER_ID = 2;
    private static PrintQueue mPrintQueue;
    private final Context mContext;
    private final Object mPrintLock = new Object();
    private final LinkedList<PrintWaybilingBeans> mCargoQueue = new LinkedList<>();
    private final LinkedList<PrintWaybilingBeans> mZhiKeQueue = new LinkedList<>();

    private PrintQueue(Context context) {
        mContext = context;
    }

    public static synchronized PrintQueue getQueue(Context context) {
        if (mPrintQueue == null) {
            mPrintQueue = new PrintQueue(context.getApplicationContext());
        }
        return mPrintQueue;
    }

    /**
     * Queues the pages; isPrint starts printing them.
     */
    public void addCargoDatas(List<PrintWaybilingBeans> datas, boolean isPrint) {
        synchronized (mCargoQueue) {
            mCargoQueue.addAll(datas);
        }
        if (isPrint) {
            print(mCargoQueue);
        }
    }

    public void add(List<PrintWaybilingBeans> datas) {
        synchronized (mZhiKeQueue) {
            mZhiKeQueue.addAll(datas);
        }
        print(mZhiKeQueue);
    }

    private void print(final LinkedList<PrintWaybilingBeans> queue) {
        ThreadPool.getInstantiation().addTask(new Runnable() {
            @Override
            public void run() {
                // One page at a time to the one printer, in queue order. The queue is locked only
                // to read and remove, so clearing it stops the pages not yet sent.
                synchronized (mPrintLock) {
                    while (true) {
                        PrintWaybilingBeans page;
                        synchronized (queue) {
                            page = queue.peek();
                        }
                        if (page == null) {
                            return;
                        }
                        try {
                            JBPrintUtils.getInstance().printCargo(PRINTER_ID, mContext, page.getWaybillInfoBean(),
                                    page.getPage());
                        } finally {
                            synchronized (queue) {
                                queue.remove(page);
                            }
                        }
                    }
                }
            }
        });
    }

    public void ClearCargoQueue() {
        synchronized (mCargoQueue) {
            mCargoQueue.clear();
        }
    }

    public void ClearZhiKeQueue() {
        synchronized (mZhiKeQueue) {
            mZhiKeQueue.clear();
        }
    }

    public void cancelPrint() {
        ClearCargoQueue();
        ClearZhiKeQueue();
    }
}
