/*
 * Drives Bluetooth label printing. It checks that Bluetooth is on and printer settings are saved,
 * opens connections through DeviceConnFactoryManager, and probes connection state on the shared
 * ThreadPool, reporting back through OnPrinterLister callbacks. It can also start PrintService
 * with a job's extras, or build TSC label commands for a waybill's cargo label and send them
 * straight to the connection in manager slot 2. Callers use the shared object from getInstance,
 * which holds the pending print list. A connection must be opened with setPrinterConfigAndConnect
 * before probing or printing, and the printCargo methods quietly send nothing while slot 2 is
 * empty.
 */
package tools;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;

import bean.GprinterMsg;
import bean.PrintMsg;
import bean.PrintWaybilingBeans;
import bean.WaybillInfoBean;

import com.google.gson.Gson;
import com.gprinter.command.LabelCommand;
import com.liinji.liinji_printer.R;
import com.orhanobut.logger.Logger;

import gprinter.DeviceConnFactoryManager;
import gprinter.PrinterCommand;
import gprinter.ThreadPool;

import java.util.LinkedList;
import java.util.Vector;

import manager.SharedPreManager;

import org.greenrobot.eventbus.EventBus;

import service.PrintService;

public class JBPrintUtils {
    /**
     * Shared instance, assigned only inside getInstance while holding the class lock.
     */
    private static JBPrintUtils instance;
    private BluetoothAdapter myBluetoothAdapter;
    /**
     * Pending print entries. setPrintDatas appends to this list and getPrintDatas returns this
     * same object, so every caller reads and changes one shared queue.
     */
    private LinkedList<PrintWaybilingBeans> mShowDatas;
    /**
     * Set back to 1 at the start of printCargo and printCargoNew.
     */
    private int CurrentId = 1;
    /**
     * Static, so a bitmap passed to setBitmap is shared by every JBPrintUtils object and is not
     * held per instance.
     */
    private static Bitmap mBitmap;

    public JBPrintUtils() {
        // The adapter and list are set only while no shared instance has been assigned yet, so the
        // object built by getInstance's first call is the one that gets them.
        if (instance == null) {
            myBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            mShowDatas = new LinkedList<>();
        }
    }

    public static JBPrintUtils getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, made under the
        // class lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (JBPrintUtils.class) {
                if (instance == null) {
                    instance = new JBPrintUtils();
                }
            }
        }
        return instance;
    }


    public void closeConnected(int id) {
        // Any exception is swallowed, including an empty slot or an id outside the manager array,
        // so closing an unknown or unopened connection has no visible effect.
        try {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].closePort(id);
        } catch (Exception e) {
        }
    }

    public boolean checkToPrinter() {
        //检测是否开启蓝牙
        checkBlueDeviceEnable();
        // Returns true when any one of the four saved Bluetooth names or addresses is empty. True
        // therefore means printer setup is incomplete, not that printing may start.
        return TextUtils.isEmpty(SharedPreManager.getString("bluetoothname"))
                || TextUtils.isEmpty(SharedPreManager.getString("bluetoothaddress"))
                || TextUtils.isEmpty(SharedPreManager.getString("customerbluetoothname"))
                || TextUtils.isEmpty(SharedPreManager.getString("customerbluetoothaddress"));
    }

    public boolean checkBlueDeviceEnable() {
        // Reads the default adapter again on every call and stores it in the field. A null adapter
        // means the device has no Bluetooth; both that case and a disabled adapter return false.
        myBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        //检测是否开启蓝牙
        if (myBluetoothAdapter == null) {
            return false;
        }
        if (!myBluetoothAdapter.isEnabled()) {
            return false;
        }
        return true;
    }

    public void setPrintDatas(LinkedList<PrintWaybilingBeans> datas) {
        // Appends to the existing entries without clearing them first, so calling this twice with
        // the same list queues each entry twice.
        mShowDatas.addAll(datas);
    }

    public LinkedList<PrintWaybilingBeans> getPrintDatas() {
        // Returns the live list, not a copy, so changes a caller makes show up here.
        return mShowDatas;
    }


    public void setPrinterConfigAndConnect(int id, int port, String macAddress) {
        // The built object is not kept here; the next step reaches the connection through the
        // manager array at the same id.
        new DeviceConnFactoryManager.Build()
                .setId(id)
                .setConnMethod(
                        DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                .setPort(port)
                .setMacAddress(macAddress).build();
        //打开端口
        //连接
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].openPort();
    }

    //执行打印任务
    public void printerByLable(final Activity activity, final int id, final OnPrinterLister lister) {
        // Runs on the pool thread and makes up to three probes of connection id, posting every
        // callback to the activity's UI thread. A connected TSC printer gets toPrinter, a
        // connected printer in another command mode gets printerErrorHint, and an unconnected slot
        // gets tryToConnect before the next probe.
        ThreadPool.getInstantiation().addTask(new Runnable() {
            @Override
            public void run() {
                // Three attempts 1500 ms apart give a printer that is still connecting about 4.5
                // seconds to report a connected state.
                for (int i = 0; i < 3; i++) {
                    if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getConnState()) {
                        // Label output here is built with LabelCommand, so only a printer
                        // currently in TSC mode is handed to toPrinter.
                        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getCurrentPrinterCommand() == PrinterCommand.TSC) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    lister.toPrinter();
                                }
                            });

                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    lister.printerErrorHint();
                                }
                            });
                        }

                        // Either connected outcome ends the loop at once, so neither the wait nor
                        // the failure event that follows runs.
                        return;
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lister.tryToConnect();
                            }
                        });
                    }
                    // The wait follows every failed probe, including the third, so the failure
                    // event comes about 4.5 seconds after the task starts.
                    SystemClock.sleep(1500);
                }

                // Reached only after three failed probes. The sticky post means a subscriber that
                // registers later still receives this failure for id.
                EventBus.getDefault().postSticky(new GprinterMsg(2, id));
            }
        });
    }

    public void printerByLable(final int id, final OnPrinterLister lister) {

        // Makes a single probe with no retry. The callbacks run on the pool thread, so a listener
        // that touches views must switch threads itself.
        ThreadPool.getInstantiation().addTask(new Runnable() {
            @Override
            public void run() {

                if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getConnState()) {
                    if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getCurrentPrinterCommand() == PrinterCommand.TSC) {
                        lister.toPrinter();
                    } else {
                        lister.printerErrorHint();
                    }
                } else {
                    lister.tryToConnect();
                }
            }
        });
    }

    public void printerByReceipt(final Activity activity, final int id, final OnPrinterLister lister) {
        // Makes a single probe with no retry and no failure event. It uses the same TSC test as
        // the label path, and each callback is posted to the activity's UI thread.
        ThreadPool.getInstantiation().addTask(new Runnable() {
            @Override
            public void run() {

                if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getConnState()) {
                    if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getCurrentPrinterCommand() == PrinterCommand.TSC) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lister.toPrinter();
                            }
                        });

                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lister.printerErrorHint();
                            }
                        });
                    }
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            lister.tryToConnect();
                        }
                    });
                }
            }
        });
    }


    public void printerByReceipt(final int id, final OnPrinterLister lister) {
        // Makes a single probe whose callbacks run directly on the pool thread, with the same TSC
        // test as the other probes.
        ThreadPool.getInstantiation().addTask(new Runnable() {
            @Override
            public void run() {
                if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getConnState()) {
                    if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getCurrentPrinterCommand() == PrinterCommand.TSC) {
                        lister.toPrinter();
                    } else {
                        lister.printerErrorHint();
                    }
                } else {
                    lister.tryToConnect();
                }

            }
        });
    }

    /**
     * 启动打印服务
     *
     * @param activity
     * @param printModel 打印model
     * @param what
     * @param printInfo  要打印的信息
     */
    public void startPrintService(Activity activity, String printModel, String what, WaybillInfoBean printInfo, int pageNumber) {
        // Single-page form: the page goes under "printnumber". These extra keys are what
        // PrintService receives for the job.
        Intent mIntent = new Intent(activity, PrintService.class);
        mIntent.putExtra("printModel", printModel);
        mIntent.putExtra("printinfo", printInfo);
        mIntent.putExtra("printwhat", what);
        mIntent.putExtra("printnumber", pageNumber);
        activity.startService(mIntent);
    }

    /**
     * 启动打印服务
     *
     * @param activity
     * @param printModel 打印model
     * @param what
     * @param printInfo  要打印的信息
     */
    public void startPrintService(Activity activity, String printModel, String what, WaybillInfoBean printInfo, int pageStart, int pageEnd) {
        // Range form: the first and last pages go under PRINTPAGESTART and PRINTPAGEEND instead of
        // "printnumber".
        Intent mIntent = new Intent(activity, PrintService.class);
        mIntent.putExtra("printModel", printModel);
        mIntent.putExtra("printinfo", printInfo);
        mIntent.putExtra("printwhat", what);
        mIntent.putExtra("PRINTPAGESTART", pageStart);
        mIntent.putExtra("PRINTPAGEEND", pageEnd);
        activity.startService(mIntent);
    }


    /**
     * 判断打印机型号
     *
     * @param key
     * @return
     */
    public String checkPrinterModels(String key) {
        // Looks up the saved name under key. It returns "JBPRINTMODEL" when the name contains
        // either of the two markers and "ZKPRINTMODEL" otherwise, including for an empty name.
        if (!SharedPreManager.getString(key).contains("Printer_")
                && !SharedPreManager.getString(key).contains("QR380A"))
            return "ZKPRINTMODEL";
        return "JBPRINTMODEL";
    }

    /**
     * Both are set only by printCargo, from its context and printView arguments.
     */
    private Context mContext;
    private int PrintId;

    /**
     * Builds one 80 by 60 label for page pageNumber at fixed y positions: company name, cargo
     * number, date and piece count, then route, a barcode image with its text, and shipper and
     * receiver lines. The result is sent to manager slot 2 whatever printView is.
     */
    public void printCargo(int printView, Context context, WaybillInfoBean mPrintInfo, int pageNumber) {
        mContext = context;
        CurrentId = 1;
        PrintId = printView;
        Logger.e("开始打印");
        Logger.e("打印数据 = " + new Gson().toJson(mPrintInfo));
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(80, 60); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(2); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0

        tsc.addCls();// 清除打印缓冲区
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(0, 0);// 设置原点坐标

        // Centres the triple-size company name by moving half its width left of getCenter(73),
        // counting 72 dots per character. A 4-character name starts 4*72/2 = 144 dots left of that
        // point.
        tsc.addText((ComputeLength.getCenter(73) - (mPrintInfo.getCompanyShortName().length() * 72) / 2), 30,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3,
                LabelCommand.FONTMUL.MUL_3, mPrintInfo.getCompanyShortName());

        // With no cargo number, the row at y 110 is left blank; the other rows keep their fixed
        // positions.
        if (!TextUtils.isEmpty(mPrintInfo.getWaybillCargoNo())) {
            tsc.addText(ComputeLength.setPaddingLeft(0 + 3), 110, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                    "货号：" + mPrintInfo.getWaybillCargoNo());
        }
        tsc.addText(ComputeLength.setPaddingLeft(0 + 3), 155, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "发货日期：" + mPrintInfo.getCreateTime());

        tsc.addText(ComputeLength.getCenter(72), 155, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "共: ");
        // The count is drawn in FONT_4 five dots higher (150) than the labels around it (155) on
        // the same row.
        tsc.addText(ComputeLength.getCenter(72) + 45, 150, LabelCommand.FONTTYPE.FONT_4,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                mPrintInfo.getTotalNumber() + "");
        // Places "件" and the page after the count, at 24 dots per digit plus a 10-dot gap. A total
        // of 12 has 2 digits, so this text starts at getCenter(72) + 45 + 48 + 10.
        tsc.addText(ComputeLength.getCenter(72) + 45 + ((mPrintInfo.getTotalNumber() + "").length() * 24) + 10, 155,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "件 " + (pageNumber));

        tsc.addText(ComputeLength.setPaddingLeft(3), 205, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                mPrintInfo.getSendBranchName());

        // Loads the arrow image from the app's resources and draws it between the sending branch
        // and the destination.
        Bitmap mBitmapArrow = ZxingUtils.getBitmap(ApplicationUtils.getCurrentApp().getApplicationContext(), R.mipmap.img_arrow);
        int width = ComputeLength.setPaddingLeft(0 + 6);
        // The arrow follows the single-size branch name at 24 dots per character. A 3-character
        // name puts it 72 dots right of setPaddingLeft(6).
        int arrowX = width + mPrintInfo.getSendBranchName().length() * 24;
        tsc.addBitmap(arrowX, 200, LabelCommand.BITMAP_MODE.OVERWRITE, mBitmapArrow.getWidth(), mBitmapArrow);
        String carryOrDetain;
        // A destination, when present, is shown in parentheses after the dispatch branch, for
        // example "Branch(City)".
        if (!TextUtils.isEmpty(mPrintInfo.getDestination())) {
            carryOrDetain = mPrintInfo.getDispatchBranchName() + "(" + mPrintInfo.getDestination() + ")";
        } else {
            carryOrDetain = mPrintInfo.getDispatchBranchName();
        }
        int widthCarry = ComputeLength.setPaddingLeft(0 + 9);
        // The route text starts after the branch name and the arrow's full pixel width, measured
        // from a padding three steps wider than the arrow's.
        int carryX = widthCarry + mPrintInfo.getSendBranchName().length() * 24 + mBitmapArrow.getWidth();
        tsc.addText(carryX, 195, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, carryOrDetain);

        if (!TextUtils.isEmpty(mPrintInfo.getPileNo())) {
            int width2 = ComputeLength.setPaddingLeft(0 + 12);
            // The pile number follows the double-size route text at 48 dots per character, twice
            // the 24 used for single size.
            int pileX = width2 + mPrintInfo.getSendBranchName().length() * 24 + mBitmapArrow.getWidth()
                    + carryOrDetain.length() * 48;
            tsc.addText(pileX, 195, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, mPrintInfo.getPileNo());
        }
        int totalNumber = mPrintInfo.getTotalNumber();
        String barCodeStr;
        // Uses the pre-bill number when there is no carry waybill number. A pre-bill "P100" with 5
        // pieces on page 2 encodes "P100-5-2".
        if (TextUtils.isEmpty(mPrintInfo.getCarryWaybillNo())) {
            barCodeStr = mPrintInfo.getPreBillNo() + "-" + totalNumber + "-" + pageNumber;
        } else {
            barCodeStr = mPrintInfo.getCarryWaybillNo() + "-" + totalNumber + "-" + pageNumber;
        }
        /** 绘制条形码 **/
        Bitmap mBitmapBarCode = ZxingUtils.createBarCode(barCodeStr, 450, 80);
        // The barcode is drawn as a 450-dot-wide bitmap at x 50, with the same width passed here
        // as was used to generate the image.
        tsc.addBitmap(50, 270, LabelCommand.BITMAP_MODE.OVERWRITE, 450, mBitmapBarCode);
        // The readable text under the barcode is centred from the string's length, with 16 passed
        // as the per-character width.
        int x = ComputeLength.setNumberCenter(72, 16, barCodeStr.length());
        tsc.addText(x, 365, LabelCommand.FONTTYPE.FONT_3, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, barCodeStr);
        tsc.addText(ComputeLength.setPaddingLeft(0 + 3), 400, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                mPrintInfo.getShipper() + "(发)");
        // Right-aligns the phone number on the same row as the shipper; the receiver's phone at
        // 430 uses the same alignment.
        tsc.addText(ComputeLength.alignRightAndPadding(72, 1, 6, 3), 400, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                mPrintInfo.getDeliveryTel());
        tsc.addText(ComputeLength.setPaddingLeft(0 + 3), 430, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                mPrintInfo.getReceiver() + "(收)");
        tsc.addText(ComputeLength.alignRightAndPadding(72, 1, 6, 3), 430, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                mPrintInfo.getReceiveTel());

        // Prints one set of one copy for this label only.
        tsc.addPrint(1, 1); //打印标签
        // Asks the printer to report its status back after the job.
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);//打开打印机状态返回
        Vector<Byte> data = tsc.getCommand(); // 发送数据
        // Returns without sending or posting the completion event while slot 2 holds no manager.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[2] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[2].sendDataImmediately
                (data);
        // A sticky event, so a screen that subscribes after sending still sees the completion
        // message.
        EventBus.getDefault().postSticky(new PrintMsg("打印完成"));
    }

    /**
     * Builds a label from a running height rather than fixed y positions, printing the waybill
     * number as split text and a native CODE128 barcode. It sends to slot 2 and posts no
     * completion event.
     */
    public void printCargoNew(WaybillInfoBean bean, int num) {
        CurrentId = 1;
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(80, 60); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(2); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addCls();// 清除打印缓冲区
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(0, 0);// 设置原点坐标

        // The same ComputeLength object is used for all height steps; each addCurrentHeight step
        // adds to the height from the steps before it.
        ComputeLength length = ComputeLength.getInstance();
        //计算使用高度
        length.initHeight();
        // The company line is drawn 5 dots below the height after this 25-dot step. It is centred
        // at 64 dots per character, so a 4-character name starts 128 dots left of getCenter(72).
        length.addCurrentHeight(25);
        //公司简称
        tsc.addText((ComputeLength.getCenter(72) - (bean.getCompanyShortName().length() * 64) / 2),
                +length.getCurrentHeight() + 5,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL
                        .MUL_3,
                LabelCommand.FONTMUL.MUL_3, bean.getCompanyShortName());
        if (!TextUtils.isEmpty(bean.getPileNo())) {
            // The pile number sits 35 dots past the right edge of the centred company name, and 3
            // dots lower than it.
            tsc.addText(ComputeLength.getCenter(72) + (bean.getCompanyShortName().length() * 64) / 2 + 35,
                    length.getCurrentHeight() + 8,
                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL
                            .MUL_3,
                    LabelCommand.FONTMUL.MUL_3, bean.getPileNo());
        }

        // Reserves 85 dots for the triple-size company row before the cargo-number row.
        length.addCurrentHeight(85);
        //关于单号的信息
        if (!TextUtils.isEmpty(bean.getWaybillCargoNo())) {
            // The value returned by addCurrentHeight is used as y here, so the cargo number and
            // the date that follows share one row, 10 dots further down.
            tsc.addText(ComputeLength.setPaddingLeft(0 + 3), length.addCurrentHeight(10), LabelCommand
                            .FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                    "货号：" + bean.getWaybillCargoNo());

            // Right-aligns the date against the 576-dot width (72 * 8), using integer division. A
            // 19-character date gives 9*24 + 16 = 232, so x = 344.
            tsc.addText((72 * 8) - (bean.getCreateTime().length() / 2 * 24 + 16), +length.getCurrentHeight(),
                    LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand
                            .FONTMUL.MUL_1, bean.getCreateTime());
        } else {
            // Makes the same 10-dot step as the cargo-number branch, so the date row lands at the
            // same height whether or not a cargo number exists.
            length.addCurrentHeight(10);
            tsc.addText((72 * 8) - (bean.getCreateTime().length() / 2 * 24 + 16), +length.getCurrentHeight(),
                    LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand
                            .FONTMUL.MUL_1, bean.getCreateTime());
        }

        // The waybill number, piece total and page number joined with "-", used for both the split
        // text and the barcode.
        String waybill = bean.getWaybillNo() + "-" + bean.getTotalNumber() + "-" + num;
        // The joined string must be at least 8 characters long, or substring throws
        // StringIndexOutOfBoundsException. The first 8 characters are printed in FONT_3 and the
        // rest in FONT_4.
        String s1 = waybill.substring(0, 8);
        String s2 =
                waybill.substring(8, waybill.length());
        tsc.addText(ComputeLength.setPaddingLeft(0 + 3), length.addCurrentHeight(34) + 8, LabelCommand
                        .FONTTYPE.FONT_3,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                s1);
        // The second part starts after the first at 16 dots per character plus 24: for 8
        // characters that is 128 + 24 = 152 dots right of the left padding.
        tsc.addText((ComputeLength.setPaddingLeft(0 + 3)) + (s1.length() *2* 8) + 24, +length.getCurrentHeight(),
                LabelCommand.FONTTYPE.FONT_4,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                s2);
        // Advances 54 dots and draws the branch name 16 below that height. The next rule and the
        // arrow are placed relative to this new height.
        tsc.addText(ComputeLength.setPaddingLeft(0 + 3), length.addCurrentHeight(54) + 16, LabelCommand
                        .FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                bean.getSendBranchName());
        // A 2-dot rule across the full 576-dot width, 20 dots above the current height.
        tsc.addBar(0, (+length.getCurrentHeight()) - 20, 72 * 8, 2);


        //目的地
        Bitmap mBitmapArrow = ZxingUtils.getBitmap(ApplicationUtils.getCurrentApp()
                .getApplicationContext(), R.mipmap.img_arrow);

        // The arrow follows the branch name at 24 dots per character, 8 dots below the current
        // height.
        int width = ComputeLength.setPaddingLeft(0 + 6);
        tsc.addBitmap(width + bean.getSendBranchName().length() * 24, +length.getCurrentHeight() + 8, LabelCommand
                .BITMAP_MODE.OVERWRITE, mBitmapArrow.getWidth(), mBitmapArrow);

        // Shows the dispatch branch when there is no destination, otherwise the destination alone.
        // Both are triple size and start after the arrow.
        if (TextUtils.isEmpty(bean.getDestination())) {
            int width1 = ComputeLength.setPaddingLeft(0 + 9);
            int i = width1 + bean.getSendBranchName().length() * 24;
            tsc.addText(i + mBitmapArrow.getWidth(), +length.getCurrentHeight() - 8, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand
                            .FONTMUL.MUL_3,
                    LabelCommand.FONTMUL.MUL_3, bean.getDispatchBranchName());
        } else {
            int width1 = ComputeLength.setPaddingLeft(0 + 9);
            int i = width1 + bean.getSendBranchName().length() * 24;
            tsc.addText(i + mBitmapArrow.getWidth(), +length.getCurrentHeight() - 8, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand
                            .FONTMUL.MUL_3,
                    LabelCommand.FONTMUL.MUL_3, bean.getDestination());
        }


        // Receiver row 71 dots lower, drawn at single width and double height.
        tsc.addText(ComputeLength.setPaddingLeft(0 + 3), length.addCurrentHeight(71), LabelCommand.FONTTYPE
                        .SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL
                        .MUL_2,
                bean.getReceiver() + "(收)");

        // The receiver's phone is right-aligned with padding 4 on the same row, 8 dots lower, in
        // FONT_3.
        tsc.addText(ComputeLength.alignRightAndPadding((72), 1, 6, 4), +length
                        .getCurrentHeight() +
                        8,
                LabelCommand
                        .FONTTYPE
                        .FONT_3, LabelCommand.ROTATION.ROTATION_0, LabelCommand
                        .FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                bean.getReceiveTel());


        // Uses the printer's own CODE128 barcode, 80 dots tall with its readable line turned off,
        // because the split text above already shows the number.
        tsc.add1DBarcode(ComputeLength.setBarCodeCenter(waybill.length()), length.addCurrentHeight(48), LabelCommand
                .BARCODETYPE.CODE128, 80, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0,
                waybill);
        // A closing rule 10 dots above the barcode's top edge.
        tsc.addBar(0, length.getCurrentHeight() - 10, 72 * 8, 2);
        tsc.addPrint(1, 1);
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        Vector<Byte> data = tsc.getCommand(); // 发送数据
        // Returns silently when slot 2 holds no manager; unlike printCargo, no completion event is
        // posted on either path.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[2] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[2].sendDataImmediately
                (data);
    }

    /**
     * Same fixed-position layout as printCargo. It also sets print speed and draws a top rule, but
     * always encodes the carry waybill number and shows the dispatch branch without a destination.
     */
    public void printCargoResponse(WaybillInfoBean mPrintInfo, int pageNumber) {
        Logger.e(new Gson().toJson(mPrintInfo));
        LabelCommand tsc = new LabelCommand();

        // Sets print speed before size and gap, so the whole label prints at that speed.
        tsc.addSpeed(LabelCommand.SPEED.SPEED4);//设置速度
        tsc.addSize(80, 60); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(2); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0


        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(0, 0);// 设置原点坐标
        // Here the buffer is cleared after direction and reference are set, so the commands that
        // draw the label all come after the clear.
        tsc.addCls();// 清除打印缓冲区
        // A 1-dot rule along the top edge across the full 576-dot width.
        tsc.addBar(0, 0, 72 * 8, 1);

        tsc.addText((ComputeLength.getCenter(73) - (mPrintInfo.getCompanyShortName().length() * 72) / 2), 30,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3,
                LabelCommand.FONTMUL.MUL_3, mPrintInfo.getCompanyShortName());
        if (!TextUtils.isEmpty(mPrintInfo.getWaybillCargoNo())) {
            tsc.addText(ComputeLength.setPaddingLeft(0 + 3), 110, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                    "货号：" + mPrintInfo.getWaybillCargoNo());
        }
        tsc.addText(ComputeLength.setPaddingLeft(0 + 3), 155, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "发货日期：" + mPrintInfo.getCreateTime());


        tsc.addText(ComputeLength.getCenter(72), 155, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "共: ");
        tsc.addText(ComputeLength.getCenter(72) + 45, 150, LabelCommand.FONTTYPE.FONT_4,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                mPrintInfo.getTotalNumber() + "");
        tsc.addText(ComputeLength.getCenter(72) + 45 + ((mPrintInfo.getTotalNumber() + "").length() * 24) + 10, 155,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "件 " + (pageNumber));

        tsc.addText(ComputeLength.setPaddingLeft(0 + 3), 205, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                mPrintInfo.getSendBranchName());
        // 箭头
        Bitmap mBitmapArrow = ZxingUtils.getBitmap(ApplicationUtils.getCurrentApp()
                .getApplicationContext(), R.mipmap.img_arrow);
        int width = ComputeLength.setPaddingLeft(0 + 6);
        tsc.addBitmap(width + mPrintInfo.getSendBranchName().length() * 24, 200, LabelCommand.BITMAP_MODE
                .OVERWRITE, mBitmapArrow.getWidth(), mBitmapArrow);


        int width1 = ComputeLength.setPaddingLeft(0 + 9);
        int i = width1 + mPrintInfo.getSendBranchName().length() * 24;
        // Only the dispatch branch is shown, double size, starting after the branch name and the
        // arrow width.
        tsc.addText(i + mBitmapArrow.getWidth(), 195, LabelCommand.FONTTYPE
                        .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand
                        .FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, mPrintInfo.getDispatchBranchName());

        if (!TextUtils.isEmpty(mPrintInfo.getPileNo())) {
            int width2 = ComputeLength.setPaddingLeft(0 + 12);
            int i2 = width2 + mPrintInfo.getSendBranchName().length() * 24 + mBitmapArrow.getWidth();
            // The pile number's x counts only the dispatch branch name at 48 dots per character,
            // since no destination text is added here.
            tsc.addText(i2 + mPrintInfo.getDispatchBranchName().length() * 48, 195,
                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                    mPrintInfo.getPileNo());
        }

        int totalNumber = mPrintInfo.getTotalNumber();
        // Always uses the carry waybill number, with no fallback to the pre-bill number.
        String barCodeStr = mPrintInfo.getCarryWaybillNo() + "-" + totalNumber + "-" + (pageNumber);
        Bitmap bitmaptotalNumber = ZxingUtils.createBarCode(barCodeStr, 450, 80);
        tsc.addBitmap(50, 270, LabelCommand.BITMAP_MODE.OVERWRITE, 450,
                bitmaptotalNumber);
        int x = ComputeLength.setNumberCenter(72, 16, barCodeStr.length());
        tsc.addText(x, 365, LabelCommand.FONTTYPE.FONT_3, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, barCodeStr);
        tsc.addText(ComputeLength.setPaddingLeft(0 + 3), 400, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                mPrintInfo.getShipper() + "(发)");

        tsc.addText(ComputeLength.alignRightAndPadding(72, 1, 6, 3), 400, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                mPrintInfo.getDeliveryTel());


        tsc.addText(ComputeLength.setPaddingLeft(0 + 3), 430, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                mPrintInfo.getReceiver() + "(收)");
        tsc.addText(ComputeLength.alignRightAndPadding(72, 1, 6, 3), 430, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                mPrintInfo.getReceiveTel());

        tsc.addPrint(1, 1);
        // 打印标签
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);//打开打印机状态返回
        Vector<Byte> data = tsc.getCommand(); // 发送数据
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[2] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[2].sendDataImmediately
                (data);
        // Posted only after data was sent to slot 2, so the message is not posted when the method
        // returns early.
        EventBus.getDefault().postSticky(new PrintMsg("打印完成"));
    }

    public void setBitmap(Bitmap bitmap) {
        // Writes the static field, so the bitmap is replaced for every holder of this class.
        JBPrintUtils.mBitmap = bitmap;
    }

    /**
     * 校验打印份数
     *
     * @param pageNum
     * @param number
     * @return
     */
    public boolean checkPrintNum(int pageNum, int number, int totalPrintNum) {
        // Checks a page request against totalPrintNum. Any page or end value above the total is
        // rejected first.
        if (pageNum > totalPrintNum)
            return false;
        if (number > totalPrintNum)
            return false;
        // An end of 0 means a single page: pageNum must be from 1 to the total. With a total of 5,
        // (3, 0) passes and (6, 0) fails.
        if (number == 0) {
            if (pageNum > 0 && pageNum <= totalPrintNum) {
                return true;
            }
        } else {
            // Otherwise number is the end of a range and must be at least pageNum. With a total of
            // 5, (2, 4) passes, while (4, 2) and any negative end fail.
            if (pageNum > 0 && number > 0 && pageNum <= number && pageNum <= totalPrintNum &&
                    number <= totalPrintNum)
                return true;
        }
        return false;
    }

    /**
     * Results of a connection probe. Callbacks run on the UI thread when an activity was passed
     * and on the pool thread otherwise.
     */
    public interface OnPrinterLister {
        void toPrinter();

        void printerErrorHint();

        void tryToConnect();
    }
}
